/*
 * Base for fragments that build their view in three steps: onCreateView inflates bindLayout, hands
 * the root to initView, then calls doBusiness, all before returning the view. Clicks on views
 * registered with this fragment go to widgetClick. Retrofit calls that subclasses add to
 * NetRequestCallList are cancelled when the fragment is destroyed.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 碎片基类：bindLayout → initView → doBusiness
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected String TAG = getClass().getSimpleName();
    protected List<Call> NetRequestCallList = new ArrayList<>();

    public abstract int bindLayout();

    public abstract void initView(final View view);

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context mContext);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(bindLayout(), container, false);
        initView(view);
        // doBusiness runs before the view is returned and attached to its container.
        doBusiness(getActivity());
        return view;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    public void onDestroy() {
        // Null entries and calls already cancelled are skipped; the list is then emptied.
        for (Call call : NetRequestCallList) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        NetRequestCallList.clear();
        super.onDestroy();
    }
}
