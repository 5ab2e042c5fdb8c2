/*
 * Base for ViewPager pages that load data lazily: setUserVisibleHint records visibility in
 * isVisible and calls lazyLoad each time the page becomes visible, or onInvisible when it is
 * hidden. Once the activity is created it sets up an ImmersionBar status bar unless
 * isImmersionBarEnabled returns false. onDestroy cancels the tracked Retrofit calls and destroys
 * the bar.
 */
package com.ku6.kankan.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 懒加载碎片基类：在 ViewPager 中可见时才 lazyLoad
 */
public abstract class LSBaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected boolean isVisible;
    protected ImmersionBar mImmersionBar;
    protected List<Call> NetRequestCallList = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set this hint before the fragment's view exists, so lazyLoad may run before
        // onCreateView and runs again on every return to the page.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    protected void initImmersionBar() {
        // with(this) only creates the builder; nothing here applies it, and it is kept so
        // onDestroy can destroy it.
        mImmersionBar = ImmersionBar.with(this);
    }

    /**
     * 是否在此碎片中设置状态栏
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        for (Call call : NetRequestCallList) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        NetRequestCallList.clear();
        // Stays null when isImmersionBarEnabled returned false.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }
}
