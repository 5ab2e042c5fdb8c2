/*
 * Shows paged search results for a keyword passed in the launching intent, and lets the user
 * search again from the same screen. initAllMembersView wires up the views, the Enter key, the
 * scroll listener and pull-to-refresh. Each of these paths calls requestSearchResultData, which
 * queues a network call whose callback hands the list to UpdateSearchResult for display. pageNo
 * and isLoadingMore are shared by all paths: a fresh search or a refresh resets pageNo to 1 and
 * clears the adapter, reaching the list end increments it, and a failed or empty page rolls it
 * back. Submitted keywords are kept in shared preferences as one comma-joined string.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.SearchResultPageRvAdapter;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;

import java.util.List;

import retrofit2.Call;

public class SearchResultActivity extends BaseActivity {

    FixSwipeRefreshLayout swipeFreshLayout;
    TextView cancel;
    SearchResultPageRvAdapter adapter_history;
    SharedPreferences sharedPreferences_history;
    RecyclerView rlSearchpage;
    RelativeLayout llNoresult;
    ImageView ivSearch;
    RelativeLayout llSearch;
    EditText edtSearch;
    ImageView ivCancelContent;
    LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the last visible row; it is refreshed on every scroll and read when
     * scrolling stops to decide whether the end of the list was reached.
     */
    private int lastVisibleItem;
    /**
     * Set before a next-page request and cleared in both network callbacks, so another idle scroll
     * at the end cannot queue a second page while one is in flight.
     */
    private boolean isLoadingMore = false;
    /**
     * All past keywords joined with commas, newest first, each followed by a comma, e.g.
     * "cow,cat,dog,". It is loaded from preferences at startup and rewritten whenever a new
     * keyword is submitted.
     */
    private String mHistoryCombine = null;
    /**
     * One-based page index sent with each request.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Launches the screen with the keyword that initAllMembersView reads back from the
     * "searchContent" extra and searches for immediately.
     */
    public static void startActivity(Context context, String searchContent) {
        Intent intent = new Intent(context,SearchResultActivity.class);
        intent.putExtra("searchContent",searchContent);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_searchresultpage;
    }

    @Override
    public void initView(View view) {
        initAllMembersView();
    }

    protected void initAllMembersView() {
        rlSearchpage = (RecyclerView) findViewById(R.id.rl_searchpage);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivCancelContent = (ImageView) findViewById(R.id.iv_cancel_content);
        llSearch = (RelativeLayout) findViewById(R.id.ll_search);
        swipeFreshLayout = (FixSwipeRefreshLayout) findViewById(R.id.swipe_fresh_layout);
        llNoresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        cancel = (TextView) findViewById(R.id.tv_cancel);

        String searchContent = getIntent().getStringExtra("searchContent");

        // The incoming keyword is shown in the box, and the hint is set to the default keyword so
        // it can stand in for an empty query.
        edtSearch.setText(searchContent);
        edtSearch.setHint("");
        edtSearch.clearFocus();
        edtSearch.setHint(StringData.SEARCHDEFAULT + "");
        // 历史记录列表
        sharedPreferences_history = getSharedPreferences("Search_History", MODE_PRIVATE);
        mHistoryCombine = sharedPreferences_history.getString("history", "");

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchResultActivity.this.finish();

            }
        });

        ivCancelContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edtSearch.setText("");

            }
        });
        // 获取即时输入内容
        edtSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter starts a search; without the action check, the
                // search would also run again on key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A new query starts again from the first page.
                    pageNo=1;
                    // 隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Wrapping both sides in commas matches only whole entries. With history
                    // "cat,dog,", the text "dog" is found in ",cat,dog," and nothing is written,
                    // while "do" is not found and is prepended to give "do,cat,dog,".
                    if (!("," + mHistoryCombine).contains("," + edtSearch.getText().toString().trim() + ",")) {
                        SharedPreferences.Editor editor_history = sharedPreferences_history.edit();

                        mHistoryCombine = edtSearch.getText().toString().trim() + "," + mHistoryCombine;
                        editor_history.putString("history", mHistoryCombine);
                        editor_history.commit();
                    }

                    // Old results are removed before UpdateSearchResult appends the new first
                    // page.
                    adapter_history.clean();
                    // An empty box searches for the hint text instead.
                    if (Tools.isEmptyString(edtSearch.getText().toString().trim())) {
                        String defaultKeyword = edtSearch.getHint().toString().trim();
                        requestSearchResultData(defaultKeyword);
                        return false;

                    }

                    requestSearchResultData(edtSearch.getText().toString().trim());
                }
                return false;
            }
        });

        // The adapter must exist before the Enter, scroll and refresh listeners or the first
        // request callback run, since all of them call into it.
        adapter_history = new SearchResultPageRvAdapter(this);
        adapter_history.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onItemSubViewClick(View v, int position) {

            }

            @Override
            public void onClick(View v, String url, String title) {

            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.canScrollVertically();

        rlSearchpage.setLayoutManager(linearLayoutManager);

        rlSearchpage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops on the last row. For example, with 20
                // rows and row 19 last visible, 19 + 1 == 20, so page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingMore
                        && lastVisibleItem + 1 == adapter_history.getItemCount()) {
                    pageNo++;
                    isLoadingMore = true;
                    requestSearchResultData(edtSearch.getText().toString().trim());

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        rlSearchpage.setAdapter(adapter_history);

        // Pull-to-refresh reloads the current box text from page 1 after emptying the list.
        swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("refreshlog", "invoke onRefresh...");
                pageNo = 1;
                adapter_history.clean();
                requestSearchResultData(edtSearch.getText().toString().trim());
            }
        });

        // The first search runs only after the adapter and listeners are in place, because its
        // callback appends to the adapter and touches the refresh view.
        requestSearchResultData(searchContent);

    }

    /**
     * Falls back to the hint text when the keyword is empty and shows a toast when the hint is
     * empty too. It then requests page pageNo with a page size of 20 and records the call in the
     * inherited NetRequestCallList.
     */
    private void requestSearchResultData(String searchContent) {
        if (Tools.isEmptyString(searchContent)) {
            if (!Tools.isEmptyString(edtSearch.getHint().toString().trim())) {
                searchContent = edtSearch.getHint().toString().trim();
            }else {
                Toast.makeText(this,"\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9",Toast.LENGTH_SHORT).show();
            }
        }

        Call<ResponseDateT<java.util.List<ChannelVideoEntity>>> call = NetWorkEngine.kanKanDomain().soSearchResult(searchContent, pageNo + "", "20",
                Tools.getUidorNull(), Tools.getPhoneTag(this),
                LocationUtil.getLatitude(), LocationUtil.getLongitude(), "android"
        );


        NetRequestCallList.add(call);
        call.enqueue(new retrofit2.Callback<ResponseDateT<java.util.List<ChannelVideoEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<ChannelVideoEntity>>> call, retrofit2.Response<ResponseDateT<List<ChannelVideoEntity>>> response) {

                // Both callbacks clear the loading flag and stop the refresh spinner, so later
                // end-of-list scrolls and pulls work again.
                isLoadingMore = false;
                if (swipeFreshLayout.isRefreshing()) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
                // Only a response with a body is passed on; getData may still be null, which
                // UpdateSearchResult handles as an empty page.
                if (response != null && response.body() != null) {
                    Ku6Log.e(TAG,"\u6ca1\u6709\u6570\u636e\u4e86");
                    UpdateSearchResult(response.body().getData());
                }

            }

            @Override
            public void onFailure(Call<ResponseDateT<List<ChannelVideoEntity>>> call, Throwable t) {
                isLoadingMore = false;
                // A failed next page is rolled back, so the next scroll to the end requests the
                // same page again; page 1 is not taken below 1.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                if (swipeFreshLayout.isRefreshing()) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }

            }
        });
    }

    /**
     * Appends a non-null page to the list. A null page after the first only undoes the pageNo
     * increment and leaves the shown rows in place. A null first page shows the no-result view and
     * passes null to setSubDataInfo.
     */
    private void UpdateSearchResult(java.util.List<ChannelVideoEntity> data) {

        if (data != null ) {
            llNoresult.setVisibility(View.GONE);
            adapter_history.addSubDataInfo(data);
        } else {
            if (pageNo > 1) {
                pageNo--;
            } else {
                llNoresult.setVisibility(View.VISIBLE);
                adapter_history.setSubDataInfo(null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    private void requestSearchResultMoreData(String keyword, int pageNoMore) {

    }

}
