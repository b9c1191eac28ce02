/*
 * Checks the student course catalog. With no grade picked, the student's own grade is used.
 * Tapping a subject or the tools button lists packages, and opening a row starts the package
 * introduce screen with that package's id. The first test then switches the same list to the
 * extras tab.
 */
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

    @Test
    public void aSubjectListsThePackagesOfTheStudentsGradeInBothTabs() throws Exception {
        logIn("student01");
        StudentCourseCatalogActivity activity = open(StudentCourseCatalogActivity.class, null);
        // no grade chosen yet: the student's own grade
        assertEquals("三年级", ((TextView) activity.findViewById(R.id.grade_choose)).getText().toString());
        // The helper taps the Chinese subject image and hands back the package list it fills.
        final RecyclerView list = packagesAfterTapping(activity, R.id.chinese_image);
        assertEquals("语文", ((TextView) activity.findViewById(R.id.discipline_name)).getText().toString());
        assertEquals("三年级语文同步课堂", openRow(list, 0));
        Intent next = awaitStarted();
        assertEquals(ResourcePackageIntroduceActivity.class.getName(), next.getComponent().getClassName());
        // The started screen receives the package as a ResourcePackageBean extra, checked by its
        // id.
        assertEquals(12000, ((ResourcePackageBean) next.getParcelableExtra("ResourcePackageBean")).getId());

        tap(activity.findViewById(R.id.course_extras));
        // openRow is called inside the wait condition, so it runs again on every poll until the
        // extras tab shows its single package.
        waitFor(() -> count(list) == 1 && "三年级语文课外阅读".equals(openRow(list, 0)));
    }

    @Test
    public void theToolsListOpensATool() throws Exception {
        logIn("student01");
        StudentCourseCatalogActivity activity = open(StudentCourseCatalogActivity.class, null);
        // The student screen's tools control is tools_button; the teacher screen names its own
        // tool_button.
        RecyclerView list = packagesAfterTapping(activity, R.id.tools_button);
        assertEquals("汉字笔顺小工具", openRow(list, 0));
        // The tool is itself a package, with id 12002, handed on like any other.
        assertEquals(12002, ((ResourcePackageBean) awaitStarted().getParcelableExtra("ResourcePackageBean")).getId());
    }
}
