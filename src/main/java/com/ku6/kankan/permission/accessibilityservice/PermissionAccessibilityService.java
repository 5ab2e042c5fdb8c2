/*
 * Acts only on connection: it turns the current brand's permission names into a GuideSteps list
 * and opens PermissionGuideTransparentActivity with three extras. Those extras are the steps, the
 * brand name under key, and the source tag "accessibility". Accessibility events are only logged
 * by type, and interrupts are ignored.
 */
package com.ku6.kankan.permission.accessibilityservice;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.ku6.kankan.permission.PhoneBrand.PhoneBrand;
import com.ku6.kankan.permission.PhonePermission.PhonePermission;
import com.ku6.kankan.permission.model.GuideSteps;
import com.ku6.kankan.permission.util.AccessibilityUtils;
import com.ku6.kankan.permission.view.PermissionGuideTransparentActivity;
import com.ku6.kankan.utils.Ku6Log;

/**
 * The accessibility service the user turns on from SetPermissionActivity: once connected it shows
 * the guide listing the permissions to set on this phone.
 */
public class PermissionAccessibilityService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        PhoneBrand phoneBrand = AccessibilityUtils.getPhoneBrand();
        // On a phone with no recognised maker, no guide opens, though the service stays connected.
        if (phoneBrand == null) {
            return;
        }
        GuideSteps guideSteps = new GuideSteps();
        // Steps follow PERMISSIONS insertion order, so the guide lists 允许自启动 before 允许锁屏显示.
        for (PhonePermission permission : phoneBrand.PERMISSIONS.values()) {
            guideSteps.steps.add(permission.name);
        }
        Intent intent = new Intent(this, PermissionGuideTransparentActivity.class);
        // A Service is not an Activity context, so Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("guideSteps", guideSteps);
        intent.putExtra("key", phoneBrand.name);
        intent.putExtra("from", "accessibility");
        startActivity(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Ku6Log.d("PermissionAccessibilityService", "event " + event.getEventType());
    }

    @Override
    public void onInterrupt() {
    }
}
