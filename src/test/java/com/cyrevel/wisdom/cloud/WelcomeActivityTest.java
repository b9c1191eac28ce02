/*
 * Checks the welcome screen's routing across two launches in one test: the first goes to the
 * advertising guide pager, the second to the log-in screen.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends AppTestBase {

    /**
     * Runs one launch. It sets up the welcome activity, waits until it finishes, and reads the
     * class of the activity it started. It then builds and sets up that activity from the started
     * intent so its start-up runs as well, and returns the class name.
     */
    private String start() throws Exception {
        final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        report(activity);
        waitFor(() -> activity.isFinishing());
        String next = nextScreen(activity);
        report(Robolectric.buildActivity(Class.forName(next).asSubclass(android.app.Activity.class),
                shadowOf(activity).getNextStartedActivity()).setup().get());
        return next;
    }

    @Test
    public void firstRunShowsTheGuideThenLaterRunsTheLogIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WisDomApplication);
        assertEquals(AdvertisingViewPagerActivity.class.getName(), start());
        // This second call relies on what the first launch left behind, so the two calls must stay
        // in this order.
        assertEquals(LoginActivity.class.getName(), start());
    }
}
