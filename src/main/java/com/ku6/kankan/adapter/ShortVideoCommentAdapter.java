/*
 * Binds comments on a short video into rows through BaseQuickAdapter, showing the author's avatar
 * and name, the text, a relative time, the like state and, for replies, the quoted parent comment.
 * Every user action is forwarded to one OnClickListener. The avatar and name open the author's
 * page, and the like area toggles the like. A tap or long press on the row opens a delete, reply
 * or report dialog, depending on whether the logged-in user wrote the comment. The adapter itself
 * never changes comment data; callbacks receive the comment id and the row position read at tap
 * time.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ShortVideoCommentEntity;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.GlideUtils.GlideCircleTransform;

import java.util.List;

public class ShortVideoCommentAdapter extends BaseQuickAdapter<ShortVideoCommentEntity, BaseViewHolder> {



    private Context context;

    /**
     * The raw list and the row layout go to BaseQuickAdapter, which calls convert once for each
     * bound item.
     */
    public ShortVideoCommentAdapter(List data, Context context) {
        super(R.layout.item_short_video_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoCommentEntity item) {
        RelativeLayout root = helper.getView(R.id.item_view);
        ImageView ownerIcon = helper.getView(R.id.owner_icon);
        TextView nameView = helper.getView(R.id.tv_name);
        TextView contentView = helper.getView(R.id.comment_content);
        TextView timeView = helper.getView(R.id.comment_time);
        RelativeLayout replyLayout = helper.getView(R.id.reply_layout);
        TextView replyName = helper.getView(R.id.reply_name);
        TextView replyContent = helper.getView(R.id.reply_content);
        LinearLayout zanLayout = helper.getView(R.id.zan_layout);
        ImageView zanIcon = helper.getView(R.id.zan_icon);
        TextView zanCount = helper.getView(R.id.zan_count);
        // The avatar is cached at source size, center-cropped and then clipped to a circle.
        Glide.with(context)
                .load(item.getUhead())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new CenterCrop(context), new GlideCircleTransform(context))
                .crossFade()
                .into(ownerIcon);
        nameView.setText(item.getUname());
        contentView.setText(item.getContent());
        // The label is computed from the current clock and the comment's creation time, so it
        // reflects the moment the row was bound.
        timeView.setText(Tools.getTimeText(System.currentTimeMillis(), Long.valueOf(item.getCtime())));
        // A zero count shows a text label instead of the number.
        if (item.getLike_count() == 0) {
            zanCount.setText("点赞");
        } else {
            zanCount.setText(String.valueOf(item.getLike_count()));
        }
        if (item.isHas_like()) {
            zanIcon.setImageResource(R.drawable.comment_zaned);
        } else {
            zanIcon.setImageResource(R.drawable.comment_zan);
        }
        // The quoted block is shown only for replies and hidden otherwise, so a recycled row does
        // not keep an old quote.
        if (item.getUpper_info() != null) {
            replyLayout.setVisibility(View.VISIBLE);
            replyName.setText("@" + item.getUpper_info().getUname());
            replyContent.setText(item.getUpper_info().getContent());
        } else {
            replyLayout.setVisibility(View.GONE);
        }

        // The avatar and the name share the same action: opening the author's page with the
        // numeric uid turned into a string.
        ownerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.skipToUserCenter(String.valueOf(item.getUid()));
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.skipToUserCenter(String.valueOf(item.getUid()));
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a login that has a user id, a tap asks the host to log in. When logged
                // in, the login uid string is compared with the comment's uid turned into a
                // string. The user's own comment opens the delete dialog and any other comment
                // opens the reply dialog.
                if (LocalDataManager.getInstance().getLoginInfo() != null && LocalDataManager.getInstance().getLoginInfo().getUid() != null) {
                    if (LocalDataManager.getInstance().getLoginInfo().getUid().equals(String.valueOf(item.getUid()))) {
                        if (mListener != null) {
                            mListener.showDeleteDialog(item.getCid(), helper.getPosition());
                        }
                    } else {
                        if (mListener != null) {
                            mListener.showReplyDialog(item.getCid(), item.getUname(), helper.getPosition());
                        }
                    }
                } else {
                    if (mListener != null) {
                        mListener.skipToLogin();
                    }
                }

            }
        });
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same ownership check as the tap, but a long press on someone else's comment
                // opens the report dialog instead of the reply dialog.
                if (LocalDataManager.getInstance().getLoginInfo() != null && LocalDataManager.getInstance().getLoginInfo().getUid() != null) {
                    if (LocalDataManager.getInstance().getLoginInfo().getUid().equals(String.valueOf(item.getUid()))) {
                        if (mListener != null) {
                            mListener.showDeleteDialog(item.getCid(), helper.getPosition());
                        }
                    } else {
                        if (mListener != null) {
                            mListener.showReportDialog(item.getCid());
                        }
                    }
                } else {
                    if (mListener != null) {
                        mListener.skipToLogin();
                    }
                }
                // Returning true consumes the event, so the plain click listener does not also
                // run when the finger is released.
                return true;
            }
        });

        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like state is read from the item at tap time. The adapter does not flip it,
                // so the icon and count change only after the data is updated and the row is bound
                // again.
                if (item.isHas_like()) {//点过赞,点击取消赞
                    if (mListener != null) {
                        mListener.cancleZan(item.getCid(), helper.getPosition());
                    }
                } else {//没点过赞,点击点赞
                    if (mListener != null) {
                        mListener.toZan(item.getCid(), helper.getPosition());
                    }
                }
            }
        });
    }

    /**
     * Null until setOnClickListener is called. Every handler checks it, so taps before then do
     * nothing.
     */
    private OnClickListener mListener;

    public interface OnClickListener {
        void showReplyDialog(int cid, String targetName, int position);

        void showDeleteDialog(int cid, int position);

        void showReportDialog(int cid);

        void skipToUserCenter(String uid);

        void skipToLogin();

        void cancleZan(int cid, int position);

        void toZan(int cid, int position);
    }

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }
}
