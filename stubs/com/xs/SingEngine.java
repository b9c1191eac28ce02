// Stand-in for the SingSound speech evaluation SDK (not served here): a plain stand-in; the engine reports ready, and every evaluation ends at once with a not-available error.
package com.xs;

import android.content.Context;

import com.constraint.CoreProvideTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class SingEngine extends BaseSingEngine {
    private ResultListener listener;

    private SingEngine() {
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setServerType(CoreProvideTypeEnum type) {
    }

    public void setOpenVad(boolean open, String vadResource) {
    }

    public void setFrontVadTime(long millis) {
    }

    public void setBackVadTime(long millis) {
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey);
    }

    public void setNewCfg(JSONObject cfg) {
    }

    public void newEngine() {
        if (listener != null) {
            listener.onReady();
        }
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        return new JSONObject().put("userId", userId).put("request", request);
    }

    public void setStartCfg(JSONObject cfg) {
    }

    public void start() {
        if (listener != null) {
            listener.onEnd(-1, "语音评测引擎不可用");
        }
    }

    public void stop() {
    }

    public void cancel() {
    }

    /** No recording is made, so there is no file. */
    public String getWavPath() {
        return null;
    }
}
