/*
 * Walks one clip from the recorder's local-video picker through cutting, music, volume, cover and
 * publishing, then finds, plays and deletes it in the user's published videos, against the
 * ApiServer base URL. The static clip files are shared by the test and the LocalVideos provider,
 * which reports them as 66 s and 3 s long, so they must be set before the provider is queried.
 * Robolectric's media shadows are given the clip's duration, frames and player info so the cutter,
 * editor and cover screens have media to read. A second test checks that the publish screen
 * finishes itself when opened with an empty intent.
 */
package com.ku6.kankan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.MusicEntity;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.CutVideoActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.LocalVideoActivity;
import com.ku6.kankan.view.activity.MusicLibraryActivity;
import com.ku6.kankan.view.activity.MyVideosActivity;
import com.ku6.kankan.view.activity.PublishVideoActivity;
import com.ku6.kankan.view.activity.RecordMainActivity;
import com.ku6.kankan.view.activity.SelectCoverActivity;
import com.ku6.kankan.view.activity.ShortVideoActivity;
import com.ku6.kankan.view.activity.VideoEditActivity;
import com.zenmen.zmvideoedit.edit.ZMPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPublishTest {

    /**
     * Assigned in cutAddMusicAndPublish before the provider is registered; LocalVideos reads them
     * on every query, so a query before that would meet null.
     */
    private static File clip;
    private static File shortClip;

    /**
     * The device's media store with the test's two clips: 66 s and 3 s.
     */
    public static class LocalVideos extends UploadTest.MediaStoreProvider {
        /**
         * Ignores the URI, selection, arguments and order: every query returns the same two rows,
         * long clip first.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // RowBuilder.add by column name skips columns absent from the projection, so only DATA
            // and DURATION can be filled and every other requested column stays null.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add(MediaStore.Video.Media.DATA, clip.getAbsolutePath()).add(MediaStore.Video.Media.DURATION, 66000L);
            cursor.newRow().add(MediaStore.Video.Media.DATA, shortClip.getAbsolutePath()).add(MediaStore.Video.Media.DURATION, 3000L);
            return cursor;
        }
    }

    @Test
    public void cutAddMusicAndPublish() throws Exception {
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Uploading and the later list of published videos need a logged-in user.
        Services.login("13800000009");
        clip = new File(Constant.video_path, "local.mp4");
        shortClip = new File(Constant.video_path, "short.mp4");
        clip.getParentFile().mkdirs();
        // The clip holds the server's video 100002, so the published upload can later be compared
        // byte for byte with this file.
        try (InputStream in = new URL(Tools.combineVideoPath("100002")).openStream()) {
            Files.write(clip.toPath(), in.readAllBytes());
        }
        // short.mp4 is a plain byte copy; only the provider's 3000 ms duration makes it short.
        Files.copy(clip.toPath(), shortClip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Metadata, frames and player info are registered only for clip's data source, since
        // short.mp4 is refused before it is opened.
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "66000");
        // ms takes 0, 6600, …, 66000, eleven frames; addFrame takes its time in microseconds,
        // hence ms * 1000.
        for (long ms = 0; ms <= 66000; ms += 6600) {
            // A frame every 6.6 s, where the cutter's strip and the cover screen take theirs.
            ShadowMediaMetadataRetriever.addFrame(source, ms * 1000, Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
        }
        // A 66000 ms duration and a 10 ms preparation delay for any MediaPlayer opened on the
        // clip.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(66000, 10));
        // Registers LocalVideos under the media store authority so the local-video screen's
        // queries reach it.
        Robolectric.setupContentProvider(LocalVideos.class, MediaStore.AUTHORITY);

        // The recorder's "本地视频" lists both clips with their lengths; the short one is refused.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StartApp.settle();
        home.findViewById(R.id.upload_btn).performClick();
        // Each screen is built from the intent the previous screen started, so the chain follows
        // the app's own navigation.
        Activity recorder = Robolectric.buildActivity(RecordMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        recorder.findViewById(R.id.tv_local).performClick();
        Activity local = Robolectric.buildActivity(LocalVideoActivity.class, shadowOf(recorder).getNextStartedActivity()).setup().get();
        StartApp.settle();
        RecyclerView videos = local.findViewById(R.id.recycler_view);
        // The provider's milliseconds appear as minutes and seconds: 66000 ms shows as 01:06, 3000
        // ms as 00:03.
        assertEquals("01:06", ((TextView) videos.getChildAt(0).findViewById(R.id.video_durtion)).getText().toString());
        assertEquals("00:03", ((TextView) videos.getChildAt(1).findViewById(R.id.video_durtion)).getText().toString());
        videos.getChildAt(1).performClick();
        assertEquals("暂不支持上传5秒钟以下的视频", ShadowToast.getTextOfLatestToast());
        // Tapping the 3 s row only toasts; no next screen is started.
        assertNull(shadowOf(local).getNextStartedActivity());
        videos.getChildAt(0).performClick();

        // The cutter's strip scrolls one frame on: the chosen minute moves with it and is cut.
        Activity cutter = Robolectric.buildActivity(CutVideoActivity.class, shadowOf(local).getNextStartedActivity()).setup().get();
        StartApp.settle();
        RecyclerView strip = cutter.findViewById(R.id.video_frames_recyclerView);
        // Scrolls the frame strip by exactly one tile's width.
        strip.scrollBy(strip.getChildAt(1).getWidth(), 0);
        // Both bounds are private fields, read by reflection.
        long left = ReflectionHelpers.getField(cutter, "mLeftProgressPos");
        long right = ReflectionHelpers.getField(cutter, "mRightProgressPos");
        assertTrue(left > 0);
        // Whatever left becomes, right is exactly 60000 ms later, so the window moved without
        // changing size; the 66 s clip leaves room for that.
        assertEquals(60000, right - left);
        cutter.findViewById(R.id.next_step).performClick();
        Intent edit = shadowOf(cutter).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());

        // A track used in the music library is named and played beside the clip.
        ActivityController<VideoEditActivity> editing = Robolectric.buildActivity(VideoEditActivity.class, edit).setup();
        VideoEditActivity editor = editing.get();
        StartApp.settle();
        editor.findViewById(R.id.music_layout).performClick();
        Intent library = shadowOf(editor).getNextStartedActivity();
        Activity musics = Robolectric.buildActivity(MusicLibraryActivity.class, library).setup().get();
        StartApp.settle();
        SearchTest.findText(musics.getWindow().getDecorView(), "使用").performClick();
        // The chosen track is read back from the library's result intent, not from the list.
        MusicEntity track = (MusicEntity) shadowOf(musics).getResultIntent().getSerializableExtra("MusicEntity");
        // Registered before the result is delivered below, so it is in place when the editor
        // handles the track.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getUrl()), new ShadowMediaPlayer.MediaInfo(31000, 10));
        editing.pause().stop();
        // The result is delivered while the editor is stopped, then it is started and resumed, the
        // order a real return from the library follows.
        shadowOf(editor).receiveResult(library, Activity.RESULT_OK, shadowOf(musics).getResultIntent());
        editing.start().resume();
        StartApp.settle();
        assertEquals(track.getTitle(), ((TextView) editor.findViewById(R.id.music_name)).getText().toString());

        // 原声 sets the clip's own sound, 配乐 the music.
        editor.findViewById(R.id.volume_layout).performClick();
        Dialog volumes = ShadowDialog.getLatestDialog();
        assertTrue(SearchTest.findText(volumes.getWindow().getDecorView(), "配乐").isShown());
        // slide fires the stop-tracking callback, so progress 20 and 70 show up below as left
        // volumes 0.2 and 0.7 on the private mVideo and mMusic players.
        slide(volumes.findViewById(R.id.original_seek_bar), 20);
        slide(volumes.findViewById(R.id.background_seek_bar), 70);
        ZMPlayView preview = editor.findViewById(R.id.video_play_view);
        assertEquals(0.2f, shadowOf((MediaPlayer) ReflectionHelpers.getField(preview, "mVideo")).getLeftVolume(), 0.001f);
        assertEquals(0.7f, shadowOf((MediaPlayer) ReflectionHelpers.getField(preview, "mMusic")).getLeftVolume(), 0.001f);
        volumes.dismiss();
        StartApp.settle();

        // The cover screen shows the clip's frames; the third is chosen.
        editor.findViewById(R.id.cover_layout).performClick();
        Intent covers = shadowOf(editor).getNextStartedActivity();
        Activity cover = Robolectric.buildActivity(SelectCoverActivity.class, covers).setup().get();
        StartApp.settle();
        ((RecyclerView) cover.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        cover.findViewById(R.id.tv_right).performClick();
        shadowOf(editor).receiveResult(covers, Activity.RESULT_OK, shadowOf(cover).getResultIntent());
        StartApp.settle();

        editor.findViewById(R.id.next_step).performClick();
        StartApp.settle();
        Intent publish = shadowOf(editor).getNextStartedActivity();
        assertEquals(PublishVideoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(2, publish.getIntExtra("selectPosition", 0));
        Activity publisher = Robolectric.buildActivity(PublishVideoActivity.class, publish).setup().get();
        ((EditText) publisher.findViewById(R.id.et_content)).setText("剪好的视频");
        publisher.findViewById(R.id.publish_btn).performClick();
        // At most ten rounds of settling while waiting for the publisher to start a screen, so a
        // publish that never ends fails at the next assertion instead of hanging.
        for (int i = 0; i < 10 && shadowOf(publisher).peekNextStartedActivity() == null; i++) {
            StartApp.settle();
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(publisher).getNextStartedActivity().getComponent().getClassName());

        // My published videos list it; a tap plays it, and it can be deleted.
        Activity mine = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        StartApp.settle();
        RecyclerView list = mine.findViewById(R.id.rv_lovevideo);
        // The row's tv_time view shows the description typed on the publish screen.
        assertEquals("剪好的视频", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        String vid = ShortVideoDataManager.getInstance().getUploadVideoList().get(0).getVid();
        try (InputStream in = new URL(Tools.combineVideoPath(vid)).openStream()) {
            // The server's copy of the newest upload must equal the local clip byte for byte.
            assertArrayEquals(Files.readAllBytes(clip.toPath()), in.readAllBytes());
        }
        list.getChildAt(0).performClick();
        assertEquals(ShortVideoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // After the tap, the tapped vid is first in the short-video list.
        assertEquals(vid, ShortVideoDataManager.getInstance().getShortVideoInfoList().get(0).getVid());
        mine.findViewById(R.id.edit_btn).performClick();
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        StartApp.settle();
        assertEquals(0, ShortVideoDataManager.getInstance().getUploadVideoList().size());
        // The deletion reached the server too: page 1 of 20 of the user's uploads is empty.
        assertEquals(0, NetWorkEngine.toGetRecommend().requestUploadVideoList(Tools.getUidorNull(), 1, 20).execute().body().getData().size());
    }

    /**
     * setProgress from code reports fromUser as false and never calls onStopTrackingTouch, so the
     * listener's stop callback is invoked directly, as at the end of a drag.
     */
    private static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void publishOpenedWithoutAVideoClosesItself() {
        Activity publisher = Robolectric.buildActivity(PublishVideoActivity.class, new Intent()).setup().get();
        // new Intent() carries no extras; setup runs onCreate, and isFinishing shows the activity
        // called finish there.
        assertTrue(publisher.isFinishing());
    }
}
