/*
 * Hosts a DoSortFragment, built from JSON, for a drag topic with two image options and a two-step
 * correct order, whose content holds only one picture. The test checks that the wrong-answer
 * result and the correct-answer view are shown.
 */
package com.cyrevel.wisdom.homework.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.google.gson.Gson;

import org.junit.Test;

public class DoSortFragmentTest extends StudentTestBase {

    @Test
    public void aCheckedOrderOfTwoPicturesShowsItsAnswerWhenTheTopicHoldsOnePicture() throws Exception {
        // The two options have ids 81 and 82, and dragCorrectAnswerList maps sources 1 and 2 to
        // them. contentList holds a single image even though the order covers two pictures.
        TopicBean topic = new Gson().fromJson("{\"id\":8,\"itemType\":\"drag\",\"title\":\"把图片拖到正确的顺序。\",\"optionState\":0,"
                + "\"optionList\":[{\"optionId\":\"81\",\"optionType\":\"image\",\"optionUrl\":\"http://res.example/files/t8a.png\"},"
                + "{\"optionId\":\"82\",\"optionType\":\"image\",\"optionUrl\":\"http://res.example/files/t8b.png\"}],"
                + "\"dragCorrectAnswerList\":[{\"source\":\"1\",\"target\":\"81\"},{\"source\":\"2\",\"target\":\"82\"}],"
                + "\"contentList\":[{\"type\":\"image\",\"url\":\"http://res.example/files/t8a.png\"}]}", TopicBean.class);
        // host attaches the fragment to an activity and returns that activity, which is used to
        // look up views.
        FragmentActivity screen = host(DoSortFragment.newInstance(topic, 3));
        // settle lets the fragment finish building its view before the checks.
        settle();
        assertEquals("回答错误", text(screen, R.id.answer_result));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.correct_answer_view).getVisibility());
    }
}
