/*
 * Builds a full-width, top-anchored overlay from the permissions-tip layout that stays up until
 * its close button is tapped. The constructor sets the inherited OverlayView window settings
 * before any show(). onCreateView runs from the superclass constructor, before these setters, and
 * uses only mContext, which is set by then.
 */
package com.ku6.kankan.permission.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ku6.kankan.R;

public class OpenAutoPermissionGuideView extends OverlayView {
    public OpenAutoPermissionGuideView(Context context) {
        super(context);
        // A negative duration fails the duration > 0 check in OverlayView.handleShow, so no
        // auto-hide is ever scheduled.
        this.setDuration(-1);//永久显示
        this.setType(WindowManager.LayoutParams.TYPE_TOAST);
        this.setmWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected View onCreateView() {
        //获取类
        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //解析布局文件
        View view = inflate.inflate(R.layout.activity_permissions_tip, null);
        //获取控件
        ImageView closeBtn = (ImageView) view.findViewById(R.id.close_btn);
        //设置事件
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() only posts to the main-looper handler, so the window is removed
                // asynchronously after the click returns.
                hide();
            }
        });

        return view;
    }
}
