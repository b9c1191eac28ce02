/*
 * Seeds one self-test record for user id 4, opens the teacher's self-test records screen, picks
 * that student's row and checks that the record list shows the seeded exam title.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class SelfTestRecordsActivityTest extends TeacherTestBase {

    @Test
    public void teacherPicksAStudentAndSeesTheirSelfTests() throws Exception {
        StubServer.table("examRecords").add(new JsonParser().parse("{\"id\":30,\"userId\":\"4\",\"examSource\":\"selfTest\",\"objectId\":\"21\","
                + "\"examTitle\":\"两位数乘两位数\",\"bookName\":\"三年级数学上册\",\"correctRate\":0.5,\"createTime\":\"2026-12-16 19:00:00\"}"));
        Intent intent = new Intent().putExtra("examSource", "selfTest");
        final SelfTestRecordsActivity activity = Robolectric.buildActivity(SelfTestRecordsActivity.class, intent).setup().get();
        final RecyclerView students = activity.findViewById(R.id.student_recycler_view);
        // Two student rows load; row 1 is checked by name before its photo is tapped.
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        assertEquals("张小红", text(row(students, 1), R.id.number_name));
        tap(row(students, 1).findViewById(R.id.number_photo));
        // The records view is added only after the tap, so its presence is polled before its list
        // is read.
        waitFor(() -> activity.findViewById(R.id.refresh_layout) != null);
        final RecyclerView records = activity.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("两位数乘两位数", text(row(records, 0), R.id.practice_name));
    }
}
