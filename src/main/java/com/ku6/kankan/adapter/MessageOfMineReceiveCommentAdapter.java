/*
 * Binds a RecyclerView list of received interaction messages (comment likes and replies, video
 * comments, likes, shares and new followers), followed by one footer row. setSubDataInfo and
 * addSubDataInfo replace or extend mVideoInfolist and redraw everything. getItemCount,
 * getItemViewType and onCreateViewHolder agree that positions below the list size are message rows
 * and the last position is the footer. onBindViewHolder builds a two-colour sentence for each
 * message type, highlights leading unread rows, loads the thumbnail and avatar with Glide, and
 * forwards row clicks to the UploadOnClickListener. That listener must be set before binding,
 * because message rows are not filled without it.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.MsgCommentZanEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.GlideUtils.GlideCircleTransform;

import java.util.List;

public class MessageOfMineReceiveCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Message type codes compared against getType() in onBindViewHolder. Each is a single bit, and
     * the switch matches them exactly, so a value that combines bits hits no case.
     */
    private final int COMMENT_ZAN = 1;//	点赞
    private final int COMMENT_REPLY = 2;//	回复
    private final int VIDEO_REPLY = 4;//	评论
    private final int VIDEO_LIKE = 8;   //点赞
    private final int VIDEO_SHARE = 16;	//转发
    private final int ADDNEWFUNS = 128; //关注
    /**
     * Message rows in display order, held by reference, so addSubDataInfo appends into the very
     * list given to setSubDataInfo. While it is null, only the footer row exists.
     */
    public List<MsgCommentZanEntity> mVideoInfolist = null;
    private Context mContext;
    private String vid = null;
    private UploadOnClickListener mOnClickListener;
    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder. NORMAL shares its
     * value with COMMENT_ZAN, but the two are never compared with each other.
     */
    private final int NORMAL = 1; //普通布局
    private final int FOOT = 2;  //脚布局
    /**
     * Read when the footer row binds. Only setFootVisible sets it, always to true, and no method
     * here clears it.
     */
    private boolean footvisible;
    String NickName;
    private int mPosition = 999;
    private String mHasReadedMessage;
    /**
     * Number of leading rows drawn as unread. With a count of 3, positions 0 to 2 get the
     * color_e8f2ff background while their hasPressToRead is null or 0, and position 3 onward is
     * white.
     */
    private int mHasReadedMessageCount = 0;// 消息未读条数

    public MessageOfMineReceiveCommentAdapter(Context ctx) {
        this.mContext = ctx;
    }

    public MessageOfMineReceiveCommentAdapter(Context ctx, boolean b) {
        this.mContext = ctx;
    }

    // 增加脚布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT) {
            //2   脚布局
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_foot_nomore, parent, false);
            return new LinearFootVH(itemView);
        } else {
            //1   正常布局
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_receive_zan, parent, false);
            return new LinearVH(itemView);
        }

    }

    /**
     * With 10 messages, positions 0 to 9 return NORMAL and position 10 returns FOOT. With a null
     * list, the single row counted by getItemCount is the footer.
     */
    @Override
    public int getItemViewType(int position) {

        if (mVideoInfolist != null && position < mVideoInfolist.size()) {
            return NORMAL;
        } else {
            return FOOT;
        }
    }

    //显示脚布局
    public void setFootVisible() {
        // Does not notify the adapter, so the footer changes only the next time it is bound.
        footvisible = true;
    }

    // 给RecyclerView的item布局上的控件赋值
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LinearVH) {
            if ((mVideoInfolist == null)) return;
            // The bound check matters only for direct calls, because the footer position equal to
            // the list size is created as LinearFootVH and never reaches this branch.
            if (mVideoInfolist != null && mVideoInfolist.size() > 0 && position <= mVideoInfolist.size() - 1) {
                int recycleViewPosition = position;
                // Returns before any view is touched when no listener is set, so a recycled row
                // keeps its previous contents until setOnClickListener is called and the list is
                // redrawn.
                if (mOnClickListener == null) return;
                final MsgCommentZanEntity mMsgCommentZanEntity = mVideoInfolist.get(recycleViewPosition);
                if (mMsgCommentZanEntity != null) {
                    // Each case writes the header sentence into tv_who_zan and decides whether
                    // tv_replaycontent shows the message body: visible for comment likes, comment
                    // replies and video comments, hidden for likes, shares and follows. A type
                    // matching no case leaves both text views as the recycled holder had them.
                    switch (mMsgCommentZanEntity.getType()) {
                        case COMMENT_ZAN:
                            SpannableStringBuilder commentzan = new SpannableStringBuilder(mMsgCommentZanEntity.getUser().getScreen_name() + "赞了你的评论:");
                            // The span start and end come from the screen name length. With a name
                            // of length 3, chars 0 to 2 are black_222222 and the rest is
                            // color_727272.
                            commentzan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_222222)), 0, mMsgCommentZanEntity.getUser().getScreen_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            commentzan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_727272)), mMsgCommentZanEntity.getUser().getScreen_name().length(), commentzan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((LinearVH) holder).tv_who_zan.setText(commentzan);
                            ((LinearVH) holder).tv_replaycontent.setText(mMsgCommentZanEntity.getContent());
                            ((LinearVH) holder).tv_replaycontent.setVisibility(View.VISIBLE);
                            break;
                        case COMMENT_REPLY:
                            SpannableStringBuilder commentrepay = new SpannableStringBuilder(mMsgCommentZanEntity.getUser().getScreen_name() + "回复了你的评论:");
                            commentrepay.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_222222)), 0, mMsgCommentZanEntity.getUser().getScreen_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            commentrepay.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_727272)), mMsgCommentZanEntity.getUser().getScreen_name().length(), commentrepay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((LinearVH) holder).tv_who_zan.setText(commentrepay);
                            ((LinearVH) holder).tv_replaycontent.setText(mMsgCommentZanEntity.getContent());
                            ((LinearVH) holder).tv_replaycontent.setVisibility(View.VISIBLE);
                            break;
                        case VIDEO_REPLY:
                            // The video title is wrapped in 《 》 and followed by a colon, and the
                            // comment body appears below in tv_replaycontent.
                            SpannableStringBuilder videorepay = new SpannableStringBuilder(mMsgCommentZanEntity.getUser().getScreen_name() + "评论了你的视频" + "《" + mMsgCommentZanEntity.getVideo().getTitle() + "》:");
                            videorepay.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_222222)), 0, mMsgCommentZanEntity.getUser().getScreen_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            videorepay.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_727272)), mMsgCommentZanEntity.getUser().getScreen_name().length(), videorepay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((LinearVH) holder).tv_who_zan.setText(videorepay);
                            ((LinearVH) holder).tv_replaycontent.setText(mMsgCommentZanEntity.getContent());
                            ((LinearVH) holder).tv_replaycontent.setVisibility(View.VISIBLE);
                            break;
                        case VIDEO_LIKE:
                            // Only like and share check video and user for null. The other cases
                            // need a non-null user, and VIDEO_REPLY also needs a non-null video.
                            // When either is null here, the text views are cleared.
                            if (mMsgCommentZanEntity.getVideo() != null && mMsgCommentZanEntity.getUser() != null) {
                                // Here the title goes on its own line after the colon, and no body
                                // text is shown.
                                SpannableStringBuilder videolike = new SpannableStringBuilder(mMsgCommentZanEntity.getUser().getScreen_name() + "赞了你的视频:" + "\n" + "《" + mMsgCommentZanEntity.getVideo().getTitle() + "》");
                                videolike.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_222222)), 0, mMsgCommentZanEntity.getUser().getScreen_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                videolike.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_727272)), mMsgCommentZanEntity.getUser().getScreen_name().length(), videolike.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((LinearVH) holder).tv_who_zan.setText(videolike);
                                ((LinearVH) holder).tv_replaycontent.setVisibility(View.GONE);
                            } else {
                                ((LinearVH) holder).tv_who_zan.setText("");
                                ((LinearVH) holder).tv_replaycontent.setVisibility(View.GONE);
                            }
                            break;
                        case VIDEO_SHARE:
                            if (mMsgCommentZanEntity.getVideo() != null && mMsgCommentZanEntity.getUser() != null) {
                                SpannableStringBuilder videoshare = new SpannableStringBuilder(mMsgCommentZanEntity.getUser().getScreen_name() + "转发了你的视频" + "《" + mMsgCommentZanEntity.getVideo().getTitle() + "》");
                                videoshare.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_222222)), 0, mMsgCommentZanEntity.getUser().getScreen_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                videoshare.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_727272)), mMsgCommentZanEntity.getUser().getScreen_name().length(), videoshare.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((LinearVH) holder).tv_who_zan.setText(videoshare);
                                ((LinearVH) holder).tv_replaycontent.setVisibility(View.GONE);
                            } else {
                                ((LinearVH) holder).tv_who_zan.setText("");
                                ((LinearVH) holder).tv_replaycontent.setVisibility(View.GONE);
                            }
                            break;
                        case ADDNEWFUNS:
                            //关注
                            SpannableStringBuilder addnewfuns = new SpannableStringBuilder(mMsgCommentZanEntity.getUser().getScreen_name() + "关注了你");
                            // Only the name is black; the following 关注了你 takes the grey span, and
                            // no video title or body is shown.
                            addnewfuns.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_222222)), 0, mMsgCommentZanEntity.getUser().getScreen_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            addnewfuns.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_727272)), mMsgCommentZanEntity.getUser().getScreen_name().length(), addnewfuns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((LinearVH) holder).tv_who_zan.setText(addnewfuns);
                            ((LinearVH) holder).tv_replaycontent.setVisibility(View.GONE);


                            break;
                    }
                    //标记已读
                    if (position < mHasReadedMessageCount  && (mMsgCommentZanEntity.getHasPressToRead() == null || mMsgCommentZanEntity.getHasPressToRead() == 0)) {
                        ((LinearVH) holder).ac_fragment_re_card_view.setBackgroundColor(mContext.getResources().getColor(R.color.color_e8f2ff));
                    } else {
                        ((LinearVH) holder).ac_fragment_re_card_view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }
                    // The time label below passes the current time and create_time multiplied by
                    // 1000L. The L makes the multiplication long, so large timestamps do not
                    // overflow int.
                    Ku6Log.e("mHasReadedMessage =position_end= " + mPosition);
                    ((LinearVH) holder).tv_message_time.setText(Tools.getTimeText(System.currentTimeMillis(), mMsgCommentZanEntity.getCreate_time() * 1000L));
                    // The thumbnail shows only when a video exists, its thumb URL is non-empty and
                    // its status string parses to a number above zero. Otherwise the image view is
                    // hidden so a recycled thumbnail is not shown.
                    if (mMsgCommentZanEntity.getVideo() != null && !Tools.isEmptyString(mMsgCommentZanEntity.getVideo().getThumb_url()) && Integer.parseInt(mMsgCommentZanEntity.getVideo().getStatus()) > 0) {
                        Glide.with(mContext)
                                .load(mMsgCommentZanEntity.getVideo().getThumb_url())
                                .centerCrop()
                                .placeholder(R.color.color_e8e8e8)
                                .into(((LinearVH) holder).iv_videopic);
                        ((LinearVH) holder).iv_videopic.setVisibility(View.VISIBLE);
                    } else {
                        ((LinearVH) holder).iv_videopic.setVisibility(View.GONE);
                    }
                    // A null user or an empty avatar URL issues no load, and the icon view is
                    // left as is.
                    if (mMsgCommentZanEntity.getUser() != null && !Tools.isEmptyString(mVideoInfolist.get(position).getUser().getAvatar_url())) {
                        Glide.with(mContext).load(mMsgCommentZanEntity.getUser().getAvatar_url())
                                .centerCrop()
                                .placeholder(R.mipmap.default_comments_user)
                                .transform(new GlideCircleTransform(mContext))
                                .into(((LinearVH) holder).imgCoverHot);
                    }
                    ((LinearVH) holder).ac_fragment_re_card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Marks the entity as pressed so later binds keep the row white,
                            // whitens the row at once, then hands the view, a null middle argument
                            // and the entity to the listener.
                            mVideoInfolist.get(position).setHasPressToRead(1);
                            ((LinearVH) holder).ac_fragment_re_card_view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                            mOnClickListener.onClick(view, null, mMsgCommentZanEntity);
                        }
                    });
                }
            }

        } else if (holder instanceof LinearFootVH) {//加载更多动态布局
            Ku6Log.e("LinearFootVH==" + footvisible);
            // The footer container is shown or hidden purely from footvisible.
            if (footvisible) {
                ((LinearFootVH) holder).ac_fragment_re_card.setVisibility(View.VISIBLE);
            } else {
                ((LinearFootVH) holder).ac_fragment_re_card.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Holds the six views of a rv_item_receive_zan row that onBindViewHolder fills. imgCoverHot is
     * bound to the iv_usericon id and receives the circular avatar.
     */
    public class LinearVH extends BaseRvViewHolder {
        private TextView tv_who_zan;
        private TextView tv_replaycontent;
        private ImageView iv_videopic;
        private TextView tv_message_time;
        private ImageView imgCoverHot;
        private RelativeLayout ac_fragment_re_card_view;

        public LinearVH(View view) {
            super(view);
            tv_who_zan = (TextView) f(view, R.id.tv_who_zan);
            tv_replaycontent = (TextView) f(view, R.id.tv_replaycontent);
            iv_videopic = (ImageView) f(view, R.id.iv_videopic);
            tv_message_time = (TextView) f(view, R.id.tv_message_time);
            imgCoverHot = (ImageView) f(view, R.id.iv_usericon);
            ac_fragment_re_card_view = (RelativeLayout) f(view, R.id.ac_fragment_re_card_view);
        }

    }
    /**
     * Footer holder for rv_item_foot_nomore. Only its ac_fragment_re_card container is toggled, by
     * footvisible.
     */
    private class LinearFootVH extends BaseRvViewHolder {
        private RelativeLayout ac_fragment_re_card;

        public LinearFootVH(View view) {
            super(view);
            ac_fragment_re_card = (RelativeLayout) f(view, R.id.ac_fragment_re_card);
        }
    }

    /*设置点击事件*/
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        // Also gates binding: onBindViewHolder fills no message row while this is null.
        this.mOnClickListener = onClickListener;

    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so 10 messages give 11 rows. A null list still yields one
        // row, the footer.
        return mVideoInfolist != null ? mVideoInfolist.size() + 1 : 1;
    }

    public void setSubDataInfo(List<MsgCommentZanEntity> mSubPageInfos) {
        // Keeps the caller's list itself rather than a copy, and redraws every row.
        this.mVideoInfolist = mSubPageInfos;
        notifyDataSetChanged();
    }

    /**
     * 增加一些数据
     *
     * @param mSubPageInfos
     */
    public void addSubDataInfo(List<MsgCommentZanEntity> mSubPageInfos) {

        // The first batch is adopted as is. Later batches are appended to it, which also changes
        // the list the caller passed first.
        if (this.mVideoInfolist == null) {
            this.mVideoInfolist = mSubPageInfos;
        } else {
            this.mVideoInfolist.addAll(mSubPageInfos);
        }
        notifyDataSetChanged();
    }

    public void setUserName(String userName) {
        NickName = userName;
        notifyDataSetChanged();
    }

    public void setHasReadedMessage(String hasReadedMessageMap) {
        mHasReadedMessage = hasReadedMessageMap;
    }

    public void setMessageUnReadCount(Integer comment) {
        // Does not notify, so the new unread count applies as rows are next bound.
        mHasReadedMessageCount = comment;
    }

}
