/*
 * Checks the little tools list. Rows arrive grouped by subject, with a header row before each
 * subject's tools. Tapping a tool opens the web view screen with the tool's ResourceBean and its
 * page link.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LittleToolsActivityTest extends PoemMineTestBase {

    /**
     * Reads the text of one view inside the row at the given adapter position.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void toolsAreGroupedBySubjectAndOpenTheirPage() throws Exception {
        logIn("student01");
        LittleToolsActivity activity = Robolectric.buildActivity(LittleToolsActivity.class).setup().get();
        final RecyclerView tools = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Four rows are expected: two subject headers, each followed by one tool.
        waitFor(() -> tools.getAdapter().getItemCount() == 4);
        assertEquals("语文", text(tools, 0, R.id.package_name));
        assertEquals("汉字笔顺", text(tools, 1, R.id.resource_name));
        assertEquals("数学", text(tools, 2, R.id.package_name));
        assertEquals("口算计时器", text(tools, 3, R.id.resource_name));

        // The click goes to the name view inside the row, not to the row itself.
        row(tools, 3).findViewById(R.id.resource_name).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The link is read from the ResourceBean extra that the list handed on.
        assertEquals("http://www.share-portal.example/tools/kousuan.html",
                ((ResourceBean) page.getParcelableExtra("ResourceBean")).getLinkUrl());
    }
}
