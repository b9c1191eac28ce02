/*
 * Tests student01's home screen: the resource-type icons, a search hint taken from the hot words,
 * and the "kt" module's type icons and packages. Each of these is tapped to see which screen it
 * starts and with what extras. Lists are looked up by id under a given parent, because the kt and
 * kw modules each contain a package_recycler_view. The second test edits the StubServer homeIcons
 * table and refreshes, to check that a top icon still opens its screen after a refresh that
 * returns none.
 */
package com.cyrevel.wisdom.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.MicroClassListActivity;
import com.cyrevel.wisdom.course.activity.ResourcePackageFilterActivity;
import com.cyrevel.wisdom.course.activity.ResourcePackageIntroduceActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class HomeFragmentTest extends BooksTestBase {

    /**
     * The same list id occurs in several modules, so the parent view decides which list is meant.
     */
    private static RecyclerView list(View parent, int id) {
        return parent.findViewById(id);
    }

    private static int count(View parent, int id) {
        RecyclerView list = list(parent, id);
        // Returns -1 while the list has no adapter, so a wait for a count keeps polling instead of
        // failing on null.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Taps the row at the given position of the list and returns the intent of the activity that
     * the tap started, or null if nothing was started.
     */
    private static Intent click(HomeActivity activity, View parent, int id, int position) {
        RecyclerView list = list(parent, id);
        // Measures and lays out the list at 1080x1920 first; without a layout the list has no view
        // holders, and findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** student01's home, once its icons and packages are shown. */
    private static HomeActivity openHome() throws Exception {
        logIn("student01");
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen counts as ready only when all three lists are filled: 4 resource types,
        // 4 kt packages and 2 kw packages.
        waitFor(() -> count(activity.findViewById(R.id.scroll_view), R.id.resource_type_recycler_view) == 4
                && count(activity.findViewById(R.id.kt_module_view), R.id.package_recycler_view) == 4
                && count(activity.findViewById(R.id.kw_module_view), R.id.package_recycler_view) == 2);
        return activity;
    }

    @Test
    public void studentHomeShowsIconsHotWordAndPackagesThatOpenTheirScreens() throws Exception {
        final HomeActivity activity = openHome();
        final View home = activity.findViewById(R.id.scroll_view);
        final View kt = activity.findViewById(R.id.kt_module_view);
        // the server's hot words give the search hint
        String word = ((TextView) activity.findViewById(R.id.search_text)).getText().toString();
        // The hint may be either of the two hot words, so the test accepts both.
        assertEquals(true, word.equals("秋天的雨") || word.equals("乘法"));
        assertEquals(4, count(kt, R.id.type_recycler_view));

        assertEquals(MicroClassListActivity.class.getName(),
                click(activity, home, R.id.resource_type_recycler_view, 0).getComponent().getClassName());
        // The second kt type icon opens the package filter, with SourceType "kb".
        Intent subject = click(activity, kt, R.id.type_recycler_view, 1);
        assertEquals(ResourcePackageFilterActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("kb", subject.getStringExtra("SourceType"));
        // The first kt package opens its introduction, and the ResourcePackageBean it passes
        // carries the same source type.
        Intent pkg = click(activity, kt, R.id.package_recycler_view, 0);
        assertEquals(ResourcePackageIntroduceActivity.class.getName(), pkg.getComponent().getClassName());
        assertEquals("kb", ((ResourcePackageBean) pkg.getParcelableExtra("ResourcePackageBean")).getSourceType());
    }

    @Test
    public void aTopIconTappedAfterARefreshThatBringsNoTopIconsStillOpensItsScreen() throws Exception {
        final HomeActivity activity = openHome();
        final View home = activity.findViewById(R.id.scroll_view);
        final View kt = activity.findViewById(R.id.kt_module_view);
        // the refreshed catalog has no "top" icons, and one "kt" icon fewer to tell that it arrived
        StubServer.table("homeIcons").remove(0);
        StubServer.table("homeIcons").get(0).getAsJsonObject().getAsJsonArray("data").remove(0);
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoRefresh();
        // kt going from 4 icons to 3 is the sign that the refreshed catalog has been applied.
        waitFor(() -> count(kt, R.id.type_recycler_view) == 3);
        // The top list is still tapped at position 0 and must still open MicroClassListActivity,
        // even though the refresh returned no top icons.
        assertEquals(MicroClassListActivity.class.getName(),
                click(activity, home, R.id.resource_type_recycler_view, 0).getComponent().getClassName());
    }
}
