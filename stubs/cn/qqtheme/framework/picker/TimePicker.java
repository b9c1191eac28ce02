// Stand-in for the AndroidPicker library (not served here): an hour-minute dialog over the platform 24-hour TimePicker, kept within a range; hands back the picked time.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

public class TimePicker extends PickerDialog {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private int startHour = 0, startMinute = 0;
    private int endHour = 23, endMinute = 59;
    private int selectedHour, selectedMinute;
    private android.widget.TimePicker picker;
    private OnTimePickListener onTimePickListener;

    /**
     * The mode number of the original picker is not used: the time is always in 24 hours.
     */
    public TimePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    /** Kept for the callers: it belonged to the wheels of the original picker. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected View makeCenterView() {
        picker = new android.widget.TimePicker(activity);
        picker.setIs24HourView(true);
        picker.setCurrentHour(selectedHour);
        picker.setCurrentMinute(selectedMinute);
        return picker;
    }

    /**
     * A time outside the range is moved to the nearest end of it.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onSubmit() {
        int minutes = picker.getCurrentHour() * 60 + picker.getCurrentMinute();
        minutes = Math.max(startHour * 60 + startMinute, Math.min(endHour * 60 + endMinute, minutes));
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(twoDigits(minutes / 60), twoDigits(minutes % 60));
        }
    }
}
