/*
 * Shows the lead screen layout with an add-alarm button, records an analytics event when the view
 * appears and another when the button is tapped, and hands the tap to a listener the host
 * supplies. ButterKnife fills the view fields in onCreateView and releases them in onDestroyView,
 * so they are usable only between those two calls.
 */
package com.ku6.kankan.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.AnalyticsHelper;

@SuppressLint("ValidFragment")
public class SplashViewFragment extends LSBaseFragment {
    private View rootView;
    private Unbinder unbinder;

    private AnimationDrawable mSplashAnim;

    @BindView(R.id.ani_view)
    ImageView mAniView;
    @BindView(R.id.add_alarm_btn)
    Button mAddAlarmBtn;

    private OnClickListener mListener;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载view并绑定ButterKnife
        rootView = inflater.inflate(R.layout.fragment_splash_view, container, false);
        // Binding fills mAniView and mAddAlarmBtn and routes button clicks to onViewClicked; the
        // returned Unbinder is kept so onDestroyView can undo all of it.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a view rebuilt after returning from the back stack logs
        // the event again.
        AnalyticsHelper.ddsp_event(getActivity(), "lead_inview");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder is null if onCreateView never ran; unbinding clears the bound views and the
        // button's click listener so they no longer refer to the destroyed view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.add_alarm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_alarm_btn:
                AnalyticsHelper.ddsp_event(getActivity(), "lead_addclock_click");
                // The host may not have set a listener; the analytics event is logged either way.
                if (mListener != null){
                    mListener.addAlarm();
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnClickListener {
        // 点击添加闹钟
        void addAlarm();

    }
}
