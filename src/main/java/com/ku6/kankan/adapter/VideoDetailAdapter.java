/*
 * Feeds a RecyclerView for a video detail screen with a fixed layout. Row 0 shows the video's info
 * and share buttons, and row 1 shows its related videos. The rows after those show comments, or a
 * single "empty" placeholder row when there are none. Callers push data in through
 * setVideoDetailInfo and setCommentData, and each of those redraws the whole list with
 * notifyDataSetChanged. getItemCount and getItemViewType derive the row layout from mCommentList,
 * and onBindViewHolder fills each row. Likes, deletes, reply taps, related-video taps and the
 * empty-state button are all reported to the UploadOnClickListener passed to
 * setmUploadOnClickListener.
 */
package com.ku6.kankan.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ku6.emojilibrary.utils.SpanStringUtils;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.RelationVideoHolder;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.LoadMoreView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Random;

/**
 * Extends the raw RecyclerView.Adapter, so every holder arrives as a plain RecyclerView.ViewHolder
 * and onBindViewHolder picks its branch with instanceof checks.
 */
public class VideoDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType. onCreateViewHolder gives any id other than 0, 1
     * and 5 a comment-row layout.
     */
    private static final int TYPE_VIDEO_INFO = 0;
    private static final int TYPE_VIDEO_BRIEF = 1;
    private static final int TYPE_VIDEO_COMMENT = 2;
    private static final int TYPE_BOOK_RECOMMEND = 3;
    private static final int TYPE_BOOK_LIST = 4;
    private static final int TYPE_VIDEO_COMMENT_EMPTY=5;
    private String TAG = "VideoDetailAdapter";

    /**
     * Fixed rows (info and related videos) that come before the first comment. A comment's list
     * index is its adapter position minus this value, so position 2 maps to mCommentList.get(0).
     */
    public static final int HEADER_COUNT = 2;

    /**
     * Bounds for getDelayTime, which returns 300 plus a random value from 0 to 799, so a delay
     * from 300 to 1099.
     */
    private static final int PROGRESS_DELAY_MIN_TIME = 300;
    private static final int PROGRESS_DELAY_SIZE_TIME = 800;
    /**
     * Number of related videos drawn in row 1. It starts at 8, is raised to 9999 by the expand
     * arrow, and is set back to 8 by setVideoDetailInfo. The expand arrow is shown only while it
     * equals 8.
     */
    private int limitSize = 8;
    private boolean flag;
    /**
     * Used for sharing, image loading, colour lookups and opening the podcaster page. The comment
     * branch casts it to Activity, so it must be an Activity.
     */
    private Context mContext;

    private UploadOnClickListener mUploadOnClickListener;   // 点击监听事件回调

    /**
     * Both null and empty count as "no comments": getItemCount then reserves one placeholder row
     * and position 2 becomes the empty view.
     */
    public List<CommentListEntity> mCommentList;
    public List<ChannelVideoEntity> mSimilarVideosList;
    public VideoDetailInfoData mVideoDetailInfoData;


    public VideoDetailAdapter(Context context) {
        mContext = context;
    }


    /**
     * Only onError acts. It shows a toast when the throwable is present and
     * UMShareUtils.checkShareErroMsg returns a message for it. Start, result and cancel events are
     * ignored.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                String toast = UMShareUtils.checkShareErroMsg(platform, t.getMessage());
                if (toast != null) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), toast);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * Row 1 (TYPE_VIDEO_BRIEF) inflates the related-video layout. Any unmatched type falls back to
     * the comment layout, so every position from 2 up gets either a comment row or the empty row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_introinfo, parent, false);
            return new VideoInfoHolder(view);
        } else if (viewType == TYPE_VIDEO_BRIEF) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_similar, parent, false);
            return new VideoSImilarHolder(view);
        } else if (viewType == TYPE_VIDEO_COMMENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment, parent, false);
            return new VideoCommentVH(view);
        } else if (viewType == TYPE_VIDEO_COMMENT_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment, parent, false);
            return new VideoCommentVH(view);
        }
    }


    /**
     * Listeners are set again on every bind because holders are recycled. Each anonymous listener
     * captures this call's holder and position as finals, so it acts on the row as it was when
     * bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        /**简介*/
        if (holder instanceof VideoInfoHolder) {
            // With no video data yet, the row's views keep whatever they already showed: the
            // layout defaults or a recycled row's values.
            if (mVideoDetailInfoData != null) {
                // 视频数据
                ((VideoInfoHolder) holder).tv_videoinfo_tittle.setText(mVideoDetailInfoData.getTitle());
                ((VideoInfoHolder) holder).tv_detailinfo.setText(Tools.timeStampToTime(mVideoDetailInfoData.getUploadtime(), "yyyy年MM月dd日") +"发布· "+ mVideoDetailInfoData.getDesc() );
                ((VideoInfoHolder) holder).tv_publish_date.setText(Tools.timeStampToTime(mVideoDetailInfoData.getUploadtime(), "yyyy年MM月dd日") + "发布");
                ((VideoInfoHolder) holder).tv_tapinfo.setText(mVideoDetailInfoData.getTag());
                ((VideoInfoHolder) holder).tv_likenum.setText(mVideoDetailInfoData.getNum_love()+"");
                ((VideoInfoHolder) holder).tv_dislikenum.setText(mVideoDetailInfoData.getNum_love()+"");
                // 点击向上箭头
                ((VideoInfoHolder) holder).iv_introdetail_up.setOnClickListener(new View.OnClickListener() {
                    // Collapsing shows the down arrow, hides the up arrow, limits the title to one
                    // line and hides the extra info block. The down-arrow handler below reverses
                    // this and allows up to ten title lines.
                    @Override
                    public void onClick(View v) {
                        ((VideoInfoHolder) holder).iv_introdetail_down.setVisibility(View.VISIBLE);
                        ((VideoInfoHolder) holder).iv_introdetail_up.setVisibility(View.GONE);
                        ((VideoInfoHolder) holder).tv_videoinfo_tittle.setMaxLines(1);
                        ((VideoInfoHolder) holder).rl_hidinfo.setVisibility(View.GONE);
                    }
                });
                // 点击向下箭头
                ((VideoInfoHolder) holder).iv_introdetail_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((VideoInfoHolder) holder).iv_introdetail_down.setVisibility(View.GONE);
                        ((VideoInfoHolder) holder).iv_introdetail_up.setVisibility(View.VISIBLE);
                        ((VideoInfoHolder) holder).rl_hidinfo.setVisibility(View.VISIBLE);
                        ((VideoInfoHolder) holder).tv_videoinfo_tittle.setMaxLines(10);
                    }
                });
                // 点tittle
                ((VideoInfoHolder) holder).tv_videoinfo_tittle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap toggles only the extra info block; the arrows and the
                        // title's line limit stay as they are.
                        if (((VideoInfoHolder) holder).rl_hidinfo.getVisibility() == View.VISIBLE)
                            ((VideoInfoHolder) holder).rl_hidinfo.setVisibility(View.GONE);
                        else
                            ((VideoInfoHolder) holder).rl_hidinfo.setVisibility(View.VISIBLE);
                    }
                });
                // 点击qq分享
                ((VideoInfoHolder) holder).mLl_share_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing needs a live connection. When offline it shows a toast and
                        // returns before building anything.
                        if (!Tools.isConnected(BaseApplication.getApplication())) {
                            ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                            return;
                        }
                        // With nick "abc" and title "Cat" the share title becomes "@abc:Cat". With
                        // an empty title it is just "@abc".
                        String title = TextUtils.isEmpty(mVideoDetailInfoData.getTitle()) ? "@" + mVideoDetailInfoData.getNick() :
                                "@" + mVideoDetailInfoData.getNick() + ":" + mVideoDetailInfoData.getTitle();
                        // When the video description is empty a fixed prompt phrase is sent.
                        // Otherwise an empty string is sent, so the description text itself is not
                        // part of the share.
                        String description = TextUtils.isEmpty(mVideoDetailInfoData.getDesc()) ? "精彩视频，快来看看" : "";
                        // All three share handlers build the same title and description and pass
                        // the same picture, vid and userid. Only the SHARE_MEDIA target differs:
                        // QQ here, WEIXIN and WEIXIN_CIRCLE below.
                        UMShareUtils.share(mContext, mVideoDetailInfoData.getPicpath(), mVideoDetailInfoData.getVid(),
                                title, description, mVideoDetailInfoData.getUserid(), mShareListener, SHARE_MEDIA.QQ);
                    }
                });
                // 微信
                ((VideoInfoHolder) holder).mLl_share_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Tools.isConnected(BaseApplication.getApplication())) {
                            ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                            return;
                        }
                        // The title is built the same way as for QQ.
                        String title = TextUtils.isEmpty(mVideoDetailInfoData.getTitle()) ? "@" + mVideoDetailInfoData.getNick() : "@" + mVideoDetailInfoData.getNick() + ":" + mVideoDetailInfoData.getTitle();
                        String description = TextUtils.isEmpty(mVideoDetailInfoData.getDesc()) ? "精彩视频，快来看看" : "";
                        UMShareUtils.share(mContext,mVideoDetailInfoData.getPicpath(), mVideoDetailInfoData.getVid(), title, description, mVideoDetailInfoData.getUserid(), mShareListener, SHARE_MEDIA.WEIXIN);

                    }
                });
                // 微信朋友圈
                ((VideoInfoHolder) holder).mLl_share_wechat_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Tools.isConnected(BaseApplication.getApplication())) {
                            ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                            return;
                        }
                        // The title and description are built the same way as for QQ; only the
                        // target is WEIXIN_CIRCLE.
                        String title = TextUtils.isEmpty(mVideoDetailInfoData.getTitle()) ? "@" + mVideoDetailInfoData.getNick() : "@" + mVideoDetailInfoData.getNick() + ":" + mVideoDetailInfoData.getTitle();
                        String description = TextUtils.isEmpty(mVideoDetailInfoData.getDesc()) ? "精彩视频，快来看看" : "";
                        UMShareUtils.share(mContext,  mVideoDetailInfoData.getPicpath(), mVideoDetailInfoData.getVid(), title, description, mVideoDetailInfoData.getUserid(), mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                });
            }
            /**相关视频*/
        } else if (holder instanceof VideoSImilarHolder) {
            // A null list leaves the row as it was. An empty list hides the row's view, but the
            // row still holds position 1.
            if (mSimilarVideosList != null) {
                final List<ChannelVideoEntity> similarVideoEntityList = mSimilarVideosList;
                if (similarVideoEntityList.isEmpty()) {
                    ((VideoSImilarHolder) holder).itemView.setVisibility(View.GONE);
                } else {
                    ((VideoSImilarHolder) holder).itemView.setVisibility(View.VISIBLE);
                    ((VideoSImilarHolder) holder).ll_series_content.removeAllViews();

                    // The arrow stays visible at limit 8 even when the list has 8 or fewer
                    // entries.
                    if (limitSize == 8) {
                        ((VideoSImilarHolder) holder).tv_loadmore.setVisibility(View.VISIBLE);
                    } else {
                        ((VideoSImilarHolder) holder).tv_loadmore.setVisibility(View.GONE);
                    }
                    ((VideoSImilarHolder) holder).tv_loadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 9999 makes the loop below take the whole list. notifyDataSetChanged
                            // rebinds every row, including this one, which then draws all entries.
                            limitSize = 9999;
                            ((VideoSImilarHolder) holder).tv_loadmore.setVisibility(View.GONE);
                            notifyDataSetChanged();

                        }
                    });

                    // The loop is bounded by both limit and list size. With 12 related videos it
                    // draws 8 at first and all 12 after the expand tap; with 5 it draws 5 either
                    // way.
                    for (int i = 0; i < limitSize && i < similarVideoEntityList.size(); i++) {
                        // Each entry gets its own RelationVideoHolder, which builds a view and
                        // receives the shared click listener.
                        RelationVideoHolder relationVideoHolder = new RelationVideoHolder(mContext, similarVideoEntityList.get(i), mUploadOnClickListener);
                        ((VideoSImilarHolder) holder).ll_series_content.addView(relationVideoHolder.getContentView());
                    }
                    ((VideoSImilarHolder) holder).ll_series_content.addView(((VideoSImilarHolder) holder).tv_loadmore);
                }
            }


            /**评论*/
        } else if (holder instanceof VideoCommentVH) {
            // Logs each comment-row bind through Ku6Log.e.
            Ku6Log.e("DETAIL_COMMENT___begin_" + position);
            // When the list is null nothing here is bound, but the footer logic after this block
            // still runs.
            if (mCommentList != null) {
                // Position 2 gives index 0. An index past the end returns early, which also skips
                // the footer handling below.
                int contentListPosition = position - HEADER_COUNT;
                if (contentListPosition > mCommentList.size()-1 ) {
                    return;
                }

                // Captured as final by the click handlers below, which change its like state and
                // count in place.
                final CommentListEntity mVideoCommentEntity = mCommentList.get(contentListPosition);

                ((VideoCommentVH) holder).tv_nick.setText("" + mVideoCommentEntity.getUname());
                ((VideoCommentVH) holder).tv_nick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric uid is turned into a String for
                        // PodCastPageActivity.startActivity. The avatar handler below does the
                        // same.
                        if (mVideoCommentEntity != null) {//跳转播客点击头像
                               PodCastPageActivity.startActivity(mContext, mVideoCommentEntity.getUid() + "");
                        }
                    }
                });

                ((VideoCommentVH) holder).iv_headicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mVideoCommentEntity != null) {//跳转播客点击头像
                            PodCastPageActivity.startActivity(mContext, mVideoCommentEntity.getUid() + "");
                        }

                    }
                });


                // 自己的评论才显示删除
                if (LocalDataManager.getInstance().isLogin()) {
                    // The stored login uid is a String and is parsed with Integer.parseInt. A
                    // non-numeric value would throw NumberFormatException during binding.
                    if (mVideoCommentEntity.getUid()== Integer.parseInt(LocalDataManager.getInstance().getLoginInfo().getUid())) {
                        ((VideoCommentVH) holder).tv_delete.setVisibility(View.VISIBLE);
                    } else {
                        ((VideoCommentVH) holder).tv_delete.setVisibility(View.GONE);
                    }
                } else {
                    ((VideoCommentVH) holder).tv_delete.setVisibility(View.GONE);
                }

                ((VideoCommentVH) holder).tv_replay_num.setVisibility(View.GONE); // 隐藏回复入口

                // A count of 0 shows "回复"; a count of 3 shows "3条回复 >". The view was hidden just
                // above, so this text only appears if that visibility changes.
                if (mVideoCommentEntity.getReply_count()==0) {
                    ((VideoCommentVH) holder).tv_replay_num.setText("回复");
                } else {
                    ((VideoCommentVH) holder).tv_replay_num.setText(mVideoCommentEntity.getReply_count()+"" + "条回复" + " >");
                }

                ((VideoCommentVH) holder).tv_replay_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before the listener runs, the selected state and the shown count are
                        // copied back into the entity.
                        if (((VideoCommentVH) holder).iv_good.isSelected()) {

                            // Runs only when the like icon is selected; otherwise the entity goes
                            // to the listener unchanged.
                            mVideoCommentEntity.setHas_like(true);
                            // The count is parsed only when the shown text is non-blank after
                            // trimming. The untrimmed text is what gets parsed.
                            if (!Tools.isEmptyString(((VideoCommentVH) holder).tv_zan_num.getText().toString().trim())) {
                                mVideoCommentEntity.setLike_count(Integer.parseInt(((VideoCommentVH) holder).tv_zan_num.getText().toString()));
                            }
                        }

                        // Hands the bound position and the comment to onItemLongClick, even though
                        // this is a plain click.
                        mUploadOnClickListener.onItemLongClick(v, position, mVideoCommentEntity);
                    }
                });

                ((VideoCommentVH) holder).tv_commentinfo.setText(SpanStringUtils.getEmotionContent(mContext, ((VideoCommentVH) holder).tv_commentinfo, mVideoCommentEntity.getContent() + ""));
                ((VideoCommentVH) holder).tv_time.setText(Tools.timeStampToTime(mVideoCommentEntity.getCtime() + "", "MM月dd日 HH:mm"));
                ((VideoCommentVH) holder).tv_zan_num.setText("" + mVideoCommentEntity.getLike_count());
                ((VideoCommentVH) holder).mLottieView.removeAllAnimatorListeners();
                ((VideoCommentVH) holder).mLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                    // Earlier listeners are removed first so a recycled holder does not collect
                    // one per bind. When the animation ends, the static like icon is shown again
                    // and the animation view is hidden.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((VideoCommentVH) holder).iv_good.setVisibility(View.VISIBLE);
                        ((VideoCommentVH) holder).mLottieView.setVisibility(View.INVISIBLE);

                    }
                });


                ((VideoCommentVH) holder).tv_zan_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The red count colour is the only record of "already liked" that this
                        // handler checks. A tap here changes the views, notifies the listener,
                        // and updates the entity's count and has_like.
                        if (((VideoCommentVH) holder).tv_zan_num.getCurrentTextColor() == mContext.getResources().getColor(R.color.red_FF4237)) {

                            ((VideoCommentVH) holder).iv_good.setSelected(true);
                            // An already-liked comment only re-marks the icon as selected and
                            // shows a toast; nothing is counted or reported.
                            ToastUtil.ToastMessageT(mContext, "您已赞过");
                            return;


                        } else {
                            ((VideoCommentVH) holder).iv_good.setVisibility(View.GONE);
                            ((VideoCommentVH) holder).mLottieView.setVisibility(View.VISIBLE);
                            ((VideoCommentVH) holder).mLottieView.playAnimation();

                            ((VideoCommentVH) holder).tv_zan_num.setText(mVideoCommentEntity.getLike_count() + 1 + "");
                            ((VideoCommentVH) holder).tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.red_FF4237));

                            ((VideoCommentVH) holder).iv_good.setSelected(true);
                            // The listener gets the action tag "zan_comment" and the comment id
                            // before the entity is updated. The shown count comes from the
                            // entity's old value, so a count of 5 becomes "6" on screen and then 6
                            // in the entity.
                            mUploadOnClickListener.onClick(v, "zan_comment", mVideoCommentEntity.getCid());
                            mVideoCommentEntity.setLike_count(mVideoCommentEntity.getLike_count() + 1);
                            mVideoCommentEntity.setHas_like(true);

                        }
                    }
                });

                // The avatar is loaded only when the Activity is not finishing and the comment has
                // a head-image URL. Otherwise the recycled image stays.
                if (!((Activity) mContext).isFinishing() && mVideoCommentEntity.getUhead() != null) {
                    GlideUtils.LoadCircleImageGrey(mContext, mVideoCommentEntity.getUhead(), ((VideoCommentVH) holder).iv_headicon);
                }


                // Sets the selected state and count colour from has_like. The like handlers later
                // read this colour to decide whether a like was already given.
                if (mVideoCommentEntity.getHas_like()) {
                    ((VideoCommentVH) holder).iv_good.setSelected(mVideoCommentEntity.getHas_like());
                    ((VideoCommentVH) holder).tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.red_FF4237));

                } else {
                    ((VideoCommentVH) holder).iv_good.setSelected(mVideoCommentEntity.getHas_like());
                    ((VideoCommentVH) holder).tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.black_9b9b9b));
                }

                ((VideoCommentVH) holder).iv_good.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        // Same steps as the count handler above, with the same "already liked"
                        // check on the count's colour. Here no return is needed because nothing
                        // follows the branch.
                        if (((VideoCommentVH) holder).tv_zan_num.getCurrentTextColor() == mContext.getResources().getColor(R.color.red_FF4237)) {

                            ((VideoCommentVH) holder).iv_good.setSelected(true);
                            ToastUtil.ToastMessageT(mContext, "您已赞过");


                        } else {
                            ((VideoCommentVH) holder).iv_good.setVisibility(View.GONE);
                            ((VideoCommentVH) holder).mLottieView.setVisibility(View.VISIBLE);
                            ((VideoCommentVH) holder).mLottieView.playAnimation();

                            ((VideoCommentVH) holder).tv_zan_num.setText(mVideoCommentEntity.getLike_count() + 1 + "");
                            ((VideoCommentVH) holder).tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.red_FF4237));

                            ((VideoCommentVH) holder).iv_good.setSelected(true);
                            mUploadOnClickListener.onClick(v, "zan_comment", mVideoCommentEntity.getCid());
                            mVideoCommentEntity.setLike_count(mVideoCommentEntity.getLike_count() + 1);
                            mVideoCommentEntity.setHas_like(true);

                        }


                    }
                });

                ((VideoCommentVH) holder).tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the adapter position as a String tag, with the comment as the
                        // payload. Position 5, for example, is sent as "5" and refers to comment
                        // index 3.
                        mUploadOnClickListener.onClick(v, position + "", mVideoCommentEntity);
                    }
                });
            }

            // The footer is only shown on the last row. The two header rows are not comments: 20
            // comments give 22 items, which shows "load more"; 25 comments give 27, which shows
            // "loaded all".
            if (position + 1 == getItemCount()) {
                // A multiple of 20 comments is taken to mean another page may exist on the server.
                if ((getItemCount() - HEADER_COUNT) % 20 == 0) {//如果为0，说明需要访问后台拉取数据。
                    ((VideoCommentVH) holder).mLmv_loadMore.setVisibility(View.VISIBLE);
                    ((VideoCommentVH) holder).mLmv_loadMore.showLoadMore();
                    ((VideoCommentVH) holder).mLmv_loadMore.hideLoadedAll();
                } else {
                    ((VideoCommentVH) holder).mLmv_loadMore.setVisibility(View.VISIBLE);
                    ((VideoCommentVH) holder).mLmv_loadMore.showLoadedAll();
                    ((VideoCommentVH) holder).mLmv_loadMore.hideLoadMore();
                }
            } else {
                ((VideoCommentVH) holder).mLmv_loadMore.setVisibility(View.GONE);
            }
        } else if(holder instanceof EmptyViewHolder){
            // The placeholder is visible only while there are no comments. Otherwise its root is
            // hidden, so a stale empty row shows nothing.
            if(mCommentList==null||mCommentList.size()==0){
                ((EmptyViewHolder) holder).ll_root.setVisibility(View.VISIBLE);
                // 抢个沙发
                ((EmptyViewHolder) holder).btnTocomment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //  滑动到底部去输入
                        mUploadOnClickListener.onClick(v, "tocommentFromsofa", "tocommentFromsofa");
                    }
                });
            }else{
                ((EmptyViewHolder) holder).ll_root.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Row types depend on position alone except at position 2. Every position from 3 up is a
        // comment row.
        if (position == 0)
            return TYPE_VIDEO_INFO;
        else if (position == 1)
            return TYPE_VIDEO_BRIEF;
        else if (position==2){
            // Together the conditions mean the list is non-null and non-empty; a null or empty
            // list gives the empty-state row.
            if(mCommentList!=null &&(mCommentList==null||mCommentList.size()!=0)){
                return TYPE_VIDEO_COMMENT;
            }else{
                return TYPE_VIDEO_COMMENT_EMPTY;//加载空状态
            }
        }

        return TYPE_VIDEO_COMMENT;
    }

    @Override
    public int getItemCount() {

        // A null or empty list gives 3 rows (two headers plus one placeholder); 5 comments give 7.
        return (mCommentList != null && mCommentList.size()>0) ? getItemLength(mCommentList.size()) : getItemLength(1);
    }

    /**
     * Adds the two fixed header rows to the given comment count.
     */
    private int getItemLength(int commentListSize) {
        return HEADER_COUNT + commentListSize ;
    }

    /**
     * Declared static, unlike the other holders, since it touches no adapter state.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        Button btnTocomment;
        LinearLayout ll_root;
        EmptyViewHolder(View itemView) {
            super(itemView);
            btnTocomment=(Button)itemView.findViewById(R.id.btn_tocomment);
            ll_root=(LinearLayout)itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Looks up every view by id once in the constructor; onBindViewHolder then fills them and
     * attaches the collapse, expand and share handlers.
     */
    class VideoInfoHolder extends RecyclerView.ViewHolder {
        private ImageView iv_introdetail_up;
        private ImageView iv_introdetail_down;
        private TextView tv_videoinfo_tittle;
        private TextView tv_publish_date;
        private RelativeLayout rl_hidinfo;
        private TextView tv_detailinfo;
        private TextView tv_tap;
        private TextView tv_tapinfo;
        private TextView tv_likenum;
        private TextView tv_dislikenum;
        private LinearLayout mLl_share_qq;
        private LinearLayout mLl_share_wechat;
        private LinearLayout mLl_share_wechat_friend;


        public VideoInfoHolder(View view) {
            super(view);
            iv_introdetail_up = view.findViewById(R.id.iv_introdetail_up);
            iv_introdetail_down = view.findViewById(R.id.iv_introdetail_down);
            tv_videoinfo_tittle = view.findViewById(R.id.tv_videoinfo_tittle);
            rl_hidinfo = view.findViewById(R.id.rl_hidinfo);
            tv_publish_date = view.findViewById(R.id.tv_publish_date);
            tv_detailinfo = view.findViewById(R.id.tv_detailinfo);
            tv_tap = view.findViewById(R.id.tv_tap);
            tv_tapinfo = view.findViewById(R.id.tv_tapinfo);
            tv_likenum = view.findViewById(R.id.tv_likenum);
            tv_dislikenum = view.findViewById(R.id.tv_dislikenum);
            mLl_share_qq = view.findViewById(R.id.ll_detial_share_qq);
            mLl_share_wechat = view.findViewById(R.id.ll_detial_share_wechat);
            mLl_share_wechat_friend = view.findViewById(R.id.ll_detial_share_wechat_friend);
        }
    }

    /**
     * tv_loadmore is an ImageView. Binding moves it into ll_series_content after the related-video
     * views.
     */
    class VideoSImilarHolder extends RecyclerView.ViewHolder {
        private ScrollView hsv_series;
        private LinearLayout ll_series_content;
        private ImageView tv_loadmore;

        public VideoSImilarHolder(View view) {
            super(view);
            hsv_series = view.findViewById(R.id.hsv_series);
            ll_series_content = view.findViewById(R.id.ll_series_content);
            tv_loadmore = view.findViewById(R.id.iv_loadmore);
        }
    }

    /**
     * Each comment row carries its own LoadMoreView footer. Binding shows it only on the last row
     * of the adapter.
     */
    class VideoCommentVH extends RecyclerView.ViewHolder {
        private TextView tv_nick;
        private TextView tv_commentinfo;
        private TextView tv_time;
        private TextView tv_replay_num;
        private TextView tv_zan_num;
        private TextView tv_delete;
        private ImageView iv_good;
        private ImageView iv_headicon;
        private RelativeLayout cardViewHot;
        private LottieAnimationView mLottieView;
        private LoadMoreView mLmv_loadMore;


        public VideoCommentVH(View view) {
            super(view);
            tv_nick = view.findViewById(R.id.tv_nick);
            tv_commentinfo = view.findViewById(R.id.tv_commentinfo);
            tv_time = view.findViewById(R.id.tv_time);
            tv_replay_num = view.findViewById(R.id.tv_replay_num);
            tv_zan_num = view.findViewById(R.id.tv_zan_num);
            tv_delete = view.findViewById(R.id.tv_delete);
            iv_good = view.findViewById(R.id.iv_good);
            iv_headicon = view.findViewById(R.id.iv_headicon);
            cardViewHot = view.findViewById(R.id.ac_fragment_re_card_view);
            mLottieView = view.findViewById(R.id.lottieView);
            mLmv_loadMore = view.findViewById(R.id.lmv_view);

        }
    }

    /**
     * Looks up a related video's title, duration, play count, cover and card views by id in its
     * constructor.
     */
    class SimilarVideoVH extends RecyclerView.ViewHolder {
        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private ImageView imgCoverHot;
        private RelativeLayout cardViewHot;

        public SimilarVideoVH(View view) {
            super(view);
            tvTitleHot = view.findViewById(R.id.tv_tittle);
            mVideotime = view.findViewById(R.id.tv_videotime);
            mPlaytime = view.findViewById(R.id.tv_playnum);
            imgCoverHot = view.findViewById(R.id.iv_rv_pic);
            cardViewHot = view.findViewById(R.id.ac_fragment_re_card_view);
        }
    }

    class BookCommentHolder extends RecyclerView.ViewHolder {
        private ImageView iv_favorite;
        private AppCompatRatingBar ratingBar_hots;
        private TextView tv_more_comment;
        private ImageView iv_avatar;
        private TextView tv_user_name;
        private TextView tv_update_time;
        private TextView tv_comment_title;
        private TextView tv_comment_content;
        private TextView tv_favorite_num;

        public BookCommentHolder(View view) {
            super(view);
        }
    }

    class BookListHolder extends RecyclerView.ViewHolder {

        public BookListHolder(View view) {
            super(view);

        }
    }


    /**
     * The first call keeps the caller's list object itself. Later calls append into that same
     * object, so the caller's list grows too. Pages of 20 match the footer's "load more" test.
     */
    public void setCommentData(List<CommentListEntity> commentList) {
        if (mCommentList == null) {//初次加载
            mCommentList = commentList;
        } else {//加载更多
            mCommentList.addAll(commentList);
        }

        notifyDataSetChanged();
    }

    //设置视频数据
    public void setVideoDetailInfo(VideoDetailInfoData videoDetailInfoData) {
        // Collapses the related list back to 8 for the new video. The argument must be non-null,
        // since getRelation_video is called on it directly.
        limitSize = 8;
        mVideoDetailInfoData = videoDetailInfoData;
        mSimilarVideosList=mVideoDetailInfoData.getRelation_video();
        notifyDataSetChanged();

    }

    /**
     * Must be set before any like, delete, reply, related-video or empty-state tap, because those
     * handlers call it without a null check.
     */
    public void setmUploadOnClickListener(UploadOnClickListener mUploadOnClickListener) {
        this.mUploadOnClickListener = mUploadOnClickListener;
    }

    /**
     * Returns a random delay in milliseconds: nextInt(800) gives 0 to 799, plus 300, so 300 to
     * 1099.
     */
    private int getDelayTime() {
        return new Random().nextInt(PROGRESS_DELAY_SIZE_TIME) + PROGRESS_DELAY_MIN_TIME;
    }
}
