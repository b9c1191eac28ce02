/*
 * Records that the signed-in user watched a micro lesson by posting objectId, duration, startTime
 * and content to the log endpoint. Each intent's extras are copied into fields and then sent, and
 * absent extras go out as empty strings. The BaseEntry and its callback are created once and
 * reused by later intents handled by the same instance.
 */
package com.cyrevel.wisdom.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;

import java.util.HashMap;

public class SaveMicroLogService extends IntentService {

    private String objectId = "";
    private String duration = "";
    private String startTime = "";
    private String content = "";
    private BaseEntry saveMicroLog;

    public SaveMicroLogService() {
        super("UpdateUserInfomationService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returns early, with no request made, only when the string form of the user id is empty.
        if (TextUtils.isEmpty("" + WisDomApplication.getInstance().getUserModule().getUserId()))
            return;

        try {
            // Cleared first because this instance handles successive queued intents, so a missing
            // extra must not carry over the previous intent's value.
            this.objectId = this.duration = this.startTime = this.content = "";
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("objectId"))
                this.objectId = bundle.getString("objectId");
            if (bundle != null && bundle.containsKey("duration"))
                this.duration = bundle.getString("duration");
            if (bundle != null && bundle.containsKey("startTime"))
                this.startTime = bundle.getString("startTime");
            if (bundle != null && bundle.containsKey("content"))
                this.content = bundle.getString("content");

            if (saveMicroLog == null) {
                saveMicroLog = new BaseEntry(this, new QueryDaoEntryCallBack() {

                    @Override
                    public void queryDaoFinish(String errorCode, String message, String data) {
                        // stopSelf() runs only on error code "0". With any other code the service
                        // ends as IntentService normally does once its queue is empty.
                        if (errorCode.equals("0")) {
                            Log.v("test", "保存用户观看微课行为成功");
                            stopSelf();
                        }
                    }
                });
            }

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("objectId", objectId);
            map.put("duration", duration);
            map.put("startTime", startTime);
            map.put("content", content);
            saveMicroLog.postUrl("https://m.learning-platform.example/", "hyun/log/saveMicroLog", map, "data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
