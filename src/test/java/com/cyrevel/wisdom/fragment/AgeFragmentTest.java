package com.cyrevel.wisdom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrevel.ui.PullRefushRecyclerView;
import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.PictureBookGirdActivity;
import com.cyrevel.wisdom.cloud.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Picking an age group (AgeFragment) and then a kind (ClassifyFragment) over the picture book grid. */
public class AgeFragmentTest extends PoemMineTestBase {

    private ActivityController<PictureBookGirdActivity> screen;

    /** A pick leaves the screen open, so it is closed here and leaves the event bus. */
    @After
    public void closeScreen() {
        screen.destroy();
    }

    /** Opens a choice panel and taps the button with the given text. */
    private static void choose(PictureBookGirdActivity activity, TextView opener, String choice) {
        opener.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.lableViewGroup);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (((Button) panel.getChildAt(i)).getText().toString().equals(choice)) {
                panel.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + choice);
    }

    /** The picture-book screen of the Chinese books, for a logged-in student; closed after the test. */
    private PictureBookGirdActivity openChineseBooks() throws Exception {
        logIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureBookGirdActivity.class).putExtra("HuiBenType", "Chinese");
        screen = Robolectric.buildActivity(PictureBookGirdActivity.class, intent).setup();
        return screen.get();
    }

    private static TextView header(PictureBookGirdActivity activity, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return (TextView) root.getChildAt(i);
        }
        throw new AssertionError("no header label " + id);
    }

    @Test
    public void anAgeGroupThenAKindNarrowTheBooks() throws Exception {
        final PictureBookGirdActivity activity = openChineseBooks();
        final RecyclerView books = ((PullRefushRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // the header's labels, children of the screen's root (the book cells hold views of the same id)
        final TextView age = header(activity, R.id.age_group_content);
        final TextView kind = header(activity, R.id.classify_content);
        waitFor(() -> "一年级".equals(age.getText().toString()) && "童话".equals(kind.getText().toString()));

        choose(activity, age, "三年级");
        waitFor(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 1);
        assertEquals("三年级", age.getText().toString());

        choose(activity, kind, "科普");
        waitFor(() -> books.getAdapter().getItemCount() == 2);
        assertEquals("科普", kind.getText().toString());
    }

    @Test
    public void pickingAKindLeavesTheBookScreenOpen() throws Exception {
        final PictureBookGirdActivity activity = openChineseBooks();
        final TextView kind = header(activity, R.id.classify_content);
        final RecyclerView books = ((PullRefushRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        waitFor(() -> "童话".equals(kind.getText().toString()) && books.getAdapter() != null && books.getAdapter().getItemCount() == 1);
        choose(activity, kind, "科普");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // the first age group has no such books: the grid no longer shows the last kind's book
        waitFor(() -> books.getAdapter().getItemCount() == 0);
    }
}
