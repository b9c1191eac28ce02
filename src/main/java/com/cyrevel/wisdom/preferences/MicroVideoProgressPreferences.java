/*
 * Stores a playback progress value and a playback position as ints for each user and video. All
 * four methods use the "ChooseSchool" preferences file rather than the name held in
 * MicroVideoProgress; StudentRegisterPreferences and VideoSharePreferences use that file too.
 * Writes go through apply, so they return before the data reaches disk. Each method catches and
 * logs exceptions, and the getters then return 0.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MicroVideoProgressPreferences {
    public static final String MicroVideoProgress = "MicroVideoProgressPreference";

    public static void catchVideoProgress(Context context, String userID, String videoID,int progress) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences( "ChooseSchool",  Context.MODE_PRIVATE).edit();
            // Progress is kept under userID + videoID; the position has its own key.
            editor.putInt(userID + videoID, progress);
            editor.apply();
            Log.i("test", "catchVideoProgress11: " + progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 both when nothing was saved for this user and video and when the read fails, so
     * callers cannot tell the two apart.
     */
    public static int getVideoProgress(Context context, String userID, String videoID) {
        try {
            int progress = context.getSharedPreferences( "ChooseSchool", Context.MODE_PRIVATE).getInt(userID + videoID,0);
            Log.i("test", "getVideoProgress22: " + progress);
            return progress;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The "currentPos" suffix keeps the position apart from the progress entry for the same user
     * and video.
     */
    public static void catchVideoPosition(Context context, String userID, String videoID,int position) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences( "ChooseSchool",  Context.MODE_PRIVATE).edit();
            editor.putInt(userID + videoID + "currentPos", position);
            editor.apply();
            Log.i("test", "catchVideoProgress11: " + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getVideoPosition(Context context, String userID, String videoID) {
        try {
            int position = context.getSharedPreferences( "ChooseSchool", Context.MODE_PRIVATE).getInt(userID + videoID + "currentPos",0);
            Log.i("test", "getVideoProgress22: " + position);
            return position;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
