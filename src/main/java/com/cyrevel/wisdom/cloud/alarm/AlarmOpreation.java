/*
 * Schedules a single wake-up broadcast to AlarmReceiver for the next selected weekday at the
 * bean's hour and minute. enableAlert gets the target time from cacluteNextAlarm, which asks
 * getNextAlarmDifferDays for a day offset and then works out year, month and day by hand. The
 * chosen time is written into the bean and cached under the current user id before
 * AlarmManager.set is called, so the receiver can read it back. cancelAlert and enableAlert build
 * equal PendingIntents (request code 0, same receiver class), so cancel matches the scheduled
 * alarm and each new set replaces the previous one.
 */
package com.cyrevel.wisdom.cloud.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.preferences.TimingPlayCachePreferences;

import java.util.Calendar;

public class AlarmOpreation {
    /**
     * Cancels by building a PendingIntent equal to the one enableAlert schedules; AlarmManager
     * matches alarms by intent equality.
     */
    public static void cancelAlert(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * @param type 1：上次闹钟执行结束后设置下次闹钟，0：设置闹钟的时候
     */
    public static void enableAlert(Context context, TimingPlayBean timingPlayBean, int type) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = cacluteNextAlarm(timingPlayBean.getHour(), timingPlayBean.getMinute(), timingPlayBean, type);

        // A past time is only logged: nothing is scheduled and the cached bean keeps its old time,
        // so an earlier pending alarm is left in place.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            String hintStr = "setAlarm FAIL:设置时间不能小于当前系统时间，本次" + calendar.getTimeInMillis() + "闹钟无效";
            Log.e("!!!!!!!!!!!", hintStr);
        } else {
            // The bean is cached before scheduling because AlarmReceiver reloads it and compares
            // the firing time against this stored value.
            timingPlayBean.setCalendarTimeInMillis(calendar.getTimeInMillis());
            TimingPlayCachePreferences.catchTimingPlaySetting(context, WisDomApplication.getInstance().getUserModule().getUserId() + "", timingPlayBean);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Builds the alarm moment from the current time plus a day offset. For any bean with at least
     * one selected day, the offset is 0 to 7, so at most one month or year boundary is crossed.
     * Example: 30 December in a 365-day year with offset 3 gives year+1, month 12 wrapped to 0
     * (January) and day 30+3-31 = 2.
     */
    public static Calendar cacluteNextAlarm(int hour, int minute, TimingPlayBean timingPlayBean, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int differDay = getNextAlarmDifferDays(dayOfWeek, calendar.getTimeInMillis(), timingPlayBean, type);

        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);

        // The year is checked against day-of-year and the month against the current day before day
        // is overwritten on the next lines; computing day first would feed the new day into
        // getNextAlarmMonth.
        year = getNextAlarmYear(year, calendar.get(Calendar.DAY_OF_YEAR), calendar.getActualMaximum(Calendar.DAY_OF_YEAR), differDay);
        month = getNextAlarmMonth(month, day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), differDay);
        day = getNextAlarmDay(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), differDay);

        calendar.set(Calendar.YEAR, year);
        // getNextAlarmMonth may return 12 after December; the modulo turns it into 0, January,
        // while the year was already advanced above.
        calendar.set(Calendar.MONTH, month % 12);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so the alarm lands exactly on the minute, the same
        // instant getNextAlarmDifferDays compares against.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Calendar months are zero-based, hence the +1 for display.
        Log.v("test", "下次闹钟时间：" + year + "年" + (month % 12 + 1) + "月" + day + "日" + hour + "时" + minute + "分");

        return calendar;
    }


    /**
     * 获取距离下次闹钟的天数
     *
     * @param dayOfWeek          当前系统星期
     * @param currentMilliSecond 当前系统毫秒时间
     * @param timingPlayBean     定时播放的设置选项
     * @param type               1：上次闹钟执行结束后设置下次闹钟，0：设置闹钟的时候
     */
    private static int getNextAlarmDifferDays(int dayOfWeek, long currentMilliSecond, TimingPlayBean timingPlayBean, int type) {
        int nextAlarmDay = 0;
        boolean[] selectedArray = timingPlayBean.getSelectedArray();

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so selectedArray index 0 is Sunday and
        // the array needs seven entries.
        int currentIndex = dayOfWeek - 1;
        // With type 1, a selected today whose alarm time is still ahead yields 0. If that time has
        // passed, type 0 is used, which then skips today.
        if (type == 1) {
            if (selectedArray[currentIndex]) {
                Calendar alarmCalendar = Calendar.getInstance();
                alarmCalendar.setTimeInMillis(System.currentTimeMillis());
                alarmCalendar.set(Calendar.HOUR_OF_DAY, timingPlayBean.getHour());
                alarmCalendar.set(Calendar.MINUTE, timingPlayBean.getMinute());
                alarmCalendar.set(Calendar.SECOND, 0);
                alarmCalendar.set(Calendar.MILLISECOND, 0);
                if (currentMilliSecond > alarmCalendar.getTimeInMillis()) {
                    nextAlarmDay = getNextAlarmDifferDays(dayOfWeek, currentMilliSecond, timingPlayBean, 0);
                }
            } else {//找到下一个最近的星期
                // Scans forward from tomorrow, wrapping from index 6 to 0, counting unselected
                // days; the final increment counts the step to tomorrow itself. Example: Monday
                // (index 1) with only Thursday selected passes indices 2 and 3, then adds one,
                // giving 3. With only today selected the scan wraps fully and gives 7.
                int nextDay = currentIndex >= 6 ? 0 : currentIndex + 1;
                while (!selectedArray[nextDay]) {
                    nextDay = nextDay >= 6 ? 0 : nextDay + 1;
                    nextAlarmDay++;
                }
                nextAlarmDay++;
            }
        } else if (type == 0) {
            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.setTimeInMillis(currentMilliSecond);
            todayCalendar.set(Calendar.HOUR_OF_DAY, timingPlayBean.getHour());
            todayCalendar.set(Calendar.MINUTE, timingPlayBean.getMinute());
            todayCalendar.set(Calendar.SECOND, 0);
            todayCalendar.set(Calendar.MILLISECOND, 0);
            // Today counts only if it is selected and the alarm minute is strictly later than now.
            if (selectedArray[currentIndex] && currentMilliSecond < todayCalendar.getTimeInMillis()) {
                return 0;
            }
            int nextDay = currentIndex >= 6 ? 0 : currentIndex + 1;
            while (!selectedArray[nextDay]) {
                nextDay = nextDay >= 6 ? 0 : nextDay + 1;
                nextAlarmDay++;
            }
            nextAlarmDay++;
        } else {
            // Any other type gives -1, a day in the past, which enableAlert then rejects.
            nextAlarmDay = -1;
        }

        return nextAlarmDay;
    }

    /**
     * Bitmask form of the weekday search: bit d-1 of selectedDay marks weekday d. Today is
     * returned if its bit is set and currentMilliSecond is still ahead of now; otherwise higher
     * bits are scanned, then bits from 0 wrap round. Example: bits 2 and 5 set (days 3 and 6),
     * currentDay 4: remainDay 4 shifts to 2, then 1, returning 4+2 = 6. Returns 0 when no bit is
     * found.
     */
    private static int getNextDayOfWeek(int selectedDay, int currentDay, long currentMilliSecond) {
        int day = currentDay;
        int remainDay = selectedDay >> (day - 1);
        if (remainDay % 2 == 1 && System.currentTimeMillis() < currentMilliSecond) {
            return day;
        }
        remainDay = remainDay >> 1;
        int nextSelectedDis = 1;
        while (remainDay != 0) {
            if (remainDay % 2 == 1) {
                return day + nextSelectedDis;
            } else {
                remainDay = remainDay / 2;
            }
            nextSelectedDis++;
        }
        for (int i = 0; i < currentDay; i++) {

            if (selectedDay % 2 == 1) {
                return i + 1;
            } else {
                selectedDay = selectedDay / 2;
            }
        }
        return 0;
    }

    /**
     * When the offset runs past the month's last day, the month length is subtracted, e.g. 30 + 3
     * in a 31-day month gives 2.
     */
    private static int getNextAlarmDay(int currentDay, int monthMaxDay, int nextDifferDay) {
        if (monthMaxDay - currentDay - nextDifferDay < 0) {
            return currentDay + nextDifferDay - monthMaxDay;
        } else {
            return currentDay + nextDifferDay;
        }
    }

    /**
     * May return 12; the caller wraps it with modulo 12.
     */
    private static int getNextAlarmMonth(int month, int currentDay, int monthLastDay, int nextDifferDay) {
        if (monthLastDay - currentDay - nextDifferDay < 0) {
            return month + 1;
        } else {
            return month;
        }
    }

    /**
     * Same overflow test using day-of-year against the year's length.
     */
    private static int getNextAlarmYear(int year, int currentDayOfYear, int yearLastDay, int nextDifferDay) {
        if (yearLastDay - currentDayOfYear - nextDifferDay < 0) {
            return year + 1;
        } else {
            return year;
        }
    }
}
