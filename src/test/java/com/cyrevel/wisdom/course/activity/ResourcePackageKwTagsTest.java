/*
 * Opens the extracurricular intro screen for the package with id 12001, as the package list of an
 * extracurricular icon would. It waits for the tag flow layout to hold two tags, then checks the
 * package name and each tag's text in order.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.ui.flowlayout.TagFlowLayout;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

import stubserver.StubServer;

public class ResourcePackageKwTagsTest extends BooksTestBase {

    @Test
    public void anExtracurricularPackageShowsTheTagsOfItsRemark() throws Exception {
        logIn("student01");
        // as the package list of an extracurricular icon opens it
        Bundle extras = new Bundle();
        // The record is picked by id rather than by position, so table order does not matter. If
        // no record has id 12001, the extra is never set.
        for (com.google.gson.JsonElement record : StubServer.table("packages")) {
            if (record.getAsJsonObject().get("id").getAsInt() == 12001) {
                extras.putParcelable("ResourcePackageBean", new com.google.gson.Gson().fromJson(record, ResourcePackageBean.class));
            }
        }
        extras.putString("SourceType", "kw");
        final ResourcePackageKwIntroActivity activity = open(ResourcePackageKwIntroActivity.class, extras);
        final TagFlowLayout tags = activity.findViewById(R.id.tab_flow_layout);
        // Tags arrive after the screen opens, so the test waits for exactly two child views before
        // reading them.
        waitFor(() -> tags.getChildCount() == 2);
        assertEquals("三年级语文课外阅读", ((TextView) activity.findViewById(R.id.resource_name)).getText().toString());
        // Each child of the flow layout is a tag view, and its resource_type_tab holds the text;
        // children are read in layout order.
        assertEquals("名著导读", ((TextView) ((ViewGroup) tags.getChildAt(0)).findViewById(R.id.resource_type_tab)).getText().toString());
        assertEquals("亲子共读", ((TextView) ((ViewGroup) tags.getChildAt(1)).findViewById(R.id.resource_type_tab)).getText().toString());
    }
}
