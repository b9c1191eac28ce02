/*
 * Tests, under Robolectric and against tables served by StubServer, the stock-remark popup on the
 * teacher's screen for checking a student's oral homework. commentForm builds the check activity
 * and returns the view of its OralHomeworkDoFragment; remarkPopup clicks that view's remark button
 * until the application has a latest popup window. The first test reads rows from both remark tabs
 * and puts one into the comment field. The second removes each "nogood" remark from the stub table
 * before the screen is built.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.fragment.OralHomeworkDoFragment;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;

/** The teacher picks a stock remark of the school for the comment on a student's oral homework. */
public class TeacherRemarkTest extends TeacherTestBase {

    /** The comment form on the student's oral homework, once the screen has loaded. */
    private static View commentForm() throws Exception {
        // setup() creates, starts and resumes the activity before the wait below begins.
        final TeacherCheckOralHomeworkActivity activity = Robolectric.buildActivity(TeacherCheckOralHomeworkActivity.class, studentIntent(3, 0)).setup().get();
        // The screen counts as loaded once its empty view is no longer visible.
        waitFor(() -> activity.findViewById(R.id.recycler_empty_view).getVisibility() != View.VISIBLE);
        View comment = null;
        // If several OralHomeworkDoFragment instances are present, the last one in the manager's
        // list wins. If there are none, null comes back and the caller fails at its first
        // findViewById.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OralHomeworkDoFragment) {
                comment = f.getView();
            }
        }
        return comment;
    }

    /** Taps the remark button until the remarks have loaded and the popup shows. */
    private static PopupWindow remarkPopup(View comment) throws Exception {
        final View remark = comment.findViewById(R.id.remark);
        // The click sits inside the condition, so a click that showed nothing is made again on
        // every check instead of being lost.
        waitFor(() -> {
            remark.performClick();
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The popup is read again here because the lambda cannot hand its result out.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void teacherPicksAStockRemarkForTheComment() throws Exception {
        View comment = commentForm();
        PopupWindow popup = remarkPopup(comment);
        RecyclerView remarks = popup.getContentView().findViewById(R.id.recycler_view);
        // The first tab holds two remarks, and row 1 is the second of them.
        assertEquals(2, remarks.getAdapter().getItemCount());
        assertEquals("朗读很有感情。", text(row(remarks, 1), R.id.remark));
        // The second tab refills the same RecyclerView, so row 0 now holds that tab's first
        // remark.
        tap(popup.getContentView().findViewById(R.id.tab_text2));
        assertEquals("读得不够流利，要多练习。", text(row(remarks, 0), R.id.remark));
        tap(row(remarks, 0).findViewById(R.id.root_view));
        // The expected text is the remark added after a line break.
        assertEquals("\n读得不够流利，要多练习。", ((EditText) comment.findViewById(R.id.enter_content_edit_text)).getText().toString());
    }

    @Test
    public void aSchoolWithOnlyPraisingRemarksStillGetsTheRemarkPopup() throws Exception {
        // The stub table is changed in place before the screen is built, so the server hands out
        // only the remarks that are left.
        JsonArray stock = StubServer.table("remarks");
        // The walk runs from the end, so removing index i never shifts an index still to be
        // visited. A forward walk would skip the element that follows each removal.
        for (int i = stock.size() - 1; i >= 0; i--) {
            if ("nogood".equals(stock.get(i).getAsJsonObject().get("commentType").getAsString())) {
                stock.remove(i);
            }
        }
        PopupWindow popup = remarkPopup(commentForm());
        RecyclerView remarks = popup.getContentView().findViewById(R.id.recycler_view);
        // With only praising remarks left, the popup still opens and lists two rows.
        assertEquals(2, remarks.getAdapter().getItemCount());
    }
}
