/*
 * Static helpers that keep the stored user account, the per-user file manager and the account
 * broadcasts in step. The login and registration variants save the server's user JSON to
 * UserSharedPreferences, and userLogin and otherPlatformLogin also store credentials. Logging out
 * clears the preferences and the cached module and then runs the switch path. That path rebuilds
 * the SDFileManager for the stored user before broadcasting SwitchAccountAction with that user's
 * id. Receivers and the login screen read the extras through the string constants declared here.
 */
package com.cyrevel.wisdom.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.login.LoginActivity;
import com.cyrevel.wisdom.preferences.AccountLoginPreferences;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;

/**
 * 账户管理
 *
 */
public class UserAccountManage {

	public static final String FromClass = "fromClass";
	public static final String HasBackButton = "hasBackButton";
	public static final String UserId= "UserId";
	public static final String SwitchAccountAction = "SwitchAccountAction";
	public static final String UpdateUserInformationAction = "UpdateUserInformationAction";

	public static void switchAccountInitApplication(Context context){
		UserModule module = UserSharedPreferences.getUserModule(context);
		int userId = module.getUserId();
		// The folder manager is keyed by the user id as text; for example, user 42 gets "42".
		SDFileManager sdFileManager = new SDFileManager("" + userId);
		sdFileManager.initAppFolder();
		WisDomApplication.getInstance().setSDFileManager(sdFileManager);
	}

	/**
	 * 发送切换账号广播
	 *
	 * @param context
	 * @param fromClass 由哪里发起的广播
	 */
	public static void sendSwitchAccountBroadcast(Context context, String fromClass) {

		// The file manager is replaced before the broadcast, so receivers already see the new
		// user's folders.
		switchAccountInitApplication(context);

		Intent intent = new Intent(SwitchAccountAction);
		Bundle bundle = new Bundle();
		bundle.putString(FromClass, fromClass);
		// The user id is read again from preferences and sent as a string, not an int.
		bundle.putString(UserId, ""+UserSharedPreferences.getUserModule(context).getUserId());/*切换账号的userId*/
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/**
	 * 跳转登陆界面
	 *
	 * @param context
	 * @param fromClass    从那个页面过来的
	 * @param hasBackBtn 是否有返回按钮    true 有返回按钮
	 */
	public static void startLoginActivity(Context context, String fromClass, boolean hasBackBtn) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(HasBackButton, hasBackBtn);
		bundle.putString(FromClass, fromClass);
		Intent intent = new Intent(context, LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as
		// the application or a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 更新Preference 并发送用户信息更新广播
	 *
	 * @param context
	 * @param userInner
	 */
	public static void sendUpdataAccountBroadcast(Context context, String userInner) {
		// The JSON is saved before broadcasting, so receivers that read preferences get the new
		// data.
		UserSharedPreferences.catchUserBean(context, userInner);
		context.sendBroadcast(new Intent(UpdateUserInformationAction));
	}

	/**
	 * 退出账号
	 *
	 * @param context
	 */
	public static void exitUserAccount(Context context) {
		UserSharedPreferences.clearUserPreferences(context);
		WisDomApplication.getInstance().clearUserModule();
		// The preferences and the cached module are cleared first, so the switch path and the
		// broadcast run against the logged-out state.
		sendSwitchAccountBroadcast(context, "SettingActivty");
	}

	public static void catchUserJsonStr(Context context, UserModule userModule) {
		// Gson produces the same JSON form that the other methods store from server responses.
		UserSharedPreferences.catchUserBean(context, new Gson().toJson(userModule));
	}

	/**
	 * 使用第三方登陆之后提交服务器后返回userJson
	 *
	 * @param userJson
	 */
	public static void otherPlatformLogin(Context context, String userSource, String accessToken, String openId, String userJson) {
		// Saving an empty account and password replaces any stored password login, so only the
		// third-party credentials remain.
		AccountLoginPreferences.catchAccount(context, "", "");
		AccountLoginPreferences.catchThirdAccount(context, userSource, accessToken, openId);
		UserSharedPreferences.catchUserBean(context, userJson);
	}

	/**
	 * 用户注册返回的userJson
	 *
	 * @param userJson
	 */
	public static void registUser(Context context, String userJson) {
		UserSharedPreferences.catchUserBean(context, userJson);
	}

	/**
	 * 快速登陆之后的userJson
	 *
	 * @param userJson
	 */
	public static void userQuickLogin(Context context, String userJson) {
		UserSharedPreferences.catchUserBean(context, userJson);
	}

	/**
	 * 用户主动登陆后返回的
	 */
	public static void userLogin(Context context, String account, String password, String userJson) {
		UserSharedPreferences.catchUserBean(context, userJson);
		WisDomApplication.getInstance().getUserModule();
		AccountLoginPreferences.catchAccount(context, account, password);
	}
}
