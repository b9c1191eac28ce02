/*
 * Records a user action by posting the user id, actionCode, and objectId, objectType and duration
 * when they are non-empty, to the operation-log endpoint. Nothing is sent when the user id's
 * string form is empty. Extras are copied into fields before the request. The BaseEntry and its
 * callback are created once and reused for later intents on the same instance.
 */
package com.cyrevel.wisdom.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;

import java.util.HashMap;

public class SaveOptLogInfoService extends IntentService {
    private String actionCode = "";
    private String objectId = "";
    private String objectType = "";
    private String duration = "";
    private BaseEntry saveOptLogInfoEntry;

    public SaveOptLogInfoService() {
        super("UpdateUserInfomationService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        if (TextUtils.isEmpty("" + userModule.getUserId()))
            return;

        try {
            Bundle bundle = intent.getExtras();
            // actionCode is not cleared here, unlike the other three fields. An intent without
            // that extra therefore sends the value from the previous intent handled by this
            // instance, or "" for the first one.
            this.objectId = "";
            this.objectType = "";
            this.duration = "";
            if (bundle != null && bundle.containsKey("actionCode"))
                this.actionCode = bundle.getString("actionCode");
            if (bundle != null && bundle.containsKey("objectId"))
                this.objectId = bundle.getString("objectId");
            if (bundle != null && bundle.containsKey("objectType"))
                this.objectType = bundle.getString("objectType");
            if (bundle != null && bundle.containsKey("duration"))
                this.duration = bundle.getString("duration");

            if (saveOptLogInfoEntry == null) {
                saveOptLogInfoEntry = new BaseEntry(this, new QueryDaoEntryCallBack() {

                    @Override
                    public void queryDaoFinish(String errorCode, String message, String data) {
                        // stopSelf() is called only for error code "0"; other codes are ignored.
                        if (errorCode.equals("0")) {
                            Log.v("test", "记录用户行为信息成功");
                            stopSelf();
                        }
                    }
                });
            }

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userId", "" + userModule.getUserId());
            map.put("actionCode", actionCode);
            // Empty optional values are left out of the map rather than sent as blank parameters,
            // while userId and actionCode are always included.
            if (!TextUtils.isEmpty(objectId))
                map.put("objectId", objectId);
            if (!TextUtils.isEmpty(objectType))
                map.put("objectType", objectType);
            if (!TextUtils.isEmpty(duration))
                map.put("duration", duration);
            saveOptLogInfoEntry.postUrl("https://m.learning-platform.example/", "hyun/log/saveOptLogInfo", map, "data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
