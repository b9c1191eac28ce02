/*
 * Robolectric tests of the clock action screen, which shows its page in a WebView. The first test
 * reaches it the way a student does: a stubbed home icon of type "act" is tapped on the home
 * screen, and the intent that tap starts is used to build the screen. The page address must then
 * carry the icon's remark plus the client parameters. The other two tests open the screen directly
 * with a "url" extra. One checks that a later loadUrl call wins over that extra, and the other
 * checks that a repeated back press still leaves the screen finishing.
 */
package com.cyrevel.wisdom.structure.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class ActionClockActivityTest extends BooksTestBase {

    @Test
    public void theHomeActionOpensItsPageForTheStudent() throws Exception {
        // The icon's remark already has a query ("?orientation=2"), so the expected address below
        // extends it with "&" rather than starting a new query.
        StubServer.table("homeIcons").add(new JsonParser().parse("{\"id\":14000,\"modeType\":\"act\",\"data\":[{\"tcode\":\"clock\",\"title\":\"打卡\","
                + "\"modeType\":\"act\",\"normalIcon\":\"http://res.example/icon/clock.json\",\"remark\":\"http://res.example/action/clock.html?orientation=2\"}]}"));
        // The files table answers the icon's normalIcon path, "icon/clock.json", with a minimal
        // animation document that has an empty layer list.
        com.google.gson.JsonObject animation = new com.google.gson.JsonObject();
        animation.addProperty("path", "icon/clock.json");
        animation.addProperty("type", "application/json");
        animation.addProperty("text", "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}");
        StubServer.table("files").add(animation);
        logIn("student01");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The click is retried on each poll until the next started screen is the clock activity,
        // so a tap made before the icons are bound is simply repeated.
        waitFor(() -> {
            home.findViewById(R.id.lottie_anim_view).performClick();
            return nextScreen(home) != null && ActionClockActivity.class.getName().equals(nextScreen(home));
        });
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActionClockActivity clock = Robolectric.buildActivity(ActionClockActivity.class, intent).setup().get();
        // Posted main-thread work runs here, so the WebView has loaded before its last URL is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView page = clock.findViewById(R.id.webview);
        // The expected URL is the remark plus clientPackage, userId and appType; userId 1 is the
        // id the student01 login carries.
        assertEquals("http://res.example/action/clock.html?orientation=2&clientPackage=com.cyrevel.wisdom.cloud&userId=1&appType=Android",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anAddressAskedForBeforeAnyNavigationIsLoaded() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        extras.putString("url", "http://res.example/action/clock.html");
        ActionClockActivity clock = open(ActionClockActivity.class, extras);
        // The call comes right after the screen opens, before the page has navigated. The last
        // loaded URL must be this address, not the one from the extras.
        clock.loadUrl("http://res.example/action/calendar.html");
        WebView page = clock.findViewById(R.id.webview);
        assertEquals("http://res.example/action/calendar.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aSecondBackPressWhileThePageClosesIsHarmless() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        extras.putString("url", "http://res.example/action/clock.html");
        ActionClockActivity clock = open(ActionClockActivity.class, extras);
        // The same down event is sent twice, so the second press arrives while the screen may
        // already be closing. The test only requires that it ends up finishing.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        clock.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        clock.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(clock.isFinishing());
    }
}
