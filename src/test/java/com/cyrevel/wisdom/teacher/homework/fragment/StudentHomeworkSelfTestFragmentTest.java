/*
 * Checks, for a student without VIP, that the self-test tab of the homework section lists its
 * kinds and that tapping one brings up the VIP dialog without starting an activity. Control goes
 * from the home screen to the second bottom tab, then to the second inner tab. The test then waits
 * until the visible self-test page's list has rows.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The self-test tab beside the student's homework list. */
public class StudentHomeworkSelfTestFragmentTest extends StudentTestBase {

    @Test
    public void theSelfTestKindsAreListedAndOfferVipToAStudentWithoutIt() throws Exception {
        logIn("student01");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_bottom_view2).performClick();
        settle();
        // The second fragment in the activity's manager is taken as the section that holds the
        // inner tabs, so this depends on the order of that list.
        final Fragment main = home.getSupportFragmentManager().getFragments().get(1);
        main.getView().findViewById(R.id.tab_view2).performClick();
        settle();
        // Only a visible self-test page counts. The condition is false until that page exists and
        // its adapter has at least one row.
        waitFor(() -> {
            for (Fragment page : main.getChildFragmentManager().getFragments()) {
                if (page instanceof StudentHomeworkSelfTestFragment && page.isVisible()) {
                    return ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
        settle();
        RecyclerView list = null;
        // The page is looked up again outside the lambda, and the last self-test page found is
        // used.
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            if (page instanceof StudentHomeworkSelfTestFragment) list = page.getView().findViewById(R.id.recycler_view);
        }
        // Three kinds are expected, one of them being the oral-arithmetic practice checked next.
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "口算练习"));
        list.getChildAt(0).findViewById(R.id.model_view).performClick();
        settle();
        // The dialog text is matched exactly, punctuation included.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？"));
        // A null next started activity shows that the tap opened only the dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
