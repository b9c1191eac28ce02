/*
 * Robolectric checks of the teacher's detail screen for one task, opened from row 3 of the task
 * list by detailIntentOfRow. Each test builds the activity and waits for its student list to hold
 * two rows before it asserts. It then inspects the headings, the student rows or the intent the
 * screen starts next. The notify test passes the started intent through a Parcel into the
 * notification screen and reads the notice that screen stores in the stub server's notices table.
 * The rotation test recreates the activity and counts its fragments to show that neither the
 * detail fragment nor the list fragment appears twice.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.cyrevel.wisdom.teacher.homework.fragment.StudentHomeworkStateListFragment;
import com.cyrevel.wisdom.teacher.homework.fragment.TeacherCheckTaskDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeacherCheckTaskDetailActivityTest extends TeacherTestBase {

    @Test
    public void detailShowsWhoSubmittedAndWhoDidNot() throws Exception {
        Intent intent = detailIntentOfRow(3);
        // The target class is checked before building, so a row routed to another screen fails
        // here and not in a later assertion.
        assertEquals(TeacherCheckTaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        final TeacherCheckTaskDetailActivity activity = Robolectric.buildActivity(TeacherCheckTaskDetailActivity.class, intent).setup().get();
        final RecyclerView students = activity.findViewById(R.id.recycler_view);
        // The adapter fills after setup, so the row and heading assertions below need both
        // students present first: one awaiting marking and one who has not done the task.
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        assertEquals("朗读《秋天的雨》", text(activity.getWindow().getDecorView(), R.id.homework_name));
        // The leading space belongs to the expected text; one pending and one not-done student
        // give the two counts of 1.
        assertEquals(" 待批(1人) 未做(1人)", text(activity.getWindow().getDecorView(), R.id.state_text));
        assertEquals("张小红", text(row(students, 0), R.id.student_name));
        assertEquals("待批改", text(row(students, 0), R.id.homework_state_text));
        assertEquals("李小明", text(row(students, 1), R.id.student_name));
        assertEquals("未完成", text(row(students, 1), R.id.homework_state_text));
    }

    @Test
    public void oralTaskNameOpensItsContent() throws Exception {
        final TeacherCheckTaskDetailActivity detail = Robolectric.buildActivity(TeacherCheckTaskDetailActivity.class, detailIntentOfRow(3)).setup().get();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        tap(detail.findViewById(R.id.homework_name_view));
        // Under Robolectric the tap only records the intent; getNextStartedActivity returns it,
        // and the content screen is then built from it by hand.
        Intent intent = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(OralHomeworkDetailActivity.class.getName(), intent.getComponent().getClassName());
        OralHomeworkDetailActivity content = Robolectric.buildActivity(OralHomeworkDetailActivity.class, intent).setup().get();
        assertEquals("大声朗读课文第一段，录音提交。", text(content.getWindow().getDecorView(), R.id.content2));
    }

    @Test
    public void studentsWhoHaveNotDoneItAreNotified() throws Exception {
        final TeacherCheckTaskDetailActivity detail = Robolectric.buildActivity(TeacherCheckTaskDetailActivity.class, detailIntentOfRow(3)).setup().get();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        tap(detail.findViewById(R.id.rel_noti));
        Intent intent = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        // the system hands the screen a copy of the intent
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Writing at position 0 and reading back gives an intent rebuilt only from what was
        // parceled, so any extra that cannot survive parceling shows up as a failure here.
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        final com.cyrevel.wisdom.structure.study.OneKeyNotificationActivity notify =
                Robolectric.buildActivity(com.cyrevel.wisdom.structure.study.OneKeyNotificationActivity.class, copy).setup().get();
        android.view.ViewGroup names = notify.findViewById(R.id.tag_layout);
        // Only the student who has not done the task is offered, so there is one name tag and it
        // reads 李小明.
        assertEquals(1, names.getChildCount());
        assertEquals("李小明", ((android.widget.TextView) names.getChildAt(0)).getText().toString());
        notify.findViewById(R.id.tv_send_message).performClick();
        // The notice is stored after the send completes, so the test waits for the notices table
        // to hold exactly one entry.
        waitFor(() -> stubserver.StubServer.table("notices").size() == 1);
        com.google.gson.JsonObject notice = stubserver.StubServer.table("notices").get(0).getAsJsonObject();
        assertEquals("2", notice.get("taskId").getAsString());
        // Quotes are stripped so the user list matches whether the ids are stored as numbers or
        // strings; user 1 is the student who has not done the task.
        assertEquals("[1]", notice.get("users").toString().replace("\"", ""));
    }

    @Test
    public void aTurnedScreenShowsTheStudentsOnce() throws Exception {
        org.robolectric.android.controller.ActivityController<TeacherCheckTaskDetailActivity> controller = shownDetailOfTheOralTask();
        // recreate tears the activity down and builds it again, as a configuration change does. If
        // the rebuilt screen added its fragments on top of the restored ones, the counts below
        // would exceed one.
        controller.recreate();
        final TeacherCheckTaskDetailActivity activity = controller.get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        int details = 0;
        int lists = 0;
        // The list fragment sits in the detail fragment's child manager, so it is counted there
        // and not in the activity's manager.
        for (Fragment detail : activity.getSupportFragmentManager().getFragments()) {
            if (detail instanceof TeacherCheckTaskDetailFragment) {
                details++;
                for (Fragment child : detail.getChildFragmentManager().getFragments()) {
                    lists += child instanceof StudentHomeworkStateListFragment ? 1 : 0;
                }
            }
        }
        assertEquals(1, details);
        assertEquals(1, lists);
    }

    /** The detail of the oral task once it lists its two students. */
    private static org.robolectric.android.controller.ActivityController<TeacherCheckTaskDetailActivity> shownDetailOfTheOralTask() throws Exception {
        // The controller is returned rather than the activity, so the caller can still recreate
        // it.
        org.robolectric.android.controller.ActivityController<TeacherCheckTaskDetailActivity> controller =
                Robolectric.buildActivity(TeacherCheckTaskDetailActivity.class, detailIntentOfRow(3)).setup();
        waitFor(() -> ((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        return controller;
    }
}
