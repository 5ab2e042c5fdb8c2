/*
 * Full-screen transparent activity that shows the guide steps passed in its Intent and closes
 * itself on the first qualifying gesture, tap or focus loss. onCreate builds the content through
 * GuidHelper and wires a close view and a gesture detector. Touches reach MyGestureListener
 * through onTouchEvent, and its callbacks set action and call finish(). The action field records
 * whether close, fling, click1, click2 or focus ended the screen, and finish() packs it with the
 * elapsed time and the source into a JSON object.
 */
package com.ku6.kankan.permission.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ku6.kankan.R;
import com.ku6.kankan.permission.GuidHelper;
import com.ku6.kankan.permission.model.GuideSteps;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionGuideTransparentActivity extends Activity implements View.OnClickListener {
    private GestureDetectorCompat mDetector;
    /**
     * Taken at the end of onCreate; the gesture listener and finish() measure elapsed time from
     * it.
     */
    private long showtime;
    private String key;
    private String action;
    private String from;
    private String fromExt;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window window = getWindow();
        // Done after attachment, when the decor view carries the window's LayoutParams, and sized
        // to the full display.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getDecorView().getLayoutParams();

        lp.width = display.getWidth(); // 设置宽度
        lp.height = display.getHeight(); // 设置高度

        lp.gravity = Gravity.TOP; // 设置显示位置

        getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 设置背景是透明的

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra is required: a missing guideSteps makes guideSteps.steps throw
        // NullPointerException in onCreate.
        GuideSteps guideSteps = (GuideSteps) intent.getSerializableExtra("guideSteps");
        key = intent.getStringExtra("key");
        from = intent.getStringExtra("from");
        // fromExt stays null when no source is given.
        if (!TextUtils.isEmpty(from)) {
            try {
                JSONObject fromJson = new JSONObject();
                fromJson.put("from", from);
                fromExt = fromJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        GuidHelper guidHelper = new GuidHelper();
        View view =guidHelper.genView(this, guideSteps.steps);
        setContentView(view);
        View iv_close =view.findViewById(R.id.iv_close);
        // The generated layout may lack iv_close, so the click is wired only when the view exists.
        if (iv_close != null) {
            iv_close.setOnClickListener(this);
        }
        mDetector = new GestureDetectorCompat(this, new MyGestureListener());
        showtime = System.currentTimeMillis();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus while not already finishing ends the screen as "focus". This happens only
        // if no action is recorded yet, so a close or a gesture keeps its own label.
        if (!hasFocus) {
            if (!isFinishing()) {
                if(action==null){
                    action = "focus";
                    finish();
                }
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity goes through the detector; the result returned
        // still comes from super.
        this.mDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
    @Override
    public void onClick(View view) {
        action = "close";

        finish();
    }

    @Override
    protected void onPause() {
        // Zero transition resources suppress the animation each time the activity pauses.
        overridePendingTransition(0, 0);
        super.onPause();

    }

    @Override
    public void finish() {
        try {
            JSONObject extJson = new JSONObject();
            extJson.put("action", action);
            // Elapsed milliseconds since onCreate recorded showtime.
            extJson.put("time", System.currentTimeMillis() - showtime);
            extJson.put("from", from);
            extJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.finish();
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            action = "fling";
            finish();
            return true;
        }

        /**
         * Kept across onDown calls to count taps within the first 3 seconds.
         */
        boolean clicked = false;

        @Override
        public boolean onDown(MotionEvent e) {
            // Within the first 3000 ms, a first tap is ignored and a second closes the screen as
            // "click2"; any tap after that closes it at once as "click1". Example: taps at 1 s and
            // 2 s close on the second tap; a single tap at 4 s closes immediately.
            if (System.currentTimeMillis() - showtime < 3000) {
                if (!clicked) {
                    clicked = true;
                } else {
                    action = "click2";
                    finish();
                }
            } else {
                action = "click1";
                finish();
            }
            return false;
        }
    }
}
