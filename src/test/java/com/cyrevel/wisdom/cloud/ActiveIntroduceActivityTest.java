/*
 * Checks the introduce screen of a homework activity as a teacher sees it. For an open activity,
 * confirm leads to a list of the teacher's students, and tapping one student leads to the units of
 * the grade-3 book. For an ended activity, the button shows 已结束 and the screen stays on the
 * introduce page. Both tests add the product to the store first, then build the screen from the
 * intent the activity centre started.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import stubserver.StubServer;

public class ActiveIntroduceActivityTest extends TeacherTestBase {

    /** Opens, from the activity centre, a homework activity of the store that ended (1) or is open (0). */
    private static ActiveIntroduceActivity open(int expired) throws Exception {
        // expired goes straight into isExpire in the product JSON, so one helper serves both the
        // open and the ended case.
        StubServer.table("products").add(new JsonParser().parse("{\"id\":14000,\"productId\":14000,\"productName\":\"秋天作业闯关\",\"sourceName\":\"秋天作业闯关\","
                + "\"productType\":\"hmwk\",\"modelType\":\"active\",\"isRecommend\":1,\"isExpire\":" + expired + ",\"linkUrl\":\"http://res.example/active/hmwk14000.html\","
                + "\"bookList\":[{\"id\":1,\"catalogName\":\"三年级语文上册\",\"grade\":3}]}"));
        ActiveCenterActivity center = Robolectric.buildActivity(ActiveCenterActivity.class).setup().get();
        final RecyclerView actives = center.findViewById(R.id.recycler_view);
        waitFor(() -> actives.getAdapter().getItemCount() == 2);
        // Row 1 is the added product, listed after the stub data's one recommended activity, hence
        // the wait for two rows.
        row(actives, 1).performClick();
        Intent intent = Shadows.shadowOf(center).getNextStartedActivity();
        // The intent the row click started is built into a real activity, so the screen gets
        // whatever extras the centre put in it.
        return Robolectric.buildActivity(ActiveIntroduceActivity.class, intent).setup().get();
    }

    @Test
    public void teacherJoinsAHomeworkActivityForAStudentAndSeesItsUnits() throws Exception {
        final ActiveIntroduceActivity activity = open(0);
        // Each step looks up the shown page anew rather than keeping one, since confirming changes
        // which page is shown.
        tap(shownPage(activity).findViewById(R.id.confirm_button));

        final RecyclerView students = shownPage(activity).findViewById(R.id.student_recycler_view);
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        assertEquals("三年级语文上册", text(shownPage(activity), R.id.choose_book_text));
        assertEquals("张小红", text(row(students, 1), R.id.number_name));
        // The tap goes to the photo view inside the second student's row, not to the row itself.
        tap(row(students, 1).findViewById(R.id.number_photo));

        final RecyclerView units = shownPage(activity).findViewById(R.id.catalog_recycler_view);
        waitFor(() -> units.getAdapter().getItemCount() > 0);
        assertEquals("第一单元", text(row(units, 0), R.id.catalog_name_text));
    }

    @Test
    public void anEndedActivityCannotBeJoined() throws Exception {
        final ActiveIntroduceActivity activity = open(1);
        assertEquals("已结束", text(shownPage(activity), R.id.confirm_button));
        tap(shownPage(activity).findViewById(R.id.confirm_button));
        // Tapping the ended activity's button leaves ActiveIntroduceFragment as the last fragment,
        // showing that no join page was added on top.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(com.cyrevel.wisdom.fragment.ActiveIntroduceFragment.class, fragments.get(fragments.size() - 1).getClass());
    }
}
