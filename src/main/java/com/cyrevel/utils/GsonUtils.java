package com.cyrevel.utils;

/**
 * The app's name for com.lornevik.utils.GsonUtils (same Gson helpers).
 */
public class GsonUtils extends com.lornevik.utils.GsonUtils {
}
