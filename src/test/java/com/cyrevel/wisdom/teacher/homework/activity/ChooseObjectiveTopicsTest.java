/*
 * Tests of choosing objective topics on the post screen and of previewing the chosen ones. Each
 * test opens the objective post screen and checks the first student to reach a module list of at
 * least two modules. openModule taps a module row and returns the page shown last. preview taps
 * the chosen-topics count and builds the preview from the intent that tap started, since
 * Robolectric only records started activities.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;

import org.junit.Test;

public class ChooseObjectiveTopicsTest extends TeacherTestBase {

    /** Taps the module at row i of the list; the page of its topics. */
    private static View openModule(TeacherPostHomeWorkActivity activity, RecyclerView models, int i) {
        tap(row(models, i).findViewById(R.id.item_view));
        return shownPage(activity);
    }

    /** Taps the count of the chosen topics; the preview that it opens. */
    private static ObjectiveHomeworkPreviewActivity preview(TeacherPostHomeWorkActivity activity) {
        tap(activity.findViewById(R.id.selected_topic_number_view));
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(ObjectiveHomeworkPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void teacherSeesEachKindOfTopicOfTheModules() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("objective");
        final RecyclerView models = modulesForTheFirstStudent(activity, 1);
        tap(row(models, 0).findViewById(R.id.item_view));
        // The first module must list more than 8 topics. Rows 3, 5, 7 and 8 below each render a
        // different kind of topic.
        RecyclerView topics = list(activity, R.id.topic_recycler_view, 8);
        assertEquals("4. 秋天的雨，有一盒五颜六色的（  ）。", text(row(topics, 3), R.id.topic_title_text));
        ListView left = row(topics, 5).findViewById(R.id.topic_match_left_list_view);
        assertEquals("缤纷", text(left.getChildAt(0), R.id.objective_option_text));
        assertEquals("花", text(row(topics, 7), R.id.topic_class2));
        assertEquals("9. 看拼音写词语：yán liào", text(row(topics, 8), R.id.topic_title_text));

        // The back arrow returns to the modules, so the second module can be opened.
        tap(activity.findViewById(R.id.back_arrow));
        topics = openModule(activity, models, 1).findViewById(R.id.topic_recycler_view);
        // The second module's first topic renders two input fields, and its second row reports 2
        // sub-questions.
        assertEquals(2, ((ViewGroup) row(topics, 0).findViewById(R.id.edit_text_container)).getChildCount());
        assertEquals("共2小题", text(row(topics, 1), R.id.sub_number));
    }

    @Test
    public void chosenTopicsArePreviewedByModule() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("objective");
        final RecyclerView models = modulesForTheFirstStudent(activity, 1);
        // Both modules have all their topics checked and submitted, so the preview lists two
        // module names.
        for (int i = 0; i < 2; i++) {
            View topics = openModule(activity, models, i);
            tap(topics.findViewById(R.id.all_topic_check_state));
            tap(topics.findViewById(R.id.submit_button));
        }
        ObjectiveHomeworkPreviewActivity preview = preview(activity);
        RecyclerView modules = preview.findViewById(R.id.homework_detail_list_recyclerview);
        assertEquals("教材精练", text(row(modules, 0), R.id.module_name_text));
        assertEquals("拓展拔高", text(row(modules, 1), R.id.module_name_text));
        tap(row(modules, 1).findViewById(R.id.homework_detail_item_view));
        assertEquals(com.cyrevel.wisdom.student.activity.DoHomeWorkActivity.class.getName(), nextScreen(preview));
        // Tapping the second module opens the do-homework screen, whose presenter's static topic
        // model then holds that module's 2 topics.
        assertEquals(2, com.cyrevel.wisdom.presenter.DoTopicListPresenter.getTopicModelBean().getItemlist().size());
    }

    @Test
    public void backFromTheTopicsKeepsTheEarlierChoiceAndOneModuleOpensAtOnce() throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("objective");
        final RecyclerView models = modulesForTheFirstStudent(activity, 1);
        // Module 0 is taken whole first. Unticking its first topic on reopening drops the page's
        // count to 8, so the module has 9.
        chooseAllTopicsOfTheFirstModule(activity, models);
        View topics = openModule(activity, models, 0);
        tap(row((RecyclerView) topics.findViewById(R.id.topic_recycler_view), 0).findViewById(R.id.topic_check_state));
        assertEquals("已选8题", text(topics, R.id.select_number_text));
        tap(topics.findViewById(R.id.back_arrow));
        // Leaving with the back arrow instead of submit must keep the earlier choice of 9, not the
        // page's 8.
        assertEquals("已选9题(点击预览)", text(activity.getWindow().getDecorView(), R.id.selected_topic_number));

        ObjectiveHomeworkPreviewActivity preview = preview(activity);
        // With one module chosen, the preview opens the do-homework screen without a module tap,
        // carrying all 9 topics.
        assertEquals(com.cyrevel.wisdom.student.activity.DoHomeWorkActivity.class.getName(), nextScreen(preview));
        assertEquals(9, com.cyrevel.wisdom.presenter.DoTopicListPresenter.getTopicModelBean().getItemlist().size());
    }
}
