/*
 * Checks that a long press on the audio attachment of student02's finished oral homework (task 2)
 * opens a popup. The popup's copy entry then stores the recording's url in the object that
 * getClickBoard returns.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A long press on an attachment offers to copy it; the copy can be pasted into a post later. */
public class CopyAttachmentTest extends StudentTestBase {

    @Test
    public void studentCopiesTheRecordingOfHisFinishedReading() throws Exception {
        logIn("student02");
        final StudentDoOralHomeworkActivity activity = openTask(StudentDoOralHomeworkActivity.class, 2);
        // The attachment view exists only after the task loads, so the test waits for it to be
        // present and shown before the long press.
        waitFor(() -> activity.findViewById(R.id.attachment_audio) != null && activity.findViewById(R.id.attachment_audio).isShown());
        activity.findViewById(R.id.attachment_audio).performLongClick();
        // The popup is fetched from the application's shadow as the latest popup window, and its
        // copy item is found by its text.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(menu.getContentView(), "复制").performClick();
        assertEquals("http://res.example/files/r1.mp3", WisDomApplication.getInstance().getClickBoard().getUrl());
    }
}
