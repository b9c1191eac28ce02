package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class ScheduleActivityTest extends PoemMineTestBase {

    private static TextView cell(ScheduleActivity activity, String tag) {
        return (TextView) activity.findViewById(R.id.schedule_view).findViewWithTag(tag);
    }

    @Test
    public void theStoredTimetableShowsAndANewLessonIsSaved() throws Exception {
        logIn("student01");
        final ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        waitFor(() -> "语文".equals(cell(activity, "101").getText().toString()));
        assertEquals("英语", cell(activity, "201").getText().toString());

        cell(activity, "103").performClick();
        waitFor(() -> activity.findViewById(R.id.time_chosen) != null);
        assertEquals("当前选择周一第3课时", ((TextView) activity.findViewById(R.id.time_chosen)).getText().toString());
        ((EditText) activity.findViewById(R.id.course_name)).setText("科学");
        activity.findViewById(R.id.green_color).performClick();
        activity.findViewById(R.id.save_button).performClick();
        waitFor(() -> "科学".equals(cell(activity, "103").getText().toString()));
        String stored = ((JsonObject) StubServer.table("schedules").get(0)).get("content").getAsString();
        assertTrue(stored, stored.contains("\"103\":{\"text\":\"科学\",\"color\":\"31dc74\"}"));
    }
}
