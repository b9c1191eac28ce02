/*
 * Tests the micro-course evaluation list together with its rating dialog. The list opens with one
 * evaluation for source 101. A commit without a score is refused with a toast. After a score and a
 * text are given, the saved evaluation is added to the list and to the evals table.
 */
package com.cyrevel.wisdom.structure.source.weike.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class MicroCourseEvalListActivityTest extends BooksTestBase {

    @Test
    public void aLessonIsRatedAndItsEvaluationJoinsTheList() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        extras.putInt("product_id", 1);
        extras.putInt("source_id", 101);
        extras.putString("source_name", "秋天的雨（一）");
        MicroCourseEvalListActivity activity = open(MicroCourseEvalListActivity.class, extras);
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Source 101 starts with one evaluation.
        waitFor(() -> count(list) == 1);

        activity.findViewById(R.id.tv_eval).performClick();
        // The dialog is awaited by type and visibility, because ShadowDialog only reports the
        // latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MicroCourseEvalDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // no score yet: refused before any request
        dialog.findViewById(R.id.tv_commit).performClick();
        assertEquals("请先打完分再提交!", ShadowToast.getTextOfLatestToast());
        RecyclerView options = dialog.findViewById(R.id.recycler_view);
        // The first rating row is clicked, and then its img_energy_4 option gives it a score.
        clickRow(options, 0).findViewById(R.id.img_energy_4).performClick();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("讲得很清楚明白");
        dialog.findViewById(R.id.tv_commit).performClick();
        // The list grows from 1 to 2 once the commit succeeds.
        waitFor(() -> count(list) == 2);
        // The new evaluation is stored at index 1, with sourceId as the string "101".
        JsonObject saved = StubServer.table("evals").get(1).getAsJsonObject();
        assertEquals("101", saved.get("sourceId").getAsString());
        assertEquals("讲得很清楚明白", saved.get("evalText").getAsString());
    }
}
