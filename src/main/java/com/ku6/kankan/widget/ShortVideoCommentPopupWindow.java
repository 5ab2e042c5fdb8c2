/*
 * Shows a paginated list of comments for one video in a bottom popup, with an input bar for
 * posting a comment or replying to one, and actions to delete, report, like and unlike comments.
 * showPopupWindow inflates the layout, registers with EventBus, wires the adapter and input
 * listeners, then loads page one and the comment count. sendType, cId and mPosition are shared
 * state: the reply callback sets them, and both the send button and the login event read them, so
 * a send made after logging in resumes the pending comment or reply. Every network call is
 * recorded in NetRequestCallList, and results reach the host through OnClickListener.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ShortVideoCommentAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChangeSignEntityData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoCommentEntity;
import com.ku6.kankan.entity.VideoCommentBackEntity;
import com.ku6.kankan.event.EventLogin;
import com.ku6.kankan.interf.MutilDialogClickLinster;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.KeyBoardListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.dialog.SelectDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @file :短视频评论列表
 * @Package :com.ku6.kankan.widget
 */
public class ShortVideoCommentPopupWindow extends PopupWindow {

    /**
     * Each enqueued request is appended here; dismiss only clears the list.
     */
    protected List<Call> NetRequestCallList = new ArrayList<>();

    private Context mContext;
    private View view;

    private ImageView mClose;
    private RecyclerView mRecyclerView;
    private LinearLayout mInputLayout;
    private EditText mCommentContent;
    private Button mCommentSend;
    private View mSendOutside;

    /**
     * Adapter position of the comment being replied to, set by showReplyDialog and later used as
     * an index into commentList to build the quoted parent.
     */
    private int mPosition;
    /**
     * Id of the comment being replied to; sent as the parent id when sendType is 2.
     */
    private int cId;
    private OnClickListener mListener;
    private ShortVideoCommentAdapter mAdapter;
    private String vid;
    /**
     * Running copy of the loaded comments: pages are appended to it in updataView, and new
     * comments or replies are prepended at index 0.
     */
    List<ShortVideoCommentEntity> commentList = new ArrayList<>();
    /**
     * One-based page number. It is incremented before a load-more request and decremented again
     * whenever that request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;
    private KeyBoardListener mKeyBoardListener;
    private View mEmptyView;
    private String inputContent = "";
    /**
     * Held in a field so the send callback built in showReplyCommentDialog can hide and dismiss
     * the same dialog instance.
     */
    private ShortVideoCommentKeyMapDailog dialog;
    /**
     * Reset to 1 by tapping the input field and after a successful reply.
     */
    private int sendType = 1;   // 1：发布评论  2：回复评论

    /**
     * Callbacks the host implements to keep its own comment counter and login flow in step with
     * this window.
     */
    public interface OnClickListener {
        /**
         * Receives true after a comment or reply is accepted and false after a delete succeeds.
         */
        void updateComment(boolean isAdd);

        void updateCommnetCount(int commentCount);

        void skipToLogin();
    }


    /**
     * Only stores the context and video id; no views exist until showPopupWindow runs.
     */
    public ShortVideoCommentPopupWindow(Context context, String vid) {
        super(context);
        mContext = context;
        this.vid = vid;
    }

    /**
     * Configures and populates the window but does not place it on screen; the caller must still
     * show it. initView must run before initListener and initData, because both use the adapter
     * and views it creates.
     */
    public void showPopupWindow() {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_short_video_comment, null);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // Fixed height of 450dp converted to pixels, spanning the full screen width.
        this.setHeight(Tools.dp2px(mContext, 450));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A background drawable, here fully transparent, is set alongside outside-touchable and
        // focusable so that outside taps and the back key can dismiss the popup.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.popupwindow_anim);

        // Paired with the unregister in dismiss; while registered, a login event can trigger a
        // pending send.
        EventBus.getDefault().register(this);

        initView();
        initListener();
        initData();

    }

    /**
     * Runs on the main thread after a login event. If the input still holds text, it sends that
     * text as a comment or as a reply according to the mode chosen before login was requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin eventLogin) {
        String inputText = mCommentContent.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            return;
        }
        if (sendType == 1) {
            requestSendComment(inputText);
        } else if (sendType == 2) {
            requestSendReplyComment(inputText, cId, mPosition);
        }
    }

    /**
     * Binds the views, sets the tap handlers for the close button, overlay and input field, and
     * builds the adapter with load-more paging.
     */
    private void initView() {
        mClose = view.findViewById(R.id.iv_close);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mInputLayout = view.findViewById(R.id.input_layout);
        mCommentContent = view.findViewById(R.id.dialog_comment_content);
        mCommentSend = view.findViewById(R.id.dialog_comment_send);
        mSendOutside = view.findViewById(R.id.send_outside);

        // This overlay is shown only while the keyboard is up; tapping it hides the keyboard.
        mSendOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.closeKeybord(mCommentContent, mContext);
            }
        });

        // Tapping the input field switches back to a plain comment, so a later send is not treated
        // as a reply.
        mCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendType = 1;
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Starts with no data; rows arrive through setNewData or addData in updataView.
        mAdapter = new ShortVideoCommentAdapter(null, mContext);
        // Scrolling to the end advances pageNo and fetches that page; initData rolls pageNo back
        // if the request cannot be made or fails.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                initData();
            }
        }, mRecyclerView);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // Inflated once, and attached only when page one comes back empty.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
    }

    /**
     * Connects the adapter's row actions, the send button, the text watcher and the keyboard
     * listener to this window's requests and state.
     */
    private void initListener() {

        mAdapter.setOnClickListener(new ShortVideoCommentAdapter.OnClickListener() {
            @Override
            public void skipToLogin() {
                if (mListener != null) {
                    mListener.skipToLogin();
                }

            }

            // Asks for confirmation, then deletes the comment at the given position.
            @Override
            public void showDeleteDialog(int cid, int position) {
                SelectDialog dialog = new SelectDialog(mContext, 0);
                dialog.setOnClickListener(new SelectDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        deleteComment(cid, position);
                    }
                });
                dialog.show();
            }

            // Two steps: a confirmation dialog, then a reason picker whose chosen text is sent as
            // the report content.
            @Override
            public void showReportDialog(int cid) {
                SelectDialog dialog = new SelectDialog(mContext, 1);
                dialog.setOnClickListener(new SelectDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        ReportCommentsDialogForMuti reportCommentsDialogForMuti = new ReportCommentsDialogForMuti(mContext);
                        reportCommentsDialogForMuti.CreateDialog();
                        reportCommentsDialogForMuti.show();
                        reportCommentsDialogForMuti.setMutilDialogClickLinster(new MutilDialogClickLinster() {
                            @Override
                            public void complete(String str) {
                                requestCommentReport(String.valueOf(cid), str);
                            }
                        });
                    }
                });
                dialog.show();
            }

            // Does not send anything. It records the target comment and position, switches to
            // reply mode, shows the target's name in the hint, and opens the keyboard; the send
            // button performs the request.
            @Override
            public void showReplyDialog(int cid, String uname, int position) {
                cId = cid;
                mPosition = position;
                sendType = 2;

                mCommentContent.setHint("回复：" + uname);
                Tools.openKeybord(mCommentContent, mContext);
            }

            @Override
            public void skipToUserCenter(String uid) {
                PodCastPageActivity.startActivity(mContext, uid);
            }

            @Override
            public void toZan(int cid, int position) {
                requestCommentZan(cid, position);
            }

            @Override
            public void cancleZan(int cid, int position) {
                cancleCommentZan(cid, position);
            }
        });

        // Empty input is rejected with a toast. A logged-out user is passed to the host's login
        // flow, and the text is kept so onMessageEvent can send it after login.
        mCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = mCommentContent.getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    Toast.makeText(mContext, "输入内容为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (LocalDataManager.getInstance().isLogin_UserIdToken()) {
                    if (sendType == 1) {
                        requestSendComment(inputText);
                    } else if (sendType == 2) {
                        requestSendReplyComment(inputText, cId, mPosition);
                    }
                } else {

                    if (mListener != null) {
                        mListener.skipToLogin();
                    }

                }
            }
        });

        mCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The send button is enabled and highlighted only while the field holds at least one
            // character.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mCommentSend.setEnabled(true);
                    mCommentSend.setSelected(true);
                } else {
                    mCommentSend.setEnabled(false);
                    mCommentSend.setSelected(false);
                }

            }
        });

        // While the soft keyboard is visible, the input bar is lifted by exactly the keyboard
        // height, and the tap-to-close overlay is shown; both are reset when it hides.
        mKeyBoardListener = new KeyBoardListener(view, new KeyBoardListener.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardShown(int mSoftKeyboardHeight) {
                mInputLayout.setTranslationY(-mSoftKeyboardHeight);
                mSendOutside.setVisibility(View.VISIBLE);
                // Clears the field's compound drawables once the keyboard appears; nothing here
                // restores them on hide.
                mCommentContent.setCompoundDrawables(null, null, null, null);
            }

            @Override
            public void onSoftKeyboardHidden(int mSoftKeyboardHeight) {
                mInputLayout.setTranslationY(0);
                mSendOutside.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches page pageNo of the comment list and then requests the total count. A missing video
     * id stops here with pageNo unchanged.
     */
    private void initData() {
        if (TextUtils.isEmpty(vid)) {
            ToastUtil.ToastMessage(mContext, "没有找到视频Id");
            return;
        }
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(mContext, "网络不给力，请稍后再试");
            // Example: if a scroll raised pageNo to 3 while offline, it drops back to 2, so the
            // next scroll asks for page 3 again. Page 1 is never decremented.
            if (pageNo > 1) {
                pageNo--;
            }
            // Ends the load-more spinner even though no request was made; otherwise the adapter
            // would stay in its loading state.
            mAdapter.loadMoreComplete();
            return;
        }
        // Tools.rn is the page size as a string; updataView parses it to detect the last page.
        Call dataCall = NetWorkEngine.kanKanDomain().shortVideoCommentList(vid, Tools.getUidorNull(), pageNo + "", Tools.rn);

        NetRequestCallList.add(dataCall);
        dataCall.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<ShortVideoCommentEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<ShortVideoCommentEntity>>> call, ResponseDateT<List<ShortVideoCommentEntity>> t) {
                // Called before the response code is checked, so the spinner stops whether or not
                // the page is usable.
                mAdapter.loadMoreComplete();
                if ("200".equals(t.getCode())) {
                    if (t.getData() != null) {
                        updataView(t);
                    }
                } else if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<ShortVideoCommentEntity>>> call, Object t) {
                if (pageNo > 1) {
                    pageNo--;
                }
                mAdapter.loadMoreComplete();
                ToastUtil.ToastMessage(mContext, mContext.getString(R.string.error_getdata_fail_try));
            }
        });

        // Runs on every call, so each load-more also refreshes the comment count.
        requestCommentCount();
    }

    /**
     * Page one replaces the adapter data, or shows the empty view when no rows came back; later
     * pages are appended. A page shorter than Tools.rn marks the end: with rn "10", a page of 7
     * rows calls loadMoreEnd and stops further paging.
     */
    private void updataView(ResponseDateT<List<ShortVideoCommentEntity>> t) {
        if (t.getData() == null) {
            return;
        }
        commentList.addAll(t.getData());
        if (pageNo == 1) {
            if (t.getData().size() == 0) {
                mAdapter.setEmptyView(mEmptyView);
            } else {
                mAdapter.setNewData(t.getData());
            }
        } else {
            mAdapter.addData(t.getData());
        }
        if (t.getData().size() < Integer.valueOf(Tools.rn)) {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Expects a list whose first map is keyed by the video id and holds that video's comment
     * count; the count is reported to the host.
     */
    private void requestCommentCount() {
        Call dataCall = NetWorkEngine.kanKanDomain().requestCommentNum(vid, Tools.getUidorNull());
        NetRequestCallList.add(dataCall);
        dataCall.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<Map<String, Integer>>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<Map<String, Integer>>>> call, ResponseDateT<List<Map<String, Integer>>> t) {
                Ku6Log.i("CommentLog", t.getMsg());
                // Any failure while reading the result, such as an empty list (index 0 missing) or
                // a map without this vid, is caught and logged instead of crashing the callback.
                try {
                    if ("200".equals(t.getCode())) {
                        Map<String, Integer> stringIntegerMap = t.getData().get(0);
                        if (mListener != null) {
                            //按整数格式输出，避免转换int时出现异常
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            // Example: a count of 1234 formats as "1234" (the pattern has no
                            // grouping separator), which Integer.valueOf parses back to 1234. A
                            // null map value makes format throw, which the catch above absorbs.
                            mListener.updateCommnetCount(Integer.valueOf(df.format(stringIntegerMap.get(vid))));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(Call<ResponseDateT<List<Map<String, Integer>>>> call, Object t) {

                // A failed count request shows the same generic retry message as a failed list
                // request.
                ToastUtil.ToastMessage(mContext, mContext.getString(R.string.error_getdata_fail_try));
            }
        });

    }

    /**
     * Posts a top-level comment as the logged-in user. Only an accepted response with a non-zero
     * cid changes the UI: the input is cleared, the host is told, and a locally built entry is
     * shown at the top.
     */
    private void requestSendComment(String inputText) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(mContext, "网络不给力，请稍后再试");
            return;
        }
        if (TextUtils.isEmpty(vid)) {
            ToastUtil.ToastMessage(mContext, "没有找到评论视频");
            return;
        }

        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().
                sendCommentToVideo(vid, LocalDataManager.getInstance().getLoginInfo().getUid(), inputText, LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                // The keyboard closes on every response, whether the post was accepted or not.
                Tools.closeKeybord(mCommentContent, mContext);
                if (response != null && response.body() != null && response.body().getCode() != null
                        && response.body().getCode().equals("200") && response.body().getData().getCid() != 0) {
                    mCommentContent.setText("");
                    if (mListener != null) {
                        mListener.updateComment(true);
                    }
                    // Built from the local login info and the current time rather than refetched,
                    // starting with zero likes and not liked.
                    ShortVideoCommentEntity commentEntity = new ShortVideoCommentEntity();
                    commentEntity.setLike_count(0);
                    commentEntity.setHas_like(false);
                    commentEntity.setCid(response.body().getData().getCid());
                    commentEntity.setContent(inputText);
                    commentEntity.setCtime(System.currentTimeMillis());
                    commentEntity.setUhead(LocalDataManager.getInstance().getLoginInfo().getIcon());
                    commentEntity.setUid(Integer.valueOf(Tools.getUidorNull()));
                    commentEntity.setUname(LocalDataManager.getInstance().getLoginInfo().getNick());

                    // The entry is prepended to both commentList and the adapter so it appears
                    // first in the list.
                    commentList.add(0, commentEntity);
                    mAdapter.addData(0, commentEntity);
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessageT(mContext, response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                ToastUtil.ToastMessage(mContext, "发送失败！");

            }
        });

    }

    //回复评论
    private void requestSendReplyComment(String inputText, int commentId, int position) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(mContext, "网络不给力，请稍后再试");
            return;
        }
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().
                sendCommentToVideoComment(vid, LocalDataManager.getInstance().getLoginInfo().getUid(), inputText, LocalDataManager.getInstance().getLoginInfo().getAccessToken(), String.valueOf(commentId));
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                Tools.closeKeybord(mCommentContent, mContext);
                if (response != null && response.body() != null && response.body().getCode() != null
                        && response.body().getCode().equals("200") && response.body().getData().getCid() != 0) {
                    mCommentContent.setText("");
                    // Restoring the hint and sendType after success means the next send is a plain
                    // comment unless the user picks another reply target.
                    mCommentContent.setHint("说点什么...");
                    sendType = 1;
                    if (mListener != null) {
                        mListener.updateComment(true);
                    }
                    ShortVideoCommentEntity commentEntity = new ShortVideoCommentEntity();
                    commentEntity.setLike_count(0);
                    commentEntity.setHas_like(false);
                    commentEntity.setCid(response.body().getData().getCid());
                    commentEntity.setContent(inputText);
                    commentEntity.setCtime(System.currentTimeMillis());
                    commentEntity.setUhead(LocalDataManager.getInstance().getLoginInfo().getIcon());
                    commentEntity.setUid(Integer.valueOf(Tools.getUidorNull()));
                    commentEntity.setUname(LocalDataManager.getInstance().getLoginInfo().getNick());
                    // The quoted parent is copied field by field from commentList.get(position),
                    // so position must be a valid index into commentList.
                    ShortVideoCommentEntity.UpperInfoBean upperInfoBean = new ShortVideoCommentEntity.UpperInfoBean();
                    upperInfoBean.setCid(commentList.get(position).getCid());
                    upperInfoBean.setContent(commentList.get(position).getContent());
                    upperInfoBean.setCtime(commentList.get(position).getCtime());
                    upperInfoBean.setUid(commentList.get(position).getUid());
                    upperInfoBean.setUname(commentList.get(position).getUname());
                    commentEntity.setUpper_info(upperInfoBean);

                    commentList.add(0, commentEntity);
                    mAdapter.addData(0, commentEntity);
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessageT(mContext, response.body().getMsg());
                } else {
                    // Unlike requestSendComment, a response without a body also shows the failure
                    // toast here.
                    ToastUtil.ToastMessage(mContext, "发送失败！");
                }

            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                ToastUtil.ToastMessage(mContext, "发送失败！");
            }
        });
    }

    /**
     * 删除自己评论
     */
    private void deleteComment(int cid, int position) {
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().commentDelete(String.valueOf(cid), LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null
                        && response.body().getCode().equals("200")) {
                    // The adapter and commentList are both shrunk at the same position.
                    mAdapter.remove(position);
                    commentList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.updateComment(false);
                    }
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessage(mContext, response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {
                ToastUtil.ToastMessage(mContext, "删除失败");
            }
        });
    }

    /**
     * 举报
     */
    private void requestCommentReport(String cid, String reportContent) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请稍后再试");
            return;
        }
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().commentReport(Tools.getUidorNull(), reportContent, cid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getMsg() != null
                        && response.body().getMsg().equals("success")) {
                    ToastUtil.ToastMessage(mContext, "举报成功");
                }

            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {

            }
        });
    }

    /**
     * The device tag comes from Tools.getPhoneTag, falling back to LocalDataManager's GetDhid when
     * that is empty. Success is judged by the message "success", after which the row is updated in
     * place: a count of 4 becomes 5 and the row is marked liked.
     */
    private void requestCommentZan(int cid, int position) {
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().requestCommentZan(
                TextUtils.isEmpty(Tools.getPhoneTag(mContext)) ? LocalDataManager.getInstance().GetDhid() : Tools.getPhoneTag(mContext), Tools.getUidorNull(), String.valueOf(cid));
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().equals("success")) {
                    mAdapter.getData().get(position).setHas_like(true);
                    int likeCount = mAdapter.getData().get(position).getLike_count() + 1;
                    mAdapter.getData().get(position).setLike_count(likeCount);
                    // The entity is changed inside the adapter's own data, so a refresh is needed
                    // to redraw the row.
                    mAdapter.notifyDataSetChanged();
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessage(mContext, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                Ku6Log.i("CommentLog", t.getMessage());
            }
        });
    }

    /**
     * Uses Tools.getPhoneTag directly as the device tag, without the fallback used when liking. On
     * success it clears the liked flag and decrements the count, e.g. 5 becomes 4.
     */
    private void cancleCommentZan(int cid, int position) {
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().cancleCommentZan(Tools.getPhoneTag(mContext), Tools.getUidorNull(), String.valueOf(cid));
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().equals("success")) {
                    mAdapter.getData().get(position).setHas_like(false);
                    int likeCount = mAdapter.getData().get(position).getLike_count() - 1;
                    mAdapter.getData().get(position).setLike_count(likeCount);
                    mAdapter.notifyDataSetChanged();
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessage(mContext, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {

            }
        });
    }

    /**
     * A dialog is built only when inputContent is empty. If the user is not logged in when it
     * reports a send, the dialog hides its progress indicator and is dismissed; its dismiss
     * callback does nothing.
     */
    private void showReplyCommentDialog(String inputContent, String hintName, String uid, boolean isSendDirect) {
        if (TextUtils.isEmpty(inputContent)) {
            dialog = new ShortVideoCommentKeyMapDailog("", hintName, new ShortVideoCommentKeyMapDailog.SendBackListener() {
                @Override
                public void sendBack(String CommentText) {
                    if (!LocalDataManager.getInstance().isLogin_UserIdToken()) {
                        if (dialog != null) {
                            if (dialog != null) {
                                dialog.hideProgressdialog();
                                dialog.dismiss();
                            }
                        }
                    }

                }

                @Override
                public void dismiss(String CommentText) {

                }
            });
        }
    }

    /**
     * Hides the keyboard before the window is removed, then clears the request list and
     * unregisters from EventBus so login events no longer reach this window.
     */
    @Override
    public void dismiss() {
        Tools.closeKeybord(mCommentContent, mContext);
        super.dismiss();
        NetRequestCallList.clear();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Optional host listener; every use of mListener in this class checks for null first.
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }
}
