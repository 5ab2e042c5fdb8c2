/*
 * Binds settings rows in a user centre screen using a layout chosen by the caller. Each row shows
 * an icon, a title and an unread badge. A tap passes the row's title, id, link URL and event name
 * to the OnClickItemListener given to the constructor.
 */
package com.ku6.kankan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.UserCenterSetBean;

import java.util.List;

public class UserCenterSetAdapter extends BaseQuickAdapter<UserCenterSetBean, BaseViewHolder> {
    /**
     * Can be null, and then taps on a row do nothing.
     */
    public OnClickItemListener mOnClickItemListener;

    public UserCenterSetAdapter(List<UserCenterSetBean> propertyBeans, int layoutResId, OnClickItemListener onClickItemListener) {
        super(layoutResId,propertyBeans);
        mOnClickItemListener = onClickItemListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserCenterSetBean data) {
        View llSetLayoutDriver = holder.getView(R.id.driver_view);
        View llSetLayoutContainer = holder.getView(R.id.set_view_item_divider);
        ImageView imgIcon = holder.getView(R.id.set_imageview_img);
        TextView tvTitle = holder.getView(R.id.set_textview_title);
        TextView tvRightTitle = holder.getView(R.id.set_textview_right_title);
        ImageView imgRighArrow = holder.getView(R.id.set_imageview_right_arrow);
        View bottomLineView = holder.getView(R.id.set_view_divider);

        TextView tvUnreadNum = holder.getView(R.id.tv_unread_num);
        imgIcon.setImageResource(data.imgResId);
        tvTitle.setText(data.title);
        // A zero count hides the badge. Counts 1 to 99 show as they are, and anything above 99
        // shows "99+", so 150 gives "99+".
        if (data.unReadCount == 0) {
            tvUnreadNum.setVisibility(View.GONE);
        } else {
            tvUnreadNum.setVisibility(View.VISIBLE);

            if (data.unReadCount > 99) {
                tvUnreadNum.setText("99+");
            } else {
                tvUnreadNum.setText(String.valueOf(data.unReadCount));
            }
        }

        // The bean is captured when the row is bound, so the values sent are those the row was
        // bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClick(data.title,data.id, data.linkUrl,data.eventName);
                }
            }
        });

    }

    /**
     * Receives every identifying field of the tapped row, so the caller can route by id, link or
     * event name.
     */
    public interface OnClickItemListener {
        void onClick(String title,int id, String linkUrl,String eventName);
    }
}
