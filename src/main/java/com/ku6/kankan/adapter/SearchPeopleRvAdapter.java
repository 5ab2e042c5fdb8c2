/*
 * Lists user search results as rows with an avatar, a nickname, a follower count and a follow
 * button. Pages of SearchPeopleData are appended through setSubDataInfo. A follow-button tap
 * reaches an UploadOnClickListener as "addwatch" or "cancelwatch", depending on the user's
 * subscribed flag at tap time. A tap on the row opens PodCastPageActivity for that user's id. The
 * last row shows a LoadMoreView footer: "load more" when the item count is a multiple of 20,
 * otherwise "loaded all". Rows are filled only when a listener is set, so setOnClickListenr must
 * be called before the data is bound.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.SearchPeopleData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.LoadMoreView;

import java.util.List;

public class SearchPeopleRvAdapter extends RecyclerView.Adapter<SearchPeopleRvAdapter.ItemViewHolder> {

    /**
     * The first setSubDataInfo call adopts the caller's list object, and later calls append into
     * that same object.
     */
    public List<SearchPeopleData> list = null;
    UploadOnClickListener mUploadOnClickListener;
    Context context;

    public SearchPeopleRvAdapter(Context context) {
        this.context=context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_search_people, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // Same as position < list.size(); a null list shows nothing.
        if(list!=null&&position<=list.size()-1){
            // Without a listener nothing is bound, so a recycled holder keeps its previous
            // content.
            if(mUploadOnClickListener!=null) {
                GlideUtils.LoadCircleImageNoCircle(context,list.get(position).getIcon(),holder.iv_icon);
                holder.tv_username.setText(list.get(position).getNick());
                // The button carries its row position as a tag, so the listener receives it
                // through the view as well as the position argument.
                holder.btn_addwatch.setTag(position);
               setWatchState(list.get(position).isSubscribed(),context,holder.btn_addwatch);
                holder.tv_fans_count.setText(list.get(position).getNum_friends()+"人关注");
                holder.btn_addwatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The subscribed flag is read when the button is tapped, not when the row
                        // is bound, so the action follows the entity's current state.
                        if(!list.get(position).isSubscribed()){
                            Ku6Log.e("addwatch");
                            mUploadOnClickListener.onClick(view,"addwatch",position);
                        }else{
                            Ku6Log.e("cancelwatch");
                            mUploadOnClickListener.onClick(view,"cancelwatch",position);
                        }
                    }
                });
                holder.ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked again at tap time because the list may have changed between bind
                        // and click.
                        if(list!=null&&list.size()>position) {
                            PodCastPageActivity.startActivity(context, list.get(position).getUserid() + "");
                        }
                    }
                });

                //设置底部view
                if(position+1==getItemCount()) {
                    if(getItemCount()%20==0) {
                        holder.mLmv_loadMore.setVisibility(View.VISIBLE);
                        holder.mLmv_loadMore.showLoadMore();
                        holder.mLmv_loadMore.hideLoadedAll();
                    }else{
                        holder.mLmv_loadMore.setVisibility(View.VISIBLE);
                        holder.mLmv_loadMore.showLoadedAll();
                        holder.mLmv_loadMore.hideLoadMore();
                    }

                }else{
                    // Hiding the footer on every other row keeps a recycled former last row from
                    // carrying it.
                    holder.mLmv_loadMore.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public void setOnClickListenr(UploadOnClickListener mOnClickListener) {
        this.mUploadOnClickListener=mOnClickListener;
    }

    /**
     * If the first call passes null, the list stays null and the count stays zero; after that, a
     * null result only triggers a rebind.
     */
    public void setSubDataInfo(List<SearchPeopleData> result) {
        if(this.list==null){
            this.list=result;
        }else{
            if(result!=null)
                this.list.addAll(result);
        }
        notifyDataSetChanged();
    }

    /**
     * Styles the button as followed (grey text) or not followed (white text); with a null context
     * the view is left untouched.
     */
    public  void setWatchState(boolean state, Context context, TextView textView){
        if(context!=null) {
            Ku6Log.e("setWatchState");
            if (state) {
                textView.setBackgroundResource(R.drawable.shape_followed);
                textView.setText(R.string.followed);
                textView.setTextColor(context.getResources().getColor(R.color.color_a6a6a6));
            } else {
                textView.setBackgroundResource(R.drawable.shape_no_follow);
                textView.setText(context.getText(R.string.follow));
                textView.setTextColor(context.getResources().getColor(R.color.white));
                Ku6Log.e("setWatchState  false");
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_unwatch;
        public ImageView iv_icon;
        public TextView tv_username;
        public TextView tv_speak_content;
        public TextView btn_addwatch;
        public TextView tv_fans_count;
        public RelativeLayout ll_root;
        private LoadMoreView mLmv_loadMore;

        public ItemViewHolder(View view) {
            super(view);
            iv_icon =  (ImageView)view.findViewById(R.id.iv_icon);
            ll_root =  (RelativeLayout)view.findViewById(R.id.ll_root);
            tv_username = (TextView)view.findViewById(R.id.tv_username);
            tv_fans_count = (TextView)view.findViewById(R.id.tv_fans_count);
            btn_addwatch =  (TextView)view.findViewById(R.id.btn_addwatch);
            mLmv_loadMore = (LoadMoreView) view.findViewById(R.id.lmv_view);
        }

    }
}
