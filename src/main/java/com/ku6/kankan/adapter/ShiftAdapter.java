/*
 * Binds the days of a shift-alarm cycle, one row per day, labelled by position: the first row is
 * "第1天". A day with a reminder shows its HH:mm time in 18sp with no padding. A day without one
 * shows "不提醒" in 14sp with a 2dp top padding. Both branches set the text size and padding because
 * rows are recycled, so a value left from an earlier day would otherwise stay.
 */
package com.ku6.kankan.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ShiftAlarmEntity;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.FontCustom;

import java.util.List;

public class ShiftAdapter extends BaseQuickAdapter<ShiftAlarmEntity, BaseViewHolder> {

    public ShiftAdapter(@Nullable List<ShiftAlarmEntity> data) {
        super(R.layout.item_shift_cycle_view, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, ShiftAlarmEntity entity) {
        TextView tvLongDays = holder.getView(R.id.tv_long_days);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));
        // The day number comes from the adapter position, so it follows list order rather than a
        // field on the entity.
        tvLongDays.setText(String.format("第%d天", holder.getAdapterPosition() + 1));

        if (entity.isWarn()) {
            tvTime.setText(String.format("%02d", entity.getHour()) + ":" + String.format("%02d", entity.getMinute()));
            tvTime.setPadding(0, 0, 0, 0);
            tvTime.setTextSize(18f);
        } else {
            tvTime.setText("不提醒");
            tvTime.setTextSize(14f);
            tvTime.setPadding(0, Tools.dp2px(BaseApplication.getApplication(),2f), 0, 0);
        }


    }
}
