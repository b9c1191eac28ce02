package com.cyrevel.wisdom.teacher.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class StudentEnterActiveCodeFragmentTest extends BooksTestBase {

    @Test
    public void aStudentJoinsTheClassOfAValidInvitationCodeOnly() throws Exception {
        logIn("student03");
        UserInfoActivity activity = open(UserInfoActivity.class, null);
        tap(activity.findViewById(R.id.class_view));
        EditText code = activity.findViewById(R.id.enter_active_code);
        code.setText("ZZZZZZ");
        activity.findViewById(R.id.next_step).performClick();
        waitFor(() -> "班级邀请码无效".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("K3X9QA");
        activity.findViewById(R.id.next_step).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        for (com.google.gson.JsonElement user : StubServer.table("users")) {
            if ("student03".equals(user.getAsJsonObject().get("account").getAsString())) {
                assertEquals(101, user.getAsJsonObject().get("classId").getAsInt());
            }
        }
    }
}
