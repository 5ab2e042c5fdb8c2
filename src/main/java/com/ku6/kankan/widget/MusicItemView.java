/*
 * A list row for one music track. updateMusicBean fills its texts and button states from a
 * MusicEntity. Taps on the row, the collect button or the use button toggle playback through
 * MusicManager, send like, unlike or use requests through NetWorkEngine, and post an
 * EventUseMusic. Results go back to the owner through MusicItemViewListener along with the
 * position given at bind time. The isPlaying flag links bind, tap, attach and the pre-draw
 * listener: attach picks the icons from it and registers the listener that starts or stops the
 * playing animation, and detach removes that listener again.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.MusicEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventUseMusic;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MusicItemView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private MusicEntity mMusicEntity;
    private ImageView mPlayStatus;
    private TextView mMusicName;
    private TextView mMusicAuthor;
    private ImageView mCollectBtn;
    private TextView mMusicDurtion;
    private ImageView mPlayingStatus;
    private TextView mUseBtn;
    private View splitView;
    private AnimationDrawable mPlayingAnim;
    /**
     * Local play state shared by the click handler, the attach-time icon choice and the pre-draw
     * listener. It is set from the bean on bind and flipped on each row tap.
     */
    private boolean isPlaying;
    private int position;

    public void setMusicItemViewListener(MusicItemViewListener mListener) {
        this.mListener = mListener;
    }

    private MusicItemViewListener mListener;

    public MusicItemView(Context context) {
        this(context, null);
    }

    public MusicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are found only after inflation, so updateMusicBean and onClick depend on
        // initView having run here first.
        initView();
    }

    private void initView() {
        mPlayStatus = findViewById(R.id.play_status);
        mPlayingStatus = findViewById(R.id.playing_status);
        mMusicName = findViewById(R.id.music_name);
        mMusicAuthor = findViewById(R.id.music_author);
        mMusicDurtion = findViewById(R.id.music_durtion);
        mCollectBtn = findViewById(R.id.collect_btn);
        mUseBtn = findViewById(R.id.use_btn);
        splitView = findViewById(R.id.split_line);

        // The playing_status ImageView must hold an AnimationDrawable, or this cast throws.
        mPlayingAnim = (AnimationDrawable) mPlayingStatus.getDrawable();
        // The row itself is a click target, and onClick recognises it through the root_view id, so
        // the layout root must carry that id.
        setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mUseBtn.setOnClickListener(this);
    }

    public void updateMusicBean(MusicEntity bean, int position) {
        this.mMusicEntity = bean;
        this.position = position;
        if (mMusicEntity != null) {
            mMusicName.setText(bean.getTitle());
            mMusicAuthor.setText(bean.getAuthor());
            mMusicDurtion.setText(DataUtil.convertSecondsToTime(bean.getDura()));
            if (TextUtils.isEmpty(bean.getAuthor())) {
                splitView.setVisibility(GONE);
            } else {
                splitView.setVisibility(VISIBLE);
            }
            // A track whose URL matches Constant.playing_music_url shows as in use and cannot be
            // pressed. The selected flag is true only for the usable state.
            if (Constant.playing_music_url.equals(bean.getUrl())) {
                mUseBtn.setSelected(false);
                mUseBtn.setClickable(false);
                mUseBtn.setText("使用中");
            } else {
                mUseBtn.setSelected(true);
                mUseBtn.setClickable(true);
                mUseBtn.setText("使用");
            }
            // Only the flag changes here; the play and playing icons are chosen on the next
            // attach.
            isPlaying = bean.isPlaying();
            if (mMusicEntity.getIsLike() == 1) {
                mCollectBtn.setSelected(true);
            } else {
                mCollectBtn.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.root_view) {
            if (TextUtils.isEmpty(mMusicEntity.getUrl())) {
                return;
            }
            // The song id and URL identify the track to MusicManager. If that track is currently
            // playing it is stopped, otherwise it starts playing.
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(mMusicEntity.getMid());
            songInfo.setSongUrl(mMusicEntity.getUrl());
            MusicManager.get();
            boolean flag = MusicManager.isCurrMusicIsPlaying(songInfo);
            if (flag) {
                MusicManager.get().stopMusic();
            } else {
                MusicManager.get().playMusicByInfo(songInfo);
            }
            // Flipped locally regardless of what MusicManager does, and the new value goes to the
            // listener with the row position.
            isPlaying = !isPlaying;
            if (mListener != null) {
                mListener.onClickItem(position, isPlaying);
            }
        } else if (id == R.id.collect_btn) {
            // isLike 1 means the track is collected, so a tap removes it, and any other value adds
            // it. The button state is not changed here; the outcome reaches the listener as
            // onCollect with 1 or 0.
            if (mMusicEntity.getIsLike() == 1) {
                requestCancelCollectMusic();
            } else {
                requestCollectMusic();
            }
        } else if (id == R.id.use_btn) {
            if (TextUtils.isEmpty(mMusicEntity.getUrl())) {
                return;
            }
            // The listener hears onUse before the server call is queued, and then the
            // EventUseMusic carrying this entity is posted on the default EventBus.
            if (mListener != null) {
                mListener.onUse(position);
            }
            requestUseMusic();
            EventUseMusic eventUseMusic = new EventUseMusic();
            eventUseMusic.setMusicEntity(mMusicEntity);
            EventBus.getDefault().post(eventUseMusic);
        }
    }

    private void requestCollectMusic() {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), BaseApplication.getApplication().getResources().getString(R.string.error_no_network));
            return;
        }
        // The callback reads position and mListener when the response arrives, so it reports
        // against whatever the view is bound to at that moment. Only code "200" counts as success;
        // any other code, or a failure, shows a toast.
        NetWorkEngine.toGetRecommend().likeMusic(Tools.getUidorNull(), mMusicEntity.getMid()).enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT model) {
                if ("200".equals(model.getCode())) {
                    if (mListener != null) {
                        mListener.onCollect(position, 1);
                    }
                } else {
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "收藏失败！");
                }
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object throwable) {
                ToastUtil.ToastMessage(BaseApplication.getApplication(), "收藏失败！");
            }
        });
    }

    private void requestCancelCollectMusic() {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), BaseApplication.getApplication().getResources().getString(R.string.error_no_network));
            return;
        }
        // Mirrors the collect request, but reports isLike 0 on success.
        NetWorkEngine.toGetRecommend().deleteLikeMusic(Tools.getUidorNull(), mMusicEntity.getMid()).enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT model) {
                if ("200".equals(model.getCode())) {
                    if (mListener != null) {
                        mListener.onCollect(position, 0);
                    }
                } else {
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "取消失败！");
                }
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object throwable) {
                ToastUtil.ToastMessage(BaseApplication.getApplication(), "取消失败！");
            }
        });
    }

    private void requestUseMusic() {
        // Reports use of the track with its category id. Both results are ignored, and unlike the
        // collect calls, no connectivity check comes first.
        NetWorkEngine.toGetRecommend().useVideo(Tools.getUidorNull(), mMusicEntity.getMid(), mMusicEntity.getCateId()).enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT model) {
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object throwable) {
            }
        });
    }


    /**
     * Runs before each frame while registered, starting or stopping the playing animation to match
     * isPlaying. Returning true lets the frame draw.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isPlaying) {
                if (mPlayingAnim != null) {
                    mPlayingAnim.start();
                }
            } else {
                if (mPlayingAnim != null) {
                    mPlayingAnim.stop();
                }
            }
            return true;
        }
    };


    public interface MusicItemViewListener {
        void onClickItem(int pos, boolean isPlaying);

        void onCollect(int pos, int isLike);

        void onUse(int pos);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the pre-draw listener and stops the animation so neither keeps running for a
        // detached row.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (mPlayingAnim != null) {
            mPlayingAnim.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isPlaying decides which status icon shows and whether the use button is visible at all.
        // The use button appears only on the playing row.
        if (isPlaying) {
            mPlayStatus.setVisibility(GONE);
            mPlayingStatus.setVisibility(VISIBLE);
            mUseBtn.setVisibility(VISIBLE);
        } else {
            mPlayStatus.setVisibility(VISIBLE);
            mPlayingStatus.setVisibility(GONE);
            mUseBtn.setVisibility(GONE);
        }
        mPlayingStatus.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }
}
