/*
 * Shows one comment and its replies in a RecyclerView: row 0 is the main comment set by
 * setMainReply, and every later row is a reply from stickyExampleModels, shifted by one. The
 * setters only store state and never call notify, so the caller must refresh after setMainReply,
 * setReplyCommentList, setGood or clear. Every click is passed to the UploadOnClickListener with a
 * string action key such as "zan_comment", "reply" or "report". Clicks call that listener without
 * a null check, so it must be set before rows are shown. Replies are grouped under section
 * headers, and each row is tagged with its header role.
 */
package com.ku6.kankan.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ku6.emojilibrary.utils.SpanStringUtils;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.StickyCommentListEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter {

  public List<StickyCommentListEntity> stickyExampleModels;
  /**
   * Drives the like state of the main comment when it is bound. It is set from outside by setGood
   * and becomes true once the user likes the main comment here, so a rebind keeps the red count.
   */
  private boolean good = false;
  UploadOnClickListener mUploadOnClickListener;
  // 此类记录上/下/无 头部的数值
  public final static int FIRST_STICKY_VIEW = 1;
  public final static int HAS_STICKY_VIEW = 2;
  public final static int NONE_STICKY_VIEW = 3;
  // 此变量通知布局显示类型
  private int MAINVIEWTYPE = Integer.valueOf(11);
  private int LISTVIEWTYPE = 12;
  Context context;
  private List<CommentListEntity> mCommentList;
  List<CommentListEntity> List;
  private CommentListEntity CommentListEntity;

  public ReplyListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Holds the views of one reply row, including the sticky header text shown above the first reply
   * of each group.
   */
  public class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_nick;
    public TextView tv_commentinfo;
    public TextView tv_time;
    public TextView tv_zan_num;
    public ImageView iv_good;
    public ImageView iv_headicon;
    public LinearLayout ll_comment_ower;
    public TextView tvStickyHeader;
    public TextView tv_commentback;
    private TextView tv_delete_reply;
    private LottieAnimationView mLottieView;

    public ItemViewHolder(View itemView) {
      super(itemView);
      tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
      tvStickyHeader = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
      tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
      tv_delete_reply = (TextView) itemView.findViewById(R.id.tv_delete_reply);
      tv_commentinfo = (TextView) itemView.findViewById(R.id.tv_commentinfo);
      tv_commentback = (TextView) itemView.findViewById(R.id.tv_commentback);
      tv_time = (TextView) itemView.findViewById(R.id.tv_time);
      iv_headicon = (ImageView) itemView.findViewById(R.id.iv_headicon);
      iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
      mLottieView = (LottieAnimationView) itemView.findViewById(R.id.lottieView);
    }
  }

  /**
   * Holds the views of the main comment row at position 0. That row also shows a like-people count
   * and a report button.
   */
  public class replyMainComment extends RecyclerView.ViewHolder {

    private TextView tv_nick;
    private TextView tv_commentinfo;
    private TextView tv_time;
    private TextView tv_zan_num;
    private TextView tv_zan_peoplenum;
    private TextView tv_report;
    private ImageView iv_good;
    private ImageView iv_headicon;
    private RelativeLayout cardViewHot;
    private TextView tv_replay_num;
    private LottieAnimationView mLottieView;

    public replyMainComment(View itemView) {
      super(itemView);
      tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
      tv_commentinfo = (TextView) itemView.findViewById(R.id.tv_commentinfo);
      tv_time = (TextView) itemView.findViewById(R.id.tv_time);
      tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
      tv_zan_peoplenum = (TextView) itemView.findViewById(R.id.tv_zan_peoplenum);
      tv_report = (TextView) itemView.findViewById(R.id.tv_report);
      iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
      iv_headicon = (ImageView) itemView.findViewById(R.id.iv_headicon);
      cardViewHot = (RelativeLayout) itemView.findViewById(R.id.ac_fragment_re_card_view);
      mLottieView = (LottieAnimationView) itemView.findViewById(R.id.lottieView);
    }
  }


  /**
   * Inflates the main-comment layout for MAINVIEWTYPE. Every other type gets the reply layout, so
   * any new view type would silently fall into the else branch.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == MAINVIEWTYPE) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_videocomment_maincomment, parent, false);
      return new replyMainComment(itemView);
    } else {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_commentdetail_reply, parent, false);
      return new ItemViewHolder(itemView);
    }
  }

  /**
   * Only position 0 is the main comment, which is why reply data is always read at position - 1.
   */
  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return MAINVIEWTYPE;
    } else {
      return LISTVIEWTYPE;
    }
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    // When CommentListEntity has not been set, row 0 is still counted by getItemCount but is left
    // unbound.
    if (holder instanceof replyMainComment && CommentListEntity != null) {
      final replyMainComment holders = (replyMainComment) holder;
      holders.tv_nick.setText(CommentListEntity.getUname() + "");
      holders.tv_nick.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PodCastPageActivity.startActivity(context, CommentListEntity.getUid() + "");
        }
      });
      holders.iv_headicon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PodCastPageActivity.startActivity(context, CommentListEntity.getUid() + "");
        }
      });
      holders.tv_zan_peoplenum.setText("·" + CommentListEntity.getLike_count() + "人赞过");
      holders.tv_zan_peoplenum.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mUploadOnClickListener.onClick(v, "zan_people", CommentListEntity);
        }
      });
      holders.tv_commentinfo.setText(
          SpanStringUtils.getEmotionContent(context, holders.tv_commentinfo,
              CommentListEntity.getContent() + ""));
      // Converts the creation timestamp through its string form into a month/day hour:minute
      // label.
      holders.tv_time.setText(Tools.timeStampToTime(CommentListEntity.getCtime() + "", "MM月dd日 HH:mm"));
      holders.tv_zan_num.setText(CommentListEntity.getLike_count() + "");
      // The like state of the main row comes from the adapter-wide good flag, not from the
      // entity's has_like.
      if (good) {
        holders.iv_good.setSelected(good);
        holders.tv_zan_num.setTextColor(context.getResources().getColor(R.color.red_FF4237));
      } else {
        holders.tv_zan_num.setTextColor(context.getResources().getColor(R.color.black_9b9b9b));
        holders.iv_good.setSelected(false);
      }
      // Assumes context is an Activity. The avatar load is skipped once that Activity is
      // finishing.
      if (!((Activity) context).isFinishing() && CommentListEntity.getUhead() != null) {
        GlideUtils.LoadCircleImageGreyE8(context, CommentListEntity.getUhead(), holders.iv_headicon);
      }
      // Recycled holders keep their LottieAnimationView, so old listeners are removed first.
      // Otherwise each bind would add another end listener.
      holders.mLottieView.removeAllAnimatorListeners();
      holders.mLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          ((replyMainComment) holder).mLottieView.setVisibility(View.INVISIBLE);
          ((replyMainComment) holder).iv_good.setVisibility(View.VISIBLE);
        }
      });

      // The red count colour stands in for the liked state, so the check reads the TextView colour
      // rather than any entity flag.
      holders.iv_good.setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          // the red count color marks a comment that has already been liked
          if (((replyMainComment) holder).tv_zan_num.getCurrentTextColor() != context.getResources()
              .getColor(R.color.red_FF4237)) {
            ((replyMainComment) holder).tv_zan_num.setTextColor(context.getResources().getColor(R.color.red_FF4237));
            ((replyMainComment) holder).mLottieView.setVisibility(View.VISIBLE);
            ((replyMainComment) holder).iv_good.setVisibility(View.GONE);
            ((replyMainComment) holder).mLottieView.playAnimation();

            // The new count is parsed from the displayed text, not from the entity. For example, a
            // count showing "5" becomes 6, and that 6 is written to both the label and the entity.
            // Text that is not a plain integer would throw here.
            int likeCount = Integer.parseInt(((replyMainComment) holder).tv_zan_num.getText().toString());
            likeCount += 1;
            ((replyMainComment) holder).tv_zan_num.setText(likeCount + "");
            CommentListEntity.setLike_count(likeCount);

            ((replyMainComment) holder).iv_good.setSelected(true);
            // The listener receives the comment id with the "zan_comment" key. The local state is
            // changed before any result comes back.
            mUploadOnClickListener.onClick(v, "zan_comment", CommentListEntity.getCid());
            CommentListEntity.setHas_like(true);
            // Set so that a later rebind of row 0 still shows the liked colour and selection.
            good = true;
          } else {
            ((replyMainComment) holder).iv_good.setSelected(true);
            ToastUtil.ToastMessageT(context, "您已赞过");
          }
        }
      });
      holders.tv_report.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mUploadOnClickListener.onClick(v, "report", CommentListEntity);
        }
      });
    } else if (holder instanceof ItemViewHolder && stickyExampleModels != null) {

      // Reply at adapter position p is element p - 1. For example, position 1 reads element 0.
      final StickyCommentListEntity stickyExampleModel = stickyExampleModels.get(position - 1);
      final ItemViewHolder itemHolder = (ItemViewHolder) holder;
      itemHolder.tv_nick.setText(stickyExampleModel.getmCommentListEntity().getUname());
      itemHolder.tv_zan_num.setText(stickyExampleModel.getmCommentListEntity().getLike_count() + "");
      itemHolder.tv_commentinfo.setText(
          SpanStringUtils.getEmotionContent(context, itemHolder.tv_commentinfo,
              stickyExampleModel.getmCommentListEntity().getContent()));
      itemHolder.tv_time.setText(Tools.timeStampToTime(stickyExampleModel.getmCommentListEntity().getCtime() + "",
          "MM月dd日 HH:mm"));
      GlideUtils.LoadCircleImageGreyE8(context, stickyExampleModel.getmCommentListEntity().getUhead(),
                itemHolder.iv_headicon);
      itemHolder.tv_nick.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PodCastPageActivity.startActivity(context, stickyExampleModel.getmCommentListEntity().getUid() + "");
        }
      });
      itemHolder.iv_headicon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PodCastPageActivity.startActivity(context, stickyExampleModel.getmCommentListEntity().getUid() + "");
        }
      });
      // The delete button is shown instead of the reply button only when a user is logged in and
      // the reply's uid, in string form, equals the logged-in uid.
      if (LocalDataManager.getInstance().isLogin() && ((stickyExampleModel.getmCommentListEntity().getUid()) + "").equals(
          LocalDataManager.getInstance().getLoginInfo().getUid())) {
        itemHolder.tv_delete_reply.setVisibility(View.VISIBLE);
        itemHolder.tv_commentback.setVisibility(View.GONE);
      } else {
        itemHolder.tv_commentback.setVisibility(View.VISIBLE);
        itemHolder.tv_delete_reply.setVisibility(View.GONE);
      }

      if (stickyExampleModel.getmCommentListEntity().getHas_like()) {
        itemHolder.iv_good.setSelected(stickyExampleModel.getmCommentListEntity().getHas_like());
        itemHolder.tv_zan_num.setTextColor(context.getResources().getColor(R.color.red_FF4237));
      } else {
        itemHolder.iv_good.setSelected(stickyExampleModel.getmCommentListEntity().getHas_like());
        itemHolder.tv_zan_num.setTextColor(context.getResources().getColor(R.color.black_9b9b9b));
      }
      // Position 1 is the first reply and always shows its header. Any later reply shows a header
      // only when its sticky text differs from the previous reply's, read at position - 2. For
      // example, with sticky values A, A, B, positions 1 and 3 show headers and position 2 does
      // not.
      if (position == 1) {
        itemHolder.tvStickyHeader.setVisibility(View.VISIBLE);
        itemHolder.tvStickyHeader.setText(stickyExampleModel.sticky);
        itemHolder.itemView.setTag(FIRST_STICKY_VIEW);
      } else if (!TextUtils.equals(stickyExampleModel.sticky, stickyExampleModels.get(position - 2).sticky)) {
        itemHolder.tvStickyHeader.setVisibility(View.VISIBLE);
        itemHolder.tvStickyHeader.setText(stickyExampleModel.sticky);
        itemHolder.itemView.setTag(HAS_STICKY_VIEW);
      } else {
        itemHolder.tvStickyHeader.setVisibility(View.GONE);
        itemHolder.itemView.setTag(NONE_STICKY_VIEW);
      }
      itemHolder.mLottieView.removeAllAnimatorListeners();
      itemHolder.mLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          ((ItemViewHolder) holder).mLottieView.setVisibility(View.INVISIBLE);
          ((ItemViewHolder) holder).iv_good.setVisibility(View.VISIBLE);
        }
      });
      // Puts the group's sticky text on the row view, as well as the header tag set above.
      itemHolder.itemView.setContentDescription(stickyExampleModel.sticky);
      itemHolder.iv_good.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Unlike the main row, a reply treats its selected state as already liked. The selection
          // is restored from has_like on every bind.
          if (((ItemViewHolder) holder).iv_good.isSelected()) {
            ToastUtil.ToastMessageT(context, "您已赞过");
            ((ItemViewHolder) holder).iv_good.setSelected(true);
          } else {
            ((ItemViewHolder) holder).mLottieView.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).iv_good.setVisibility(View.GONE);
            ((ItemViewHolder) holder).mLottieView.playAnimation();
            ((ItemViewHolder) holder).iv_good.setSelected(true);
            ((ItemViewHolder) holder).tv_zan_num.setTextColor(context.getResources().getColor(R.color.red_FF4237));
            ((ItemViewHolder) holder).tv_zan_num.setText((Integer.parseInt(
                ((ItemViewHolder) holder).tv_zan_num.getText().toString()) + 1) + "");
            mUploadOnClickListener.onClick(v, "zan_comment_reply", stickyExampleModel.getmCommentListEntity());
            stickyExampleModel.getmCommentListEntity()
                .setLike_count(1 + stickyExampleModel.getmCommentListEntity().getLike_count());
            stickyExampleModel.getmCommentListEntity().setHas_like(true);

          }
        }
      });
      itemHolder.tv_commentback.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mUploadOnClickListener.onClick(v, "reply", stickyExampleModel.getmCommentListEntity());
        }
      });
      itemHolder.tv_delete_reply.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Delete uses the adapter position as its action key. For example, the reply at position
          // 3 sends "3" with its entity, so the listener must turn numeric keys into a delete
          // request.
          mUploadOnClickListener.onClick(v, position + "", stickyExampleModel.getmCommentListEntity());
        }
      });
    }
  }

  public void setmUploadOnClickListener(UploadOnClickListener mUploadOnClickListener) {
    this.mUploadOnClickListener = mUploadOnClickListener;
  }

  /**
   * Stores the caller's list itself. Changes to it show only after the caller notifies the
   * adapter.
   */
  public void setReplyCommentList(List<StickyCommentListEntity> List) {
    stickyExampleModels = List;
  }

  /**
   * Always counts the main comment row. For example, 4 replies give 5 rows, and a null list gives
   * 1.
   */
  @Override public int getItemCount() {
    return stickyExampleModels != null ? stickyExampleModels.size() + 1 : 1;
  }

  public void setMainReply(CommentListEntity CommentListEntity) {
    this.CommentListEntity = CommentListEntity;
  }

  /**
   * Drops the replies so the count falls back to 1. No notify is sent.
   */
  public void clear() {
    stickyExampleModels = null;
  }

  public void setGood(boolean good) {
    this.good = good;
  }
}
