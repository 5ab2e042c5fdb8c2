/*
 * Turns [eNN] codes in a string into inline emoji images. Each match of the two-digit pattern
 * picks a drawable by number and lays an ImageSpan over the code, so the text underneath stays
 * unchanged.
 */
package com.ku6.emojilibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.ku6.emojilibrary.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情码（[e01]…）换成表情图片
 */
public class SpanStringUtils {

    /**
     * Exactly two digits, so "[e1]" and "[e001]" are left as plain text.
     */
    private static final Pattern EMOTION = Pattern.compile("\\[e(\\d\\d)\\]");
    private static final int[] EMOTION_ICONS = {R.drawable.emoji_e01, R.drawable.emoji_e02, R.drawable.emoji_e03,
            R.drawable.emoji_e04, R.drawable.emoji_e05};

    /**
     * The source with each known code drawn as its emoji, sized to the text of tv.
     */
    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        SpannableString spannable = new SpannableString(source);
        Matcher matcher = EMOTION.matcher(source);
        // The side of the square image is 1.3 times the text size, and the cast happens first. For
        // example, a text size of 40.5px becomes 40, and 40 * 13 / 10 gives 52px.
        int size = (int) tv.getTextSize() * 13 / 10;
        while (matcher.find()) {
            // Codes count from one: "[e01]" picks index 0, while "[e00]" or a number above the
            // icon count is skipped and stays as text.
            int index = Integer.parseInt(matcher.group(1)) - 1;
            if (index < 0 || index >= EMOTION_ICONS.length) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(EMOTION_ICONS[index]);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
