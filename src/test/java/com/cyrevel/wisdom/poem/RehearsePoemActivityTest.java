/*
 * Tests the reciting screen for a poem chosen by id. open sends an intent whose PoemBriefBean
 * carries only the id, so the name, author and text on screen come from the server. The cases
 * cover showing the poem and its translation, a recording attempt when no speech engine is
 * available, and the engine's listener after the screen is destroyed.
 */
package com.cyrevel.wisdom.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.bean.PoemBriefBean;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RehearsePoemActivityTest extends PoemMineTestBase {

    private RehearsePoemActivity open(int poemId) throws Exception {
        logIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RehearsePoemActivity.class);
        // The bean is parsed from JSON holding only an id, so every other field stays at its
        // default.
        intent.putExtra("PoemBriefBean", new Gson().fromJson("{\"id\":" + poemId + "}", PoemBriefBean.class));
        final RehearsePoemActivity activity = Robolectric.buildActivity(RehearsePoemActivity.class, intent).setup().get();
        // The poem content view may be missing until the poem has loaded, hence the null check.
        waitFor(() -> activity.findViewById(R.id.poem_content) != null);
        return activity;
    }

    @Test
    public void theServersPoemShowsWithItsTranslation() throws Exception {
        RehearsePoemActivity activity = open(2);
        assertEquals("春晓", text(activity, R.id.poem_name));
        assertEquals("唐/孟浩然", text(activity, R.id.author_name));
        assertEquals("春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。", text(activity, R.id.poem_content));
        // The third tab replaces the poem text with its translation in the same view.
        tap(activity.findViewById(R.id.tab_view3));
        assertEquals("春天睡醒不觉天已大亮……", text(activity, R.id.poem_content));
    }

    @Test
    public void recitingWithoutASpeechEngineSaysSoAndLetsTheUserLeave() throws Exception {
        // The record-audio permission is granted up front so that tapping record starts recording
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RehearsePoemActivity activity = open(1);
        tap(activity.findViewById(R.id.tab_view2));
        tap(activity.findViewById(R.id.record_image));
        // During recording the title bar is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.title_bar).getVisibility());
        // Back during recording only shows a toast and keeps the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在录音", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The main looper is moved four seconds ahead so that the recording's timed steps run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        waitFor(() -> "语音评测引擎不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar).getVisibility());
        // Once the engine is found unavailable, the bar returns and the timer resets to 00:00.
        assertEquals("00:00", text(activity, R.id.record_time));
        assertFalse(activity.isFinishing());
        tap(activity.findViewById(R.id.back_arrow));
        // The back arrow closes the screen after the failed attempt.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedReciteTabIsNoLongerTheSpeechEnginesListener() throws Exception {
        logIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RehearsePoemActivity.class);
        intent.putExtra("PoemBriefBean", new Gson().fromJson("{\"id\":1}", PoemBriefBean.class));
        org.robolectric.android.controller.ActivityController<RehearsePoemActivity> screen =
                Robolectric.buildActivity(RehearsePoemActivity.class, intent).setup();
        final RehearsePoemActivity activity = screen.get();
        waitFor(() -> activity.findViewById(R.id.poem_content) != null);
        tap(activity.findViewById(R.id.tab_view2));
        // The reciting tab is opened and the screen is then taken through pause, stop and destroy
        // in that order.
        screen.pause().stop().destroy();
        // the next evaluation, started by another screen, must not answer to the closed tab
        com.chivox.CsEngineManager.getInstance().start("poem.wav", "春晓", 3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // If the destroyed tab still answered the engine, it would show this toast.
        assertNotEquals("语音评测引擎不可用", ShadowToast.getTextOfLatestToast());
    }
}
