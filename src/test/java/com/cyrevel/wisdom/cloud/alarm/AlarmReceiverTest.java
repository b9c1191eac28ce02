/*
 * Logs in through the log-in screen, has AlarmOpreation schedule a timed playback alarm, then
 * fires the scheduled PendingIntent by hand. It checks that the alarm's minute matches the
 * setting. The sound book must be started with resource id 7 and the same setting, and an alarm
 * must be scheduled again afterwards.
 */
package com.cyrevel.wisdom.cloud.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** Timed playback: the alarm the app sets fires its receiver, which opens the sound book (the app is in front) and sets the alarm again. */
public class AlarmReceiverTest extends AppTestBase {

    @Test
    public void firedAlarmOpensTheSoundBookAndIsSetAgain() throws Exception {
        logInThroughLoginActivity("student01");

        Application app = RuntimeEnvironment.getApplication();
        TimingPlayBean setting = everyDayPlayOfBook7();
        // No result is returned; the alarm is looked up through the alarm manager's shadow below.
        AlarmOpreation.enableAlert(app, setting, 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Comparing only the minute keeps the check free of whichever day and hour the alarm falls
        // on.
        assertEquals(setting.getMinute(), alarmMinute(alarm.getTriggerAtMs()));
        // Sending the PendingIntent runs the receiver as the alarm going off would.
        alarm.operation.send();
        // The start is looked for on the application's shadow, not an activity's. peek leaves the
        // intent in place so the next line can take it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(TeacherCourseSoundBookActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(7, ((ResourceBean) play.getParcelableExtra("ResourceBean")).getId());
        assertEquals(setting.getMinute(), ((TimingPlayBean) play.getParcelableExtra("TimingPlayBean")).getMinute());
        // getNextScheduledAlarm took the first alarm off the shadow's list above, so a non-null
        // result here means the receiver scheduled another one.
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    /**
     * Turns a trigger time in epoch milliseconds into its minute in the default time zone; a time
     * of 07:30:15 gives 30.
     */
    private static int alarmMinute(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.MINUTE);
    }
}
