/*
 * Logs in as newuser01 and opens the role screen. It checks that confirming with no role picked
 * neither finishes the screen nor starts another. It then checks that picking student and
 * confirming finishes the screen, starts HomeActivity, and stores the type "student" both in the
 * app's user module and on the server.
 */
package com.cyrevel.wisdom.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseRoleActivityTest extends PoemMineTestBase {

    @Test
    public void aNewAccountBecomesAStudentAndGoesHome() throws Exception {
        logIn("newuser01");
        final ChooseRoleActivity activity = Robolectric.buildActivity(ChooseRoleActivity.class).setup().get();
        // A confirm with no role picked must do nothing visible, which is checked on the next two
        // lines.
        tap(activity.findViewById(R.id.confirm_button));
        assertFalse(activity.isFinishing());
        assertNull(nextScreen(activity));

        tap(activity.findViewById(R.id.choose_student_view));
        tap(activity.findViewById(R.id.confirm_button));
        waitFor(() -> activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
        // The app's user module holds the new type once the screen finishes.
        assertEquals("student", WisDomApplication.getInstance().getUserModule().getUserType());
        // Logging in again returns the account with type "student", which shows the choice reached
        // the server.
        assertEquals("student", logIn("newuser01").getUserType());
    }
}
