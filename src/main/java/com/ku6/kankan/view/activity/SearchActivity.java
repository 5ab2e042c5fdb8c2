/*
 * Drives a search screen with three parts: a text box whose edits fetch suggestion lists, a start
 * view showing history, hot words and pinned words, and a result view that receives a chosen term.
 * Enter, suggestion taps, history-adapter word taps and start-view word taps all go through
 * JumptoResultPage. That method first updates the history, stored as a '|'-terminated string in
 * the "Search_History" preferences. It then passes the term to the result view when online, or
 * shows a no-network tip otherwise. Code that sets the input text itself must set isClickFromMacth
 * first so the text watcher skips one suggestion request. setSaveHistory and getHistory reread
 * history from preferences, so mHistoryCombine is only a cache.
 */
package com.ku6.kankan.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.SearchHistoryRvAdapter;
import com.ku6.kankan.adapter.SearchMatchWordRvAdapter;
import com.ku6.kankan.adapter.SearchPageRvAdapter;
import com.ku6.kankan.adapter.SearchResultPageRvAdapter;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.SearchHotWord;
import com.ku6.kankan.entity.SearchPageInfoEntity;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LinearBelowViewPopup;
import com.ku6.kankan.widget.SearchInitView;
import com.ku6.kankan.widget.SearchResultView;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {


    /**
     * Handle to the "Search_History" preferences, reassigned by setSaveHistory and getHistory.
     * JumptoResultPage and the delete callbacks need it set, which initView does through
     * setSaveHistory.
     */
    SharedPreferences sharedPreferences_history;
    SearchPageRvAdapter adapter_history = null;
    /**
     * Last committed term. The retry listener resends it, so JumptoResultPage sets it before its
     * connectivity check.
     */
    private String currentSearch;//当前的搜索加入搜索历史

    RecyclerView rl_searchpage_match;
    private Dialog mDeleteDialog;//清空搜索历史弹框

    private EditText edtSearch;//搜索输入框
    ImageView cancel;
    ImageView ivCancelContent;//清空输入内容
    RelativeLayout llSearch;
    RelativeLayout ll_Noresult;//错误提示容器

    private View mEvention;
    /**
     * Cached history string, newest first, with each entry followed by '|', for example "b|a|c|".
     * JumptoResultPage trims it so a new term leaves at most eight entries.
     */
    private String mHistoryCombine = null;
    /**
     * Set just before code calls edtSearch.setText, so the next onTextChanged skips the suggestion
     * request and clears the flag again. Without it, picking a word would reopen the suggestion
     * list for that word.
     */
    private boolean isClickFromMacth = false;

    /**
     * Target position recorded by moveToPosition.
     */
    private int mIndex = 0;

    LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager_result;

    private SearchMatchWordRvAdapter SearchMatchAdapter;

    /**
     * Tip view that showErrorTip places inside ll_Noresult; it is dismissed whenever a new online
     * search starts or the input is cleared.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();

    private SearchResultPageRvAdapter adapter_history_result;

    private SearchInitView mSearchInitView;//搜索提示视图
    private SearchResultView mSearchResultView;//搜索结果视图

    @Override
    protected void onDestroy() {
        // limite is static, so its value outlives this activity. Resetting it here makes the next
        // instance start from 2, the same value JumptoResultPage sets before each online search.
        SearchHistoryRvAdapter.limite = 2;
        super.onDestroy();
    }

    /**
     * Launcher with no extras, matching the empty initParms.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_searchpage;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        // Order matters: initRV finds the views and creates the adapters that setSaveHistory,
        // initHistoryView and initEdtSearch use, so it has to run first.
        initStatusBar(true, R.color.color_fafafa);
        initRV();
        setSaveHistory();
        initHistoryView();
        initDialog();
        initEdtSearch();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Builds the start view: its word listener, the stored history and the two requests for
        // hot and pinned words.
        initSearchView();
    }

    @Override
    public void widgetClick(View v) {

    }

    private void initHistoryView() {
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter starts a search, so one press does not search
                // twice. Returning false leaves the event to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The result view is shown and suggestions are hidden before the jump. The
                    // text is trimmed, so "  cat " is stored and searched as "cat".
                    mSearchResultView.setVisibility(View.VISIBLE);
                    rl_searchpage_match.setVisibility(View.GONE);
                    //跳转
                    JumptoResultPage(edtSearch.getText().toString().trim());

                }
                return false;
            }
        });
    }

    //初始化视图
    private void initRV() {
        // Looks up the views and builds the adapters and listeners; every later method assumes
        // these fields are set.
        mSearchInitView = (SearchInitView) findViewById(R.id.search_initView);
        mSearchResultView = (SearchResultView) findViewById(R.id.search_result_view);

        rl_searchpage_match = (RecyclerView) findViewById(R.id.rl_searchpage_match);
        adapter_history = new SearchPageRvAdapter(SearchActivity.this);
        adapter_history_result = new SearchResultPageRvAdapter(SearchActivity.this);
        SearchMatchAdapter = new SearchMatchWordRvAdapter(this);
        // The result view starts hidden and is shown once a term is committed.
        mSearchResultView.setVisibility(View.GONE);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        ivCancelContent = (ImageView) findViewById(R.id.iv_cancel_content);
        llSearch = (RelativeLayout) findViewById(R.id.ll_search);
        mEvention = findViewById(R.id.v_evention);
        ll_Noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        ImageView ivSearch = (ImageView) findViewById(R.id.iv_search);
        linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
        LinearLayoutManager linearLayoutManager_match = new LinearLayoutManager(SearchActivity.this);
        linearLayoutManager_result = new LinearLayoutManager(SearchActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager_match.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager_result.setOrientation(LinearLayoutManager.VERTICAL);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Tools.closeKeybord returns true, the tap ends there; only a tap where it
                // returns false closes the activity.
                if (Tools.closeKeybord(SearchActivity.this)){
                    return;
                }
                finish();
            }
        });
        rl_searchpage_match.setAdapter(SearchMatchAdapter);
        rl_searchpage_match.setLayoutManager(linearLayoutManager_match);

        ivCancelContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the screen to its start state: results and error tip hidden, mEvention
                // shown, and start-view history reloaded from preferences. setText("") runs the
                // watcher, which keeps suggestions hidden, and afterTextChanged leaves the result
                // view gone.
                mSearchResultView.setVisibility(View.GONE);
                mEvention.setVisibility(View.VISIBLE);
                mErrorTipView.dismiss();
                edtSearch.setText("");
                edtSearch.requestFocus();
                if(mSearchInitView != null) {
                    mSearchInitView.setHistory(getHistory());
                }
            }
        });

        SearchMatchAdapter.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View v, String type, String mesage) {
                // Suggestion tap: the flag stops setText from requesting suggestions for the
                // chosen word. Suggestion data and old result data are cleared before the new
                // search.
                if (type.equals("SearchMatch")){
                    isClickFromMacth = true;
                    edtSearch.setText(""+mesage);
                    SearchMatchAdapter.setSearchPage_HistoryEntity(null);
                    adapter_history_result.setSubDataInfo(null);
                    rl_searchpage_match.setVisibility(View.GONE);
                    if(mSearchResultView != null) {
                        mSearchResultView.setVisibility(View.VISIBLE);
                    }
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    JumptoResultPage(mesage);
                }
            }

            @Override
            public void onItemSubViewClick(View v, int position) {
            }
        });
        adapter_history.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View v, String type, String mesage) {
                // Types come from the history adapter. "clean" asks before wiping all history,
                // "deleteHistory" removes one entry, "seeAll" calls moveToPosition(0), and hot or
                // history words start a search.
                if (type.equals("clean")) {
                    showDeleteDialog();
                } else if (type.equals("deleteHistory")) {
                    //清空某个历史记录
                    try {
                        // This uses the same cut as in JumptoResultPage: it removes the whole entry
                        // plus its trailing "|". If the entry is not in the string, indexOf returns
                        // -1, substring throws, the catch swallows it, and the stored history stays
                        // unchanged.
                        int index = ("|" + mHistoryCombine).indexOf("|" + mesage + "|");
                        String str01 = mHistoryCombine.substring(0, index);
                        String str02 = mHistoryCombine.substring(index, mHistoryCombine.length());
                        String str03 = str01 + str02.substring(mesage.length() + 1, str02.length());//去掉一个“|”
                        mHistoryCombine = str03;
                        // Writing first and then calling setSaveHistory rereads the stored string
                        // and refreshes the adapter, so the list shows exactly what was saved.
                        SharedPreferences.Editor editor = sharedPreferences_history.edit();
                        editor.putString("history", mHistoryCombine);
                        editor.commit();
                        setSaveHistory();
                    } catch (Exception e) {
                    }
                } else if (type.equals("seeAll")) {
                    //查看全部
                    moveToPosition(0);
                } else if (type.equals("clickHotWord")||type.equals("clickSearchWord")) {
                    // Unlike the suggestion and start-view paths, this branch does not make
                    // mSearchResultView visible itself.
                    rl_searchpage_match.setVisibility(View.GONE);
                    //搜索热词
                    isClickFromMacth = true;
                    edtSearch.setText(""+mesage);
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    JumptoResultPage(mesage);
                }
            }

            @Override
            public void onItemSubViewClick(View v, int position) {
            }
        });

        // The clear button stays hidden until afterTextChanged sees non-empty text.
        ivCancelContent.setVisibility(View.INVISIBLE);
    }

    private void initEdtSearch() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isClickFromMacth) {
                    if (s.toString().length() > 0) {
                        // Every non-empty edit issues its own suggestion request; only the answer
                        // for the current text fills the list, and only while the list is shown.
                        requestSearchMatch(s.toString());
                        rl_searchpage_match.setVisibility(View.VISIBLE);
                        mSearchResultView.setVisibility(View.GONE);
                    } else {
                        rl_searchpage_match.setVisibility(View.GONE);
                        mSearchResultView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The flag covers exactly one text change; resetting it here lets later typing
                    // request suggestions again.
                    isClickFromMacth = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged, so for empty text the result view
                // ends up GONE even though onTextChanged just made it visible.
                if (s.length() <= 0) {
                    ivCancelContent.setVisibility(View.INVISIBLE);
                    mSearchResultView.setVisibility(View.GONE);
                } else {
                    ivCancelContent.setVisibility(View.VISIBLE);
                }
            }
        });

        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }
    //设置搜索历史
    private void setSaveHistory() {
        // Reloads the stored string into mHistoryCombine, defaulting to "" when nothing is stored,
        // and hands it to the start-page adapter.
        sharedPreferences_history = getSharedPreferences("Search_History", Context.MODE_PRIVATE);
        mHistoryCombine = sharedPreferences_history.getString("history", "");
        if(adapter_history != null) {
            adapter_history.setSearch_History_CombineString(mHistoryCombine);
            adapter_history.notifyDataSetChanged();
        }
    }
    //跳转时，判断是否存储搜索历史
    private void JumptoResultPage(String mesage) {
        // Entries deleted on the start page are gone from prefs only, so the stored value is read.
        mHistoryCombine = sharedPreferences_history.getString("history", "");
        Ku6Log.e(TAG, "history1 =" + mHistoryCombine);
        boolean isInListA = false;
        if (!Tools.isEmptyString(mesage)) {
            Ku6Log.e(TAG, "history2 =" + mHistoryCombine);
            // split drops trailing empty strings, so "a|b|" yields [a, b]. An empty history yields
            // one empty element, which never equals a non-empty term.
            String[] tempStr = mHistoryCombine.split("[|]");
            for (int a = 0; a < tempStr.length; a++) {
                if (mesage.equals(tempStr[a])) {
                    isInListA = true;
                    break;
                }
            }
            Ku6Log.e(TAG, "history =" + mHistoryCombine + "，" + isInListA);
            //搜索历史，如没其中一个，删除最早一个并头部添加
            if (!isInListA) {
                // With eight or more entries, the loop rebuilds the string without its last,
                // oldest entry, so eight entries "h1|...|h8|" become "new|h1|...|h7|" after the
                // term is prepended.
                if (tempStr.length >= 8) {
                    mHistoryCombine = "";
                    for (int j = 0; j < tempStr.length - 1; j++) {
                        if (j == tempStr.length - 2) {
                            mHistoryCombine += (tempStr[j] + "|");
                        } else {
                            mHistoryCombine += (tempStr[j] + "|");
                        }
                    }
                }
                Ku6Log.e(TAG, "history =" + mHistoryCombine);
                SharedPreferences.Editor editor = sharedPreferences_history.edit();
                // The new term goes first; with empty history this stores just "term|".
                editor.putString("history", mesage + "|" + mHistoryCombine);
                editor.commit();
            } else {
                //已有此搜索，删除后头部添加
                Ku6Log.e(TAG, "history =" + mHistoryCombine);
                // This moves an existing term to the head. For example, with history "b|a|c|" and
                // term "a", the whole entry "a|" starts at 2, str01="b|", str02="a|c|", and
                // skipping "a|" leaves str03="b|c|", so the result is "a|b|c|".
                int index = ("|" + mHistoryCombine).indexOf("|" + mesage + "|");
                String str01 = mHistoryCombine.substring(0, index);
                String str02 = mHistoryCombine.substring(index, mHistoryCombine.length());
                String str03 = str01 + str02.substring(mesage.length() + 1, str02.length());
                mHistoryCombine = mesage + "|" + str03;
                SharedPreferences.Editor editor = sharedPreferences_history.edit();
                editor.putString("history", mHistoryCombine);
                editor.commit();
            }
        } else {
            // An empty term is neither stored nor searched.
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        //请求数据

        currentSearch = mesage;

        // History is saved before this connectivity check, so an offline search is still recorded
        // and currentSearch is already set for the retry listener; only the search itself waits.
        if (Tools.isConnected(this)) {
            //重置搜索历史状态
            SearchHistoryRvAdapter.limite = 2;
            // Old results are cleared and the error tip dismissed before the result view gets the
            // term. setSaveHistory then reloads the history just written.
            adapter_history_result.setSubDataInfo(null);
            if(mErrorTipView != null) {
                mErrorTipView.dismiss();
            }
            mEvention.setVisibility(View.GONE);
            if (mSearchResultView != null) {
                mSearchResultView.setSearchContent(currentSearch);//搜索内容
            }

            setSaveHistory();
        } else {
            // Type 1 shows the no-network tip with a retry button, but only when the result list
            // is empty; the result view is hidden either way.
            showErrorTip(1);
            mSearchResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Set to true by moveToPosition when the requested position lies after the last visible item.
     */
    public boolean isMove;

    @Override
    protected void onResume() {
        super.onResume();
        //搜索页面返回
        if (Tools.isConnected(SearchActivity.this)) {
            setSaveHistory();
        }
    }

    //搜索检索，匹配数据
    private void requestSearchMatch(final String val) {
        // Each call is added to the inherited NetRequestCallList and runs asynchronously. val is
        // captured so the reply can be compared with the text it was asked for.
        Call callMatch = NetWorkEngine.kanKanDomain().soSuggest(val, Tools.getUidorNull(), Tools.getPhoneTag(this));
        NetRequestCallList.add(callMatch);
        callMatch.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<String>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<String>>> call, ResponseDateT<List<String>> response) {
                if (!val.equals(edtSearch.getText().toString()) || rl_searchpage_match.getVisibility() != View.VISIBLE) {
                    return;
                }
                updateDialogView(response.getData());
                rl_searchpage_match.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(Call<ResponseDateT<List<String>>> call, Object error) {
                // A failure is not compared with the current text, so any failed request clears
                // the suggestion data and hides the list.
                if (SearchMatchAdapter != null)
                    SearchMatchAdapter.setSearchPage_HistoryEntity(null);
                rl_searchpage_match.setVisibility(View.GONE);
            }
        });
    }

    //搜索弹窗
    private LinearBelowViewPopup searchDialog;

    private void initDialog() {

    }

    //搜索结果匹配数据
    private void updateDialogView(List<String> data) {
        // Replaces the suggestion adapter's data with the list from the server reply.
        SearchMatchAdapter.setSearchPage_HistoryEntity(data);
    }

    private void updateView(SearchPageInfoEntity data) {
        // A non-empty server default word replaces the shared StringData.SEARCHDEFAULT. Hot videos
        // are passed only when the list is non-null and non-empty, so an empty reply keeps the
        // previous ones.
        if (!Tools.isEmptyString(data.getData().getSodefaultword())) {
            StringData.SEARCHDEFAULT = data.getData().getSodefaultword();
        }

        adapter_history.setSearch_History_CombineString(mHistoryCombine);
        if (data.getData().getSohotvideo() == null || data.getData().getSohotvideo().size() == 0) {
        } else {
            adapter_history.setSearch_HotVideos(data.getData().getSohotvideo());
        }
    }

    //删除搜索历史
    void showDeleteDialog() {

        // Only the left (取消) and right (确定) buttons are visible. Cancel does nothing; confirm
        // empties the stored history, the cache and the adapter, then reloads the start view's
        // history, which is now an empty list.
        new CustomDialog(SearchActivity.this).title("提示").setMessage("确定清空搜索记录？")
                .threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("取消", "", "确定")
                //设置点击事件回调
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View view, String text) {
                    }

                    @Override
                    public void onClickMid(View view, String text) {
                    }

                    @Override
                    public void onClickRight(View view, String text) {
                        SharedPreferences.Editor editor = sharedPreferences_history.edit();
                        editor.putString("history", "");
                        editor.commit();
                        mHistoryCombine = "";
                        adapter_history.setSearch_History_CombineString(null);
                        adapter_history.notifyDataSetChanged();
                        if(mSearchInitView != null) {
                            mSearchInitView.setHistory(getHistory());
                        }
                        ToastUtil.ToastMessageT(SearchActivity.this,"搜索历史已清空");
                    }

                }).show();
    }

    private int lastVisibleItem;

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void moveToPosition(int n) {
        // mIndex is always updated. With n=0 and items 0 to 4 visible, 0 > 0 is false, so isMove
        // stays as it was; it becomes true only when n is past both the first and last visible
        // positions.
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        mIndex = n;
        if (n > firstItem && n > lastItem) {
            isMove = true;
        } else {

        }
    }

    //显示错误提示
    public void showErrorTip(int errorTipType) {
        // A full-page tip is used only when there are no results to cover. With results on screen,
        // every error type, even 2, shows a network toast instead.
        if(adapter_history_result != null && adapter_history_result.getItemCount() == 0){
            if (ll_Noresult == null || mErrorTipView == null) {
                return;
            }
            // Type 1 is no network and type 3 a data exception, both with the retry listener; type
            // 2 is no data and has no retry; other values do nothing.
            switch (errorTipType) {
                case 1:
                    mErrorTipView.showNoNetWork(ll_Noresult, mErrorTipViewListener);
                    break;
                case 2:
                    mErrorTipView.showNoData(ll_Noresult);
                    break;
                case 3:
                    mErrorTipView.showDataException(ll_Noresult, mErrorTipViewListener);
                    break;
                default:
                    break;
            }
        }else{
            ToastUtil.ToastMessageT(SearchActivity.this,"网络不给力，请稍后再试");
        }
    }

    //点击刷新后重新请求
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry resends currentSearch to the result view only when the application context
            // reports a connection; otherwise the tip stays and a toast is shown.
            if (Tools.isConnected(BaseApplication.getApplication())) {
                mErrorTipView.dismiss();
                if (mSearchResultView != null) {
                    mSearchResultView.setSearchContent(currentSearch);//搜索内容
                }
            } else {
                ToastUtil.ToastMessageT(SearchActivity.this, "网络不给力，请稍后再试");
            }
        }
    };

    /**
     * 初始化搜索提示页面
     */
    public void initSearchView() {
        // When the start view is absent from the layout, no listener is set and no history,
        // hot-word or pinned-word request is made.
        if (mSearchInitView != null){
            mSearchInitView.setOnSearchInitViewWordListener(new SearchInitView.OnSearchInitViewWordListener() {
                @Override
                public void onClick(String word) {
                    // Start-view words follow the same path as hot-word taps, but they also show
                    // the result view first.
                    rl_searchpage_match.setVisibility(View.GONE);
                    mSearchResultView.setVisibility(View.VISIBLE);                                //搜索热词
                    isClickFromMacth = true;
                    edtSearch.setText("" + word);
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Ku6Log.e(TAG,"MSG= "+word);
                    JumptoResultPage(word);
                }

                @Override
                public void cleanHistory() {
                    showDeleteDialog();
                }
            });
            //获取搜索历史
            mSearchInitView.setHistory(getHistory());
            //获取搜索热词
            getHotWord();
            //获取置顶词
            getStickWord();
        }
    }

    /**
     * 获取搜索历史
     * @return history
     */
    public List<String> getHistory(){
        // Rereads preferences on each call and, as a side effect, refreshes
        // sharedPreferences_history and mHistoryCombine. For example, "b|a|" gives [b, a], and an
        // empty value gives an empty list instead of [""].
        sharedPreferences_history = getSharedPreferences("Search_History", Context.MODE_PRIVATE);
        mHistoryCombine = sharedPreferences_history.getString("history", "");

        List<String> list = new ArrayList<>();
        if (mHistoryCombine != null && !"".equals(mHistoryCombine)){
            list.addAll(Arrays.asList(mHistoryCombine.split("[|]")));
        }
        return list;
    }


    /**
     * 获取搜索热词
     */
    public void getHotWord(){
        // Delegates to requestSearchHotWord; the reply fills the start view asynchronously.
        requestSearchHotWord();
    }

    /**
     * 获取置顶词
     */
    public void getStickWord(){
        // Pinned words are requested asynchronously. On success the array goes to the start view;
        // a failure leaves the view unchanged.
        Call call = NetWorkEngine.kanKanDomain().getStickWord();
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<String[]>>() {
            @Override
            public void onSucess(Call<ResponseDateT<String[]>> call, ResponseDateT<String[]> response) {
                if (mSearchInitView != null)
                mSearchInitView.setStickWord(response.getData());
            }

            @Override
            public void onFail(Call<ResponseDateT<String[]>> call, Object error) {

            }
        });
    }

    //搜索热词
    private void requestSearchHotWord() {
        // The hot-word reply goes to the start view when it exists; failures are only logged.
        Call callHotWord = NetWorkEngine.kanKanDomain().soHotWord();
        NetRequestCallList.add(callHotWord);
        callHotWord.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<SearchHotWord>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<SearchHotWord>>> call, ResponseDateT<List<SearchHotWord>> response) {
                if (mSearchInitView != null)
                mSearchInitView.setHotWord(response.getData());
            }

            @Override
            public void onFail(Call<ResponseDateT<List<SearchHotWord>>> call, Object error) {
                Ku6Log.e("SearchInitView", "" + error);
            }
        });
    }
}
