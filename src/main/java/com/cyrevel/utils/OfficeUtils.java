/*
 * Opens a local file in another app through an ACTION_VIEW intent, choosing the MIME type from the
 * file's extension. The file is passed as a URI built by ProviderUtils, and a toast is shown
 * instead of an exception when no app can view the type.
 */
package com.cyrevel.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.lornevik.utils.ProviderUtils;
import com.lornevik.utils.ToastUtils;

import java.io.File;
import java.util.Locale;

public class OfficeUtils {

    /**
     * Opens a local document (Word, Excel, PowerPoint, PDF, text...) in an app that views its type.
     */
    public static void openOfficeFile(Context context, String filePath) {
        File file = new File(filePath);
        // The suffix is lower-cased with a fixed locale, so for example REPORT.DOCX matches the
        // docx case below.
        String suffix = FileUtils.getFileSuffix(filePath).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (mimeType == null) {
            switch (suffix) {
                case "doc":
                    mimeType = "application/msword";
                    break;
                case "docx":
                    mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                    break;
                case "xls":
                    mimeType = "application/vnd.ms-excel";
                    break;
                case "xlsx":
                    mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                    break;
                case "ppt":
                    mimeType = "application/vnd.ms-powerpoint";
                    break;
                case "pptx":
                    mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                    break;
                case "pdf":
                    mimeType = "application/pdf";
                    break;
                case "txt":
                    mimeType = "text/plain";
                    break;
                default:
                    mimeType = "*/*";
                    break;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the call start an activity from a context that is not itself an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(ProviderUtils.getProviderUri(context, intent, file), mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以打开该文件的应用");
        }
    }
}
