/*
 * Tests how a teacher posting objective homework picks a book, a chapter and a module. The test
 * waits until the grade and subject are shown, no HTTP call is running or queued, and students are
 * listed, and only then ticks the first student and posts. After that it checks the first book and
 * chapter chosen by default, then picks the second lesson from the chapter popup and opens its
 * single module, whose first topic has one attachment. Each wait on the OkHttp dispatcher keeps a
 * late answer from landing after a later step.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherPostHomeWorkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TeacherChooseTopicContentsFragmentTest extends TeacherTestBase {

    /**
     * Reads the latest popup on each call, so it gives the list of whichever popup was shown last.
     * It throws if no popup has been shown.
     */
    private static RecyclerView popupList() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
    }

    @Test
    public void theTeacherPicksABookAndAChapterForTheTopics() throws Exception {
        final TeacherPostHomeWorkActivity activity = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class,
                new Intent().putExtra("HomeworkType", "objective")).setup().get();
        final RecyclerView students = activity.findViewById(R.id.student_recycler_view);
        // the students are listed again once the first grade and subject are chosen
        final okhttp3.Dispatcher http = com.cyrevel.http.OkHttp3Utils.getClient().dispatcher();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.grade_and_subject).length() > 0
                && http.runningCallsCount() + http.queuedCallsCount() == 0 && students.getAdapter().getItemCount() > 1);
        // One student must be ticked before posting.
        row(students, 0).findViewById(R.id.class_student_button).performClick();
        tap(activity.findViewById(R.id.post_homework_button));
        // the first book and its first chapter are chosen at once
        list(activity, R.id.topic_catalog_recycler_view, 0);
        assertEquals("三年级语文上册微课", text(activity.getWindow().getDecorView(), R.id.choose_book_text));
        assertEquals("1 秋天的雨", text(activity.getWindow().getDecorView(), R.id.choose_chapter_text));

        tap(activity.findViewById(R.id.choose_book_view));
        // One book is on offer.
        assertEquals(1, popupList().getAdapter().getItemCount());
        row(popupList(), 0).findViewById(R.id.item_view).performClick();
        // picking the book loads its first chapter's modules again: let that answer come first
        waitFor(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        tap(activity.findViewById(R.id.choose_chapter_view));
        RecyclerView chapters = popupList();
        // the unit's title, then its two lessons
        assertEquals(3, chapters.getAdapter().getItemCount());
        assertEquals("第一单元", text(row(chapters, 0), R.id.category_name));
        // Row 0 is the unit title and row 1 the first lesson, so row 2 is the second lesson.
        View second = row(chapters, 2);
        assertEquals("2 花的学校", text(second, R.id.catalog_sub_name));
        second.findViewById(R.id.item_view).performClick();
        // The chapter text changes only after the pick is applied.
        waitFor(() -> "2 花的学校".equals(text(activity.getWindow().getDecorView(), R.id.choose_chapter_text)));
        // the lesson's one module; its topic shows the picture the server gives as attachUrl
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.topic_catalog_recycler_view)).getAdapter().getItemCount() == 1);
        tap(row((RecyclerView) activity.findViewById(R.id.topic_catalog_recycler_view), 0).findViewById(R.id.item_view));
        RecyclerView attachments = row(list(activity, R.id.topic_recycler_view, 0), 0).findViewById(R.id.topic_attach_recycler_view);
        // The topic has one attachment, the picture given as attachUrl.
        assertEquals(1, attachments.getAdapter().getItemCount());
    }
}
