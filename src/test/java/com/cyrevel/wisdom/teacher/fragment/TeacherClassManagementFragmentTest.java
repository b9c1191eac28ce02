/*
 * Tests of the teacher's class management, reached from the home screen's class tab, driven
 * through visible texts and checked against the stub server's activeCodes and users tables. Each
 * test logs teacher01 in and builds TeacherHomeActivity. openClassManagement taps the class tab,
 * then the management entry. openClassMembers goes on into the member list of 三年级(1)班 once its
 * rows show. Emptying a stub table mid-test is how the tests reach the server's empty answers.
 */
package com.cyrevel.wisdom.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.TeacherHomeActivity;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class TeacherClassManagementFragmentTest extends ClassCircleTestBase {

    /**
     * Returns the decor view, so later lookups search the whole home screen rather than one
     * fragment.
     */
    private View openClassManagement(TeacherHomeActivity home) throws Exception {
        View root = home.getWindow().getDecorView();
        clickText(root, "班级");
        clickText(root, "班级管理");
        return root;
    }

    @Test
    public void teacherCreatesAClassAndItsCodeIsListed() throws Exception {
        logIn("teacher01");
        ActivityController<TeacherHomeActivity> controller = Robolectric.buildActivity(TeacherHomeActivity.class).setup();
        final TeacherHomeActivity home = controller.get();
        final View root = openClassManagement(home);
        waitFor(() -> findText(root, "三年级(1)班 邀请码：K3X9QA") != null);
        clickText(root, "创建班级");
        // The home screen is paused while the create screen is in front and resumed after it
        // closes; the final wait checks that the list then shows the new class.
        controller.pause();
        final Activity create = openNext(home);
        View screen = create.getWindow().getDecorView();
        clickText(screen, "三年级");
        clickText(screen, "(3)班");
        clickText(screen, "数学");
        clickText(screen, "确定");
        waitFor(() -> create.isFinishing());
        // The seeded K3X9QA class is row 0, so the new class is row 1. Its code is not fixed by
        // the test and is read back from that row.
        JsonObject code = StubServer.table("activeCodes").get(1).getAsJsonObject();
        assertEquals("三年级(3)班", code.get("className").getAsString());
        // Choosing 数学 must be stored as the discipline code Math.
        assertEquals("Math", code.getAsJsonArray("disciplineList").get(0).getAsJsonObject().get("disciplineCode").getAsString());
        // back on the list, the new class shows with its code
        controller.resume();
        waitFor(() -> findText(root, "三年级(3)班 邀请码：" + code.get("activeCode").getAsString()) != null);
    }

    @Test
    public void aRefreshThatFindsNoClassTakesTheOldRowsOffTheList() throws Exception {
        logIn("teacher01");
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        final View root = openClassManagement(home);
        waitFor(() -> findText(root, "三年级(1)班 邀请码：K3X9QA") != null);
        emptyTable("activeCodes");
        View list = findText(root, "三年级(1)班 邀请码：K3X9QA");
        // Climbs from the row's text to the enclosing SmartRefreshLayout, because autoRefresh
        // belongs to the refresh layout, not to the row.
        while (!(list instanceof SmartRefreshLayout)) {
            list = (View) list.getParent();
        }
        ((SmartRefreshLayout) list).autoRefresh();
        waitFor(() -> "没有班级信息".equals(ShadowToast.getTextOfLatestToast()));
        // The toast only shows the empty answer was handled; frames() lets the list redraw before
        // the old row is checked to be gone.
        frames();
        assertNull(findText(root, "三年级(1)班 邀请码：K3X9QA"));
    }

    @Test
    public void joiningWithAnUnknownCodeShowsTheServersRefusalAndStays() throws Exception {
        logIn("teacher01");
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        clickText(openClassManagement(home), "加入班级");
        Activity join = openNext(home);
        View screen = join.getWindow().getDecorView();
        ((EditText) join.findViewById(R.id.enter_active_code)).setText("ZZZZZZ");
        clickText(screen, "加入班级");
        // With no subject picked the screen refuses at once, with no wait, so this check comes
        // before any request.
        assertEquals("请先选择学科", ShadowToast.getTextOfLatestToast());
        clickText(screen, "语文");
        clickText(screen, "加入班级");
        waitFor(() -> "班级邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal must leave the join screen open.
        assertFalse(join.isFinishing());
    }

    @Test
    public void teacherSeesHisClassAndRemovesAStudent() throws Exception {
        final View list = openClassMembers();
        assertNotNull(findText(list, "李小明"));
        assertNotNull(findText(list, "王老师"));
        clickText(list, "编辑");
        ((View) findText(list, "张小红").getParent()).findViewById(R.id.number_delete).performClick();
        // Needs 李小明 still shown, so a list that emptied entirely does not pass.
        waitFor(() -> findText(list, "张小红") == null && findText(list, "李小明") != null);
        // The test takes users row 3 as the removed student; classId 0 is what the removal leaves
        // on the server.
        assertEquals(0, StubServer.table("users").get(3).getAsJsonObject().get("classId").getAsInt());
    }

    @Test
    public void aRefusedJoinSwitchIsSetBackOnceAndNotSentAgain() throws Exception {
        View members = openClassMembers();
        emptyTable("activeCodes");
        Switch allow = members.findViewById(R.id.allow_switch);
        // Clearing earlier toasts lets shownToastCount prove that exactly one refusal was shown.
        ShadowToast.reset();
        allow.performClick();
        final okhttp3.Dispatcher http = com.cyrevel.http.OkHttp3Utils.getClient().dispatcher();
        // With activeCodes emptied the change is refused with 无数据. Draining the dispatcher and
        // then the main looper gives any resend a chance to happen before the count is read.
        waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()) && http.runningCallsCount() + http.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        // The switch ends checked again, its state before the click.
        assertTrue(allow.isChecked());
    }

    /** Opens the members of the teacher's class 三年级(1)班 from the class list, once they show. */
    private View openClassMembers() throws Exception {
        logIn("teacher01");
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        clickText(openClassManagement(home), "三年级(1)班 邀请码：K3X9QA");
        final View list = openNext(home).getWindow().getDecorView();
        // Waits for a member row, so callers can read the list at once.
        waitFor(() -> findText(list, "张小红") != null);
        return list;
    }
}
