/*
 * Checks SplashActivity's forwarding. A plain start ends at HomeActivity, several triggers in a
 * row still start Home only once, and ku6kankan links route by query. A vid goes to HomeActivity
 * as an extra, and a uid opens PodCastPageActivity.
 */
package com.ku6.kankan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startForwardsToHomeOnce() throws Exception {
        // launch follows every started activity to the last one, so the assertion checks where the
        // chain ends.
        Activity home = StartApp.launch(new Intent(Intent.ACTION_MAIN).setClassName("com.ku6.kankan", SplashActivity.class.getName()));
        assertTrue(home instanceof HomeActivity);
    }

    @Test
    public void resumePermissionResultAndActivityResultForwardOnlyOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Permission result, pause and resume, and activity result fire one after another. Only
        // one start may follow: the second getNextStartedActivity is null and the splash is
        // finishing. onActivityResult is protected, hence the reflective call.
        splash.onRequestPermissionsResult(0, new String[0], new int[0]);
        controller.pause().resume();
        ReflectionHelpers.callInstanceMethod(splash, "onActivityResult", ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        Intent first = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), first.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deepLinksOpenTheVideoOrTheUser() {
        // The vid link forwards to Home with KEY_VID set to "v42" and starts nothing else.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ku6kankan://kankan?vid=v42&from=web"))).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("v42", home.getStringExtra(HomeActivity.KEY_VID));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The uid link skips Home and opens the user's page.
        splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ku6kankan://kankan?uid=7"))).setup().get();
        Intent user = shadowOf(splash).getNextStartedActivity();
        assertEquals(PodCastPageActivity.class.getName(), user.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
