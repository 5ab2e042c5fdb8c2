/*
 * A card showing one constellation with its icon, name, star rating and lucky time. The
 * constructor inflates the layout into this view, and onFinishInflate binds the child fields with
 * ButterKnife, so those fields are null until then. Either changeConstellation overload sets the
 * icon and name, records the current name, and starts a network request; the response fills the
 * rating and lucky time only if it still matches the recorded name. A click on the change area is
 * passed to the registered listener, and a click on the card opens the detail screen once a name
 * has been set.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.ConstellationEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.ConstellationUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.ConstellationDetailActivity;
import com.ku6.kankan.widget.StarBar;

import java.util.Map;

import retrofit2.Call;

public class ConstellationItemView extends RelativeLayout {
    private Context mContext;
    @BindView(R.id.constellation_icon)
    ImageView mConstellationIcon;
    @BindView(R.id.constellation_name)
    TextView mConstellationName;
    @BindView(R.id.starBar)
    StarBar mStarBar;
    @BindView(R.id.luck_time)
    TextView mLuckTime;
    @BindView(R.id.change_constellation_view)
    LinearLayout mChangeConstellationView;
    @BindView(R.id.item_view)
    RelativeLayout mItemView;

    /**
     * The constellation currently shown. Until a changeConstellation call sets it, card clicks do
     * nothing, and it is also used to drop replies for an earlier choice.
     */
    private String constellationName;

    public ConstellationItemView(Context context) {
        this(context, null);
    }

    public ConstellationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstellationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Attaching to this view makes the layout's children descendants of this view, so the bind
        // step can find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_constellation, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // Shows four stars until a server reply replaces the value; disabling the bar makes it
        // display-only.
        mStarBar.setStarMark(4);

        mStarBar.setEnabled(false);
        mStarBar.setClickable(false);
    }

    @OnClick({R.id.change_constellation_view, R.id.item_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_constellation_view:
                if (mListener != null) {
                    mListener.changeConstellation();
                }
                break;
            case R.id.item_view:
                //跳转 详情
                if (!TextUtils.isEmpty(constellationName)) {
                    // 事件统计 星座详情
                    AnalyticsHelper.ddsp_event(mContext, "clock_fate_click");
                    ConstellationDetailActivity.startActivity(mContext, constellationName);
                }
                break;
        }
    }

    public void changeConstellation(Map<String, Object> info) {

        // The head-pic value is turned into a string and parsed as an int resource id, so a
        // missing or non-numeric entry throws NumberFormatException.
        mConstellationIcon.setBackgroundResource(Integer.parseInt(info.get("XINGZUO_HEAD_PIC") + ""));
        mConstellationName.setText(info.get("XINGZUO_NAME").toString());
        constellationName = info.get("XINGZUO_NAME").toString();
        //请求星座信息
        requestConstellation(info.get("XINGZUO_NAME").toString());
    }

    /**
     * 改变星座
     */
    public void changeConstellation(String constellation) {

        // Looks up the same kind of map by name, so both overloads leave the view in the same
        // state.
        Map xingZuoMap = ConstellationUtil.getXingZuoMap(constellation);

        mConstellationIcon.setBackgroundResource(Integer.parseInt(xingZuoMap.get("XINGZUO_HEAD_PIC") + ""));
        mConstellationName.setText(constellation);
        constellationName = constellation;
        //请求星座信息
        requestConstellation(constellation);
    }


    private void requestConstellation(final String constellation) {
        NetWorkEngine
                .toGetRecommend()
                .getConstellationInfo(Tools.getUidorNull(), constellation, 1)
                .enqueue(new Ku6NetWorkCallBack<ResponseDateT<ConstellationEntity>>() {
                    @Override
                    public void onSucess(Call<ResponseDateT<ConstellationEntity>> call, ResponseDateT<ConstellationEntity> response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        // Drops out-of-order replies: if the user switches from A to B before A's
                        // reply arrives, A's reply is ignored because constellationName is now B.
                        if (!TextUtils.equals(constellation, constellationName)) {
                            return;
                        }
                        // The day's summary star is parsed from the reply, so a non-numeric value
                        // throws here.
                        mStarBar.setStarMark(Integer.valueOf(response.getData().getDay().getSummary_star()));
                        mLuckTime.setText("幸运时间·" + response.getData().getDay().getLucky_time());
                    }

                    @Override
                    public void onFail(Call<ResponseDateT<ConstellationEntity>> call, Object err) {

                    }
                });
    }

    /**
     * Optional; while it is null, clicks on the change area have no effect.
     */
    private ConstellationListener mListener;

    public void setConstellationListener(ConstellationListener constellationListener) {
        mListener = constellationListener;
    }

    public interface ConstellationListener {
        void changeConstellation();
    }


}
