/*
 * Shows toasts in several styles. These are plain text at a chosen gravity, red HTML text near the
 * top on a rounded white background, and custom inflated layouts stretched along the bottom edge.
 * Instance methods use the context and resources given to the constructor and centre the toast by
 * default. The static methods take a context per call and return quietly when it is null. The
 * custom-layout variants write the message into an inflated text view and swallow exceptions
 * thrown by show(), so a failed toast does not reach the caller.
 */
package com.ku6.kankan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;

public class ToastUtil {
    private Context mContext;
    private Resources mResources;

    /**
     * Private, so outside code must use the Context constructor, which fills both fields that the
     * instance methods rely on.
     */
    private ToastUtil() {

    }

    public ToastUtil(Context context) {
        this.mContext = context;
        // Resources are cached once, so the resId overloads resolve their strings without going
        // back to the context.
        this.mResources = mContext.getResources();
    }

    public void showShortToast(int resId) {
        showShortToast(mResources.getString(resId));
    }

    public void showShortToast(String msg) {
        showToast(mContext, msg, Toast.LENGTH_SHORT);
    }

    public void showLongToast(int resId) {
        showLongToast(mResources.getString(resId));
    }

    public void showLongToast(String msg) {
        showToast(mContext, msg, Toast.LENGTH_LONG);
    }

    public void showToast(Context context, String msg, int duration) {
        // Defaults to Gravity.CENTER with zero offsets, which is why showShortToast and
        // showLongToast both appear mid-screen.
        showToast(context, msg, duration, Gravity.CENTER);
    }

    /**
     * @param where    {@link Gravity#BOTTOM Gravity.BOTTOM}<br></br>
     *                 {@link Gravity#CENTER Gravity.CENTER}
     */
    public void showToast(Context context, String msg, int duration, int where) {
        // A null context returns early, and a null message is skipped, so neither case reaches
        // Toast.makeText.
        if (context == null) return;
        if (context != null && msg != null) {
            Toast toast = Toast.makeText(context, msg, duration);
            toast.setGravity(where, 0, 0);
            toast.show();
        }
    }

    public static void ToastMessage(Context mContext, String msg) {
        if (mContext == null) return;
        // Uses the system's default toast look and position; only a null context is screened out.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示追加视频数目到顶部
     */
    public static void TopToast(Context mContext, String msg) {
        if (mContext == null) return;
        // The count is spliced into a fixed sentence wrapped in a red font tag, so msg "5" becomes
        // a red line announcing five recommended updates.
        Toast toast = Toast.makeText(mContext, Html.fromHtml("<font color='#FF4237'>为您推荐了" + msg + "条更新</font>"),
                Toast.LENGTH_SHORT);
        if (toast != null) {
            // The 160 offset is raw pixels, whereas TopToastNormal converts 60 dp through
            // Tools.dip2px and so scales with screen density.
            toast.setGravity(Gravity.TOP, 0, 160);

            //如果想修改的话，可以override掉
            View view = toast.getView();
            // Only the background of the default toast view is replaced, which keeps the system
            // text view that renders the coloured HTML.
            view.setBackgroundResource(R.drawable.btn_round_white);

            toast.setView(view);
            toast.show();
        }
    }

    /**
     * 在顶部显示红色文字提示
     */
    public static void TopToastNormal(Context mContext, String msg) {
        if (mContext == null) return;
        // Any exception while building or showing this toast is caught and dropped; TopToast and
        // TopToastNormalLower have no such guard.
        try {
            Toast toast = Toast.makeText(mContext, Html.fromHtml("<font color='#FF4237'>" + msg + "</font>"),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, Tools.dip2px(mContext,60));

            //如果想修改的话，可以override掉
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.btn_round_white);

            toast.setView(view);
            toast.show();
        }catch (Exception e){

        }
    }
    /**
     * 在顶部稍低位置显示红色文字提示
     */
    public static void TopToastNormalLower(Context mContext, String msg) {
        if (mContext == null) return;
        Toast toast = Toast.makeText(mContext, Html.fromHtml("<font color='#FF4237'>" + msg + "</font>"),
                Toast.LENGTH_SHORT);
        // A 130 dp offset places this toast lower than TopToastNormal's 60 dp.
        toast.setGravity(Gravity.TOP, 0, Tools.dip2px(mContext,130));

        //如果想修改的话，可以override掉
        View view = toast.getView();
        view.setBackgroundResource(R.drawable.btn_round_white);
        if (toast != null)
        {

            toast.setView(view);
            toast.show();
        }
    }

    public static void ToastMessageT(Activity mContext, String msg) {
        // The Activity overload also skips activities that are finishing or destroyed, so nothing
        // is inflated against a closing window.
        if (mContext != null && msg != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout becomes the toast's whole content and
            // replaces the plain text view that makeText created.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.toastblack, null);
            TextView        words  = (TextView) layout.findViewById(R.id.tv_wordscount);
            words.setText(msg);
            if (toast != null)
            {

                toast.setView(layout);
                // BOTTOM combined with FILL_HORIZONTAL stretches the black bar across the full
                // width at the bottom edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                try {
                    toast.show();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Same as the Activity overload but without the lifecycle checks; a caller holding only a
     * Context reference always lands here.
     */
    public static void ToastMessageT(Context mContext, String msg) {
        if (mContext != null && msg != null) {
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.toastblack, null);
            TextView        words  = (TextView) layout.findViewById(R.id.tv_wordscount);
            words.setText(msg);
            if (toast != null)
            {
                toast.setView(layout);
                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                try {
                    toast.show();
                } catch (Exception e) {

                }
            }
        }
    }

    // 展示已经关注他后的提示
    public static void showFollowToast(Context context, String msg, String pic) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View           layout   = inflater.inflate(R.layout.toastfollow, null);
        TextView       txt      = (TextView) layout.findViewById(R.id.tv_toast_follow);
        // A full-width colon is appended to the message, and the picture URL is passed with the
        // image view to GlideUtils.LoadCircleImageSlick.
        txt.setText(msg + "：");
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_toast_follow);
        GlideUtils.LoadCircleImageSlick(context,pic,imageView);
        if (toast != null)
        {
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            try {
                toast.show();
            } catch (Exception e) {

            }
        }
    }

    // 展示已经关注他后的提示
    public static void showFollowToast(Context context, String msg, String pic, int offest) {
        // Same as showFollowToast except that the caller supplies the vertical offset in pixels;
        // passing 0 gives the same placement.
        if (context == null) return;
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View           layout   = inflater.inflate(R.layout.toastfollow, null);
        TextView       txt      = (TextView) layout.findViewById(R.id.tv_toast_follow);
        txt.setText(msg + "：");
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_toast_follow);
        GlideUtils.LoadCircleImageSlick(context,pic,imageView);
        if (toast != null)
        {
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, offest);
            try {
                toast.show();
            } catch (Exception e) {

            }
        }
    }

    // 展示已经关注他后的提示
    public static void showFollowOffestToast(Context context, String msg, String pic) {
        if (context == null)
            return;
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View           layout   = inflater.inflate(R.layout.toastfollow, null);
        TextView       txt      = (TextView) layout.findViewById(R.id.tv_toast_follow);
        txt.setText(msg + "：");
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_toast_follow);
        GlideUtils.LoadCircleImageSlick(context,pic,imageView);
        if (toast != null) {
            toast.setView(layout);
            // The offset is the bottom_navigation_height dimension in pixels, read from the
            // application's resources rather than the given context.
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0,
                    BaseApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height));
            try {
                toast.show();
            } catch (Exception e) {

            }
        }
    }

    public static void showOffestToast(Context mContext, String msg) {
        if (mContext != null && msg != null) {
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.toastblack, null);
            TextView        words  = (TextView) layout.findViewById(R.id.tv_wordscount);
            words.setText(msg);
            if (toast != null)
            {
                toast.setView(layout);
                // Uses the same black layout as ToastMessageT, lifted by bottom_navigation_height
                // instead of sitting at the very bottom.
                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, BaseApplication.getApplication()
                                .getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height));
                try {
                    toast.show();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 操作结果提示（添加成功、发布成功）
     */
    public static void ToastResultT(Context mContext, String msg) {
        // Passes the value through a Context-typed parameter, so the Context overload of
        // ToastMessageT is chosen even when an Activity is given.
        ToastMessageT(mContext, msg);
    }
}
