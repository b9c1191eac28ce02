package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.upload.UploadService;
import com.cyrevel.wisdom.login.LoginActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** A new head picture: picked from the gallery and cropped (TakePhoto), uploaded, and saved as the user's logo. */
public class UserChangeLogoActivityTest extends AppTestBase {

    private static File picture(File file) throws Exception {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void pickedAndCroppedPhotoBecomesTheUsersLogo() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("student01");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> login.isFinishing());

        final UserChangeLogoActivity screen = Robolectric.buildActivity(UserChangeLogoActivity.class).setup().get();
        screen.findViewById(R.id.choose_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File chosen = picture(new File(screen.getCacheDir(), "gallery.jpg"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitFor(() -> shadowOf(screen).peekNextStartedService() != null);
        Intent upload = shadowOf(screen).getNextStartedService();
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        waitFor(() -> screen.isFinishing());

        String logo = WisDomApplication.getInstance().getUserModule().getLogoUrl();
        assertTrue(logo, logo.startsWith("http://res.example/android/") && logo.endsWith(".jpg"));
        String stored = null;
        for (JsonElement u : StubServer.table("users")) {
            if ("student01".equals(u.getAsJsonObject().get("account").getAsString())) stored = u.getAsJsonObject().get("logoUrl").getAsString();
        }
        assertEquals(logo, stored);
    }
}
