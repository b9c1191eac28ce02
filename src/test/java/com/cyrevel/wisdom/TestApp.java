package com.cyrevel.wisdom;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.facebook.soloader.SoLoader;

/**
 * The real WisDomApplication, with SoLoader put in test mode first: under Robolectric
 * ApplicationInfo.nativeLibraryDir is null and SoLoader.init (called by Fresco.initialize) throws.
 */
public class TestApp extends WisDomApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
