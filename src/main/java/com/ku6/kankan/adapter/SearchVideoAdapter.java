/*
 * Binds short-video rows for search results and, in select mode, for picking alarm videos. The
 * three-argument constructor turns on select mode (FORM_SELECT_VIDEO) and takes the selection list
 * for the alarm type from AlarmVideoDataManager. convert then checks a row's box when some entry
 * in that list has the same URL. Row taps and checkbox changes go to the OnItemListener set with
 * setOnItemListener. A row tap is forwarded only while the network is connected.
 */
package com.ku6.kankan.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.AlarmVideoDataManager;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.LargeTouchCheckBox;

import java.io.File;
import java.util.List;

public class SearchVideoAdapter extends BaseQuickAdapter<ShortVideoInfoEntity, BaseViewHolder> {

    /**
     * When formType has this value, each row shows a checkbox and a default-video mark, and the
     * clock-count text is hidden.
     */
    public static final int FORM_SELECT_VIDEO = 10;
    private int formType;
    private OnItemListener mListener;
    private int alarmType;
    /**
     * A list held by AlarmVideoDataManager, not a copy made here. It stays null for an alarm type
     * other than the four checked, and then no row is ever checked.
     */
    private List<ShortVideoInfoEntity> mSelectList;

    /**
     * formType stays 0 here, so rows are bound in browse mode with no checkbox.
     */
    public SearchVideoAdapter(@Nullable List<ShortVideoInfoEntity> data) {
        super(R.layout.item_search_video_view, data);
    }

    public SearchVideoAdapter(@Nullable List<ShortVideoInfoEntity> data, int formType, int type) {
        super(R.layout.item_search_video_view, data);
        this.formType = formType;
        this.alarmType = type;
        if (type == AlarmType.TYPE1.getTypeCode()) {
            mSelectList = AlarmVideoDataManager.getInstance().getSetupAlarmSelectVideoList();
        } else if (type == AlarmType.TYPE2.getTypeCode()) {
            mSelectList = AlarmVideoDataManager.getInstance().getCustomAlarmSelectVideoList();
        } else if (type == AlarmType.TYPE3.getTypeCode()) {
            mSelectList = AlarmVideoDataManager.getInstance().getCountDownSelectVideoList();
        } else if (type == AlarmType.TYPE4.getTypeCode()) {
            mSelectList = AlarmVideoDataManager.getInstance().getShiftSelectVideoList();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ShortVideoInfoEntity item) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        TextView listItemTitle = holder.getView(R.id.list_item_title);
        TextView tvSetclockNum = holder.getView(R.id.tv_setclock_num);
        TextView defaultVideoMark = holder.getView(R.id.default_video_mark);
        LargeTouchCheckBox mSelectCb = holder.getView(R.id.cb_select);
        if (formType == FORM_SELECT_VIDEO) {
            mSelectCb.setVisibility(View.VISIBLE);
            // Matching is by URL equality. Entries with an empty URL are skipped, and the loop
            // stops at the first match.
            boolean isHas = false;
            if (mSelectList != null) {
                for (ShortVideoInfoEntity videoInfoEntity : mSelectList) {
                    if (!TextUtils.isEmpty(videoInfoEntity.getUrl())) {
                        if (videoInfoEntity.getUrl().equals(item.getUrl())) {
                            isHas = true;
                            break;
                        }
                    }
                }
            }
            // The old listener is removed before setChecked, so a recycled row being set to its
            // bound state does not report a selection change for another item.
            mSelectCb.setOnCheckedChangeListener(null);
            mSelectCb.setChecked(isHas);
            if (isHas) {
                mSelectCb.setSelected(true);
            } else {
                mSelectCb.setSelected(false);
            }
            tvSetclockNum.setVisibility(View.GONE);

            // Marks the built-in alarm video, the one whose URL is alarm_default_video.mp4 under
            // Constant.video_path.
            if ((Constant.video_path+"alarm_default_video.mp4").equals(item.getUrl())) {
                defaultVideoMark.setVisibility(View.VISIBLE);
            }else {
                defaultVideoMark.setVisibility(View.GONE);
            }
        } else {
            mSelectCb.setVisibility(View.GONE);
            tvSetclockNum.setVisibility(View.VISIBLE);
            defaultVideoMark.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(item.getImg())) {
            Glide.with(BaseApplication.getApplication()).load(item.getImg().replace("https", "http"))
                    .placeholder(R.drawable.bg_common_default)
                    .error(R.drawable.bg_common_default).into(ivPhoto);
        } else {
            // Without a cover image, a select-mode row uses the video file itself. A URL
            // containing "/" is taken as a full path, and a bare name is resolved under
            // Constant.video_path.
            if (formType == FORM_SELECT_VIDEO) {
                if (item.getUrl().contains("/")) {
                    Glide.with(BaseApplication.getApplication()).load(Uri.fromFile(new File(item.getUrl())))
                            .placeholder(R.drawable.bg_common_default).into(ivPhoto);

                } else {
                    Glide.with(BaseApplication.getApplication()).load(Uri.fromFile(new File(Constant.video_path + item.getUrl())))
                            .placeholder(R.drawable.bg_common_default).into(ivPhoto);
                }
            } else {
                // Browse rows without an image show the default background, so a recycled view
                // does not keep an old cover.
                Glide.with(BaseApplication.getApplication()).load(R.drawable.bg_common_default).into(ivPhoto);
            }
        }

        listItemTitle.setText(item.getTitle());
        // With an empty title this view is cleared.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvSetclockNum.setText(item.getTitle());
        } else {
            tvSetclockNum.setText("");
        }


        holder.itemView.setOnClickListener(v -> {
            // The toast text asks the user to check the network settings, and the listener is not
            // called while offline.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
            } else {
                if (mListener != null) {
                    // Reports the holder's position as it is at tap time, not the position it had
                    // when bound.
                    mListener.onClickItem(holder.getPosition());
                }
                Ku6Log.d(item.toString());
            }
        });


        // Attached only after setChecked above, so it fires only for changes the user makes.
        mSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    mListener.selectVideo(isChecked, item);
                }
                // The selected state mirrors the check state so the box's look follows the tick.
                if (isChecked) {
                    mSelectCb.setSelected(true);
                } else {
                    mSelectCb.setSelected(false);
                }
            }
        });

    }

    public void setOnItemListener(OnItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for row taps and for checking or unchecking a video in select mode.
     */
    public interface OnItemListener {
        /**
         * 点击
         *
         * @param pos
         */
        void onClickItem(int pos);

        /**
         * 勾选视频
         */
        void selectVideo(boolean isSelect, ShortVideoInfoEntity item);
    }
}
