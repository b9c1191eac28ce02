/*
 * Asks the server about the current device and signs the user out when the account is in use on
 * another device. The device UUID is sent through a GetUserDeviceInfoEntry whose listener is
 * created once per service instance. An error code of "-2" triggers the sign-out sequence.
 */
package com.cyrevel.wisdom.service;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DeviceUuidFactory;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.TeacherHomeActivity;
import com.cyrevel.wisdom.entry.GetUserDeviceInfoEntry;

public class CheckUserDeviceInfoService extends IntentService {

	private GetUserDeviceInfoEntry getUserDeviceInfoEntry;

	public CheckUserDeviceInfoService() {
		super("UpdateUserInfomationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			if (getUserDeviceInfoEntry == null) {
				getUserDeviceInfoEntry = new GetUserDeviceInfoEntry(this,
						new GetUserDeviceInfoEntry.GetUserDeviceInfoListener() {
							@Override
							public void onGetInfoFinish(String errorCode, String message) {
								// Any other code, including success, does nothing. The sign-out
								// runs in order: show a notice, clear the account, unregister
								// push, finish every activity, then open login with
								// TeacherHomeActivity's simple name and true.
								if (errorCode.equals("-2")) {
									CommonUtils.showShortToast(CheckUserDeviceInfoService.this, "该账号在另一台设备登录，请重新登录");
									UserAccountManage.exitUserAccount(CheckUserDeviceInfoService.this);

									XGPushManager.unregisterPush(CheckUserDeviceInfoService.this);
									WisDomApplication.getInstance().getActivityManager().finishAllActivity();
									UserAccountManage.startLoginActivity(CheckUserDeviceInfoService.this,
											TeacherHomeActivity.class.getSimpleName(), true);
								}

							}
						});
			}

			DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(CheckUserDeviceInfoService.this);
			String devicesId = deviceUuidFactory.getDeviceUuid().toString();
			getUserDeviceInfoEntry.getUserDeviceInfo(devicesId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
