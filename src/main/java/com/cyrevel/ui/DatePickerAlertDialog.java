/*
 * Wraps the platform date picker dialog and adds a setter that passes the earliest selectable
 * time, in milliseconds, on to the DatePicker inside it.
 */
package com.cyrevel.ui;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框，month 从 0 开始。
 */
public class DatePickerAlertDialog extends DatePickerDialog {

    public DatePickerAlertDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    /**
     * 可选的最早日期（毫秒）。
     */
    public void setMinDate(long minDate) {
        getDatePicker().setMinDate(minDate);
    }
}
