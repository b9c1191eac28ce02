package com.cyrevel.wisdom;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.LoginEntry;
import com.cyrevel.wisdom.login.LoginActivity;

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

    /** The code the server texted last, as the user reads it off the phone. */
    protected static String lastSmsCode() {
        com.google.gson.JsonArray codes = stubserver.StubServer.table("smsCodes");
        return codes.get(codes.size() - 1).getAsJsonObject().get("randCode").getAsString();
    }

    /** Taps the screen's button that has the server text a code, waits until it is sent; the code, as the user reads it. */
    protected static String textedCode(android.app.Activity activity) throws Exception {
        tap(activity.findViewById(com.cyrevel.wisdom.cloud.R.id.send_identify_code));
        waitFor(() -> "短信发送成功，请注意查收".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        return lastSmsCode();
    }

    /** Taps the page's back arrow while its code countdown runs; the second its button showed then stands still. */
    protected static void leaveAndSeeTheCountdownStop(android.app.Activity activity) {
        android.widget.TextView button = activity.findViewById(com.cyrevel.wisdom.cloud.R.id.send_identify_code);
        tap(activity.findViewById(com.cyrevel.wisdom.cloud.R.id.back_arrow));
        String shown = button.getText().toString();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        org.junit.Assert.assertEquals(shown, button.getText().toString());
    }

    /** Types the text into the screen's field with this id. */
    protected static void type(android.app.Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** A small photo written where the gallery or the crop screen would put it. */
    protected static void writePhoto(java.io.File file) throws Exception {
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Answers the gallery the screen opened last with one picked photo. */
    protected static void pickFromGallery(android.app.Activity activity) throws Exception {
        java.io.File picked = new java.io.File(activity.getCacheDir(), "gallery/photo.jpg");
        writePhoto(picked);
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
    }

    /** Runs the upload service the screen started, as the system would. */
    protected static void runUpload(final android.app.Activity activity) throws Exception {
        waitFor(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedService() != null);
        android.content.Intent upload = org.robolectric.Shadows.shadowOf(activity).getNextStartedService();
        Robolectric.buildService(com.cyrevel.wisdom.cloud.upload.UploadService.class, upload).create().startCommand(0, 1);
    }
}
