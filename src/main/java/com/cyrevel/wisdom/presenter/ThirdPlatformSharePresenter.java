/*
 * Shares a title, description, link and image to QQ, Qzone, a WeChat chat or WeChat Moments. The
 * caller builds it with a Context, sets the content with `setShareParams`, then calls
 * `shareToThirdPlatform` with a state from 0 to 3. States 0 and 1 go through `doShareToQQ`, which
 * fills a Bundle and hands it to the Tencent SDK. States 2 and 3 go through `doShareToWeiXin`,
 * which builds a webpage message for the WeChat API. The host activity must forward
 * `onActivityResult` so that QQ results reach `qqShareListener`, and must call `onDestroy` to
 * release the lazily created Tencent instance.
 */
package com.cyrevel.wisdom.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyrevel.utils.BitmapUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.config.ApplicationConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 第三方平台分享
 */
public class ThirdPlatformSharePresenter {

    /**
     * Stays -1 until the first `shareToThirdPlatform` call. `doShareToQQ` reads this field, not
     * its own argument, to decide which Bundle keys to fill.
     */
    private int platformState = -1; // 0分享到QQ，1分享到QQ空间，2分享到微信好友，3分享到微信朋友圈

    private String title = "";
    private String description = "";
    private String targetUrl = "";
    /**
     * A drawable resource id. It is decoded as the WeChat thumbnail, and as the QQ image whenever
     * no usable `imgPath` file exists.
     */
    private int imageDrawable = -1;
    /**
     * A local image file path for QQ and Qzone only. Null or empty means the cached shareImg6.png,
     * built from `imageDrawable`, is used instead.
     */
    private String imgPath;
    private Context context;
    private IWXAPI iWXApi;
    /**
     * Supplies the local cache directory where the fallback shareImg6.png is written and read.
     */
    public SDFileManager sdFileManager;

    public ThirdPlatformSharePresenter(Context context) {
        super();
        this.context = context;
        initViews();
    }

    private void initViews() {
        sdFileManager=WisDomApplication.getInstance().getSDFileManager();
    }

    /**
     * Passes a null image path, so QQ shares fall back to the drawable-based cached image.
     */
    public void setShareParams(String title, String description, String targetUrl, int drawable) {
        setShareParams(title, description, targetUrl, drawable, null);
    }

    /**
     * Overwrites all five share fields together with no validation; the empty-content check
     * happens only at share time.
     */
    public void setShareParams(String title, String description, String targetUrl, int drawable, String imgPath) {
        this.title = title;
        this.description = description;
        this.targetUrl = targetUrl;
        this.imageDrawable = drawable;
        this.imgPath = imgPath;
    }

    /**
     * Returns without any toast when title, description and URL are all empty. A state outside 0
     * to 3 is still stored, but nothing is sent; for example, 5 falls through to the default case.
     */
    public void shareToThirdPlatform(int state) {
        if (TextUtils.isEmpty(this.title) && TextUtils.isEmpty(this.description) && TextUtils.isEmpty(this.targetUrl)) {
            return;
        }
        this.platformState = state;
        switch (platformState) {
            case 0:
                doShareToQQ(0);
                break;
            case 1:
                doShareToQQ(1);
                break;
            case 2:
                doShareToWeiXin(2);
                break;
            case 3:
                doShareToWeiXin(3);
                break;
            default:
                break;
        }
    }

    // ---------------------------------------分享到QQ-----------------------------------------------------
    // 分享qq
    private Tencent mTencent;
    /**
     * A single listener serves both QQ and Qzone shares and the results forwarded through
     * `onActivityResult`. It only shows toasts on `context`.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            CommonUtils.showShortToast(context, "分享取消");
        }

        @Override
        public void onComplete(Object response) {
            CommonUtils.showShortToast(context, "分享完成");
        }

        @Override
        public void onError(UiError e) {
            CommonUtils.showShortToast(context, "分享错误" + e.errorMessage);
        }
    };

    /**
     * `type` picks shareToQQ versus shareToQzone, while `platformState` picks the Bundle layout.
     * `shareToThirdPlatform` sets both to the same value. `mTencent` is created once here or in
     * `isQQAppInstalled`, then reused.
     */
    private void doShareToQQ(int type) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(ApplicationConfig.QQPlatformAppId, context.getApplicationContext());
        }
        if (!mTencent.isQQInstalled(context)) {
            CommonUtils.showShortToast(context, "您还未安装QQ客户端");
            return;
        }
        Bundle params = new Bundle();
        // For a plain QQ share, a targetUrl is put only when no image path was given, using the
        // fixed portal page if `targetUrl` is empty. With an image path, the Bundle carries no
        // targetUrl key.
        if (this.platformState == 0) {
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            if (TextUtils.isEmpty(imgPath)) {
                if (!TextUtils.isEmpty(targetUrl)) {
                    params.putString("targetUrl", targetUrl);
                } else {
                    params.putString("targetUrl", "http://www.share-portal.example/index.html");
                }
            }

            // Uses `imgPath` if it is set, otherwise the cached shareImg6.png. If the chosen file
            // does not exist, `imageDrawable` is decoded and saved as shareImg6.png, and that file
            // is used instead. So a given `imgPath` that points to a missing file is silently
            // replaced by the drawable image.
            String localImagePath=TextUtils.isEmpty(imgPath)?sdFileManager.getLoaclCachePath()+ File.separator+"shareImg6.png":imgPath;
            if (!FileUtils.fileExists(localImagePath)) {// 判断文件夹中是否已存在这个图片，如果有直接加载，没有重新保存图片
                BitmapUtils.saveBitmap(BitmapFactory.decodeResource(context.getResources(), imageDrawable), sdFileManager.getLoaclCachePath(), "shareImg6.png");
                localImagePath=sdFileManager.getLoaclCachePath()+File.separator+"shareImg6.png";
            }
            // The QQ share takes a single path string under imageUrl, while the Qzone branch below
            // passes a list under the same key.
            params.putString("imageUrl", localImagePath);//本地图片地址
        } else if (platformState == 1) {
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            // For Qzone, `targetUrl` wins when it is set. The fixed portal page is used only when
            // both `targetUrl` and `imgPath` are empty, so an image path with no URL puts no
            // targetUrl key at all.
            if (!TextUtils.isEmpty(targetUrl)) {
                params.putString("targetUrl", targetUrl);
            } else {
                if (TextUtils.isEmpty(imgPath)) {
                    params.putString("targetUrl", "http://www.share-portal.example/index.html");
                }
            }

            String localImagePath=TextUtils.isEmpty(imgPath)?sdFileManager.getLoaclCachePath()+File.separator+"shareImg6.png":imgPath;
            if (!FileUtils.fileExists(localImagePath)) {// 判断文件夹中是否已存在这个图片，如果有直接加载，没有重新保存图片
                BitmapUtils.saveBitmap(BitmapFactory.decodeResource(context.getResources(), imageDrawable), sdFileManager.getLoaclCachePath(), "shareImg6.png");
                localImagePath=sdFileManager.getLoaclCachePath()+File.separator+"shareImg6.png";
            }

            ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(localImagePath);
            params.putStringArrayList("imageUrl", imgList);
        }
        if (mTencent != null) {
            if (type == 0) {
                // The context is cast to Activity here, so building this presenter with a
                // non-Activity context fails with ClassCastException on QQ or Qzone shares.
                mTencent.shareToQQ((Activity)context, params, qqShareListener);
            } else if (type == 1) {
                mTencent.shareToQzone((Activity)context, params, qqShareListener);
            }
        }
    }

    /**
     * The host activity must call this from its own onActivityResult. Without it, the QQ SDK
     * result never reaches `qqShareListener` and no toast appears.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        // QQ 分享相关的请求码与结果码
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, qqShareListener);
            }
        }
    }

    // -----------------------------------------分享到微信----------------------------------------------

    /**
     * 分享到微信
     */
    private void doShareToWeiXin(int type) {
        // A fresh IWXAPI is made on every share. `isWeChatAppInstalled` then replaces it again
        // with the same app id, so `registerApp` below runs on that later instance.
        iWXApi = null;
        String WXAppID = ApplicationConfig.WXPlatformAppId;
        iWXApi = WXAPIFactory.createWXAPI(context, WXAppID);
        if (!isWeChatAppInstalled(context)) {
            CommonUtils.showShortToast(context, "您还未安装微信客户端");
            return;
        }
        iWXApi.registerApp(WXAppID);

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // An empty `targetUrl` falls back to the fixed portal page, so a WeChat share always
        // carries a link.
        if (!TextUtils.isEmpty(targetUrl)) {
            webpage.webpageUrl = targetUrl;
        } else {
            webpage.webpageUrl = "http://www.share-portal.example/index.html";
        }

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = description;


        // The thumbnail always comes from `imageDrawable`; `imgPath` is never used for WeChat.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageDrawable);
        // The byte limit is 20. Any real image will go through the whole compression loop in
        // `bitmap2Bytes`.
        msg.thumbData = bitmap2Bytes(bitmap, 20);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives a transaction string such as "webpage" followed by the current epoch milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Only type 3 goes to Moments; every other value, including 2, goes to a chat session.
        if (type == 3) {// 分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {// 分享到好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        iWXApi.sendReq(req);
    }

    /**
     * 压缩微信的分享图片
     *
     * @param bmp 要压缩的图片
     * @param weChatImgSize 压缩后允许的最大字节数
     * @return 压缩后的图片数据
     */
    public static byte[] bitmap2Bytes(Bitmap bmp, int weChatImgSize) {
        // The image is first written as lossless PNG, and while the output is larger than needSize
        // it is retried as JPEG at quality 100, 90, and so on down to 20. When quality reaches 10
        // the loop stops, so at most nine JPEG attempts run and the result can still exceed
        // needSize. For example, with needSize 20, a 5000-byte PNG goes through all nine attempts
        // and returns the quality-20 bytes.
        int needSize = weChatImgSize;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // For PNG the quality argument has no effect because the format is lossless; only the JPEG
        // retries actually vary quality.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality = 100;
        while (output.toByteArray().length > needSize && quality != 10) {
            //循环判断如果压缩后图片是否大于needSize,大于继续压缩         
            output.reset();//重置output即清空output
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);//按quality%压缩，把压缩后的数据存放到output中           
            quality -= 10;//每次都减少10
        }
        return output.toByteArray();
    }

    /**
     * A null type gives just the millisecond timestamp. Otherwise the type is used as a prefix,
     * which makes transactions unique per millisecond.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Only the Tencent instance is released here, and only if a QQ share or QQ check created it.
     */
    public void onDestroy() {
        if (mTencent != null) {
            mTencent.releaseResource();
        }
    }

    /**
     * 判断微信是否安装
     */
    public boolean isWeChatAppInstalled(Context context) {
        // Replaces the shared `iWXApi` field. If the SDK reports WeChat as missing, this falls
        // back to scanning every installed package for the name com.tencent.mm, ignoring case.
        iWXApi = WXAPIFactory.createWXAPI(context, ApplicationConfig.WXPlatformAppId);
        if(iWXApi.isWXAppInstalled()){
            return true;
        }
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager  
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息  
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 判断qq是否安装
     */
    public boolean isQQAppInstalled() {
        // Creates the same lazily shared `mTencent` that `doShareToQQ` reuses, so calling this
        // first makes the later share skip creation.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(ApplicationConfig.QQPlatformAppId, context.getApplicationContext());
        }
        if (!mTencent.isQQInstalled(context)) {
            return false;
        }

        return true;
    }
}
