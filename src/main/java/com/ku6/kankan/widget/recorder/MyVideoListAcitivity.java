/*
 * An activity that lists local videos in a horizontal RecyclerView, adding pages as the user
 * scrolls to the end, and plays a tapped video in a square view. When 继续 is pressed it opens
 * PlayVideoAndPreUploadActivity with the chosen path, but only for clips of at least 3 seconds.
 * All setup happens in initView, and the adapter's click callback sets videoTime and
 * currentVideoPath for widgetClick to read. It also serves as the media controller interface by
 * delegating each call to the video view.
 */
package com.ku6.kankan.widget.recorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MediaGridAdapter;
import com.ku6.kankan.entity.GetUploadServerEntity;
import com.ku6.kankan.entity.MediaBean;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.MediaUtils;
import com.ku6.kankan.utils.PermissionCheckUtils;
import com.ku6.kankan.utils.ThemeUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.PlayVideoAndPreUploadActivity;
import com.ku6.kankan.widget.SpaceHorItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ku6.ku6uploadlibrary.UploadManager;

public class MyVideoListAcitivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
		mMediaController.MediaPlayerControl {
	public static final String TAG = "PlayVideoAndPreUploadActivity";
	private List<MediaBean> mediaBeanList;
	protected Configuration mConfiguration;
	LinearLayoutManager mLinearLayoutManager;
	MediaGridAdapter mMediaGridAdapter;
	private DisplayMetrics mScreenSize;
	// 请求读文件
	private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
	private TextView tv_title, tv_right;
	private TextView tv_topical_one, tv_topical_two;
	private RecyclerView rv_videolist;
	private MyVideoView vv_myvideo;
	private EditText edt_title;
	private ImageView iv_returnback;
	/**
	 * This field is set only by a tap on a list item. Until then it is null and videoTime stays 0,
	 * so widgetClick refuses to continue.
	 */
	private String currentVideoPath;
	private File sourceVideoFile;
	private RelativeLayout layout_title;
	private GetUploadServerEntity entity;
	private String titleString;
	private String videoPath;
	private UploadManager uploadManager;
	private String tagInfo = null;
	// 【用户id】
	private String mKu6Uid = null;
	// 【PPC加密】
	private String PPCSecure = null;
	// 【默认相册id】
	private String mBucketId = String.valueOf(Integer.MIN_VALUE);
	// 打开相册的页码
	private int mPage = 1;
	// 打开相册的个数
	private final int LIMIT = 23;
	// 当前选中视频时长（用于判断视频>3s才能跳转到下一个页面）
	private long videoTime = 0;
	// 最后看到的item的position，用于滑动获得新加载的列表
	private int lastVisibleItem = 0;
	/**
	 * 视频控制器
	 */
	private mMediaController controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_mylocalvideolist;
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyVideoListAcitivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initView(View v) {

		rv_videolist = (RecyclerView) findViewById(R.id.rv_videolist);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		vv_myvideo = (MyVideoView) findViewById(R.id.vv_myvideo);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_returnback = (ImageView) findViewById(R.id.iv_returnback);

		tv_title.setText("");
		tv_right.setText("继续");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setTextColor(getResources().getColor(R.color.white));

		// The list scrolls horizontally, with a 15-unit gap between items.
		mLinearLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		rv_videolist.addItemDecoration(new SpaceHorItemDecoration(15));
		rv_videolist.setLayoutManager(mLinearLayoutManager);
		mediaBeanList = new ArrayList<MediaBean>();
		mScreenSize = Tools.getScreenSize(this);
		mMediaGridAdapter = new MediaGridAdapter(this, mediaBeanList,
				mScreenSize.widthPixels, mConfiguration);

		rv_videolist.setAdapter(mMediaGridAdapter);

		vv_myvideo.setOnPreparedListener(this);

		rv_videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {

			/**
			 * 当recyclerView发生滚动时执行
			 */
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				super.onScrolled(recyclerView, dx, dy);
				// This value is refreshed on every scroll, so the idle check below always sees the
				// latest last visible position.
				lastVisibleItem = mLinearLayoutManager
						.findLastVisibleItemPosition();

			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// A new page loads only when scrolling stops with the final item visible. For
				// example, with 23 items and the last visible position at 22, 22 + 1 == 23, so
				// page 2 is queried with LIMIT 23.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisibleItem + 1 == mMediaGridAdapter
								.getItemCount()) {
					mPage++;
					List<MediaBean> mediaWithVideoList = MediaUtils
							.getMediaWithVideoList(MyVideoListAcitivity.this,
									mBucketId, mPage, LIMIT);
					if (mediaWithVideoList != null && mediaWithVideoList.size() > 0) {
						mediaBeanList.addAll(mediaWithVideoList);
						mMediaGridAdapter.notifyDataSetChanged();
					} else {
						// An empty or null page undoes the increment, so the next attempt asks for
						// the same page again.
						mPage--;
					}
				}
			}

		});

		mMediaGridAdapter.setOnClickListener(new UploadOnClickListener() {
			@Override
			public void onClick(View v, String tag, Object object) {
				// If external storage is not mounted, taps are ignored.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (object != null) {
						MediaBean mb = (MediaBean) object;
						// Integer division turns milliseconds into whole seconds. A 2999 ms clip
						// gives 2, which widgetClick rejects.
						videoTime = mb.getDuration() / 1000;
						currentVideoPath = mb.getOriginalPath().toString();
						vv_myvideo.setVideoURI(Uri.parse(mb.getOriginalPath()
								.toString()));
						// This replaces the activity's empty onPrepared with one that starts
						// playback as soon as the tapped video is prepared.
						vv_myvideo
								.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

									@Override
									public void onPrepared(MediaPlayer mp) {
										mp.start();
									}
								});
					}
				}
			}

			@Override
			public void onItemClick(View view, int pos,boolean isCanClick, Object data) {

			}

			@Override
			public void onItemSubViewClick(View v, int position) {

			}

			@Override
			public void onItemLongClick(View v, int position, Object o) {

			}
		});

		PermissionCheckUtils.checkReadExternalPermission(this, ThemeUtils
						.resolveString(this,
								R.attr.gallery_request_storage_access_permission_tips,
								R.string.gallery_default_request_storage_access_permission_tips),
				REQUEST_STORAGE_READ_ACCESS_PERMISSION);

		// The first page is loaded in the same call, right after the permission check. The scroll
		// listener later appends to this same list instance, which the adapter also holds.
		mediaBeanList = MediaUtils.getMediaWithVideoList(this, mBucketId,
				mPage, LIMIT);

		mMediaGridAdapter.setBeanList(mediaBeanList);
		mMediaGridAdapter.notifyDataSetChanged();

		iv_returnback.setImageResource(R.mipmap.set_nav_close);
		iv_returnback.setOnClickListener(this);
		tv_right.setOnClickListener(this);

		// Height is set equal to the screen width, giving a square player under the title bar.
		int screenwidth = getWindowManager().getDefaultDisplay().getWidth();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vv_myvideo
				.getLayoutParams();
		params.width = screenwidth;
		// 正方形
		params.height = params.width;
		vv_myvideo.setLayoutParams(params);
		params.addRule(RelativeLayout.BELOW, layout_title.getId());

		vv_myvideo.setOnPreparedListener(this);
		controller = new mMediaController(this);
	}

	@Override
	public void doBusiness(Context mContext) {

	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// Clips shorter than 3 whole seconds are refused, and so is the case where no video
			// has been picked yet (videoTime is 0).
			if (videoTime < 3) {
				ToastUtil.ToastMessageT(MyVideoListAcitivity.this, "不支持3秒以内的视频上传");
				return;
			}

			Intent intent = new Intent(MyVideoListAcitivity.this,
					PlayVideoAndPreUploadActivity.class);
			Bundle bundle = new Bundle();
			// The videoPath extra is added only when a path exists.
			if (!Tools.isEmptyString(currentVideoPath)) {
				bundle.putString("videoPath", currentVideoPath);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			// This activity finishes after launching the next one, so Back from that screen does
			// not return here.
			finish();
			break;
		case R.id.iv_returnback:
			finish();
			break;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void start() {
		vv_myvideo.start();
	}

	@Override
	public void pause() {
		// Pause is forwarded only while the video is playing.
		if (vv_myvideo.isPlaying()) {
			vv_myvideo.pause();
		}
	}

	@Override
	public int getDuration() {
		return vv_myvideo.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return vv_myvideo.getCurrentPosition();
	}

	@Override
	public void seekTo(int pos) {
		vv_myvideo.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		return vv_myvideo.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public boolean canPause() {
		return vv_myvideo.canPause();
	}

	@Override
	public boolean canSeekBackward() {
		return vv_myvideo.canSeekBackward();
	}

	@Override
	public boolean canSeekForward() {
		return vv_myvideo.canSeekForward();
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void toggleFullScreen() {

	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any message re-enables the continue button and shows a server-error toast.
			tv_right.setEnabled(true);
			ToastUtil.ToastMessage(MyVideoListAcitivity.this, "服务器异常，请稍后重试");
		};

	};

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Pending messages are removed so none run against this activity's views after it is
			// destroyed.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
