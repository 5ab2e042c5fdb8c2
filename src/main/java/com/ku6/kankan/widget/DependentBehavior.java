/*
 * A CoordinatorLayout behavior that keeps a TextView child's top edge level with the top of the
 * view it depends on, moving it each time that view changes.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DependentBehavior extends CoordinatorLayout.Behavior<TextView> {

 
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child,
                                          View dependency) {
        // Offsets by the gap between the two tops: a dependency top of 120 and a child top of 80
        // moves the child down 40 px.
        ViewCompat.offsetTopAndBottom(child,
                dependency.getTop() - child.getTop());
        return super.onDependentViewChanged(parent, child, dependency);
    }
 
    /**
     * This constructor signature lets the behavior be declared from a layout attribute.
     */
    public DependentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        // The child is always a TextView, so this returns true for every sibling and the child
        // follows whichever view changed.
        return child instanceof TextView;
    }
}
