/*
 * Shows one user's videos in a vertical list and pages through them 20 at a time from the network.
 * initView picks the adapter mode, wires item clicks and scrolling, and requests page 0. Each
 * later page is requested when scrolling stops on the last row while the item count is a multiple
 * of 20. pageNo and isStartLoadMore are shared by the scroll listener, the request callbacks and
 * hideLoadMore, and every failure path rolls pageNo back. The more dialog shares or deletes a
 * video. addInView sends a one-time in-view statistic for each visible item.
 */
package com.ku6.kankan.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RvLinearAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelPageInfoData;
import com.ku6.kankan.entity.PodCastEntity;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ResponseResultDate;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.EventPersonDetail;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.CustomShareListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.utils.ViewUtils;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_MoreDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PodcastDianboFragment extends BaseFragment {

  Context mContext;
  ContentLoadingProgressBar pbLoading;
  public RecyclerView rvVideo;
  FixSwipeRefreshLayout swipeFreshLayout;
  RelativeLayout tvNocollect;

  /**
   * Page size for the scroll check; the request sends the same number as the literal "20", so both
   * must change together.
   */
  public static final int DEFAULT_ITEM_COUNT = 20;

  /**
   * 页数页码（自增）
   */

  private int pageNo = 0;
  /**
   * Position of the last visible row, refreshed on every scroll and compared with the adapter
   * count when scrolling stops.
   */
  private int lastVisibleItem = 0;
  private String mUserId = null;
  private String mChannelUrlName = null;
  private ChannelPageInfoData mChannelPageInfoData = null;
  private boolean isHanLiu = false;
  /**
   * Tip view from ErrorTipView.getViews(), drawn into tvNocollect when the list is empty.
   */
  private ErrorTipView mErrorTipView = ErrorTipView.getViews();
  private RvLinearAdapter mRvLinearAdapter;
  private LoadMoreView mLl_loadMore;
  /**
   * Set by the scroll listener when a page request starts and cleared by hideLoadMore; while set,
   * no further page is requested and failures roll pageNo back.
   */
  private boolean isStartLoadMore;
  private GridLayoutManager mManager;
  private LinearLayoutManager mLinearLayoutManager;
  AlertDialogForMuti_MoreDialog UploadedDialog;
  private ImageView iv_recordvideo;

  /**
   * The id is stored under "UserId" and read back in initView as the user whose videos are
   * requested.
   */
  public static PodcastDianboFragment newInstance(String id) {
    Bundle args = new Bundle();
    PodcastDianboFragment fragment = new PodcastDianboFragment();
    args.putString("UserId", id);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int bindLayout() {
    return R.layout.fragment_podcastpage_dianbo;
  }

  /**
   * 网络出错点击重新请求监听
   */
  private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
    // Retry: hides the tip, posts EventPersonDetail, then requests the current pageNo again
    // without changing it.
    @Override
    public void onClick(View v) {
      mErrorTipView.dismiss();
      EventBus.getDefault().post(new EventPersonDetail());
      RequestVideoInfoNet(pageNo);
    }
  };


  @Override
  public void initView(View v) {

    mContext = getActivity();
    rvVideo = (RecyclerView) v.findViewById(R.id.rv_usersvideoinfo);
    swipeFreshLayout = (FixSwipeRefreshLayout)v.findViewById(R.id.swipe_fresh_layout);
    pbLoading = (ContentLoadingProgressBar)v.findViewById(R.id.pb_loading);
    tvNocollect = (RelativeLayout) v.findViewById(R.id.nocontent);

    //设置刷新颜色
    ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
    //设置不可以刷新
    swipeFreshLayout.setEnabled(false);
    swipeFreshLayout.setRefreshing(false);
    mUserId = getArguments().getString("UserId");
    // The adapter gets true only when a logged-in user's uid equals the requested user id, and
    // false otherwise.
    if (LocalDataManager.getInstance().isLogin() && (LocalDataManager.getInstance() != null) &&
        (LocalDataManager.getInstance().getLoginInfo()) != null &&
        (LocalDataManager.getInstance().getLoginInfo().getUid() != null) &&
        (LocalDataManager.getInstance().getLoginInfo().getUid().equals(mUserId))) {
      mRvLinearAdapter = new RvLinearAdapter(mContext, true);
    } else {
      mRvLinearAdapter = new RvLinearAdapter(mContext, false);
    }

    mRvLinearAdapter.setOnClickListener(new UploadOnClickListener() {
      @Override
      public void onClick(View view, String status, Object object) {
        if (status != null) {
          // Status strings shorter than six characters are parsed as an int list position for the
          // more dialog; longer ones go with object.toString() to the player activity. A short
          // non-numeric status makes parseInt throw.
          if (status.length() < 6) {
            showMoreDialog((PodCastVideoData) object, Integer.parseInt(status));
          } else {
            DetailVideoPlayerActivity.startActivity(mContext, object.toString(), status);
          }
        }
      }

      @Override
      public void onItemClick(View v, int position, boolean isTagClick, Object object) {

      }

      @Override
      public void onItemLongClick(View v, int position, Object object) {

      }

      @Override
      public void onItemSubViewClick(View v, int position) {

      }
    });


    mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

    rvVideo.setLayoutManager(mLinearLayoutManager);
    rvVideo.setAdapter(mRvLinearAdapter);

    rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Example: 40 items, last visible 39, idle, no load running: 40 % 20 == 0, so page 2 is
        // requested. With 35 items the last page was short and nothing is requested.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter
            .getItemCount() && !isStartLoadMore && mRvLinearAdapter.getItemCount()%DEFAULT_ITEM_COUNT==0) {
          // The row at the last position holds the LoadMoreView; its reference is kept so
          // hideLoadMore can hide it when the request ends.
          View view = mLinearLayoutManager.findViewByPosition(lastVisibleItem);

          mLl_loadMore = (LoadMoreView) view.findViewById(R.id.lmv_view);

          isStartLoadMore = true;
          pageNo += 1;
          RequestVideoInfoNet(pageNo);
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every scroll event re-checks the visible range for in-view statistics before updating
        // lastVisibleItem.
        addInView(false);
        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
      }

    });


    // First load always asks for page 0.
    RequestVideoInfoNet(pageNo);

    //设置每行占用列数
    mManager = new GridLayoutManager(getActivity(), 2);
    // Positions 0, 1, 6, 11 and so on (remainder 1 mod 5) span both columns; all others take one.
    mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

      @Override
      public int getSpanSize(int position) {
        if (position == 0 || (position % 5 == 1)) {
          return 2;
        }
        return 1;
      }
    });

  }


  /**
   * The dialog is created once and reused. CreateDialog and a new listener are applied on each
   * call, so the callbacks always use the latest data and position.
   */
  private void showMoreDialog(final PodCastVideoData data, final int postion) {
    if (UploadedDialog == null) {
      UploadedDialog = new AlertDialogForMuti_MoreDialog(mContext);
    }
    UploadedDialog.CreateDialog();
    UploadedDialog.show();
    UploadedDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
      @Override
      public void watchOne() {// 分享操作
        if (data != null) {
          // The share call parses the owner id with parseInt, so a non-numeric user id throws
          // here.
          UMShareUtils.share(mContext, data.getPicpath(), data.getVid(), data.getTitle(),
              data.getDesc(), Integer.valueOf(Integer.parseInt(data.getUserid())),
              new CustomShareListener((Activity) mContext));
        }
      }

      @Override
      public void cancelWatchOne() {

      }

      @Override
      public void noInteresting() {

      }

      @Override
      public void report() {// 删除操作
        // The delete path uses data without a null check, unlike the share path.
        deleteUploadVideo(data.getVid(), postion);
      }

      @Override
      public void rePortSucess(String reason) {

      }

      @Override
      public void rePortFail(String reason) {

      }
    });
  }

  /**
   * Deletes a video on the server and, when the result is "ok", removes it from the adapter list
   * at the given position. The call is added to NetRequestCallList like the page requests.
   */
  private void deleteUploadVideo(String vid, final int postion) {
    Call<ResponseResultDate<String>> deleteUploadedVideo =
        NetWorkEngine.toGetMUploadedInfo().DeleteUploadedVideo(Tools.getUidorNull(),
            Tools.getTokenorNull(), vid);
    NetRequestCallList.add(deleteUploadedVideo);
    deleteUploadedVideo.enqueue(new Callback<ResponseResultDate<String>>() {
      @Override
      public void onResponse(Call<ResponseResultDate<String>> call,
          Response<ResponseResultDate<String>> response) {
        if (response != null) {
          if ((response.body() != null) && (response.body().getResult() != null) &&
              (response.body().getResult().equals("ok"))) {
            // The position can be out of range if the list changed while the request was running;
            // then nothing is removed.
            if (mRvLinearAdapter.mVideoInfolist.size() > 0 &&
                postion < mRvLinearAdapter.mVideoInfolist.size()) {
              Ku6Log.e("t=onResponse=delete");
              mRvLinearAdapter.mVideoInfolist.remove(postion);
              mRvLinearAdapter.notifyDataSetChanged();
            }
          } else {
            // Only a 404 gets a toast; other non-ok replies are silent.
            if (response != null && response.code() == 404) {
              Toast.makeText(mContext, "服务器请求异常", Toast.LENGTH_SHORT).show();
            }
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseResultDate<String>> call, Throwable t) {
        ToastUtil.ToastMessageT(mContext, "网络不给力，请稍后再试");
      }
    });
  }


  /**
   * 播客视频列表数据请求
   *
   * @param pageNo
   */
  private void RequestVideoInfoNet(final int pageNo) {
    // Offline: shows the no-network tip, undoes the page increment if a load-more started it, and
    // hides the footer without sending a request.
    if (!Tools.isConnected(getActivity())) {
      showErrorTip(1);
      if (isStartLoadMore) {
        // Example: load-more raised pageNo to 2; it is reset to 1 here, so the next scroll to the
        // end asks for page 2 again.
        this.pageNo = pageNo - 1;
      }
      hideLoadMore();
      return;
    }
    // Requests one page for mUserId with the page number as a string and size "20".
    Call<ResponseDateT<PodCastEntity>> response =
        NetWorkEngine.kanKanDomain().blogVideoInfoRequest(mUserId, pageNo + "", "20");
    NetRequestCallList.add(response);
    response.enqueue(new Ku6NetWorkCallBack<ResponseDateT<PodCastEntity>>() {

      @Override
      public void onSucess(Call<ResponseDateT<PodCastEntity>> call,
          com.ku6.kankan.entity.ResponseDateT<PodCastEntity> response) {
        updataView(response);
        //如果有加载中视图 隐藏
        hideLoadMore();
      }

      @Override
      public void onFail(Call<ResponseDateT<PodCastEntity>> call, Object error) {
        if (isStartLoadMore) {
          // The field is written through the outer class because the parameter pageNo shadows it;
          // this is the same rollback as in the offline case.
          PodcastDianboFragment.this.pageNo = pageNo - 1;
        }
        hideLoadMore();
        showErrorTip(3);

      }

    });
  }

  /**
   * An empty or missing page past the first shows a toast and decrements pageNo. An empty first
   * page shows the no-data tip. Otherwise the list is shown, the adapter gets the user's nick, and
   * the items are appended.
   */
  private void updataView(
      final com.ku6.kankan.entity.ResponseDateT<PodCastEntity> data) {
    if (null == data.getData() || data.getData().getList().size() == 0) {
      //已全部加载 但需要提示
      if (pageNo != 0) {
        ToastUtil.ToastMessageT(mContext, "暂无更多内容");
        // Example: page 3 comes back empty, so pageNo drops to 2 and another scroll to the end
        // re-requests page 3.
        pageNo = pageNo - 1;
      } else {
        showErrorTip(2);
      }
    } else {
      if (rvVideo != null) {
        rvVideo.setVisibility(View.VISIBLE);
      }
      if (mRvLinearAdapter != null) {
        mRvLinearAdapter.setUserName(data.getData().getUser().getNick());
      }
      mRvLinearAdapter.addSubDataInfo(data.getData().getList());
    }
  }

  @Override
  public void doBusiness(Context mContext) {
  }

  @Override
  public void widgetClick(View v) {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Keeps the attached context so mContext is set before initView runs.
    if (context != null) {
      mContext = context;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  /**
   * 隐藏加载中视图更多
   */
  public void hideLoadMore() {
    // Acts only when a footer reference was captured; isStartLoadMore is cleared together with
    // that reference.
    if (mLl_loadMore != null) {
      mLl_loadMore.setVisibility(View.GONE);
      mLl_loadMore = null;
      isStartLoadMore = false;
    }
  }

  /**
   * 显示出错视图文字
   *
   * @param type
   */
  public void showErrorTip(int type) {
    // Full tips appear only while the adapter is empty. Type 1 is no network with retry, 2 is no
    // data without retry, 3 is a data error with retry; any other type does nothing. A non-empty
    // list gets a toast instead.
    if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount() == 0) {
      if (tvNocollect != null && mErrorTipView != null) {
        switch (type) {
          case 1:
            mErrorTipView.showNoNetWork(tvNocollect, mErrorTipViewListener);
            break;
          case 2:
            mErrorTipView.showNoData(tvNocollect);
            break;
          case 3:
            mErrorTipView.showDataException(tvNocollect, mErrorTipViewListener);
            break;
        }
      }
    } else {
      ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
    }

  }

  /**
   * Last reported visible range; -1 makes the first call always run.
   */
  int mFirst = -1;
  int mEnd = -1;
  boolean isFirstInView = true;

  /**
   * Sends an in-view statistic once per visible item, marking it with setUpload before the request
   * so later scrolls skip it. The visible range is walked only when it differs from the previous
   * one, or when forceInview is true.
   */
  public void addInView(boolean forceInview) {
    if (rvVideo == null || mRvLinearAdapter.mVideoInfolist == null ||
        !(mRvLinearAdapter.mVideoInfolist.size() > 0) || mLinearLayoutManager == null ||
        mRvLinearAdapter == null) {
      return;
    }
    if (!(mRvLinearAdapter.getItemCount() > 0)) {
      return;
    }
    int start = mLinearLayoutManager.findFirstVisibleItemPosition();
    int end;
    if (isFirstInView) {
      // The first pass stops two rows short of the last visible one. Example: visible 0..5 reports
      // 0..3 first, later passes cover the full range.
      end = mLinearLayoutManager.findLastVisibleItemPosition() - 2;
      isFirstInView = false;

    } else {
      end = mLinearLayoutManager.findLastVisibleItemPosition();
    }
    if (start != mFirst || mEnd != end || forceInview == true) {
      mFirst = start;
      mEnd = end;
      for (int i = start; i <= end; i++) {
        final PodCastVideoData entity = mRvLinearAdapter.mVideoInfolist.get(i);
        if (entity == null) {
          continue;
        }
        if (entity.isUpload()) {
          continue;
        } else {
          Ku6Log.e(TAG,
              "inView ==" + entity.getTitle() + entity.isUpload() + ",," + entity.isUploadSucess());
          entity.setUpload(true);
          CustomStatisticsManager.addInViewStatistics("inview", entity.getVid(), "-1", 4,
              new Callback() {
                @Override
                public void onFailure(Call call, Throwable throwable) {
                  Ku6Log.e(TAG, "inView fail");
                  // A failed request also sets the success flag; only isUpload prevents a second
                  // report.
                  entity.setUploadSucess(true);
                }

                @Override
                public void onResponse(Call call, Response response) {
                  if (response != null && response.isSuccessful()) {
                    Ku6Log.e(TAG, "inView sucess");
                    entity.setUploadSucess(true);

                  }
                }
              });
        }
      }
    }
  }

  /**
   * Runs on the main thread for EventFollow and re-checks visible items only while the hosting
   * activity is neither finishing nor destroyed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEventBus(
      EventFollow eventFollow) {
    Ku6Log.e(TAG, "收到其他页面关注请求事件" + eventFollow.toString() + "===" + mUserId);
    if (getActivity() != null && !getActivity().isFinishing() &&
        !getActivity().isDestroyed()) {
      addInView(false);
    }

  }

}
