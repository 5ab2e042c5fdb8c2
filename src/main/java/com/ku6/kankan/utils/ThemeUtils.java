/*
 * Looks up an attribute in the context's current theme and falls back to a given resource when the
 * lookup fails or yields the wrong kind of value. resolve does the single theme lookup, and each
 * public method checks a different field of the result: resourceId for drawables, the color type
 * range for colors, and the string field for text.
 */
package com.ku6.kankan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Reads a value of the current theme, or the given default resource when the theme has none.
 */
public class ThemeUtils {

    private static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a theme attribute that points to another resource is followed to
        // its final value; null means the theme does not define the attribute.
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    public static int resolveDrawableRes(Context context, int attr, int defaultRes) {
        TypedValue value = resolve(context, attr);
        // resourceId is 0 when the attribute holds an inline value instead of a resource, and that
        // case also falls back to defaultRes.
        return value != null && value.resourceId != 0 ? value.resourceId : defaultRes;
    }

    public static Drawable resolveDrawable(Context context, int attr, int defaultRes) {
        return context.getResources().getDrawable(resolveDrawableRes(context, attr, defaultRes));
    }

    public static int resolveColor(Context context, int attr, int defaultColorRes) {
        TypedValue value = resolve(context, attr);
        // Only an inline color literal is taken from the theme; any other value type loads
        // defaultColorRes instead.
        if (value != null && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return context.getResources().getColor(defaultColorRes);
    }

    public static String resolveString(Context context, int attr, int defaultStringRes) {
        TypedValue value = resolve(context, attr);
        // Uses the theme's text only when the resolved value carries a string; otherwise it reads
        // defaultStringRes.
        return value != null && value.string != null ? value.string.toString() : context.getString(defaultStringRes);
    }
}
