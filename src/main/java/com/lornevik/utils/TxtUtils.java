package com.lornevik.utils;

public class TxtUtils {

    /**
     * Runs of white space as one space, trimmed.
     */
    public static String getTextOneSpace(String text) {
        return text == null ? "" : text.replaceAll("\\s+", " ").trim();
    }

    /**
     * The index-th word character of text (spaces and punctuation are not counted) with the
     * punctuation right after it, and, for the first one, the punctuation before it; for example
     * ("“我是好人!", "人", 3) gives "人!" and ("“我是", "我", 0) gives "“我". When that character is not
     * chChar, chChar itself is returned.
     */
    public static String getWordWithPun(String text, String chChar, int index) {
        if (text == null || chChar == null) {
            return chChar;
        }
        int count = -1;
        for (int p = 0; p < text.length(); p++) {
            char c = text.charAt(p);
            if (isPunctuation(c) || Character.isWhitespace(c)) {
                continue;
            }
            count++;
            if (count < index) {
                continue;
            }
            if (!text.startsWith(chChar, p)) {
                return chChar;
            }
            int start = p;
            if (index == 0) {
                while (start > 0 && isPunctuation(text.charAt(start - 1))) {
                    start--;
                }
            }
            int end = p + chChar.length();
            while (end < text.length() && isPunctuation(text.charAt(end))) {
                end++;
            }
            return text.substring(start, end);
        }
        return chChar;
    }

    private static boolean isPunctuation(char c) {
        return !Character.isLetterOrDigit(c) && !Character.isWhitespace(c);
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * True when the text holds Chinese characters.
     */
    public static boolean isChineseByBlock(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isChinese(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the text is not empty and holds no Chinese characters.
     */
    public static boolean isEnglishBlock(String text) {
        return text != null && text.length() > 0 && !isChineseByBlock(text);
    }
}
