/*
 * Takes a student from a wrongly answered objective topic into the error report screen. A
 * handed-in record is seeded in which only topic 8 is wrong, and the student logs in. The test
 * opens the task detail, then the homework screen it starts, and filters to wrong topics to check
 * the analysis. From that page it opens the report screen. Submitting there is tried with no type
 * and then with no text, and each attempt is checked by its toast. A full submit follows, and the
 * saved correction is read back from the server's table.
 */
package com.cyrevel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.cyrevel.wisdom.student.activity.DoHomeWorkActivity;
import com.cyrevel.wisdom.student.activity.HomeWorkDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ObjectiveErrorCorrectActivityTest extends StudentTestBase {

    @Test
    public void aWrongTopicShowsItsAnalysisAndTheStudentReportsAnErrorInIt() throws Exception {
        // student01 has handed in the objective homework, the classify topic (8) marked wrong
        JsonArray items = new JsonArray();
        // Nine topics get ids "1" to "9", and only id 8 gets correctRate 0, so the wrong-topic
        // filter leaves one topic and the position reads "1/1".
        for (int id = 1; id <= 9; id++) {
            items.add(new JsonParser().parse("{\"id\":\"" + id + "\",\"answer\":\"\",\"correctRate\":" + (id == 8 ? 0 : 1) + "}"));
        }
        // The record belongs to task 1 and user "1" and is stored before log-in, so the detail
        // screen finds it when it loads.
        JsonObject rec = new JsonParser().parse("{\"id\":13001,\"taskId\":1,\"userId\":\"1\",\"userName\":\"李小明\",\"recordStatus\":3}").getAsJsonObject();
        rec.add("items", items);
        StubServer.table("taskRecords").add(rec);
        logIn("student01");
        final HomeWorkDetailActivity detail = openTask(HomeWorkDetailActivity.class, 1);
        // The detail screen starts the homework screen on its own once loaded. nextScreen only
        // peeks at it, and getNextStartedActivity then takes it off the list.
        waitFor(() -> nextScreen(detail) != null);
        final DoHomeWorkActivity look = open(shadowOf(detail).getNextStartedActivity());
        final ViewPager pager = look.findViewById(R.id.do_homework_viewPager);
        waitFor(() -> pager.getAdapter() != null);
        look.findViewById(R.id.check_wrong_button).performClick();
        settle();
        assertEquals("1/1", ((TextView) look.findViewById(R.id.topic_position)).getText().toString());
        settle();
        // The adapter's current fragment is the page of the single wrong topic.
        View page = ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
        assertNotNull(findText(page, "苹果是水果，菊花是花。"));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_view_analyse)).getAdapter().getItemCount());

        page.findViewById(R.id.error_correct).performClick();
        // The report screen is opened with the intent the page built, which carries the topic id
        // "8".
        Intent next = shadowOf(look).getNextStartedActivity();
        assertEquals("8", next.getStringExtra("ExerciseId"));
        final ObjectiveErrorCorrectActivity correct = Robolectric.buildActivity(ObjectiveErrorCorrectActivity.class, next).setup().get();
        final RecyclerView types = correct.findViewById(R.id.error_type_recycler_view);
        // Waits until all four error-type rows are bound, so the later click finds its row.
        waitFor(() -> types.getChildCount() == 4);
        correct.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals("请选择错误类型", ShadowToast.getTextOfLatestToast());
        ((View) findText(types, "答案有误").getParent()).performClick();
        settle();
        correct.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals("请填写错误说明", ShadowToast.getTextOfLatestToast());
        ((EditText) correct.findViewById(R.id.error_content)).setText("菊花也能泡茶");
        correct.findViewById(R.id.submit_button).performClick();
        // A valid submit closes the screen once the server has answered, and only then is the
        // saved record read.
        waitFor(correct::isFinishing);
        JsonObject saved = StubServer.table("corrections").get(0).getAsJsonObject();
        assertEquals("8", saved.get("exerciseId").getAsString());
        assertEquals("2", saved.get("typeId").getAsString());
        assertEquals("菊花也能泡茶", saved.get("content").getAsString());
    }
}
