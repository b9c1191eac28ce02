/*
 * Checks that the days chosen in the post screen's date pickers are both shown and sent to the
 * server. A logged-in teacher opens PostForumActivity directly, fills in the title and content,
 * and picks a start two days and an end nine days from today. Each day is set through the picker
 * dialog's DatePicker, after which the teacher selects all classes and posts. Two depth-first
 * searches find the picker and its confirm button among the dialog's views. The end date shown on
 * screen is zero-padded, while the endDate stored by the stub server is compared without padding.
 */
package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import stubserver.StubServer;

/** A teacher's activity post: its start and end days are picked in the date picker and posted. */
public class PostForumDatePickerTest extends AppTestBase {

    /**
     * Preorder depth-first search: returns v when it is of the type, else the first match among
     * its children in order, or null when there is none; for a view that is not a ViewGroup the
     * loop ends at once.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Same search as find, but matching a TextView whose text equals the label exactly; a Button
     * matches too, being a TextView.
     */
    private static TextView button(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the picker of a date field, turns the wheels to the given day and confirms. */
    private static void pick(PostForumActivity a, int field, int year, int month, int day) throws Exception {
        a.findViewById(field).performClick();
        Dialog picker = shownDialog();
        View root = picker.getWindow().getDecorView();
        // DatePicker counts months from 0, so the 1-based month is lowered by one; for example,
        // month 3 is passed as 2.
        find(root, DatePicker.class).updateDate(year, month - 1, day);
        button(root, "确定").performClick();
    }

    @Test
    public void pickedDaysArePostedWithTheActivity() throws Exception {
        logInThroughLoginActivity("teacher01");

        final PostForumActivity a = Robolectric.buildActivity(PostForumActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.enter_title_edit_text)).setText("读书周");
        ((EditText) a.findViewById(R.id.enter_content_edit_text)).setText("每天读一本书");
        // Offsets from today keep both days ahead of today and the end after the start on any run;
        // adding days rolls over month and year ends, so a 28th plus 9 lands in the next month.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 9);
        pick(a, R.id.start_date, start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        pick(a, R.id.end_date, end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        // The field shows zero-padded parts; for example, month 3 and day 5 read as -03-05.
        String endText = String.format("%d-%02d-%02d", end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        assertEquals(endText, ((TextView) a.findViewById(R.id.end_date)).getText().toString());

        waitFor(() -> a.findViewById(R.id.select_all).getTag() != null);
        a.findViewById(R.id.select_all).performClick();
        waitFor(() -> true);
        // The count taken before posting is the index the new event will take, so the check does
        // not depend on how many events the table starts with.
        final int before = StubServer.table("events").size();
        a.findViewById(R.id.post_button).performClick();
        waitFor(() -> a.isFinishing());
        JsonObject posted = StubServer.table("events").get(before).getAsJsonObject();
        assertEquals("读书周", posted.get("topic").getAsString());
        // The server's copy carries no zero padding; for example, month 3 and day 5 are stored as
        // -3-5, unlike the field's -03-05.
        assertEquals(end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH),
                posted.get("endDate").getAsString());
    }
}
