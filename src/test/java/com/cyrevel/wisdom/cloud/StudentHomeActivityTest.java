/*
 * Tests the student home screen as a timed-play alarm opens it: openHome logs in through the
 * log-in screen, sends it to the background, drops the screens log-in opened, schedules and fires
 * the alarm, and builds the home screen from the intent it started. Frames are paused, so tests
 * call frames() to move animations and clicks on. The home screen itself starts the sound book for
 * book 7, and several tests take that start off the queue before looking for a later screen.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.StudentBean;
import com.cyrevel.wisdom.cloud.alarm.AlarmOpreation;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;
import com.cyrevel.wisdom.preferences.ActivePopHistoryPreferences;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.cyrevel.wisdom.student.activity.StudentGrowthWorldActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The student home screen, as the timed-play alarm opens it while the app is in the background. */
public class StudentHomeActivityTest extends StudentTestBase {

    @Test
    public void alarmInTheBackgroundOpensTheHomeScreenAndThenTheSoundBook() throws Exception {
        StudentHomeActivity home = openHome();
        // The homework image being found shows the home layout is set up.
        assertNotNull(home.findViewById(R.id.home_homework_image));
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(TeacherCourseSoundBookActivity.class.getName(), play.getComponent().getClassName());
        // The book id matches book 7 from the alarm set in openHome.
        assertEquals(7, ((ResourceBean) play.getParcelableExtra("ResourceBean")).getId());
    }

    @Test
    public void theClassTabListsTheClassmatesButNotTheStudent() throws Exception {
        StudentHomeActivity home = openHome();
        home.findViewById(R.id.home_bottom_class).performClick();
        frames();
        home.findViewById(R.id.junior_partner_view).performClick();
        frames();
        final RecyclerView grid = home.findViewById(R.id.junior_partner_recycler_view);
        // Classmates load after the tap; once any appear, one more frame runs before the rows are
        // counted and read.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        frames();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("张小红", ((TextView) grid.getChildAt(0).findViewById(R.id.student_name)).getText().toString());
        // The logged-in student is left out of the classmates grid.
        assertNull(findText(grid, "李小明"));
        grid.getChildAt(0).findViewById(R.id.user_photo).performClick();
        Intent growth = shadowOf(home).getNextStartedActivity();
        assertEquals(StudentGrowthWorldActivity.class.getName(), growth.getComponent().getClassName());
        // The growth screen receives the tapped classmate, user id 4.
        assertEquals(4, ((StudentBean) growth.getParcelableExtra("StudentBean")).getUserId());
    }

    @Test
    public void theMineTabShowsTheStudentAndOpensTheGrowthWorld() throws Exception {
        StudentHomeActivity home = openHome();
        home.findViewById(R.id.home_bottom_mine).performClick();
        frames();
        assertEquals("李小明", ((TextView) home.findViewById(R.id.student_head_view).findViewById(R.id.student_name)).getText().toString());
        // School and class are joined by a line break.
        assertEquals("实验小学\n三年级(1)班", ((TextView) home.findViewById(R.id.class_info_text)).getText().toString());
        home.findViewById(R.id.growth_world_view).performClick();
        frames();
        assertEquals(StudentGrowthWorldActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void aNewActivityIsFlaggedUntilTheStudentOpensTheActivities() throws Exception {
        final StudentHomeActivity home = openHome();
        // Drops the sound-book start so nextScreen later sees the activity center.
        shadowOf(home).getNextStartedActivity();
        waitFor(() -> home.findViewById(R.id.new_active_tip).getVisibility() == View.VISIBLE);
        assertEquals("有新的活动啦!!!", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.home_activity_image).performClick();
        frames();
        assertEquals(View.GONE, home.findViewById(R.id.new_active_tip).getVisibility());
        assertEquals(ActiveCenterActivity.class.getName(), nextScreen(home));
        // Opening the activity center records activity 7 as seen.
        assertTrue(ActivePopHistoryPreferences.hasSameActiveInList(home, "7"));
    }

    @Test
    public void homeworkAsksAStudentWhoIsNoMemberToJoinFirst() throws Exception {
        StudentHomeActivity home = openHome();
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.home_homework_image).performClick();
        frames();
        // A student who is not a member gets a dialog first, and no screen is started until it is
        // confirmed.
        assertNull(nextScreen(home));
        clickDialog("确认");
        assertEquals(MemberCenterActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void theFirstBackOnlyTellsHowToLeave() throws Exception {
        StudentHomeActivity home = openHome();
        // onKeyDown returns true, so the first back press is consumed.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());   // a second press within two seconds ends the process, which a test cannot follow
    }

    /** Logs student01 in, leaves the app and lets a timed-play alarm fire: the receiver opens the home screen. */
    private static StudentHomeActivity openHome() throws Exception {
        // the home page's icons and waves float for ever: frames run only as the clock is moved on
        pauseFrames();
        // pause().stop() leaves the log-in screen in the background before the alarm fires.
        logInThroughLoginActivity("student01").pause().stop();
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity returns null once the queue is empty, so this loop drains every
        // queued start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens log-in opened are not under test
        }

        // Arms the alarm for the book-7 play setting; the shadow then hands back its pending
        // intent, which is sent as if the time had come.
        AlarmOpreation.enableAlert(app, everyDayPlayOfBook7(), 1);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        frames();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(StudentHomeActivity.class.getName(), intent.getComponent().getClassName());
        // The home screen is built from the exact intent the receiver started, so it sees the
        // alarm's extras.
        StudentHomeActivity home = Robolectric.buildActivity(StudentHomeActivity.class, intent).setup().get();
        frames();
        return home;
    }
}
