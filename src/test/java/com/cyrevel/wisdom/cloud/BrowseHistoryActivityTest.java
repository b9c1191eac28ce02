/*
 * Checks the browse history. With nothing opened, the screen only shows a toast. After two
 * products are opened from the micro class list, the history lists both with the latest first, and
 * tapping a row reopens that resource in its own screen.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.course.activity.MicroClassListActivity;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BrowseHistoryActivityTest extends BooksTestBase {

    @Test
    public void theResourcesOpenedLastAreListedAndReopen() throws Exception {
        logIn("student01");
        BrowseHistoryActivity empty = open(BrowseHistoryActivity.class, null);
        assertEquals("暂无历史浏览记录", ShadowToast.getTextOfLatestToast());
        // The empty screen is finished so it is not confused with the one opened later.
        empty.finish();

        MicroClassListActivity from = open(MicroClassListActivity.class, null);
        // Products 0 and 4 are opened in that order, so product 4 is expected on top.
        ProductOperationUtils.openProductResource(from, record("products", 0, ResourceBean.class), false, false);
        ProductOperationUtils.openProductResource(from, record("products", 4, ResourceBean.class), false, false);
        // started() is polled until it returns null, which drains every screen the two opens
        // started. After that, awaitStarted sees only the intent from the history tap.
        while (started() != null) {
            // the screens those opened are not part of the job
        }

        BrowseHistoryActivity activity = open(BrowseHistoryActivity.class, null);
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 2);
        // the one opened last comes first
        assertEquals("《秋天的雨》朗读", ((TextView) clickRow(list, 0).findViewById(R.id.resource_name_text)).getText().toString());
        // The resource in the top row reopens in the sound book screen.
        assertEquals(TeacherCourseSoundBookActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
