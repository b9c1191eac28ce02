package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BrowseHistoryActivityTest extends PoemMineTestBase {

    @Test
    public void aToolOpenedEarlierIsInTheHistory() throws Exception {
        logIn("student01");
        Robolectric.buildActivity(BrowseHistoryActivity.class).setup();
        assertEquals("暂无历史浏览记录", ShadowToast.getTextOfLatestToast());

        LittleToolsActivity tools = Robolectric.buildActivity(LittleToolsActivity.class).setup().get();
        final RecyclerView toolList = (RecyclerView) tools.findViewById(R.id.recycler_view);
        waitFor(() -> toolList.getAdapter().getItemCount() == 4);
        row(toolList, 3).findViewById(R.id.resource_name).performClick();

        BrowseHistoryActivity history = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("口算计时器", ((TextView) row(list, 0).findViewById(R.id.resource_name_text)).getText().toString());
    }
}
