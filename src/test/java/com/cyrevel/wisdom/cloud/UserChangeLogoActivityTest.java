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

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.upload.UploadService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

public class UserChangeLogoActivityTest extends PoemMineTestBase {

    private static String storedLogo() {
        return ((JsonObject) StubServer.table("users").get(0)).get("logoUrl").getAsString();
    }

    /** A small photo written where the gallery or the crop screen would put it. */
    private static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aPresetAvatarIsSavedOnlyOnceChosen() throws Exception {
        logIn("student01");
        final UserChangeLogoActivity activity = Robolectric.buildActivity(UserChangeLogoActivity.class).setup().get();
        click(activity.findViewById(R.id.confirm_button));
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.default_user_logo2));
        click(activity.findViewById(R.id.confirm_button));
        waitFor(() -> activity.isFinishing());
        assertEquals("http://www.learncloud.example/xfs/icon/fmstudent.png", storedLogo());
        assertEquals(storedLogo(), WisDomApplication.getInstance().getUserModule().getLogoUrl());
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedAndBecomesTheLogo() throws Exception {
        logIn("student01");
        final UserChangeLogoActivity activity = Robolectric.buildActivity(UserChangeLogoActivity.class).setup().get();
        click(activity.findViewById(R.id.choose_button));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 1);

        File picked = new File(activity.getCacheDir(), "gallery/photo.jpg");
        writePhoto(picked);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        writePhoto(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent upload = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        waitFor(() -> activity.isFinishing());
        assertTrue(storedLogo(), storedLogo().startsWith("http://res.example/"));
        assertEquals(storedLogo(), WisDomApplication.getInstance().getUserModule().getLogoUrl());
    }
}
