/*
 * Robolectric tests of a student entering a class invitation code on the info screen.
 * openClassCodeEntry logs student03 in and opens the code entry. student03ClassId reads that
 * student's classId back from the stub server, so each test asserts on server state, not only on
 * the screen. The second test leaves the screen while the join request is still running, then
 * drains the HTTP dispatcher and the main looper before checking whether the screen closed.
 */
package com.cyrevel.wisdom.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class StudentEnterActiveCodeFragmentTest extends BooksTestBase {

    @Test
    public void aStudentJoinsTheClassOfAValidInvitationCodeOnly() throws Exception {
        UserInfoActivity activity = openClassCodeEntry();
        EditText code = activity.findViewById(R.id.enter_active_code);
        code.setText("ZZZZZZ");
        activity.findViewById(R.id.next_step).performClick();
        // The unknown code must first bring the invalid-code toast, so the later wait for 操作成功 can
        // only pass on a new answer.
        waitFor(() -> "班级邀请码无效".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("K3X9QA");
        activity.findViewById(R.id.next_step).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(101, student03ClassId());
    }

    @Test
    public void aStudentWhoLeavesBeforeTheJoinIsAnsweredStaysOnTheirInfoScreen() throws Exception {
        UserInfoActivity activity = openClassCodeEntry();
        ((EditText) activity.findViewById(R.id.enter_active_code)).setText("K3X9QA");
        activity.findViewById(R.id.next_step).performClick();
        // Back is pressed right after the click, before the join has been answered.
        activity.onBackPressed();
        final okhttp3.Dispatcher http = com.cyrevel.http.OkHttp3Utils.getClient().dispatcher();
        // The server has recorded the join and no OkHttp call is running or queued, so the answer
        // has arrived. Idling the main looper then runs what it posted before isFinishing is read.
        waitFor(() -> student03ClassId() == 101 && http.runningCallsCount() + http.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }

    /** Logs student03 (in no class) in and opens the class code entry of their info screen. */
    private static UserInfoActivity openClassCodeEntry() throws Exception {
        logIn("student03");
        UserInfoActivity activity = open(UserInfoActivity.class, null);
        tap(activity.findViewById(R.id.class_view));
        return activity;
    }

    private static int student03ClassId() {
        for (com.google.gson.JsonElement user : StubServer.table("users")) {
            if ("student03".equals(user.getAsJsonObject().get("account").getAsString())) {
                return user.getAsJsonObject().get("classId").getAsInt();
            }
        }
        // -1 when no users row has account student03, so the equality check fails instead of
        // passing by chance.
        return -1;
    }
}
