/*
 * Checks that tapping submit on a written homework with no photo attached shows the prompt to
 * finish the homework first and leaves the screen open. It also checks that the stub server's task
 * records table still holds a single row.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class StudentDoWrittenHomeworkActivityTest extends StudentTestBase {

    @Test
    public void writtenHomeworkWithoutAPhotoIsNotSubmitted() throws Exception {
        logIn("student01");
        final StudentDoWrittenHomeworkActivity activity = openTask(StudentDoWrittenHomeworkActivity.class, 3);
        waitFor(() -> activity.findViewById(R.id.add_attach_view) != null);
        activity.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals("请先完成作业后，再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, StubServer.table("taskRecords").size());
    }
}
