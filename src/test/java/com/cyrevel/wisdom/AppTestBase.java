package com.cyrevel.wisdom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.http.OkHttp3Utils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.login.LoginActivity;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the back-end stand-in server on a free port of this machine for each test and points the
 * app at it through the wisdom.server setting. Holds the steps that the tests of all areas share:
 * the log-in, opening a screen, taps, picks in popups and dialogs, frames of a paused clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        StubServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("wisdom.server", "http://127.0.0.1:" + StubServer.getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A call still on its way when a test ends would answer into the next test, to a screen of an
     * application that is gone: the app's calls are let land first, and their answers are dropped
     * with this test's main looper.
     */
    @After
    public void stopServer() throws Exception {
        okhttp3.Dispatcher calls = OkHttp3Utils.getClient().dispatcher();
        for (long end = System.currentTimeMillis() + 5000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        StubServer.stop();
        System.clearProperty("wisdom.server");
    }

    /** Runs the main looper, and lets the server answer, until the condition holds (at most 15 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Prints the screen and the texts it shows (the README's start command reads these lines). */
    protected static void report(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The screen that the activity started last, or null. */
    protected static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Logs the account in on the log-in screen (password 123456) and waits until the screen closes; its controller. */
    protected static ActivityController<LoginActivity> logInThroughLoginActivity(String account) throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> login.isFinishing());
        return controller;
    }

    /** Logs the account in through the log-in screen; the home screen that the log-in opened is not part of the job. */
    protected static UserModule logIn(String account) throws Exception {
        logInThroughLoginActivity(account);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return WisDomApplication.getInstance().getUserModule();
    }

    /** A timed play of the sound book 7 on every day, two minutes from now, as the timed-play screen saves it. */
    protected static TimingPlayBean everyDayPlayOfBook7() {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        TimingPlayBean setting = new TimingPlayBean();
        boolean[] everyDay = new boolean[7];
        Arrays.fill(everyDay, true);
        setting.setSelectedArray(everyDay);
        setting.setHour(at.get(Calendar.HOUR_OF_DAY));
        setting.setMinute(at.get(Calendar.MINUTE));
        setting.setPlayMode(0);
        setting.setSwitchOn(true);
        ResourceBean book = new ResourceBean();
        book.setId(7);
        setting.setSoundBook(book);
        return setting;
    }

    /** Pauses the frame clock: a screen whose animations run for ever then draws a frame only as the clock is moved on. */
    protected static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs half a second of frames (the paused choreographer draws one each time the clock moves on). */
    protected static void frames() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Clicks a view and lets its click animation end (the screens act when it ends). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the popup list shown last (ScreenBottomStandardPopuWindow) and taps its row; a popup's title is its row 0. */
    protected static void pickInPopup(int row) throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.getLatestPopupWindow() != null);
        ((ListView) app.getLatestPopupWindow().getContentView().findViewById(R.id.remark_list)).performItemClick(null, row, row);
    }

    /** Measures the view and lays it out at the given size, as a screen of that size would. */
    protected static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Dates the store's first five tasks 40 days back, all but the third, posted a day ago: the only one of the last seven days. */
    protected static void postOnlyTheThirdTaskThisWeek() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < 5; i++) {
            long age = i == 2 ? 86400000L : 40 * 86400000L;
            StubServer.table("tasks").get(i).getAsJsonObject().addProperty("createTime", f.format(new Date(System.currentTimeMillis() - age)));
        }
    }

    /** Waits for a homework list screen's five tasks and picks "近7天" in its date filter; the list once it shows one. */
    protected static RecyclerView filterTheLastSevenDays(Activity homeworkList) throws Exception {
        final RecyclerView list = ((PullToRefreshRecyclerView) homeworkList.findViewById(R.id.tasklist_recyclerview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        tap(homeworkList.findViewById(R.id.select_date));
        pickInPopup(1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    /** The row of a list at a position, after laying the list out at a phone's size. */
    protected static View row(RecyclerView list, int position) {
        layOut(list, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's view with this id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view under root whose text is the given text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Shows the fragment as a screen of its own, for a fragment whose home screen (HomeActivity) hosts it
     * in a pager with the other areas' pages.
     */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Takes every record out of the stand-in server's named collection. */
    protected static void emptyTable(String name) {
        while (StubServer.table(name).size() > 0) {
            StubServer.table(name).remove(0);
        }
    }

    /** Whether the app's download manager still has the object among the listeners it calls back. */
    protected static boolean heldByDownloadManager(Object listener) throws Exception {
        java.lang.reflect.Field listeners = com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager.class.getDeclaredField("downLoadFileListenerArrayList");
        listeners.setAccessible(true);
        return ((java.util.List<?>) listeners.get(com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager.getInstance())).contains(listener);
    }

    /** Opens the screen with an intent that carries the extras, as its callers build it. */
    protected static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that another screen started, with the intent it built. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent started) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The dialog shown last, once one shows. */
    protected static Dialog shownDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
