package com.cyrevel.wisdom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.AudioService;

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

    /** Waits for the next screen that is started (clicks may run after their animation). */
    protected static Intent awaitStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started()) != null);
        return next[0];
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and clicks the row at the position. */
    protected static View clickRow(RecyclerView list, int position) {
        layOut(list, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }

    /** Taps the button of a course catalog screen and waits for the one package it lists; the list. */
    protected static RecyclerView packagesAfterTapping(Activity catalog, int button) throws Exception {
        tap(catalog.findViewById(button));
        final RecyclerView list = catalog.findViewById(R.id.resource_list_recycler_view);
        waitFor(() -> count(list) == 1);
        return list;
    }

    /** The name on a course catalog's row at the position, after a click on the row's package. */
    protected static String openRow(RecyclerView list, int position) {
        View row = clickRow(list, position);
        row.findViewById(R.id.resource_package_view).performClick();
        return ((android.widget.TextView) row.findViewById(R.id.resource_package_name)).getText().toString();
    }
}
