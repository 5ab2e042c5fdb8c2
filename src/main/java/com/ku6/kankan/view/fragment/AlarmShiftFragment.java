/*
 * Lets the user build or edit a rotating shift alarm: a cycle of day rows, each with an on/off
 * flag and a time, plus a start date, attached videos, a note and ring settings, all gathered into
 * one AlarmEntity. The "type" argument picks the mode: 11 starts a fresh entity with today as
 * start date, and 12 loads the stored alarm and its cycle rows by id. The selected videos live in
 * a list held by AlarmVideoDataManager; the fragment rereads it on resume and on a matching
 * EventSelectVideo, shows at most four, and rebuilds the joined URL string on the entity. Each
 * change to that selection posts EventSubmit through setCanSubmit. The public saveAlarm then
 * validates, writes the alarm and cycle rows, posts an alarm event and finishes.
 */
package com.ku6.kankan.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.AddClockVideoAdapter;
import com.ku6.kankan.adapter.ShiftAdapter;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.AlarmVideoDataManager;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShiftAlarmEntity;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.EventAddAlarm;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.event.EventSelectVideo;
import com.ku6.kankan.event.EventSetAlarm;
import com.ku6.kankan.event.EventSubmit;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.view.activity.EditSelectVideoActivity;
import com.ku6.kankan.view.activity.MoreAlarmSetActivity;
import com.ku6.kankan.view.activity.SelectVideoActivity;
import com.ku6.kankan.widget.dialog.AlarmTagDialog;
import com.ku6.kankan.widget.dialog.SelectTimeDialog;
import com.ku6.kankan.widget.dialog.ShiftSelectDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 倒班闹钟 */
public class AlarmShiftFragment extends LSBaseFragment {

	/**
	 * The alarm being built; settings are written into it as they change, so saveAlarm mostly just
	 * persists it.
	 */
	private AlarmEntity mAlarmEntity;
	private int type; //11添加闹钟； 12编辑闹钟
	@BindView(R.id.iv_icon)
	ImageView ivIcon;
	@BindView(R.id.textview_detail)
	TextView textviewDetail;
	@BindView(R.id.tag_view)
	RelativeLayout tagView;
	@BindView(R.id.add_video_view)
	RelativeLayout addVideoView;
	@BindView(R.id.iv_more_icon)
	ImageView ivMoreIcon;
	@BindView(R.id.iv_tag_icon)
	ImageView ivTagIcon;
	@BindView(R.id.imageview_right_arrow)
	ImageView imageviewRightArrow;
	@BindView(R.id.tv_tag_detail)
	TextView mTagDetail;
	@BindView(R.id.more_set_view)
	RelativeLayout moreSetView;
	@BindView(R.id.tv_start_date)
	TextView tvStartDate;
	@BindView(R.id.start_date_view)
	RelativeLayout mStartDateView;
	@BindView(R.id.video_recyclerview)
	DisableMoveRecyclerView mVideoRecyclerview;
	@BindView(R.id.shift_recyclerview)
	RecyclerView mShiftRecyclerview;
	@BindView(R.id.textview_cycle)
	TextView mTextviewCycle;
	@BindView(R.id.select_cycle_view)
	RelativeLayout mSelectCycleView;
	private AddClockVideoAdapter mAddClockVideoAdapter;
	/**
	 * Shows the cycle rows in a 4-column grid; editShiftItem and changeCycle refresh it.
	 */
	private ShiftAdapter mShiftAdapter;
	private String videoPath;
	/**
	 * Id of the stored alarm to edit; read only in edit mode (12).
	 */
	private int alarmId;
	/**
	 * Created on first use and reused; each open sets a new listener.
	 */
	private SelectTimeDialog mSelectTimeDialog;
	private ShiftSelectDialog mShiftSelectDialog;
	/**
	 * 显示周历
	 */
	private TextView mWeek;

	/**
	 * Start date as text in DataUtil.dateFormater's format; it is parsed back by DataUtil.toDate
	 * for the picker, and checkAddAlarm requires it to be non-empty.
	 */
	private String ringData;
	private Context context;
	private Unbinder unbinder;
	/**
	 * Last value passed to setCanSubmit, returned by getCanSubmit.
	 */
	private boolean canSubmit;
	/**
	 * Only ever set to true, when the more-settings result carries an "isEdit" extra of true.
	 */
	private boolean isEdit;
	/**
	 * Main-looper handler that brings work started on background threads back to the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Reused buffer for joining video URLs, each followed by the R.string.percent separator; it is
	 * reset with setLength(0) before every rebuild.
	 */
	private StringBuilder mVideoPathStringBuilder;

	/**
	 * Request code for MoreAlarmSetActivity; onActivityResult ignores other codes.
	 */
	private static final int REQUEST_MORE_SET = 20;

	private String mRemind; //铃声
	private String mTag;  //tag
	/**
	 * One row per day of the shift cycle, in order; saveAlarm requires its size to equal cycle.
	 */
	private List<ShiftAlarmEntity> mCycleList = new ArrayList<>();
	/**
	 * Selection list obtained from AlarmVideoDataManager; the video adapter shows it,
	 * setSelectedVideo fetches it again, and onDestroyView clears it.
	 */
	private LinkedList<ShortVideoInfoEntity> selectedVideos = AlarmVideoDataManager.getInstance().getShiftSelectVideoList();
	private AlarmTagDialog mAlarmTagDialog;
	/**
	 * Alarm type of this screen; it is stored on the entity and passed to the video-selection
	 * screens, and EventSelectVideo events carrying another type are ignored.
	 */
	private int alarmType = 40;

	private View rootView;
	/**
	 * Rebuilt by initLunarPicker on every start-date click.
	 */
	private TimePickerView pvCustomLunar;
	private boolean isQuiet = false; //安静
    /**
     * Default volume, also used in edit mode when the stored volume is 0.
     */
    private int volume = 80;
	private boolean isVolumeStrong = true;
	/**
	 * Decides whether the picker opens in lunar mode and is stored on the entity; ringData stays a
	 * solar date string either way.
	 */
	private boolean isChineseCalendar; //农历日历
	/**
	 * Number of days in one cycle; changeCycle pads or trims mCycleList to this length.
	 */
	private int cycle = 7; //默认周期长度为7天

	/**
	 * Add mode (11) with no preset video.
	 */
	public static AlarmShiftFragment newInstance() {
		return newInstance(11, (String) null);
	}

	/**
	 * Meant for type 11; a non-empty videoPath is added to the selection in initData.
	 */
	public static AlarmShiftFragment newInstance(int type, String videoPath) {
		Bundle args = new Bundle();
		AlarmShiftFragment fragment = new AlarmShiftFragment();
		args.putInt("type", type);
		args.putString("videoPath", videoPath);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Meant for type 12; init uses the id to load the alarm and its cycle rows.
	 */
	public static AlarmShiftFragment newInstance(int type, int id) {
		Bundle args = new Bundle();
		AlarmShiftFragment fragment = new AlarmShiftFragment();
		args.putInt("type", type);
		args.putInt("alarm_id", id);
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Registers with EventBus here; onViewCreated registers again only if onDestroyView has
	 * unregistered, so a recreated view keeps receiving events.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		EventBus.getDefault().register(this);
		init();
	}

	/**
	 * In add mode the start date falls back to today, formatted with DataUtil.dateFormater's
	 * pattern, whenever no "ringDate" argument is present; neither newInstance puts one.
	 */
	private void init() {
		type = getArguments().getInt("type", 11);
		if(type == 11) {
			mAlarmEntity = new AlarmEntity();
			videoPath = getArguments().getString("videoPath");
			mRemind = getString(R.string.ring);
			if(!TextUtils.isEmpty(getArguments().getString("ringDate"))) {
				ringData = getArguments().getString("ringDate");
				if (TextUtils.isEmpty(ringData)){
					ringData = DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern());
				}
			} else {
				ringData = DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern());
			}
		} else if (type == 12) {
			// Edit mode loads the entity and its cycle rows and empties the selection list before
			// loadSelectVideo refills it asynchronously from the stored URL string. It then copies
			// the entity's settings into the fields that initData writes back.
			alarmId = getArguments().getInt("alarm_id");
			mAlarmEntity = AlarmOperate.getInstance().queryById(alarmId);
			mCycleList = AlarmOperate.getInstance().loadShiftCyclesByAlarmId(alarmId);
			selectedVideos.clear();
			loadSelectVideo();
			isQuiet = mAlarmEntity.isQuiet();
			mRemind = mAlarmEntity.getRemind();
			mTag = mAlarmEntity.getTag();
			volume = mAlarmEntity.getVolume();
			isVolumeStrong = mAlarmEntity.isVolumeStrong();
			ringData = mAlarmEntity.getRingDate();
			isChineseCalendar = mAlarmEntity.isChineseCalendar();
			if (volume == 0) {
				volume = 80;
			}
		}

		mVideoPathStringBuilder = new StringBuilder();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_alarm_shift, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// initView must run first, because both cycle paths in initData call mShiftAdapter.
		initView();
		initData();
	}

	@Override
	public void onResume() {
		// Drops a leading entry whose URL is empty, then resyncs the adapter and entity from the
		// shared list; only the first entry is checked.
		if(isVisible){
			if(selectedVideos.size() > 0 && TextUtils.isEmpty(selectedVideos.get(0).getUrl())) {
				selectedVideos.remove(0);
			}
			setSelectedVideo();
		}
		super.onResume();
	}

	/**
	 * Sets up two 4-column grids: the shift days, where a tap opens the time dialog, and the
	 * selected videos, whose callbacks handle the add tile and deletion.
	 */
	private void initView() {
		// 倒班周期列表
		StaggeredGridLayoutManager shiftLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
		mShiftRecyclerview.setLayoutManager(shiftLayoutManager);
		mShiftAdapter = new ShiftAdapter(mCycleList);
		mShiftRecyclerview.setAdapter(mShiftAdapter);
		// 倒班周期列表点击监听
		mShiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				editShiftItem(position);
			}
		});

		//小间距
		mVideoRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Items in span 3 (the fourth column) get no right padding and the others get
				// dp_6, so gaps fall only between columns; the padding goes on the item view
				// itself, not through outRect.
				RecyclerView.LayoutParams params =(RecyclerView.LayoutParams)view.getLayoutParams();
				StaggeredGridLayoutManager.LayoutParams sgLayoutParams =(StaggeredGridLayoutManager.LayoutParams) params;
				if(sgLayoutParams.getSpanIndex()%4 ==3) { //每一行最后一个Item
					view.setPadding(0,0,0,0);
				} else {
					view.setPadding(0,0,getResources().getDimensionPixelSize(R.dimen.dp_6),0);
				}
			}
		});
		// 添加视频列表
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
		mVideoRecyclerview.setLayoutManager(layoutManager);
		mAddClockVideoAdapter = new AddClockVideoAdapter(selectedVideos);
		mVideoRecyclerview.setAdapter(mAddClockVideoAdapter);
		mVideoRecyclerview.setEnableScroll(true);
		// 添加 + 和 删除视频监听
		mAddClockVideoAdapter.setOnItemListener(new AddClockVideoAdapter.OnItemListener() {
			@Override
			public void onClickItem(int position) {
				// Only position 3 opens the edit screen, passing 10 and this screen's alarm type;
				// taps on other positions do nothing here.
				if(position ==3 ) {
					EditSelectVideoActivity.startNewActivity(getActivity(),10, alarmType);
				}
			}

			@Override
			public void deleteVideo(int position) {
				// Removes the entry only when the index is in range, then refreshes the display
				// and submit state and rebuilds the URL string and cover image.
				if(position < selectedVideos.size())
					selectedVideos.remove(position);
				if (selectedVideos.size() >= 4) {
					List<ShortVideoInfoEntity> shortVideoInfoEntityList = selectedVideos.subList(0, 4);
					mAddClockVideoAdapter.setNewData(shortVideoInfoEntityList);
					setCanSubmit(true);
				} else {
					mAddClockVideoAdapter.setNewData(selectedVideos);
					if (selectedVideos.size() > 0) {
						setCanSubmit(true);
					} else {
						setCanSubmit(false);
					}
				}
				mVideoPathStringBuilder.setLength(0);
				for(ShortVideoInfoEntity shortVideoInfoEntity : selectedVideos) {
					if(!TextUtils.isEmpty(shortVideoInfoEntity.getUrl())) {
						mVideoPathStringBuilder.append(shortVideoInfoEntity.getUrl()).append(getResources().getString(R.string.percent));
					}
				}
				// Example: stored videos a,b and new list b; the first element differs, so
				// isChangeVideoOrder returns true and the last played URL is cleared. Deleting b
				// instead leaves a, a prefix of the old list, so the last played URL is kept.
				if(type==12 && isChangeVideoOrder(mAlarmEntity.getVideoUrl(),mVideoPathStringBuilder.toString())) {
					mAlarmEntity.setLastPlayUrl(null);
				}
				mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
				if(selectedVideos.size()>0)
					mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
				else
					mAlarmEntity.setImg(null);
			}
		});
	}

	/**
	 * Returns true when either string is empty or some element at the same index differs, and
	 * stops comparing when the new list runs out. Example: old a,b,c and new a,c give true at
	 * index 1; old a,b and new a give false. split treats the separator as a regular expression.
	 */
	private boolean isChangeVideoOrder(String old, String news) {
		if(TextUtils.isEmpty(old)) {
			return true;
		}
		String[] oldArray = old.split(getString(R.string.percent));
		if(TextUtils.isEmpty(news)) {
			return true;
		}
		String[] newsArray = news.split(getString(R.string.percent));
		if(oldArray.length > 0) {
			// 新列表为旧列表的前缀（非空）时视为顺序未变
			boolean isEqual = true;
			for (int i = 0; i < oldArray.length; i++) {
				if (newsArray.length <= i) {
					break;
				} else {
					if (!oldArray[i].equals(newsArray[i])) {
						isEqual = true;
						break;
					} else {
						isEqual = false;
					}
				}
			}
			return isEqual;
		}
		return true;
	}

	/**
	 * Writes the fields gathered by init into the entity, marks it switched on and not running or
	 * napping, and shows the start date. It then shows the loaded cycle in edit mode, or builds
	 * the default cycle in add mode.
	 */
	private void initData() {
		mAlarmEntity.setAlarmType(alarmType);
		if(!TextUtils.isEmpty(videoPath)) {
			newAlarmLoadSelectVideo(videoPath);
		}
		mAlarmEntity.setRemind(mRemind);
		initTag();

		mAlarmEntity.setQuiet(isQuiet);
		mAlarmEntity.setVolume(volume);
		mAlarmEntity.setVolumeStrong(isVolumeStrong);

		mAlarmEntity.setOnOff(true);
		mAlarmEntity.setRunning(false);
		mAlarmEntity.setRunNap(false);
		mAlarmEntity.setRingDate(ringData);
		mAlarmEntity.setChineseCalendar(isChineseCalendar);

		//初始化周期和日期
		tvStartDate.setText(DataUtil.getAlarmRingDate(ringData));
		if(type == 12) {
			editCycleDate();
		} else if(type == 11) {
			changeCycle();
		}
	}

	/**
	 * Shows "点击添加" as a placeholder when there is no note; the entity receives mTag even when it
	 * is null or empty.
	 */
	private void initTag(){
		if (TextUtils.isEmpty(mTag)) {
			mTagDetail.setText("点击添加");
		} else {
			mTagDetail.setText(mTag);
		}
		mAlarmEntity.setTag(mTag);
	}

	/**
	 * 预加载视频
	 * @param videoName
	 */
	private void newAlarmLoadSelectVideo(String videoName) {
		// Builds the entry off the main thread. The append and the adapter and entity updates
		// from updateVideoDate then run on the main looper through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//创建一个选视频+
				ShortVideoInfoEntity videoInfoEntity = new ShortVideoInfoEntity();
				videoInfoEntity.setUrl(videoName);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						selectedVideos.add(videoInfoEntity);
						updateVideoDate();
					}
				});
			}
		}).start();
	}

	/**
	 * 加载选择的视频列表
	 */
	private void loadSelectVideo() {
		final String videoUrl = mAlarmEntity.getVideoUrl();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(videoUrl)) {
					return;
				}
				// Splits the stored joined string back into one entity per URL; the list and
				// adapter are touched only inside the posted runnable on the main looper.
				final String[] paths = videoUrl.split(getString(R.string.percent));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						for (String path : paths) {
							ShortVideoInfoEntity shortVideoInfoEntity = new ShortVideoInfoEntity();
							shortVideoInfoEntity.setUrl(path);
							selectedVideos.add(shortVideoInfoEntity);
						}
						updateVideoDate();
					}
				});
			}
		}).start();
	}

	/** 下载线程之后更新UI显示 */
	private void updateVideoDate() {
		// Both callers already run on the main looper, so posting again defers the refresh until
		// their message has finished.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main looper, like the appends to the list, so adapter calls are
				// safe.
				if (selectedVideos.size() >= 4) {
					// Only the first four entries reach the adapter, as a subList view of the
					// shared list; the submit flag turns on for any non-empty list.
					List<ShortVideoInfoEntity> shortVideoInfoEntityList = selectedVideos.subList(0, 4);
					mAddClockVideoAdapter.setNewData(shortVideoInfoEntityList);
					setCanSubmit(true);
				} else {
					mAddClockVideoAdapter.setNewData(selectedVideos);
					if (selectedVideos.size() > 0) {
						setCanSubmit(true);
					} else {
						setCanSubmit(false);
					}
				}
				// An empty list returns before the URL rebuild, so the entity keeps its previous
				// video URL string and image.
				if (selectedVideos.size() > 0) {
					mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
					setCanSubmit(true);
				} else {
					return;
				}
				mVideoPathStringBuilder.setLength(0);
				for(ShortVideoInfoEntity shortVideoInfoEntity : selectedVideos) {
					if(!TextUtils.isEmpty(shortVideoInfoEntity.getUrl())) {
						mVideoPathStringBuilder.append(shortVideoInfoEntity.getUrl()).append(getResources().getString(R.string.percent));
					}
				}
				mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
			}
		});
	}

	//视频选择列表返回
	private void setSelectedVideo() {
		// Fetches the list again and refreshes the adapter only if it exists, because this also
		// runs from onResume. Unlike updateVideoDate, it rebuilds the URL string and clears the
		// image even when the list is empty.
		selectedVideos = AlarmVideoDataManager.getInstance().getShiftSelectVideoList();
		if (selectedVideos.size() >= 4) {
			List<ShortVideoInfoEntity> shortVideoInfoEntityList = selectedVideos.subList(0, 4);
			if(mAddClockVideoAdapter!=null)
				mAddClockVideoAdapter.setNewData(shortVideoInfoEntityList);
			setCanSubmit(true);
		} else {
			if(mAddClockVideoAdapter!=null)
				mAddClockVideoAdapter.setNewData(selectedVideos);
			if (selectedVideos.size() > 0) {
				setCanSubmit(true);
			} else {
				setCanSubmit(false);
			}
		}
		mVideoPathStringBuilder.setLength(0);
		for(ShortVideoInfoEntity shortVideoInfoEntity : selectedVideos) {
			if(!TextUtils.isEmpty(shortVideoInfoEntity.getUrl())) {
				// Each non-empty URL is followed by the separator, so a and b become a, separator,
				// b, separator, with a trailing separator; empty URLs are skipped.
				mVideoPathStringBuilder.append(shortVideoInfoEntity.getUrl()).append(getResources().getString(R.string.percent));
			}
		}
		mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
		if(selectedVideos.size()>0)
			mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
		else
			mAlarmEntity.setImg(null);
	}

	/**
	 * 设置周期显示
	 */
	private void editCycleDate() {
		// The cycle length comes from the loaded rows; for example, 4 stored rows give "每轮4天" and
		// cycle 4.
		cycle = mCycleList.size();
		mTextviewCycle.setText(String.format("每轮%d天", cycle));

		mShiftAdapter.setNewData(mCycleList);
		mAlarmEntity.setCycle(cycle);
	}

	/** 更改倒班周期 */
	private void changeCycle() {
		// Example from 7 to 3 days: rows 0–2 are kept through subList, a view backed by the old
		// list. From 3 to 9 days: rows 3–8 are appended at 7:30 with the entity's id, rows 5 and 6
		// off and the rest on. Rows that already exist keep their edits.
		mTextviewCycle.setText(String.format("每轮%d天", cycle));

		if(mCycleList.size() >= cycle) {
			mCycleList= mCycleList.subList(0, cycle);
		} else {
			for(int i = mCycleList.size(); i < cycle; i++) {
				ShiftAlarmEntity shiftAlarmEntity = new ShiftAlarmEntity();
				if(i == 5 || i == 6) {//节日或周末
					shiftAlarmEntity.setWarn(false);
				} else {//上班
					shiftAlarmEntity.setWarn(true);
				}
				shiftAlarmEntity.setHour(7);
				shiftAlarmEntity.setMinute(30);
				shiftAlarmEntity.setAlarmId(mAlarmEntity.getId());
				mCycleList.add(shiftAlarmEntity);
			}
		}
		mShiftAdapter.setNewData(mCycleList);
		mAlarmEntity.setCycle(cycle);
	}

	/** 编辑Item信息 */
	private void editShiftItem(final int position) {
		// The listener is replaced on every open so the callback writes to the tapped position;
		// setData then refreshes that cell from the updated row.
		ShiftAlarmEntity shiftAlarmEntity = mCycleList.get(position);
		if (shiftAlarmEntity != null) {
			if (mSelectTimeDialog == null) {
				mSelectTimeDialog = new SelectTimeDialog(getActivity());
			}

			mSelectTimeDialog.setSelectListener(new SelectTimeDialog.SelectListener() {
				@Override
				public void select(boolean isWarn, int hour, int minute) {
					mCycleList.get(position).setWarn(isWarn);
					mCycleList.get(position).setHour(hour);
					mCycleList.get(position).setMinute(minute);

					mShiftAdapter.setData(position, mCycleList.get(position));
				}
			});
			mSelectTimeDialog.showDialog(position, shiftAlarmEntity.isWarn(), shiftAlarmEntity.getHour(),
					shiftAlarmEntity.getMinute());
		}
	}

	@OnClick({R.id.tag_view, R.id.add_video_view, R.id.more_set_view, R.id.select_cycle_view, R.id.start_date_view})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tag_view: {// 备注
			// The note dialog is reused; its completion both stores the text and refreshes the
			// label and entity through initTag.
			if (mAlarmTagDialog == null) {
				mAlarmTagDialog = new AlarmTagDialog(getActivity());
			}
			mAlarmTagDialog.setCompleteListener(new AlarmTagDialog.CompleteListener() {
				@Override
				public void complete(String editString) {
					mTag = editString;
					initTag();
				}
			});
			mAlarmTagDialog.showDialog(mTag);
			break;
		}
		case R.id.add_video_view:
			// The video picker opens only after both storage permissions are granted; otherwise a
			// tips dialog names the storage permission.
			MPermissionUtils.requestPermissionsResult(getActivity(), 0, new String[]{
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE}
					, new MPermissionUtils.OnPermissionListener() {
						@Override
						public void onPermissionGranted() {
							SelectVideoActivity.startActivity(getActivity(),alarmType);
						}

						@Override
						public void onPermissionDenied() {
							MPermissionUtils.showTipsDialog(getActivity(), "存储权限");
						}
					});
			break;
		case R.id.more_set_view:
			// Passes the current ring settings; the edited values come back in onActivityResult
			// under REQUEST_MORE_SET.
			Intent intent = new Intent(getActivity(), MoreAlarmSetActivity.class);
			intent.putExtra("isQuiet", isQuiet);
			intent.putExtra("remindType", mRemind);
			intent.putExtra("volume", volume);
			intent.putExtra("isVolumeStrong", isVolumeStrong);
			startActivityForResult(intent, REQUEST_MORE_SET);
			break;
		case R.id.select_cycle_view:
			if (mShiftSelectDialog == null) {
				mShiftSelectDialog = new ShiftSelectDialog(getActivity());
			}
			// Picking a day count stores it in cycle and reruns changeCycle, which keeps the
			// existing rows up to the new length.
			mShiftSelectDialog.setSelectListener(new ShiftSelectDialog.SelectListener() {
				@Override
				public void select(int day) {
					cycle = day;
					changeCycle();
				}
			});
			mShiftSelectDialog.showDialog(cycle);
			break;
		case R.id.start_date_view:
			// The picker is rebuilt on each click, so it starts from the current ringData and
			// calendar mode.
			initLunarPicker();
			pvCustomLunar.show(view);
			break;
		default:
			break;
		}
	}

	private void initLunarPicker(){
		// Only the year, month and day wheels are shown; hour, minute and second are off. This
		// local array shadows the type field.
		boolean[] type = {true, true, true, false, false, false};
		Calendar selectedDate = Calendar.getInstance();
		// An empty start date is set to today before parsing, so toDate always receives a
		// formatted date.
		if (TextUtils.isEmpty(ringData)){
			ringData = DataUtil.dateFormater.get().format(new Date());
		}
		selectedDate.setTime(DataUtil.toDate(ringData));

		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so 0 is January and 11 is December for the range bounds.
		startDate.set(1900, 0, 30);
		Calendar endDate = Calendar.getInstance();
		endDate.set(2099, 11, 30);

		// 时间选择器
		pvCustomLunar = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				// ringData always stores the solar date even when the lunar tab is active; the
				// lunar form only changes the label.
				ringData = DataUtil.dateFormater.get().format(date);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				String dateTime = DataUtil.getWeekOfDate(date);

				int month = calendar.get(Calendar.MONTH) + 1;// 获取月份，0开始
				int day = calendar.get(Calendar.DATE);// 获取日
				int year = calendar.get(Calendar.YEAR);
				// solarToLunar receives the one-based month; index 1 of its result selects the
				// month name from Constant.nStr1, and index 2 is the day passed to
				// ChinaDate.getChinaDate.
				int[] lunar = LunarCalendar.solarToLunar(year, month, day);

				// The picker's lunar flag reflects the tab chosen, and copying it into
				// isChineseCalendar makes the next picker open in the same mode.
				if (pvCustomLunar.isLunarCalendar()) {
					tvStartDate.setText(String.valueOf(year) + "年" + Constant.nStr1[lunar[1]]  + "月" +  ChinaDate.getChinaDate(lunar[2]) +
							" " + dateTime);
					isChineseCalendar = true;
				}else {
					isChineseCalendar = false;
					if (!TextUtils.isEmpty(dateTime)) {
						tvStartDate.setText(ringData + " " + dateTime);
					} else {
						tvStartDate.setText(ringData);
					}
				}
				mAlarmEntity.setRingDate(ringData);
				mAlarmEntity.setChineseCalendar(isChineseCalendar);
			}
		})
				.setDate(selectedDate)// 如果不设置的话，默认是系统时间
				.setRangDate(startDate, endDate)//起始终止年月日设定
				.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
					@Override
					public void onTimeSelectChanged(Date date) {
						String date1 = DataUtil.dateFormater.get().format(date);
						String dateTime = DataUtil.getWeekOfDate(date);

						// For today's date, mWeek gets a "今天" line above the weekday; mWeek is
						// assigned in customLayout below.
						if (DataUtil.getAlarmRingDate(date1).equals("今天")){
							mWeek.setText("今天\n"+dateTime);
						}else {
							mWeek.setText(dateTime);
						}
					}
				})
				.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

					@Override
					public void customLayout(View v) {
						//显示日期（含星期）
						mWeek = (TextView) v.findViewById(R.id.tv_week);
						mWeek.setVisibility(View.VISIBLE);
						// Sets the initial weekday label from ringData, or from today when
						// ringData is empty.
						if (!TextUtils.isEmpty(ringData)){
							if (DataUtil.getAlarmRingDate(ringData).equals("今天")){
								mWeek.setText("今天\n" +DataUtil.getWeekOfDate(new Date()));
							}else {
								mWeek.setText(DataUtil.getWeekOfDate(DataUtil.toDate(ringData)));
							}
						}else {
							mWeek.setText("今天\n" +DataUtil.getWeekOfDate(new Date()));
						}

						final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_close);
						final TextView tvSubmit = (TextView) v.findViewById(R.id.confirm_btn);
						ivCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pvCustomLunar.dismiss();
							}
						});
						// returnData hands the wheels' current date to the OnTimeSelectListener
						// above before the picker closes; the close icon dismisses without it.
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (pvCustomLunar != null) {
									pvCustomLunar.returnData();
								}
								pvCustomLunar.dismiss();
							}
						});

						TextView gongli = (TextView) v.findViewById(R.id.gongli);//公历
						TextView nongli = (TextView) v.findViewById(R.id.nongli);//农历
						// The solar tab starts selected; when isChineseCalendar is set,
						// performClick on the lunar tab switches the styling and the picker mode
						// together.
						gongli.setSelected(true);
						gongli.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								gongli.setSelected(true);
								nongli.setSelected(false);
								nongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
								gongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
								if (pvCustomLunar != null) {
									pvCustomLunar.setLunarCalendar(false);
								}
							}
						});
						nongli.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								gongli.setSelected(false);
								nongli.setSelected(true);
								nongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
								gongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
								if (pvCustomLunar != null) {
									pvCustomLunar.setLunarCalendar(true);
								}
							}
						});
						if (isChineseCalendar){
							nongli.performClick();
						}
					}

					//设置滚轮比重
					private void setTimePickerChildWeight(View v, float divideNum, float totalNum){
						ViewGroup wv_time = (ViewGroup) v.findViewById(R.id.timepicker);//得到时间控件
						View year = wv_time.getChildAt(0);
						LinearLayout.LayoutParams year_lp = (LinearLayout.LayoutParams) year.getLayoutParams();
						year_lp.weight = divideNum;//资源比重
						year.setLayoutParams(year_lp);

						for (int i = 1; i < wv_time.getChildCount(); i++) {
							View child = wv_time.getChildAt(i);

							LinearLayout.LayoutParams child_lp = (LinearLayout.LayoutParams) child.getLayoutParams();
							child_lp.weight = totalNum;
							child.setLayoutParams(child_lp);
						}
					}
				})
				.setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
				.setContentTextSize(28)
				.setLineSpacingMultiplier(2.0f)
				.setType(type)
				.isCenterLabel(true)
				.isCyclic(true)
				.setDividerColor(0xFFFFFFFF)
				.build();

		// The window is adjusted only when the picker has a dialog: full display width, anchored
		// at the bottom, with the popupwindow_anim animation.
		Dialog mDialog = pvCustomLunar.getDialog();
		if (mDialog != null) {
			Window win = mDialog.getWindow();
			if (win != null){
				win.setWindowAnimations(R.style.popupwindow_anim);
				WindowManager.LayoutParams params = win.getAttributes();
				Display display = win.getWindowManager().getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				params.width = metrics.widthPixels;
				params.gravity = Gravity.BOTTOM;

				win.setAttributes(params);
			}
		}

		// Also sets lunar mode on the built picker, matching the tab that customLayout selected.
		if (isChineseCalendar){
			pvCustomLunar.setLunarCalendar(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from the more-settings screen with data is applied. A missing
		// remindType keeps the current ring, while a missing isQuiet becomes false, volume becomes
		// 80 and isVolumeStrong becomes true.
		if (Activity.RESULT_OK == resultCode && REQUEST_MORE_SET == requestCode && data != null) {
			isQuiet = data.getBooleanExtra("isQuiet", false);
			mAlarmEntity.setQuiet(isQuiet);
			if (data.getStringExtra("remindType") != null) {
				mRemind = data.getStringExtra("remindType");
				mAlarmEntity.setRemind(mRemind);
			}
			volume = data.getIntExtra("volume", 80);
			boolean needRefresh = data.getBooleanExtra("isEdit", false);
			if (needRefresh){
				isEdit = needRefresh;
			}
			mAlarmEntity.setVolume(volume);
			isVolumeStrong = data.getBooleanExtra("isVolumeStrong", true);
			mAlarmEntity.setVolumeStrong(isVolumeStrong);
		}
	}

    /**
     * Only confirmed selections of this screen's alarmType trigger a resync; the videos are read
     * from the shared list, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventSelectVideo eventSelectVideo) {
		if (eventSelectVideo.isConfirm()) {
			int newType = eventSelectVideo.getAlarmType();
			if (alarmType == newType){
				setSelectedVideo();
			}
		}
    }

	/**
	 * 保存闹钟
	 */
	public void saveAlarm() {
		// Checks run in this order: video URL and start date present, at least one day set to
		// ring, list size 2–60, and size equal to cycle; the first failure shows its toast and
		// stops.
		if (!checkAddAlarm()) {
			ToastUtil.ToastMessage(getActivity(), "参数错误，保存失败");
			return;
		}
		if(checkIsAllNoWarm()) {
			ToastUtil.ToastMessage(getActivity(), "周期不能全部设为不提醒！");
			return;
		}
		if (mCycleList.size() < 2 || mCycleList.size() > 60){
			ToastUtil.ToastMessage(getActivity(), "选择的周期错误！");
			return;
		}
		if (mCycleList.size() != cycle) {
			ToastUtil.ToastMessage(getActivity(), "选择的周期错误！");
			return;
		}

		// This screen always saves the repeat mode as AlarmType.TYPE4.
		mAlarmEntity.setRepeat(AlarmType.TYPE4.getTypeName());
		String videosURLString = mAlarmEntity.getVideoUrl();
		if (!TextUtils.isEmpty(videosURLString)) {
			String[] videosURLSplit = videosURLString.split(getResources().getString(R.string.percent));
			for (String url : videosURLSplit) {
				if (url.endsWith(getResources().getString(R.string.mp4))) {
					if (url.contains("kankanclient")) {
						// Example: for ".../kankanclient/abc.mp4", vid is "abc", the text after
						// the last slash minus its last four characters; only URLs like this are
						// counted remotely.
						String vid = url.substring(url.lastIndexOf("/")+1, url.length()-4);
						addAlarmCount(vid);
					}
				}
			}
		}

		// Add path: the alarm is saved first and each cycle row takes mAlarmEntity.getId() as read
		// afterwards; old rows for that id are removed before the list is stored. The statistic,
		// the upload with code 1 and EventAddAlarm happen only when the save succeeds.
		if (type == 11) { // 添加闹钟
			if(AlarmOperate.getInstance().saveAlarm(mAlarmEntity)) {
				for(int i = 0; i < mCycleList.size(); i++) {
					mCycleList.get(i).setAlarmId(mAlarmEntity.getId());
				}
				AlarmOperate.getInstance().deleteShiftCycle(mAlarmEntity.getId());
				AlarmOperate.getInstance().saveShiftCycles(mCycleList);
				statisticAddAlarm();
				mAlarmEntity.setShiftAlarms(mCycleList);
				// 埋点
				Gson gson = new Gson();
				CustomStatisticsManager.uploadAlarmDate(gson.toJson(mAlarmEntity), 1);
				// 设置闹钟
				EventBus.getDefault().post(new EventAddAlarm(mAlarmEntity.getId()));
				finish();
			} else {
				ToastUtil.ToastMessage(getActivity(), "保存失败");
			}
		} else {   // 编辑闹钟
			// Edit path: rows are deleted by alarm id and replaced with fresh ShiftAlarmEntity
			// copies holding only warn, hour, minute and alarm id. The upload uses code 3, and
			// EventAlarmUpdate is flagged as an edit.
			AlarmOperate.getInstance().updateAlarmClock(mAlarmEntity);
			AlarmOperate.getInstance().deleteShiftCycle(mAlarmEntity.getId());
			List<ShiftAlarmEntity> cycleList = new ArrayList<>();
			for(int i = 0; i < mCycleList.size(); i++) {
				ShiftAlarmEntity shiftAlarmEntity = new ShiftAlarmEntity();
				shiftAlarmEntity.setWarn(mCycleList.get(i).isWarn());
				shiftAlarmEntity.setHour(mCycleList.get(i).getHour());
				shiftAlarmEntity.setMinute(mCycleList.get(i).getMinute());
				shiftAlarmEntity.setAlarmId(mAlarmEntity.getId());
				cycleList.add(shiftAlarmEntity);
			}
			AlarmOperate.getInstance().saveShiftCycles(cycleList);
			mAlarmEntity.setShiftAlarms(mCycleList);
			Gson gson = new Gson();
			CustomStatisticsManager.uploadAlarmDate(gson.toJson(mAlarmEntity), 3);
			EventAlarmUpdate eventAlarmUpdate = new EventAlarmUpdate();
			eventAlarmUpdate.setEditAlarm(true);
			EventBus.getDefault().post(eventAlarmUpdate);
			finish();
		}
	}

	/**
	 * 检测所添加的闹钟是否合法
	 */
	public boolean checkAddAlarm() {
		// Both must be non-empty; the video URL becomes empty once every selected video has been
		// removed or lacks a URL.
		if (TextUtils.isEmpty(mAlarmEntity.getVideoUrl())) {
			return false;
		}
		if (TextUtils.isEmpty(ringData)){
			return false;
		}
		return true;
	}

	/** 倒班周期不能全部设为不提醒 */
	private boolean checkIsAllNoWarm() {
		// An empty list also counts as all off, so it fails here with the no-ring message before
		// the size check in saveAlarm.
		for (int i = 0; i < mCycleList.size(); i++) {
			if(mCycleList.get(i).isWarn()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 设置提交按钮能否使用
	 */
	public void setCanSubmit(boolean canSubmit) {
		// Every call posts EventSubmit, even when the value is unchanged, so subscribers can see
		// repeated values.
		this.canSubmit = canSubmit;
		EventBus.getDefault().post(new EventSubmit(canSubmit));
	}

	public boolean getCanSubmit() {
		return canSubmit;
	}

	private void addAlarmCount(final String vid) {
		if (TextUtils.isEmpty(vid)) {
			return;
		}

		// The call is added to NetRequestCallList before it is queued; success posts EventSetAlarm
		// with the vid, and failure is ignored.
		Call<ResponseDateT> call = NetWorkEngine.toGetRecommend().addAlarmCount(vid);
		NetRequestCallList.add(call);
		call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
			@Override
			public void onSucess(Call<ResponseDateT> call, ResponseDateT t) {
				EventSetAlarm eventSetAlarm = new EventSetAlarm(vid);
				EventBus.getDefault().post(eventSetAlarm);
			}

			@Override
			public void onFail(Call<ResponseDateT> call, Object o) {
			}
		});

	}

	private void statisticAddAlarm() {
		// Reports a setClock event with this alarm's type; both callbacks ignore the response.
		CustomStatisticsManager.newInViewStatistics("setClock", "", "" + mAlarmEntity.getAlarmType(), "", 7, "", new Callback() {
			@Override
			public void onFailure(Call call, Throwable e) {

			}

			@Override
			public void onResponse(Call call, Response response) {

			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinds the views, clears the list object obtained from AlarmVideoDataManager, and
		// unregisters from EventBus; onViewCreated registers again if the view is recreated.
		if (unbinder != null) {
			unbinder.unbind();
		}
		selectedVideos.clear();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected boolean isImmersionBarEnabled() {
		// Returns false to the base fragment's immersion-bar check.
		return false;
	}

	/**
	 * Nothing is loaded lazily; all setup happens in onCreate and onViewCreated.
	 */
	@Override
	protected void lazyLoad() {

	}


}
