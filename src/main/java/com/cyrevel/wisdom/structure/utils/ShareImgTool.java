/*
 * Shares one or more images to one of four target activities through an explicit Intent. Callers
 * set the images with setImg or setImgList, which also fill the parallel imgListCopy array, and
 * may add a listener. Then they call shareNet, which downloads each image through ImgLoadTool,
 * swaps in local cache paths and calls share once every load has reported back. They can also call
 * share directly when the entries are already local paths. share checks that the target package is
 * installed, turns the files into URIs with getUri, and sends ACTION_SEND or ACTION_SEND_MULTIPLE.
 * Problems go to OnShareListener rather than being thrown.
 */
package com.cyrevel.wisdom.structure.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ImageUtils;
import com.cyrevel.utils.MD5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片分享:四个渠道
 */

public class ShareImgTool {

    public static final String WX = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String QQ_ZONE = "com.qzone";

    private List<String> imgList;
    /**
     * Same indices as imgList; shareNet overwrites entries with local file paths, and share reads
     * this array, not imgList.
     */
    private String[] imgListCopy;

    /**
     * A null list leaves imgListCopy as it was, but share and shareNet then stop early with an
     * error on the null imgList.
     */
    public ShareImgTool setImgList(List<String> imgList) {
        this.imgList = imgList;
        if (imgList != null) {
            this.imgListCopy = new String[imgList.size()];
            for (int i = 0; i < imgList.size(); i++) {
                imgListCopy[i] = imgList.get(i);
            }
        }
        return this;
    }

    public ShareImgTool setImg(String img) {
        List<String> imgList = new ArrayList<>();
        imgList.add(img);
        return setImgList(imgList);
    }

    /**
     * Counts finished loads, whether they succeeded or failed, so share runs exactly when the last
     * callback arrives; it is reset at the start of each shareNet.
     */
    private int transNum;

    public void shareNet(final Context context, final int type) {
        transNum = 0;
        if (imgList == null || imgList.size() == 0) {
            if (onShareListener != null) {
                onShareListener.onShareError(type, "请添加图片");
            }
            return;
        }
        for (int i = 0; i < imgList.size(); i++) {
            // The context must be an Activity, because it is cast for Glide; any other Context
            // throws ClassCastException here.
            new ImgLoadTool((Activity) context, imgList.get(i), i).setOnGetImgFileListener(new ImgLoadTool.OnGetImgFileListener() {
                @Override
                public void onGetFile(int index, File file) {
                    // A failed load leaves the original URL in the copy; share then treats it as a
                    // file path, finds no file, and skips it.
                    if (file != null) {
                        imgListCopy[index] = file.getAbsolutePath();
                    }
                    transNum++;
                    // Example: with 3 images, the third callback to arrive triggers share,
                    // whatever order the loads finish in; one failure leaves 2 URIs and uses
                    // SEND_MULTIPLE.
                    if (transNum == imgList.size()) {
                        share(context, type);
                    }
                }
            }).start();
        }
    }

    public void share(Context context, int type) {
        if (imgList == null || imgList.size() == 0) {
            if (onShareListener != null) {
                onShareListener.onShareError(type, "请添加图片");
            }
            return;
        }
        Intent intent = new Intent();
        ComponentName comp = null;
        // Each type maps to a fixed package and activity; if that package is missing, the error is
        // reported and nothing is started.
        switch (type) {
            case TYPE_QQ:
                //检测是否安装qq
                if (isApplicationAvailable2(context, QQ)) {
                    comp = new ComponentName(QQ, "com.tencent.mobileqq.activity.JumpActivity");
                } else {
                    if (onShareListener != null) {
                        onShareListener.onShareError(type, "未安装QQ");
                    }
                    return;
                }
                break;
            case TYPE_QQ_ZONE:
                //检测是否安装qq空间
                if (isApplicationAvailable2(context, QQ_ZONE)) {
                    comp = new ComponentName(QQ_ZONE, "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                } else {
                    if (onShareListener != null) {
                        onShareListener.onShareError(type, "未安装QQ空间");
                    }
                    return;
                }
                break;
            case TYPE_WX:
                //检测是否安装微信
                if (isApplicationAvailable2(context, WX)) {
                    comp = new ComponentName(WX, "com.tencent.mm.ui.tools.ShareImgUI");
                } else {
                    if (onShareListener != null) {
                        onShareListener.onShareError(type, "未安装微信");
                    }
                    return;
                }
                break;
            case TYPE_WX_CIRCLE:
                //检测是否安装微信
                if (isApplicationAvailable2(context, WX)) {
                    comp = new ComponentName(WX, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                } else {
                    if (onShareListener != null) {
                        onShareListener.onShareError(type, "未安装微信");
                    }
                    return;
                }
                break;
            default:
                if (onShareListener != null) {
                    onShareListener.onShareError(type, "分类渠道不明确(QQ/微信)");
                }
                return;
        }

        intent.setComponent(comp);
        // Needed so the share can start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");

        ArrayList<Uri> imageUris = new ArrayList<>();
        // If share is called without shareNet, these are the strings passed to setImgList, used
        // directly as file paths.
        for (String path : imgListCopy) {
            try {
                imageUris.add(getUri(context, new File(path)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Example: 1 URI uses ACTION_SEND with a single extra; 2 or more use ACTION_SEND_MULTIPLE
        // with a list; 0 reports "图片不存在".
        if (imageUris.size() != 0) {
            if (imageUris.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
            context.startActivity(Intent.createChooser(intent, "Share"));
        } else {
            if (onShareListener != null) {
                onShareListener.onShareError(type, "图片不存在");
            }
        }
    }

    private Uri getUri(Context context, File file) throws FileNotFoundException {
        if (file.exists()) {
            if (Build.VERSION.SDK_INT < 24) {
                return Uri.fromFile(file);
            } else {
                String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                if (inserted == null) {
                    throw new FileNotFoundException();
                }
                return Uri.parse(inserted);
            }
        } else {
            throw new FileNotFoundException();
        }
    }


    /**
     * The result depends only on whether getPackageInfo throws NameNotFoundException; a null
     * context or package name gives false.
     */
    public static boolean isApplicationAvailable2(Context context, String appPackageName) {
        if (context == null || appPackageName == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(appPackageName, 256);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Scans the full installed-package list for an exact name match; a null list gives false.
     */
    public static boolean isApplicationAvailable(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                String name = infos.get(i).packageName;
                if (packagename.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private OnShareListener onShareListener;

    public ShareImgTool setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }

    public interface OnShareListener {
        void onShareError(int type, String msg);//分享出现问题
    }

    private static final String TAG = "shareTool";
    /**
     * Loads one image as a Bitmap through Glide, writes it to a cache file and reports the file
     * together with its index.
     */
    static class ImgLoadTool {

        private Activity activity;
        private String url;
        private int pos;
        public ImgLoadTool(Activity activity, String url, int pos) {
            this.activity = activity;
            this.url = url;
            this.pos = pos;
        }

        public void start() {
            Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Named by the MD5 of the URL, so the same URL reuses one cache file; an
                    // existing file is not rewritten with the new bitmap.
                    File file = new File(FileUtils.getCache(2, 2), MD5Util.getMD5Code(url) + ".jpg");
                    if (!file.exists()) {
                        ImageUtils.saveBitmap(file.getAbsolutePath(), resource, true);
                    }
                    // Called on both success and failure, so the caller's counter always reaches
                    // the total; the listener must be set before start.
                    onGetImgFileListener.onGetFile(pos, file);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    onGetImgFileListener.onGetFile(pos, null);
                }
            });
        }

        private OnGetImgFileListener onGetImgFileListener;

        public ImgLoadTool setOnGetImgFileListener(OnGetImgFileListener onGetImgFileListener) {
            this.onGetImgFileListener = onGetImgFileListener;
            return this;
        }

        public interface OnGetImgFileListener {
            void onGetFile(int index, File file);
        }
    }


    /**
     * Values for the type argument of share and shareNet; any other value is reported as an
     * unknown channel.
     */
    public static final int TYPE_QQ = 0;
    public static final int TYPE_QQ_ZONE = 1;
    public static final int TYPE_WX = 2;
    public static final int TYPE_WX_CIRCLE = 3;

    /**
     * 始终返回false
     */
    public static boolean isQQAppInstalled() {
        return false;
    }
}
