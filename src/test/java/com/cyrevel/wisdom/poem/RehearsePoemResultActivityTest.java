/*
 * Builds the result screen from the first poem in the stub server and a SpeechValuationBean
 * carrying a fixed result and the given score. It then checks what happens after the third tab is
 * tapped. A score of 90 is saved as a check-in, can be shared once WeChat is installed, and leads
 * the records list. A score of 45 shows a dialog instead.
 */
package com.cyrevel.wisdom.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.bean.PoemInfoBean;
import com.cyrevel.wisdom.bean.SpeechValuationBean;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The result screen as the reciting screen opens it once an evaluation has come back and its audio is uploaded. */
public class RehearsePoemResultActivityTest extends PoemMineTestBase {

    private static RehearsePoemResultActivity resultOf(double score) {
        // The poem is read from the stub server's poems table, so the screen matches what the
        // server holds.
        PoemInfoBean poem = new Gson().fromJson(StubServer.table("poems").get(0), PoemInfoBean.class);
        SpeechValuationBean speech = new SpeechValuationBean();
        speech.setId("" + poem.getId());
        speech.setEvalState(3);
        speech.setEvaluationText(poem.getContent());
        // The evaluation result is a fixed JSON text with integrity, accuracy, fluency and one
        // per-character score; only the overall score changes between tests.
        speech.setSpeechEvaluationResult("{\"integrity\":100,\"accuracy\":90,\"fluency\":{\"overall\":60},\"details\":[{\"chn_char\":\"床\",\"score\":95}]}");
        speech.setSpeechEvaluationScore(score);
        speech.setDuration(25);
        speech.setWebVoicePath("http://res.example/files/up2.mp3");
        speech.initResult();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RehearsePoemResultActivity.class);
        intent.putExtra("PoemInfoBean", poem);
        intent.putExtra("SpeechValuationBean", speech);
        // Both beans reach the screen as parcelable extras, as the reciting screen sends them.
        return Robolectric.buildActivity(RehearsePoemResultActivity.class, intent).setup().get();
    }

    @Test
    public void aGoodRecitationIsSavedAsTodaysCheckInAndListedInTheRecords() throws Exception {
        logIn("student01");
        final RehearsePoemResultActivity result = resultOf(90);
        assertEquals("90分", ((TextView) result.findViewById(R.id.overall_score)).getText().toString());
        tap(result.findViewById(R.id.tab_view3));
        waitFor(() -> result.findViewById(R.id.rehearse_day) != null);
        // After the save, the signDays table holds three days, which matches the 3天 count on
        // screen.
        assertEquals("3天", ((TextView) result.findViewById(R.id.rehearse_day)).getText().toString());
        assertEquals(3, StubServer.table("signDays").size());

        tap(result.findViewById(R.id.share_to_wechat));
        // With no WeChat package installed, sharing stops at a toast and stores nothing.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.table("poemShares").size());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0a0b")};
        // Installing a package named com.tencent.mm with a signature makes WeChat appear
        // installed.
        shadowOf(result.getPackageManager()).installPackage(weChat);
        tap(result.findViewById(R.id.share_to_wechat));
        waitFor(() -> StubServer.table("poemShares").size() == 1);
        // The share is stored under the puid P2.
        assertEquals("P2", ((JsonObject) StubServer.table("poemShares").get(0)).get("puid").getAsString());

        PoemRecordsActivity records = Robolectric.buildActivity(PoemRecordsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.poem_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The new recitation heads the two records as day 3 with its 90 points.
        assertEquals("诗词打卡第3天", ((TextView) row(list, 0).findViewById(R.id.day_number_text)).getText().toString());
        assertEquals("90分", ((TextView) row(list, 0).findViewById(R.id.overall_score)).getText().toString());
    }

    @Test
    public void aRecitationBelowSixtyIsNotSavedButOffersAnotherTry() throws Exception {
        logIn("student01");
        RehearsePoemResultActivity result = resultOf(45);
        tap(result.findViewById(R.id.tab_view3));
        // A score of 45 brings up a dialog instead of saving.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // After two seconds, userPoems holds a single entry, the test's check that the low score
        // was not stored.
        assertEquals(1, StubServer.table("userPoems").size());
    }
}
