/*
 * Each test resets services, starts a fresh ApiServer for the network engine and clears stored
 * login, then opens the home screen on the me tab and follows clicks into account screens. Every
 * screen is started through openMeTab or start, which record its controller so tearDown can
 * destroy them newest first. Logins use the server's phone-code flow: smsCode requests a code with
 * a signed request, and apiLogin trades it for a LoginEntity. Tests either store that entity
 * directly or type the code into the login dialog.
 */
package com.ku6.kankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elbebex.auth.app.H5AuthActivity;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.PodCastData;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.CommonProblemActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.MyMessageActivity;
import com.ku6.kankan.view.activity.SimpleWebViewActivity;
import com.ku6.kankan.view.activity.UseGuideActivity;
import com.ku6.kankan.widget.dialog.LoginDialog;
import com.ku6.kankan.wifi.WkEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab and the account screens, driven from the home screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Every controller built, in start order; when openMeTab runs first, index 0 is the home
     * screen.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Set by openMeTab; the me tab's views and started intents are read from it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        // Each test starts logged out unless it saves a login itself.
        LocalDataManager.getInstance().clearLoginInfo();
    }

    @After
    public void tearDown() {
        // Screens opened last close first, the home last, so its subscribers leave the bus.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // Each close is caught on its own, so one screen failing to close does not stop the
            // rest from closing.
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Test
    public void phoneLoginShowsTheUserAndLogoutClearsIt() throws Exception {
        openMeTab();
        home.findViewById(R.id.login_select_phone).performClick();
        StartApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        EditText phone = dialog.findViewById(R.id.edt_phone);
        // A four-digit number is refused with a toast before any code is requested.
        phone.setText("1234");
        dialog.findViewById(R.id.tv_request_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000001");
        dialog.findViewById(R.id.tv_request_code).performClick();
        dialog.findViewById(R.id.login_btn).performClick();
        StartApp.settle();
        // A code was requested but none typed, so the login attempt must leave the user logged
        // out.
        assertFalse(LocalDataManager.getInstance().isLogin());

        ((EditText) dialog.findViewById(R.id.edt_code)).setText(smsCode("13900000001"));
        dialog.findViewById(R.id.login_btn).performClick();
        StartApp.settle();
        assertFalse(dialog.isShowing());
        LoginEntity user = LocalDataManager.getInstance().getLoginInfo();
        assertEquals("用户0001", text(home, R.id.tv_username));
        home.findViewById(R.id.rl_mymessage).performClick();
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), messages.getComponent().getClassName());
        // The messages screen gets the stored user's uid as its UserId extra.
        assertEquals(user.getUid(), messages.getStringExtra("UserId"));

        home.findViewById(R.id.tv_username).performClick();
        Activity info = start(shadowOf(home).getNextStartedActivity());
        info.findViewById(R.id.tv_logout).performClick();
        StartApp.settle();
        assertFalse(LocalDataManager.getInstance().isLogin());
        // Logging out from the info screen brings home's login view back.
        assertEquals(View.VISIBLE, home.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void wifiKeyLoginReachesTheServersWifiLogin() throws Exception {
        openMeTab();
        home.findViewById(R.id.ll_wifi_login).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(H5AuthActivity.class.getName(), page.getComponent().getClassName());
        Activity auth = start(page);
        // The auth page itself starts WkEntryActivity, and that screen completing logs the user in
        // with a WiFi user name.
        Intent entry = shadowOf(auth).getNextStartedActivity();
        assertEquals(WkEntryActivity.class.getName(), entry.getComponent().getClassName());
        start(entry);
        StartApp.settle();
        assertTrue(LocalDataManager.getInstance().isLogin_UserIdToken());
        assertEquals("WiFi用户", text(home, R.id.tv_username));
    }

    @Test
    public void nickAndSignatureAreSavedOnTheServer() throws Exception {
        LoginEntity user = apiLogin("13800000003");
        // Stored directly, skipping the login dialog.
        LocalDataManager.getInstance().saveLoginInfo(user);
        openMeTab();
        home.findViewById(R.id.tv_username).performClick();
        Activity info = start(shadowOf(home).getNextStartedActivity());

        info.findViewById(R.id.rl_nick).performClick();
        Activity nick = start(shadowOf(info).getNextStartedActivity());
        ((EditText) nick.findViewById(R.id.edt_change)).setText("");
        nick.findViewById(R.id.tv_right).performClick();
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.edt_change)).setText("早起的猫");
        nick.findViewById(R.id.tv_right).performClick();
        StartApp.settle();
        assertTrue(nick.isFinishing());

        info.findViewById(R.id.rl_sign).performClick();
        Activity sign = start(shadowOf(info).getNextStartedActivity());
        ((EditText) sign.findViewById(R.id.edt_change)).setText("七点准时起床");
        sign.findViewById(R.id.tv_right).performClick();
        StartApp.settle();
        assertTrue(sign.isFinishing());

        // Read back from the server rather than the local store, to show the save reached it.
        PodCastData server = NetWorkEngine.kanKanDomain().getUserInfoRequest(user.getUid()).execute().body().getData();
        assertEquals("早起的猫", server.getNick());
        // Index 1 is the info screen started after home; its fields are checked after a pause and
        // resume of it.
        controllers.get(1).pause().resume();
        assertEquals("早起的猫", text(info, R.id.tv_nick));
        assertEquals("七点准时起床", text(info, R.id.tv_sign));
    }

    @Test
    public void nickCounterCountsTheFilteredName() throws Exception {
        LocalDataManager.getInstance().saveLoginInfo(apiLogin("13800000003"));
        openMeTab();
        home.findViewById(R.id.tv_username).performClick();
        Activity info = start(shadowOf(home).getNextStartedActivity());
        info.findViewById(R.id.rl_nick).performClick();
        Activity nick = start(shadowOf(info).getNextStartedActivity());
        ((EditText) nick.findViewById(R.id.edt_change)).setText("早起的 猫!");
        // The space and "!" are dropped as typed, leaving four characters, so the counter reads 4
        // of the 20 limit.
        assertEquals("早起的猫", text(nick, R.id.edt_change));
        assertEquals("4/20", text(nick, R.id.tv_num));
    }

    @Test
    public void messagesArePagedAndTheUnreadCountShowsOnTheMeTab() throws Exception {
        LoginEntity other = apiLogin("13800000002");
        // 21 comments by another user, one more than a first page of 20 holds.
        for (int i = 0; i < 21; i++) {
            NetWorkEngine.kanKanDomain().sendCommentToVideo("100001", other.getUid(), "评论" + i, other.getAccessToken()).execute();
        }
        LocalDataManager.getInstance().saveLoginInfo(apiLogin("13800000004"));
        openMeTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_unread_num).getVisibility());
        // At least 21, so the badge counts those comments as unread.
        assertTrue(Integer.parseInt(text(home, R.id.tv_unread_num)) >= 21);

        home.findViewById(R.id.rl_mymessage).performClick();
        Activity messages = start(shadowOf(home).getNextStartedActivity());
        StartApp.settle();
        RecyclerView[] lists = new RecyclerView[2];
        // The first two RecyclerViews found depth-first; lists[0] is the paged one.
        collectLists(messages.getWindow().getDecorView(), lists, new int[1]);
        // 20 rows of the first page plus one more adapter item.
        assertEquals(20 + 1, lists[0].getAdapter().getItemCount());
        // setScrollState is private; calling it through reflection dispatches onScrollStateChanged
        // to the list's scroll listeners, as a real drag and release would.
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        lists[0].scrollToPosition(20);
        // Laid out so the scroll to position 20 takes effect before the state changes.
        layout(messages);
        setScrollState.invoke(lists[0], RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState.invoke(lists[0], RecyclerView.SCROLL_STATE_IDLE);
        StartApp.settle();
        // Growing past 21 shows that the return to idle loaded a further page.
        assertTrue(lists[0].getAdapter().getItemCount() > 20 + 1);
        assertTrue(lists[1].getAdapter().getItemCount() >= 2);
    }

    @Test
    public void settingsStoreTogglesClearTheCacheAndOpenTheAgreement() throws Exception {
        openMeTab();
        home.findViewById(R.id.rl_mysetting).performClick();
        Intent settingsIntent = shadowOf(home).getNextStartedActivity();
        Activity settings = start(settingsIntent);
        CheckBox continuePlay = settings.findViewById(R.id.cb_agree_contineplay);
        boolean before = continuePlay.isChecked();
        continuePlay.performClick();
        assertEquals(!before, LocalDataManager.getInstance().GetContinuePlay());
        // A newly started settings screen reads the flipped value back from storage.
        assertEquals(!before, ((CheckBox) start(settingsIntent).findViewById(R.id.cb_agree_contineplay)).isChecked());

        File junk = new File(settings.getCacheDir(), "junk.bin");
        // 4096 zero bytes in the cache dir; a new settings screen is then started so its size
        // label is computed with the file present.
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        settings = start(settingsIntent);
        assertFalse("0KB".equals(text(settings, R.id.tv_cachesize)));
        settings.findViewById(R.id.rl_clearcache).performClick();
        // The right dialog button confirms clearing, after which the file is gone and the label
        // reads 0KB.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertFalse(junk.exists());
        assertEquals("0KB", text(settings, R.id.tv_cachesize));

        settings.findViewById(R.id.rl_useragreement).performClick();
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("extra_url").endsWith("license.html"));
    }

    @Test
    public void feedbackIsSentAndHelpScreensOpen() throws Exception {
        openMeTab();
        home.findViewById(R.id.rl_myupload).performClick();
        Activity feedback = start(shadowOf(home).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.edt_phone)).setText("13800000001");
        feedback.findViewById(R.id.btn_sure).performClick();
        // A phone number without feedback text only toasts.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("闹钟很好用");
        feedback.findViewById(R.id.btn_sure).performClick();
        StartApp.settle();
        assertEquals("感谢您的反馈，我们将尽快处理", ShadowToast.getTextOfLatestToast());

        // Started from home, so home's next started intent is taken for it, and likewise for the
        // guide below.
        CommonProblemActivity.startActivity(home);
        Activity problems = start(shadowOf(home).getNextStartedActivity());
        StartApp.settle();
        RecyclerView list = problems.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() >= 4);

        UseGuideActivity.startActivity(home);
        Activity guide = start(shadowOf(home).getNextStartedActivity());
        guide.findViewById(R.id.copy_qq).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the home screen, records its controller, and clicks the me tab, settling after each
     * step.
     */
    private void openMeTab() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        controllers.add(c);
        home = c.get();
        StartApp.settle();
        home.findViewById(R.id.me_tab).performClick();
        StartApp.settle();
    }

    /**
     * Builds whichever activity class the intent names, so any started screen can be run from its
     * intent; the controller is recorded for tearDown and the work is settled before returning.
     */
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        StartApp.settle();
        return c.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lays out the whole window at a fixed 720 by 1280, so RecyclerViews bind rows and honour
     * scrollToPosition.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Depth-first fill of lists, stopping once it is full; found is a one-element array so the
     * count is shared across the recursion. A RecyclerView's own children are not searched.
     */
    private static void collectLists(View view, RecyclerView[] lists, int[] found) {
        if (view instanceof RecyclerView && found[0] < lists.length) {
            lists[found[0]++] = (RecyclerView) view;
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectLists(((android.view.ViewGroup) view).getChildAt(i), lists, found);
            }
        }
    }

    /** The code the server issues for this phone, as its SMS would carry it. */
    private static String smsCode(String phone) throws IOException {
        // The sign is the MD5 of the phone followed by Tools.getCode(); the timestamp sent is the
        // current Unix time in seconds.
        String sign = Tools.StringMD5(phone + Tools.getCode());
        return String.valueOf(NetWorkEngine.kanKanDomain().getPhoneCode(phone, "" + System.currentTimeMillis() / 1000, sign)
                .execute().body().getData());
    }

    /**
     * Two server calls: one for the code, then the login with it, returning the response's data
     * entity.
     */
    private static LoginEntity apiLogin(String phone) throws IOException {
        return NetWorkEngine.kanKanDomain().phoneLogin(phone, smsCode(phone)).execute().body().getData();
    }
}
