/*
 * Opens the extracurricular (kw) intro screen for the fourth packages record as a student. It
 * waits for the single resource row, checks the package name, and checks that the purchase view is
 * gone for this free package. It then checks that tapping the row starts the sound book screen.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

public class ResourcePackageKwIntroActivityTest extends BooksTestBase {

    @Test
    public void aFreeExtracurricularPackageOpensItsSoundBook() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        extras.putParcelable("ResourcePackageBean", record("packages", 3, ResourcePackageBean.class));
        extras.putString("SourceType", "kw");
        final ResourcePackageKwIntroActivity activity = open(ResourcePackageKwIntroActivity.class, extras);
        // The recycler view is looked up again and null-checked on every poll, so the wait also
        // covers the list not yet being in the view tree.
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null && count(activity.findViewById(R.id.recycler_view)) == 1);
        assertEquals("三年级语文有声课文", ((TextView) activity.findViewById(R.id.resource_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.purchase_view).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        clickRow(list, 0);
        // awaitStarted is used here, so the start may land some time after the row click returns.
        assertEquals(TeacherCourseSoundBookActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
