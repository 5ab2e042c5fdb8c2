/*
 * Walks an upload end to end against ApiServer. The home upload button opens the recorder, then
 * the clip list, then the preview and upload screen, and finally my videos. There the row's more
 * button deletes the video on the server. MediaStoreProvider answers media store queries with the
 * recorded clip, and the retriever shadow is given its frame and duration. A second test checks
 * that the my-videos list shows an uploading row added after its first layout.
 */
package com.ku6.kankan;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ku6.kankan.adapter.UploadingPageRvAdapter;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.MyVideoActivity;
import com.ku6.kankan.view.activity.PlayVideoAndPreUploadActivity;
import com.ku6.kankan.view.activity.RecordMainActivity;
import com.ku6.kankan.widget.recorder.MyVideoListAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataWatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Static because Robolectric creates the provider and it reads the path only on query; it is
     * set before the provider is registered.
     */
    private static File recorded;

    /**
     * The device's media store, which lists the recorded clip (Robolectric has none).
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, recorded.getAbsolutePath(), 15000L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void recordThenUploadWithATitle() throws Exception {
        // Called here rather than in an @Before method, as this class has none.
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Services.login("13800000008");

        // The video tab's upload button opens the recorder.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StartApp.settle();
        home.findViewById(R.id.upload_btn).performClick();
        Intent recorder = shadowOf(home).getNextStartedActivity();
        assertEquals(RecordMainActivity.class.getName(), recorder.getComponent().getClassName());
        RecordMainActivity record = Robolectric.buildActivity(RecordMainActivity.class, recorder).setup().get();
        // Two taps on the record button must lead to the clip list screen.
        record.findViewById(R.id.tv_record).performClick();
        record.findViewById(R.id.tv_record).performClick();
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(MyVideoListAcitivity.class.getName(), next.getComponent().getClassName());

        // The clip (the shadow recorder writes no bytes), its first frame, its media store row.
        recorded = new File(Constant.FILE_VIDEO_RECORD, "clip.mp4");
        // Video 100001's bytes from the server become the clip's content, so the upload can later
        // be compared byte for byte.
        try (InputStream in = new URL(Tools.combineVideoPath("100001")).openStream()) {
            Files.write(recorded.toPath(), in.readAllBytes());
        }
        // A frame at time 1 and a duration of "15000" are registered for the clip's path, matching
        // the provider's row.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(recorded.getAbsolutePath()), 1,
                Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recorded.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        Activity list = Robolectric.buildActivity(MyVideoListAcitivity.class, next).setup().get();
        // Measured and laid out so the RecyclerView binds its rows before tv_right is clicked.
        layout(list.findViewById(R.id.rv_videolist));
        list.findViewById(R.id.tv_right).performClick();
        Intent pre = shadowOf(list).getNextStartedActivity();
        assertEquals(recorded.getAbsolutePath(), pre.getStringExtra("videoPath"));

        Activity upload = Robolectric.buildActivity(PlayVideoAndPreUploadActivity.class, pre).setup().get();
        // The first tap has an empty title, so it must only toast and queue nothing.
        upload.findViewById(R.id.tv_right).performClick();
        StartApp.settle();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        UploadManager manager = UploadManager.getInstance(upload);
        assertTrue(manager.queryUploadAllEntry().isEmpty());
        // A one-element array lets the anonymous watcher hand the latest entry back to the test.
        final UploadEntry[] seen = new UploadEntry[1];
        manager.addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(UploadEntry entry) {
                seen[0] = entry;
            }
        });

        ((EditText) upload.findViewById(R.id.edt_title)).setText("我的早晨");
        upload.findViewById(R.id.tv_right).performClick();
        StartApp.settle();
        StartApp.settle();
        Intent mine = shadowOf(upload).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), mine.getComponent().getClassName());
        // The upload starts and my videos opens while the server is still busy, as on a device
        // where the upload outlasts the screen's opening.
        synchronized (ApiServer.class) {
            Services.deliver();
            Robolectric.buildActivity(MyVideoActivity.class, mine).setup();
        }
        // Runs the services and the looper up to 20 rounds until the watcher has seen a complete
        // entry.
        Services.runUntil(() -> seen[0] != null && seen[0].status == UploadEntry.UploadStatus.complete);
        UploadEntry entry = seen[0];
        // A complete upload has sent every byte and leaves the queue empty.
        assertEquals(entry.totalLength, entry.currentLength);
        assertTrue(manager.queryUploadAllEntry().isEmpty());
        // The server must serve the uploaded vid with exactly the clip's bytes.
        try (InputStream in = new URL(Tools.combineVideoPath(entry.vid)).openStream()) {
            assertArrayEquals(Files.readAllBytes(recorded.toPath()), in.readAllBytes());
        }

        // My videos lists it; its "more" button deletes it.
        Activity listed = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        StartApp.settle();
        View row = SearchTest.findText(listed.getWindow().getDecorView(), "我的早晨");
        // Climbs from the title's view to the row that holds the more button.
        while (row.findViewById(R.id.iv_choosemore) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_choosemore).performClick();
        // The dialog's first choice deletes, so the server's list for this user must then be
        // empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_select1).performClick();
        StartApp.settle();
        assertEquals(0, NetWorkEngine.toGetRecommend().requestUploadVideoList(Tools.getUidorNull(), 1, 20).execute().body().getData().size());
    }

    @Test
    public void myVideosShowsUploadsThatArriveAfterItsFirstLayout() throws Exception {
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        Services.login("13800000008");
        Activity mine = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        StartApp.settle();
        RecyclerView list = mine.findViewById(R.id.rv_lovevideo);
        layout(list);
        ArrayList<UploadEntry> uploads = new ArrayList<>();
        uploads.add(new UploadEntry());
        // Each update rebinds the uploading row, the second one into the holder first bound empty.
        for (int i = 0; i < 2; i++) {
            ((UploadingPageRvAdapter) list.getAdapter()).setSubDataInfo(uploads);
            StartApp.settle();
            layout(list);
        }
        assertEquals(View.VISIBLE, list.getLayoutManager().findViewByPosition(0).getVisibility());
    }

    /**
     * Fixed 720 by 1280 pixels, the size the 360dp by 640dp xhdpi screens have, so RecyclerViews
     * lay out and bind rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
