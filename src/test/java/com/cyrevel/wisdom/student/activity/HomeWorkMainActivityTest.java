package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

public class HomeWorkMainActivityTest extends StudentTestBase {

    @Test
    public void theStudentFiltersTheLastSevenDaysAndOpensTheTaskLeft() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < 5; i++) {
            long age = i == 2 ? 86400000L : 40 * 86400000L;
            StubServer.table("tasks").get(i).getAsJsonObject().addProperty("createTime", f.format(new Date(System.currentTimeMillis() - age)));
        }
        logIn("student01");
        HomeWorkMainActivity activity = Robolectric.buildActivity(HomeWorkMainActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.tasklist_recyclerview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        activity.findViewById(R.id.select_date).performClick();
        settle();
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.remark_list);
        choices.performItemClick(null, 1, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();
        assertEquals("近7天", ((TextView) activity.findViewById(R.id.select_date)).getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals("抄写生字", ((TextView) list.getChildAt(0).findViewById(R.id.task_name)).getText().toString());
        list.getChildAt(0).performClick();
        settle();
        assertEquals(StudentDoWrittenHomeworkActivity.class.getName(), nextScreen(activity));
    }
}
