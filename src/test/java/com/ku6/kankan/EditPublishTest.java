package com.ku6.kankan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.MusicEntity;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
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
import com.ku6.kankan.view.activity.ShortVideoActivity;
import com.ku6.kankan.view.activity.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPublishTest {

    @Test
    public void cutAddMusicAndPublish() throws Exception {
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Services.login("13800000009");
        File clip = new File(Constant.video_path, "local.mp4");
        clip.getParentFile().mkdirs();
        try (InputStream in = new URL(Tools.combineVideoPath("100002")).openStream()) {
            Files.write(clip.toPath(), in.readAllBytes());
        }
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addFrame(source, 1500000, Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));

        // The recorder's "本地视频" opens the local videos; the clip goes to the cutter as that list
        // hands it on.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StartApp.settle();
        home.findViewById(R.id.upload_btn).performClick();
        Activity recorder = Robolectric.buildActivity(RecordMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        recorder.findViewById(R.id.tv_local).performClick();
        assertEquals(LocalVideoActivity.class.getName(), shadowOf(recorder).getNextStartedActivity().getComponent().getClassName());

        // A clip of 3 s is refused by the cutter, one of 15 s goes on to the editor.
        Activity shortCut = Robolectric.buildActivity(CutVideoActivity.class, cut(clip, 3000)).setup().get();
        shortCut.findViewById(R.id.next_step).performClick();
        assertEquals("暂不支持上传5秒钟以下的视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shortCut).getNextStartedActivity());
        Activity cutter = Robolectric.buildActivity(CutVideoActivity.class, cut(clip, 15000)).setup().get();
        cutter.findViewById(R.id.next_step).performClick();
        Intent edit = shadowOf(cutter).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());

        // Music from the library, then the volume.
        Activity editor = Robolectric.buildActivity(VideoEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.music_layout).performClick();
        Intent library = shadowOf(editor).getNextStartedActivity();
        assertEquals(MusicLibraryActivity.class.getName(), library.getComponent().getClassName());
        List<MusicEntity> tracks = NetWorkEngine.toGetRecommend().getMusicList(0, 1, 20, Tools.getUidorNull()).execute().body().getData();
        shadowOf(editor).receiveResult(library, Activity.RESULT_OK, new Intent().putExtra("MusicEntity", tracks.get(0)));
        editor.findViewById(R.id.volume_layout).performClick();
        StartApp.settle();

        editor.findViewById(R.id.next_step).performClick();
        StartApp.settle();
        Intent publish = shadowOf(editor).getNextStartedActivity();
        assertEquals(PublishVideoActivity.class.getName(), publish.getComponent().getClassName());
        Activity publisher = Robolectric.buildActivity(PublishVideoActivity.class, publish).setup().get();
        ((EditText) publisher.findViewById(R.id.et_content)).setText("剪好的视频");
        publisher.findViewById(R.id.publish_btn).performClick();
        for (int i = 0; i < 10 && shadowOf(publisher).peekNextStartedActivity() == null; i++) {
            StartApp.settle();
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(publisher).getNextStartedActivity().getComponent().getClassName());

        // My published videos list it; a tap plays it, and it can be deleted.
        Activity mine = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        StartApp.settle();
        RecyclerView list = mine.findViewById(R.id.rv_lovevideo);
        assertEquals("剪好的视频", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        String vid = ShortVideoDataManager.getInstance().getUploadVideoList().get(0).getVid();
        try (InputStream in = new URL(Tools.combineVideoPath(vid)).openStream()) {
            assertArrayEquals(Files.readAllBytes(clip.toPath()), in.readAllBytes());
        }
        list.getChildAt(0).performClick();
        assertEquals(ShortVideoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertEquals(vid, ShortVideoDataManager.getInstance().getShortVideoInfoList().get(0).getVid());
        mine.findViewById(R.id.edit_btn).performClick();
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        StartApp.settle();
        assertEquals(0, ShortVideoDataManager.getInstance().getUploadVideoList().size());
        assertEquals(0, NetWorkEngine.toGetRecommend().requestUploadVideoList(Tools.getUidorNull(), 1, 20).execute().body().getData().size());
    }

    private static Intent cut(File clip, long duration) {
        // As the local video list hands it on: the file and its length.
        ShortVideoInfoEntity video = new com.google.gson.Gson().fromJson(
                "{\"dura\":" + duration + "}", ShortVideoInfoEntity.class);
        video.setUrl(clip.getAbsolutePath());
        return new Intent(RuntimeEnvironment.getApplication(), CutVideoActivity.class)
                .putExtra("ShortVideoInfoEntity", video);
    }
}
