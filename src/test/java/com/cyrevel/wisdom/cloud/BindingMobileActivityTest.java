/*
 * Checks unbinding a phone number. With a number bound, the screen shows the unbind title and the
 * number, and confirming with the texted code clears the number in the stub server's users table.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class BindingMobileActivityTest extends PoemMineTestBase {

    @Test
    public void aBoundNumberIsReleasedWithItsTextedCode() throws Exception {
        logIn("student01");
        final BindingMobileActivity activity = Robolectric.buildActivity(BindingMobileActivity.class).setup().get();
        assertEquals(activity.getString(R.string.edit_user_unbind_mobile), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.mobile_edit_text)).getText().toString());

        String code = textedCode(activity);
        ((EditText) activity.findViewById(R.id.identify_code_edit_text)).setText(code);
        tap(activity.findViewById(R.id.confirm_button));
        // The request finishes asynchronously, so the test waits for the success toast before it
        // reads the table.
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = (JsonObject) StubServer.table("users").get(0);
        // Unbinding keeps the user record and leaves an empty number with status 0.
        assertEquals("", user.get("mobile").getAsString());
        assertEquals(0, user.get("mobileStatus").getAsInt());
    }
}
