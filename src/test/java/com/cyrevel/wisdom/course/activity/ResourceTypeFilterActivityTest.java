/*
 * Opens the type filter screen as a student with an inline sound-type home icon. It checks the
 * title and the student's grade, then waits for both lists to load: three subjects and one
 * resource. Tapping the resource must start the sound book screen with the resource whose id is 5.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

public class ResourceTypeFilterActivityTest extends BooksTestBase {

    @Test
    public void aTypeIconListsTheFirstSubjectsResourcesOfTheGradeAndOpensOne() throws Exception {
        logIn("student01");
        // the home screen hands any icon of an unlisted type to this screen
        Bundle extras = new Bundle();
        // The icon JSON carries only tcode, title and modeType, which are enough for this screen.
        extras.putParcelable("HomeIconBean", new com.google.gson.Gson().fromJson(
                "{\"tcode\":\"sound\",\"title\":\"有声读物\",\"modeType\":\"top\"}", HomeIconBean.class));
        ResourceTypeFilterActivity activity = open(ResourceTypeFilterActivity.class, extras);
        assertEquals("有声读物", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("三年级", ((TextView) activity.findViewById(R.id.grade_name)).getText().toString());
        final RecyclerView disciplines = activity.findViewById(R.id.discipline_recycler_view);
        final RecyclerView list = activity.findViewById(R.id.resource_recycler_view);
        // Both lists load on their own, so one wait covers three subject rows and the single
        // resource of the first subject.
        waitFor(() -> count(disciplines) == 3 && count(list) == 1);
        assertEquals("《秋天的雨》朗读", ((TextView) clickRow(list, 0).findViewById(R.id.resource_name_text)).getText().toString());
        Intent next = awaitStarted();
        assertEquals(TeacherCourseSoundBookActivity.class.getName(), next.getComponent().getClassName());
        // The started screen gets the tapped resource as a ResourceBean extra, checked by its id.
        assertEquals(5, ((ResourceBean) next.getParcelableExtra("ResourceBean")).getId());
    }
}
