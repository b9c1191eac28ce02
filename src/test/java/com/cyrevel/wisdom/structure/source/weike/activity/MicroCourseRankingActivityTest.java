/*
 * Tests the micro-lesson ranking of a book, reached from the teacher micro-video screen's rank
 * icon. The first tab orders two lessons and labels its figures 点击量. Two users then save ratings
 * for a lesson of 《花的学校》 through the request API. After that, the rating tab puts that lesson
 * first with a figure of 2 and the label 好评.
 */
package com.cyrevel.wisdom.structure.source.weike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.TeacherCourseMircoVideoActivity;
import com.lornevik.http.request.RetrofitRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MicroCourseRankingActivityTest extends BooksTestBase {

    /**
     * It reads the figure text of the given row, which must already have a bound view holder.
     */
    private static String report(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_report_1)).getText().toString();
    }

    @Test
    public void rankingOfTheBooksMicroLessonsByUseThenByRating() throws Exception {
        logIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMircoVideoActivity.class).putExtras(product(0));
        TeacherCourseMircoVideoActivity video = Robolectric.buildActivity(TeacherCourseMircoVideoActivity.class, intent).setup().get();
        tap(video.findViewById(R.id.img_rank));
        MicroCourseRankingActivity rank = open(awaitStarted());
        final RecyclerView list = rank.findViewById(R.id.recycler_view);
        // The wait includes row 1's holder, because the assertions below read both rows.
        waitFor(() -> count(list) == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("《秋天的雨》微课", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("《花的学校》微课", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(report(list, 0).endsWith("点击量"));
        // two users rate a lesson of 《花的学校》 well: the rating tab puts it first
        for (int user : new int[]{1, 5}) {
            // Each call runs synchronously through execute, so both ratings are stored before the
            // tab is switched.
            RetrofitRequest.getInstance().getNormalRetrofit().saveSourceEvalUserMap(user, 201, "讲得很生动有趣",
                    "[{\"score\":5,\"evalSubject\":\"内容\"},{\"score\":4,\"evalSubject\":\"讲解\"}]", "[\"有趣\"]").execute();
        }
        tap(rank.findViewById(R.id.radio_rank_2));
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && report(list, 0).endsWith("好评"));
        assertEquals("《花的学校》微课", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user_name)).getText().toString());
        // The figure 2 matches the two ratings saved above, and the label sits on the next line.
        assertEquals("2\n好评", report(list, 0));
    }
}
