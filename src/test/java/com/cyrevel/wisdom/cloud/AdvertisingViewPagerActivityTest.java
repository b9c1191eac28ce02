package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.login.ChooseRoleActivity;
import com.cyrevel.wisdom.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Walks the three-page guide pager and checks where a tap leads. The first page starts nothing.
 * The last page starts login when nobody is logged in, and the role choice after a new user has
 * logged in. The pager is the first child of the banner view.
 */
public class AdvertisingViewPagerActivityTest extends PoemMineTestBase {

    /** Taps every page the pager holds around the given one. */
    private static String tapAround(AdvertisingViewPagerActivity activity, int page) {
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.convenient_banner)).getChildAt(0);
        // Jumping without a smooth scroll and then idling the main looper lets the pager lay out
        // the neighbouring pages before they are clicked.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        // The result is the class name of the screen the taps started, or null when none was
        // started.
        return nextScreen(activity);
    }

    @Test
    public void onlyTheLastGuidePageGoesOnToLogInOrToTheRoleChoice() throws Exception {
        AdvertisingViewPagerActivity guide = Robolectric.buildActivity(AdvertisingViewPagerActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.convenient_banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Neither page 0 nor its neighbour held by the pager may start a screen.
        assertNull(tapAround(guide, 0));
        assertEquals(LoginActivity.class.getName(), tapAround(guide, 2));

        logIn("newuser01");
        // A fresh guide is built after login because the first one has already been tapped
        // through.
        guide = Robolectric.buildActivity(AdvertisingViewPagerActivity.class).setup().get();
        assertEquals(ChooseRoleActivity.class.getName(), tapAround(guide, 2));
    }
}
