/*
 * Checks whether a newer app version exists and opens the upgrade screen when needed. Each intent
 * may carry an "UpdateState" extra. The service then posts the app's package name and version to
 * the version-check endpoint. The response callback parses the JSON into AppUpdateInfo and
 * compares it with the local version. The request entry and its callback are built once and
 * reused, and the callback reads the appVersion and updateState fields as the latest handled
 * intent left them.
 */
package com.cyrevel.wisdom.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;
import com.cyrevel.wisdom.upgrade.AppUpdateInfo;
import com.cyrevel.wisdom.upgrade.UpgradeActivity;

import java.util.HashMap;

public class CheckAppUpdateService extends IntentService {

	private String appVersion = "";
	public static final int UPDATE_AUTO = 0;
	public static final int UPDATE_MANUAL = 1;
	private AppUpdateInfo info;
	private BaseEntry checkVersionEntry;
	private String packageName = "";
	/**
	 * Starts as UPDATE_AUTO and is overwritten only when an intent carries "UpdateState", so a
	 * later intent without the extra keeps the earlier value.
	 */
	private int updateState = UPDATE_AUTO;

	public CheckAppUpdateService() {
		// The name only labels the worker thread that runs onHandleIntent.
		super("UpdateUserInfomationService");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.containsKey("UpdateState"))
				updateState = bundle.getInt("UpdateState");

			packageName = CommonUtils.getPackageName(this);
			appVersion = CommonUtils.getPackageVersion(this);
			if (checkVersionEntry == null) {
				checkVersionEntry = new BaseEntry(this, new QueryDaoEntryCallBack() {
					@Override
					public void queryDaoFinish(String errorCode, String message, String data) {
						Log.v("test", "版本更新信息接口回调");
						Gson gson = new Gson();
						info = gson.fromJson(data, AppUpdateInfo.class);
						if (info != null) {
							Intent intent = new Intent(CheckAppUpdateService.this, UpgradeActivity.class);
							// Needed because the activity is started from a Service context, which
							// has no task of its own.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle bundle = new Bundle();
							// A negative result means the server version is newer, so state 1 and
							// the update info go to UpgradeActivity. Otherwise state 2 is shown
							// only for a manual check, and an automatic check stays silent.
							if (compareVersions(appVersion, info.getAppVersion()) < 0) {
								bundle.putInt("UpdateState", 1);
								bundle.putParcelable("AppUpdateInfo", info);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								if (updateState == UPDATE_MANUAL) {
									bundle.putInt("UpdateState", 2);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						}
					}
				});
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("clientPackage", packageName);
			map.put("clientVersion", appVersion);
			checkVersionEntry.postUrl("https://m.learning-platform.example/", "hyun/auth/checkVersion", map, "result");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares dot-separated versions one segment at a time, padding the shorter side with "0".
	 * Segments are compared as longs when both parse and as strings otherwise. For example, "1.2"
	 * vs "1.10" compares 2 with 10 and is negative; "1.2" vs "1.2.0" returns 0; "1.2b" vs "1.2a"
	 * falls back to "2b".compareTo("2a") and is positive.
	 */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].trim() : "0";
			String q = i < y.length ? y[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(p).compareTo(Long.valueOf(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0)
				return c;
		}
		return 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
