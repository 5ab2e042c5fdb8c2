/*
 * Exercises the home's video tab under Robolectric at a fixed 360 by 640 dp xhdpi screen, each
 * test starting from a new ApiServer, no login, a connected Wi-Fi network and a fake media player
 * whose videos last videoMillis. Time moves only through pass, which idles the main looper in 100
 * ms steps and sleeps briefly between them so network threads can answer. drag sends synthetic
 * touch streams for pull-to-refresh and paging. Results are read from the views and from the
 * server through NetWorkEngine, and two tests share backClosesTheDetailThenTheHome to check the
 * detail and the Back order.
 */
package com.ku6.kankan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.NewPodCastVideoData;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.VideoPlayerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's video tab against the server stand-in: the channel feed, refresh and paging, inline
 * play, the detail page and the follow feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTabTest {

    /**
     * Built last in startHome, after the media provider is set, so every player it creates gets
     * the fake media info.
     */
    HomeActivity home;
    /**
     * The provider lambda reads this field each time it is asked, so a test can raise it before
     * opening a player, as the seek-bar test does.
     */
    int videoMillis = 3000;

    @Before
    public void startHome() throws Exception {
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        LocalDataManager.getInstance().clearLoginInfo();
        // The shadow connectivity manager reports an active, connected Wi-Fi network, so code that
        // checks the connection before loading or playing sees one.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every video lasts videoMillis and shows its first frame 10 ms in, once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Duration videoMillis and a 100 ms preparation delay.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(videoMillis, 100);
            // One flag per source, so rendering start fires only once, even if playback passes the
            // 10 ms mark again after a seek.
            boolean[] rendered = {false};
            info.scheduleEventAtOffset(10, (player, shadow) -> {
                if (!rendered[0]) {
                    rendered[0] = true;
                    shadow.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
            return info;
        });
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Three seconds of clock let the channels and the first feed page arrive.
        pass(3000);
    }


    /** Lets the clock run: network answers and the feed's delayed updates arrive. */
    static void pass(long millis) throws InterruptedException {
        // One idle step per 100 ms: pass(3000) runs 30 steps and sleeps about 600 ms of real time
        // for the HTTP threads.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(root, texts);
        return texts;
    }

    /**
     * One DOWN, ten MOVE events each a tenth further along at 10 ms apart, and an UP at 120 ms,
     * all on the view's horizontal centre; 50 to 900 pulls down, 900 to 50 swipes up.
     */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    RecyclerView feed() {
        return home.findViewById(R.id.recycler_view);
    }

    /**
     * Works only for a position with a bound holder; a position off screen gives a null holder and
     * this throws.
     */
    private String title(int position) {
        RecyclerView.ViewHolder holder = feed().findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_videotitle)).getText().toString();
    }

    @Test
    public void feedListsChannelsAndVideosRefreshesAndPages() throws Exception {
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.containsAll(java.util.Arrays.asList("推荐", "搞笑", "音乐", "美食", "旅行")));
        // Six videos per page.
        assertEquals(6, feed().getAdapter().getItemCount());
        String firstBefore = title(0);

        // Pull-to-refresh on the refresh layout adds a page: 6 + 6 = 12, and the top title
        // changing shows the new page came in at the top.
        drag(home.findViewById(R.id.srl_refresh), 50, 900);
        pass(3000);
        assertEquals(12, feed().getAdapter().getItemCount());
        assertTrue(!firstBefore.equals(title(0)));

        // Swipes up until the next page arrives, at most six times, since one swipe may not reach
        // the end; paging brings 12 + 6 = 18.
        for (int i = 0; i < 6 && feed().getAdapter().getItemCount() == 12; i++) {
            drag(feed(), 900, 50);
            pass(1500);
        }
        assertEquals(18, feed().getAdapter().getItemCount());
        // Scrolling to the last position must bind it, so the appended page is reachable.
        feed().scrollToPosition(17);
        pass(200);
        assertTrue(feed().findViewHolderForAdapterPosition(17) != null);
    }

    @Test
    public void playInlineReportsAndOffersTheNextVideo() throws Exception {
        // modelList is read directly for the first video's vid and play count before it plays.
        ChannelVideoEntity first = ((RecyclerAdapter) feed().getAdapter()).modelList.get(0);
        // The feed is still at the top, so child 0 is position 0.
        feed().getChildAt(0).findViewById(R.id.layout_play_area).performClick();
        pass(500);
        VideoPlayerView player = home.findViewById(R.id.video_player_view);
        assertEquals(MediaPlayerWrapper.State.STARTED, player.getCurrentState());
        Thread.sleep(1000); // a second of real time, so the watch-time report is sent too
        // Three more seconds carry the 3000 ms video to its end, after which the countdown panel
        // offers the next one.
        pass(3000);
        assertEquals(MediaPlayerWrapper.State.PLAYBACK_COMPLETED, player.getCurrentState());
        List<String> shown = texts(home.findViewById(R.id.rl_countdown));
        assertTrue(shown.toString(), shown.contains("即将播放"));
        String device = Tools.getPhoneTag(home);
        // Watch history is keyed by the device tag; with no login the user arguments are null, and
        // the first entry of the first group is expected to be the video just played.
        List<NewPodCastVideoData> history = NetWorkEngine.kanKanDomain().watchHistory(null, null, device, "0", "20").execute().body().getData();
        assertEquals(first.getVid(), history.get(0).getList().get(0).getVid());
        VideoDetailInfoData detail = NetWorkEngine.kanKanDomain().videoDetailInfo(first.getVid(), null, device, "0", 0, 0, "android")
                .execute().body().getData();
        // One play raises the server's count by exactly one.
        assertEquals(first.getNum_play() + 1, (int) detail.getNum_play());
    }

    @Test
    public void detailShowsInfoAndRelatedVideosAndPlaysOne() throws Exception {
        String title = title(0);
        // The bottom info opens the detail inside the home, so its views are looked up on the
        // home.
        feed().getChildAt(0).findViewById(R.id.rl_bottom_info).performClick();
        pass(3000);
        TextView detailTitle = home.findViewById(R.id.tv_videoinfo_tittle);
        assertEquals(title, detailTitle.getText().toString());
        VideoPlayerView player = home.findViewById(R.id.video_player_view);
        String playing = player.getVideoUrlDataSource();
        TextView related = home.findViewById(R.id.tv_relation_title);
        String relatedTitle = related.getText().toString();
        assertEquals(160, ((View) related.getParent().getParent()).getHeight()); // the row's 80dp at xhdpi
        ((View) related.getParent().getParent()).performClick();
        pass(500);
        assertEquals(MediaPlayerWrapper.State.STARTED, player.getCurrentState());
        // The related row starts a different video: the data source changes while the state is
        // STARTED again.
        assertTrue(!playing.equals(player.getVideoUrlDataSource()));
        pass(1000);
        // A second later the detail shows the related video's title.
        assertEquals(relatedTitle, detailTitle.getText().toString());
        backClosesTheDetailThenTheHome(feed());
    }

    /** Back closes the open detail and the feed shows; a second Back leaves the home. */
    private void backClosesTheDetailThenTheHome(View feed) throws Exception {
        // Two levels up from a feed is the page that also holds its detail, so the same check
        // works for the video feed and the follow feed.
        View page = (View) feed.getParent().getParent();
        View detail = page.findViewById(R.id.rl_detail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        // The open detail lies below the playing video, not over it.
        View video = page.findViewById(R.id.layout_float_video_container);
        // Window coordinates: the detail's top must be at or below the video's bottom.
        int[] videoAt = new int[2], detailAt = new int[2];
        video.getLocationInWindow(videoAt);
        detail.getLocationInWindow(detailAt);
        assertTrue(video.isShown() && video.getHeight() > 0 && detailAt[1] >= videoAt[1] + video.getHeight());
        // The first Back only hides the detail; the home stays open with the feed shown.
        home.onBackPressed();
        pass(1000);
        assertEquals(View.GONE, detail.getVisibility());
        assertFalse(home.isFinishing());
        assertTrue(feed.isShown());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * The same code-then-login flow as the user page test, but the result is saved, so the app is
     * signed in afterwards.
     */
    static LoginEntity login(String phone) throws Exception {
        String code = String.valueOf(NetWorkEngine.kanKanDomain().getPhoneCode(phone, "" + System.currentTimeMillis() / 1000,
                Tools.StringMD5(phone + Tools.getCode())).execute().body().getData());
        LoginEntity user = NetWorkEngine.kanKanDomain().phoneLogin(phone, code).execute().body().getData();
        LocalDataManager.getInstance().saveLoginInfo(user);
        return user;
    }

    @Test
    public void followFeedRecommendsPeopleThenShowsTheFollowedOnesVideos() throws Exception {
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Tab 1 is the follow feed; with no login and no follows it shows the no-follow panel with
        // recommended people.
        tabs.getTabAt(1).select();
        pass(3000);
        View noFollow = home.findViewById(R.id.rl_nowatch);
        assertEquals(View.VISIBLE, noFollow.getVisibility());
        RecyclerView people = home.findViewById(R.id.rv_recommendedwatchedpeple);
        View first = people.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tv_recommendname)).getText().toString();
        // Signed out, the server refuses the follow and the person stays unfollowed.
        first.findViewById(R.id.btn_addwatch).performClick();
        pass(1000);
        // The row is taken again from its holder, since the list may have rebound after the
        // refused follow.
        first = people.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(home.getString(R.string.follow), ((TextView) first.findViewById(R.id.btn_addwatch)).getText().toString());
        // Signed in while the page is open; the next tap on the same button goes out with this
        // login.
        login("13700000041");
        first.findViewById(R.id.btn_addwatch).performClick();
        pass(1000);
        // Confirming loads the follow feed, which replaces the panel with the followed person's
        // videos.
        home.findViewById(R.id.btn_choose_ok).performClick();
        pass(3000);
        // The follow feed's list shares the recycler_view id with the video tab's, so it is
        // searched under the panel's parent.
        RecyclerView watchFeed = ((View) noFollow.getParent()).findViewById(R.id.recycler_view);
        assertEquals(View.GONE, noFollow.getVisibility());
        assertTrue(watchFeed.getAdapter().getItemCount() > 0);
        // The first video's author is the person just followed.
        assertEquals(name, ((TextView) watchFeed.getChildAt(0).findViewById(R.id.tv_video_name)).getText().toString());

        watchFeed.getChildAt(0).findViewById(R.id.rl_bottom_info).performClick();
        pass(3000);
        backClosesTheDetailThenTheHome(watchFeed);
    }

    @Test
    public void deepLinkVidAndLocalFilePlay() throws Exception {
        // A vid extra makes the home start DetailVideoPlayerActivity, read back from the new
        // home's shadow.
        Intent link = new Intent(home, HomeActivity.class).putExtra(HomeActivity.KEY_VID, "100003");
        HomeActivity linked = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        Intent detail = shadowOf(linked).getNextStartedActivity();
        assertEquals(DetailVideoPlayerActivity.class.getName(), detail.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(DetailVideoPlayerActivity.class, detail).setup().get();
        pass(500);
        VideoPlayerView view = player.findViewById(R.id.video_player_view);
        assertEquals(MediaPlayerWrapper.State.STARTED, view.getCurrentState());
        // The played URL carries the vid.
        assertTrue(view.getVideoUrlDataSource().contains("100003"));

        // An empty temp file is enough: the fake player plays any source with the provider's info.
        File file = File.createTempFile("local", ".mp4");
        VideoPlayerActivity.startActivity(home, "本地视频", file.getPath(), true);
        Activity local = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        pass(500);
        VideoPlayerView localView = local.findViewById(R.id.video_player_view);
        assertEquals(MediaPlayerWrapper.State.STARTED, localView.getCurrentState());
        assertEquals(file.getPath(), localView.getVideoUrlDataSource());
    }

    @Test
    public void aTapOnTheSeekBarThumbKeepsThePlace() throws Exception {
        // Ten minutes, so after three seconds the video is still playing and a jump back would
        // show.
        videoMillis = 600000;
        DetailVideoPlayerActivity.startActivity(home, "100003");
        Activity player = Robolectric.buildActivity(DetailVideoPlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        pass(3000);
        VideoPlayerView view = player.findViewById(R.id.video_player_view);
        int before = view.getMediaPlayer().getCurrentPosition();
        // Three seconds of clock give at least two seconds of playback after the 100 ms
        // preparation.
        assertTrue(before >= 2000);
        // A touch on the video shows the controller; its thumb is pressed and let go without a move.
        long t = SystemClock.uptimeMillis();
        // A touch at the top-left corner of the video shows the controller with the seek bar.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pass(100);
        SeekBar bar = player.findViewById(R.id.bottom_seekbar);
        // Start and stop tracking with no progress change between them, as a tap on the thumb
        // sends.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        pass(200);
        // Up to a second of slack is allowed; a jump back toward zero fails.
        assertTrue(view.getMediaPlayer().getCurrentPosition() + " after " + before, view.getMediaPlayer().getCurrentPosition() >= before - 1000);
    }
}
