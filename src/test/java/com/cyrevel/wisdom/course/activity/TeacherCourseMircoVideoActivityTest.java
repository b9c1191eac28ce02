package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrevel.ui.PaidResourceDialog;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class TeacherCourseMircoVideoActivityTest extends BooksTestBase {

    private static VideoView videoOf(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = videoOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String playing(TeacherCourseMircoVideoActivity activity) {
        return shadowOf(videoOf(activity.findViewById(R.id.video_fragment_container))).getVideoPath();
    }

    private TeacherCourseMircoVideoActivity openProduct(int index) throws Exception {
        logIn("student01");
        final TeacherCourseMircoVideoActivity activity = open(TeacherCourseMircoVideoActivity.class, product(index));
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 3);
        return activity;
    }

    @Test
    public void playListPlaysTheChosenLessonAndTheShelfKeepsTheCourse() throws Exception {
        final TeacherCourseMircoVideoActivity activity = openProduct(0);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("1 秋天的雨", ((TextView) clickRow(list, 0).findViewById(R.id.title_name)).getText().toString());

        clickRow(list, 2).findViewById(R.id.item_view).performClick();
        assertTrue(playing(activity).endsWith("/files/p1b.mp4"));

        final TextView shelf = activity.findViewById(R.id.collect_button);
        assertEquals("加入书架", shelf.getText().toString());
        shelf.performClick();
        waitFor(() -> "已加书架".equals(shelf.getText().toString()));
        assertEquals(1, StubServer.table("lovers").size());
        assertEquals("1", StubServer.table("lovers").get(0).getAsJsonObject().get("productId").getAsString());
    }

    @Test
    public void aPaidCourseUnboughtPlaysOnlyItsFirstLesson() throws Exception {
        final TeacherCourseMircoVideoActivity activity = openProduct(1);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_view).getVisibility());

        clickRow(list, 2).findViewById(R.id.item_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaidResourceDialog);
        assertNull(playing(activity));

        clickRow(list, 1).findViewById(R.id.item_view).performClick();
        assertTrue(playing(activity).endsWith("/files/p2.mp4"));
    }
}
