/*
 * Opens the resource package classify screen, which lists two kinds, and clicks the first one. The
 * filter screen it starts must show that kind's title and its one package. Clicking the package
 * must start the package intro screen with SourceType "kw".
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

public class ResourcePackageClassifyActivityTest extends BooksTestBase {

    @Test
    public void anExtracurricularKindListsItsPackages() throws Exception {
        logIn("student01");
        ResourcePackageClassifyActivity classify = open(ResourcePackageClassifyActivity.class, null);
        final RecyclerView kinds = classify.findViewById(R.id.recycler_view);
        waitFor(() -> count(kinds) == 2);
        clickRow(kinds, 0);

        // The filter screen opens from the intent the classify row started.
        final ResourcePackageFilterActivity filter = open(started());
        assertEquals("故事", ((TextView) filter.findViewById(R.id.title_name)).getText().toString());
        final RecyclerView packages = filter.findViewById(R.id.recycler_view);
        waitFor(() -> count(packages) == 1);
        assertEquals("三年级语文有声课文", ((TextView) clickRow(packages, 0).findViewById(R.id.package_name)).getText().toString());
        Intent next = started();
        assertEquals(ResourcePackageKwIntroActivity.class.getName(), next.getComponent().getClassName());
        // The package row starts the intro screen and passes SourceType "kw".
        assertEquals("kw", next.getStringExtra("SourceType"));
    }
}
