/*
 * Checks that a logged-in student who opens the self-test records screen with the bundle the Mine
 * tab sends sees exactly one record, found by its title, and the three summary texts filled in.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.student.StudentTestBase;

import org.junit.Test;

public class StudentSelfTestRecordsTest extends StudentTestBase {

    @Test
    public void theStudentsSelfTestRecordsAreListedWithTheirTotals() throws Exception {
        logIn("student01");
        Bundle bundle = new Bundle();
        bundle.putString("examSource", "selfTest");                  // as the Mine tab opens it
        final SelfTestRecordsActivity activity = open(SelfTestRecordsActivity.class, bundle);
        // The list is filled after a load, so the test waits for at least one row before it
        // settles and counts. A count read before that would be zero and fail the exact-one check.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "两位数乘两位数"));
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.left_text)).getText().toString());   // right of all items
        assertEquals("1次", ((TextView) activity.findViewById(R.id.center_text)).getText().toString());
        assertEquals("2分钟", ((TextView) activity.findViewById(R.id.right_text)).getText().toString());
    }
}
