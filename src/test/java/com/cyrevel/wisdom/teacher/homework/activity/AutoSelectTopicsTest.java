/*
 * Opens the objective post screen and checks the first student to reach the modules, then uses
 * radio_2 and the auto-select entry to show a count dialog titled 选择数量. Picking its item 1, valued
 * "5", must close the dialog and set both the count label and the selected-topics line to five.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;

import org.junit.Test;

/** The teacher lets the app pick a number of a chapter's topics for an objective homework. */
public class AutoSelectTopicsTest extends TeacherTestBase {

    @Test
    public void teacherPicksFiveTopicsAutomatically() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("objective");
        modulesForTheFirstStudent(activity, 0);
        tap(activity.findViewById(R.id.radio_2));
        tap(activity.findViewById(R.id.lin_select_auto));
        Dialog dialog = shownDialog();
        assertEquals("选择数量", ((TextView) dialog.findViewById(R.id.tv_title_dialog)).getText().toString());
        ListView counts = dialog.findViewById(R.id.list_view);
        assertEquals("5", counts.getAdapter().getItem(1));
        // performItemClick needs the row's view, so it is built from the adapter for position 1,
        // passing id 1.
        counts.performItemClick(counts.getAdapter().getView(1, null, counts), 1, 1);
        waitFor(() -> !dialog.isShowing());
        assertEquals("5题", text(activity.getWindow().getDecorView(), R.id.tv_num_select));
        assertEquals("已选5题(点击预览)", text(activity.getWindow().getDecorView(), R.id.selected_topic_number));
    }
}
