/*
 * Tests the mine tab hosted as a bare MineFragment. The tests cover the details a student sees and
 * a pull-to-refresh that starts the user update service, the notice a teacher with a failed check
 * gets, and the verification entry for a new account that chose the teacher role. Stub user rows
 * are edited before login or before the refresh. Entries are checked through the screens they
 * start.
 */
package com.cyrevel.wisdom.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.SettingActivity;
import com.cyrevel.wisdom.login.ChooseRoleActivity;
import com.cyrevel.wisdom.service.UpdateUserInformationService;
import com.cyrevel.wisdom.teacher.activity.TeacherIdentifyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class MineFragmentTest extends PoemMineTestBase {

    /** The mine tab as HomeActivity holds it: a MineFragment without arguments. */
    private static FragmentActivity mineTab() {
        return host(new MineFragment());
    }

    @Test
    public void aStudentSeesTheirDetailsAndAPullFetchesTheServersLatest() throws Exception {
        logIn("student01");
        final FragmentActivity home = mineTab();
        assertEquals("李小明", text(home, R.id.user_name));
        assertEquals("实验小学", text(home, R.id.user_school));
        assertEquals("三年级(1)班", text(home, R.id.user_class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.student_view).getVisibility());

        ((JsonObject) StubServer.table("users").get(0)).addProperty("userName", "李大明");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.refresh_layout)).autoRefresh();
        // The refresh does not fetch in place: it starts UpdateUserInformationService, whose
        // intent is read here.
        Intent update = shadowOf(home).getNextStartedService();
        assertEquals(UpdateUserInformationService.class.getName(), update.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the test builds the service from
        // that intent and runs one command; only then can the changed name in the stub row reach
        // the tab.
        Robolectric.buildService(UpdateUserInformationService.class, update).create().startCommand(0, 1);
        // The new name arrives asynchronously after the service has run.
        waitFor(() -> "李大明".equals(text(home, R.id.user_name)));

        tap(home.findViewById(R.id.setting_view));
        assertEquals(SettingActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void aTeacherWhoseCheckFailedIsToldSoAndMayApplyAgain() throws Exception {
        ((JsonObject) StubServer.table("users").get(1)).addProperty("checkStatus", 2);
        logIn("teacher01");
        FragmentActivity home = mineTab();
        // A teacher has no class line: the view is gone, not merely empty.
        assertEquals(View.GONE, home.findViewById(R.id.user_class).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.teacher_identify_view).getVisibility());
        assertEquals("审核未通过，请重新提交认证信息", text(home, R.id.teacher_identify_text));
        tap(home.findViewById(R.id.teacher_identify_view));
        assertEquals(TeacherIdentifyActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void aNewAccountThatBecomesATeacherOpensTheVerificationForm() throws Exception {
        // An account with no role yet. Choosing teacher and confirming finishes the chooser.
        logIn("newuser01");
        final ChooseRoleActivity choose = Robolectric.buildActivity(ChooseRoleActivity.class).setup().get();
        tap(choose.findViewById(R.id.choose_teacher_view));
        tap(choose.findViewById(R.id.confirm_button));
        waitFor(() -> choose.isFinishing());
        // The tab is built after the role change, so it reflects the teacher role.
        FragmentActivity home = mineTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.teacher_identify_view).getVisibility());
        tap(home.findViewById(R.id.teacher_identify_view));
        assertEquals(TeacherIdentifyActivity.class.getName(), nextScreen(home));
    }
}
