/*
 * Logs student01 in through the login screen and opens the home screen that LoginActivity started.
 * It then checks the banner's pager: two pages from the server, a turn from page 0 to page 1, and
 * a tap that starts WebViewActivity with the banner's link.
 */
package com.cyrevel.wisdom.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.WebViewActivity;
import com.cyrevel.wisdom.login.LoginActivity;

import org.junit.Test;

import java.time.Duration;

import android.os.Looper;

/** The home banner: the server's banners as pages of the app's holder, turning, and a tap that opens the banner's page. */
public class HomeBannerTest extends AppTestBase {

    @Test
    public void bannerShowsTheServersBannersTurnsAndOpensOne() throws Exception {
        LoginActivity login = logInThroughLoginActivity("student01").get();
        // The next activity started by the login screen is opened as the home screen.
        HomeActivity home = open(shadowOf(login).getNextStartedActivity());

        ConvenientBanner<?> banner = home.findViewById(R.id.convenient_banner);
        // The ConvenientBanner holds its ViewPager as its first child.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager has no adapter until the server's banners arrive, so the wait checks for the
        // adapter before counting.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(0, pager.getCurrentItem());
        // idleFor advances the main looper's clock by 5.1 s and runs everything due by then, which
        // the test expects to cover one turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, pager.getCurrentItem());

        // Jumps back without animation and idles, so the pager has settled before the click.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        ResourceBean opened = web.getParcelableExtra("ResourceBean");
        // The ResourceBean passed to the web screen carries the banner's link URL.
        assertEquals("http://www.share-portal.example/index.html", opened.getLinkUrl());
    }
}
