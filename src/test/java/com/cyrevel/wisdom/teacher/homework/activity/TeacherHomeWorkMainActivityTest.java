package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

public class TeacherHomeWorkMainActivityTest extends TeacherTestBase {

    @Test
    public void lastSevenDaysListsOnlyTheTasksPostedSince() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < 5; i++) {
            long age = i == 2 ? 86400000L : 40 * 86400000L;
            StubServer.table("tasks").get(i).getAsJsonObject().addProperty("createTime", f.format(new Date(System.currentTimeMillis() - age)));
        }
        TeacherHomeWorkMainActivity activity = Robolectric.buildActivity(TeacherHomeWorkMainActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.tasklist_recyclerview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        tap(activity.findViewById(R.id.select_date));
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.getLatestPopupWindow() != null);
        ((ListView) app.getLatestPopupWindow().getContentView().findViewById(R.id.remark_list)).performItemClick(null, 1, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("抄写生字", text(row(list, 0), R.id.task_name));
        assertEquals("近7天", text(activity.getWindow().getDecorView(), R.id.select_date));
    }
}
