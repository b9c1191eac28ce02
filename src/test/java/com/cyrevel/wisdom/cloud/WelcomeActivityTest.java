package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class WelcomeActivityTest extends AppTestBase {

    private String startFrom(ActivityController<WelcomeActivity> controller) throws Exception {
        final WelcomeActivity activity = controller.setup().get();
        waitFor(() -> activity.isFinishing());
        return nextScreen(activity);
    }

    @Test
    public void firstRunShowsTheGuideThenLaterRunsTheLogIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WisDomApplication);
        assertEquals(AdvertisingViewPagerActivity.class.getName(),
                startFrom(Robolectric.buildActivity(WelcomeActivity.class)));
        assertEquals(LoginActivity.class.getName(),
                startFrom(Robolectric.buildActivity(WelcomeActivity.class)));
    }
}
