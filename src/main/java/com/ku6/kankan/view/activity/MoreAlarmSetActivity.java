/*
 * Lets the user adjust extra alarm options and hands them back to the caller as a result: a
 * quiet-mode toggle, a volume-boost toggle, one remind type chosen from three tags, and a volume
 * level. Values arrive as intent extras read in initParms and are shown in initView. Each widget's
 * listener writes its change into fields and sets isEdit. finish collects the chosen tag and
 * returns every field plus isEdit with RESULT_OK, so the back icon and any other path that
 * finishes the screen both report the current state.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.CustomSeekBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

public class MoreAlarmSetActivity extends BaseActivity {
    /**
     * Tag labels. A tag's position in the flow layout is its index here, and remindType holds the
     * label itself, not the index.
     */
    private String[] remindTypes ={"响铃", "震动", "响铃加震动"};
    @BindView(R.id.iv_returnback)
    ImageView mReturnback;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_second)
    TextView tvRightSecond;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.toolbar_common)
    RelativeLayout toolbarCommon;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.iv_immersive_icon)
    ImageView ivImmersiveIcon;
    @BindView(R.id.tv_immersive)
    TextView tvImmersive;
    @BindView(R.id.cb_immersive_switch)
    ToggleButton cbImmersiveSwitch;
    @BindView(R.id.iv_remind_icon)
    ImageView ivRemindIcon;
    @BindView(R.id.remind_view)
    RelativeLayout remindView;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.iv_volume_icon)
    ImageView ivVolumeIcon;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.volume_view)
    RelativeLayout volumeView;
    @BindView(R.id.seek_bar)
    CustomSeekBar mSeekBar;
    @BindView(R.id.volume_low)
    TextView mVolumeLow;
    @BindView(R.id.volume_default)
    TextView mVolumeDefault;
    @BindView(R.id.volume_hight)
    TextView mVolumeHight;
    @BindView(R.id.cb_volume_strong_switch)
    ToggleButton mVolumeStrongSwitchCb;
    private boolean isQuiet = false;
    private String remindType = "响铃";
    /**
     * Volume as shown to the user. The seek bar's progress is this value minus 30.
     */
    private int volume = 80;
    /**
     * Becomes true on any user action on a control, even one that puts the value back, and is
     * returned so the caller can tell whether the user touched anything.
     */
    private boolean isEdit = false;
    private TagAdapter tagAdapter;
    private boolean isVolumeStrong = true;

    /**
     * The extra keys must match the ones initParms reads.
     */
    public static void startActivity(Context mContext,boolean isQuiet,String remindType,int volume, boolean isVolumeStrong){
        Intent intent = new Intent(mContext,MoreAlarmSetActivity.class);
        intent.putExtra("isQuiet",isQuiet);
        intent.putExtra("remindType",remindType);
        intent.putExtra("volume",volume);
        intent.putExtra("isVolumeStrong",isVolumeStrong);
        mContext.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_more_alarm_set;
    }

    @Override
    public void initParms(Bundle parms) {
        // Defaults when an extra is missing: not quiet, boost on, volume 80.
        isQuiet = getIntent().getBooleanExtra("isQuiet",false);
        isVolumeStrong = getIntent().getBooleanExtra("isVolumeStrong", true);
        remindType = getIntent().getStringExtra("remindType");
        volume = getIntent().getIntExtra("volume",80);
    }

    @Override
    public void initView(View view) {
        // Binds the annotated fields, so it must come before any of them is used below.
        ButterKnife.bind(this);
        mTitle.setText("更多设置");
        // The initial state is set before the listener is attached, so setting it here does not
        // mark isEdit.
        cbImmersiveSwitch.setChecked(isQuiet);
        // The selected state mirrors the checked state for this toggle.
        cbImmersiveSwitch.setSelected(isQuiet);
        cbImmersiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isEdit = true;
                isQuiet = isChecked;
                cbImmersiveSwitch.setSelected(isQuiet);
            }
        });
        mVolumeStrongSwitchCb.setChecked(isVolumeStrong);
        mVolumeStrongSwitchCb.setSelected(isVolumeStrong);
        mVolumeStrongSwitchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isEdit = true;
                isVolumeStrong = isChecked;
                mVolumeStrongSwitchCb.setSelected(isVolumeStrong);
            }
        });
        tagAdapter = new TagAdapter<String>(remindTypes) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.view_remind_txt,
                        idFlowlayout, false);
                tv.setText(s.toString());
                return tv;
            }
        };
        idFlowlayout.setAdapter(tagAdapter);
        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                isEdit = true;
            }
        });
        // Finds the tag index of the incoming remindType, stopping at the first label that
        // matches.
        int selPos = -1;
        for(int i= 0; i< remindTypes.length;i++){
            if(remindType.equals(remindTypes[i])){
                selPos = i;
                break;
            }
        }
        Set<Integer> selected = new HashSet<Integer>();
        selected.add(selPos);
        tagAdapter.setSelectedList(selected);
        // The seek bar covers volumes from 30 upwards
        mSeekBar.setProgress(volume-30);
        // Dragging updates the shown value live but marks isEdit only when the touch ends.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                volume = seekBar.getProgress()+30;
                tvVolume.setText(String.valueOf(volume));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isEdit = true;
                volume = seekBar.getProgress()+30;
                tvVolume.setText(String.valueOf(volume));
            }
        });
        // Shows the starting value, because the listener was attached after the initial progress
        // was set and does not run for it.
        tvVolume.setText(String.valueOf(volume));
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.iv_returnback,R.id.volume_low,R.id.volume_default,R.id.volume_hight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            // Presets: progress 0, 50 and 70 give volumes 30, 80 and 100. The middle one equals
            // the default volume of 80.
            case R.id.volume_low:
                isEdit = true;
                mSeekBar.setProgress(0);
                // Volume is derived from the bar's progress after setting it, so the field matches
                // what the bar holds.
                volume = mSeekBar.getProgress()+30;
                tvVolume.setText(String.valueOf(volume));
                break;
            case R.id.volume_default:
                isEdit = true;
                mSeekBar.setProgress(50);
                volume = mSeekBar.getProgress()+30;
                tvVolume.setText(String.valueOf(volume));
                break;
            case R.id.volume_hight:
                isEdit = true;
                mSeekBar.setProgress(70);
                volume = mSeekBar.getProgress()+30;
                tvVolume.setText(String.valueOf(volume));
                break;
        }
    }

    @Override
    public void finish() {
        // If the user cleared every tag, the incoming remindType is kept. If several are selected,
        // whichever the set's iterator returns first wins.
        Set<Integer> selectedList = idFlowlayout.getSelectedList();
        if(selectedList.size()>0){
            remindType = remindTypes[selectedList.iterator().next()];
        }
        Intent intent = new Intent();
        intent.putExtra("isQuiet",isQuiet);
        intent.putExtra("remindType",remindType);
        intent.putExtra("volume",volume);
        intent.putExtra("isEdit",isEdit);
        intent.putExtra("isVolumeStrong", isVolumeStrong);
        // The result code is RESULT_OK on every exit through finish, so isEdit is what separates
        // an untouched screen from an edited one.
        setResult(RESULT_OK,intent);
        super.finish();
    }
}
