/*
 * Drives the short-video screens under Robolectric: a channel pager hosted in a bare
 * FragmentActivity, the list of one channel, the vertical player it opens, and the player's
 * comment popup with its replies, likes, deletion and share. Each test starts the home screen
 * through a VideoTabTest helper first. Each test then waits with pass(ms) after a click or a start
 * and only then asserts on what the screen shows. findPlayer and row search the view tree for the
 * widgets the assertions need.
 */
package com.ku6.kankan;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ku6.kankan.view.activity.ShortVideoActivity;
import com.ku6.kankan.adapter.ChannelFragmentAdapter;
import com.ku6.kankan.entity.ChannelEntity;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.widget.VerticalViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.VideoPlayerView;

import static com.ku6.kankan.VideoTabTest.pass;
import static com.ku6.kankan.VideoTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Short videos: the list of a channel, hosted by ChannelFragmentAdapter in a pager, then
 * the vertical player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortVideoTest {

    /**
     * Runs before every test, because the upload and download singletons and the click guards
     * otherwise keep the state the previous test's application left in them.
     */
    @Before
    public void reset() throws Exception {
        Services.reset();
    }

    /**
     * Used only as a helper holding startHome, its home activity and videoMillis; its own tests
     * are not run from here.
     */
    private final VideoTabTest tab = new VideoTabTest();


    /**
     * Depth-first search that returns the first VideoPlayerView whose state is non-null, so
     * players that have not reached any state are passed over; returns null when no such player is
     * in the tree.
     */
    static VideoPlayerView findPlayer(View v) {
        if (v instanceof VideoPlayerView && ((VideoPlayerView) v).getCurrentState() != null) {
            return (VideoPlayerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                VideoPlayerView found = findPlayer(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listPlaysAndSwipesToTheNext() throws Exception {
        // Set before startHome so the home screen is built with this value.
        tab.videoMillis = 600000;
        tab.startHome();
        VideoTabTest.login("13700000061");
        // ChannelFragmentAdapter needs a FragmentManager and a pager with an id, so a plain
        // FragmentActivity hosts a ViewPager that is given R.id.container_view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager channels = new ViewPager(host);
        channels.setId(R.id.container_view);
        host.setContentView(channels);
        channels.setAdapter(new ChannelFragmentAdapter(host.getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(new ChannelEntity("搞笑", 1), new ChannelEntity("音乐", 2)))));
        pass(3000);
        // getCurrentFragment is the page the pager shows first, so the list read here is the first
        // channel's.
        RecyclerView list = ((ChannelFragmentAdapter) channels.getAdapter()).getCurrentFragment().getView().findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // Only the first channel's (搞笑) videos are listed.
        assertTrue(texts(list).toString(), texts(list).contains("猫咪起床气") && !texts(list).contains("早安元气歌"));
        // The last but one: the swipe reaches the end, which loads more.
        int count = ShortVideoDataManager.getInstance().getShortVideoInfoList().size();
        // Clicking position count - 2 opens the player one page before the end. For example, with
        // 12 videos listed, position 10 opens, and one swipe reaches 11, the last. That is why the
        // pager's count must then exceed count.
        list.findViewHolderForAdapterPosition(count - 2).itemView.performClick();
        pass(300);
        // The click only records the start intent on the host, and building the activity from that
        // intent runs the player.
        Activity player = Robolectric.buildActivity(ShortVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        pass(2000);
        VideoPlayerView view = player.findViewById(R.id.video_player_view);
        assertEquals(MediaPlayerWrapper.State.STARTED, view.getCurrentState());
        ViewPager pages = UserPageTest.find(player.getWindow().getDecorView(), VerticalViewPager.class);
        String first = view.getVideoUrlDataSource();
        // An upward drag on the vertical pager, followed by the settling loop below, must land on
        // the next item.
        VideoTabTest.drag(pages, 1000, 100);
        for (int i = 0; i < 30; i++) {
            // Drawing runs the pager's settling scroll, as frames do on a device.
            pages.computeScroll();
            pass(50);
        }
        pass(1000);
        // The new page's player is searched for again, because it need not be the same view as the
        // first player.
        VideoPlayerView now = findPlayer(pages);
        assertEquals(count - 1, pages.getCurrentItem());
        assertTrue(pages.getAdapter().getCount() > count);
        assertEquals(MediaPlayerWrapper.State.STARTED, now.getCurrentState());
        assertTrue(!first.equals(now.getVideoUrlDataSource()));
        // The page's view is looked up with the current item number as its id.
        View current = pages.findViewById(pages.getCurrentItem());
        current.findViewById(R.id.comment_layout).performClick();
        pass(1500);
        // The comment box is a PopupWindow, not a dialog, so it is taken from the application's
        // shadow.
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View popView = pop.getContentView();
        ((android.widget.EditText) popView.findViewById(R.id.dialog_comment_content)).setText("好看");
        popView.findViewById(R.id.dialog_comment_send).performClick();
        pass(1500);
        assertTrue(texts(popView).toString(), texts(popView).contains("好看"));
    }

    /**
     * Checks that ChannelFragmentAdapter keeps its pages when given an equal list and rebuilds
     * them when given a different one.
     */
    @Test
    public void newChannelsReplaceThePagesAndTheSameListKeepsThem() throws Exception {
        tab.startHome();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager channels = new ViewPager(host);
        channels.setId(R.id.container_view);
        host.setContentView(channels);
        List<ChannelEntity> list = new ArrayList<>(Arrays.asList(new ChannelEntity("搞笑", 1), new ChannelEntity("音乐", 2)));
        ChannelFragmentAdapter adapter = new ChannelFragmentAdapter(host.getSupportFragmentManager(), list);
        channels.setAdapter(adapter);
        pass(3000);
        // Passing the same list again must leave both pages in place, so the count stays 2.
        adapter.setChannelList(list);
        pass(500);
        assertEquals(2, adapter.getCount());
        // A one-channel list replaces the pages. The first page's "channel" argument becomes 2,
        // and the pager holds one child view.
        adapter.setChannelList(new ArrayList<>(Arrays.asList(new ChannelEntity("音乐", 2))));
        pass(3000);
        // The first page is now the new first channel's list.
        assertEquals(2, adapter.getCurrentFragment().getArguments().getInt("channel"));
        assertEquals(1, channels.getChildCount());
    }

    @Test
    public void commentsReplyLikeDeleteAndShare() throws Exception {
        tab.startHome();
        VideoTabTest.login("13700000062");
        // Fetches the recommended list straight from the server and loads it into
        // ShortVideoDataManager, so the player opens on a known list.
        List<ShortVideoInfoEntity> videos = NetWorkEngine.toGetRecommend().shortVideoList(null, 0, 12).execute().body().getData();
        ShortVideoDataManager.getInstance().clear();
        ShortVideoDataManager.getInstance().addAll(videos);
        int at = 0;
        // Finds the index of video 100002. An IndexOutOfBoundsException ends the test if it is
        // absent.
        while (!"100002".equals(videos.get(at).getVid())) {
            at++;
        }
        // Only records the start on the home activity. The next line builds the player from that
        // intent.
        ShortVideoActivity.StartShortVideoActivity(tab.home, at);
        Activity player = Robolectric.buildActivity(ShortVideoActivity.class, shadowOf(tab.home).getNextStartedActivity()).setup().get();
        pass(2000);
        ViewPager pages = UserPageTest.find(player.getWindow().getDecorView(), VerticalViewPager.class);
        View current = pages.findViewById(pages.getCurrentItem());
        current.findViewById(R.id.comment_layout).performClick();
        pass(1500);
        View popView = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView comments = popView.findViewById(R.id.recycler_view);
        // Another's comment: a tap replies to it, its like raises the count.
        View other = row(comments, "哈哈哈笑死我了");
        other.findViewById(R.id.zan_layout).performClick();
        pass(1000);
        // The row is looked up again after the like, because the list may rebind its views.
        assertEquals("1", ((android.widget.TextView) row(comments, "哈哈哈笑死我了").findViewById(R.id.zan_count)).getText().toString());
        // Tapping another user's row makes the next send a reply, so the sent row's reply_content
        // shows the quoted comment.
        row(comments, "哈哈哈笑死我了").performClick();
        ((android.widget.EditText) popView.findViewById(R.id.dialog_comment_content)).setText("同问");
        popView.findViewById(R.id.dialog_comment_send).performClick();
        pass(1500);
        View reply = row(comments, "同问");
        assertEquals("哈哈哈笑死我了", ((android.widget.TextView) reply.findViewById(R.id.reply_content)).getText().toString());
        // One's own comment: a tap offers delete.
        reply.performClick();
        pass(300);
        // clickText returns whether a view with that text was found and clicked, so a missing
        // delete entry fails here.
        assertTrue(CommentsAndActionsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        pass(1500);
        assertTrue(row(comments, "同问") == null);

        // Read before sharing; choosing 微信 must raise the shown count by one, e.g. from 5 to "6".
        int shares = videos.get(at).getShareCountI();
        current.findViewById(R.id.share_layout).performClick();
        pass(600);
        assertTrue(CommentsAndActionsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        pass(1000);
        assertEquals(String.valueOf(shares + 1), ((android.widget.TextView) current.findViewById(R.id.share_count)).getText().toString());
    }

    /**
     * Scans only the RecyclerView's attached children, so it finds only rows currently laid out,
     * and it matches comment_content exactly.
     */
    private static View row(RecyclerView list, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            android.widget.TextView text = item.findViewById(R.id.comment_content);
            if (text != null && content.equals(text.getText().toString())) {
                return item;
            }
        }
        return null;
    }
}
