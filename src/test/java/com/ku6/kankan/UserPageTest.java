/*
 * Drives user pages, fan and following lists and the recommended-people screen as real activities
 * under Robolectric, backed by a freshly started ApiServer. Each test opens activities through
 * start, which keeps their controllers so tearDown can pause, stop and destroy them. Signing in
 * goes through apiLogin: it asks the server for a phone code, logs in with it, and the tests store
 * the result in LocalDataManager so the app sees a signed-in user. Follows are checked on screen
 * and, through followed, against the server's own record.
 */
package com.ku6.kankan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.view.activity.RecommendWatchActivity;
import com.ku6.kankan.view.activity.UserCenterActivity;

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
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * User pages and follows, opened as the uid deep link and the me tab open them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    /**
     * Filled by start in opening order, so tearDown can close the newest activities first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Every test starts with reset services, a new ApiServer whose address the network engine
        // uses, and no saved login, so follows from one test cannot carry into the next.
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        LocalDataManager.getInstance().clearLoginInfo();
    }

    @After
    public void tearDown() {
        // Walks backwards so an activity is torn down before the one that launched it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                // An activity that already finished itself can make a lifecycle step throw; the
                // trace is printed and the loop goes on, so the rest are still closed.
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Test
    public void userPageShowsTheUserAndFollowChangesTheFanCount() throws Exception {
        // PodCastPageActivity reads the user id from the "UserId" extra.
        Activity page = start(new Intent(BaseApplication.getApplication(), PodCastPageActivity.class).putExtra("UserId", "1004"));
        assertEquals("旅行日记", text(page, R.id.tv_username));
        assertEquals("世界那么大", text(page, R.id.tv_speak_content));
        // videoRows counts the first RecyclerView in the window, taken here to be the user's video
        // list.
        assertTrue(videoRows(page) >= 3);

        // The seed gives 1004 12000 fans, shown abbreviated; following counts on from the exact number.
        assertEquals("1.2万", text(page, R.id.tv_fans_num));
        // Signed out, the server refuses the follow and the count stays.
        page.findViewById(R.id.cb_addwatch).performClick();
        // settle lets the follow request answer and its main-thread callback run before the toast
        // and count are read.
        StartApp.settle();
        assertEquals("关注失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1.2万", text(page, R.id.tv_fans_num));
        // Only the local login changes; the page stays open, and its next follow request goes out
        // as this user.
        LocalDataManager.getInstance().saveLoginInfo(apiLogin("13800000001"));
        page.findViewById(R.id.cb_addwatch).performClick();
        StartApp.settle();
        assertEquals("12001", text(page, R.id.tv_fans_num));
        assertTrue(page.findViewById(R.id.cb_addwatch).isSelected());
        // A click on the selected toggle unfollows, so the count drops back by one.
        page.findViewById(R.id.cb_addwatch).performClick();
        StartApp.settle();
        assertEquals("12000", text(page, R.id.tv_fans_num));

        // UserCenterActivity takes the id under "userId", unlike PodCastPageActivity, and shows
        // the same user; after the unfollow above the count starts at 12000 again, so one follow
        // gives 12001.
        Activity center = start(new Intent(BaseApplication.getApplication(), UserCenterActivity.class).putExtra("userId", "1004"));
        assertEquals("旅行日记", text(center, R.id.tv_username));
        center.findViewById(R.id.cb_addwatch).performClick();
        StartApp.settle();
        assertEquals("12001", text(center, R.id.tv_fans_num));
    }

    @Test
    public void myPageListsMyVideosAndDeletesOne() throws Exception {
        // Signed in before the home is built, so the me tab opens with this user.
        LocalDataManager.getInstance().saveLoginInfo(apiLogin("13800000005"));
        Activity home = start(new Intent(BaseApplication.getApplication(), HomeActivity.class));
        home.findViewById(R.id.me_tab).performClick();
        StartApp.settle();
        home.findViewById(R.id.rl_myblog).performClick();
        // The blog row only records a start request; it is read from the home's shadow and opened
        // by hand.
        Activity page = start(shadowOf(home).getNextStartedActivity());
        // On the signed-in user's own page the follow toggle is hidden.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.cb_addwatch).getVisibility());
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        int before = list.getAdapter().getItemCount();
        // Without a layout the list binds no holders and findViewHolderForAdapterPosition would
        // return null.
        layout(page);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_choosemore).performClick();
        // The dialog's rl_select2 row is expected to delete the video; once the server answers,
        // the list is one shorter.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_select2).performClick();
        StartApp.settle();
        assertEquals(before - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void fansFollowedAndRecommendedPeopleCanBeFollowed() throws Exception {
        // The fan logs in only through the API to get a uid and is never saved locally, so the app
        // stays signed in as the user saved below.
        LoginEntity fan = apiLogin("13800000006");
        // Goes straight to the server, so 1002's fans list holds at least this fan before any page
        // opens.
        NetWorkEngine.kanKanDomain().addRecommenRequest(fan.getUid(), "1002").execute();
        LocalDataManager.getInstance().saveLoginInfo(apiLogin("13800000002"));
        Activity page = start(new Intent(BaseApplication.getApplication(), PodCastPageActivity.class).putExtra("UserId", "1002"));
        // Tapping the fan count starts the fans list activity.
        page.findViewById(R.id.tv_fans_num).performClick();
        Activity fans = start(shadowOf(page).getNextStartedActivity());
        RecyclerView list = fans.findViewById(R.id.rl_watched_people);
        assertTrue(list.getAdapter().getItemCount() >= 1);
        layout(fans);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_addwatch).performClick();
        StartApp.settle();
        // followed takes whom first, so this asks the server whether 1002 follows the fan.
        assertEquals(Boolean.TRUE, followed(fan.getUid(), "1002"));
        // In the fan's own fans list the signed-in user's row can't follow itself.
        Activity fanPage = start(new Intent(BaseApplication.getApplication(), PodCastPageActivity.class).putExtra("UserId", fan.getUid()));
        fanPage.findViewById(R.id.tv_fans_num).performClick();
        Activity fanFans = start(shadowOf(fanPage).getNextStartedActivity());
        layout(fanFans);
        // SearchTest.findText returns the view carrying the name; its parent is taken as the row
        // that holds the follow button.
        View ownRow = (View) SearchTest.findText(fanFans.findViewById(R.id.rl_watched_people), "闹钟达人").getParent();
        ownRow.findViewById(R.id.btn_addwatch).performClick();
        StartApp.settle();
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        // The first user page is still alive, so its follow count can open the followings list.
        page.findViewById(R.id.tv_watch_num).performClick();
        RecyclerView followings = start(shadowOf(page).getNextStartedActivity()).findViewById(R.id.rl_watched_people);
        assertTrue(followings.getAdapter().getItemCount() >= 1);

        // The recommended screen is opened directly; its rows start with the follow button showing
        // R.string.follow.
        Activity recommended = start(new Intent(BaseApplication.getApplication(), RecommendWatchActivity.class));
        RecyclerView people = recommended.findViewById(R.id.rl_watched_people);
        assertTrue(people.getAdapter().getItemCount() >= 1);
        layout(recommended);
        View follow = people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_addwatch);
        assertEquals(getString(R.string.follow), ((TextView) follow).getText().toString());
        follow.performClick();
        StartApp.settle();
        // The button stays selected once the server accepts the follow.
        assertTrue(follow.isSelected());
    }

    /**
     * The class is looked up by name from the intent's component, so hand-built intents and those
     * taken from getNextStartedActivity both work; setup runs create through resume, and settle
     * lets the first network loads land.
     */
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        StartApp.settle();
        return c.get();
    }

    private static String getString(int id) {
        return BaseApplication.getApplication().getString(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the decor view; a page with no RecyclerView gives null and this
     * throws.
     */
    private static int videoRows(Activity page) {
        return find(page.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount();
    }

    /**
     * A fixed 720 by 1280 pixel pass over the whole window, so every RecyclerView binds holders
     * for the rows that fit.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Pre-order, depth-first: the view itself first, then each child from index 0; returns null
     * when nothing matches. Package-private so other tests can use it.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the server has user {@code who} following {@code whom}. */
    private static Boolean followed(String whom, String who) throws IOException {
        // who is sent before whom, so followed(a, b) asks whether b follows a.
        return NetWorkEngine.kanKanDomain().isWatchSubscribed(who, whom).execute().body().getData().isIfsubscribe();
    }

    private static LoginEntity apiLogin(String phone) throws IOException {
        // The code request is signed with the MD5 of the phone followed by Tools.getCode(), with a
        // timestamp in whole seconds.
        String sign = Tools.StringMD5(phone + Tools.getCode());
        // The server returns the code itself as data; it goes back as a string in the login call.
        Object code = NetWorkEngine.kanKanDomain().getPhoneCode(phone, "" + System.currentTimeMillis() / 1000, sign)
                .execute().body().getData();
        return NetWorkEngine.kanKanDomain().phoneLogin(phone, String.valueOf(code)).execute().body().getData();
    }
}
