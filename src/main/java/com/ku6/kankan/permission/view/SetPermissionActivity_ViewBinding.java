/*
 * Binds the SetPermissionActivity views by id, sends clicks on three of them to the activity's
 * onViewClicked, and undoes this in unbind(). The two-argument constructor looks each view up
 * under the given root and fails with the given description when a required one is missing. It
 * keeps the clickable views so unbind can detach their listeners. unbind may run only once; a
 * second call throws because the first clears target.
 */
package com.ku6.kankan.permission.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class SetPermissionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value marks the binding as cleared.
     */
    private SetPermissionActivity target;

    private View backBtnView;
    private View setBtnView;
    private View knownBtnView;

    @UiThread
    public SetPermissionActivity_ViewBinding(SetPermissionActivity target) {
        // Uses the decor view as the search root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPermissionActivity_ViewBinding(final SetPermissionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing. castView checks
        // the type separately, so the raw view can still take the listener.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
        target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        backBtnView = view;
        // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_btn, "field 'mSetBtn' and method 'onViewClicked'");
        target.mSetBtn = Utils.castView(view, R.id.set_btn, "field 'mSetBtn'", TextView.class);
        setBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers need no kept reference, so lookup and cast happen in one
        // step.
        target.toSetView = Utils.findRequiredViewAsType(source, R.id.to_set_view, "field 'toSetView'", RelativeLayout.class);
        target.fixProgress = Utils.findRequiredViewAsType(source, R.id.fix_progress, "field 'fixProgress'", TextView.class);
        target.autoSetting = Utils.findRequiredViewAsType(source, R.id.auto_setting, "field 'autoSetting'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.known_btn, "field 'mKnownBtn' and method 'onViewClicked'");
        target.mKnownBtn = Utils.castView(view, R.id.known_btn, "field 'mKnownBtn'", TextView.class);
        knownBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFailureSetGuide = Utils.findRequiredViewAsType(source, R.id.failure_set_guide, "field 'mFailureSetGuide'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPermissionActivity target = this.target;
        // A second unbind would have no target to clear, so it fails fast instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mSetBtn = null;
        target.toSetView = null;
        target.fixProgress = null;
        target.autoSetting = null;
        target.mKnownBtn = null;
        target.mFailureSetGuide = null;

        // Listeners are detached from the saved views so those views stop referring back to the
        // activity through them.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        setBtnView.setOnClickListener(null);
        setBtnView = null;
        knownBtnView.setOnClickListener(null);
        knownBtnView = null;
    }
}
