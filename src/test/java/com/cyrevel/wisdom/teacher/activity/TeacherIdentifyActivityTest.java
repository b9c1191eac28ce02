/*
 * Tests of the teacher verification form. The first test fills in the details and submits without
 * a card photo, which brings no success. It then uploads a photo from the gallery and submits
 * again; the stub user row must then hold the new check status, the identity number and a photo
 * address on the upload host. The second test cancels a replacement photo and checks that tapping
 * the shown photo starts no screen. uploadCardPhoto is shared by both tests.
 */
package com.cyrevel.wisdom.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class TeacherIdentifyActivityTest extends PoemMineTestBase {

    @Test
    public void aTeacherSendsTheirDetailsAndCardPhotoForChecking() throws Exception {
        // Row 1 of the users table is the teacher's. Its status is set to 2, the failed-check
        // value, before login. The same JsonObject is read at the end to see what the submission
        // wrote.
        JsonObject teacher = (JsonObject) StubServer.table("users").get(1);
        teacher.addProperty("checkStatus", 2);
        logIn("teacher01");
        final TeacherIdentifyActivity activity = Robolectric.buildActivity(TeacherIdentifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_edit)).setText("王芳");
        ((EditText) activity.findViewById(R.id.discipline_edit)).setText("语文");
        ((EditText) activity.findViewById(R.id.id_edit)).setText("11010119900101123X");
        tap(activity.findViewById(R.id.submit_button));
        // Without a photo, either no toast shows or it is not the success text; both count as a
        // refused submission.
        assertTrue(ShadowToast.getLatestToast() == null || !"提交成功".equals(ShadowToast.getTextOfLatestToast()));

        uploadCardPhoto(activity);

        // The toast is reset so the wait below catches only this submission's toast.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.submit_button));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The submission writes status 0 into the teacher's row.
        assertEquals(0, teacher.get("checkStatus").getAsInt());
        assertEquals("11010119900101123X", teacher.get("idno").getAsString());
        assertTrue(teacher.get("teacherUrl").getAsString().startsWith("http://res.example/"));
    }

    @Test
    public void aTapOnThePhotoOpensNoEmptyBrowserOnceANewPhotoIsCancelled() throws Exception {
        logIn("teacher01");
        final TeacherIdentifyActivity activity = Robolectric.buildActivity(TeacherIdentifyActivity.class).setup().get();
        uploadCardPhoto(activity);
        tap(activity.findViewById(R.id.take_photo_image));
        // Cancelling the source dialog leaves no new photo chosen.
        ShadowDialog.getLatestDialog().cancel();
        tap(activity.findViewById(R.id.chosen_photo));
        // null means the tap on the photo started no activity.
        assertNull(nextScreen(activity));
    }

    /** Takes the card photo from the gallery and waits until its upload shows it on the form. */
    private static void uploadCardPhoto(final TeacherIdentifyActivity activity) throws Exception {
        // Tapping the photo image opens a source dialog; the click at position 1 of its list is
        // the gallery choice that pickFromGallery then answers.
        tap(activity.findViewById(R.id.take_photo_image));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        pickFromGallery(activity);
        runUpload(activity);
        waitFor(() -> activity.findViewById(R.id.chosen_photo).getVisibility() == View.VISIBLE);
    }
}
