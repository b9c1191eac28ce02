/*
 * Checks that the micro class list shows only the products marked fine (one row) and that clicking
 * that row starts the micro video course screen for the listed product.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

public class MicroClassListActivityTest extends BooksTestBase {

    @Test
    public void theFineMicroClassesAreListedAndOpen() throws Exception {
        logIn("student01");
        MicroClassListActivity activity = open(MicroClassListActivity.class, null);
        final RecyclerView list = activity.findViewById(R.id.resource_recycler_view);
        // only 《秋天的雨》微课 is marked fine
        waitFor(() -> count(list) == 1);
        clickRow(list, 0);
        // The started intent must target the course screen and carry the clicked product's
        // ResourceBean.
        Intent next = awaitStarted();
        assertEquals(TeacherCourseMircoVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("《秋天的雨》微课", ((ResourceBean) next.getParcelableExtra("ResourceBean")).getProductName());
    }
}
