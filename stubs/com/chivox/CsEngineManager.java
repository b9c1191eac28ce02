// Stand-in for the Chivox speech evaluation engine (not served here): a plain stand-in; there is no engine here, so every evaluation ends at once with a not-available error.
package com.chivox;

import android.app.Activity;

import com.galnerex.XSSingEngine;

public class CsEngineManager {
    private static final CsEngineManager INSTANCE = new CsEngineManager();
    private Activity activity;
    private XSSingEngine.XSSingEngineListener listener;

    private CsEngineManager() {
    }

    public static CsEngineManager getInstance() {
        return INSTANCE;
    }

    public CsEngineManager initEngine(Activity activity, XSSingEngine.XSSingEngineListener listener) {
        this.activity = activity;
        this.listener = listener;
        return this;
    }

    public boolean isRunning() {
        return false;
    }

    public void start(String audioPath, String refText, int evalState) {
        final XSSingEngine.XSSingEngineListener l = listener;
        if (activity == null || l == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l.onXSEngineError(-1, "语音评测引擎不可用");
            }
        });
    }

    public void stop() {
    }

    public void onDestory() {
        activity = null;
        listener = null;
    }
}
