/*
 * Tests the one-key notification screen for the students who have not finished a task. It opens
 * the screen from a bare FragmentActivity through jumpActivity, passing two students and task id
 * 3. It then checks that both names are listed and sends the notice. The stub store's first notice
 * must carry that task id and the user ids in list order.
 */
package com.cyrevel.wisdom.structure.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

public class OneKeyNotificationActivityTest extends ClassCircleTestBase {

    /**
     * Only the id and name are set, which is all the screen shows and sends.
     */
    private static HKStudentBean student(int id, String name) {
        HKStudentBean bean = new HKStudentBean();
        bean.setUserId(id);
        bean.setUserName(name);
        return bean;
    }

    @Test
    public void teacherNotifiesTheStudentsWhoHaveNotDoneTheTask() throws Exception {
        logIn("teacher01");
        ArrayList<HKStudentBean> unfinished = new ArrayList<>();
        unfinished.add(student(1, "李小明"));
        unfinished.add(student(4, "张小红"));
        // the homework state list opens it with its activity, the unfinished students and the task id
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OneKeyNotificationActivity.jumpActivity(caller, unfinished, 3);
        Activity activity = openNext(caller);
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "李小明"));
        assertNotNull(findText(root, "张小红"));
        clickText(root, "发送消息通知");
        // The toast is the screen's sign that the push request succeeded.
        waitFor(() -> "消息通知推送成功!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject notice = StubServer.table("notices").get(0).getAsJsonObject();
        // The task id 3 given to jumpActivity is stored as "3".
        assertEquals("3", notice.get("taskId").getAsString());
        // The users field is the JSON array of the students' ids, 1 and 4, in the order they were
        // added.
        assertEquals("[1,4]", notice.get("users").getAsString());
    }
}
