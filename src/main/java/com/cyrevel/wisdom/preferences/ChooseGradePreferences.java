/*
 * Stores one integer grade per caller-chosen key in the private file "ChooseGrade", so each
 * distinct className keeps its own value.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class ChooseGradePreferences {
	public final static String ChooseGrade = "ChooseGrade";

	public static void catchGradeChosen(Context context, String className, int currentGrade){
		try {
			SharedPreferences sp = context.getSharedPreferences(ChooseGrade, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(className, currentGrade);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Returns 0 both when no grade was saved and when the read throws, which looks the same as a
	 * saved grade of 0.
	 */
	public static int getGradeChosen(Context context, String className){
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences(ChooseGrade, Context.MODE_PRIVATE);
			return sharedPreferences.getInt(className, 0);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		
	}
}
