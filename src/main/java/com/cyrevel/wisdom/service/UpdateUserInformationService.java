/*
 * Refreshes the stored profile of the signed-in user by logging in again in the background. Users
 * whose source is "qq" go through ThirdPlatformLoginEntry with the stored user source, the token
 * and the getZhUserId value. Everyone else posts the saved account and the MD5 hash of the saved
 * password. A successful login response is cached, its privileges applied, and an
 * UpdateUserInfoEventMessage posted on EventBus. Both entries are cancelled and cleared after
 * their callback, so each intent builds a new one.
 */
package com.cyrevel.wisdom.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.entry.ThirdPlatformLoginEntry;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;
import com.cyrevel.wisdom.preferences.AccountLoginPreferences;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInformationService extends IntentService {

	private BaseEntry updateUserInfoEntry;
	private ThirdPlatformLoginEntry thirdLoginEntry;

	public UpdateUserInformationService() {
		super("UpdateUserInfomationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		UserModule userModule = WisDomApplication.getInstance().getUserModule();
		if (TextUtils.isEmpty("" + userModule.getUserId()))
			return;

		try {
			// The isEmpty check keeps a null user source from reaching equals.
			if (!TextUtils.isEmpty(userModule.getUserSource()) && userModule.getUserSource().equals("qq")) {
				String thirdAccount = AccountLoginPreferences.getUserSource(this);
				String thirdToken = userModule.getToken();
				String thirdPlatformType = userModule.getZhUserId();
				thirdLoginEntry = new ThirdPlatformLoginEntry(this, new ThirdPlatformLoginEntry.ThirdPlatformLoginListener() {
					@Override
					public void onThirdLoginFinish(String errorCode, String message) {
						if (thirdLoginEntry != null) {
							thirdLoginEntry.cancelEntry();
							thirdLoginEntry = null;
						}
					}
				});
				thirdLoginEntry.thirdPlatformUpdateInfo(thirdAccount, thirdToken, thirdPlatformType);
			} else {
				String account = AccountLoginPreferences.getAccount(this);
				String password = AccountLoginPreferences.getPassword(this);
				if (updateUserInfoEntry == null) {
					updateUserInfoEntry = new BaseEntry(this, new QueryDaoEntryCallBack() {

						@Override
						public void queryDaoFinish(String errorCode, String message, String data) {
							if (errorCode.equals("0")) {
								UserSharedPreferences.catchUserBean(UpdateUserInformationService.this, data);
								catchPrivilegesParam(data);
								Log.v("test", "EventBus发送更新用户信息message");
								// The event is posted only after both the user bean and the
								// privileges have been stored.
								UpdateUserInfoEventMessage eventMessage = new UpdateUserInfoEventMessage(0);
								EventBus.getDefault().post(eventMessage);
							}
							// Runs for every error code, so a failed login also drops the entry
							// and the next intent creates a fresh one.
							if (updateUserInfoEntry != null) {
								updateUserInfoEntry.cancelEntry();
								updateUserInfoEntry = null;
							}
						}
					});
				}

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("account", account);
				map.put("password", MD5Util.getMD5Code(password));
				updateUserInfoEntry.postUrl("https://m.learning-platform.example/", "hyun/auth/login", map, "data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads "privileges" from the login response JSON; optString gives "" when the key is absent.
	 * The value is stored on the shared user module, initPrivilegesJson rebuilds its parsed form,
	 * and then the module is persisted. If the text is not valid JSON, the exception is printed
	 * and nothing is changed.
	 */
	public void catchPrivilegesParam(String json) {
		try {
			JSONObject object = new JSONObject(json);
			String privileges = object.optString("privileges");
			WisDomApplication.getInstance().getUserModule().setPrivileges(privileges);
			WisDomApplication.getInstance().getUserModule().initPrivilegesJson();

			UserAccountManage.catchUserJsonStr(this, WisDomApplication.getInstance().getUserModule());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
