/*
 * Robolectric checks of the screen where a teacher marks written homework. Each test seeds the
 * stub server's taskRecords with submitted records (status 1) for task 3, opens the screen through
 * studentIntent(2, 0) and passes the homework. The assertions read the same JsonObjects the test
 * added, so they rely on the stub server updating stored records in place. The first test carries
 * a picture through the correcting screen by hand with receiveResult. The second checks that stars
 * chosen for one student are not carried over to the next.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubserver.StubServer;

public class TeacherCheckWrittenHomeworkActivityTest extends TeacherTestBase {

    @Test
    public void teacherMarksThePictureAndPassesTheWrittenHomework() throws Exception {
        // attachUrl is itself a JSON string holding an array, hence the double escaping; its one
        // image becomes the single picture row tapped below.
        JsonObject record = new JsonParser().parse("{\"id\":9,\"taskId\":3,\"userId\":\"1\",\"userName\":\"李小明\",\"recordStatus\":1,"
                + "\"attachUrl\":\"[{\\\"url\\\":\\\"http://res.example/img/banner1.png\\\",\\\"type\\\":\\\"image\\\"}]\"}").getAsJsonObject();
        StubServer.table("taskRecords").add(record);
        Intent intent = studentIntent(2, 0);
        assertEquals(TeacherCheckWrittenHomeworkActivity.class.getName(), intent.getComponent().getClassName());
        final TeacherCheckWrittenHomeworkActivity activity = Robolectric.buildActivity(TeacherCheckWrittenHomeworkActivity.class, intent).setup().get();
        final RecyclerView pictures = list(activity, R.id.recycler_view, 0);
        row(pictures, 0).performClick();
        Intent correct = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherCorrectWrittenHomeworkActivity.class.getName(), correct.getComponent().getClassName());
        assertTrue(correct.getBooleanExtra("ImageOperate", false));

        // the picture comes back marked, with a text remark
        AttachBean marked = correct.getParcelableExtra("AttachBean");
        marked.setUrl("http://res.example/marked.jpg");
        marked.setCorrectText("字写得很工整");
        // The reply has the same shape as the correcting screen's own: the edited AttachBean plus
        // the position it was sent.
        Intent result = new Intent().putExtra("AttachBean", marked).putExtra("position", correct.getIntExtra("position", -1));
        // receiveResult delivers the reply to the activity as if the started screen had finished
        // with RESULT_OK.
        Shadows.shadowOf(activity).receiveResult(correct, Activity.RESULT_OK, result);
        tap(own(activity, R.id.star5));
        own(activity, R.id.pass).performClick();
        waitFor(() -> activity.isFinishing());
        // Passing moves the status from 1 to 3, and the fifth star gives a score of 5. Both the
        // marked url and the remark must then appear in teacherCorrectInfo's attachUrl.
        assertEquals("3", record.get("recordStatus").getAsString());
        assertEquals("5", record.get("score").getAsString());
        String sent = record.getAsJsonObject("teacherCorrectInfo").get("attachUrl").toString();
        assertTrue(sent, sent.contains("http://res.example/marked.jpg") && sent.contains("字写得很工整"));
    }

    @Test
    public void theNextStudentIsNotGivenTheStarsOfTheStudentBefore() throws Exception {
        // Two submitted records for task 3 with an empty attachUrl, so that after the first pass
        // the screen moves on to the second student.
        for (String student : new String[]{"\"id\":9,\"userId\":\"1\",\"userName\":\"李小明\"", "\"id\":10,\"userId\":\"4\",\"userName\":\"张小红\""}) {
            StubServer.table("taskRecords").add(new JsonParser().parse("{" + student + ",\"taskId\":3,\"recordStatus\":1,\"attachUrl\":\"\"}"));
        }
        final TeacherCheckWrittenHomeworkActivity activity = loaded(Robolectric.buildActivity(TeacherCheckWrittenHomeworkActivity.class, studentIntent(2, 0)).setup().get());
        final String first = text(activity, R.id.title);
        tap(own(activity, R.id.star5));
        own(activity, R.id.pass).performClick();
        // A change of title marks the move to the next student; loaded then waits for that
        // student's detail.
        waitFor(() -> !first.equals(text(activity, R.id.title)));
        loaded(activity);
        // No star is tapped for the second student, so passing must send a score of 0 and not the
        // 5 left over from the first.
        own(activity, R.id.pass).performClick();
        waitFor(() -> activity.isFinishing());
        for (com.google.gson.JsonElement r : StubServer.table("taskRecords")) {
            JsonObject record = r.getAsJsonObject();
            if (record.get("taskId").getAsInt() == 3) {
                // Only task 3 records are checked. The record named by the first title must score
                // 5, and the other must score 0.
                assertEquals(first.equals(record.get("userName").getAsString()) ? "5" : "0", record.get("score").getAsString());
            }
        }
    }

    /** The screen once the detail of its current student has loaded. */
    private static TeacherCheckWrittenHomeworkActivity loaded(final TeacherCheckWrittenHomeworkActivity activity) throws Exception {
        // The empty view going away is taken as the sign that the detail has loaded; the activity
        // is returned so calls can chain.
        waitFor(() -> activity.findViewById(R.id.recycler_empty_view).getVisibility() != android.view.View.VISIBLE);
        return activity;
    }
}
