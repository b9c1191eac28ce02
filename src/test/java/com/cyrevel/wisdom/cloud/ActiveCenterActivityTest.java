/*
 * Checks that the activity centre lists the stub server's one recommended activity for a student,
 * and that tapping its row starts ActiveIntroduceActivity.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActiveCenterActivityTest extends PoemMineTestBase {

    @Test
    public void theRecommendedActivitiesAreListedAndOpen() throws Exception {
        logIn("student01");
        ActiveCenterActivity activity = Robolectric.buildActivity(ActiveCenterActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The count of 1 holds for the stub data as it stands; tests in this package that add a
        // product expect 2 instead.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("秋天主题实践活动", ((TextView) row(list, 0).findViewById(R.id.active_name)).getText().toString());
        row(list, 0).performClick();
        assertEquals(ActiveIntroduceActivity.class.getName(), nextScreen(activity));
    }
}
