/*
 * Checks that tapping the high-wrong-question paper on the classify screen starts the self-test
 * screen. The intent must carry a HomeIconBean extra whose code, title and three-entry subject
 * list describe that kind of paper.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudentOptimizationTestClassifyActivityTest extends StudentTestBase {

    @Test
    public void theHighWrongPaperOpensTheSelfTestOfItsKindForEachSubject() throws Exception {
        logIn("student01");
        StudentOptimizationTestClassifyActivity activity = Robolectric.buildActivity(StudentOptimizationTestClassifyActivity.class).setup().get();
        activity.findViewById(R.id.high_wrong_test_view).performClick();
        settle();
        // Robolectric records started activities instead of launching them, so the intent can be
        // taken from the shadow and checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentSelfTestingActivity.class.getName(), next.getComponent().getClassName());
        HomeIconBean kind = next.getExtras().getParcelable("HomeIconBean");
        assertEquals("highWrongTest", kind.getTcode());
        assertEquals("高频错题卷", kind.getTitle());
        assertEquals(3, kind.getDisciplineList().size());
    }
}
