/*
 * Shows up to six recommended users, each with a round avatar, a follower count, a nickname and a
 * follow button. Tapping the avatar opens that user's PodCastPageActivity page by user id. Tapping
 * the follow button reports the requested new follow state to an UploadOnClickListener.
 * setWatchState only restyles the button from each item's isWatched flag, so the caller must
 * update the data and call setSubDataInfo to show a change. Rows bind only after setOnClickListenr
 * has been called.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.utils.GlideUtils.GlideCircleTransform;

import java.util.List;

public class RecommandToWatchPeopleAdapter extends RecyclerView.Adapter<RecommandToWatchPeopleAdapter.ItemViewHolder> {

    Context context;

    private boolean isselector = false;
    public List<RecommenData> list = null;

    /**
     * Shared by all rows; it holds the requested state for whichever button was tapped last.
     */
    private boolean isChecked = false;


    public RecommandToWatchPeopleAdapter(Context context) {
        this.context = context;
    }

    UploadOnClickListener mUploadOnClickListener;


    @Override
    public RecommandToWatchPeopleAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addwatch_recommend, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecommandToWatchPeopleAdapter.ItemViewHolder holder, final int position) {

        // Without a registered listener nothing is bound, so the rows keep their inflated or
        // recycled content.
        if (list != null && position <= list.size() - 1 && mUploadOnClickListener != null) {

            // The default user image stands in both while loading and on failure, and
            // GlideCircleTransform crops the avatar round.
            Glide.with(context).load(list.get(position).getIcon()).error(R.mipmap.default_comments_user).placeholder(R.mipmap.default_comments_user).transform(new GlideCircleTransform(context)).into(holder.iv_icon);
            holder.tv_recommed_num.setText(list.get(position).getNum_friends() + "人关注");
            holder.tv_recommendname.setText(list.get(position).getNick());

            setWatchState(list.get(position).isWatched(), context, holder.btn_addwatch);
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PodCastPageActivity.startActivity(context, "" + list.get(position).getUserid());

                }
            });


            holder.btn_addwatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is inverted, so tapping an already-followed user sends false, which
                    // asks to unfollow; the item's isWatched itself is not changed here.
                    if (list.get(position).isWatched()) {
                        isChecked = false;
                    } else {
                        isChecked = true;

                    }
                    mUploadOnClickListener.onItemClick(v, position, isChecked, list.get(position));

                }
            });

        }

    }

    //最多展示6条推荐用户
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            // Caps the count at six, so a ten-item list shows 6 rows while a four-item list shows
            // 4.
            return list.size() < 6 ? list.size() : 6;

        }
    }


    public void setOnClickListenr(UploadOnClickListener upload) {
        this.mUploadOnClickListener = upload;
    }

    public void setSubDataInfo(List<RecommenData> mList) {
        // The first call adopts the caller's list by reference. Later calls clear that same list
        // object and copy into it, which also empties the list first passed in. Passing the held
        // list again only triggers a redraw. Once a list is held, mList must not be null, or
        // addAll throws.
        if (list == null) {
            list = mList;
        } else if (list != mList) {
            list.clear();
            list.addAll(mList);
        }
        notifyDataSetChanged();
    }

    public void setWatchState(boolean isWatched, Context context, Button btn_add_follow) {
        // With a null context the button is left untouched, because the colours cannot be
        // resolved.
        if (context != null) {
            Ku6Log.e("setWatchState");
            if (isWatched) {
                // Followed users get the grey text and the followed background, and the rest get
                // white text and the follow background.
                btn_add_follow.setBackgroundResource(R.drawable.shape_followed);
                btn_add_follow.setText(R.string.followed);
                btn_add_follow.setTextColor(context.getResources().getColor(R.color.color_a6a6a6));
            } else {
                btn_add_follow.setBackgroundResource(R.drawable.shape_no_follow);
                btn_add_follow.setText(context.getText(R.string.follow));
                btn_add_follow.setTextColor(context.getResources().getColor(R.color.white));
                Ku6Log.e("setWatchState" + "  false");
            }
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_recommendname, tv_recommed_num;
        public Button btn_addwatch;
        public ImageView iv_icon;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // The casts assume these ids in item_addwatch_recommend are the matching widget types,
            // otherwise construction throws ClassCastException.
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_recommendname = (TextView) itemView.findViewById(R.id.tv_recommendname);
            tv_recommed_num = (TextView) itemView.findViewById(R.id.tv_recommed_num);
            btn_addwatch = (Button) itemView.findViewById(R.id.btn_addwatch);

        }
    }

}
