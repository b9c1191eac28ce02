/*
 * Opens the unfinished-task screen for one student and taps the screenshot share. It checks that
 * the share dialog hides the QQ zone and WeChat moments targets. It then checks that WeChat
 * without the app installed gives a toast, and that cancel closes the dialog.
 */
package com.cyrevel.wisdom.structure.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The teacher shares the list of students who have not done a task; without WeChat the app says so. */
public class ShareUnfinishedListTest extends ClassCircleTestBase {

    @Test
    public void sharingToWeChatWithoutWeChatInstalledIsRefused() throws Exception {
        logIn("teacher01");
        HKStudentBean student = new HKStudentBean();
        student.setUserId(1);
        student.setUserName("李小明");
        ArrayList<HKStudentBean> unfinished = new ArrayList<>();
        unfinished.add(student);
        // A bare FragmentActivity is enough as the caller for jumpActivity.
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OneKeyNotificationActivity.jumpActivity(caller, unfinished, 3);
        Activity activity = openNext(caller);
        // The share button opens the dialog that shownDialog returns.
        clickText(activity.getWindow().getDecorView(), "一键截图分享");
        Dialog share = shownDialog();
        // the list goes to friends only: no QQ zone or WeChat moments
        assertEquals(View.GONE, share.findViewById(R.id.img_wx_circle).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.img_qq_zone).getVisibility());
        share.findViewById(R.id.img_wx).performClick();
        // Robolectric has no WeChat installed, so the tap only shows this toast.
        assertEquals("还没有安装微信!", ShadowToast.getTextOfLatestToast());
        // Cancel dismisses the dialog.
        share.findViewById(R.id.tv_cancel).performClick();
        assertFalse(share.isShowing());
    }
}
