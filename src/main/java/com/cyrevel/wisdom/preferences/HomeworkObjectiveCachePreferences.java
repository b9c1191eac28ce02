/*
 * Caches homework per user and exam in two private preference files: the topic list as JSON in
 * "HomeworkObjectiveCachePreferences", and a student record id string in
 * "ExamRecordCachePreferences". Both files use the same key, the user id followed directly by the
 * exam id, so user "12" and exam "345" map to "12345". Each store, read and clear method works on
 * only one file, so clearing the topic list leaves the record id in place, and the reverse.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.TopicBean;

import java.util.ArrayList;

public class HomeworkObjectiveCachePreferences {
	public final static String preferencesName = "HomeworkObjectiveCachePreferences";
	public final static String StudentRecord="ExamRecordCachePreferences";

	public static void catchHomeworkList(Context context, String accountUserId, String immediateExamId, ArrayList<TopicBean> homeworkList) {
		SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Replaces any list already stored for this user and exam. An empty list is stored as
		// "[]".
		editor.putString(accountUserId + immediateExamId, new Gson().toJson(homeworkList));
		editor.commit();
	}

	public static void clearCacheHomeworkList(Context context, String accountUserId, String immediateExamId) {
		SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(accountUserId + immediateExamId);
		editor.commit();
	}

	public static synchronized ArrayList<TopicBean> getHomeworkTopicBeanList(Context context, String accountUserId, String immediateExamId) {
		ArrayList<TopicBean> topicBeens = new ArrayList<>();
		SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		String json = sp.getString(accountUserId + immediateExamId, "");
		// Missing JSON and unparsable JSON both give an empty list, so an empty result doesn't
		// show which case happened.
		if (!json.equals("")) {
			try {
				topicBeens = new Gson().fromJson(json, new TypeToken<ArrayList<TopicBean>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return topicBeens;
	}

	/**
	 * Returns true for any non-empty stored string, so a cached empty list ("[]") counts as
	 * existing even though it holds no topics.
	 */
	public static synchronized boolean isExamLocalExist(Context context, String accountUserId, String immediateExamId) {
		SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		String json = sp.getString(accountUserId + immediateExamId, "");
		if (!json.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	public static void catchStudentRecordId(Context context,String accountUserId,String immediateExamId,String studentRecordId){
		SharedPreferences sharedPreferences = context.getSharedPreferences(StudentRecord, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(accountUserId + immediateExamId, studentRecordId);
		editor.commit();
	}

	/**
	 * Returns an empty string when no record id was stored for this user and exam.
	 */
	public static synchronized String getStudentRecordId(Context context,String accountUserId,String immediateExamId){
		SharedPreferences sharedPreferences = context.getSharedPreferences(StudentRecord, Context.MODE_PRIVATE);
		return sharedPreferences.getString(accountUserId + immediateExamId, "");
	}

	public static void clearStudentRecordId(Context context,String accountUserId,String immediateExamId){
		SharedPreferences sharedPreferences = context.getSharedPreferences(StudentRecord, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(accountUserId + immediateExamId);
		editor.commit();
	}

}
