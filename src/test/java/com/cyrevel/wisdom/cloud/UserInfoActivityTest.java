/*
 * Checks that the user info screen shows the student's account, name, sex and phone. It then
 * checks that editing the name, and then the sex, changes both the screen and the stub server's
 * users row.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class UserInfoActivityTest extends PoemMineTestBase {

    /**
     * Reads one field of the first users row as a string. A field missing from the row makes get
     * return null, and the test fails with a NullPointerException.
     */
    private static String stored(String field) {
        return ((JsonObject) StubServer.table("users").get(0)).get(field).getAsString();
    }

    @Test
    public void theNameAndSexChangeOnTheServerAndOnScreen() throws Exception {
        logIn("student01");
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("10000001", text(activity, R.id.account_text));
        assertEquals("李小明", text(activity, R.id.true_name_text));
        assertEquals("男", text(activity, R.id.sex_text));
        assertEquals("13800000001", text(activity, R.id.phone_text));

        tap(activity.findViewById(R.id.true_name_view));
        ((EditText) activity.findViewById(R.id.modify_info_edit_text)).setText("李明明");
        tap(activity.findViewById(R.id.confirm_button));
        // The name change counts as done once the success toast shows. After that, both the label
        // and the stored userName must hold the new name.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("李明明", text(activity, R.id.true_name_text));
        assertEquals("李明明", stored("userName"));

        tap(activity.findViewById(R.id.sex_view));
        // Picks entry 2 in the sex popup. Here the wait is on the label text rather than a toast,
        // and the stored userSex must match it afterwards.
        pickInPopup(2);
        waitFor(() -> "女".equals(text(activity, R.id.sex_text)));
        assertEquals("女", stored("userSex"));
    }
}
