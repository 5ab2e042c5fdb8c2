/*
 * Shows a permission tip in a window stretched to the display size with a transparent background,
 * and closes on any tap, whether on its root view or outside the window.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ku6.kankan.R;

public class PermissionTipActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.activity_permissions_tip;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        this.setFinishOnTouchOutside(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionTipActivity.this.finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        {
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            // The decor view's own layout params are changed and written back, so width and height
            // take the display's pixel size and the content is anchored to the top.
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
            p.width = d.getWidth();
            p.height = d.getHeight();
            p.gravity = Gravity.TOP;
            getWindow().setAttributes(p);     //设置生效
            // Fully transparent background, so whatever lies behind shows outside the layout's own
            // drawing.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

    }
}
