package com.cyrevel.wisdom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.AudioService;
import com.cyrevel.wisdom.login.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Logs in through the log-in screen before a screen of the learning resources is opened, and
 * hands the app's own AudioService to bindService (the sound screens bind it).
 */
public abstract class BooksTestBase extends AppTestBase {

    protected AudioService audioService;

    @Before
    public void bindAudioService() {
        audioService = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), audioService.onBind(null));
    }

    protected static void logIn(String account) throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText("123456");
        activity.findViewById(R.id.login_login).performClick();
        waitFor(() -> activity.isFinishing());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the home screen that the log-in opened is not part of the job
        }
    }

    /** The intent of the screen started last (and takes it off the list), or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Robolectric hands a receiver the pending result of an ordered broadcast when it is sent, so
     * a receiver with two queued at once finishes one twice. The app's DownLoadBroadcast is put
     * behind a receiver that takes each result itself.
     */
    protected static void receiveDownloadBroadcastsOneByOne() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : new String[]{"add", "start", "error", "scuess", "pause", "loading"}) {
            filter.addAction("com.cyrevel.download.action." + action);
        }
        for (final android.content.BroadcastReceiver appReceiver : shadowOf(app).getReceiversForIntent(new Intent("com.cyrevel.download.action.start"))) {
            app.unregisterReceiver(appReceiver);
            app.registerReceiver(new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, Intent intent) {
                    goAsync();
                    appReceiver.onReceive(context, intent);
                }
            }, filter);
        }
    }

    /** Runs the download service with the job a screen started, as the system would. */
    protected static void runDownloads(Intent job) {
        Robolectric.buildService(com.cyrevel.wisdom.cloud.download.DownLoadService.class, job).create().startCommand(0, 1);
    }

    /** The store's record of the collection at index i, read as the app's bean. */
    protected static <T> T record(String collection, int i, Class<T> type) {
        return new com.google.gson.Gson().fromJson(StubServer.table(collection).get(i), type);
    }

    /** The extras that ProductOperationUtils hands to a product's screen. */
    protected static Bundle product(int i) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", record("products", i, ResourceBean.class));
        return bundle;
    }

    protected static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view under the given one that shows the text, or null. */
    protected static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a view and lets its click animation end (the screens act when it ends). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Waits for the next screen that is started (clicks may run after their animation). */
    protected static Intent awaitStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started()) != null);
        return next[0];
    }

    /** Opens the screen that another screen started, with the intent it built. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent started) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and clicks the row at the position. */
    protected static View clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }
}
