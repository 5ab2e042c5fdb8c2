/*
 * Binds a RecyclerView list of system notifications, such as video review results, followed by one
 * footer row. setSubDataInfo and addSubDataInfo replace or extend mVideoInfolist and redraw the
 * list. Message rows show the entity content as text, a formatted time, an optional video
 * thumbnail and an unread highlight, and their clicks go to the UploadOnClickListener. A null list
 * yields no rows at all, and message rows stay unfilled until a listener is set.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.MessageofSystemEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;

import java.util.List;

public class MessageOfMineSystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MessageofSystemEntity> mVideoInfolist = null;
    private Context mContext;
    private String vid = null;
    private UploadOnClickListener mOnClickListener;
    private final int NORMAL = 1; //普通布局
    private final int FOOT = 2;  //脚布局
    String NickName;
    /**
     * Notification type codes, single bits compared against getType().
     */
    private final int VIDEO_PASS = 32;//	视频审核通过
    private final int VIDEO_UNPASS = 64;//	视频审核未通过
    private final int VIDEO_MESSAGE = 256;//	去投诉按钮等情况
    private boolean footvisible;
    /**
     * Rows at positions below this count show the color_e8f2ff background while their
     * hasPressToRead is null or 0. A count of 2 marks positions 0 and 1.
     */
    private int mHasReadedMessageCount = 0;// 消息未读条数

    public void setMessageUnReadCount(Integer system) {
        // Does not notify, so the new count applies as rows are next bound.
        mHasReadedMessageCount = system;
    }
    public MessageOfMineSystemAdapter(Context ctx, boolean b) {
        this.mContext = ctx;
    }

    public MessageOfMineSystemAdapter(Context ctx) {
        this.mContext = ctx;
    }

    //显示脚布局
    public void setFootVisible() {
        // Also redraws, so the footer appears at once. Nothing here sets the flag back to false.
        footvisible = true;
        notifyDataSetChanged();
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
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_message_notification, parent, false);
            return new LinearVH(itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Positions below the list size are messages and the one after is the footer. For example,
        // 5 messages give NORMAL for positions 0 to 4 and FOOT for 5.
        if (mVideoInfolist != null && position < mVideoInfolist.size()) {
            return NORMAL;
        } else {
            return FOOT;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("MessageOfMineReceiveCommentAdapter==" + position);
        if (holder instanceof LinearVH) {
            if ((mVideoInfolist == null)) return;
            if (mVideoInfolist != null && mVideoInfolist.size() > 0 && position <= mVideoInfolist.size() - 1) {
                int recycleViewPosition = position;
                // No message row is filled while the click listener is unset, so recycled rows
                // keep their old contents.
                if (mOnClickListener == null) return;
                final MessageofSystemEntity mMessageofSystemEntity = mVideoInfolist.get(recycleViewPosition);
                if (mMessageofSystemEntity != null) {
                    switch (mMessageofSystemEntity.getType()) {
                        case VIDEO_PASS:

                            break;
                        case VIDEO_UNPASS:

                            break;
                        case VIDEO_MESSAGE:

                            break;
                    }
                    //标记已读
                    if (position < mHasReadedMessageCount && (mMessageofSystemEntity.getHasPressToRead() == null || mMessageofSystemEntity.getHasPressToRead() == 0)) {
                        ((LinearVH) holder).ac_fragment_re_card_view.setBackgroundColor(mContext.getResources().getColor(R.color.color_e8f2ff));
                    } else {
                        ((LinearVH) holder).ac_fragment_re_card_view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }
                    ((LinearVH) holder).tv_who_zan.setText(mMessageofSystemEntity.getContent());
                    ((LinearVH) holder).tv_message_time.setText(Tools.timeStampToTime_InOneDay_Or_Date(mVideoInfolist.get(position).getCreate_time() * 1000L));

                    // The thumbnail needs a video, a non-empty thumb URL and a status that parses
                    // above zero. Otherwise the view is hidden so a recycled image is not shown.
                    if (mMessageofSystemEntity.getVideo() != null && !Tools.isEmptyString(mVideoInfolist.get(position).getVideo().getThumb_url()) && Integer.parseInt(mMessageofSystemEntity.getVideo().getStatus()) > 0) {
                        Glide.with(mContext)
                                .load(mVideoInfolist.get(position).getVideo().getThumb_url())
                                .centerCrop()
                                .placeholder(R.color.color_e8e8e8)
                                .into(((LinearVH) holder).iv_videopic);
                        ((LinearVH) holder).iv_videopic.setVisibility(View.VISIBLE);
                    } else {
                        ((LinearVH) holder).iv_videopic.setVisibility(View.GONE);
                    }

                    ((LinearVH) holder).ac_fragment_re_card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Marks the entity as pressed so later binds draw it white, whitens
                            // the row now, then passes the view, a null middle argument and the
                            // entity to the listener.
                            mVideoInfolist.get(position).setHasPressToRead(1);
                            ((LinearVH) holder).ac_fragment_re_card_view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                            mOnClickListener.onClick(view, null, mMessageofSystemEntity);
                        }
                    });
                }
            }

        } else if (holder instanceof LinearFootVH) {//加载更多动态布局

            // The footer container is shown or hidden purely from footvisible.
            if (footvisible) {
                ((LinearFootVH) holder).ac_fragment_re_card.setVisibility(View.VISIBLE);
            } else {
                ((LinearFootVH) holder).ac_fragment_re_card.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the four views of a rv_item_message_notification row. In this adapter tv_who_zan
     * carries the notification content itself.
     */
    public class LinearVH extends BaseRvViewHolder {
        private TextView tv_who_zan;
        private ImageView iv_videopic;
        private TextView tv_message_time;
        private RelativeLayout ac_fragment_re_card_view;

        public LinearVH(View view) {
            super(view);
            tv_who_zan = (TextView) f(view, R.id.tv_who_zan);
            iv_videopic = (ImageView) f(view, R.id.iv_videopic);
            tv_message_time = (TextView) f(view, R.id.tv_message_time);
            ac_fragment_re_card_view = (RelativeLayout) f(view, R.id.ac_fragment_re_card_view);
        }

    }

    private class LinearFootVH extends BaseRvViewHolder {
        private RelativeLayout ac_fragment_re_card;

        public LinearFootVH(View view) {
            super(view);
            ac_fragment_re_card = (RelativeLayout) f(view, R.id.ac_fragment_re_card);
        }
    }

    /*设置点击事件*/
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;

    }

    @Override
    public int getItemCount() {
        // The footer adds one row, so 5 messages give 6 rows. A null list gives zero rows, so not
        // even the footer shows before data arrives.
        return mVideoInfolist != null ? mVideoInfolist.size() + 1 : 0;
    }

    public void setSubDataInfo(List<MessageofSystemEntity> mSubPageInfos) {
        this.mVideoInfolist = mSubPageInfos;
        notifyDataSetChanged();
    }

    /**
     * 增加一些数据
     *
     * @param mSubPageInfos
     */
    public void addSubDataInfo(List<MessageofSystemEntity> mSubPageInfos) {

        // The first batch is kept by reference, and later batches are appended into that same
        // list.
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

}
