/*
 * Exercises the resource search screen as a student, opened with two hot words. It checks the
 * hint, then searches for a word with three matches and opens the first. The word must be stored
 * as the last entry in the local search history. A second search finds nothing; tapping the empty
 * prompt must send that word to the stub server's hotWords table.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HotWordBean;
import com.cyrevel.wisdom.bean.SearchRecordBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class ResourceSearchActivityTest extends BooksTestBase {

    @Test
    public void aTypedWordFindsTheProductsThatNameItAndOpensOne() throws Exception {
        logIn("student01");
        ArrayList<HotWordBean> hotWords = new ArrayList<>();
        // The hot words are the first two hotWords records, read before the later step appends a
        // new one.
        hotWords.add(record("hotWords", 0, HotWordBean.class));
        hotWords.add(record("hotWords", 1, HotWordBean.class));
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("HotWordList", hotWords);
        // The hint is picked from the supplied hot words using RandomNumber. Changing this number
        // or the order of the hotWords table changes the expected hint.
        extras.putInt("RandomNumber", 1);
        final ResourceSearchActivity activity = open(ResourceSearchActivity.class, extras);
        EditText edit = activity.findViewById(R.id.search_view_edit);
        assertEquals("乘法", edit.getHint().toString());

        edit.setText("秋天");
        // Only an ACTION_DOWN Enter is sent; the screen starts the search on that single event.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) > 0);
        // 《秋天的雨》微课, 《秋天的雨》朗读 and 秋天主题实践活动
        assertEquals(3, count(list));
        TextView name = clickRow(list, 0).findViewById(R.id.resource_name_text);
        assertEquals("《秋天的雨》微课", name.getText().toString());
        assertEquals(TeacherCourseMircoVideoActivity.class.getName(), started().getComponent().getClassName());
        // the word is kept in the search history
        List<SearchRecordBean> history = WisDomApplication.getInstance().getDbUtils().findAll(SearchRecordBean.class);
        assertEquals("秋天", history.get(history.size() - 1).getSearchWord());

        // a word that finds nothing: the prompt, whose tap sends the word
        edit.setText("恐龙");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final TextView prompt = activity.findViewById(R.id.empty_description);
        // Only the start of the prompt is compared, and it must also be shown, not just set.
        waitFor(() -> prompt.isShown() && prompt.getText().toString().startsWith("没有找到您所搜索的内容"));
        tap(prompt);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sending the word appends it as the last record of the stub server's hotWords table.
        assertEquals("恐龙", StubServer.table("hotWords").get(StubServer.table("hotWords").size() - 1).getAsJsonObject().get("searchWord").getAsString());
    }
}
