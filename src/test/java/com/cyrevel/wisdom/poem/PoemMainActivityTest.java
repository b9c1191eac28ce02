/*
 * Tests the poem home screen for a logged-in student. The first tab shows the signed-in days, the
 * second tab the textbook poems, and the third tab the poems outside the textbook. Each filter
 * opens a popup that lists choices, and picking one narrows the poem list and relabels the tab.
 * The last case rebuilds the activity while it is on the textbook tab and checks which views show
 * afterwards.
 */
package com.cyrevel.wisdom.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.bean.PoemBriefBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PoemMainActivityTest extends PoemMineTestBase {

    /**
     * A day counts as signed when its mark was created from the poem_day_signed drawable, which
     * the shadow records.
     */
    private static boolean signed(View day) {
        ImageView sign = (ImageView) day.findViewById(R.id.poem_day_sign);
        return shadowOf(sign.getDrawable()).getCreatedFromResId() == R.drawable.poem_day_signed;
    }

    /** Taps the textbook tab; its list once it shows the two textbook poems. */
    private static RecyclerView showTextbookPoems(PoemMainActivity activity) throws Exception {
        // The textbook tab starts unfiltered and shows both textbook poems.
        tap(activity.findViewById(R.id.tab_view2));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.poem_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void signedDaysShowAndTextbookPoemsNarrowByGradeAndOpenForReciting() throws Exception {
        logIn("student01");
        final PoemMainActivity activity = Robolectric.buildActivity(PoemMainActivity.class).setup().get();
        final RecyclerView days = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Day row 1 is expected to be signed and row 2 not; the marks appear only after the
        // server's days arrive.
        waitFor(() -> signed(row(days, 1)));
        assertFalse(signed(row(days, 2)));

        final RecyclerView list = showTextbookPoems(activity);

        tap(activity.findViewById(R.id.tab2_text));
        // The grade filter is a PopupWindow, which is found through the application's shadow
        // rather than the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView grades = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_view);
        waitFor(() -> grades.getAdapter().getItemCount() == 3);
        // Row 2 of the three grades is 三年级上册, and picking it leaves a single poem.
        tap(row(grades, 2).findViewById(R.id.root_view));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("三年级上册", ((TextView) activity.findViewById(R.id.tab2_text)).getText().toString());
        assertEquals("山行", ((TextView) row(list, 0).findViewById(R.id.poem_name)).getText().toString());

        tap(row(list, 0).findViewById(R.id.root_view));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RehearsePoemActivity.class.getName(), next.getComponent().getClassName());
        // The poem chosen for reciting travels as a parcelable PoemBriefBean whose id is 3.
        assertEquals(3, ((PoemBriefBean) next.getParcelableExtra("PoemBriefBean")).getId());
    }

    @Test
    public void extracurricularPoemsNarrowBySubjectThenByAuthor() throws Exception {
        logIn("student01");
        final PoemMainActivity activity = Robolectric.buildActivity(PoemMainActivity.class).setup().get();
        // The third tab starts with a single poem.
        tap(activity.findViewById(R.id.tab_view3));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.poem_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        tap(activity.findViewById(R.id.tab3_text));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final RecyclerView choices = (RecyclerView) popup.findViewById(R.id.recycler_view);
        waitFor(() -> choices.getAdapter().getItemCount() == 3);
        // Choice row 1 is the subject 写景, which matches no poem, so the list empties.
        tap(row(choices, 1).findViewById(R.id.root_view));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("写景", ((TextView) activity.findViewById(R.id.tab3_text)).getText().toString());

        tap(activity.findViewById(R.id.tab3_text));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final RecyclerView authors = (RecyclerView) popup.findViewById(R.id.recycler_view);
        waitFor(() -> authors.getAdapter().getItemCount() == 3);
        // The popup's second tab switches its list from subjects to authors, a list of two.
        tap(popup.findViewById(R.id.tab_view2));
        waitFor(() -> authors.getAdapter().getItemCount() == 2);
        // Author row 1 is 孟浩然, which brings back a single poem, 春晓.
        tap(row(authors, 1).findViewById(R.id.root_view));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("孟浩然", ((TextView) activity.findViewById(R.id.tab3_text)).getText().toString());
        assertEquals("春晓", ((TextView) row(list, 0).findViewById(R.id.poem_name)).getText().toString());
    }

    @Test
    public void afterTurningThePhoneOnTheTextbookTabTheWaterDropTabShowsAlone() throws Exception {
        logIn("student01");
        ActivityController<PoemMainActivity> controller = Robolectric.buildActivity(PoemMainActivity.class).setup();
        showTextbookPoems(controller.get());

        // recreate tears the activity down and builds it again, as when the phone is turned.
        final PoemMainActivity activity = controller.recreate().get();
        // The rebuilt screen returns on the textbook tab, so its grade filter label is showing.
        assertTrue(activity.findViewById(R.id.tab2_text).isShown());
        tap(activity.findViewById(R.id.tab_view1));
        // The day list is looked up inside the condition because it may not exist yet when the
        // first tab is tapped.
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null && signed(row((RecyclerView) activity.findViewById(R.id.recycler_view), 1)));
        assertFalse(activity.findViewById(R.id.poem_recycler_view).isShown());
    }
}
