/*
 * Checks the two ways the avatar screen sets the user's logo: choosing a preset image, and taking
 * a gallery photo through cropping and upload. In both cases the stub server's first user row must
 * end up with the new logo URL, and the application's user module must hold the same value.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

public class UserChangeLogoActivityTest extends PoemMineTestBase {

    /**
     * Reads logoUrl from the first row of the stub server's users table, which these tests treat
     * as the logged-in student.
     */
    private static String storedLogo() {
        return ((JsonObject) StubServer.table("users").get(0)).get("logoUrl").getAsString();
    }

    @Test
    public void aPresetAvatarIsSavedOnlyOnceChosen() throws Exception {
        logIn("student01");
        final UserChangeLogoActivity activity = Robolectric.buildActivity(UserChangeLogoActivity.class).setup().get();
        // Confirming before any avatar is chosen only gives a toast. The activity must not finish
        // here.
        tap(activity.findViewById(R.id.confirm_button));
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.default_user_logo2));
        tap(activity.findViewById(R.id.confirm_button));
        waitFor(() -> activity.isFinishing());
        // For a preset, the stored logo is that preset's fixed URL; no upload is involved.
        assertEquals("http://www.learncloud.example/xfs/icon/fmstudent.png", storedLogo());
        assertEquals(storedLogo(), WisDomApplication.getInstance().getUserModule().getLogoUrl());
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedAndBecomesTheLogo() throws Exception {
        logIn("student01");
        final UserChangeLogoActivity activity = Robolectric.buildActivity(UserChangeLogoActivity.class).setup().get();
        tap(activity.findViewById(R.id.choose_button));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks position 1 in the source choice dialog, which the test follows with a gallery
        // pick.
        choice.getListView().performItemClick(null, 1, 1);

        pickFromGallery(activity);

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop request names its output file in EXTRA_OUTPUT. The test writes the photo bytes
        // there, as the crop app would, then returns RESULT_OK with an empty intent.
        writePhoto(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload has to be run before the screen can finish. The stored logo is then expected
        // to start with the upload host's prefix.
        runUpload(activity);
        waitFor(() -> activity.isFinishing());
        assertTrue(storedLogo(), storedLogo().startsWith("http://res.example/"));
        assertEquals(storedLogo(), WisDomApplication.getInstance().getUserModule().getLogoUrl());
    }
}
