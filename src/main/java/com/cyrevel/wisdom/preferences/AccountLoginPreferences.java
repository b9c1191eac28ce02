/*
 * Keeps login data for one account in the private preferences file "account". The data is either
 * an account name with a password, or a third-party login made of a source, an access token and an
 * open id. Writers use commit, so the write is finished when the call returns. Getters return an
 * empty string for a key that was never set. Every method catches any exception and prints its
 * stack trace, so a failed write is silent and a failed read also yields an empty string.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountLoginPreferences {
	/**
	 * The file name and the Account key share the same text. File names and keys live in separate
	 * namespaces, so the two don't clash.
	 */
	public static final String preferencesName="account";
	public static final String Account="account";
	public static final String PASSWORD="password";
	public static final String AccessToken="access_token";
	public static final String OpenId="openid";
	public static final String UserSource="user_source";
	public static void catchAccount(Context context, String account,String password){
		try {
			SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(Account, account);
			editor.putString(PASSWORD, password);
			editor.commit();
		} catch (Exception e) {
		e.printStackTrace();
		}
	}

	/**
	 * Leaves the account and password keys untouched, so both kinds of login can be stored at once
	 * until clearAccount runs.
	 */
	public static void catchThirdAccount(Context context, String userSource, String accessToken, String openId){
		try {
			SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(UserSource, userSource);
			editor.putString(AccessToken, accessToken);
			editor.putString(OpenId, openId);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces only the password; the stored account name stays as it is.
	 */
	public static void catchPassword(Context context, String password){
		try {
			SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(PASSWORD, password);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every key in the file, including the third-party values.
	 */
	public static void clearAccount(Context context){
		try {
			SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getAccount(Context context){
		try {
			SharedPreferences sharedPreferences=context.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			return sharedPreferences.getString(Account, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}


	public static String getPassword(Context context){
		try {
			SharedPreferences sharedPreferences=context.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			return sharedPreferences.getString(PASSWORD, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getAccessToken(Context context){
		try {
			SharedPreferences sharedPreferences=context.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			return sharedPreferences.getString(AccessToken, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getOpenId(Context context){
		try {
			SharedPreferences sharedPreferences=context.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			return sharedPreferences.getString(OpenId, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getUserSource(Context context){
		try {
			SharedPreferences sharedPreferences=context.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			return sharedPreferences.getString(UserSource, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
