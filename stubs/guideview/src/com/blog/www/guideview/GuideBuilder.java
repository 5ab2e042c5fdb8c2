// Plain stand-in for guideview's GuideBuilder: collects the components of a Guide.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener listener;

    /**
     * Only the listener and components are kept; other settings are dropped, so nothing here
     * dismisses the guide on touch.
     */
    public GuideBuilder setTargetView(View view) {
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean auto) {
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
