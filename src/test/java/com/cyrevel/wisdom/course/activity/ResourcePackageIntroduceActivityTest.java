/*
 * Tests the package introduce screen for the kb source type. It checks the product list a package
 * shows, and what tapping a product does for different users. A shared helper opens a packages
 * record and waits for rows. The tests then tap a row's image or click view and read the dialog,
 * toast or started screen that follows. The members-only test logs in twice and reopens the same
 * package, so its second half depends on the login switch made there.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResourcePackageIntroduceActivityTest extends BooksTestBase {

    /**
     * Opens the introduce screen for the packages record at index, with source type kb. It returns
     * only once the resource list has at least one row, so callers can click rows at once.
     */
    private ResourcePackageIntroduceActivity openPackage(int index) throws Exception {
        Bundle extras = new Bundle();
        extras.putParcelable("ResourcePackageBean", record("packages", index, ResourcePackageBean.class));
        extras.putString("SourceType", "kb");
        final ResourcePackageIntroduceActivity activity = open(ResourcePackageIntroduceActivity.class, extras);
        waitFor(() -> count(activity.findViewById(R.id.resource_recycler_view)) > 0);
        return activity;
    }

    @Test
    public void aFirstTermPracticeIsForMembersOnly() throws Exception {
        logIn("student01");
        ResourcePackageIntroduceActivity activity = openPackage(1);
        // every product has a term: the term tabs show, the exercise is under the first
        assertEquals(View.VISIBLE, activity.findViewById(R.id.in_class_view).getVisibility());
        // The tap goes to the row's resource_image, not the whole row, and that is what raises the
        // member prompt for the student.
        clickRow(activity.findViewById(R.id.resource_recycler_view), 1).findViewById(R.id.resource_image).performClick();
        // The prompt is located inside the latest dialog's decor view by its text, then read back
        // and compared.
        assertEquals("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？",
                ((TextView) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？")).getText().toString());
        // Declining is not simulated, so no screen may have been started by the tap.
        assertNull(started());

        // The teacher gets the same package and row, but sees a toast instead of the dialog, and
        // again nothing starts.
        logIn("teacher01");
        activity = openPackage(1);
        clickRow(activity.findViewById(R.id.resource_recycler_view), 1).findViewById(R.id.resource_image).performClick();
        assertEquals("该资源为VIP会员专属,认证教师身份,获取VIP资格", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void classroomPackageListsItsProductsBySectionAndOpensOne() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        extras.putParcelable("ResourcePackageBean", record("packages", 0, ResourcePackageBean.class));
        extras.putString("SourceType", "kb");
        final ResourcePackageIntroduceActivity activity = open(ResourcePackageIntroduceActivity.class, extras);
        final RecyclerView list = activity.findViewById(R.id.resource_recycler_view);
        waitFor(() -> count(list) > 0);
        assertEquals("三年级语文上册微课", ((TextView) activity.findViewById(R.id.product_package_name)).getText().toString());
        // The label counts the products, one practice and three lessons, which gives 4.
        assertEquals("4个", ((TextView) activity.findViewById(R.id.package_label_text)).getText().toString());
        // two sections, each under its title: the practice (1) and the lessons (3)
        assertEquals(6, count(list));
        // Six rows are two section titles plus four products. With the practice section first,
        // index 3 is the first lesson, right after the second title.
        clickRow(list, 3).findViewById(R.id.click_view).performClick();
        Intent next = started();
        assertEquals(TeacherCourseMircoVideoActivity.class.getName(), next.getComponent().getClassName());
        // The lesson screen receives the chosen product as a ResourceBean extra, identified here
        // by its product name.
        assertEquals("《秋天的雨》微课", ((ResourceBean) next.getParcelableExtra("ResourceBean")).getProductName());
    }
}
