/*
 * Lists watched videos from mVideoInfolist in a single view type, with a cover, title, owner,
 * duration and play count on each row. setSubDataInfo replaces the list and addSubDataInfo appends
 * to it, and both refresh the whole adapter. The public isEdit flag shows or hides each row's
 * delete button on the next bind. Clicks go to the UploadOnClickListener: delete sends the
 * position as a string, a card tap sends the cover path, and a long press sends the position, each
 * with the video id.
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

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;

import java.util.List;

public class RvHistoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  private UploadOnClickListener mOnClickListener;
  public List<PodCastVideoData> mVideoInfolist = null;
  /**
   * Read only during binding, so changing it takes effect after the caller notifies the adapter.
   */
  public Boolean isEdit = false;
  private String vid = null;

  public RvHistoryVideoAdapter(Context context) {
    this.mContext = context;
  }

  public class LinearVH extends BaseRvViewHolder {
    private TextView tvTitleHot;
    private TextView mVideotime;
    private TextView mPlaytime;
    private ImageView imgCoverHot;
    private RelativeLayout cardViewHot;
    private RelativeLayout rl_delete;
    private TextView tv_owername;

    public LinearVH(View itemView) {
      super(itemView);
      tvTitleHot = (TextView) itemView.findViewById(R.id.tv_tittle);
      rl_delete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
      tv_owername = (TextView) itemView.findViewById(R.id.tv_owername);
      mVideotime = (TextView) itemView.findViewById(R.id.tv_videotime);
      mPlaytime = (TextView) itemView.findViewById(R.id.tv_playnum);
      imgCoverHot = (ImageView) itemView.findViewById(R.id.iv_rv_pic);
      cardViewHot = (RelativeLayout) itemView.findViewById(R.id.ac_fragment_re_card_view);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.rv_item_historyvideo, parent, false);
    return new LinearVH(v);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    // Rows stay unbound while the list is empty or no listener has been set, so the listener
    // should be set before data arrives.
    if (mVideoInfolist == null || mVideoInfolist.size() <= 0) return;
    if (position >= mVideoInfolist.size() || mOnClickListener == null) return;
    PodCastVideoData videoData = mVideoInfolist.get(position);
    LinearVH vh = (LinearVH) holder;
    vh.tv_owername.setText(videoData.getNick());
    if (videoData.getNum_play() != null) {
      // The play count is parsed from its string form and formatted by Tools.getFormNum before the
      // "次播放" suffix is added. A non-numeric value would throw.
      vh.mPlaytime.setText(Tools.getFormNum(Integer.parseInt(videoData.getNum_play() + "")) + "次播放");
    }
    vh.tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
    vh.mVideotime.setText(mVideoInfolist.get(position).getVideotime_f());
    Glide.with(mContext)
        .load(mVideoInfolist.get(position).getPicpath())
        .centerCrop()
        .crossFade()
        .into(vh.imgCoverHot);
    Ku6Log.e("video", "path=" + mVideoInfolist.get(position).getPicpath());

    if (isEdit) {
      vh.rl_delete.setVisibility(View.VISIBLE);
    } else {
      vh.rl_delete.setVisibility(View.GONE);
    }

    // Each closure keeps the position from bind time, and the size check stops a stale position
    // from reading past a shrunk list.
    vh.rl_delete.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mOnClickListener != null
            && mVideoInfolist != null
            && mVideoInfolist.size() > position
            && mVideoInfolist.get(position) != null) {
          // The delete key is the position as text, such as "2" for the third row.
          mOnClickListener.onClick(v, position + "", mVideoInfolist.get(position).getVid());
        }
      }
    });
    vh.cardViewHot.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mOnClickListener != null
            && mVideoInfolist != null
            && mVideoInfolist.size() > position
            && mVideoInfolist.get(position) != null) {
          // A normal tap uses the cover path as its key, so the listener can tell it apart from a
          // delete.
          mOnClickListener.onClick(v, mVideoInfolist.get(position).getPicpath(), mVideoInfolist.get(position).getVid());
        }
      }
    });
    vh.cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        if (mOnClickListener != null
            && mVideoInfolist != null
            && mVideoInfolist.size() > position
            && mVideoInfolist.get(position) != null) {
          mOnClickListener.onItemLongClick(view, position, mVideoInfolist.get(position).getVid());
        }
        // Returning true consumes the long press.
        return true;
      }
    });
  }

  public void setOnClickListener(UploadOnClickListener mOnClickListener) {
    this.mOnClickListener = mOnClickListener;
  }

  @Override public int getItemCount() {
    return mVideoInfolist == null ? 0 : (mVideoInfolist.size());
  }

  public void setSubDataInfo(List<PodCastVideoData> mVideoInfolist) {
    this.mVideoInfolist = mVideoInfolist;
    notifyDataSetChanged();
  }

  public void addSubDataInfo(List<PodCastVideoData> mVideoInfolist) {
    if (this.mVideoInfolist == null) {
      this.mVideoInfolist = mVideoInfolist;
    } else {
      // Appends into the list the adapter already holds, which is the caller's list object stored
      // on the first set.
      this.mVideoInfolist.addAll(mVideoInfolist);
    }
    notifyDataSetChanged();
  }
}
