package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

public class StudentCourseCatalogActivityTest extends BooksTestBase {

    /** The name on the list's row at the position, after a click on the row's package. */
    static String openRow(RecyclerView list, int position) {
        android.view.View row = clickRow(list, position);
        row.findViewById(R.id.resource_package_view).performClick();
        return ((TextView) row.findViewById(R.id.resource_package_name)).getText().toString();
    }

    @Test
    public void aSubjectListsThePackagesOfTheStudentsGradeInBothTabs() throws Exception {
        logIn("student01");
        StudentCourseCatalogActivity activity = open(StudentCourseCatalogActivity.class, null);
        // no grade chosen yet: the student's own grade
        assertEquals("三年级", ((TextView) activity.findViewById(R.id.grade_choose)).getText().toString());
        tap(activity.findViewById(R.id.chinese_image));
        final RecyclerView list = activity.findViewById(R.id.resource_list_recycler_view);
        waitFor(() -> count(list) == 1);
        assertEquals("语文", ((TextView) activity.findViewById(R.id.discipline_name)).getText().toString());
        assertEquals("三年级语文同步课堂", openRow(list, 0));
        Intent next = awaitStarted();
        assertEquals(ResourcePackageIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12000, ((ResourcePackageBean) next.getParcelableExtra("ResourcePackageBean")).getId());

        tap(activity.findViewById(R.id.course_extras));
        waitFor(() -> count(list) == 1 && "三年级语文课外阅读".equals(openRow(list, 0)));
    }

    @Test
    public void theToolsListOpensATool() throws Exception {
        logIn("student01");
        StudentCourseCatalogActivity activity = open(StudentCourseCatalogActivity.class, null);
        tap(activity.findViewById(R.id.tools_button));
        final RecyclerView list = activity.findViewById(R.id.resource_list_recycler_view);
        waitFor(() -> count(list) == 1);
        assertEquals("汉字笔顺小工具", openRow(list, 0));
        assertEquals(12002, ((ResourcePackageBean) awaitStarted().getParcelableExtra("ResourcePackageBean")).getId());
    }
}
