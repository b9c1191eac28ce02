/*
 * Each step page of the class-management flow calls these to open the next step or to pop back to
 * the class-management page. openDisciplineChooseFragment is the only step with a default, so
 * implementers may leave it out.
 */
package com.cyrevel.wisdom.im;

import com.cyrevel.wisdom.bean.ClassActiveCodeBean;
import com.cyrevel.wisdom.bean.SchoolBean;

import java.util.ArrayList;

/**
 * 班级管理流程中各步骤页面的切换
 */
public interface ClassManageControlListener {
    void openRegionAreaFragment(String region);

    void openSchoolChooseFragment(int schoolType);

    void openGradeClassDisplineChooseFragment(SchoolBean chooseSchool, ArrayList<ClassActiveCodeBean> classActiveCodeBeenList);

    void popBackStackToCMFragment();

    /**
     * 教师输入邀请码后选择学科；控制页面没有这一步时不做处理
     */
    default void openDisciplineChooseFragment(String activeCode) {
    }
}
