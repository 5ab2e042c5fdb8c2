/*
 * Keeps a video URL and image bytes for an alarm as a LitePal row, and lets the object move
 * between Android components as a Parcelable. The Parcel constructor reads the fields in the same
 * order writeToParcel writes them: id, videoUrl, img, alarmEntity. Any new field must be written
 * and read at the same position in both.
 */
package com.ku6.kankan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * 闹钟视频信息
 */

public class AlarmVideosEntity extends LitePalSupport implements Parcelable {

    private int id;

    private String videoUrl;

    private byte[] img;

    /**
     * Passed through the parcel with writeParcelable and read back with AlarmEntity's class
     * loader.
     */
    private AlarmEntity alarmEntity;

    public AlarmVideosEntity() {
    }

    protected AlarmVideosEntity(Parcel in) {
        id = in.readInt();
        videoUrl = in.readString();
        // createByteArray pairs with writeByteArray and gives back null if null was written.
        img = in.createByteArray();
        alarmEntity = in.readParcelable(AlarmEntity.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this CREATOR, delegating to the Parcel constructor.
     */
    public static final Creator<AlarmVideosEntity> CREATOR = new Creator<AlarmVideosEntity>() {
        @Override
        public AlarmVideosEntity createFromParcel(Parcel in) {
            return new AlarmVideosEntity(in);
        }

        @Override
        public AlarmVideosEntity[] newArray(int size) {
            return new AlarmVideosEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
    }

    public AlarmEntity getAlarmEntity() {
        return alarmEntity;
    }

    public void setAlarmEntity(AlarmEntity alarmEntity) {
        this.alarmEntity = alarmEntity;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(videoUrl);
        dest.writeByteArray(img);
        dest.writeParcelable(alarmEntity, flags);
    }
}//end class
