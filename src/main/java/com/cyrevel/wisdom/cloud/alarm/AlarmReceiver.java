/*
 * Handles the alarm broadcast: it reloads the cached timing-play setting for the current user,
 * ignores the alarm if it fires more than a minute after its stored time, and otherwise opens
 * playback. When the app is in the background it goes through StudentHomeActivity, and in the
 * foreground it starts TeacherCourseSoundBookActivity directly. In every case it then schedules
 * the next alarm with type 1.
 */
package com.cyrevel.wisdom.cloud.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.cloud.StudentHomeActivity;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;
import com.cyrevel.wisdom.preferences.TimingPlayCachePreferences;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        TimingPlayBean timingPlayBean = TimingPlayCachePreferences.getTimingPlaySetting(context, WisDomApplication.getInstance().getUserModule().getUserId() + "");
        //过滤已过期超过一分钟的闹钟
        if (timingPlayBean.getCalendarTimeInMillis() + 60 * 1000 < System.currentTimeMillis()) {
            Log.v("test", "无效闹钟，不执行");
        } else {
            // In the background only student users get a screen; for other user types the alarm
            // opens nothing but is still rescheduled.
            if (!WisDomApplication.getInstance().isForeground()) {
                dealTimingPlayFromHomeActivity(context, timingPlayBean);
            } else {
                dealTimingPlay(context, timingPlayBean);
            }
        }

        // Runs even for stale alarms. Type 1 means a selected today is reused only if its minute
        // is still ahead; since the alarm fires at or after that minute, the next selected day is
        // normally chosen.
        AlarmOpreation.enableAlert(context, timingPlayBean, 1);
        Log.v("test", "接收到广播,当前时间" + CommonUtils.dateFormat("1989", "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Passes the sound book under "ResourceBean" and the whole setting under "TimingPlayBean";
     * FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
     */
    private void dealTimingPlay(Context context, TimingPlayBean timingPlayBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", timingPlayBean.getSoundBook());
        bundle.putParcelable("TimingPlayBean", timingPlayBean);

        Intent intent = new Intent(context, TeacherCourseSoundBookActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void dealTimingPlayFromHomeActivity(Context context, TimingPlayBean timingPlayBean) {
        if (WisDomApplication.getInstance().getUserModule().getUserType().equals("student")) {
            Intent intent = new Intent(context, StudentHomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("TimingPlayBean", timingPlayBean);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
