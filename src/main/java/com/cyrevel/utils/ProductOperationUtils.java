/*
 * Opens a downloaded or online product resource, or an installed app, based on the resource's
 * product type. `openProductResource` records browse history, then branches on the type. Where
 * relevant, it uses the cache flag and the local-file flag, with checks for files on storage, to
 * choose between a local viewer and an introduction or online screen. Every branch passes the
 * ResourceBean under "ResourceBean". `openProductApplication` launches another installed app with
 * the current user's package, profile and login details as extras.
 */
package com.cyrevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.artifex.mupdf.PDFViewActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.ActiveIntroduceActivity;
import com.cyrevel.wisdom.cloud.ReadTextActivity;
import com.cyrevel.wisdom.cloud.ReadingBookActivity;
import com.cyrevel.wisdom.cloud.WebViewActivity;
import com.cyrevel.wisdom.course.activity.LocalMircoVideoActivity;
import com.cyrevel.wisdom.course.activity.LocalSoundBookActivity;
import com.cyrevel.wisdom.course.activity.ReadingDetailActivity;
import com.cyrevel.wisdom.course.activity.ResourceIntroduceActivity;
import com.cyrevel.wisdom.course.activity.ResourcePackageIntroduceActivity;
import com.cyrevel.wisdom.course.activity.ResourcePackageKwIntroActivity;
import com.cyrevel.wisdom.course.activity.StraightANoteDetailActivity;
import com.cyrevel.wisdom.course.activity.TeacherCourseMircoVideoActivity;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;
import com.cyrevel.wisdom.preferences.AccountLoginPreferences;
import com.cyrevel.wisdom.preferences.BrowseHistorySharedPreferences;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.student.activity.StudentSelfTestingActivity;
import com.cyrevel.wisdom.structure.utils.ConstantsUtils;

public class ProductOperationUtils {


    /**
     * The bean must be non-null; every branch reads its product type. is_cached means the resource
     * may exist on storage, which is checked per type. isFormSdcard picks the local player for
     * microclass and sound items.
     */
    public static void openProductResource(Activity mContext, ResourceBean bean, boolean is_cached, boolean isFormSdcard) {
        // History is recorded for every type except link and package. The numeric id is turned
        // into a String by concatenation.
        if (!"link".equals(bean.getProductType()) && !"package".equals(bean.getProductType()))
            BrowseHistorySharedPreferences.catchProductResourceId(mContext, bean.getId() + "");
        SDFileManager fileManager = WisDomApplication.getInstance().getSDFileManager();
        Bundle sourceBundle = new Bundle();
        Intent intent = null;
        // This same bundle is shared by all branches; some branches add extra keys before
        // attaching it.
        sourceBundle.putParcelable("ResourceBean", bean);
        if ("reading".equals(bean.getProductType())) {
            // A cached reading item opens the book viewer only when both the zip file and its
            // unpacked folder exist. Otherwise, as for an uncached item, it opens the detail
            // screen.
            if (is_cached) {
                String readingPath = fileManager.getReadingBookZipFile(bean);
                String readingFolder = fileManager.getFileFolder(bean);
                if (FileUtils.fileExists(readingPath) && FileUtils.fileExists(readingFolder)) {
                    intent = new Intent(mContext, ReadingBookActivity.class);
                } else {
                    intent = new Intent(mContext, ReadingDetailActivity.class);
                }

            } else {
                intent = new Intent(mContext, ReadingDetailActivity.class);
            }
            intent.putExtras(sourceBundle);
            mContext.startActivity(intent);
        } else if ("microclass".equals(bean.getProductType())) {//微课
            // The local player is used for an item opened from storage; otherwise the online
            // course player is used.
            if (isFormSdcard) {
                intent = new Intent(mContext, LocalMircoVideoActivity.class);
            } else {
                intent = new Intent(mContext, TeacherCourseMircoVideoActivity.class);
            }
            intent.putExtras(sourceBundle);
            mContext.startActivity(intent);
        } else if ("sound".equals(bean.getProductType())) {//有声绘本
            if (isFormSdcard) {
                intent = new Intent(mContext, LocalSoundBookActivity.class);
            } else {
                intent = new Intent(mContext, TeacherCourseSoundBookActivity.class);
            }

            intent.putExtras(sourceBundle);
            // Only the sound branch starts its screen for a result, so the calling activity's
            // onActivityResult receives REQUEST_OPEN_SOURCE when the player closes.
            mContext.startActivityForResult(intent, ConstantsUtils.REQUEST_OPEN_SOURCE);
        } else if ("ebook".equals(bean.getProductType())) {//电子教材
            if (is_cached) {
                // The ebook path is built from the product URL alone, with an empty first
                // argument.
                String ebookPath = fileManager.getEBooKSoundPath("", bean.getProductUrl());
                if (FileUtils.fileExists(ebookPath)) {
                    // The suffix comparison is case-sensitive: "txt" opens the text reader and
                    // "pdf" opens the PDF viewer. Both get filename, filepath and fileid extras
                    // plus FLAG_ACTIVITY_NEW_TASK. Any other suffix, such as "PDF", shows the
                    // unsupported-format toast.
                    String Suffix = FileUtils.getFileSuffix(ebookPath);
                    if (Suffix.equals("txt")) {
                        intent = new Intent(mContext, ReadTextActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sourceBundle.putString("filename", bean.getProductName());
                        sourceBundle.putString("filepath", ebookPath);
                        sourceBundle.putString("fileid", bean.getId() + "");
                        intent.putExtras(sourceBundle);
                        mContext.startActivity(intent);
                    } else if (Suffix.equals("pdf")) {
                        intent = new Intent(mContext, PDFViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sourceBundle.putString("filename", bean.getProductName());
                        sourceBundle.putString("filepath", ebookPath);
                        sourceBundle.putString("fileid", bean.getId() + "");
                        intent.putExtras(sourceBundle);
                        mContext.startActivity(intent);
                    } else {
                        CommonUtils.showShortToast(mContext, "不支持的文件格式");
                    }
                } else {
                    // A cached ebook whose file is missing falls back to the introduction screen,
                    // the same as an uncached one.
                    intent = new Intent(mContext, ResourceIntroduceActivity.class);
                    intent.putExtras(sourceBundle);
                    mContext.startActivity(intent);
                }
            } else {
                intent = new Intent(mContext, ResourceIntroduceActivity.class);
                intent.putExtras(sourceBundle);
                mContext.startActivity(intent);
            }


        } else if ("link".equals(bean.getProductType()) || "tool".equals(bean.getProductType())) {//链接
            // Link and tool items both open the web view. Links skip browse history, but tools do
            // not.
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtras(sourceBundle);
            mContext.startActivity(intent);
        } else if ("package".equals(bean.getProductType())) {//资源打包下载
            // Only a source type of exactly "kb" opens the kb package screen. Any other value,
            // including null, is sent as "kw" to the kw package screen.
            if (bean.getSourceType() != null && bean.getSourceType().equals("kb")) {
                sourceBundle.putString("SourceType", bean.getSourceType());
                intent = new Intent(mContext, ResourcePackageIntroduceActivity.class);
                intent.putExtras(sourceBundle);
                mContext.startActivity(intent);
            } else {
                sourceBundle.putString("SourceType", "kw");
                intent = new Intent(mContext, ResourcePackageKwIntroActivity.class);
                intent.putExtras(sourceBundle);
                mContext.startActivity(intent);
            }

        } else if ("topic".equals(bean.getProductType()) || "hmwk".equals(bean.getProductType())) {//主题活动资源
            // Topic activities and hmwk items share the same introduction screen.
            intent = new Intent(mContext, ActiveIntroduceActivity.class);
            intent.putExtras(sourceBundle);
            mContext.startActivity(intent);
        } else if ("apk".equals(bean.getProductType())) {//应用
            // For a cached app: an empty package name stops with a toast, and an installed app is
            // launched. Otherwise a local APK is installed if its file exists, and if not, the
            // introduction screen opens. An uncached app always goes to the introduction screen.
            if (is_cached) {
                if (TextUtils.isEmpty(bean.getPackageName())) {
                    CommonUtils.showShortToast(mContext, "应用包名为空");
                    return;
                }
                if (CommonUtils.checkAPPExist(mContext, bean.getPackageName())) {
                    openProductApplication(mContext, bean.getPackageName());
                } else {
                    String apkPath = fileManager.getResourceFilePath(bean.getProductUrl());
                    if (FileUtils.fileExists(apkPath))
                        CommonUtils.installApk(mContext, apkPath);
                    else {
                        intent = new Intent(mContext, ResourceIntroduceActivity.class);
                        intent.putExtras(sourceBundle);
                        mContext.startActivity(intent);
                    }
                }
            } else {
                intent = new Intent(mContext, ResourceIntroduceActivity.class);
                intent.putExtras(sourceBundle);
                mContext.startActivity(intent);
            }
        } else if ("oral".equals(bean.getProductType())) {//oral:在线口语练习
            // Online oral practice opens the self-testing screen.
            intent = new Intent(mContext, StudentSelfTestingActivity.class);
            intent.putExtras(sourceBundle);
            mContext.startActivity(intent);
        } else if ("savant".equals(bean.getProductType())) {
            intent = new Intent(mContext, StraightANoteDetailActivity.class);
            intent.putExtras(sourceBundle);
            mContext.startActivity(intent);
        }

    }


    /**
     * getLaunchIntentForPackage returns null when the package has no launch activity. The putExtra
     * call below then throws, and the catch shows the "not installed" toast.
     */
    public static void openProductApplication(Context mContext, String packageName) {
        try {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            Bundle applicationBundle = new Bundle();
            // The launched app receives the host package name (as "pt" and as "package"), the
            // stored user JSON, and the saved account and password.
            applicationBundle.putString("pt", CommonUtils.getPackageName(mContext));
            applicationBundle.putString("userJson", UserSharedPreferences.getUserModuleJsonStr(mContext));
            String userAccount = AccountLoginPreferences.getAccount(mContext);
            String userPassword = AccountLoginPreferences.getPassword(mContext);
            applicationBundle.putString("userAccount", userAccount);
            applicationBundle.putString("userPassword", userPassword);
            intent.putExtra("package", CommonUtils.getPackageName(mContext));
            intent.putExtras(applicationBundle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showShortToast(mContext, "应用尚未安装");
        }
    }


}
