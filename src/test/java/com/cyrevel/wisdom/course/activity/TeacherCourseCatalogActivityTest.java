/*
 * Checks the teacher course catalog: the grade starts at 一年级 and is changed through a popup. The
 * Chinese subject then lists that grade's packages, and the chosen grade is still shown when the
 * screen is opened again. The tools button opens a tool package with id 12002.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

public class TeacherCourseCatalogActivityTest extends BooksTestBase {

    @Test
    public void aChosenGradeListsItsPackagesOfTheSubject() throws Exception {
        logIn("teacher01");
        TeacherCourseCatalogActivity activity = open(TeacherCourseCatalogActivity.class, null);
        TextView grade = activity.findViewById(R.id.grade_choose);
        assertEquals("一年级", grade.getText().toString());
        tap(grade);
        // row 0 is the popup's title
        pickInPopup(3);
        assertEquals("三年级", grade.getText().toString());

        // The subject is tapped after the grade change, so the list is for 三年级.
        RecyclerView list = packagesAfterTapping(activity, R.id.chinese_view);
        assertEquals("三年级语文同步课堂", openRow(list, 0));
        assertEquals(12000, ((ResourcePackageBean) awaitStarted().getParcelableExtra("ResourcePackageBean")).getId());

        // the chosen grade stays for the next visit
        activity = open(TeacherCourseCatalogActivity.class, null);
        // A fresh screen shows the grade from the earlier visit, so the choice is stored outside
        // the activity.
        assertEquals("三年级", ((TextView) activity.findViewById(R.id.grade_choose)).getText().toString());
    }

    @Test
    public void theToolsListOpensATool() throws Exception {
        logIn("teacher01");
        TeacherCourseCatalogActivity activity = open(TeacherCourseCatalogActivity.class, null);
        // The teacher screen's tools control is tool_button, unlike the student screen's
        // tools_button.
        RecyclerView list = packagesAfterTapping(activity, R.id.tool_button);
        assertEquals("汉字笔顺小工具", openRow(list, 0));
        assertEquals(12002, ((ResourcePackageBean) awaitStarted().getParcelableExtra("ResourcePackageBean")).getId());
    }
}
