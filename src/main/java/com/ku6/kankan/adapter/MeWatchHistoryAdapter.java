/*
 * Shows the user's watch history as a list of video rows followed by one trailing "more" row. The
 * item count is the history size plus one. getItemViewType and onBindViewHolder both use the same
 * index test to tell a history row from the last row. Tapping a history row opens the video player
 * with that entry's id, picture, duration and title. Tapping the more row opens the full
 * watch-history screen.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.view.activity.WatchHistoryActivity;

import java.util.List;

public class MeWatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<PodCastVideoData> mList_History;
    /**
     * View-type codes: 0 for a history entry, 1 for the trailing "more" row.
     */
    private int TYPE_HISTORY = 0;
    private int TYPE_MORE = 1;

    public MeWatchHistoryAdapter(Context context, List<PodCastVideoData> mList_History) {
        this.mContext = context;
        this.mList_History = mList_History;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than the two codes falls through and returns null.
        BaseRvViewHolder viewholder = null;
        if (viewType == TYPE_HISTORY) {
            View Historyview = LayoutInflater.from(mContext).inflate(R.layout.item_watch_histrory, null, false);
            viewholder = new MeWatchHistoryViewHolder(Historyview);
        } else if (viewType == TYPE_MORE) {
            View Moreview = LayoutInflater.from(mContext).inflate(R.layout.item_mewatch_more, null, false);
            viewholder = new MoreHorder(Moreview);
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Indices 0 to size-1 are history entries and the next index is the more row; with 3
        // entries, positions 0, 1 and 2 are videos and position 3 is "more".
        if (position <= mList_History.size() - 1) {
            final PodCastVideoData tmp = mList_History.get(position);
            MeWatchHistoryViewHolder myViewHolder = (MeWatchHistoryViewHolder) viewHolder;
            myViewHolder.mTv_Video_total_time.setText(tmp.getVideotime_f());
            myViewHolder.mTv_Video_title.setText(tmp.getTitle());

            // Picture is center-cropped with a cross-fade, and a flat grey colour is shown if
            // loading fails.
            Glide.with(mContext).load(tmp.getPicpath()).centerCrop().crossFade().error(R.color.bg_808080).into(myViewHolder.mIv_Video_pic);
            myViewHolder.mCurrentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An entry with an empty or null vid cannot be played, so a toast is shown
                    // instead of opening the player.
                    if (TextUtils.isEmpty(tmp.getVid())){
                        ToastUtil.ToastMessage(mContext,"无效的视频id");
                        return;
                    }
                    DetailVideoPlayerActivity.startActivity(mContext, tmp.getVid(), tmp.getPicpath(), tmp.getVideotime_f(), tmp.getTitle());
                }
            });
        } else {
            MoreHorder moreviewholder = (MoreHorder) viewHolder;
            moreviewholder.mBtn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WatchHistoryActivity.startActivity(mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the more row, so the list must be non-null; an empty history still
        // yields a single row.
        return mList_History.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For an empty history, size-1 is -1, so position 0 is already TYPE_MORE.
        return position <= mList_History.size() - 1 ? TYPE_HISTORY : TYPE_MORE;

    }


    public class MeWatchHistoryViewHolder extends BaseRvViewHolder {
        private View mCurrentView;
        private ImageView mIv_Video_pic;
        private TextView mTv_Video_title;
        private TextView mTv_Video_total_time;

        public MeWatchHistoryViewHolder(View item) {
            super(item);
            // The whole row view is kept so that a tap anywhere on it opens the video.
            mCurrentView = item;
            mIv_Video_pic = (ImageView) item.findViewById(R.id.iv_video_pic);
            mTv_Video_title = (TextView) item.findViewById(R.id.tv_video_title);
            mTv_Video_total_time = (TextView) item.findViewById(R.id.tv_video_time);
        }
    }

    public class MoreHorder extends BaseRvViewHolder {
        private Button mBtn_more;

        public MoreHorder(View item) {
            super(item);
            mBtn_more = (Button) item.findViewById(R.id.btn_watch_more);

        }
    }
}
