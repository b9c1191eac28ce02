/*
 * Robolectric checks of TeacherPostHomeWorkActivity, which posts homework of each type: written,
 * objective, evaluation and oral, and posts an objective task again from its detail screen. Each
 * test opens the post screen, picks students, modules and topics through the base-class helpers,
 * and taps post. Once the activity finishes, it reads the new entry at the old size of the stub
 * server's tasks table. The oral tests reword a topic in OralObjectiveHomeworkPreviewActivity and
 * check that the new text holds both in the preview and in the task detail the stub server serves
 * over HTTP. The last test checks that checked students stay checked after another subject is
 * chosen in the popup.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubserver.StubServer;

public class TeacherPostHomeWorkActivityTest extends TeacherTestBase {

    @Test
    public void writtenHomeworkIsPostedToTheChosenStudents() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("written");
        // Checking row 0 chooses both students, 1 and 4, as the studentIds assertion below
        // requires.
        checkStudent(activity, 0);
        ((EditText) activity.findViewById(R.id.enter_title_edit_text)).setText("背诵古诗");
        ((EditText) activity.findViewById(R.id.enter_content_edit_text)).setText("背诵《山行》");
        activity.findViewById(R.id.end_date).performClick();
        // The screen shows the date zero-padded as 2027-01-05, while the posted finishDate is
        // unpadded as 2027-1-5.
        pickDate(2027, 1, 5);
        assertEquals("2027-01-05", ((TextView) activity.findViewById(R.id.end_date)).getText().toString());
        // The size taken just before posting is the index of the new task, so get(before) reads
        // exactly what this post added.
        int before = StubServer.table("tasks").size();
        activity.findViewById(R.id.post_homework_button).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(before + 1, StubServer.table("tasks").size());
        JsonObject task = StubServer.table("tasks").get(before).getAsJsonObject();
        assertEquals("背诵古诗", task.get("title").getAsString());
        assertEquals("written", task.get("taskType").getAsString());
        assertEquals("2027-1-5", task.get("finishDate").getAsString());
        assertEquals("[\"1\",\"4\"]", task.get("studentIds").toString());
    }

    @Test
    public void objectiveHomeworkIsPostedWithTheChosenTopics() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("objective");
        final RecyclerView models = modulesForTheFirstStudent(activity, 0);
        assertEquals("教材精练", text(row(models, 0), R.id.topic_contents_name));
        tap(row(models, 0).findViewById(R.id.item_view));
        // The all-topics check takes every topic of the module; stripping non-digits from the
        // count text leaves 9.
        tap(activity.findViewById(R.id.all_topic_check_state));
        assertEquals("9", text(activity.getWindow().getDecorView(), R.id.select_number_text).replaceAll("\\D", ""));
        // Submit confirms the chosen topics; only go_to_post then posts the task.
        tap(activity.findViewById(R.id.submit_button));
        int before = StubServer.table("tasks").size();
        tap(activity.findViewById(R.id.go_to_post));
        waitFor(() -> activity.isFinishing());
        JsonObject task = StubServer.table("tasks").get(before).getAsJsonObject();
        assertEquals("objective", task.get("taskType").getAsString());
        // The nine chosen ids go into the first item, and the task takes the module's name as its
        // modelName.
        assertEquals(9, task.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("itemIds").size());
        assertEquals("教材精练", task.get("modelName").getAsString());
    }

    @Test
    public void evaluationHomeworkOffersTheChineseClassAndIsPostedWithItsTopics() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("evaluation");
        RecyclerView subjects = subjectsInThePopup(activity);
        // Only one subject is offered for evaluation, 三年级语文, which is why the posted
        // disciplineCode is Chinese.
        assertEquals(1, subjects.getAdapter().getItemCount());
        assertEquals("三年级语文", text(row(subjects, 0), R.id.homework_condition_adapter_text));
        final RecyclerView models = modulesForTheFirstStudent(activity, 0);
        assertEquals("口语评测", text(row(models, 0), R.id.topic_contents_name));
        chooseAllTopicsOfTheFirstModule(activity, models);
        int before = StubServer.table("tasks").size();
        tap(activity.findViewById(R.id.go_to_post));
        waitFor(() -> activity.isFinishing());
        JsonObject task = StubServer.table("tasks").get(before).getAsJsonObject();
        assertEquals("evaluation", task.get("taskType").getAsString());
        assertEquals("Chinese", task.get("disciplineCode").getAsString());
        // The evaluation module's three topics are all chosen.
        assertEquals(3, task.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("itemIds").size());
    }

    @Test
    public void objectiveHomeworkIsPostedAgainWithItsTopics() throws Exception {
        final TeacherCheckTaskDetailActivity detail = Robolectric.buildActivity(TeacherCheckTaskDetailActivity.class, detailIntentOfRow(4)).setup().get();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        tap(detail.findViewById(R.id.post_again_button));
        // The intent is taken only once nextScreen names the post screen, so an earlier recorded
        // intent is not mistaken for it.
        waitFor(() -> TeacherPostHomeWorkActivity.class.getName().equals(nextScreen(detail)));
        Intent again = Shadows.shadowOf(detail).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("IsPostAgain", false));
        final TeacherPostHomeWorkActivity activity = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class, again).setup().get();
        final RecyclerView students = activity.findViewById(R.id.student_recycler_view);
        // More than one row means the student list has loaded.
        waitFor(() -> students.getAdapter().getItemCount() > 1);
        // Posting again carries task 4's nine topics over without choosing them.
        assertEquals("已选9题", ((TextView) activity.findViewById(R.id.chosen_topic)).getText().toString());
        modulesForTheFirstStudent(activity, 0);
        int before = StubServer.table("tasks").size();
        tap(activity.findViewById(R.id.go_to_post));
        waitFor(() -> activity.isFinishing());
        JsonObject task = StubServer.table("tasks").get(before).getAsJsonObject();
        // The title joins the lesson name and the module name with a space.
        assertEquals("秋天的雨 教材精练", task.get("title").getAsString());
        assertEquals(9, task.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("itemIds").size());
    }

    @Test
    public void oralHomeworkWithTopicsIsPosted() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("oral");
        tap(activity.findViewById(R.id.tab2_text));
        final RecyclerView models = modulesForTheFirstStudent(activity, 0);
        assertEquals("口头作业", text(row(models, 0), R.id.topic_contents_name));
        tap(row(models, 0).findViewById(R.id.item_view));
        final RecyclerView topics = list(activity, R.id.topic_recycler_view, 1);
        assertEquals("1. 朗读课文第一段", text(row(topics, 0), R.id.topic_title_text));
        // Only row 1's topic is checked, so the first posted item is 背诵第二段 and not row 0's
        // 朗读课文第一段.
        tap(row(topics, 1).findViewById(R.id.topic_check_state));
        tap(activity.findViewById(R.id.submit_button));
        int before = StubServer.table("tasks").size();
        tap(activity.findViewById(R.id.go_to_post));
        waitFor(() -> activity.isFinishing());
        JsonObject task = StubServer.table("tasks").get(before).getAsJsonObject();
        assertEquals("oralObject", task.get("taskType").getAsString());
        JsonObject item = task.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("itemIds").get(0).getAsJsonObject();
        assertEquals("背诵第二段", item.get("topic").getAsString());
        assertEquals("不看书背出来", item.get("content").getAsString());
    }

    @Test
    public void oralTopicRewordedBeforePostingIsWhatTheTaskGives() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("oral");
        final OralObjectiveHomeworkPreviewActivity edit = previewWithTheFirstTopicReworded(activity, "读出秋雨的颜色");
        // Leaving the preview sets its result, which is then handed to the post screen by hand.
        tap(edit.findViewById(R.id.back_arrow));
        Shadows.shadowOf(activity).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());

        int before = StubServer.table("tasks").size();
        tap(activity.findViewById(R.id.go_to_post));
        waitFor(() -> activity.isFinishing());
        // The new task's id is used to fetch its detail from the stub server over HTTP on
        // 127.0.0.1.
        String taskId = StubServer.table("tasks").get(before).getAsJsonObject().get("id").getAsString();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StubServer.getPort()
                + "/hyun/homework/getTaskDetail?taskId=" + taskId).openConnection();
        JsonObject detail = new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        String content = null;
        // Topic 50 is expected to be the reworded one, so its content must be the new text.
        for (com.google.gson.JsonElement t : detail.getAsJsonObject("data").getAsJsonArray("oralModelList")) {
            if (t.getAsJsonObject().get("id").getAsInt() == 50) {
                content = t.getAsJsonObject().get("content").getAsString();
            }
        }
        assertEquals("读出秋雨的颜色", content);
    }

    @Test
    public void aRewordedOralTopicKeepsItsPlace() throws Exception {
        OralObjectiveHomeworkPreviewActivity edit = previewWithTheFirstTopicReworded(openPostScreen("oral"), "读出秋雨的颜色");
        // Row 0 still holds the reworded topic after saving, so rewording did not move it.
        assertEquals("读出秋雨的颜色", text(row((RecyclerView) edit.findViewById(R.id.recycler_view), 0), R.id.content_text));
    }

    /** Takes all topics of the first oral module and rewords the first in their preview; the preview once saved. */
    private static OralObjectiveHomeworkPreviewActivity previewWithTheFirstTopicReworded(TeacherPostHomeWorkActivity activity, String content) throws Exception {
        tap(activity.findViewById(R.id.tab2_text));
        chooseAllTopicsOfTheFirstModule(activity, modulesForTheFirstStudent(activity, 0));
        // Tapping the selected-topic count opens the preview, which is built from the recorded
        // intent.
        tap(activity.findViewById(R.id.selected_topic_number_view));
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        final OralObjectiveHomeworkPreviewActivity edit = Robolectric.buildActivity(OralObjectiveHomeworkPreviewActivity.class, preview).setup().get();
        // Tapping row 0 targets the first topic for the edit box.
        tap(row((RecyclerView) edit.findViewById(R.id.recycler_view), 0));
        ((EditText) edit.findViewById(R.id.edit_content)).setText(content);
        tap(edit.findViewById(R.id.save_button));
        // The preview is returned after saving; the callers read its rows or deliver its result.
        return edit;
    }

    @Test
    public void studentsCheckedForAPracticeStayCheckedWhenAnotherSubjectIsChosen() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("objective");
        checkStudent(activity, 0);
        // Row 1 of the popup is 三年级数学, as the subject label asserted below shows.
        tap(row(subjectsInThePopup(activity), 1).findViewById(R.id.homework_condition_adapter_text));
        final okhttp3.Dispatcher http = com.cyrevel.http.OkHttp3Utils.getClient().dispatcher();
        // The test waits until OkHttp has no call running or queued, so the subject change's
        // requests have all finished.
        waitFor(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        frames();
        assertEquals("三年级数学", text(activity, R.id.grade_and_subject));
        RecyclerView students = activity.findViewById(R.id.student_recycler_view);
        // The list is given a 480 by 4000 size so that its first child exists and can be read.
        layOut(students, 480, 4000);
        // The class row's button offering 取消全选 means the students checked earlier are still all
        // checked.
        assertEquals("取消全选", text(students.getChildAt(0), R.id.class_student_button));
    }

    /** Opens the grade and subject popup; its list. */
    private static RecyclerView subjectsInThePopup(TeacherPostHomeWorkActivity activity) {
        // Tapping the grade and subject label opens a popup, and the subject list is read from the
        // latest popup window.
        tap(activity.findViewById(R.id.grade_and_subject));
        return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.discipline_recycler_view);
    }
}
