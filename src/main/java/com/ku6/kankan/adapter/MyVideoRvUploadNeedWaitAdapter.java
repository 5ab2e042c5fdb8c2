/*
 * Shows a list of the user's uploaded videos and forwards taps on each row to an
 * UploadOnClickListener. The caller hands the list over with setSubDataInfo and must also register
 * a listener with setOnClickListener, because onBindViewHolder fills a row only once both are
 * present. For each row the title, cover, duration and a status line are bound. Videos with status
 * "20", "21" or "22" show a view count and upload time, and others show their status name. The
 * status also decides which tag the "more" button sends.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.VideoUploadingList;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

public class MyVideoRvUploadNeedWaitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only for loading images with Glide; held for the adapter's lifetime.
     */
    private Context mContext;

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind or count.
     */
    public List<VideoUploadingList> mVideoInfolist = null;

    private UploadOnClickListener mOnClickListener;

    private String vid = null;

    public MyVideoRvUploadNeedWaitAdapter(Context context) {

        this.mContext = context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_uploading, parent, false);
        return new LinearVH(view);

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // A row is filled only when the list is non-empty, the position is in range and a listener
        // has been registered; otherwise the holder keeps whatever a recycled row last showed.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && null != mOnClickListener && position <= mVideoInfolist.size() - 1 && null != mVideoInfolist) {
            final LinearVH vh = (LinearVH) holder;
            vh.tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
            Glide.with(mContext).load(mVideoInfolist.get(position).getPicpath()).centerCrop().into(vh.imgCoverHot);
            // These are the codes that getStatus maps to the approved text.
            if (mVideoInfolist.get(position).getStatus().equals("20") || mVideoInfolist.get(position).getStatus().equals("21") || mVideoInfolist.get(position).getStatus().equals("22")) {
                //审核通过
                vh.mPlay.setText(mVideoInfolist.get(position).getViewed() + "次观看  " + Tools.timeStampToTime_InOneDay_Or_Date((long) (mVideoInfolist.get(position).getUploadtime() * 1000d)));

            } else {
                vh.mPlay.setText("" + mVideoInfolist.get(position).getStatus_name());

            }

            vh.mVideotime.setText(mVideoInfolist.get(position).getVideotime());
            // Hidden on every bind so a recycled holder never shows a stale progress bar.
            vh.myProbar.setVisibility(View.INVISIBLE);


            // The listeners capture the bind-time position, so they read whatever item sits at
            // that index when tapped.
            vh.iv_choosemore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mVideoInfolist.get(position).getStatus().equals("20") || mVideoInfolist.get(position).getStatus().equals("21") || mVideoInfolist.get(position).getStatus().equals("22")) {
                        // The tag carries the position, so row 3 sends "choosemore3" and the
                        // listener must strip the prefix to recover it.
                        mOnClickListener.onClick(v, "choosemore" + position, mVideoInfolist.get(position));
                    } else {
                        mOnClickListener.onClick(v, "chooseSingleMore" + position, mVideoInfolist.get(position));
                    }


                }
            });

            vh.cardViewHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mOnClickListener.onClick(v, null, mVideoInfolist.get(position));

                }
            });

            vh.cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire.
                    mOnClickListener.onItemLongClick(v, position, mVideoInfolist.get(position));
                    return true;
                }
            });

        }

    }

    /**
     * 状态码转换为状态文字
     */

    private String getStatus(String code) {
        // A non-numeric code makes parseInt throw NumberFormatException, and any unlisted number
        // falls through to the empty string.
        int intcode = Integer.parseInt(code);
        switch (intcode) {
            case 0:
                return "待处理";
            case 1:
                return "转码中";
            case 10:
            case 11:
            case 12:
            case 13:
                return "待审核";
            case 20:
            case 21:
            case 22:
                return "审核通过";
            case -11:
                return "上传失败";
            case -10:
                return "转码失败";
            case -20:
                return "审核未通过";
            case -40:
                return "审核不通过";
            case -50:
                return "永久删除";
            case -30:
                return "用户直接删除";
            case -31:
                return "用户删除上传失败";
            case -32:
                return "用户删除转码失败";
            case -33:
                return "用户删除监控删除";
            case -34:
                return "用户删除必杀关键字删除";
            default:
                return "";

        }

    }


    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }

    /**
     * 展示信息
     */
    public void setSubDataInfo(List<VideoUploadingList> arrayList) {
        // Stores the caller's list itself and redraws every row, since there is no per-item diff.
        this.mVideoInfolist = arrayList;
        notifyDataSetChanged();
    }


    public class LinearVH extends BaseRvViewHolder {

        private TextView tvTitleHot, mPlaytime, mVideotime, mPlay;

        private ImageView imgCoverHot, iv_choosemore;

        private RelativeLayout cardViewHot;

        private ProgressBar myProbar;

        /**
         * Every child view is looked up once here so that binding only sets values.
         */
        public LinearVH(View itemView) {

            super(itemView);

            myProbar = findChildView(itemView, R.id.myprobar);

            tvTitleHot = findChildView(itemView, R.id.tv_tittle);

            mVideotime = findChildView(itemView, R.id.tv_videotime);
            mPlaytime = findChildView(itemView, R.id.tv_playnum);
            mPlay = findChildView(itemView, R.id.tv_play);
            imgCoverHot = findChildView(itemView, R.id.iv_rv_pic);
            iv_choosemore = findChildView(itemView, R.id.iv_choosemore);
            cardViewHot = findChildView(itemView, R.id.ac_fragment_re_card_view);


        }
    }

    public void setOnClickListener(UploadOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

}
