package com.cyrevel.wisdom;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.cyrevel.wisdom.preferences.AccountLoginPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountLoginPreferencesTest {

    @Test
    public void rememberedAccountIsForgottenOnClear() {
        Context context = RuntimeEnvironment.getApplication();
        AccountLoginPreferences.catchAccount(context, "student01", "secret");
        AccountLoginPreferences.catchPassword(context, "changed");
        assertEquals("student01", AccountLoginPreferences.getAccount(context));
        assertEquals("changed", AccountLoginPreferences.getPassword(context));
        AccountLoginPreferences.clearAccount(context);
        assertEquals("", AccountLoginPreferences.getAccount(context));
    }
}
