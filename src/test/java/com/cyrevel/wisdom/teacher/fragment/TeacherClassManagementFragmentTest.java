package com.cyrevel.wisdom.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.TeacherHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class TeacherClassManagementFragmentTest extends ClassCircleTestBase {

    @Test
    public void teacherSeesHisClassAndRemovesAStudent() throws Exception {
        logIn("teacher01");
        final TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        clickText(root, "班级");
        clickText(root, "班级管理");
        try { clickText(root, "三年级(1)班 邀请码：K3X9QA"); } catch (AssertionError e) { dump(root, ""); throw e; }
        Activity members = openNext(home);
        final View list = members.getWindow().getDecorView();
        waitFor(() -> findText(list, "张小红") != null);
        assertNotNull(findText(list, "李小明"));
        assertNotNull(findText(list, "王老师"));
        clickText(list, "编辑");
        ((View) findText(list, "张小红").getParent()).findViewById(R.id.number_delete).performClick();
        waitFor(() -> findText(list, "张小红") == null && findText(list, "李小明") != null);
        assertEquals(0, StubServer.table("users").get(3).getAsJsonObject().get("classId").getAsInt());
    }
}
