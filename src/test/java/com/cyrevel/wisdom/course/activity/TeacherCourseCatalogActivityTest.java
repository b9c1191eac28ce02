package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TeacherCourseCatalogActivityTest extends BooksTestBase {

    @Test
    public void aChosenGradeListsItsPackagesOfTheSubject() throws Exception {
        logIn("teacher01");
        TeacherCourseCatalogActivity activity = open(TeacherCourseCatalogActivity.class, null);
        TextView grade = activity.findViewById(R.id.grade_choose);
        assertEquals("一年级", grade.getText().toString());
        tap(grade);
        // row 0 is the popup's title
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.remark_list)).performItemClick(null, 3, 0);
        assertEquals("三年级", grade.getText().toString());

        tap(activity.findViewById(R.id.chinese_view));
        final RecyclerView list = activity.findViewById(R.id.resource_list_recycler_view);
        waitFor(() -> count(list) == 1);
        assertEquals("三年级语文同步课堂", StudentCourseCatalogActivityTest.openRow(list, 0));
        assertEquals(12000, ((ResourcePackageBean) awaitStarted().getParcelableExtra("ResourcePackageBean")).getId());

        // the chosen grade stays for the next visit
        activity = open(TeacherCourseCatalogActivity.class, null);
        assertEquals("三年级", ((TextView) activity.findViewById(R.id.grade_choose)).getText().toString());
    }

    @Test
    public void theToolsListOpensATool() throws Exception {
        logIn("teacher01");
        TeacherCourseCatalogActivity activity = open(TeacherCourseCatalogActivity.class, null);
        tap(activity.findViewById(R.id.tool_button));
        final RecyclerView list = activity.findViewById(R.id.resource_list_recycler_view);
        waitFor(() -> count(list) == 1);
        assertEquals("汉字笔顺小工具", StudentCourseCatalogActivityTest.openRow(list, 0));
        assertEquals(12002, ((ResourcePackageBean) awaitStarted().getParcelableExtra("ResourcePackageBean")).getId());
    }
}
