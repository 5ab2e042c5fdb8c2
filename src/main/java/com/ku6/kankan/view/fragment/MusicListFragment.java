/*
 * Shows one category's music in a paged RecyclerView, requesting up to 20 items per page and
 * keeping each item's playing and like flags in step with EventBus events. newInstance stores
 * cateId in the arguments, onCreate reads it back, onCreateView binds views and registers for
 * events, and onViewCreated builds the adapter and starts the first request unless items are
 * already held. requestMusicList, onLoadMoreRequested, updateResult and LoadMoreComplete share
 * page, isLoading and musicList, and a failed page rolls page back so it is requested again. Error
 * tips are drawn in a container only while the adapter has no rows; otherwise a toast is shown.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MusicAdapter;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.MusicEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventChangeMusicLike;
import com.ku6.kankan.event.EventMusicIsPlaying;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.NewLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MusicListFragment extends LSBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.lv_loadding)
    LoadingView mLoadingIVew;
    @BindView(R.id.recycler_view)
    DisableRecyclerView mRecyclerView;
    @BindView(R.id.rl_tip_contain)
    RelativeLayout mRl_tip_contain;
    private Context context;
    private Unbinder unbinder;
    private View rootView;
    private int cateId;
    private MusicAdapter mMusicAdapter;
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * The adapter is built on this same list instance, so items are edited here and then shown by
     * calling notifyDataSetChanged.
     */
    private List<MusicEntity> musicList = new ArrayList<>();
    /**
     * page starts at 1 and is raised before each load-more request; on failure or with no
     * connection it is lowered again, so the next load asks for the same page.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * isLoading keeps onLoadMoreRequested from starting a second request until LoadMoreComplete
     * clears it.
     */
    private boolean isLoading;
    private NewLoadMoreView mloadMoreView;

    /**
     * The category id travels in the arguments Bundle under "cateId", so it is still there when
     * the system recreates the fragment; init reads it in onCreate.
     */
    public static MusicListFragment newInstance(int cateId) {

        Bundle args = new Bundle();
        args.putInt("cateId", cateId);
        MusicListFragment fragment = new MusicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .transparentStatusBar()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Left empty; loading starts from onViewCreated through initData.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        rootView = inflater.inflate(R.layout.fragment_music_list, container, false);
        // Binding must happen here, before onViewCreated, because initView uses mRecyclerView;
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the inherited isVisible flag is set, every item's playing flag is cleared.
        if (isVisible) {
            for (int i = 0; i < musicList.size(); i++) {
                musicList.get(i).setPlaying(false);
                mMusicAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        // Relies on the fragment having been made through newInstance, which sets the arguments.
        cateId = getArguments().getInt("cateId");
    }

    private void initView() {
        mMusicAdapter = new MusicAdapter(musicList, cateId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.VERTICAL, false));
        mloadMoreView = new NewLoadMoreView();
        // Attaching load-more to mRecyclerView makes scrolling to the end call
        // onLoadMoreRequested.
        mMusicAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mMusicAdapter.setLoadMoreView(mloadMoreView);
        mRecyclerView.setAdapter(mMusicAdapter);
    }

    public void setLoadingState(boolean isLoading) {
        // mLoadingIVew is null after unbind, so calls that arrive from network callbacks late do
        // nothing.
        if (mLoadingIVew != null) {
            if (!isLoading) {
                mLoadingIVew.stopLoading();
            } else {
                mLoadingIVew.startLoading();
            }
        }
    }

    private void initData() {
        // A recreated view shows the items this fragment already holds, so they are not requested
        // again.
        if (musicList.size() > 0) {
            return;
        }
        setLoadingState(true);
        requestMusicList();
    }

    private void requestMusicList() {
        // With no connection nothing is sent: the footer is reset, a load-more page is rolled back
        // (page 3 becomes 2) and tip state 1 is shown.
        if (!Tools.isConnected(getActivity())) {
            LoadMoreComplete();
            if (page > 1) {
                page--;
            }
            showErrorTip(1);
            return;
        }

        Call<ResponseDateT<List<MusicEntity>>> mCall = NetWorkEngine.toGetRecommend().getMusicList(cateId, page, limit, Tools.getUidorNull());
        NetRequestCallList.add(mCall);
        mCall.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<MusicEntity>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<List<MusicEntity>>> call, ResponseDateT<List<MusicEntity>> t) {
                LoadMoreComplete();
                // Only a code of "200" updates the list; other codes end the loading state but
                // leave page and the items as they are.
                if ("200".equals(t.getCode())) {
                    List<MusicEntity> list = t.getData();
                    updateResult(list);
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<MusicEntity>>> call, Object errorInfo) {
                LoadMoreComplete();
                // Rolling back means the next onLoadMoreRequested fetches the failed page again;
                // page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                showErrorTip(3);
            }
        });
    }

    /**
     * Worked cases with limit 20: a page of 20 items leaves load-more open, a page of 7 calls
     * loadMoreEnd, an empty first page shows tip state 2, and an empty later page ends load-more.
     */
    private void updateResult(List<MusicEntity> list) {
        if (list.size() > 0) {
            mErrorTipView.dismiss();
            musicList.addAll(list);

            // The whole list, earlier pages included, is rescanned: the item whose url equals
            // Constant.now_music_url is flagged as playing and every other item is cleared.
            if (!TextUtils.isEmpty(Constant.now_music_url)) {

                for (int i = 0; i < musicList.size(); i++) {
                    if (musicList.get(i).getUrl().equals(Constant.now_music_url)) {
                        musicList.get(i).setPlaying(true);
                    } else {
                        musicList.get(i).setPlaying(false);
                    }
                }

            }

            // A page shorter than limit means no further pages; loadMoreEnd(false) keeps the end
            // footer visible.
            if (list.size() < limit) {
                mMusicAdapter.loadMoreEnd(false);
            }
        } else if (page == 1) {
            // 空页面
            showErrorTip(2);
        } else {
            mMusicAdapter.loadMoreEnd(false);
        }
        mMusicAdapter.notifyDataSetChanged();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // While a request is in flight this does nothing, so page rises only once per request.
        if (!isLoading) {
            isLoading = true;
            page++;
            requestMusicList();
        }
    }

    /**
     * Runs at every outcome of a request: it hides the loading view, clears isLoading so the next
     * load-more can start, resets the adapter's footer and halts any fling.
     */
    private void LoadMoreComplete() {
        setLoadingState(false);
        isLoading = false;
        mMusicAdapter.loadMoreComplete();
        if (mRecyclerView != null) {
            mRecyclerView.stopScroll();
        }
    }

    /**
     * 显示错误提示
     *
     * @param state 1 无网络，2 空数据，3 数据异常
     */
    public void showErrorTip(int state) {
        // When rows are already shown, the tip is not drawn over them; the footer is marked as
        // failed and a toast appears instead.
        if (mMusicAdapter == null || mMusicAdapter.getItemCount() != 0) {
            mMusicAdapter.loadMoreFail();
            ToastUtil.ToastMessageT(getContext(),"网络不给力，请稍后再试");
            return;
        }
        if (mRl_tip_contain != null && mErrorTipView != null) {
            // Only states 1 and 3 pass the retry listener; state 2 shows no retry, and any other
            // value shows nothing.
            switch (state) {
                /*无网络*/
                case 1:
                    mErrorTipView.showNoNetWork(mRl_tip_contain, mErrorTipViewListener);
                    break;
                /*空数据*/
                case 2:
                    mErrorTipView.showNoData(mRl_tip_contain);
                    break;
                /*数据异常*/
                case 3:
                    mErrorTipView.showDataException(mRl_tip_contain, mErrorTipViewListener);
                    break;

            }
        }

    }

    /**
     * Retry restarts from page 1 only when connected; without a connection the tip stays and a
     * toast is shown.
     */
    private View.OnClickListener mErrorTipViewListener = v -> {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(getContext(), "网络不给力，请稍后再试");
            return;
        }
        mErrorTipView.dismiss();
        setLoadingState(true);
        page = 1;
        requestMusicList();
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Items are matched by url against Constant.now_music_url; the matching item takes
     * info.isPlaying() and all others are set to not playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventMusicIsPlaying info) {
        if (info != null) {
            for (int i = 0; i < musicList.size(); i++) {

                if (Constant.now_music_url.equals(musicList.get(i).getUrl())) {
                    musicList.get(i).setPlaying(info.isPlaying());
                } else {
                    musicList.get(i).setPlaying(false);
                }

            }
            mMusicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares the event's cateId with this list's cateId. List -1 adds the entity at the top on a
     * like from 0 and removes it by mid on an unlike. Lists 2 and 0 set isLike by mid on events
     * from 0 or 2. An unlike from -1 removes the entity from list -1 and clears isLike on list 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventChangeMusicLike like) {
        // Java groups this as (like != null && cateId == -1) || cateId == 0 || cateId == 2, so
        // lists with any other cateId ignore the event.
        if (like != null && cateId == -1 || cateId == 0 || cateId == 2) {

            // An empty list may be showing a tip, which is dismissed first because a branch below
            // may add an item.
            if (musicList.size() == 0) {
                mErrorTipView.dismiss();
            }

            if (like.getCateId() == 0 && cateId == -1 && like.getIsLike() == 1) {

                musicList.add(0, like.getEntity());

            } else if (like.getCateId() == 0 && cateId == -1 && like.getIsLike() == 0) {

                for (int i = 0; i < musicList.size(); i++) {
                    if (musicList.get(i).getMid().equals(like.getEntity().getMid())) {
                        musicList.remove(i);
                    }
                }
                // Removing the last item brings the empty tip (state 2) back.
                if (musicList.size() == 0) {
                    showErrorTip(2);
                }

            } else if (like.getCateId() == 0 && cateId == 2 && like.getIsLike() == 1) {

                findItemSetIsLike(1, like);

            } else if (like.getCateId() == 0 && cateId == 2 && like.getIsLike() == 0) {

                findItemSetIsLike(0, like);

            }


            if (like.getCateId() == 2 && cateId == 0 && like.getIsLike() == 1) {

                findItemSetIsLike(1, like);

            } else if (like.getCateId() == 2 && cateId == 0 && like.getIsLike() == 0) {

                findItemSetIsLike(0, like);
            }

            if (like.getCateId() == -1 && cateId == -1 && like.getIsLike() == 0) {
                // This removal matches on the entity object itself and so relies on MusicEntity's
                // equals, unlike the mid comparison used above.
                musicList.remove(like.getEntity());
                if (musicList.size() == 0) {
                    showErrorTip(2);
                }
            } else if (like.getCateId() == -1 && cateId == 0 && like.getIsLike() == 0) {

                findItemSetIsLike(0, like);

            }


            // A single notifyDataSetChanged covers whichever branch ran.
            mMusicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets isLike on every item whose mid equals the event entity's mid; items change in place, so
     * the caller's notify refreshes them.
     */
    private void findItemSetIsLike(int isLike, EventChangeMusicLike like) {
        for (int j = 0; j < musicList.size(); j++) {
            if (musicList.get(j).getMid().equals(like.getEntity().getMid())) {
                musicList.get(j).setIsLike(isLike);
            }
        }
    }
}
