package com.cyrevel.wisdom;

import android.os.Environment;

import com.cyrevel.db.DBHelper;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.manager.DataBaseManger;
import com.facebook.soloader.SoLoader;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The real WisDomApplication, with SoLoader put in test mode first: under Robolectric
 * ApplicationInfo.nativeLibraryDir is null and SoLoader.init (called by Fresco.initialize) throws.
 * Robolectric keeps static fields from one test to the next, so the process-wide database
 * singletons and the storage root, which would still point at the previous test's files, are
 * made anew first.
 */
public class TestApp extends WisDomApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            for (Class<?> type : new Class<?>[]{DataBaseManger.class, DBHelper.class}) {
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
        SDFileManager.rootPath = Environment.getExternalStorageDirectory() + File.separator + "WisDomCloud";
        super.onCreate();
    }
}
