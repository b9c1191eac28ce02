/*
 * Walks the timed playback settings screen through its save checks in order. With the switch on,
 * saving complains about the mode, then the repeat days, then the chapter. Each toast appears only
 * once the earlier choice has been made. After all choices are set, confirming the save dialog
 * finishes the screen. The test then checks the shown mode, the hour stored in preferences for the
 * logged-in user, and that an alarm was scheduled.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.preferences.TimingPlayCachePreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TimingPlayActivityTest extends BooksTestBase {

    /**
     * Returns the dialog shown most recently. Each step reads it right after the tap that opens
     * it, so it is that step's dialog.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTimingIsSavedOnlyWhenModeTimeDaysAndChapterAreChosen() throws Exception {
        logIn("student01");
        final TimingPlayActivity activity = open(TimingPlayActivity.class, product(4));
        tap(activity.findViewById(R.id.switch_button_view));
        tap(activity.findViewById(R.id.save_button));
        assertEquals("请选择播放模式", ShadowToast.getTextOfLatestToast());

        // Clicks position 1 in the mode list dialog. The final check expects the mode label to
        // read 单曲循环.
        tap(activity.findViewById(R.id.mode_view));
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        // Sets 7:30 in the time picker and confirms it with the positive button. The hour 7 is
        // what is later read back from the stored setting.
        tap(activity.findViewById(R.id.time_view));
        ((TimePickerDialog) dialog()).updateTime(7, 30);
        ((TimePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(activity.findViewById(R.id.save_button));
        assertEquals("请选择重复时间", ShadowToast.getTextOfLatestToast());

        // Checks position 1 in the repeat days dialog and confirms it with the positive button.
        tap(activity.findViewById(R.id.repeat_view));
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(activity.findViewById(R.id.save_button));
        assertEquals("请选择章节", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.choose_catalog_view));
        // Chapters load in the background, so the wait needs the list to exist and hold more than
        // one row before row 1 is clicked.
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null && count(activity.findViewById(R.id.recycler_view)) > 1);
        RecyclerView chapters = activity.findViewById(R.id.recycler_view);
        clickRow(chapters, 1).findViewById(R.id.item_view).performClick();
        tap(activity.findViewById(R.id.save_button));
        // Saving opens a confirmation dialog. Clicking the view labelled 确认 commits the setting
        // and finishes the activity, which the next wait relies on.
        withText(dialog().getWindow().getDecorView(), "确认").performClick();
        waitFor(() -> activity.isFinishing());

        assertEquals("单曲循环", ((TextView) activity.findViewById(R.id.mode)).getText().toString());
        // The setting is keyed by the user id, made a string by concatenating it with an empty
        // string.
        assertEquals(7, TimingPlayCachePreferences.getTimingPlaySetting(activity,
                WisDomApplication.getInstance().getUserModule().getUserId() + "").getHour());
        // Only checks that an alarm is scheduled, not its trigger time.
        assertNotNull(shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
