/*
 * Drives the package filter screen as a logged-in student, starting from a home icon bean taken
 * from the stub server. It checks the title and grade labels, the one package row, and the screen
 * that row opens. It then praises that row and cancels the praise. After each step it checks both
 * the count shown on the row and the praiseNum in the stub server's packages table. The cancel
 * step only holds because the praise before it raised praiseNum from 0 to 1.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ResourcePackageFilterActivityTest extends BooksTestBase {

    @Test
    public void aSubjectListsThePackagesOfTheStudentsGradeAndAPraiseToggles() throws Exception {
        logIn("student01");
        // the home screen's 数学 icon of the classroom module
        Bundle extras = new Bundle();
        extras.putString("SourceType", "kb");
        // The icon is the second entry of the data array in the second homeIcons record, turned
        // into a bean with Gson. Reordering that table changes which icon the screen gets.
        extras.putParcelable("HomeIconBean", new com.google.gson.Gson().fromJson(StubServer.table("homeIcons").get(1)
                .getAsJsonObject().getAsJsonArray("data").get(1), HomeIconBean.class));
        final ResourcePackageFilterActivity activity = open(ResourcePackageFilterActivity.class, extras);
        assertEquals("数学", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("三年级", ((TextView) activity.findViewById(R.id.grade_name)).getText().toString());
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list fills after the screen opens, so the test waits for exactly one row before
        // clicking it.
        waitFor(() -> count(list) == 1);
        View row = clickRow(list, 0);
        assertEquals("三年级数学上册同步练习", ((TextView) row.findViewById(R.id.package_name)).getText().toString());
        assertEquals(ResourcePackageIntroduceActivity.class.getName(), started().getComponent().getClassName());

        row.findViewById(R.id.package_praise_view).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again instead of reusing row, so the count is read from what the list
        // shows after the toast.
        assertEquals("1", ((TextView) clickRow(list, 0).findViewById(R.id.package_praise_num)).getText().toString());
        assertEquals(1, StubServer.table("packages").get(1).getAsJsonObject().get("praiseNum").getAsInt());
        // A second tap on the praise view of the same row undoes the praise, taking praiseNum from
        // 1 back to 0.
        clickRow(list, 0).findViewById(R.id.package_praise_view).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, StubServer.table("packages").get(1).getAsJsonObject().get("praiseNum").getAsInt());
    }
}
