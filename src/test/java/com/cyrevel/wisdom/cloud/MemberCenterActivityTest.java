package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.service.UpdateUserInformationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MemberCenterActivityTest extends BooksTestBase {

    @Test
    public void anAlipayPageTakesNoPaymentAndTheUserStaysWithoutMembership() throws Exception {
        logIn("student01");
        MemberCenterActivity activity = open(MemberCenterActivity.class, null);
        assertEquals(WisDomApplication.getInstance().getUserModule().getUserName(),
                ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        WebView web = activity.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page.contains("mpay/order/toOpenPayPage?") && page.contains("account=" + WisDomApplication.getInstance().getUserModule().getUserCode()));

        // the pay page sends the user on to Alipay: the order is recognised, nothing is paid
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mapi.alipay.com/gateway.do?order=1"));
        final long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.leftclose).performClick();
        assertTrue(activity.isFinishing());
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateUserInformationService.class.getName(), update.getComponent().getClassName());
        Robolectric.buildService(UpdateUserInformationService.class, update).create().startCommand(0, 1);
        final long later = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(0, WisDomApplication.getInstance().getUserModule().getIsVip());
    }
}
