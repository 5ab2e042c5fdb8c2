/*
 * Binds recommended users into search result rows, each with an avatar, nickname, follower count
 * and a follow button. The follow button's label and selected state come from the item's watched
 * flag through setWatchState. A tap on the row opens that user's centre page. A tap on the follow
 * button is sent to the listener registered with setOnClickListenr, tagged "addwatch" or
 * "cancelwatch".
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.view.activity.UserCenterActivity;

import java.util.List;

public class SearchRecommendPeopleAdapter extends BaseQuickAdapter<RecommenData, BaseViewHolder> {
    /**
     * Gets follow and unfollow taps. It is called without a null check, so it must be registered
     * before any follow button can be tapped.
     */
    private UploadOnClickListener mUploadOnClickListener;

    public SearchRecommendPeopleAdapter(@Nullable List<RecommenData> data, Context context) {
        super(R.layout.item_search_recomend_people, data);
        this.context = context;
    }

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, final RecommenData item) {
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
        TextView tvUsername = (TextView) helper.getView(R.id.tv_username);
        TextView tvFansCount = (TextView) helper.getView(R.id.tv_fans_count);
        TextView btnAddwatch = (TextView) helper.getView(R.id.btn_addwatch);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getIcon())) {
                // Every "https" in the icon URL becomes "http" before loading, and an empty icon
                // leaves the view with whatever image it last held.
                GlideUtils.LoadCircleImageNoCircle(context, item.getIcon().replace("https", "http"), ivIcon);
            }
        }
        tvUsername.setText(item.getNick());
        // The tag holds the holder's own position, while the click callback below reports that
        // position minus one.
        btnAddwatch.setTag(helper.getPosition());
        setWatchState(item.isWatched(), context, btnAddwatch);
        // The count is followed by a Chinese suffix, so 12 friends shows as "12人关注".
        tvFansCount.setText(item.getNum_friends() + "人关注");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.startActivity(context,item.getUserid()+"");
            }
        });
        btnAddwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the watched flag when the tap happens, not when the row was bound, so the
                // action picked matches the item's current state.
                if (!item.isWatched()) {
                    Ku6Log.e("addwatch");
                    mUploadOnClickListener.onClick(v, "addwatch", helper.getPosition() - 1);
                } else {
                    Ku6Log.e("cancelwatch");
                    mUploadOnClickListener.onClick(v, "cancelwatch", helper.getPosition() - 1);
                }
            }
        });

    }

    /**
     * A watched user gets the "followed" text with the button unselected. Otherwise it gets the
     * "follow" text with the button selected. With a null context the button is left as it was.
     */
    public void setWatchState(boolean iswatch, Context context, TextView tv) {
        if (context != null) {
            if (iswatch) {
                tv.setSelected(false);
                tv.setText(R.string.followed);
            } else {
                tv.setSelected(true);
                tv.setText(context.getText(R.string.follow));
            }
        }
    }

    public void setOnClickListenr(UploadOnClickListener uploadOnClickListener) {
        this.mUploadOnClickListener = uploadOnClickListener;
    }
}
