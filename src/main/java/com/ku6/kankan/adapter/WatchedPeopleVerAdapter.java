/*
 * Lists the users the current user follows, each with avatar, nick, signature and a "followed"
 * button. Pressing the button checks connectivity and asks the server to unfollow. On success it
 * records the id in BaseApplication.mWatchCancleStateChange, removes the row and refreshes the
 * list. The last row shows a footer: load-more when the list size is a multiple of 20, loaded-all
 * otherwise. setSubDataInfo appends each further page.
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

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.LoadMoreView;

import java.util.List;

import retrofit2.Call;

/**
 * 我关注的人（竖向列表）：点“已关注”取消关注并移出列表
 */
public class WatchedPeopleVerAdapter extends RecyclerView.Adapter<WatchedPeopleVerAdapter.ItemViewHolder> {

    public List<WatchedPeopleEntity> list = null;
    private Context context;

    public WatchedPeopleVerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mywatch_people, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, int position) {
        // Skips binding for positions past the end of the list.
        if (list == null || position > list.size() - 1) {
            return;
        }
        final WatchedPeopleEntity people = list.get(position);
        GlideUtils.LoadCircleImageNoCircle(context, people.getIcon(), viewHolder.iv_icon);
        viewHolder.tv_username.setText(people.getNick());
        // An empty signature falls back to a fixed placeholder line.
        viewHolder.tv_fans_count.setText(Tools.isEmptyString(people.getSignature()) ? "这个人很懒，什么也没有留下" : people.getSignature());
        viewHolder.btn_addwatch.setText(R.string.followed);
        viewHolder.btn_addwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelWatch(people);
            }
        });
        // 最后一项：整页时显示加载更多，否则显示已全部加载
        if (position + 1 == getItemCount()) {
            viewHolder.mLmv_loadMore.setVisibility(View.VISIBLE);
            // A size that is a multiple of 20 is read as full pages, so more may exist. For
            // example, 40 items show load-more and 37 show loaded-all.
            if (getItemCount() % 20 == 0) {
                viewHolder.mLmv_loadMore.showLoadMore();
                viewHolder.mLmv_loadMore.hideLoadedAll();
            } else {
                viewHolder.mLmv_loadMore.showLoadedAll();
                viewHolder.mLmv_loadMore.hideLoadMore();
            }
        } else {
            viewHolder.mLmv_loadMore.setVisibility(View.GONE);
        }
    }

    private void cancelWatch(final WatchedPeopleEntity people) {
        // Without a connection, a toast is shown and no request is sent.
        if (!Tools.isConnected(context)) {
            ToastUtil.ToastMessageT(context, "网络不给力,请稍后再试");
            return;
        }
        // The same string id goes into both the request and the shared set of changed ids.
        final String userId = people.getUserid() + "";
        NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), userId).enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                // Recorded so other screens can learn, during this run, that this user was
                // unfollowed.
                BaseApplication.mWatchCancleStateChange.add(userId);
                // Removal is by object, so the right row goes even if rows moved while the request
                // was running.
                list.remove(people);
                notifyDataSetChanged();
                ToastUtil.ToastMessageT(context, "已取消关注");
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
                ToastUtil.ToastMessageT(context, "网络不给力，请稍后再试");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 第一次直接使用传入的列表，之后追加
     */
    public void setSubDataInfo(List<WatchedPeopleEntity> peopleList) {
        if (list == null) {
            list = peopleList;
        } else if (peopleList != null) {
            list.addAll(peopleList);
        }
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_username;
        public TextView tv_fans_count;
        public Button btn_addwatch;
        /**
         * Every row has a footer view; only the last row makes it visible.
         */
        private LoadMoreView mLmv_loadMore;

        public ItemViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_fans_count = (TextView) view.findViewById(R.id.tv_fans_count);
            btn_addwatch = (Button) view.findViewById(R.id.btn_addwatch);
            mLmv_loadMore = (LoadMoreView) view.findViewById(R.id.lmv_view);
        }
    }
}
