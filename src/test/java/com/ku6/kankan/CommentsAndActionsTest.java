/*
 * Robolectric tests that drive the video detail page and the home feed through real clicks and
 * dialogs, then check each result by calling the API client directly. Each test starts the home
 * screen through a VideoTabTest helper, logs in its own account so results do not mix, and lets
 * queued work run with pass between steps. Comments are posted, liked, deleted, paged and replied
 * to on the detail page; likes, collecting, following, copying, sharing and dislikes are tested
 * from the detail page and the feed's more menu.
 */
package com.ku6.kankan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.ku6.kankan.VideoTabTest.pass;
import static com.ku6.kankan.VideoTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments on a video's detail page and the like/collect/dislike/share actions, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentsAndActionsTest {

    /**
     * JUnit calls this before every test, so each one runs after Services.reset whatever the
     * previous test posted.
     */
    @Before
    public void reset() throws Exception {
        Services.reset();
    }

    private final VideoTabTest tab = new VideoTabTest();


    {
        // An instance initializer runs whenever JUnit creates the test object, which it does for
        // each test, so the field is set before the @Before method and the test body.
        tab.videoMillis = 600000;
    }

    private Activity openDetail(String vid) throws Exception {
        // startActivity only records the intent on the home activity's shadow;
        // getNextStartedActivity takes it back so Robolectric can build and resume the detail page
        // with the same extras.
        DetailVideoPlayerActivity.startActivity(tab.home, vid);
        Activity detail = Robolectric.buildActivity(DetailVideoPlayerActivity.class, shadowOf(tab.home).getNextStartedActivity()).setup().get();
        pass(3000);
        return detail;
    }

    /**
     * Only attached child views are searched, so a comment scrolled off screen returns null just
     * like a missing one.
     */
    private static View commentRow(Activity detail, String content) {
        RecyclerView list = detail.findViewById(R.id.rv_detailinfo);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_commentinfo);
            if (text != null && content.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void send(String text) throws Exception {
        // Takes the most recent dialog, which is the comment input the caller opened just before.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_comment_content)).setText(text);
        input.findViewById(R.id.dialog_comment_send).performClick();
        pass(2000);
    }

    private static List<CommentListEntity> comments(String vid, LoginEntity user) throws Exception {
        // Reads up to 50 comments of page 1 for the logged-in user, enough for every count these
        // tests compare.
        return NetWorkEngine.kanKanDomain().getCommentListInfo(vid, "", user.getUid(), "1", "50").execute().body().getData();
    }

    @Test
    public void postLikeAndDeleteACommentAndRefuseAnEmptyOne() throws Exception {
        tab.startHome();
        LoginEntity user = VideoTabTest.login("13700000051");
        Activity detail = openDetail("100001");
        int before = comments("100001", user).size();

        detail.findViewById(R.id.edt_showcomment).performClick();
        pass(300);
        // An empty comment must not be posted; the toast text is the app's empty-input message.
        send("");
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        send("早上好");
        assertEquals(before + 1, comments("100001", user).size());
        View row = commentRow(detail, "早上好");
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), row != null);

        row.findViewById(R.id.iv_good).performClick();
        pass(1000);
        // The new comment is expected first in the server's list.
        assertTrue(comments("100001", user).get(0).getHas_like());

        row.findViewById(R.id.tv_delete).performClick();
        pass(300);
        // Confirms the deletion in the dialog that the delete button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        pass(2000);
        assertEquals(before, comments("100001", user).size());
        assertTrue(commentRow(detail, "早上好") == null);
    }

    @Test
    public void commentsLoadTheNextPageAtTheEnd() throws Exception {
        tab.startHome();
        LoginEntity user = VideoTabTest.login("13700000052");
        // 25 comments are posted through the API before the page opens, more than the first page
        // holds.
        for (int i = 0; i < 25; i++) {
            NetWorkEngine.kanKanDomain().sendCommentToVideo("100004", user.getUid(), "评论" + i, user.getAccessToken()).execute();
        }
        Activity detail = openDetail("100004");
        RecyclerView list = detail.findViewById(R.id.rv_detailinfo);
        // Two rows above the comments plus a first page of 20.
        assertEquals(2 + 20, list.getAdapter().getItemCount());
        // Drags up to 8 times, stopping once the count moves off 22; the final check expects all
        // 25 comments, i.e. 27 rows.
        for (int i = 0; i < 8 && list.getAdapter().getItemCount() == 22; i++) {
            VideoTabTest.drag(list, 900, 50);
            pass(1000);
        }
        assertEquals(2 + 25, list.getAdapter().getItemCount());
    }

    @Test
    public void replyToACommentAndReportIt() throws Exception {
        tab.startHome();
        LoginEntity user = VideoTabTest.login("13700000053");
        CommentListEntity replied = null;
        // Keeps the last comment that already has replies, so the reply count check has a known
        // base.
        for (CommentListEntity c : comments("100001", user)) {
            if (c.getReply_count() > 0) {
                replied = c;
            }
        }
        DetailVideoPlayerActivity.startActivityToCommentDetailPage(tab.home, "100001", null, replied.getCid() + "");
        Activity detail = Robolectric.buildActivity(DetailVideoPlayerActivity.class, shadowOf(tab.home).getNextStartedActivity()).setup().get();
        pass(3000);
        RecyclerView thread = detail.findViewById(R.id.rv_comment);
        // Replies from the second row of the thread list; the report below uses the first row.
        thread.getChildAt(1).findViewById(R.id.tv_commentback).performClick();
        pass(500);
        send("说得好");
        pass(1000);
        for (CommentListEntity c : comments("100001", user)) {
            if (c.getCid() == replied.getCid()) {
                // Only the replied comment's count must grow, by exactly one.
                assertEquals(replied.getReply_count() + 1, c.getReply_count());
            }
        }
        assertTrue(texts(thread).toString(), texts(thread).contains("说得好"));

        thread.getChildAt(0).findViewById(R.id.tv_report).performClick();
        pass(300);
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Picks the first report reason, then clicks X_item_text7 in the same dialog.
        reasons.findViewById(R.id.rl_select0).performClick();
        reasons.findViewById(R.id.X_item_text7).performClick();
        pass(1000);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectAndFollowFromTheDetail() throws Exception {
        tab.startHome();
        LoginEntity user = VideoTabTest.login("13700000055");
        Activity detail = openDetail("100003");
        detail.findViewById(R.id.ll_like).performClick();
        detail.findViewById(R.id.btn_addwatch).performClick();
        pass(2000);
        // The collected video must head the user's collection, and the followed list must hold
        // exactly one entry.
        assertEquals("100003", NetWorkEngine.kanKanDomain().loveVideo(user.getUid(), user.getAccessToken(), "", "0", "20")
                .execute().body().getData().get(0).getList().get(0).getVid());
        assertEquals(1, NetWorkEngine.kanKanDomain().requestHaveWatchedPeople(user.getUid(), user.getUid(), "1", "20")
                .execute().body().getData().size());
    }

    /**
     * Opens the more menu of the first feed row and clicks the entry showing item; the assert
     * message names the item if no clickable view carries that text.
     */
    private void moreMenu(String item) throws Exception {
        tab.feed().getChildAt(0).findViewById(R.id.iv_more).performClick();
        pass(600);
        assertTrue(item, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
        pass(1000);
    }

    @Test
    public void likeCopyCollectFollowShareAndDislikeFromTheFeed() throws Exception {
        tab.startHome();
        LoginEntity user = VideoTabTest.login("13700000054");
        // Saved before any action, since the dislike step expects the feed's first item to change.
        ChannelVideoEntity first = ((RecyclerAdapter) tab.feed().getAdapter()).modelList.get(0);
        String owner = String.valueOf(first.getUserid());

        tab.feed().getChildAt(0).findViewById(R.id.lottie_zan).performClick();
        pass(1000);
        // 1 in the detail data marks the video as praised by this user.
        assertEquals(1, NetWorkEngine.kanKanDomain().videoDetailInfo(first.getVid(), user.getUid(), "", "0", 0, 0, "android")
                .execute().body().getData().getIfpraise());

        moreMenu("复制链接");
        ClipboardManager clipboard = (ClipboardManager) tab.home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains(first.getVid()));

        moreMenu("收藏");
        assertEquals(first.getVid(), NetWorkEngine.kanKanDomain().loveVideo(user.getUid(), user.getAccessToken(), "", "0", "20")
                .execute().body().getData().get(0).getList().get(0).getVid());

        moreMenu("关注");
        assertEquals(owner, String.valueOf(NetWorkEngine.kanKanDomain().requestHaveWatchedPeople(user.getUid(), user.getUid(), "1", "20")
                .execute().body().getData().get(0).getUserid()));

        moreMenu("微信");
        // Sharing is checked only through the recorded request paths, which must include
        // user/message/add.
        assertTrue(serverRecords().toString(), serverRecords().toString().contains("user/message/add"));

        moreMenu("不感兴趣");
        assertFalse(first.getVid().equals(((RecyclerAdapter) tab.feed().getAdapter()).modelList.get(0).getVid()));
    }

    @SuppressWarnings("unchecked")
    private static List<String> serverRecords() throws Exception {
        // records is a private static field of ApiServer, read by reflection; get(null) works
        // because it is static.
        Field records = ApiServer.class.getDeclaredField("records");
        records.setAccessible(true);
        return (List<String>) records.get(null);
    }

    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View p = v;
            // A matching label may sit inside a clickable row, so the click goes to the nearest
            // ancestor with a click listener.
            while (p != null && !p.hasOnClickListeners()) {
                p = p.getParent() instanceof View ? (View) p.getParent() : null;
            }
            if (p != null) {
                p.performClick();
                return true;
            }
        }
        // Depth-first over children; the first match with a clickable ancestor is clicked and ends
        // the search, while a match without one lets the search go on.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
