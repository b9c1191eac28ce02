/*
 * Tests the full upgrade path. A newer version and its package file are put into the stub tables,
 * and CheckAppUpdateService is started as the automatic check. The test then expects
 * UpgradeActivity to be started. In that activity the dialog shows the version's description, the
 * upgrade button starts a download service, and after the download runs the button reads "安装". The
 * fetched file is compared with the stub text and then deleted.
 */
package com.cyrevel.wisdom.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.service.CheckAppUpdateService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

public class UpgradeActivityTest extends BooksTestBase {

    @Test
    public void theServersNewerVersionIsOfferedAndItsPackageFetched() throws Exception {
        logIn("student01");
        // Called before anything starts, so the download broadcasts are handled as the test
        // arranges.
        receiveDownloadBroadcastsOneByOne();
        JsonObject version = new JsonObject();
        version.addProperty("id", 16000);
        version.addProperty("appVersion", "9.9");
        version.addProperty("appDesc", "修复了已知问题");
        version.addProperty("forceUpgrade", 0);
        // "remark" carries the package URL, and the "files" entry below serves its path with a
        // known text.
        version.addProperty("remark", "http://res.example/files/app-9.9.apk");
        StubServer.table("versions").add(version);
        JsonObject apk = new JsonObject();
        apk.addProperty("path", "files/app-9.9.apk");
        apk.addProperty("text", "stand-in apk 9.9");
        StubServer.table("files").add(apk);

        // the home screen's check, checkAppUpdate(0)
        Bundle extras = new Bundle();
        extras.putInt("UpdateState", CheckAppUpdateService.UPDATE_AUTO);
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1, as the home screen's
        // check would.
        Robolectric.buildService(CheckAppUpdateService.class, new Intent().putExtras(extras)).create().startCommand(0, 1);
        Intent offer = awaitStarted();
        assertEquals(UpgradeActivity.class.getName(), offer.getComponent().getClassName());

        final UpgradeActivity activity = open(offer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了已知问题", ((TextView) dialog.findViewById(R.id.upgrade_des)).getText().toString());
        dialog.findViewById(R.id.upgrade_button).performClick();
        // The title includes the server's version after the click.
        assertEquals("学多多(版本：9.9)", ((TextView) activity.findViewById(R.id.upgrade_title)).getText().toString());
        // A one-element array lets the lambda store the started service intent it finds.
        final Intent[] job = new Intent[1];
        waitFor(() -> (job[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        runDownloads(job[0]);
        final Button button = activity.findViewById(R.id.upgradeBtn);
        waitFor(() -> "安装".equals(button.getText().toString()));
        // The package is saved under UpgradeActivity's static path and name, and deleted after the
        // check so that no later test finds it.
        File file = new File(UpgradeActivity.RootFilePath, UpgradeActivity.mFileName);
        assertEquals("stand-in apk 9.9", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        file.delete();
    }
}
