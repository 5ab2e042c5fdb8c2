/*
 * Tests the search screen, reached by clicking the search button on HomeActivity and building
 * SearchActivity from the recorded intent in openSearch. Words go through submit, which sets the
 * text, focuses the field and sends an Enter key down. history reads the stored history string
 * from the "Search_History" preferences. Result pages are found by fragment class, and the window
 * is laid out at 720 by 1280 before rows are read. Controllers are collected so tearDown can
 * destroy every non-home activity, and the login is cleared both before and after each test.
 */
package com.ku6.kankan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.SearchPeopleData;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.SearchActivity;
import com.ku6.kankan.view.activity.SearchResultActivity;
import com.ku6.kankan.view.fragment.SearchPeopleFragment;
import com.ku6.kankan.view.fragment.SearchVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search, opened from the video tab's search button, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Every controller built, so tearDown can destroy the non-home ones.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        // Clearing here as well means tests that never log in start logged out.
        LocalDataManager.getInstance().clearLoginInfo();
    }

    @After
    public void tearDown() {
        LocalDataManager.getInstance().clearLoginInfo();
        for (ActivityController<?> c : controllers) {
            if (!(c.get() instanceof HomeActivity)) {
                c.pause().stop().destroy();
            }
        }
    }

    @Test
    public void wordsSuggestionsAndResultsThatPlayAndFollow() throws Exception {
        // Only this test logs in; the closing follow check needs a uid from Tools.getUidorNull.
        Services.login("13900000094");
        SearchActivity search = openSearch();
        // An empty word shows the result pages, which search it: the authors page lists no one, like the videos page.
        submit(search, "");
        layout(search);
        StartApp.settle();
        RecyclerView people = fragment(search, SearchPeopleFragment.class).getView().findViewById(R.id.rl_watched_people);
        assertEquals(0, people.getAdapter().getItemCount());
        RecyclerView hotWords = search.findViewById(R.id.search_rv_want);
        assertTrue(hotWords.getAdapter().getItemCount() > 0);
        // The pinned word is found by its exact text now and clicked later, after typing has
        // brought up suggestions.
        View pinnedWord = findText(search.findViewById(R.id.search_recommd_layout), "闹钟");

        ((EditText) search.findViewById(R.id.edt_search)).setText("早");
        StartApp.settle();
        RecyclerView suggestions = search.findViewById(R.id.rl_searchpage_match);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(suggestions.getAdapter().getItemCount() > 0);

        // Clicking the pinned word hides suggestions, fills the field and searches. Two rounds of
        // settle and layout let replies arrive and their rows get laid out.
        pinnedWord.performClick();
        StartApp.settle();
        layout(search);
        StartApp.settle();
        layout(search);
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals("闹钟", ((EditText) search.findViewById(R.id.edt_search)).getText().toString());
        RecyclerView videos = fragment(search, SearchVideoFragment.class).getView().findViewById(R.id.rl_searchpage_result);
        assertTrue(videos.getAdapter().getItemCount() > 0);
        videos.getChildAt(0).findViewById(R.id.ac_fragment_re_card_view).performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("vid").length() > 0);

        // The authors page, empty after the empty search, now has results for the pinned word, and
        // its first row's follow button is pressed.
        assertTrue(people.getAdapter().getItemCount() > 0);
        people.getChildAt(0).findViewById(R.id.btn_addwatch).performClick();
        StartApp.settle();
        // The adapter's item must be marked subscribed, and the server must confirm the follow for
        // the current uid and that person's userid.
        SearchPeopleData person = ((com.ku6.kankan.adapter.SearchPeopleRvAdapter) people.getAdapter()).list.get(0);
        assertTrue(person.isSubscribed());
        assertTrue(NetWorkEngine.kanKanDomain().isWatchSubscribed(Tools.getUidorNull(), person.getUserid() + "").execute().body().getData().isIfsubscribe());
    }

    @Test
    public void shortAuthorResultsEndWithTheLoadedAllText() throws Exception {
        SearchActivity search = openSearch();
        submit(search, "闹钟");
        layout(search);
        StartApp.settle();
        layout(search);
        RecyclerView people = fragment(search, SearchPeopleFragment.class).getView().findViewById(R.id.rl_watched_people);
        assertTrue(people.getAdapter().getItemCount() > 0);
        // The last laid-out child holds the load-more footer, whose tv_loaded_all must be shown
        // for a short result list.
        View footer = people.getChildAt(people.getChildCount() - 1).findViewById(R.id.lmv_view);
        assertTrue(footer.findViewById(R.id.tv_loaded_all).isShown());
    }

    @Test
    public void historyKeepsEightNewestDistinctEntriesAndCanBeCleared() throws Exception {
        SearchActivity search = openSearch();
        // Newest first, with an earlier copy of a repeated word removed and at most eight kept,
        // each followed by "|". Listing newest first gives a, h, ab, a, g, f, e, d, c, b. Dropping
        // the older "a" leaves nine, and the cap drops b. "ab" and "a" stay apart because only
        // exact matches are removed.
        String[] words = {"b", "c", "d", "e", "f", "g", "a", "ab", "h", "a"};
        for (String word : words) {
            submit(search, word);
        }
        assertEquals("a|h|ab|g|f|e|d|c|", history(search));
        // An empty word only raises the asserted toast and leaves the history string unchanged.
        submit(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals("a|h|ab|g|f|e|d|c|", history(search));

        // After iv_cancel_content the history panel returns, but its list shows four of the eight
        // stored entries.
        search.findViewById(R.id.iv_cancel_content).performClick();
        StartApp.settle();
        layout(search);
        RecyclerView shown = search.findViewById(R.id.search_rv_history);
        assertEquals(4, shown.getAdapter().getItemCount());
        // In delete mode each tap on the first row removes one entry, with a layout between taps
        // because the row at index 0 changes. After eight taps the string is empty and the panel
        // is gone.
        search.findViewById(R.id.search_iv_delect_history).performClick();
        for (int i = 0; i < 8; i++) {
            layout(search);
            shown.getChildAt(0).performClick();
        }
        assertEquals("", history(search));
        assertEquals(View.GONE, search.findViewById(R.id.search_ll_history).getVisibility());
        // A search after clearing starts a new history of one entry.
        submit(search, "z");
        assertEquals("z|", history(search));
    }

    @Test
    public void resultScreenShowsItsKeywordAndCancelClosesIt() throws Exception {
        SearchActivity search = openSearch();
        // startActivity only records an intent carrying the keyword; building from it shows the
        // keyword in the field, and cancel finishes the screen.
        SearchResultActivity.startActivity(search, "闹钟");
        ActivityController<SearchResultActivity> r = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        controllers.add(r);
        assertEquals("闹钟", ((EditText) r.get().findViewById(R.id.edt_search)).getText().toString());
        r.get().findViewById(R.id.tv_cancel).performClick();
        assertTrue(r.get().isFinishing());
    }

    private SearchActivity openSearch() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        controllers.add(c);
        StartApp.settle();
        c.get().findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(c.get()).getNextStartedActivity();
        ActivityController<SearchActivity> s = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        controllers.add(s);
        StartApp.settle();
        layout(s.get());
        return s.get();
    }

    /**
     * The field is focused both on the view and in the shadow activity before the Enter key down
     * is sent; only ACTION_DOWN is dispatched.
     */
    private static void submit(SearchActivity search, String word) throws Exception {
        EditText edit = search.findViewById(R.id.edt_search);
        edit.setText(word);
        edit.requestFocus();
        shadowOf(search).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StartApp.settle();
    }

    private static String history(Activity activity) {
        // Gives null if no search has ever been stored.
        return activity.getSharedPreferences("Search_History", Context.MODE_PRIVATE).getString("history", null);
    }

    private static <T extends Fragment> T fragment(SearchActivity search, Class<T> cls) {
        // Returns the first attached fragment of the given class, or fails the test when none is
        // attached.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Depth-first search that returns the view itself or its first descendant TextView whose text
     * exactly equals text, or null when none matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(Activity activity) {
        // Lays out the whole decor view at exactly 720 by 1280 so the lists in the window have
        // rows to read.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
