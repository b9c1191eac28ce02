/*
 * Holds the string codes for resource kinds, modules, product types and question categories.
 */
package com.cyrevel.wisdom.config;

public class ResourceTypeConfig {
    /**
     * Some constants share a value: EXAM and Exam both hold "exam", ORAL and Oral hold "oral",
     * Homework and MODULE_HOMEWORK hold "hmwk", and Application and PRODUCT_TYPE_APK hold "apk". A
     * code string alone cannot tell which of a pair produced it.
     */
    public static final String EXAM = "exam";
    public static final String ORAL = "oral";
    public static final String Homework = "hmwk";
    public static final String Reading = "reading";
    public static final String Home = "homePage";
    public static final String Topic = "topic";
    public static final String ResourcePackage = "package";
    public static final String EVALUATION = "evaluation";
    public static final String Link = "link";
    public static final String Savant = "savant";
    public static final String MicroVideo = "microclass";
    public static final String Application = "apk";
    public static final String Tools = "tool";
    public static final String EBook = "ebook";
    public static final String SoundBook = "sound";

    /**
     * Module codes; MODULE_HOMEWORK reuses the homework resource code.
     */
    public static final String MODULE_HOMEWORK = "hmwk";
    public static final String MODULE_PRODUCT = "product";
    public static final String MODULE_OTHER = "other";

    public static final String PRODUCT_TYPE_APK = "apk";
    public static final String WRITTEN = "written";
    public static final String Exam = "exam";
    public static final String Eval = "eval";
    public static final String Oral = "oral";
    public static final String OBJECTIVE = "objective";
    public static final String ORAL_OBJECT = "oralObject";

}
