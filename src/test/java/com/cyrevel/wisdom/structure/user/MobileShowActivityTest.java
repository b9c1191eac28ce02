/*
 * Drives the mobile-binding flow under Robolectric for an account that has no number yet. The show
 * screen starts the bind screen for a result. The bind screen asks for a texted code and binds the
 * number once the right code is entered. The test then hands the result back to the show screen
 * itself. The stub server's users table is the state that the screens and the assertions share.
 */
package com.cyrevel.wisdom.structure.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class MobileShowActivityTest extends PoemMineTestBase {

    @Test
    public void anAccountWithoutANumberBindsOneWithTheTextedCode() throws Exception {
        logIn("newuser01");
        MobileShowActivity show = Robolectric.buildActivity(MobileShowActivity.class).setup().get();
        assertEquals("您还没有绑定手机,赶快去绑定吧!", text(show, R.id.tv_mobile_state));
        // The button starts the bind screen for a result. Its intent is taken from the shadow so
        // that the bind screen can be built with the same extras, because Robolectric does not
        // launch it by itself.
        show.findViewById(R.id.button).performClick();
        Intent open = shadowOf(show).getNextStartedActivityForResult().intent;

        final MobileUnBindActivity bind = Robolectric.buildActivity(MobileUnBindActivity.class, open).setup().get();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13900000009");
        bind.findViewById(R.id.tv_get_identify).performClick();
        waitFor(() -> "发送成功,请注意查收!".equals(ShadowToast.getTextOfLatestToast()));
        String code = lastSmsCode();

        ((EditText) bind.findViewById(R.id.et_identify)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.bt_ensure).performClick();
        assertEquals(bind.getString(R.string.error_msg_code), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_identify)).setText(code);
        bind.findViewById(R.id.bt_ensure).performClick();
        waitFor(() -> bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Index 2 of the users table is the record these assertions read as newuser01's, so the
        // order of the table matters.
        JsonObject user = (JsonObject) StubServer.table("users").get(2);
        assertEquals("13900000009", user.get("mobile").getAsString());
        assertEquals(1, user.get("mobileStatus").getAsInt());

        // Robolectric delivers no result on its own, so the test feeds RESULT_OK with the same
        // intent into the show screen, which then shows the bound number and the bound state.
        shadowOf(show).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("13900000009", text(show, R.id.tv_mobile));
        assertEquals("已绑定手机号码", text(show, R.id.tv_mobile_state));
    }
}
