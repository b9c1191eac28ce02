/*
 * Covers binding a number that an earlier user record already holds. A shared helper walks
 * newuser01 from the show screen to the bind screen and submits the right code for that number.
 * Each test then answers the confirmation dialog and reads the users table to see where the number
 * ended up.
 */
package com.cyrevel.wisdom.structure.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Binding a number that another account holds asks first, then binds it to this account. */
public class RebindMobileTest extends PoemMineTestBase {

    /** newuser01 enters the number of another account and the code sent to it, and taps bind; the screen. */
    private static MobileUnBindActivity bindTheNumberOfAnotherAccount() throws Exception {
        // The helper logs in itself, so each test starts as newuser01 and needs no login of its
        // own.
        logIn("newuser01");
        MobileShowActivity show = Robolectric.buildActivity(MobileShowActivity.class).setup().get();
        show.findViewById(R.id.button).performClick();
        Intent open = shadowOf(show).getNextStartedActivityForResult().intent;
        final MobileUnBindActivity bind = Robolectric.buildActivity(MobileUnBindActivity.class, open).setup().get();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13800000001");
        bind.findViewById(R.id.tv_get_identify).performClick();
        waitFor(() -> "发送成功,请注意查收!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_identify)).setText(lastSmsCode());
        bind.findViewById(R.id.bt_ensure).performClick();
        // Returns right after the tap and before the dialog is read, so each test decides how to
        // answer it.
        return bind;
    }

    @Test
    public void aNumberOfAnotherAccountIsBoundAfterTheUserConfirms() throws Exception {
        final MobileUnBindActivity bind = bindTheNumberOfAnotherAccount();
        Dialog ask = shownDialog();
        assertEquals("解绑手机号", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        assertEquals("你的手机号已经绑定账号李小明(10000001)是否确认解绑,并且绑定新的账号.", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        // Only the positive button lets the bind go through; the test then waits for the bind
        // screen to finish.
        ask.findViewById(R.id.bt_positive).performClick();
        waitFor(() -> bind.isFinishing());
        JsonObject user = (JsonObject) StubServer.table("users").get(2);
        assertEquals("13800000001", user.get("mobile").getAsString());
        // The previous holder at index 0 is left with an empty string, so after confirming the
        // number sits only on index 2.
        assertEquals("", ((JsonObject) StubServer.table("users").get(0)).get("mobile").getAsString());
    }

    @Test
    public void declinedOnceTheBindingCanStillBeConfirmedLater() throws Exception {
        final MobileUnBindActivity bind = bindTheNumberOfAnotherAccount();
        // Declining only closes the dialog. The number and code are still entered, so tapping
        // ensure again brings up a fresh dialog that can be confirmed.
        shownDialog().findViewById(R.id.bt_negative).performClick();
        bind.findViewById(R.id.bt_ensure).performClick();
        shownDialog().findViewById(R.id.bt_positive).performClick();
        waitFor(() -> bind.isFinishing());
        assertEquals("13800000001", ((JsonObject) StubServer.table("users").get(2)).get("mobile").getAsString());
    }
}
