/*
 * Tests the order list for a logged-in student. The one unpaid order opens its payment page with
 * the order number in the URL. Switching to the second tab empties the list, since the student has
 * no paid orders.
 */
package com.cyrevel.wisdom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.ResourcePurchaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyOrderActivityTest extends PoemMineTestBase {

    @Test
    public void anUnpaidOrderIsListedAndOpensItsPaymentPageWhileNothingIsPaid() throws Exception {
        logIn("student01");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final RecyclerView orders = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The orders arrive from the server after setup, so the test waits for the adapter's count
        // instead of reading it at once.
        waitFor(() -> orders.getAdapter().getItemCount() == 1);
        assertEquals("三年级数学上册同步练习", ((TextView) row(orders, 0).findViewById(R.id.resource_name)).getText().toString());
        row(orders, 0).findViewById(R.id.purchase_button).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourcePurchaseActivity.class.getName(), pay.getComponent().getClassName());
        // The purchase page receives the order's number inside its PurchaseUrl extra.
        assertTrue(pay.getStringExtra("PurchaseUrl").contains("OD20261201001"));

        // The second tab lists paid orders, and this student has none, so the count drops to zero.
        tap(activity.findViewById(R.id.tab_view2));
        waitFor(() -> orders.getAdapter().getItemCount() == 0);
    }
}
