/*
 * Checks the teacher's study record screen: opening the student list and tapping a student's photo
 * must start the student study record screen, passing that student as an HKStudentBean extra.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.student.activity.StudentStudyRecordActivity;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The teacher picks a student of the class on the study report to see that student's report. */
public class TeacherStudyRecordStudentTest extends TeacherTestBase {

    @Test
    public void teacherPicksAStudentOfTheClassForTheirReport() throws Exception {
        final TeacherStudyRecordActivity activity = Robolectric.buildActivity(TeacherStudyRecordActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.report_statistic_text21) != null);
        tap(activity.findViewById(R.id.check_student));
        // The row at position 1 of the student list is expected to be the named student. The same
        // row's photo is then tapped.
        final RecyclerView students = list(activity, R.id.student_list_recycler_view, 1);
        assertEquals("张小红", text(row(students, 1), R.id.number_name));
        tap(row(students, 1).findViewById(R.id.number_photo));
        // The launch is not run. The test only reads the next intent recorded by the activity's
        // shadow, then checks its target class and the user name in the parcelable extra.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentStudyRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("张小红", ((HKStudentBean) intent.getParcelableExtra("HKStudentBean")).getUserName());
    }
}
