/*
 * Shows the comments for one short video (`vid`) in a dialog pinned to the bottom of the screen.
 * It pages the comments in from the network and lets the user post a comment, reply to one,
 * delete, report, like or unlike. `onCreate` builds the views, wires the adapter and input
 * callbacks, loads page 1, sizes the window and registers on EventBus; `dismiss` closes the
 * keyboard, clears the request list and unregisters. The fields `sendType`, `cId` and `mPosition`
 * decide whether the Send button posts a plain comment or a reply; a reply tap sets them, and a
 * tap on the input field or a successful reply resets them. A successful post inserts the new
 * entry at index 0 of both `commentList` and the adapter. Login redirects and comment-count
 * changes go to the host through `OnClickListener`.
 */
package com.ku6.kankan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ku6.kankan.interf.MutilDialogClickLinster;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.KeyBoardListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.UserCenterActivity;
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

public class ShortVideoCommentDialog extends Dialog {

    private RecyclerView mRecyclerView;
    private ImageView mClose;
    private LinearLayout mInputLayout;
    private EditText mCommentContent;
    private KeyBoardListener mKeyBoardListener;
    private Button mCommentSend;
    private View mSendOutside;
    private Window window;

    private ShortVideoCommentAdapter mAdapter;
    private View mEmptyView;
    private RelativeLayout mNoresultView;
    private Context mContext;
    /**
     * Each enqueued Retrofit call is appended here; `dismiss` only clears the list and does not
     * cancel the calls.
     */
    protected List<Call> NetRequestCallList = new ArrayList<>();
    /**
     * Mirrors the comments loaded or posted, in adapter order, because a reply copies the quoted
     * comment's fields from here by adapter position.
     */
    List<ShortVideoCommentEntity> commentList = new ArrayList<>();
    /**
     * The 1-based page requested by `initData`. Load-more increments it before fetching, and every
     * failure path rolls it back, so a page that failed to load is requested again on the next
     * scroll.
     */
    private int pageNo = 1;
    private String inputContent = "";
    private String vid;
    /**
     * Host callbacks; it may stay null, and each use is guarded.
     */
    private ShortVideoCommentDialog.OnClickListener mListener;
    private ShortVideoCommentKeyMapDailog dialog;
    /**
     * 1 posts a top-level comment and 2 posts a reply to `cId`; both the Send button and the
     * login-success event switch on this value.
     */
    private int sendType = 1;
    /**
     * `cId` holds the comment being replied to and `mPosition` holds its adapter position; both
     * are set by `showReplyDialog` and read only while `sendType` is 2.
     */
    private int cId;
    private int mPosition;
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();


    /**
     * Uses the `Dialog_dim` theme; `vid` identifies the video for every list, count, post and
     * reply request.
     */
    public ShortVideoCommentDialog(Context mContext, String vid) {
        super(mContext, R.style.Dialog_dim);
        this.mContext = mContext;
        this.vid = vid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_short_video_comment);
        // Views must exist before `initListener` wires the adapter and keyboard callbacks, and the
        // adapter must exist before `initData` calls `loadMoreComplete` on it.
        initView();
        initListener();
        initData();
        setCanceledOnTouchOutside(true);
        // Window sizing runs after `setContentView` so the attributes apply to the window that now
        // holds the layout.
        windowDeploy();
        // Registration is what lets `onMessageEvent` resend a pending comment after login;
        // `dismiss` undoes it.
        EventBus.getDefault().register(this);
    }


    /**
     * Makes the dialog span the full display width, with a fixed height of 450dp converted to
     * pixels, and anchors it to the bottom with the popup animation.
     */
    private void windowDeploy() {
        window = getWindow();
        window.setWindowAnimations(R.style.popupwindow_anim);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager m = window.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        params.width = outMetrics.widthPixels;
        params.height = Tools.dp2px(mContext, 450);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Runs on the main thread because it reads the EditText and may start network calls whose
     * callbacks touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // After a login that began from the Send button, resends whatever is still in the input,
        // using the same comment-or-reply mode that was chosen before login. An empty input sends
        // nothing.
        if (message.equals("loginSuccess")) {
            String content = mCommentContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            switch (sendType){
                case 1:
                    requestSendComment(content);
                    break;
                case 2:
                    requestSendReplyComment(content, cId, mPosition);
                    break;
            }


        } else if (message.equals("logout")) {

        }
    }

    /**
     * Finds the views, sets up the list with a vertical `LinearLayoutManager`, and attaches the
     * paging adapter.
     */
    private void initView() {
        mClose = findViewById(R.id.iv_close);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInputLayout = findViewById(R.id.input_layout);
        mCommentContent = findViewById(R.id.dialog_comment_content);
        mCommentSend = findViewById(R.id.dialog_comment_send);
        mSendOutside = findViewById(R.id.send_outside);
        mNoresultView = (RelativeLayout) findViewById(R.id.ll_noresult);

        // `mSendOutside` is only visible while the keyboard is up (see the keyboard listener), so
        // tapping outside the input closes the keyboard.
        mSendOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.closeKeybord(mCommentContent, mContext);
            }
        });

        // A tap on the input field switches back to plain-comment mode, dropping any pending reply
        // target; the hint is not reset here.
        mCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendType = 1;
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Starts with no data; `updataView` fills it via `setNewData` or `addData`.
        mAdapter = new ShortVideoCommentAdapter(null, mContext);
        // Scrolling to the end asks for the next page: `pageNo` goes from 1 to 2 and the same
        // `initData` path fetches it. The list itself is passed so the adapter can watch its
        // scrolling.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo = pageNo + 1;
                initData();
            }
        }, mRecyclerView);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        //没有数据显示的缺省页
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);

    }

    /**
     * Connects the adapter's per-comment actions, the Send button, the input watcher and the
     * keyboard tracker.
     */
    private void initListener() {

        // The adapter reports taps on individual comments here; the `cid` and `position` it passes
        // are used later to reach the server record and the adapter row.
        mAdapter.setOnClickListener(new ShortVideoCommentAdapter.OnClickListener() {
            @Override
            public void skipToLogin() {
                if (mListener != null) {
                    mListener.skipToLogin();
                }
            }

            // Asks for confirmation first; only the confirm callback issues the delete request.
            @Override
            public void showDeleteDialog(int cid, int position) {
                SelectDialog deleteDialog = new SelectDialog(mContext, 0);
                deleteDialog.setOnClickListener(new SelectDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        deleteComment(cid, position);
                    }
                });
                deleteDialog.show();
            }

            @Override
            public void showReportDialog(int cid) {
                SelectDialog reportDialog = new SelectDialog(mContext, 1);
                reportDialog.setOnClickListener(new SelectDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        ReportCommentsDialogForMuti reportCommentsDialogForMuti = new ReportCommentsDialogForMuti(mContext);
                        reportCommentsDialogForMuti.CreateDialog();
                        reportCommentsDialogForMuti.show();
                        reportCommentsDialogForMuti.setMutilDialogClickLinster(new MutilDialogClickLinster() {
                            @Override
                            public void complete(String inputString) {
                                requestCommentReport(String.valueOf(cid), inputString);
                            }
                        });

                    }
                });
                reportDialog.show();
            }

            // Switches to reply mode and remembers the target. The hint reads "Reply: <name>", and
            // focus plus the soft keyboard are opened so the user can type at once.
            @Override
            public void showReplyDialog(int cid, String name,int position) {
                cId = cid;
                mPosition = position;
                sendType = 2;
                mCommentContent.setHint("回复：" + name);
                mCommentContent.requestFocus();
                Tools.openKeybord(mCommentContent, mContext);

            }

            @Override
            public void skipToUserCenter(String uid) {
                UserCenterActivity.startActivity(mContext, uid);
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

        // Empty input shows a toast. When logged in, it dispatches on `sendType`; when logged out,
        // it asks the host to start login, and the `loginSuccess` event later sends the same text.
        mCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mCommentContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "输入内容为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (LocalDataManager.getInstance().isLogin_UserIdToken()) {
                    switch (sendType){
                        case 1:
                            requestSendComment(content);
                            break;
                        case 2:
                            requestSendReplyComment(content, cId, mPosition);
                            break;
                    }
                } else {
                    if (mListener != null) {
                        mListener.skipToLogin();
                    }
                }
            }
        });

        // Only `afterTextChanged` does anything: it keeps the Send button's enabled and selected
        // state in step with whether the field has any characters.
        mCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked without trimming, so input made only of spaces still enables
                // the button.
                if (s.length() > 0) {
                    mCommentSend.setEnabled(true);
                    mCommentSend.setSelected(true);
                } else {
                    mCommentSend.setEnabled(false);
                    mCommentSend.setSelected(false);
                }
            }
        });

        // Moves the input bar with the soft keyboard; `h` is the keyboard height reported by
        // `KeyBoardListener`.
        mKeyBoardListener = new KeyBoardListener(mInputLayout, new KeyBoardListener.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardShown(int h) {
                // A negative translation lifts the bar by exactly the keyboard height, e.g. h =
                // 800 puts it 800px higher, and it drops back to 0 when the keyboard hides.
                mInputLayout.setTranslationY(-h);
                mSendOutside.setVisibility(View.VISIBLE);

                mCommentContent.setCompoundDrawables(null,null,null,null);
            }

            @Override
            public void onSoftKeyboardHidden(int h) {
                mInputLayout.setTranslationY(0);
                mSendOutside.setVisibility(View.GONE);
            }
        });
    }

    /**
     * While the list has no rows, shows a full-area tip inside `mNoresultView`; once rows exist,
     * any error only toasts a poor-network message so the loaded comments stay visible.
     */
    public void showErrorTip(int errid) {
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            if (mNoresultView != null && mErrorTipView != null) {
                // 1 shows the no-network tip and 3 shows the data-error tip, both with a retry
                // listener; 2 shows the no-data tip without one. Any other code does nothing when
                // the list is empty.
                switch (errid) {
                    case 1:
                        mErrorTipView.showNoNetWork(mNoresultView, mErrorTipViewListener);
                        break;
                    case 2:
                        mErrorTipView.showNoData(mNoresultView);
                        break;
                    case 3:
                        mErrorTipView.showDataException(mNoresultView, mErrorTipViewListener);
                        break;
                }
            }
        } else {
            ToastUtil.ToastMessageT(mContext, "网络不给力，请稍后再试");
        }
    }

    /**
     * Retry handler for the error tip: while still offline it only toasts and keeps the tip; once
     * online it hides the tip and reloads from page 1.
     */
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(mContext, mContext.getString(R.string.error_no_network));
                return;
            } else {
                mErrorTipView.dismiss();
                pageNo = 1;
                initData();
            }
        }
    };

    /**
     * Fetches page `pageNo` of the comment list and, in the same pass, refreshes the total count.
     * Both are skipped when `vid` is empty or the device is offline.
     */
    private void initData() {

        if (TextUtils.isEmpty(vid)) {
            ToastUtil.ToastMessage(mContext, "没有找到视频Id");
            return;
        }

        // Offline: stop the load-more spinner, undo the increment made by load-more (2 back to 1,
        // while 1 stays 1), then show the tip or a toast.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            mAdapter.loadMoreComplete();
            if (pageNo > 1) {
                pageNo = pageNo - 1;
            }
            showErrorTip(1);
            return;
        }

        // Arguments are the video id, the user id (or null for a guest, as the helper's name
        // suggests), the page number as a string, and the page size `Tools.rn`.
        Call call = NetWorkEngine.toGetRecommend().shortVideoCommentList(
                vid,
                Tools.getUidorNull(),
                pageNo + "",
                Tools.rn
        );

        NetRequestCallList.add(call);

        // `loadMoreComplete` is called on every outcome so the footer never stays in its loading
        // state.
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<ShortVideoCommentEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<ShortVideoCommentEntity>>> call, ResponseDateT<List<ShortVideoCommentEntity>> t) {
                mAdapter.loadMoreComplete();
                // Only a "200" code with non-null data updates the list; any other reply rolls the
                // page back, as a failure does.
                if ("200".equals(t.getCode()) && t.getData() != null) {
                    updataView(t);
                } else if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }

            }

            @Override
            public void onFail(Call<ResponseDateT<List<ShortVideoCommentEntity>>> call, Object t) {
                mAdapter.loadMoreComplete();
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                ToastUtil.ToastMessage(mContext, mContext.getString(R.string.error_getdata_fail_try));
            }
        });

        // Runs on every page load, including load-more, so the host's count is refreshed each
        // time.
        requestCommentCount();
    }

    /**
     * Applies one fetched page to both `commentList` and the adapter.
     */
    private void updataView(ResponseDateT<List<ShortVideoCommentEntity>> t) {
        if (t.getData() == null) {
            return;
        }
        // `commentList` is appended to on every page, page 1 included.
        commentList.addAll(t.getData());
        // On page 1 an empty result shows the empty view and a non-empty one replaces the adapter
        // data; later pages are appended after existing rows.
        if (pageNo == 1) {
            if (t.getData().size() == 0) {
                mAdapter.setEmptyView(mEmptyView);
            } else {
                mAdapter.setNewData(t.getData());
            }
        } else {
            mAdapter.addData(t.getData());
        }

        // A short page means the server has no more. For example, if `Tools.rn` parses to 10 and 7
        // rows come back, `loadMoreEnd(true)` stops further load-more requests.
        if (t.getData().size() < Integer.valueOf(Tools.rn)){
            mAdapter.loadMoreEnd(true);

        }
    }

    /**
     * Asks the server for the comment total of this video and passes it to the host through
     * `updateCommnetCount`.
     */
    private void requestCommentCount() {
        Call call = NetWorkEngine.
                toGetRecommend().requestCommentNum(vid, Tools.getUidorNull());

        NetRequestCallList.add(call);

        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<Map<String, Integer>>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<Map<String, Integer>>>> call, ResponseDateT<List<Map<String, Integer>>> t) {
                Ku6Log.i("testuser",t.getMsg());
                try{
                    if ("200".equals(t.getCode())) {
                        List<Map<String, Integer>> list = t.getData();
                        // The count is read from the first list element under the key `vid`. An
                        // empty list, a missing key or a null body throws, and the catch below
                        // swallows it, so the host is simply not updated.
                        Map<String, Integer> map = list.get(0);
                        if (mListener != null) {
                            // The pattern has no grouping separator, so an integer count formats
                            // as plain digits that `Integer.valueOf` can parse back, e.g. 1234
                            // becomes "1234", then 1234.
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            mListener.updateCommnetCount(Integer.valueOf(df.format(map.get(vid))));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<Map<String, Integer>>>> call, Object t) {
                ToastUtil.ToastMessage(mContext, mContext.getString(R.string.error_getdata_fail_try));
            }
        });
    }


    /**
     * Posts a top-level comment with the stored login uid and access token. A login is expected,
     * since the send button and the login event only call it after one.
     */
    private void requestSendComment(String inputText) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(mContext, "网络不给力，请稍后再试");
        } else {
            if (TextUtils.isEmpty(vid)) {
                ToastUtil.ToastMessage(mContext, "没有找到评论视频");
                return;
            }
            Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine
                    .toGetRecommend().sendCommentToVideo(
                            vid
                            , LocalDataManager.getInstance().getLoginInfo().getUid()
                            , inputText
                            , LocalDataManager.getInstance().getLoginInfo().getAccessToken()
                    );

            NetRequestCallList.add(call);

            call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
                             @Override
                             public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                                 // The keyboard is closed on every server response, whether the
                                 // post succeeded or not.
                                 Tools.closeKeybord(mCommentContent,mContext);
                                 // Success needs code "200" and a non-zero `cid` for the new
                                 // comment; a body carrying an error is shown as a toast with its
                                 // message.
                                 if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200") && response.body().getData().getCid() != 0) {
                                     // Clearing the field triggers the text watcher, which
                                     // disables the Send button again.
                                     mCommentContent.setText("");
                                     if (mListener != null) {
                                         mListener.updateComment(true);
                                     }


                                     // Builds the new row locally instead of reloading: zero
                                     // likes, not liked, the server's `cid`, the local time in
                                     // milliseconds, and the user's avatar, id and nickname. It is
                                     // then inserted at index 0 of both lists so their positions
                                     // stay matched.
                                     ShortVideoCommentEntity newComment = new ShortVideoCommentEntity();
                                     newComment.setLike_count(0);
                                     newComment.setHas_like(false);
                                     newComment.setCid(response.body().getData().getCid());
                                     newComment.setContent(inputText);
                                     newComment.setCtime(System.currentTimeMillis());
                                     newComment.setUhead(LocalDataManager.getInstance().getLoginInfo().getIcon());
                                     newComment.setUid(Integer.valueOf(Tools.getUidorNull()));
                                     newComment.setUname(LocalDataManager.getInstance().getLoginInfo().getNick());
                                     //添加到数据源
                                     commentList.add(0, newComment);
                                     //刷新适配器
                                     mAdapter.addData(0,newComment);

                                 } else if (response != null && response.body() != null) {
                                     ToastUtil.ToastMessageT(mContext, response.body().getMsg());
                                 }
                             }

                             @Override
                             public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                                 ToastUtil.ToastMessage(mContext, "发送失败！");
                             }
                         }
            );
        }
    }

    /**
     * Posts a reply whose parent is `replyCid`; on success it shows the reply at the top with a
     * quoted copy of its parent.
     */
    private void requestSendReplyComment(String inputText, int replyCid,int position) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(mContext, "网络不给力，请稍后再试");
            return;
        }
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine
                .toGetRecommend().sendCommentToVideoComment(
                        vid
                        , LocalDataManager.getInstance().getLoginInfo().getUid()
                        , inputText
                        , LocalDataManager.getInstance().getLoginInfo().getAccessToken()
                        , String.valueOf(replyCid)
                );

        NetRequestCallList.add(call);

        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                Tools.closeKeybord(mCommentContent,mContext);
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200") && response.body().getData().getCid() != 0) {
                    mCommentContent.setText("");
                    // Restores the default hint ("Say something...") and plain-comment mode, so
                    // the next send is a normal comment.
                    mCommentContent.setHint("说点什么...");
                    sendType = 1;
                    if (mListener != null) {
                        mListener.updateComment(true);
                    }


                    ShortVideoCommentEntity newComment = new ShortVideoCommentEntity();
                    newComment.setLike_count(0);
                    newComment.setHas_like(false);
                    newComment.setCid(response.body().getData().getCid());
                    newComment.setContent(inputText);
                    newComment.setCtime(System.currentTimeMillis());
                    newComment.setUhead(LocalDataManager.getInstance().getLoginInfo().getIcon());
                    newComment.setUid(Integer.valueOf(Tools.getUidorNull()));
                    newComment.setUname(LocalDataManager.getInstance().getLoginInfo().getNick());

                    //被回复的评论信息
                    ShortVideoCommentEntity.UpperInfoBean infoBean = new ShortVideoCommentEntity.UpperInfoBean();
                    // The quoted parent's id, text, time, uid and name are read from `commentList`
                    // at the position recorded when the reply was started.
                    infoBean.setCid(commentList.get(position).getCid());
                    infoBean.setContent(commentList.get(position).getContent());
                    infoBean.setCtime(commentList.get(position).getCtime());
                    infoBean.setUid(commentList.get(position).getUid());
                    infoBean.setUname(commentList.get(position).getUname());

                    newComment.setUpper_info(infoBean);

                    //添加到数据源
                    commentList.add(0, newComment);
                    //刷新适配器
                    mAdapter.addData(0,newComment);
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

    /**
     * Deletes a comment on the server, then removes the same index from the adapter and from
     * `commentList`.
     */
    private void deleteComment(int cid, int position) {
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine
                .toGetRecommend().commentDelete(
                        String.valueOf(cid),
                        LocalDataManager.getInstance().getLoginInfo().getUid(),
                        LocalDataManager.getInstance().getLoginInfo().getAccessToken()
                );

        NetRequestCallList.add(call);

        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // Both lists are cut at the same index to keep them aligned, and the host is
                    // told through `updateComment(false)` so it can lower its count.
                    mAdapter.remove(position);
                    commentList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    if(mListener != null){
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
     * Sends a report with the user id (or null), the reason text from the reason dialog, and the
     * comment id.
     */
    private void requestCommentReport(String cid, String reason) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请稍后再试");
            return;
        }

        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.toGetRecommend().commentReport(
                Tools.getUidorNull(),
                reason,
                cid

        );

        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                // Success is judged by the message text "success", not by the code, and only then
                // is a "reported" toast shown.
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().equals("success")) {
                    ToastUtil.ToastMessage(mContext, "举报成功");
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {

            }
        });
    }

    /**
     * Likes a comment and, on success, updates the row in place. The device id sent is
     * `getPhoneTag`, falling back to the stored dhid when the phone tag is empty.
     */
    private void requestCommentZan(int cid, int position) {

        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine
                .toGetRecommend().requestCommentZan(
                        //dhid
                        TextUtils.isEmpty(Tools.getPhoneTag(mContext)) ? LocalDataManager.getInstance().GetDhid() : Tools.getPhoneTag(mContext),
                        //uid
                        Tools.getUidorNull(),
                        //评论ID
                        String.valueOf(cid)
                );

        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                // Works on `mAdapter.getData()` at `position`, marks the row liked and adds one to
                // its count (5 becomes 6), then redraws the list.
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().equals("success")) {
                    mAdapter.getData().get(position).setHas_like(true);
                    int likeCount = mAdapter.getData().get(position).getLike_count() + 1;
                    mAdapter.getData().get(position).setLike_count(likeCount);
                    mAdapter.notifyDataSetChanged();
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessage(mContext, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                Ku6Log.i("testuser", t.getMessage());

            }
        });
    }

    /**
     * Mirror of `requestCommentZan`: the same device-id fallback, and on success it clears the
     * liked flag and subtracts one from the count (6 becomes 5).
     */
    private void cancleCommentZan(int cid, int position) {
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine
                .toGetRecommend().cancleCommentZan(
                        //dhid
                        TextUtils.isEmpty(Tools.getPhoneTag(mContext)) ? LocalDataManager.getInstance().GetDhid() : Tools.getPhoneTag(mContext),
                        //UID
                        Tools.getUidorNull(),
                        //评论ID
                        String.valueOf(cid)
                );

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

    private void showReplyCommentDialog(String commentId, String replyName, String replyId, boolean type) {
        if (TextUtils.isEmpty(commentId)) {
            dialog = new ShortVideoCommentKeyMapDailog("", replyName, new ShortVideoCommentKeyMapDailog.SendBackListener() {
                @Override
                public void sendBack(String inputString) {
                    if (!LocalDataManager.getInstance().isLogin_UserIdToken()) {
                        if (dialog != null) {
                            dialog.hideProgressdialog();
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void dismiss(String inputStr) {

                }
            });
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is closed before the window goes away, while the EditText is still
        // attached.
        Tools.closeKeybord(mCommentContent,mContext);
        super.dismiss();
        // Calls already sent may still finish and update the views; this only clears the stored
        // list.
        NetRequestCallList.clear();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Must be set for login redirects and count updates to reach the host; without it those events
     * are dropped.
     */
    public void setOnClickListener(ShortVideoCommentDialog.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Host callbacks. `updateComment(true)` follows a successful comment or reply,
     * `updateComment(false)` follows a delete, and `updateCommnetCount` carries the total read
     * from the server.
     */
    public interface OnClickListener {
        void skipToLogin();

        void updateCommnetCount(int commnetCount);

        void updateComment(boolean isAdd);
    }

}
