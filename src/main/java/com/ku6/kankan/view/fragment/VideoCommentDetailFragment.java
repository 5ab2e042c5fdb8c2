/*
 * Shows one comment and its paged replies in a fragment, with actions to reply, like, report and
 * delete. newInstance stores either a comment object or a comment id string as arguments, and
 * onCreate reads them back. doBusiness then sets the static cid and calls requestReplyCommentList,
 * and scrolling to the bottom raises pageNo to fetch and append the next page into allRelpy.
 * Sending a reply, deleting through requestCommentDelete, or an EventBus string
 * "requestCommentReply" reloads from page 1 through requestReplyCommentListAfterReply. Every
 * request is added to NetRequestCallList before it is enqueued, and EventBus delivery is limited
 * to the span between onStart and onStop.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ReplyListAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChangeSignEntityData;
import com.ku6.kankan.entity.CommentHotAndALLEntity;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.VideoCommentBackEntity;
import com.ku6.kankan.entity.VideoDetailInfoEntity;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.interf.MutilDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LoginUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.KeyMapDailog;
import com.ku6.kankan.widget.ReportCommentsDialogForMuti;
import com.ku6.kankan.widget.SerCheckBox;
import com.ku6.kankan.widget.WrapContentLinearLayoutManager;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCommentDetailFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView rv_comment;
    WrapContentLinearLayoutManager mLayoutManager;
    /**
     * Static, so every instance of this fragment shares it; the last doBusiness call wins. Both
     * list requests and requestSendReplyComment send it as the parent comment id.
     */
    static int cid;
    private static String CID = "cid";
    /**
     * These keys are written by the newInstance overloads and read in onCreate; renaming a key on
     * one side only makes that argument arrive as null.
     */
    private static String COMMENTLISTENTITY = "CommentListEntity";
    private static String VID = "vid";
    private static String COMMENTID = "CommentId";
    private static String COMMENTMCHECKBOX = "mCheckBox";
    private String mCommentId; //点击好友消息带过来的commentId
    private ReplyListAdapter mDetailAdapter;
    private String mCId = null;
    private CommentListEntity mCommentListEntity = null;
    private String mVid = null;
    private RelativeLayout rl_title;//要拦截事件，防止点击穿透用的
    /**
     * One-based page index. It is raised before loading more, lowered again when a page comes back
     * empty or the request fails, and reset to 1 on a full reload.
     */
    private int pageNo = 1;
    private ImageView iv_closecomment;
    private AlertDialog deleteMyCommentDialog;
    /**
     * The reply input dialog shown most recently; requestSendReplyComment hides and dismisses it
     * whatever the outcome.
     */
    private KeyMapDailog dialog;
    /**
     * Replies gathered across pages. It is appended in requestReplyCommentList, replaced on a
     * page-1 reload, and pruned by cid in deleteMyselfReply.
     */
    private List<CommentListEntity> allRelpy = null; //存储所有单个评论的集合
    private TextView tv_nick;
    private TextView tv_time;
    private ImageView iv_headicon;
    private TextView tv_zan_num;
    private SerCheckBox mGoodInBottom;
    private Bundle bundle;

    static VideoCommentDetailFragment instance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and doBusiness then loads nothing.
        if (getArguments() != null) {
            // The object-based newInstance fills this and leaves mCommentId null; the string-based
            // one does the reverse, which is how doBusiness tells the two entry paths apart.
            mCommentListEntity = (CommentListEntity) getArguments().getSerializable(COMMENTLISTENTITY);
            mVid = getArguments().getString(VID);
            mCommentId = getArguments().getString(COMMENTID);// 点击好友消息时带过来的commentId
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_commentdetail;
    }

    @Override
    public void initView(View view) {
        VideoDetailInfoEntity mDetailData = new VideoDetailInfoEntity();
        rv_comment = view.findViewById(R.id.rv_comment);
        iv_closecomment = view.findViewById(R.id.iv_closecomment);
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_comment.setLayoutManager(mLayoutManager);
        mDetailAdapter = new ReplyListAdapter(getActivity());

        rl_title = view.findViewById(R.id.rl_title);
        rl_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has settled on the last adapter position. For
                // example, with 21 items and lastVisibleItem 20, pageNo goes from 1 to 2 and page
                // 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mDetailAdapter.getItemCount()) {
                    Ku6Log.e("lastVisibleItem =if=");
                    pageNo++;
                    requestReplyCommentList();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Ku6Log.e("lastVisibleItem =onScrolled=");
                // Recorded on every scroll step because onScrollStateChanged itself gets no
                // position; the field starts at 0 until the first scroll.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        iv_closecomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCommentFragment();
            }
        });

        // The adapter reports actions as a type string plus data. "reply" opens the reply dialog
        // for that reply's author, the two "zan" types send likes, and "report" opens the reason
        // picker. Any other string is taken as an adapter position for deletion.
        mDetailAdapter.setmUploadOnClickListener(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String type, Object data) {
                Ku6Log.e(TAG, "type==" + type);
                if (type.equals("reply")) {//点击回复
                    CommentListEntity mEntity = (CommentListEntity) data;
                    String name = mEntity.getUname();
                    String commentCid = mEntity.getCid() + "";
                    // The tapped reply's cid travels as the extra argument of the send request,
                    // while the static cid stays the parent id.
                    showReplyCommentDialog(name, commentCid);
                } else if (type.equals("zan_comment_reply")) {
                    CommentListEntity mCommentListEntity = (CommentListEntity) data;
                    requestCommentZan(mCommentListEntity.getCid() + "");
                } else if (type.equals("zan_comment")) {
                    Ku6Log.e("zan_commentMain==" + mCommentListEntity + "");
                    // Here data itself is turned into the cid string, unlike the reply types,
                    // which cast data to CommentListEntity.
                    requestCommentZanMain(data + ""); //主评论的点赞通知
                } else if (type.equals("report")) {//点击举报
                    ReportCommentsDialogForMuti mDialog = new ReportCommentsDialogForMuti(getActivity());
                    mDialog.CreateDialog();
                    mDialog.show();
                    mDialog.setMutilDialogClickLinster(new MutilDialogClickLinster() {
                        @Override
                        public void complete(String reportType) {
                            requestCommentReport(((CommentListEntity) data).getCid() + "", reportType); //评论举报
                        }
                    });
                } else {
                    try {
                        // A type that is not a number throws in parseInt, and a data object of the
                        // wrong type throws in the cast; both are caught, so such clicks do
                        // nothing.
                        showDeleteDialog(Integer.parseInt(type), (CommentListEntity) data);
                    } catch (Exception e) {
                    }

                }

            }

            @Override
            public void onItemClick(View view, int position, boolean isLongClick, Object data) {

            }

            /**
             * 长按事件
             * @param view
             * @param position
             * @param data
             */
            @Override
            public void onItemLongClick(View view, int position, Object data) {
            }

            @Override
            public void onItemSubViewClick(View view, int position) {
            }
        });
        rv_comment.setAdapter(mDetailAdapter);

    }


    private int lastVisibleItem = 0;

    /**
     * 点赞主评论通知
     */
    private void requestCommentZanMain(String zanCid) {
        // Likes the main comment. On a "success" message the local mCommentListEntity is marked
        // liked and its count is raised by one (5 becomes 6), without notifying the adapter. Any
        // other message with a body is shown as a toast, and a failure is silent.
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().requestCommentZan(Tools.getPhoneTag(getActivity()), Tools.getUidorNull(), zanCid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().equals("success")) {
                    if (mCommentListEntity != null) {
                        mCommentListEntity.setHas_like(true);
                        mCommentListEntity.setLike_count(mCommentListEntity.getLike_count() + 1);//点赞数加一
                    }
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
            }
        });
    }

    /**
     * 删除dialog
     */
    private void showDeleteDialog(Integer position, CommentListEntity data) {
        // The middle button is hidden and only the right "确定" button acts; the left and middle
        // handlers are empty, so dismissing does nothing.
        new CustomDialog(getActivity())
                .title("提示")
                .setMessage("确认删除此内容？")
                .threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE)
                .threeButtonText("", "", "确定")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View view, String text) {
                    }

                    @Override
                    public void onClickMid(View view, String text) {
                    }

                    @Override
                    public void onClickRight(View view, String text) {
                        deleteMyselfReply(position, data);
                    }
                })
                .show();
    }

    /**
     * 删除自己的评论
     *
     * @param position   当前位置
     * @param myCommentListEntity 需要回调的数据
     */
    private void deleteMyselfReply(Integer position, CommentListEntity myCommentListEntity) {
        // Deletes using the uid and access token from stored login info. On code "200" the row is
        // removed locally instead of reloading the list.
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().commentDelete(myCommentListEntity.getCid() + "", LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // The adapter position is one ahead of the index in stickyExampleModels; for
                    // example, position 3 removes element 2.
                    mDetailAdapter.stickyExampleModels.remove(position - 1);
                    if (allRelpy != null) {
                        // Walks backwards so each removal shifts only indices that were already
                        // checked. Cids are compared as strings, and every matching entry is
                        // dropped.
                        for (int i = allRelpy.size() - 1; i >= 0; i--) {
                            if ((allRelpy.get(i).getCid() + "").equals(myCommentListEntity.getCid() + "")) {
                                allRelpy.remove(i);
                            }
                        }
                    }
                    mDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // The passed comment is shown at once, before any network reply. A missing vid stops here
        // with a toast, so no replies are requested.
        if (mCommentListEntity != null) { //说明是点击视频页的评论进入的详情页
            mDetailAdapter.setMainReply(mCommentListEntity);
            mDetailAdapter.setGood(mCommentListEntity.getHas_like());//把主评论的点赞字段，告知adapter，数字字段无需告知
            mDetailAdapter.notifyDataSetChanged();
            if (mVid == null) {
                ToastUtil.ToastMessageT(getActivity(), "vid获取失败");
                return;
            }
            cid = mCommentListEntity.getCid();
            requestReplyCommentList();
        } else if (mCommentId != null) {//说明是从好友消息那边点击进入的
            // On this path the main comment comes from the first list response. A non-numeric id
            // string throws NumberFormatException here.
            cid = Integer.parseInt(mCommentId);

            requestReplyCommentList();
        }
    }

    /**
     * 接收消息处理事件
     *
     * @param str
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        // Only this exact string triggers a reload, and it runs on the main thread because of the
        // subscription mode.
        if (str.equals("requestCommentReply")) {
            requestReplyCommentListAfterReply();
        }

    }


    /**
     * 删除评论
     *
     * @param position    当前被点击删除的位置
     * @param commentCid 当前被点击删除的cid，为了利用ID进行准确删除
     */
    private void requestCommentDelete(int position, String commentCid) {
        // Unlike deleteMyselfReply, a code "200" here shows a toast and reloads page 1 from the
        // server instead of editing the list locally.
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().commentDelete(commentCid, LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    ToastUtil.ToastMessageT(getActivity(), "删除成功");
                    requestReplyCommentListAfterReply();
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {
            }
        });
    }

    /**
     * 评论举报
     *
     * @param commentCid 被举报的评论cid
     * @param reason     被举报的理由
     */
    private void requestCommentReport(String commentCid, String reason) {
        // A toast appears only for a "success" message; other responses and failures pass
        // silently.
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().commentReport(Tools.getUidorNull(), reason, commentCid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().equals("success")) {
                    ToastUtil.ToastMessageT(getActivity(), "举报成功");
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {

            }
        });
    }

    /**
     * 小评论的点赞 ，复用接口
     *
     * @param zanCid
     */
    private void requestCommentZan(String zanCid) {
        // Likes a reply. Success changes nothing here, while a non-success body shows its message
        // as a toast.
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().requestCommentZan(Tools.getPhoneTag(getActivity()), Tools.getUidorNull(), zanCid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().equals("success")) {
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {

            }
        });
    }


    /**
     * 评论回复后重新请求评论回复列表
     */
    public void requestReplyCommentListAfterReply() {
        // Reloads page 1 with page size "20", sending the uid only when logged in. On code "200"
        // with a non-empty reply list, it replaces allRelpy, which drops any appended pages. An
        // empty list leaves the current display as it was, and the main comment is not refreshed.
        pageNo = 1;//重新请求数据进行点击后置为1
        String uid = null;
        if (LocalDataManager.getInstance().isLogin()) {
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Call<ResponseDateT<CommentHotAndALLEntity>> mCommentReplyDetailListInfo = NetWorkEngine.
                kanKanDomain().getCommentReplyDetailListInfo(mVid, cid, Tools.getPhoneTag(getActivity()), uid, pageNo + "", "20");
        NetRequestCallList.add(mCommentReplyDetailListInfo);
        mCommentReplyDetailListInfo.enqueue(new Callback<ResponseDateT<CommentHotAndALLEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<CommentHotAndALLEntity>> call, Response<ResponseDateT<CommentHotAndALLEntity>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // Puts focus back on the root view, which holds the back-key listener set in
                    // onResume.
                    getFocus();
                    if (response.body().getData().getAllReply() != null && response.body().getData().getAllReply().size() > 0) {
                        allRelpy = response.body().getData().getAllReply();
                        // The displayed list is rebuilt by DataUtil.getCommentRelayList from this
                        // response's hot replies plus allRelpy.
                        mDetailAdapter.setReplyCommentList(DataUtil.getCommentRelayList(response.body().getData().getHotReply(), allRelpy));
                        mDetailAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseDateT<CommentHotAndALLEntity>> call, Throwable t) { }
        });
    }

    /**
     * 请求回复评论列表
     */
    public void requestReplyCommentList() {

        String uid = null;
        if (LocalDataManager.getInstance().isLogin()) {
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        // Same endpoint as the reload, but it requests the current pageNo so that results can be
        // appended.
        Call<ResponseDateT<CommentHotAndALLEntity>> mCommentReplyDetailListInfo = NetWorkEngine.kanKanDomain().getCommentReplyDetailListInfo(mVid, cid, Tools.getPhoneTag(getActivity()), uid, pageNo + "", "20");
        NetRequestCallList.add(mCommentReplyDetailListInfo);
        mCommentReplyDetailListInfo.enqueue(new Callback<ResponseDateT<CommentHotAndALLEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<CommentHotAndALLEntity>> call, Response<ResponseDateT<CommentHotAndALLEntity>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    getFocus();
                    // The main comment is replaced on every page. If the response has no parent,
                    // the field becomes null and the adapter keeps its previous main reply.
                    mCommentListEntity = response.body().getData().getParent();//重新赋值自己
                    //填充主评论布局
                    if (mCommentListEntity != null) {
                        mDetailAdapter.setMainReply(mCommentListEntity);
                        mDetailAdapter.setGood(mCommentListEntity.getHas_like());//把主评论的点赞字段，告知adapter，数字字段无需告知
                    }
                    if (response.body().getData().getAllReply() != null && response.body().getData().getAllReply().size() > 0) {
                        // The first page takes the response list itself and later pages are
                        // appended to it. With pages of 20, allRelpy holds 40 after page 2.
                        if (allRelpy == null) {
                            allRelpy = response.body().getData().getAllReply();
                        } else {
                            allRelpy.addAll(response.body().getData().getAllReply());
                        }
                        mDetailAdapter.setReplyCommentList(DataUtil.getCommentRelayList(response.body().getData().getHotReply(), allRelpy));
                    } else {
                        // Undoes the scroll's increment, so the next bottom scroll asks for the
                        // same page again. For example, pageNo goes 3, the page is empty, pageNo
                        // falls back to 2, and the next scroll requests 3 again.
                        pageNo--;
                    }
                    mDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<CommentHotAndALLEntity>> call, Throwable t) {
                // A failed request also undoes the increment. If the very first load fails, pageNo
                // becomes 0 and the next scroll asks for page 1.
                pageNo--;
            }
        });
    }


    /**
     * 评论某个视频的评论的回复接口
     */
    private void requestSendReplyComment(String commentContent, String extra) {
        // Callers check isLogin first, because the uid and token are read from login info here.
        // The parent cid and the replied-to cid (extra) are both sent.
        Call<ResponseDateT<VideoCommentBackEntity>> mSendReplyComment = NetWorkEngine.kanKanDomain().
                sendCommentToVideoReplyComment(mVid, LocalDataManager.getInstance().getLoginInfo().getUid(),
                        commentContent, LocalDataManager.getInstance().getLoginInfo().getAccessToken(), cid + "", extra);
        NetRequestCallList.add(mSendReplyComment);
        mSendReplyComment.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // Only code "200" reloads page 1; other responses close the dialog silently,
                    // and only onFailure shows "回复失败".
                    requestReplyCommentListAfterReply();//评论成功后再请求数据
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }
                ToastUtil.ToastMessageT(getActivity(), "回复失败");
            }
        });
    }

    /**
     * @param vid             视频vid
     * @param myCommentEntity 页面需要回调的数据。
     * @param checkBox
     * @return 根据视频vid及主评论对象创建的实例
     */
    public static VideoCommentDetailFragment newInstance(String vid, CommentListEntity myCommentEntity, SerCheckBox checkBox) {
        // Stores only the comment object and vid; with COMMENTID absent, doBusiness takes the
        // object path. The checkBox argument is not put into the Bundle.
        VideoCommentDetailFragment fragment = new VideoCommentDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(COMMENTLISTENTITY, myCommentEntity);
        args.putString(VID, vid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param vid             视频vid
     * @param myCommentEntity 主评论的cid
     * @return 根据视频vid及主评论cid创建的实例
     */
    public static VideoCommentDetailFragment newInstance(String vid, String myCommentEntity, SerCheckBox checkBox) {
        // Stores the id string under COMMENTID, and doBusiness later parses it as an int into cid.
        VideoCommentDetailFragment fragment = new VideoCommentDetailFragment();
        Bundle args = new Bundle();
        args.putString(VID, vid);
        args.putString(COMMENTID, myCommentEntity);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 底部弹出dialog
     *
     * @param userName
     * @param commentCid
     */
    private void showReplyCommentDialog(String userName, String commentCid) {
        String title = "回复：" + userName;
        // When the user is not logged in, sending opens phone-code login instead, and the typed
        // text is not sent.
        dialog = new KeyMapDailog(title, new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String str) {
                if (LocalDataManager.getInstance().isLogin()) {
                    requestSendReplyComment(str, commentCid);//小评论的回复上报
                } else {
                    LoginUtil.Login_PhoneCode(getActivity());
                }
            }
        });
        // Kept in the field so that the send callbacks can hide and dismiss this same dialog.
        dialog.show(getFragmentManager(), "dialog");
    }

    public void closeCommentFragment() {
        // The flag and the "closeCommentDetailFragment" event go out before the activity check, so
        // listeners hear about the close even when the activity is gone.
        VideoPlayDetailFragment.setIsvisiable(false);
        EventBus.getDefault().post("closeCommentDetailFragment");
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
            return;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Removes whatever fragment is tagged "commentFragment" in the activity's manager.
        // commitAllowingStateLoss avoids an exception if state was already saved, and a finishing
        // activity is left alone.
        Fragment sf = fm.findFragmentByTag("commentFragment");
        FragmentTransaction transaction = fm.beginTransaction();
        if (sf != null && !getActivity().isFinishing()) {
            transaction.remove(sf);
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events. Back is handled on
        // ACTION_UP and consumed, and the matching ACTION_DOWN returns false.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeCommentFragment();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits onMessageEvent to the span while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * The null check covers network callbacks that arrive after the view is destroyed.
     * requestFocusFromTouch takes focus even while in touch mode.
     */
    void getFocus() {
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocusFromTouch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
