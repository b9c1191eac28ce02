package com.cyrevel.wisdom;

import android.os.Environment;

import com.cyrevel.db.DBHelper;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownloaderManager;
import com.cyrevel.wisdom.structure.manager.DataBaseManger;
import com.facebook.soloader.SoLoader;
import com.lidroid.xutils.DbUtils;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The real WisDomApplication, with SoLoader put in test mode first: under Robolectric
 * ApplicationInfo.nativeLibraryDir is null and SoLoader.init (called by Fresco.initialize) throws.
 * Robolectric keeps static fields from one test to the next, so the process-wide database and
 * download singletons and the storage root, which would still hold the previous test's files and
 * jobs, are made anew first. The main thread stays too, and with it nineoldandroids' per-thread
 * list of running animators: an endless one left by a previous screen keeps the list non-empty,
 * so the next start never schedules a frame; the list is emptied as well.
 */
public class TestApp extends WisDomApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            for (Class<?> type : new Class<?>[]{DataBaseManger.class, DBHelper.class,
                    ApplicationDownLoadManager.class, DownloaderManager.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field instances = DbUtils.class.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((Map<?, ?>) instances.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ValueAnimator.clearAllAnimations();
        SDFileManager.rootPath = Environment.getExternalStorageDirectory() + File.separator + "WisDomCloud";
        super.onCreate();
    }
}
