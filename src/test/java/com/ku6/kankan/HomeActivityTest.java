/*
 * Checks that the tab bar changes which fragment in the layFrame container is visible by hiding
 * the previous tab's fragment, so switching back shows the same instance again, and that the
 * selected tab's label is marked selected.
 */
package com.ku6.kankan;

import android.support.v4.app.Fragment;

import com.ku6.kankan.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tabBarSwitchesBetweenTabs() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StartApp.settle();
        Fragment video = visibleTab(home);
        home.findViewById(R.id.alarm_tab).performClick();
        StartApp.settle();
        Fragment alarm = visibleTab(home);
        assertTrue(video != alarm && video.isHidden());
        assertTrue(home.findViewById(R.id.tab_alarm_text).isSelected());
        home.findViewById(R.id.video_tab).performClick();
        StartApp.settle();
        // The same video fragment instance comes back, so tabs are hidden and shown, not rebuilt.
        assertEquals(video, visibleTab(home));
        assertTrue(alarm.isHidden());
    }

    /**
     * Returns the only non-hidden fragment hosted in layFrame, or null if none; the assertEquals
     * inside fails the test when a second visible one turns up.
     */
    private static Fragment visibleTab(HomeActivity home) {
        Fragment shown = null;
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f.getId() == R.id.layFrame && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
