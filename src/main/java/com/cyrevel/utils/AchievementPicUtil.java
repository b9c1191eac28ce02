/*
 * Maps an achievement key string, plus a level for two of the lookups, to a drawable resource id
 * for the circle badge, the front image or the background image. All three methods test the same
 * ten keys in the same order with case-sensitive equals, and each returns -1 when no key matches,
 * so a caller must check for -1 before using the value as a resource. The methods only compare
 * their arguments and keep no state, so they can be called in any order.
 */
package com.cyrevel.utils;

import com.cyrevel.wisdom.cloud.R;

public class AchievementPicUtil {
    /**
     * Returns the circle badge for a key. The name is the receiver of equals, so a null name
     * throws NullPointerException instead of reaching the -1 fallback.
     */
    public static final int getAchievementNameCircle(String name) {
        // Each branch matches exactly one key; a key that differs only in letter case, such as
        // WellRead, falls through to -1.
        if (name.equals("wellRead")) {
            return R.drawable.achievement_well_read;
        } else if (name.equals("talkRapidly")) {
            return R.drawable.achievement_talk_rapidly;
        } else if (name.equals("springAutumn")) {
            return R.drawable.achievement_spring_autumn;
        } else if (name.equals("aglib")) {
            return R.drawable.achievement_aglib;
        } else if (name.equals("hundredTimes")) {
            return R.drawable.achievement_hundred_times;
        } else if (name.equals("cleanSlate")) {
            return R.drawable.achievement_clean_slate;
        } else if (name.equals("starlight")) {
            return R.drawable.achievement_star_light;
        } else if (name.equals("selfTaught")) {
            return R.drawable.achievement_self_taught;
        } else if (name.equals("everybodyHappy")) {
            return R.drawable.achievement_everybody_happy;
        } else if (name.equals("strictOneself")) {
            return R.drawable.achievement_strict_oneself;
        }

        // Reached only when none of the ten keys matched.
        return -1;
    }

    /**
     * Returns one of two front images per key, chosen by level alone: levels 0 to 5 inclusive give
     * front1, and anything else, including negative levels and 6 or more, gives front2. For
     * example level 5 gives front1, while level 6 or -1 gives front2.
     */
    public static final int getAchievementFrontImage(String name, int level) {
        // A null name throws here too, before the level is looked at.
        if (name.equals("wellRead")) {
            // The same 0..5 test is repeated in every branch below, so moving the split point
            // means editing all ten.
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_well_read_front1;
            } else {
                return R.drawable.achieve_well_read_front2;
            }
        } else if (name.equals("talkRapidly")) {
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_talk_rapidly_front1;
            } else {
                return R.drawable.achieve_talk_rapidly_front2;
            }
        } else if (name.equals("springAutumn")) {
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_spring_autumn_front1;
            } else {
                return R.drawable.achieve_spring_autumn_front2;
            }
        } else if (name.equals("aglib")) {
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_aglib_front1;
            } else {
                return R.drawable.achieve_aglib_front2;
            }
        } else if (name.equals("hundredTimes")) {
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_hundred_times_front1;
            } else {
                return R.drawable.achieve_hundred_times_front2;
            }
        } else if (name.equals("cleanSlate")) {
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_clean_slate_front1;
            } else {
                return R.drawable.achieve_clean_slate_front2;
            }
        } else if (name.equals("starlight")) {
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_star_light_front1;
            } else {
                return R.drawable.achieve_star_light_front2;
            }
        } else if (name.equals("selfTaught")) {
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_self_taught_front1;
            } else {
                return R.drawable.achieve_self_taught_front2;
            }
        } else if (name.equals("everybodyHappy")) {
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_everybody_happy_front1;
            } else {
                return R.drawable.achieve_everybody_happy_front2;
            }
        } else if (name.equals("strictOneself")) {
            if (level >= 0 && level <= 5) {
                return R.drawable.achieve_strict_oneself_front1;
            } else {
                return R.drawable.achieve_strict_oneself_front2;
            }
        }

        // Unknown key: the level is ignored and -1 is returned.
        return -1;
    }

    /**
     * Returns one of six background images per key. Levels 1 to 10 cycle through bg1 to bg5 with a
     * period of five, so level n and n+5 share an image: 3 and 8 both give bg3, and 10 gives bg5.
     * Any other level, such as 0, 11 or a negative value, gets bg0.
     */
    public static final int getAchievementBackgroundImage(String name, int level) {
        // As in the other lookups, a null name throws here before the level is checked.
        if (name.equals("wellRead")) {
            // The pairs are tested in the order 1/6, 2/7, 3/8, 4/9, 5/10, and all ten key branches
            // repeat this same ladder, so a new level range has to be added to every branch.
            if (level == 1 || level == 6) {
                return R.drawable.achieve_well_read_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_well_read_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_well_read_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_well_read_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_well_read_bg5;
            } else {
                // Default for levels outside 1..10; e.g. level 11 fails every pair test and lands
                // here with bg0.
                return R.drawable.achieve_well_read_bg0;
            }
        } else if (name.equals("talkRapidly")) {
            if (level == 1 || level == 6) {
                return R.drawable.achieve_talk_rapidly_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_talk_rapidly_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_talk_rapidly_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_talk_rapidly_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_talk_rapidly_bg5;
            } else {
                return R.drawable.achieve_talk_rapidly_bg0;
            }
        } else if (name.equals("springAutumn")) {
            if (level == 1 || level == 6) {
                return R.drawable.achieve_spring_autumn_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_spring_autumn_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_spring_autumn_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_spring_autumn_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_spring_autumn_bg5;
            } else {
                return R.drawable.achieve_spring_autumn_bg0;
            }
        } else if (name.equals("aglib")) {
            if (level == 1 || level == 6) {
                return R.drawable.achieve_aglib_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_aglib_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_aglib_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_aglib_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_aglib_bg5;
            } else {
                return R.drawable.achieve_aglib_bg0;
            }
        } else if (name.equals("hundredTimes")) {
            if (level == 1 || level == 6) {
                return R.drawable.achieve_hundred_times_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_hundred_times_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_hundred_times_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_hundred_times_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_hundred_times_bg5;
            } else {
                return R.drawable.achieve_hundred_times_bg0;
            }
        } else if (name.equals("cleanSlate")) {
            if (level == 1 || level == 6) {
                return R.drawable.achieve_clean_slate_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_clean_slate_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_clean_slate_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_clean_slate_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_clean_slate_bg5;
            } else {
                return R.drawable.achieve_clean_slate_bg0;
            }
        } else if (name.equals("starlight")) {
            if (level == 1 || level == 6) {
                return R.drawable.achieve_star_light_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_star_light_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_star_light_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_star_light_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_star_light_bg5;
            } else {
                return R.drawable.achieve_star_light_bg0;
            }
        } else if (name.equals("selfTaught")) {
            if (level == 1 || level == 6) {
                return R.drawable.achieve_self_taught_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_self_taught_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_self_taught_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_self_taught_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_self_taught_bg5;
            } else {
                return R.drawable.achieve_self_taught_bg0;
            }
        } else if (name.equals("everybodyHappy")) {
            if (level == 1 || level == 6) {
                return R.drawable.achieve_everybody_happy_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_everybody_happy_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_everybody_happy_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_everybody_happy_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_everybody_happy_bg5;
            } else {
                return R.drawable.achieve_everybody_happy_bg0;
            }
        } else if (name.equals("strictOneself")) {
            if (level == 1 || level == 6) {
                return R.drawable.achieve_strict_oneself_bg1;
            } else if (level == 2 || level == 7) {
                return R.drawable.achieve_strict_oneself_bg2;
            } else if (level == 3 || level == 8) {
                return R.drawable.achieve_strict_oneself_bg3;
            } else if (level == 4 || level == 9) {
                return R.drawable.achieve_strict_oneself_bg4;
            } else if (level == 5 || level == 10) {
                return R.drawable.achieve_strict_oneself_bg5;
            } else {
                return R.drawable.achieve_strict_oneself_bg0;
            }
        }

        // Unknown key, whatever the level.
        return -1;
    }
}
