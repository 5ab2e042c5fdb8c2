/*
 * Drives video downloads under Robolectric, from the feed's more menu to the downloads list, and
 * the local alarm-videos folder, against the base URL from ApiServer.start. The first test queues
 * two videos, one of them twice, and waits for both to complete. It checks the saved bytes against
 * what the server serves, then opens the list from the me tab and plays, deletes and clears
 * entries. It also checks that destroying the list screen leaves the DataChanger observer count
 * where it was. The second test seeds the video folder and checks that deleting and clearing keep
 * alarm_default_video.mp4.
 */
package com.ku6.kankan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.DownLoadActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.MyDownLoadActivity;
import com.ku6.kankan.view.activity.PlaySingleVideoActivity;
import com.ku6.kankan.view.activity.VideoPlayerActivity;
import com.ku6.kankan.widget.ShareOrMoreView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import downloadlibrary.DownloadManager;
import downloadlibrary.db.DBController;
import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.notify.DataChanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from Services.reset and a freshly started ApiServer base URL, so
        // downloads and the bytes fetched by served come from the same server; storage permissions
        // are granted because the download files and the alarm folder live on external storage.
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void downloadFromTheMoreMenuThenPlayDeleteAndClear() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StartApp.settle();
        download(home, "100001");
        download(home, "100002");
        // 100001 is requested a second time; the size of 2 asserted below shows the repeat adds no
        // second stored entry.
        download(home, "100001");
        DownloadManager manager = DownloadManager.getInstance(home);
        // Only 100002, the last distinct request, is waited on; 100001 is still asserted complete
        // in the loop, so the loop fails if that download lags behind.
        Services.runUntil(() -> manager.queryDownloadEntry("100002").status == DownloadEntry.DownloadStatus.complete);
        assertEquals(2, DBController.getInstance(home).queryAll().size());
        for (String vid : new String[]{"100001", "100002"}) {
            DownloadEntry entry = manager.queryDownloadEntry(vid);
            // errorReason is the assertion message, so a failed download reports its reason.
            assertEquals(entry.errorReason, DownloadEntry.DownloadStatus.complete, entry.status);
            // The saved file must match a fresh fetch of the same video URL byte for byte.
            assertArrayEquals(served(vid), Files.readAllBytes(new File(entry.filePath).toPath()));
        }

        // The me tab's "我的下载" row opens the downloads list.
        home.findViewById(R.id.me_tab).performClick();
        StartApp.settle();
        layout(home.getWindow().getDecorView());
        assertTrue(clickRow(home.getWindow().getDecorView(), "我的下载"));
        Intent downloads = shadowOf(home).getNextStartedActivity();
        assertEquals(DownLoadActivity.class.getName(), downloads.getComponent().getClassName());
        // Observer count before the list screen exists; the last assertion needs destroying the
        // screen to bring it back to exactly this number.
        int watchers = DataChanger.getInstance(home).countObservers();
        ActivityController<DownLoadActivity> screen = Robolectric.buildActivity(DownLoadActivity.class, downloads).setup();
        DownLoadActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.rv_downloadvideo);
        // RecyclerView creates no child views until measured and laid out, so getChildAt(0) below
        // would return null without this.
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        first.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Playing a row relabels that same row's status text, and the check is made on the row
        // view already held.
        assertEquals("已观看", ((TextView) first.findViewById(R.id.tv_download_status)).getText().toString());

        list.findViewById(R.id.tv_right).performClick();
        // Laid out again after tv_right so the row's iv_delect view can be found and clicked.
        layout(rows);
        String title = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        // Titles are "video " plus the vid set in download, so cutting the prefix gives the id:
        // "video 100002" gives 100002. The entry is read before deleting so its id and filePath
        // are still known afterwards.
        DownloadEntry deleted = manager.queryDownloadEntry(title.substring("video ".length()));
        rows.getChildAt(0).findViewById(R.id.iv_delect).performClick();
        Services.run();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNull(manager.queryDownloadEntry(deleted.id));
        // Deletion must remove both the manager's entry and the file at its path.
        assertFalse(new File(deleted.filePath).exists());

        // tv_right_second opens a dialog whose message mentions 下载; btn_dialog_mid confirms, after
        // which the list and the database are both empty.
        list.findViewById(R.id.tv_right_second).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString().contains("下载"));
        dialog.findViewById(R.id.btn_dialog_mid).performClick();
        Services.run();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(DBController.getInstance(home).queryAll().isEmpty());
        // Pause, stop and destroy in the order a real close takes, before the observer count is
        // compared.
        screen.pause().stop().destroy();
        assertEquals(watchers, DataChanger.getInstance(home).countObservers());
    }

    @Test
    public void alarmVideosFolderDeletesAndClearsBackToTheDefault() throws Exception {
        File dir = new File(Constant.video_path);
        dir.mkdirs();
        // Three 3-byte files, one of them alarm_default_video.mp4, which the grid must neither
        // show nor remove.
        for (String name : new String[]{"a.mp4", "b.mp4", "alarm_default_video.mp4"}) {
            Files.write(new File(dir, name).toPath(), new byte[]{1, 2, 3});
        }
        MyDownLoadActivity activity = Robolectric.buildActivity(MyDownLoadActivity.class).setup().get();
        StartApp.settle();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        layout(grid);
        // 2, not 3: only a.mp4 and b.mp4 are listed.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals(PlaySingleVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.edit_btn).performClick();
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        // One listed clip is left, and the folder holds two files: that clip and the default.
        assertEquals(2, dir.listFiles().length);

        activity.findViewById(R.id.clear_btn).performClick();
        // Clearing is confirmed with the left dialog button, as the single delete was.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        assertEquals(0, grid.getAdapter().getItemCount());
        String[] left = dir.list();
        assertEquals(1, left.length);
        // Clearing leaves only the default file on disk.
        assertEquals("alarm_default_video.mp4", left[0]);
    }

    /**
     * The feed's "more" menu for one video, its download item chosen.
     */
    private static void download(Activity home, String vid) {
        ChannelVideoEntity video = new ChannelVideoEntity(vid, "", "", "00:15", "15");
        // The "video <vid>" title is what the first test later strips to recover the vid from a
        // row.
        video.title = "video " + vid;
        ShareOrMoreView more = new ShareOrMoreView(home, ShareOrMoreView.TYPE_ALL, false, 0);
        more.setVid(vid).setTitle(video.title).setVideoEntity(video);
        more.show();
        // performMore is called only after show, with item index 2.
        more.performMore(2);
    }

    /**
     * Clicks the clickable row that shows this text.
     */
    private static boolean clickRow(View view, String text) {
        // The label itself may carry no listener, so the walk climbs parents to the nearest view
        // with a click listener and returns that view's performClick result.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // Depth-first through children in order; the first match wins, so with a repeated label
        // only the earliest in the tree is clicked.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached when no view shows the text, or a matching label has no clickable ancestor.
        return false;
    }

    /**
     * Fetches the bytes at the URL Tools.combineVideoPath builds for the vid, closing the stream
     * through try-with-resources.
     */
    private static byte[] served(String vid) throws Exception {
        try (InputStream in = new URL(Tools.combineVideoPath(vid)).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Exact 720 by 1280 specs give a fixed phone-sized viewport, so a RecyclerView binds its first
     * rows however big the test window is.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
