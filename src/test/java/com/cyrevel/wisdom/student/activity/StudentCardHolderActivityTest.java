/*
 * Student01 holds one card, which the card screen lists. Using that card and exchanging a code on
 * the second tab both end with the invalid-card toast. The store is read afterwards to show that
 * no card was activated and no membership was set.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class StudentCardHolderActivityTest extends PoemMineTestBase {

    @Test
    public void neitherAHeldCardNorAnExchangeCodeIsAccepted() throws Exception {
        logIn("student01");
        final StudentCardHolderActivity activity = Robolectric.buildActivity(StudentCardHolderActivity.class).setup().get();
        final RecyclerView cards = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The list fills only after its request returns, so the test waits for its single row.
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        View card = row(cards, 0);
        assertEquals("立即使用", ((TextView) card.findViewById(R.id.card_state_text)).getText().toString());
        card.findViewById(R.id.card_state_text).performClick();
        // The reply arrives later, so the test waits for a toast before reading it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("卡号或激活码无效", ShadowToast.getTextOfLatestToast());
        // The card record at index 0 keeps isActive 0.
        assertEquals(0, ((JsonObject) StubServer.table("cards").get(0)).get("isActive").getAsInt());

        // Clears the first toast; otherwise the next wait would pass at once on the old one.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.tab_view2));
        ((EditText) activity.findViewById(R.id.enter_code_text)).setText("ABCD1234");
        ((EditText) activity.findViewById(R.id.enter_password_text)).setText("a1b2c3");
        tap(activity.findViewById(R.id.exchange_button));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("卡号或激活码无效", ShadowToast.getTextOfLatestToast());
        // The user record at index 0 keeps isVip 0.
        assertEquals(0, ((JsonObject) StubServer.table("users").get(0)).get("isVip").getAsInt());
    }
}
