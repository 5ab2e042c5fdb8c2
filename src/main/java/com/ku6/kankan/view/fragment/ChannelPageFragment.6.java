package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.view.View;
import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.OnChangeListener;
import com.ku6.kankan.widget.ShareOrMoreView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Channel feed page. Taps on feed items and callbacks from the "more" dialog change the adapter's
 * modelList by position. When the video detail page is showing, messages use ToastMessageT;
 * otherwise they use the offset toast.
 */
public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {
    Context mContext;
    private String channelId;
    private XRefreshView mRefreshView;
    /**
     * 正在处理动画的 ItemView
     */
    private int mCurrentActiveVideoItem = -1;
    /**
     * 最后处理动画的 ItemView (当前面 mCurrentActiveVideoItem = 0 时使用)
     */
    private int mLastActiveVideoItem = -1;
    private RecyclerAdapter mRecyclerAdapter;
    /**
     * When the tapped item is the active one, the share dialog uses this entity instead of the
     * item's own tag, but only if this entity is set.
     */
    private ChannelVideoEntity mMorrelationInfo;
    /**
     * 记录当前顶部视频的数据
     */
    private String currentVid;
    /**
     * currentVid, currentDesc, currentTitle, currentVideoUserId and currentPicPath feed the WeChat
     * shares whenever the tapped item's position equals mCurrentActiveVideoItem. For any other
     * item, the values come from the tag.
     */
    private String currentDesc;
    private String currentTitle;
    private Integer currentVideoUserId;
    private UMShareListener mShareListener;
    private String currentPicPath;
    private DisableRecyclerView mRecyclerView;
    private VideoPlayDetailFragment mVideoPlayDetailFragment;
    private OnChangeListener mShareMoreChangeListener;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                if (v.getTag() instanceof ChannelVideoEntity) {
                    Ku6Log.e("ChannelVideoEntity");
                }
                break;
            case R.id.iv_share: {// 分享
                // A repeated tap within the quick-click filter's window returns here, before the
                // tag is read or a second dialog opens.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                ChannelVideoEntity v_tag_bean = (ChannelVideoEntity) v.getTag();
                Ku6Log.e("ChannelPageFragment", v_tag_bean.toString());
                // The tag is used when mMorrelationInfo is null, even for the active item.
                if (mCurrentActiveVideoItem == v_tag_bean.position && mMorrelationInfo != null) {
                    ShareOrMoreView.showShareDialog(getActivity(), mMorrelationInfo, false, mShareMoreChangeListener);
                } else {
                    ShareOrMoreView.showShareDialog(getActivity(), v_tag_bean, false, mShareMoreChangeListener);

                }
                break;
            }
            case R.id.iv_share_wechat: {// 微信分享

                // Connectivity is checked before the quick-click filter. An offline tap always
                // shows the toast and never reaches the filter.
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    // 如果是播放详情页  提示
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                if (Tools.fittleQuickClick()) {
                    return;
                }
                ChannelVideoEntity v_tag_bean = (ChannelVideoEntity) v.getTag();
                // For the active item, the stored current* fields are shared, not the tag's
                // values.
                if (mCurrentActiveVideoItem == v_tag_bean.position) {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid
                            , currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN);
                } else {
                    UMShareUtils.share(getActivity(), v_tag_bean.getPicpath(), v_tag_bean.getVid()
                            , v_tag_bean.title, v_tag_bean.getDesc(), v_tag_bean.getUserid(), mShareListener, SHARE_MEDIA.WEIXIN);
                }
                break;
            }
            case R.id.iv_share_wechat_friend: { // 微信朋友圈
                // Same order as the WeChat case: connectivity first, then the quick-click filter.
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    // 如果是播放详情页  提示
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                if (Tools.fittleQuickClick()) {
                    return;
                }
                ChannelVideoEntity v_tag_bean = (ChannelVideoEntity) v.getTag();
                if (mCurrentActiveVideoItem == v_tag_bean.position) {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid
                            , currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    UMShareUtils.share(getActivity(), v_tag_bean.getPicpath(), v_tag_bean.getVid()
                            , v_tag_bean.title, v_tag_bean.getDesc(), v_tag_bean.getUserid(), mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);

                }
                break;
            }
            case R.id.iv_more:
                // 更多内容
                showMore((ChannelVideoEntity) v.getTag(), false);
                break;
            case R.id.ll_comment:
            case R.id.tv_numoftalk: // 去评论列表页
                Ku6Log.e("clikc", "点击了评论进入详情页");
                clickOnBottom(v, "detail_comment");
                break;
            case R.id.ll_gotodetail:
            case R.id.rl_bottom_info:// 点击进入详情页
                clickOnBottom(v, "detail_normal");
                break;
            case R.id.re_refresh://点击刷新
                // Refresh is enabled again and the list is scrolled back to position 0 before
                // startRefresh is called below.
                if (mRefreshView != null) {
                    mRefreshView.setEnabled(true);
                }
                v.setVisibility(View.GONE);
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                // Starting the refresh and recording its statistics event both need mRefreshView.
                // If it is null, the button is only hidden and the list scrolled.
                if (mRefreshView != null) {
                    mRefreshView.startRefresh();
                    // 埋点
                    CustomStatisticsManager.addCustomStatistics("refresh", "lastView"
                            , 1, channelId, "main");
                }
                break;
        }
    }

    /**
     * 更多内容 "不喜欢" "分享" "收藏"
     */
    private void showMoreDialog(ChannelVideoEntity model, boolean isLove, boolean isHideStatusBar) {
        // A null model shows nothing. The callbacks below capture model, so model.position is read
        // when each callback fires, not when the dialog opens.
        if (model != null) {
            Ku6Log.e("ChannelPageFragment", "显示更多==" + model.title);
            // The dialog is built with all actions (TYPE_ALL), the current love state and the
            // item's praise count.
            ShareOrMoreView share = new ShareOrMoreView(getActivity(), ShareOrMoreView.TYPE_ALL
                    , isLove,model.getNum_praise() );

            share.setPicPath(model.picpath).setVid(model.vid)
                    .setTitle(model.title)
                    .setVideoDesc(model.desc)
                    .setVideoUserId(model.userid)
                    .setAuthor_nick_name(model.getNick())
                    .setAuthor_pic_path(model.getIcon()).setVideoEntity(model);
            share.setIsHideStatusBar(isHideStatusBar);
            share.setOnChangeListener(new CustomOnChangeListener() {

                /**
                 * 提交不喜欢
                 */
                @Override
                public void onCommitDisLikeSucess() {
                    Ku6Log.e("ChannelPageFragment", "commit disLike  sucess=" + model.position + "title ==" + model.title);
                    // 如果是第一个视频 刷新当前的数据

                    if (!checkVideoDetialIsShow()) {
                        // Playback is stopped only on the feed. When the detail page is showing,
                        // that page is closed further down instead.
                        stopPlaybackImmediately("no love");
                    }

                    // As the field comment on mLastActiveVideoItem says, position 0 is redirected
                    // to mLastActiveVideoItem when it is set. That index is then reset to -1 so it
                    // is not used again after the list shifts.
                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        // remove(int) is index-based, so the index must lie within modelList or it
                        // throws IndexOutOfBoundsException.
                        mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                        mRecyclerAdapter.notifyItemRemoved(mLastActiveVideoItem);
                        mLastActiveVideoItem = -1;
                    } else {
                        mRecyclerAdapter.modelList.remove(model.position);
                        mRecyclerAdapter.notifyItemRemoved(model.position);
                    }
                    // Rows after the removed one have each moved up by one index. The full refresh
                    // rebinds them all.
                    mRecyclerAdapter.notifyDataSetChanged();
                    //如果在视频播放页
                    if (checkVideoDetialIsShow()) {
                        // Both branches show the same toast. The only difference is that the
                        // detail page is closed first.
                        closeVideoDetailPage();
                        ToastUtil.showOffestToast(getContext(), getString(R.string.no_interes_tvideoTip));
                    } else {
                        ToastUtil.showOffestToast(getContext(), getString(R.string.no_interes_tvideoTip));
                    }
                }

                /**
                 * 添加关注成功
                 */
                @Override
                public void addFollowSucess(String userName, String picPath) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.showFollowToast(mContext, userName, picPath);
                    } else {
                        ToastUtil.showFollowOffestToast(mContext, userName, picPath);
                    }
                    // 更新当前详情的界面
                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.updateFollowState(true);
                    }
                    if (mRecyclerAdapter != null) {
                        // Follow state is copied to every item by the same author, not only to the
                        // tapped one.
                        if (mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > 0) {
                            for (int i = 0; i < mRecyclerAdapter.modelList.size(); i++) {
                                ChannelVideoEntity tempEntity = mRecyclerAdapter.modelList.get(i);
                                if (tempEntity != null && tempEntity.getUserid() != null
                                        && ("" + tempEntity.getUserid()).equals("" + model.getUserid())) {
                                    tempEntity.setIfsubscribe(1);
                                }
                            }
                            mRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                }

                /**
                 * 添加关注失败
                 */
                @Override
                public void addFollowFail(String errorMsg) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), errorMsg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), errorMsg);
                    }
                }

                /**
                 * 取消关注成功
                 */
                @Override
                public void cancelFollowSucess() {
                    // Mirror of addFollowSucess: the same author match, with ifsubscribe set back
                    // to 0.
                    super.cancelFollowSucess();
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "已取消关注");
                    } else {
                        ToastUtil.showOffestToast(mContext, "已取消关注");
                    }

                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.updateFollowState(false);
                    }
                    if (mRecyclerAdapter != null) {
                        if (mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > 0) {
                            for (int i = 0; i < mRecyclerAdapter.modelList.size(); i++) {
                                ChannelVideoEntity tempEntity = mRecyclerAdapter.modelList.get(i);
                                if (tempEntity != null && tempEntity.getUserid() != null
                                        && ("" + tempEntity.getUserid()).equals("" + model.getUserid())) {
                                    tempEntity.setIfsubscribe(0);
                                }
                            }
                            mRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                }

                /**
                 * 取消关注失败
                 */
                @Override
                public void cancelFoloowFail(String errorMsg) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), errorMsg);
                    } else {
                        ToastUtil.showOffestToast(getActivity(), errorMsg);
                    }
                }

                /**
                 * 分享成功
                 */
                @Override
                public void onShareSucess(String msg) {
                }

                /**
                 * 分享失败
                 */
                @Override
                public void onShareFail(String msg) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), msg);
                    }
                }

                /**
                 * 举报失败
                 */
                @Override
                public void onReportFail(String msg) {
                    super.onReportFail(msg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), msg);
                    }
                }

                /**
                 * 提交不喜欢失败
                 */
                @Override
                public void onCommitDisLikeFail() {
                    super.onCommitDisLikeFail();
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getContext(), "网络不给力，请稍后再试");
                    }
                }

                /**
                 * 举报成功
                 */
                @Override
                public void onReportSucess(String msg) {
                    super.onReportSucess(msg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), msg);
                    }

                }

                @Override
                public void onDownloadStatus(String msg) {
                    super.onDownloadStatus(msg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else {
                        ToastUtil.showOffestToast(getContext(),msg);
                    }
                }

                /**
                 * 点赞成功
                 */
                @Override
                public void onZanSucess(String successMsg) {
                    super.onZanSucess(successMsg);
                    // 更新点赞数目
                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(mLastActiveVideoItem);
                        if (entity != null) {
                            // A zero or negative count counts as none. For example, 5 becomes 6,
                            // and 0 or -1 becomes 1.
                            entity.setNum_praise(entity.getNum_praise() > 0 ? entity.getNum_praise() + 1 : 1);
                            // 设置喜欢状态
                            entity.setIfpraise(1);
                        }
                        // Only the changed row is rebound.
                        mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                    } else {
                        // 更新点赞数目
                        ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(model.position);
                        if (entity != null) {
                            entity.setNum_praise(entity.getNum_praise() > 0 ? entity.getNum_praise() + 1 : 1);

                            // 设置喜欢状态
                            entity.setIfpraise(1);
                        }
                        mRecyclerAdapter.notifyItemChanged(model.position);
                    }
                }

                /**
                 * 取消点赞成功
                 */
                @Override
                public void onCancleZanSucess(String successMsg) {
                    super.onCancleZanSucess(successMsg);
                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        // 更新点赞个数
                        ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(mLastActiveVideoItem);
                        if (entity != null) {
                            // The count never goes below zero. For example, 5 becomes 4, 0 stays
                            // 0, and a negative stored count becomes 0.
                            entity.setNum_praise(entity.getNum_praise() > 0 ? entity.getNum_praise() - 1 : 0);

                            // 设置点赞状态
                            entity.setIfpraise(0);
                        }
                        mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                    } else {
                        // 更新点赞个数
                        ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(model.position);
                        if (entity != null) {
                            entity.setNum_praise(entity.getNum_praise() > 0 ? entity.getNum_praise() - 1 : 0);
                            // 设置点赞状态
                            entity.setIfpraise(0);
                        }
                        mRecyclerAdapter.notifyItemChanged(model.position);
                    }
                }

                /**
                 * 收藏失败
                 */
                @Override
                public void onCollectFail(String failMsgString) {
                    super.onCollectFail(failMsgString);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), failMsgString);
                    } else {
                        ToastUtil.showOffestToast(getContext(), failMsgString);
                    }
                }

                /**
                 * 收藏成功
                 */
                @Override
                public void onCollectSucess(String successMsg) {
                    super.onCollectSucess(successMsg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), successMsg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), successMsg);
                    }
                    // The detail page's collect state is updated only if a detail fragment is
                    // held.
                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.setCollectState(true);
                    }
                    // Only the entity is updated here. No notify call follows, so the row shows
                    // the new love state the next time it is bound.
                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIflove(1);
                    } else {
                        mRecyclerAdapter.modelList.get(model.position).setIflove(1);
                    }
                }

                /**
                 * 取消收藏成功
                 */
                @Override
                public void onCancleCollectSucess(String successMsg) {
                    super.onCancleCollectSucess(successMsg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), successMsg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), successMsg);
                    }

                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.setCollectState(false);
                    }

                    // Same redirect as for collecting, with iflove set back to 0 and likewise no
                    // notify call.
                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIflove(0);
                    } else {
                        mRecyclerAdapter.modelList.get(model.position).setIflove(0);

                    }
                }

                /**
                 * 取消收藏失败
                 */
                @Override
                public void onCancleCollectFail(String falMsgString) {
                    super.onCancleCollectFail(falMsgString);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), falMsgString);
                    } else {
                        ToastUtil.showOffestToast(getContext(), falMsgString);
                    }
                }
            });
            // The listener is attached before show(), so every action in the dialog reports back
            // through the callbacks above.
            share.show();
        }

    }


}
