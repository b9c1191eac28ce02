package com.cyrevel.wisdom.cloud.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;
import com.cyrevel.wisdom.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;

/** Timed playback: the alarm the app sets fires its receiver, which opens the sound book (the app is in front) and sets the alarm again. */
public class AlarmReceiverTest extends AppTestBase {

    @Test
    public void firedAlarmOpensTheSoundBookAndIsSetAgain() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("student01");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> login.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        TimingPlayBean setting = new TimingPlayBean();
        boolean[] everyDay = new boolean[7];
        Arrays.fill(everyDay, true);
        setting.setSelectedArray(everyDay);
        setting.setHour(at.get(Calendar.HOUR_OF_DAY));
        setting.setMinute(at.get(Calendar.MINUTE));
        setting.setPlayMode(0);
        setting.setSwitchOn(true);
        ResourceBean book = new ResourceBean();
        book.setId(7);
        setting.setSoundBook(book);
        AlarmOpreation.enableAlert(app, setting, 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at.get(Calendar.MINUTE), alarmMinute(alarm.getTriggerAtMs()));
        alarm.operation.send();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(TeacherCourseSoundBookActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(7, ((ResourceBean) play.getParcelableExtra("ResourceBean")).getId());
        assertEquals(setting.getMinute(), ((TimingPlayBean) play.getParcelableExtra("TimingPlayBean")).getMinute());
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    private static int alarmMinute(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.MINUTE);
    }
}
