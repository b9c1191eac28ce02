package com.cyrevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lornevik.utils.ProviderUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.TopicBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 公共工具类: toasts, text and time formatting, attachment lists, files, packages and screen
 * metrics used across the app. Durations are in seconds unless the name says otherwise.
 */
public class CommonUtils {
    private static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final Random RANDOM = new Random();
    private static long lastClickTime;

    private static final Map<String, String> PHONE_SYMBOLS = new HashMap<>();

    static {
        String[] phones = {"aa", "ɑː", "ae", "æ", "ah", "ʌ", "ao", "ɔː", "aw", "aʊ", "ax", "ə", "ay", "aɪ",
                "ch", "tʃ", "dh", "ð", "eh", "e", "er", "ɜː", "axr", "ə", "ey", "eɪ", "hh", "h", "ih", "ɪ",
                "iy", "iː", "jh", "dʒ", "ng", "ŋ", "ow", "əʊ", "oy", "ɔɪ", "sh", "ʃ", "th", "θ", "uh", "ʊ",
                "uw", "uː", "y", "j", "zh", "ʒ", "ea", "eə", "ia", "ɪə", "ua", "ʊə"};
        for (int i = 0; i < phones.length; i += 2) {
            PHONE_SYMBOLS.put(phones[i], phones[i + 1]);
        }
    }

    public static void showShortToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * null gives "", anything else its text.
     */
    public static String nullToString(Object object) {
        return object == null ? "" : object.toString();
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * True when called again within 500 ms of the last call.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * A random int in [min, max).
     */
    public static int getRandom(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }

    public static int getRandomColor() {
        return 0xFF000000 | (RANDOM.nextInt(200) << 16) | (RANDOM.nextInt(200) << 8) | RANDOM.nextInt(200);
    }

    public static float convertOneDecimal(double value) {
        return Math.round(value * 10) / 10f;
    }

    /**
     * 10000 and above as 万 with one decimal, for example 12345 gives "1.2万".
     */
    public static String dealBigNumber(long number) {
        if (number >= 10000) {
            return String.format(Locale.CHINA, "%.1f万", number / 10000f);
        }
        return String.valueOf(number);
    }

    /**
     * Below 60 red, 60 to 99 green, 100 and above blue.
     */
    public static String getTextColorByScore(int score) {
        if (score < 60) {
            return "#F95924";
        } else if (score < 100) {
            return "#6BD52A";
        }
        return "#44ACF0";
    }

    // ---------------------------------------------------------------- time

    public static String dateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * Formats a time given as milliseconds or as "yyyy-MM-dd HH:mm:ss" (or a shorter prefix of
     * it). Text that is neither gives the current time.
     */
    public static String dateFormat(String time, String pattern) {
        Date date = parseDate(time);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date == null ? new Date() : date);
    }

    /**
     * Re-formats time from one pattern to another; text that does not parse is returned as is.
     */
    public static String dateFormat(String time, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    private static Date parseDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        time = time.trim();
        if (time.matches("\\d{10,}")) {
            return new Date(Long.parseLong(time));
        }
        String[] patterns = {DEFAULT_DATE_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(time);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static long stringDateformatToLong(String date) {
        Date d = parseDate(date);
        return d == null ? 0 : d.getTime();
    }

    /**
     * How long ago the time was: 刚刚, n分钟前, n小时前, n天前, or the date after 30 days.
     */
    public static String dateDifferent(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time;
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 86400L * 30) {
            return seconds / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The time between two "yyyy-MM-dd HH:mm:ss" times, as "n小时n分钟" or "n分钟".
     */
    public static String getTimeExpend(String startTime, String endTime) {
        Date start = parseDate(startTime);
        Date end = parseDate(endTime);
        if (start == null || end == null) {
            return "";
        }
        long minutes = Math.max(0, (end.getTime() - start.getTime()) / 60000);
        if (minutes >= 60) {
            return minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
        }
        return minutes + "分钟";
    }

    /**
     * Milliseconds as "mm:ss", for example 65000 gives "01:05".
     */
    public static String stringFormatterTime(long milliseconds) {
        long seconds = Math.max(0, milliseconds / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatDateTime(long seconds) {
        seconds = Math.max(0, seconds);
        if (seconds >= 3600) {
            return formatLeftTime(seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String formatLeftTime(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Seconds as "n小时n分钟" or "n分钟" (under a minute counts as 0分钟).
     */
    public static String formatStudyReportDateTime(long seconds) {
        long minutes = Math.max(0, seconds) / 60;
        if (minutes >= 60) {
            return minutes / 60 + "小时" + minutes % 60 + "分钟";
        }
        return minutes + "分钟";
    }

    /**
     * The number part of getSelfStudyDuration: hours with at most one decimal from one hour on,
     * whole minutes from one minute on, else seconds.
     */
    public static String getSelfStudyDurationNumber(long seconds) {
        return getSelfStudyDuration2(seconds)[0];
    }

    /**
     * For example 5400 gives "1.5小时", 300 gives "5分钟" and 20 gives "20秒"; the number leads.
     */
    public static String getSelfStudyDuration(long seconds) {
        String[] parts = getSelfStudyDuration2(seconds);
        return parts[0] + parts[1];
    }

    /**
     * {number, unit} of getSelfStudyDuration.
     */
    public static String[] getSelfStudyDuration2(long seconds) {
        seconds = Math.max(0, seconds);
        if (seconds >= 3600) {
            return new String[]{oneDecimal(seconds / 3600f), "小时"};
        } else if (seconds >= 60) {
            return new String[]{String.valueOf(seconds / 60), "分钟"};
        }
        return new String[]{String.valueOf(seconds), "秒"};
    }

    /**
     * Short axis label: for example 5400 gives "1.5时", 600 gives "10分" and 0 gives "0秒".
     */
    public static String getSelfStudyDurationAbb(long seconds) {
        String[] parts = getSelfStudyDuration2(seconds);
        return parts[0] + ("小时".equals(parts[1]) ? "时" : parts[1].substring(0, 1));
    }

    private static String oneDecimal(float value) {
        String text = String.format(Locale.CHINA, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /**
     * Monday of the given week (weeks start on Monday and the first week of a year is its first
     * full week).
     */
    public static Date getFirstDayOfWeek(int year, int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTime();
    }

    /**
     * Sunday of the given week.
     */
    public static Date getLastDayOfWeek(int year, int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getFirstDayOfWeek(year, week));
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return calendar.getTime();
    }

    /**
     * The light theme is used from 6:00 to 18:00.
     */
    public static boolean nowIsLightTheme() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    // ---------------------------------------------------------------- text

    /**
     * The Chinese text of an evaluated character, without spaces, pinyin letters or tone digits.
     */
    public static String format(String text) {
        return text == null ? "" : text.replaceAll("[\\sA-Za-z0-9]", "");
    }

    /**
     * One phone of the speech engine (for example "ih" or "ay1") as its phonetic symbol.
     */
    public static String XXPhoneToSymbol(String phone) {
        if (phone == null) {
            return "";
        }
        String key = phone.trim().toLowerCase(Locale.US).replaceAll("\\d", "");
        String symbol = PHONE_SYMBOLS.get(key);
        return symbol == null ? key : symbol;
    }

    /**
     * Appends the params to url as a query, values url-encoded.
     */
    public static String HashMapToUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        boolean first = sb.indexOf("?") < 0 || sb.charAt(sb.length() - 1) == '?' || sb.charAt(sb.length() - 1) == '&';
        if (sb.indexOf("?") < 0) {
            sb.append('?');
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            try {
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(nullToString(entry.getValue()), "UTF-8"));
            } catch (Exception e) {
                sb.append(entry.getKey()).append('=').append(nullToString(entry.getValue()));
            }
        }
        return sb.toString();
    }

    /**
     * The value of one query parameter of url; "" when absent.
     */
    public static String getQueryString(String url, String name) {
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return "";
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- attachments and topics

    /**
     * The attachments of one type ("image", "audio"...), in order.
     */
    public static ArrayList<AttachBean> getAttachBeanTypeList(List<AttachBean> attachList, String type) {
        ArrayList<AttachBean> list = new ArrayList<>();
        if (attachList == null) {
            return list;
        }
        for (AttachBean bean : attachList) {
            if (bean != null && TextUtils.equals(bean.getFileType(), type)) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The browse urls of the attachments of one type.
     */
    public static ArrayList<String> getStringList(List<AttachBean> attachList, String type) {
        ArrayList<String> list = new ArrayList<>();
        for (AttachBean bean : getAttachBeanTypeList(attachList, type)) {
            list.add(bean.getBrowFileUrl());
        }
        return list;
    }

    /**
     * Position of attachBean in list (the same object, else the same browse url); 0 when absent.
     */
    public static int getAttachBeanIndex(List<AttachBean> list, AttachBean attachBean) {
        if (list == null || attachBean == null) {
            return 0;
        }
        int index = list.indexOf(attachBean);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getBrowFileUrl(), attachBean.getBrowFileUrl())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Position of text in list; 0 when absent.
     */
    public static int getIndex(List<String> list, String text) {
        if (list == null) {
            return 0;
        }
        int index = list.indexOf(text);
        return index < 0 ? 0 : index;
    }

    /**
     * True when an attachment has not been uploaded yet (it has no network url).
     */
    public static boolean hasAttachNotCommit(List<AttachBean> attachList) {
        if (attachList == null) {
            return false;
        }
        for (AttachBean bean : attachList) {
            if (!bean.isWebUrl()) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<TopicBean> initDataBaseTopicBeanList(List<TopicBean> topicList) {
        return initDataBaseTopicBeanList(topicList, 0);
    }

    /**
     * Numbers the topics as the server sends them. Each topic gets pid -1 and its position
     * (from 1). With type 1 a reading topic stays one row holding its sub-questions; with any
     * other type it is replaced by its sub-questions, each with pid set to the reading topic's
     * id, the reading topic's position and its own position in it (from 1).
     */
    public static ArrayList<TopicBean> initDataBaseTopicBeanList(List<TopicBean> topicList, int type) {
        ArrayList<TopicBean> list = new ArrayList<>();
        if (topicList == null) {
            return list;
        }
        int topicPos = 0;
        for (TopicBean topic : topicList) {
            topicPos++;
            topic.setPid(-1);
            topic.setTopicPos(topicPos);
            topic.setSubPos(0);
            List<TopicBean> subList = topic.getSubList();
            if (type == 1 || subList == null || subList.size() == 0) {
                list.add(topic);
                continue;
            }
            int subPos = 0;
            for (TopicBean sub : subList) {
                subPos++;
                sub.setPid(topic.getId());
                sub.setTopicPos(topicPos);
                sub.setSubPos(subPos);
                list.add(sub);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- files

    /**
     * The file name at the end of a url or path.
     */
    public static String getUrlContrainFileName(String url) {
        return FileUtils.getUrlContrainFileName(url);
    }

    public static String convertStorage(long size) {
        return FileUtils.convertStorage(size);
    }

    public static boolean deleteFile(String filePath) {
        return !TextUtils.isEmpty(filePath) && FileUtils.deleteFile(filePath);
    }

    /**
     * Deletes a file, or everything inside a folder (the folder itself stays).
     */
    public static void deleteCacheFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * Deletes a folder with everything in it.
     */
    public static void deleteFolder(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteRecursively(new File(path));
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static long getFolderSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : getFolderSize(new File(path));
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * The lines of a raw resource, empty lines left out.
     */
    public static List<String> readFromRaw(Context context, int rawId) {
        List<String> lines = new ArrayList<>();
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(rawId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return lines;
    }

    /**
     * A new file path in the local cache folder for a photo.
     */
    public static String getBitmapFilePath() {
        String folder = WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath();
        new File(folder).mkdirs();
        return folder + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The recording of a speech evaluation is kept under the evaluated item's id.
     */
    public static String getSpeechEvaluationAudioFileName(String id) {
        return "speech_" + id + ".wav";
    }

    /**
     * The file name of a wav path with the mp3 extension.
     */
    public static String transformationWavToMp3Name(String wavPath) {
        String name = new File(wavPath).getName();
        int dot = name.lastIndexOf('.');
        return (dot < 0 ? name : name.substring(0, dot)) + ".mp3";
    }

    /**
     * A unique Qiniu key for an upload, keeping the file's extension.
     */
    public static String getQiNiuUpLoadFileName(String filePath) {
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.US);
        return "android/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + ext;
    }

    /**
     * A Qiniu image url scaled down to a 200 px thumbnail.
     */
    public static String getQiNiuImageThumbnail(String url) {
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/2/w/200/h/200";
    }

    /**
     * The drawable named home_icon_ plus the code (lower case); -1 when there is none.
     */
    public static int getHomeIconDrawableByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return -1;
        }
        Context context = WisDomApplication.getInstance();
        int id = context.getResources().getIdentifier("home_icon_" + code.toLowerCase(Locale.US), "drawable", context.getPackageName());
        return id == 0 ? -1 : id;
    }

    // ---------------------------------------------------------------- system

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPackageVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getPackageVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkAPPExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ProviderUtils.getProviderUri(context, intent, new File(apkPath)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGPSOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void showPermissionDialog(Context context, String message) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showSoftKeyboard(Context context, View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSystemSofeKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getDisplayMetricsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayMetricsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
