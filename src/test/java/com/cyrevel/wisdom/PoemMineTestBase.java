package com.cyrevel.wisdom;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.LoginEntry;
import com.cyrevel.wisdom.login.LoginActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;

/** Logs an account in through LoginEntry, as LoginActivity does, before a screen of the poem and mine area opens. */
public abstract class PoemMineTestBase extends AppTestBase {

    protected static UserModule logIn(String account) throws Exception {
        final boolean[] done = new boolean[1];
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).get();
        new LoginEntry(activity, new LoginEntry.UserLoginListener() {
            @Override
            public void onSuccess(String resultCode, String message, UserModule userModel) {
                done[0] = true;
            }

            @Override
            public void onFault(String faultCode, String faultString) {
                throw new AssertionError(faultString);
            }
        }).login(account, "123456", true);
        waitFor(() -> done[0]);
        return WisDomApplication.getInstance().getUserModule();
    }

    /** The row of a list at a position, after laying the list out at a phone's size. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view and lets its click animation run out, as the screens answer a tap after it. */
    protected static void click(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The code the server texted last, as the user reads it off the phone. */
    protected static String lastSmsCode() {
        com.google.gson.JsonArray codes = stubserver.StubServer.table("smsCodes");
        return codes.get(codes.size() - 1).getAsJsonObject().get("randCode").getAsString();
    }
}
