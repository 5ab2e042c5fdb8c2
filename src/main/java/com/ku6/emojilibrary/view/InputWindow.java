/*
 * Inflates a chat-style emoji input bar into this LinearLayout: an edit field, a send button, five
 * quick-emoji shortcuts, an emotion panel and a horizontal category strip. Each constructor runs
 * init, which inflates the layout, looks up the views, builds the category strip and binds the
 * shared click manager to the edit field. A shortcut click inserts a bracketed code at the cursor
 * and re-renders the text with emotion spans. A send click hands the text to the registered
 * listener and clears the field. setActivity must run before isInterceptBackPress, because it
 * builds the EmotionKeyboard that back-press handling delegates to.
 */
package com.ku6.emojilibrary.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ku6.emojilibrary.R;
import com.ku6.emojilibrary.adapter.HorizontalRecyclerviewAdapter;
import com.ku6.emojilibrary.fragments.EmotionMainFragment;
import com.ku6.emojilibrary.listener.OnEmojiStatusListener;
import com.ku6.emojilibrary.model.ImageModel;
import com.ku6.emojilibrary.utils.GlobalOnItemClickManagerUtils;
import com.ku6.emojilibrary.utils.SharedPreferencedUtils;
import com.ku6.emojilibrary.utils.SpanStringUtils;
import com.ku6.emojilibrary.widget.EmotionKeyboard;
import com.ku6.emojilibrary.widget.NoHorizontalScrollerViewPager;

import java.util.ArrayList;
import java.util.List;

public class InputWindow extends LinearLayout implements View.OnClickListener {
    /**
     * The log tag is taken from EmotionMainFragment's simple name, so this view's log lines appear
     * under that tag.
     */
    private static final String TAG = EmotionMainFragment.class.getSimpleName();
    /**
     * Preference key that holds the selected category index; onItemClick reads it back to know
     * which entry to deselect.
     */
    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";
    private Context mContext;
    private RecyclerView mBottomRecyclerView;
    /**
     * 水平滑动的ViewPager
     */
    private NoHorizontalScrollerViewPager mNoHorizontalVP;
    private CheckBox mCBEmotionBtn;
    private EditText mEdtContent;
    private ImageView mBtnSend;
    /**
     * Selected category index, kept equal to the value stored under CURRENT_POSITION_FLAG.
     */
    private int CurrentPosition = 0;
    /**
     * Emoji的Fragment
     */
    private EmotionComplateFragment mEcf_Emoji;
    /**
     * Its size decides how many category entries initData builds.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Built by setActivity and null until it runs.
     */
    private EmotionKeyboard mEmotionKeyboard;
    private ImageView mIv_common_emoji_1, mIv_common_emoji_2, mIv_common_emoji_3, mIv_common_emoji_4, mIv_common_emoji_5;
    private HorizontalRecyclerviewAdapter horizontalRecyclerviewAdapter;
    private View contentView;
    /**
     * Singleton obtained in init and bound to mEdtContent.
     */
    private GlobalOnItemClickManagerUtils globalOnItemClickManager;
    /**
     * Optional; when it is null, a send click still clears the field but notifies no one.
     */
    private OnEmojiStatusListener mListener;


    public InputWindow(Context context) {
        super(context);
        init(context);
    }

    public InputWindow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputWindow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the layout must be inflated before initView looks up views, and initView must
     * fill mBottomRecyclerView before initData configures it.
     */
    public void init(Context context) {
        mContext = context;
        // With attachToRoot true the inflated layout becomes a child of this view, so
        // this.findViewById in initView and setActivity can reach its views.
        View views = LayoutInflater.from(mContext).inflate(R.layout.fragment_emotion_main, this, true);
        initView(views);
        initData();
        globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance();
        globalOnItemClickManager.attachToEditText(mEdtContent);

    }

    /**
     * The keyboard binds to the given content view, this view's emotion panel and button, and the
     * edit field; the activity is also passed to the emoji component.
     */
    public void setActivity(Activity activity, View views) {

        mEcf_Emoji.setActivity(activity);
        mEmotionKeyboard = EmotionKeyboard.with(activity)
                .setEmotionView(findViewById(R.id.ll_emotion_layout))
                .bindToContent(views)
                .bindToEditText(mEdtContent)
                .bindToEmotionButton(findViewById(R.id.emotion_button))
                .build();
    }

    private void initView(View views) {
        mCBEmotionBtn = ((CheckBox) views.findViewById(R.id.emotion_button));
        mEdtContent = (EditText) views.findViewById(R.id.bar_edit_text);
        mBtnSend = ((ImageView) views.findViewById(R.id.bar_btn_send));
        mBottomRecyclerView = (RecyclerView) views.findViewById(R.id.recyclerview_horizontal);
        mBtnSend.setOnClickListener(this);

        mIv_common_emoji_1 = (ImageView) views.findViewById(R.id.iv_common_emoji_1);
        mIv_common_emoji_2 = (ImageView) views.findViewById(R.id.iv_common_emoji_2);
        mIv_common_emoji_3 = (ImageView) views.findViewById(R.id.iv_common_emoji_3);
        mIv_common_emoji_4 = (ImageView) views.findViewById(R.id.iv_common_emoji_4);
        mIv_common_emoji_5 = (ImageView) views.findViewById(R.id.iv_common_emoji_5);

        mIv_common_emoji_1.setOnClickListener(this);
        mIv_common_emoji_2.setOnClickListener(this);
        mIv_common_emoji_3.setOnClickListener(this);
        mIv_common_emoji_4.setOnClickListener(this);
        mIv_common_emoji_5.setOnClickListener(this);

        mEcf_Emoji = (EmotionComplateFragment) this.findViewById(R.id.ecf_emoji);

    }

    @Override
    public void onClick(View v) {
        // Ids are compared with an if-else chain because resource ids in an Android library module
        // are not compile-time constants and cannot be switch labels.
        int i = v.getId();
        if (i == R.id.bar_btn_send) {
            Log.d(TAG, "onClick: " + mEdtContent.getText().toString());
            if(mListener != null){
                // The second argument is always an empty string here.
                mListener.onSend(mEdtContent.getText().toString(), "");
            }
            mEdtContent.setText("");
        }else if (i == R.id.iv_common_emoji_1) {
            // Each shortcut inserts its fixed code at the cursor. For example, with the cursor at
            // 3 in "abcdef", the text becomes "abc[e01]def".
            setEditText("[e01]");

        }else if (i == R.id.iv_common_emoji_2) {
            setEditText("[e02]");

        }else if (i == R.id.iv_common_emoji_3) {
            setEditText("[e03]");

        }else if (i == R.id.iv_common_emoji_4) {
            setEditText("[e04]");

        }else if (i == R.id.iv_common_emoji_5) {
            setEditText("[e05]");
        }
    }

    private void replaceFragment() {

    }

    /**
     * Builds one ImageModel per fragment: entry 0 gets the ic_emotion icon and starts selected,
     * and every later entry gets ic_plus and a flag ending in its index.
     */
    private void initData() {
        replaceFragment();
        List<ImageModel> mImageModelList = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.drawable.ic_emotion);
                imageModel.flag = "经典笑脸";
                imageModel.isSelected = true;
                mImageModelList.add(imageModel);
            } else {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.drawable.ic_plus);
                imageModel.flag = "其他笑脸" + i;
                imageModel.isSelected = false;
                mImageModelList.add(imageModel);
            }
        }
        // The index is reset and saved as 0 so the first onItemClick deselects the initially
        // selected entry.
        CurrentPosition = 0;
        SharedPreferencedUtils.setInteger(mContext, CURRENT_POSITION_FLAG, CurrentPosition);
        horizontalRecyclerviewAdapter = new HorizontalRecyclerviewAdapter(mContext, mImageModelList);
        //确保改变RecyclerView大小的时候不影响内部元素大小
        mBottomRecyclerView.setHasFixedSize(true);
        mBottomRecyclerView.setAdapter(horizontalRecyclerviewAdapter);
        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways.
        LinearLayoutManager manager = new GridLayoutManager(mContext, 1,
                LinearLayoutManager.HORIZONTAL,
                false);
        mBottomRecyclerView.setLayoutManager(manager);
        horizontalRecyclerviewAdapter.setOnClickItemListener(new HorizontalRecyclerviewAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<ImageModel> data) {
                // Trace: the saved index is 0 and the user taps 2. Entry 0 is unselected and entry
                // 2 selected, 2 is saved, rows 0 and 2 are redrawn, and the pager jumps to page 2
                // without animation. Tapping the selected entry clears its flag and then sets it
                // again.
                int lastPosition = SharedPreferencedUtils.getInteger(mContext, CURRENT_POSITION_FLAG, 0);
                data.get(lastPosition).isSelected = false;
                CurrentPosition = position;
                data.get(CurrentPosition).isSelected = true;
                SharedPreferencedUtils.setInteger(mContext, CURRENT_POSITION_FLAG, CurrentPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(lastPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(CurrentPosition);
                mNoHorizontalVP.setCurrentItem(position, false);
            }


            @Override
            public void onItemLongClick(View view, int position, List<ImageModel> data) {

            }
        });


    }

    /**
     * Returns whatever EmotionKeyboard.interceptBackPress reports; setActivity must have run first
     * because it creates mEmotionKeyboard.
     */
    public boolean isInterceptBackPress(){
        return mEmotionKeyboard.interceptBackPress();
    }

    public void setEditText(String strComment) {
        // 目前光标所在的位置
        int cursor = mEdtContent.getSelectionStart();
        // 创建一个动态的StringBuilder
        StringBuilder sb = new StringBuilder(mEdtContent.getText().toString());
        // 向特定位置(edit当前光标所在的位置)添加一个字符串
        sb.insert(cursor, strComment);
        // The whole text is rebuilt with the inserted code, then converted by SpanStringUtils so
        // the codes can display as emotion images. For example, with "hi!" and the cursor at 2,
        // inserting "[e02]" gives "hi[e02]!", and the cursor moves to 2 + 5 = 7, just past the
        // code.
        mEdtContent.setText(SpanStringUtils.getEmotionContent(getContext(),mEdtContent, sb.toString()));
        // 设置新的光标所在位置
        mEdtContent.setSelection(cursor + strComment.length());

    }

    /**
     * Replaces any earlier listener; passing null stops send callbacks.
     */
    public void setOnEmojiStatusListener(OnEmojiStatusListener listener){
        mListener = listener;
    }

}
