/*
 * Opens the share-for-presents screen as a logged-in student and checks that one invite row
 * carrying the user's code reaches the stub server. Tapping the share target without its client
 * installed shows a not-installed toast, and tapping the card holder starts
 * StudentCardHolderActivity.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class StudentShareForPresentsActivityTest extends PoemMineTestBase {

    @Test
    public void theInvitationIsKeptAndSharingWithoutWeChatSaysSo() throws Exception {
        logIn("student01");
        StudentShareForPresentsActivity activity = Robolectric.buildActivity(StudentShareForPresentsActivity.class).setup().get();
        // The invite is posted while the screen opens, so the wait is on the table size and not on
        // any view.
        waitFor(() -> StubServer.table("invites").size() == 1);
        assertEquals("10000001", ((JsonObject) StubServer.table("invites").get(0)).get("userCode").getAsString());

        tap(activity.findViewById(R.id.share_to_wx));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.card_holder));
        assertEquals(StudentCardHolderActivity.class.getName(), nextScreen(activity));
    }
}
