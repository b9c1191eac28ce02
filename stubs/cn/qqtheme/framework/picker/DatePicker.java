// Stand-in for the AndroidPicker library (not served here): a year-month-day dialog over the platform DatePicker, limited to a range; hands back the picked date.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;

public class DatePicker extends PickerDialog {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /** Months count from 1. */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /** Kept for the callers: it belonged to the wheels of the original picker. */
    public void setResetWhileWheel(boolean reset) {
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Override
    protected View makeCenterView() {
        // This stub shows the platform DatePicker, with its minimum and maximum set to the range,
        // where the AndroidPicker library draws separate year, month and day wheels; the wheel
        // listener is fed from that picker's date changes, one call for each of year, month or day
        // that differs from the last selection.
        android.widget.DatePicker picker = new android.widget.DatePicker(activity);
        picker.setMinDate(millis(startYear, startMonth, startDay));
        picker.setMaxDate(millis(endYear, endMonth, endDay));
        long selected = Math.max(millis(startYear, startMonth, startDay), Math.min(millis(endYear, endMonth, endDay),
                millis(selectedYear, selectedMonth, selectedDay)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selected);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        picker.init(selectedYear, selectedMonth - 1, selectedDay, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int oldYear = selectedYear, oldMonth = selectedMonth, oldDay = selectedDay;
                selectedYear = year;
                selectedMonth = monthOfYear + 1;
                selectedDay = dayOfMonth;
                if (onWheelListener == null) {
                    return;
                }
                if (year != oldYear) {
                    onWheelListener.onYearWheeled(year - startYear, getSelectedYear());
                }
                if (selectedMonth != oldMonth) {
                    onWheelListener.onMonthWheeled(selectedMonth - 1, getSelectedMonth());
                }
                if (dayOfMonth != oldDay) {
                    onWheelListener.onDayWheeled(dayOfMonth - 1, getSelectedDay());
                }
            }
        });
        return picker;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
