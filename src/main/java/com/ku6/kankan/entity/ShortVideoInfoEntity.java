/*
 * Carries one video's metadata, counters and thumbnail as a plain Serializable bean; server
 * entries and device files share this type, so which fields are filled depends on where the object
 * came from. A VideoProvider entry sets only url and dura. The thumbnail exists in two forms:
 * bitmapByte survives Java serialization, while mBitmap does not and comes back null after
 * deserialization.
 */
package com.ku6.kankan.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A short video as the server lists it (short-video list, recommended and liked videos, a user's
 * videos), also used for local and downloaded videos chosen as alarm videos (then url is a file
 * path and bitmapByte / mBitmap hold the thumbnail).
 */
public class ShortVideoInfoEntity implements Serializable {

    /**
     * The fields from vid through userId have getters but no setters, so the code shown never
     * writes them; on entries built from device files they stay null or 0.
     */
    private String vid;
    private String url;
    private String img;
    private String img1;
    private String title;
    private String desc;
    private String nick;
    private String icon;
    private long userId;
    private int width;
    private int height;
    /** Duration in milliseconds. */
    private long dura;
    /**
     * Size and play count are strings, not numbers, so they must be parsed before any arithmetic.
     */
    private String videoSize;
    private String playCount;
    private int isLike;
    private int isFollow;
    private int likeCountI;
    private int commentCountI;
    private int shareCountI;
    private int clockCountI;
    /**
     * The thumbnail as bytes, which are kept by serialization and can be decoded to rebuild
     * mBitmap afterwards.
     */
    private byte[] bitmapByte;
    /**
     * Marked transient because Bitmap is not Serializable; without it, serializing this object
     * would throw NotSerializableException.
     */
    private transient Bitmap mBitmap;

    public String getVid() {
        return vid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public String getImg1() {
        return img1;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getNick() {
        return nick;
    }

    public String getIcon() {
        return icon;
    }

    public long getUserId() {
        return userId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDura() {
        return dura;
    }

    public void setDura(long dura) {
        this.dura = dura;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getPlayCount() {
        return playCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getLikeCountI() {
        return likeCountI;
    }

    public void setLikeCountI(int likeCountI) {
        this.likeCountI = likeCountI;
    }

    public int getCommentCountI() {
        return commentCountI;
    }

    public void setCommentCountI(int commentCountI) {
        this.commentCountI = commentCountI;
    }

    public int getShareCountI() {
        return shareCountI;
    }

    public void setShareCountI(int shareCountI) {
        this.shareCountI = shareCountI;
    }

    public int getClockCountI() {
        return clockCountI;
    }

    public byte[] getBitmapByte() {
        return bitmapByte;
    }

    public void setBitmapByte(byte[] bitmapByte) {
        this.bitmapByte = bitmapByte;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
}
