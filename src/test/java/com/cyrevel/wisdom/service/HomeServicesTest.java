/*
 * Tests the services that log-in and the home and settings screens start against the stub server.
 * logInAndOpenHome logs student01 in, builds HomeActivity from the log-in's intent, and collects
 * the started services by class name. run then starts one of them by hand. The cases cover
 * refreshing the user, offering a newer version, logging out a device the server no longer holds,
 * a manual update check, and one log service reused for two actions.
 */
package com.cyrevel.wisdom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.SettingActivity;
import com.cyrevel.wisdom.login.LoginActivity;
import com.cyrevel.wisdom.upgrade.UpgradeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** The services that the home screen starts after a log-in do their jobs against the server. */
public class HomeServicesTest extends AppTestBase {

    /**
     * The application is shared by every shadow query below, for both started services and started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs student01 in, opens the home screen with the log-in's intent; the services it started. */
    private Map<String, Intent> logInAndOpenHome() throws Exception {
        LoginActivity login = logIn();
        // HomeActivity gets the intent that the log-in started, so it opens as it would after a
        // real log-in.
        Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        Map<String, Intent> started = new HashMap<>();
        // The loop drains the queue of started services until none are left; a class started twice
        // keeps only its last intent.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.put(i.getComponent().getClassName(), i);
        }
        return started;
    }

    private static LoginActivity logIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("student01");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        login.findViewById(R.id.login_login).performClick();
        // The log-in only finishes after the server replies.
        waitFor(() -> login.isFinishing());
        return login;
    }

    /** Runs a started service as the system does; an IntentService handles it on its own thread. */
    private static void run(Class<? extends Service> type, Map<String, Intent> started) {
        Intent intent = started.get(type.getName());
        // The service must have been started by home, otherwise the test fails and names the
        // service.
        assertNotNull(type.getSimpleName() + " not started", intent);
        // The service is created and then sent one start command with flags 0 and start id 1.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static JsonObject user(String account) {
        // The users table is searched one row at a time by account; a missing account fails with
        // that account as the message.
        for (com.google.gson.JsonElement e : StubServer.table("users")) {
            if (account.equals(e.getAsJsonObject().get("account").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(account);
    }

    @Test
    public void homeRefreshesTheUserAndOffersTheServersNewerVersion() throws Exception {
        Map<String, Intent> started = logInAndOpenHome();
        // The name is changed on the server after the log-in, so only a refresh can bring it to
        // the app.
        user("student01").addProperty("userName", "李明明");
        JsonObject version = new JsonObject();
        version.addProperty("id", 2);
        version.addProperty("appVersion", "1.1");
        version.addProperty("appDesc", "新版本");
        // A version 1.1 row is added to the server's versions table.
        StubServer.table("versions").add(version);

        run(UpdateUserInformationService.class, started);
        waitFor(() -> "李明明".equals(WisDomApplication.getInstance().getUserModule().getUserName()));

        run(CheckAppUpdateService.class, started);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent upgrade = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        // An UpdateState of 1 marks the upgrade screen as offering that newer version.
        assertEquals(1, upgrade.getIntExtra("UpdateState", 0));
    }

    @Test
    public void deviceTheServerNoLongerHoldsIsLoggedOut() throws Exception {
        Map<String, Intent> started = logInAndOpenHome();
        assertFalse(StubServer.table("devices").size() == 0);
        run(CheckUserDeviceInfoService.class, started);
        // With the device still held, nothing should open; the sleep gives the service's request
        // time to finish before the check.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        // Removing the only device row makes the server stop holding this device.
        StubServer.table("devices").remove(0);
        run(CheckUserDeviceInfoService.class, started);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Besides opening the log-in screen, the service logs the user out.
        assertFalse(WisDomApplication.getInstance().getUserModule().isLogin());
    }

    @Test
    public void updateCheckOnlyShowsTheUpToDateNoticeWhenAskedFor() throws Exception {
        // The started activity is taken off the queue so that it does not count as an update
        // notice below.
        shadowOf(logIn()).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.check_update_view).performClick();
        // A second tap right after the first must not start a second check, which the null
        // assertion below confirms.
        settings.findViewById(R.id.check_update_view).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent manual = shadowOf(app).getNextStartedService();
        assertEquals(null, shadowOf(app).getNextStartedService());
        Robolectric.buildService(CheckAppUpdateService.class, manual).create().startCommand(0, 1);

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), notice.getComponent().getClassName());
        // UpdateState 2 is the notice shown when asked for, and exactly one notice opens.
        assertEquals(2, notice.getIntExtra("UpdateState", 0));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLaterActionLogCarriesOnlyItsOwnValues() throws Exception {
        logIn();
        // The count before the test is kept because the log-in may already have added logs.
        final int logs = StubServer.table("logs").size();
        Intent study = new Intent(app, SaveOptLogInfoService.class).putExtra("actionCode", "study")
                .putExtra("objectId", "7").putExtra("objectType", "sound").putExtra("duration", "60");
        ServiceController<SaveOptLogInfoService> service = Robolectric.buildService(SaveOptLogInfoService.class, study).create().startCommand(0, 1);
        waitFor(() -> StubServer.table("logs").size() == logs + 1);
        // The same service instance gets a second intent that carries only an action code, with
        // start id 2.
        service.withIntent(new Intent(app, SaveOptLogInfoService.class).putExtra("actionCode", "share")).startCommand(0, 2);
        waitFor(() -> StubServer.table("logs").size() == logs + 2);
        JsonObject share = StubServer.table("logs").get(logs + 1).getAsJsonObject();
        assertEquals("share", share.get("actionCode").getAsString());
        // The second log must not carry the first intent's object id, type or duration.
        assertFalse(share.has("objectId") || share.has("objectType") || share.has("duration"));
    }
}
