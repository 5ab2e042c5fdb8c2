/*
 * Exercises the watch history, liked videos and followed people screens against a local ApiServer,
 * with a separate logged-in user for each test. A test logs in and opens HomeActivity through
 * openHome, then seeds data directly through Tools, NetWorkEngine's domain calls or a raw like
 * URL. It reaches each screen by clicking on home and passing the recorded intent to start, which
 * builds the activity from the intent's class name. Every controller goes into controllers, so
 * tearDown can destroy all but HomeActivity and clear the stored login. layout and StartApp.settle
 * come before child views are read, so that rows exist and replies have arrived.
 */
package com.ku6.kankan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.stickyBeader.MyHistoryAdapter;
import com.ku6.kankan.widget.stickyBeader.MyLoveAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watch history, liked videos and the people I follow, each opened where the app offers it, for a
 * user of its own against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    /**
     * Every activity controller a test built, in creation order; tearDown walks it, and one test
     * reads its last entry to reach the newest screen.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Set by openHome; user is the stored login, whose uid seeds likes and follows.
     */
    private HomeActivity home;
    private LoginEntity user;

    @Before
    public void setUp() throws Exception {
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
    }

    @After
    public void tearDown() {
        // Clearing the stored login keeps one test's user from leaking into the next.
        LocalDataManager.getInstance().clearLoginInfo();
        for (ActivityController<?> c : controllers) {
            // HomeActivity controllers are skipped here; every other activity is paused, stopped
            // and destroyed.
            if (!(c.get() instanceof HomeActivity)) {
                c.pause().stop().destroy();
            }
        }
    }

    @Test
    public void watchHistoryListsPlayedVideosUnderTheirDateAndDeletesAndClears() throws Exception {
        openHome("13900000091");
        // Settling between the two adds makes 100002 the later entry, and the adapter is expected
        // to list it first.
        Tools.requestAddWatchHistory(home, "100001");
        StartApp.settle();
        Tools.requestAddWatchHistory(home, "100002");
        StartApp.settle();
        home.findViewById(R.id.iv_history).performClick();
        Activity history = start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.rv_lovevideo);
        MyHistoryAdapter adapter = (MyHistoryAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("100002", adapter.getItem(0).data.getVid());
        layout(history);
        // Only the first row has a header view; the second has none, so both entries sit under one
        // date header.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_header_title)).getText().length() > 0);
        assertNull(list.getChildAt(1).findViewById(R.id.tv_header_title));

        // tv_right is clicked and the window laid out again before the rows' rl_delete views are
        // clicked.
        history.findViewById(R.id.tv_right).performClick();
        layout(history);
        // Deleting the second row, vid 100001, leaves one item, and that item is still 100002.
        list.getChildAt(1).findViewById(R.id.rl_delete).performClick();
        StartApp.settle();
        assertEquals(1, adapter.getItemCount());
        assertEquals("100002", adapter.getItem(0).data.getVid());

        // tv_right_second opens a dialog whose middle button clears the list; after that tv_right
        // is hidden and the no-result container has content.
        history.findViewById(R.id.tv_right_second).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_mid).performClick();
        StartApp.settle();
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.tv_right).getVisibility());
        assertTrue(((android.view.ViewGroup) history.findViewById(R.id.ll_noresult)).getChildCount() > 0);
    }

    @Test
    public void aLongPressOnAWatchedVideoOffersDeleteWithoutPlayingIt() throws Exception {
        openHome("13900000096");
        Tools.requestAddWatchHistory(home, "100001");
        StartApp.settle();
        home.findViewById(R.id.iv_history).performClick();
        Activity history = start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.rv_lovevideo);
        layout(history);
        View card = list.getChildAt(0).findViewById(R.id.ac_fragment_re_card_view);
        // A long press is simulated: DOWN at t, the main looper advanced one second, then UP at t
        // + 1000. A dialog must appear and no activity may start.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        StartApp.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    @Test
    public void likedVideosPlayAreRemovedAndCleared() throws Exception {
        openHome("13900000092");
        // The likes are posted straight to the server, so only the screens under test go through
        // the UI.
        like("100003");
        like("100004");
        home.findViewById(R.id.me_tab).performClick();
        StartApp.settle();
        // The me tab's counter text must reflect the two likes just posted.
        assertEquals("2个收藏视频", ((TextView) home.findViewById(R.id.tv_collect_num)).getText().toString());
        home.findViewById(R.id.rl_mylike).performClick();
        Activity liked = start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = liked.findViewById(R.id.rv_lovevideo);
        MyLoveAdapter adapter = (MyLoveAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        layout(liked);
        // Clicking a card records a start of DetailVideoPlayerActivity with the item's vid as the
        // "vid" extra; the player itself is not built.
        list.getChildAt(0).findViewById(R.id.ac_fragment_re_card_view).performClick();
        Intent play = shadowOf(liked).getNextStartedActivity();
        assertEquals(DetailVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(adapter.getItem(0).data.getVid(), play.getStringExtra("vid"));

        liked.findViewById(R.id.tv_right).performClick();
        layout(liked);
        list.getChildAt(0).findViewById(R.id.rl_delete).performClick();
        StartApp.settle();
        assertEquals(1, adapter.getItemCount());

        liked.findViewById(R.id.tv_right_second).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_mid).performClick();
        StartApp.settle();
        assertEquals(0, adapter.getItemCount());
        // A new liked screen is opened after clearing; it is the last controller added, and its
        // tv_right must be gone.
        start(new Intent(home, liked.getClass()));
        assertEquals(View.GONE, controllers.get(controllers.size() - 1).get().findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void followedPeopleAreListedAndUnfollowingRemovesThem() throws Exception {
        openHome("13900000093");
        // execute runs each follow call synchronously, so both follows exist before the screen is
        // opened.
        NetWorkEngine.kanKanDomain().addRecommenRequest(user.getUid(), "1001").execute();
        NetWorkEngine.kanKanDomain().addRecommenRequest(user.getUid(), "1002").execute();
        home.findViewById(R.id.rl_goto_watchedlist).performClick();
        Activity watch = start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = watch.findViewById(R.id.rl_watched_people);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(watch);
        // The follow button on the first row unfollows; the list drops to one, and the server's
        // first page of 20 agrees.
        list.getChildAt(0).findViewById(R.id.btn_addwatch).performClick();
        StartApp.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, NetWorkEngine.kanKanDomain().requestHaveWatchedPeople(user.getUid(), user.getUid(), "1", "20")
                .execute().body().getData().size());
    }

    @Test
    public void followedPeopleArePagedByTwentyAndAnEmptyPageSaysNoMore() throws Exception {
        List<String> people = new ArrayList<>();
        // Each login creates an account and replaces the stored login, so its uid is read right
        // away. For example, i = 0 gives phone 13900001000 and i = 20 gives 13900001020. openHome
        // later makes a different user current.
        for (int i = 0; i < 21; i++) {
            Services.login("1390000" + (1000 + i));
            people.add(LocalDataManager.getInstance().getLoginInfo().getUid());
        }
        openHome("13900000095");
        // Exactly 20 follows fill one page, so a load-more request returns an empty second page.
        for (int i = 0; i < 20; i++) {
            NetWorkEngine.kanKanDomain().addRecommenRequest(user.getUid(), people.get(i)).execute();
        }
        home.findViewById(R.id.rl_goto_watchedlist).performClick();
        Activity watch = start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = watch.findViewById(R.id.rl_watched_people);
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling to the end asks for the next page, which is empty: the asserted toast shows
        // and the count stays at 20.
        scrollToEnd(watch, list);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(20, list.getAdapter().getItemCount());

        // After a 21st follow, scrolling again loads it, so an empty page does not stop later
        // loads.
        NetWorkEngine.kanKanDomain().addRecommenRequest(user.getUid(), people.get(20)).execute();
        scrollToEnd(watch, list);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    private static void scrollToEnd(Activity activity, RecyclerView list) throws Exception {
        // Idles the main looper one second, scrolls to the last item and lays out. It then calls
        // the private setScrollState through reflection, first DRAGGING and then IDLE. The
        // DRAGGING step makes IDLE a real state change, so RecyclerView dispatches
        // onScrollStateChanged to the list's scroll listeners as a finished drag would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(activity);
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        StartApp.settle();
    }

    private void openHome(String phone) throws Exception {
        // Login must come first so user holds this phone's account and HomeActivity opens logged
        // in.
        Services.login(phone);
        user = LocalDataManager.getInstance().getLoginInfo();
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        controllers.add(c);
        home = c.get();
        StartApp.settle();
    }

    private void like(String vid) throws IOException {
        // Sends a GET to user/video/like for this user and vid and closes the stream unread; only
        // the server's side effect matters.
        new URL(NetWorkEngine.getBaseUrl() + "user/video/like?userid=" + user.getUid() + "&vid=" + vid).openStream().close();
    }

    private Activity start(Intent intent) throws Exception {
        // The intent must name a component; its class name is resolved and built with the intent,
        // so the activity receives the same extras the app put there.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        StartApp.settle();
        return c.get();
    }

    private static void layout(Activity activity) {
        // Lays out the whole decor view at exactly 720 by 1280 so every list in the window gets
        // rows.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
