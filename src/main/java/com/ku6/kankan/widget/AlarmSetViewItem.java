/*
 * Builds one settings row from an icon, a title, detail text and an optional right-hand image, and
 * reports taps on it with the caller's type number. Each row keeps its ViewHolderItem as the view
 * tag, so callers can reach its child views later without another lookup.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;

public class AlarmSetViewItem {

    private Context mContext;

    private LayoutInflater mInflater;
    private ViewGroup mParent;
    private int mLayoutId;

    public AlarmSetViewItem(Context context){
        this.mContext = context;
        //获得LayoutInflater实例
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View GetSetViewItem(int type, SetViewItemInterface itemInterface,
                               int res, String title, String val, String hint, int checked,
                               boolean center, boolean android) {

        // Inflated with no parent, so the layout params of the row's root are not applied until
        // the caller adds it to a container.
        View itemView = mInflater.inflate(R.layout.view_alarm_set_item, null);
        ViewHolderItem itemViewHolder = new ViewHolderItem();
        itemViewHolder.mIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        itemViewHolder.mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        itemViewHolder.mDetail = (TextView) itemView.findViewById(R.id.textview_detail);
        itemViewHolder.mRightImage = (ImageView) itemView.findViewById(R.id.imageview_right_arrow);

        itemViewHolder.mIcon.setImageResource(res);

        // A null or empty title or detail text hides that view with GONE, so the row closes up
        // around it.
        if (title != null && title.length() > 0){
            itemViewHolder.mTitle.setVisibility(View.VISIBLE);
            itemViewHolder.mTitle.setText(title);
        } else {
            itemViewHolder.mTitle.setVisibility(View.GONE);
        }

        if (val !=  null && val.length() > 0){
            itemViewHolder.mDetail.setVisibility(View.VISIBLE);
            itemViewHolder.mDetail.setText(val);
        } else {
            itemViewHolder.mDetail.setVisibility(View.GONE);
        }

        // checked is a drawable resource id; zero or less leaves the image INVISIBLE, so it still
        // takes its space in the row.
        if (checked > 0) {
            itemViewHolder.mRightImage.setVisibility(View.VISIBLE);
            itemViewHolder.mRightImage.setImageResource(checked);
        } else {
            itemViewHolder.mRightImage.setVisibility(View.INVISIBLE);
        }

        itemView.setTag(itemViewHolder);
        // The type argument becomes the index passed back on click; for example, type 3 makes a
        // tap call SetViewItemDidClick(3).
        itemView.setOnClickListener(new SetViewItemOnClickListen(type, itemInterface));

        return itemView;
    }

    private final class SetViewItemOnClickListen implements View.OnClickListener{
        private SetViewItemInterface itemInterface;
        private int index;

        public SetViewItemOnClickListen(int index, SetViewItemInterface itemInterface){
            this.index = index;
            this.itemInterface = itemInterface;
        }

        @Override
        public void onClick(View v) {
            // With a null itemInterface, taps do nothing.
            if (itemInterface != null){
                itemInterface.SetViewItemDidClick(index);
            }
        }
    }

    public static class ViewHolderItem {
        public ImageView mIcon;
        public TextView mTitle;
        public TextView mDetail;
        public ImageView mRightImage;
    }

    public interface SetViewItemInterface {
        void SetViewItemDidClick(int index);
    }
}
