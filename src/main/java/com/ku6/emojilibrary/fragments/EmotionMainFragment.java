/*
 * Runs a comment input bar made of an EditText, five common-emoji buttons, a send button and an
 * emotion panel. EmotionKeyboard handles switching between the panel and the soft keyboard.
 * Callers must set the hint, reply id, starting panel visibility, content view and listener before
 * onCreateView, because that method reads these fields once. An emoji tap inserts its code at the
 * cursor and redraws the whole text through SpanStringUtils. A send tap passes the plain text and
 * reply id to the OnEmojiStatusListener, then clears the field.
 */
package com.ku6.emojilibrary.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ku6.emojilibrary.R;
import com.ku6.emojilibrary.listener.OnEmojiStatusListener;
import com.ku6.emojilibrary.utils.SpanStringUtils;
import com.ku6.emojilibrary.widget.EmotionKeyboard;

/**
 * 评论输入栏：输入框、表情面板（常用表情）、发送；发送时把内容和回复的评论 id 交给监听
 */
public class EmotionMainFragment extends Fragment implements View.OnClickListener {

    /**
     * Parallel to COMMON_EMOJI_IDS: the button at index i inserts the code at index i, so both
     * arrays must keep the same length and order.
     */
    private static final String[] COMMON_EMOJI = {"[e01]", "[e02]", "[e03]", "[e04]", "[e05]"};
    private static final int[] COMMON_EMOJI_IDS = {R.id.iv_common_emoji_1, R.id.iv_common_emoji_2,
            R.id.iv_common_emoji_3, R.id.iv_common_emoji_4, R.id.iv_common_emoji_5};

    /**
     * Null until onCreateView builds it, so isInterceptBackPress needs the view to have been
     * created first.
     */
    public EmotionKeyboard mEmotionKeyboard;
    private EditText mEdtContent;
    private View mContentView;
    private String mHint;
    private String mReplyCid;
    private boolean mEmojiShow;
    private OnEmojiStatusListener mListener;

    /**
     * Creates the fragment through the class's public no-argument constructor and attaches args.
     * Any reflection failure becomes an IllegalArgumentException that names the class.
     */
    public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
        try {
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + clazz, e);
        }
    }

    public void bindToContentView(View contentView) {
        mContentView = contentView;
    }

    /**
     * Applied only inside onCreateView; a later call does not change an EditText that already
     * exists.
     */
    public void setHint(String hint) {
        mHint = hint;
    }

    public void setReplyCid(String cid) {
        mReplyCid = cid;
    }

    /**
     * Read once in onCreateView to pick the panel's starting visibility; after that,
     * EmotionKeyboard toggles the panel.
     */
    public void setEmojiShow(boolean emojiShow) {
        mEmojiShow = emojiShow;
    }

    public void setOnEmojiStatusListener(OnEmojiStatusListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion_main, container, false);
        mEdtContent = (EditText) view.findViewById(R.id.bar_edit_text);
        mEdtContent.setHint(mHint);
        view.findViewById(R.id.bar_btn_send).setOnClickListener(this);
        for (int id : COMMON_EMOJI_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(view.findViewById(R.id.ll_emotion_layout))
                .bindToContent(mContentView)
                .bindToEditText(mEdtContent)
                .bindToEmotionButton(view.findViewById(R.id.emotion_button))
                .build();
        view.findViewById(R.id.ll_emotion_layout).setVisibility(mEmojiShow ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * True when Back was used up closing the open panel, so the host skips its own Back handling
     * in that case.
     */
    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_btn_send) {
            if (mListener != null) {
                mListener.onSend(mEdtContent.getText().toString(), mReplyCid);
            }
            // The field is cleared even when no listener is set, so the typed text is dropped in
            // that case.
            mEdtContent.setText("");
            return;
        }
        for (int i = 0; i < COMMON_EMOJI_IDS.length; i++) {
            if (v.getId() == COMMON_EMOJI_IDS[i]) {
                // ImageSpans only draw over the code characters, so toString still holds every
                // earlier [eNN] code and those emoji survive the rebuild. For example, with the
                // cursor at 3 and "[e02]" inserted, the code fills positions 3 to 7 and the cursor
                // is moved to 8.
                int cursor = mEdtContent.getSelectionStart();
                StringBuilder sb = new StringBuilder(mEdtContent.getText().toString());
                sb.insert(cursor, COMMON_EMOJI[i]);
                mEdtContent.setText(SpanStringUtils.getEmotionContent(getContext(), mEdtContent, sb.toString()));
                mEdtContent.setSelection(cursor + COMMON_EMOJI[i].length());
            }
        }
    }
}
