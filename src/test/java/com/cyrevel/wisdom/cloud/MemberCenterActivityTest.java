/*
 * Checks the membership screen. It shows the user's name and loads the pay page for the user's
 * account. Neither payment link it intercepts completes: the WeChat link only shows a toast, the
 * Alipay link leaves the loaded page unchanged, and the stub user stays non-VIP.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

public class MemberCenterActivityTest extends PoemMineTestBase {

    @Test
    public void theMembershipPageOpensButNoPaymentGoesThrough() throws Exception {
        logIn("student01");
        MemberCenterActivity activity = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        assertEquals("李小明", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        WebView page = (WebView) activity.findViewById(R.id.webview);
        String payPage = shadowOf(page).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure shows what was loaded.
        assertTrue(payPage, payPage.contains("mpay/order/toOpenPayPage?") && payPage.contains("account=10000001"));

        // The screen's WebViewClient is called directly with a WeChat pay link, as if the page had
        // navigated to it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=wx1");
        // Robolectric has no WeChat app installed, so the screen shows this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://mclient.alipay.com/h5Continue.htm?h5_route_token=t1");
        // The sleep gives any background work started by the Alipay link time to post to the main
        // thread. Idling the looper for a second then runs whatever was posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The page still shows the pay page URL, and the stored isVip stays 0.
        assertEquals(payPage, shadowOf(page).getLastLoadedUrl());
        assertEquals(0, ((JsonObject) StubServer.table("users").get(0)).get("isVip").getAsInt());
    }
}
