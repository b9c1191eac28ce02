package com.cyrevel.wisdom.teacher.homework;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherPostHomeWorkActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Logs in as teacher01 through the log-in screen before each test. */
public abstract class TeacherTestBase extends AppTestBase {

    @Before
    public void logInAsTeacher() throws Exception {
        logInThroughLoginActivity("teacher01");
    }

    /** Picks the date in the date picker dialog shown last and confirms it. */
    protected static void pickDate(int year, int month, int day) throws Exception {
        android.app.Dialog dialog = shownDialog();
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        find(root, DatePicker.class).updateDate(year, month - 1, day);
        for (TextView v : all(root, TextView.class)) {
            if ("确定".contentEquals(v.getText())) {
                v.performClick();
            }
        }
    }

    /** The screen's own view with this id, not one inside a fragment it shows. */
    protected static View own(android.app.Activity activity, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no view " + id);
    }

    /** Runs the upload service for each upload the screens asked for (the system would start it). */
    protected static void runUploads() {
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        for (android.content.Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            if (com.cyrevel.wisdom.cloud.upload.UploadService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(com.cyrevel.wisdom.cloud.upload.UploadService.class, i).create().startCommand(0, 1);
            }
        }
    }

    /** Waits for the screen to close; if it stays, the message it showed last tells why. */
    protected static void waitForFinish(final android.app.Activity activity) throws Exception {
        try {
            waitFor(() -> activity.isFinishing());
        } catch (AssertionError e) {
            throw new AssertionError("still open, last message: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** The list with this id once the screen shows it with more than n rows. */
    protected static android.support.v7.widget.RecyclerView list(final android.app.Activity activity, final int id, final int n) throws Exception {
        waitFor(() -> activity.findViewById(id) != null
                && ((android.support.v7.widget.RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() > n);
        return activity.findViewById(id);
    }

    /** Clicks the view showing this text in the dialog shown last. */
    protected static void clickInDialog(String text) throws Exception {
        for (TextView v : all(shownDialog().getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(v.getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Lays the list out on a tall screen and returns its row i. */
    protected static View row(android.support.v7.widget.RecyclerView list, int i) {
        layOut(list, 480, 8000);
        return list.getChildAt(i);
    }

    /** Picks the time in the time picker dialog shown last and confirms it. */
    @SuppressWarnings("deprecation")
    protected static void pickTime(int hour, int minute) throws Exception {
        ViewGroup root = (ViewGroup) shownDialog().getWindow().getDecorView();
        android.widget.TimePicker picker = find(root, android.widget.TimePicker.class);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        clickInDialog("确定");
    }

    protected static <T extends View> T find(View v, Class<T> type) {
        List<T> l = all(v, type);
        return l.isEmpty() ? null : l.get(0);
    }

    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup && !(v instanceof DatePicker) && !(v instanceof android.widget.TimePicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The intent with which the teacher's homework list opens the detail of the task at this row. */
    protected static android.content.Intent detailIntentOfRow(int i) throws Exception {
        com.cyrevel.wisdom.teacher.homework.fragment.TeacherHomeworkMainFragment fragment =
                new com.cyrevel.wisdom.teacher.homework.fragment.TeacherHomeworkMainFragment();
        host(fragment);
        final android.support.v7.widget.RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > i);
        row(list, i).findViewById(R.id.homework_item_view).performClick();
        return org.robolectric.Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    /** The screen that the detail of the task at this row opens for the student at this row, as the detail builds it. */
    protected static android.content.Intent studentIntent(int taskRow, int studentRow) throws Exception {
        android.app.Activity detail = Robolectric.buildActivity(
                com.cyrevel.wisdom.teacher.homework.activity.TeacherCheckTaskDetailActivity.class, detailIntentOfRow(taskRow)).setup().get();
        final android.support.v7.widget.RecyclerView students = detail.findViewById(R.id.recycler_view);
        waitFor(() -> students.getAdapter().getItemCount() > studentRow);
        row(students, studentRow).findViewById(R.id.item_view).performClick();
        return org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
    }

    /** Opens the post screen for the homework type, as the homework menu does, once its students have settled. */
    protected static TeacherPostHomeWorkActivity openPostScreen(String type) throws Exception {
        android.content.Intent intent = new android.content.Intent().putExtra("HomeworkType", type);
        final TeacherPostHomeWorkActivity activity = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class, intent).setup().get();
        final android.support.v7.widget.RecyclerView students = activity.findViewById(R.id.student_recycler_view);
        waitFor(() -> students.getAdapter().getItemCount() > 1);
        // Choosing the first grade and subject reloads the students (dropping checks made before):
        // wait until that reload has answered, as a user sees the list settle before tapping.
        final okhttp3.Dispatcher http = com.cyrevel.http.OkHttp3Utils.getClient().dispatcher();
        waitFor(() -> ((TextView) activity.findViewById(R.id.grade_and_subject)).length() > 0
                && http.runningCallsCount() + http.queuedCallsCount() == 0);
        waitFor(() -> students.getAdapter().getItemCount() > 1);
        return activity;
    }

    /** Checks the student at row i of the post screen's list, laid out on a tall screen. */
    protected static void checkStudent(TeacherPostHomeWorkActivity activity, int i) {
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.student_recycler_view);
        layOut(list, 480, 4000);
        list.getChildAt(i).findViewById(R.id.class_student_button).performClick();
    }

    /** Checks the first student and goes on to the topic modules; the list of modules once it shows more than n. */
    protected static android.support.v7.widget.RecyclerView modulesForTheFirstStudent(TeacherPostHomeWorkActivity activity, int n) throws Exception {
        checkStudent(activity, 0);
        tap(activity.findViewById(R.id.post_homework_button));
        return list(activity, R.id.topic_catalog_recycler_view, n);
    }

    /** The view of the page (fragment) that the screen shows last. */
    protected static View shownPage(FragmentActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView();
    }

    /** Opens the first module of the list, checks all its topics and takes them. */
    protected static void chooseAllTopicsOfTheFirstModule(android.app.Activity activity, android.support.v7.widget.RecyclerView models) {
        tap(row(models, 0).findViewById(R.id.item_view));
        tap(activity.findViewById(R.id.all_topic_check_state));
        tap(activity.findViewById(R.id.submit_button));
    }
}
