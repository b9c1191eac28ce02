/*
 * Captures photos and picks gallery images through the TakePhoto library, launches the audio
 * recorder screen, and hands the resulting file paths to whichever listener the caller registered.
 * Each capture or pick entry point gets one lazily built TakePhoto instance from getTakePhoto,
 * applies the compression and option settings held in the fields, and then starts the flow; the
 * library reports back through takeSuccess. The host Activity must forward its onActivityResult
 * here, because that call feeds both the TakePhoto instance and the audio and video result
 * branches. The Context given to the constructor must be an Activity, since several methods cast
 * it.
 */
package com.cyrevel.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.cyrevel.wisdom.cloud.audiorecord.RecordAudioActivity;

import java.io.File;
import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

public class RichMediaToolsUtils implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Request codes matched in onActivityResult; recordAudio starts its activity with TakeAudio,
     * and the TakeVideo and TakeAudio branches read their paths from the returned extras.
     */
    private final int TakePhoto = 1;
    private final int GetPhoto = 2;
    private final int TakeVideo = 3;
    private final int TakeAudio = 4;

    private OnGetPhotoListener mOnGetPhotoListener;
    private OnRecordVideoListener mOnRecordVideoListener;
    private OnRecordAudioListener mOnRecordAudioListener;
    private OnTakePhotoListener mOnTakePhotoListener;
    /**
     * Set only by takephoto(String) and cleared by takeSuccess once a path-mode result is
     * delivered; getPhoto and takephoto(boolean) also clear it before they start.
     */
    private boolean isTakePhotoPath = false;//拍照结果交给 mOnTakePhotoListener

    private TakePhoto takePhoto;
    /**
     * Used as a dialog context and, cast to Activity, to start activities and to build
     * TakePhotoImpl, so it must be an Activity.
     */
    private Context mContext;
    public static final long CompressFileSize_MAX = 550 * 1024;//图片所需最大空间
    /**
     * takePhotoOption
     */
    private boolean rbPickWithOwn = true;
    private boolean rbCorrectYes = true; //是否纠正图片角度 true
    /**
     * ShowCompress
     */
    private boolean rbCompressWithOwn = true;//是否使用自带的压缩工具true
    /**
     * 1200 * 1024 = 1,228,800 bytes, passed as the size limit to whichever compressor
     * configCompress selects.
     */
    private int picMaxSize = 1200 * 1024;//图片所占内存周期为1200k
    private int picWidth = 2048;
    private int picHeight = 2048;
    private boolean enableRawFile = true;//保存原图
    private String photoPath = "";//拍照存放路径

    /**
     * ShowCrop
     */
    private boolean rbCropYes = false;//裁剪支持
    private int cropWidth = 800;
    private int cropHeight = 800;
    private InvokeParam invokeParam;

    public RichMediaToolsUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Index 0 of the chooser captures a new photo and index 1 picks up to limitNumber gallery
     * images; both use the same needCrop choice, and the dialog is dismissed before either flow
     * starts.
     */
    public void cameraPhoto(final int limitNumber, final boolean needCrop) {
        final String[] items = new String[]{
                "拍照",
                "从相册中选取"
        };
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).setTitle("图像选择").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                switch (i) {
                    case 0:
                        takephoto(needCrop);
                        break;
                    case 1:
                        getPhoto(limitNumber, needCrop);//相册获取图片
                        break;
                    default:
                        break;
                }
            }
        }).create();
        mAlertDialog.show();
    }

    /**
     * Starts RecordAudioActivity for result under request code TakeAudio with maxSec as the
     * RecordAudioMaxTime extra; the recorded path comes back through onActivityResult to
     * OnRecordAudioListener. Without RECORD_AUDIO permission it only shows a notice and starts
     * nothing.
     */
    public void recordAudio(int maxSec) {
        if (CommonUtils.checkPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
            Intent intent = new Intent(mContext, RecordAudioActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("RecordAudioMaxTime", maxSec);
            intent.putExtras(bundle);
            ((Activity) mContext).startActivityForResult(intent, TakeAudio);
        } else {
            showPermissionDialog(mContext, "您还没有开启录音权限");
        }
    }

    /**
     * One-button notice whose confirm button just closes it; it uses the Context argument, not the
     * mContext field.
     */
    public void showPermissionDialog(Context mContext, String message) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage(message);
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Path mode with a listener and at least one image sends the first image's compressed path
        // to OnTakePhotoListener and clears the mode. Otherwise every image's compressed path is
        // collected in order into one list for OnGetPhotoListener, if set; picking three images
        // yields a three-element list.
        if (isTakePhotoPath && mOnTakePhotoListener != null && !result.getImages().isEmpty()) {
            isTakePhotoPath = false;
            mOnTakePhotoListener.onPhotoPath(result.getImages().get(0).getCompressPath());
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (TImage tImage : result.getImages()) {
            arrayList.add(tImage.getCompressPath());
        }
        if (mOnGetPhotoListener != null) {
            mOnGetPhotoListener.onPhoto(arrayList);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {
    }

    /**
     * Opens picking for up to limitNumber images, with crop options when needCrop is true; a
     * limitNumber of zero or less does nothing at all.
     */
    public void getPhoto(int limitNumber, boolean needCrop) {
        // Clears the path mode that takephoto(String) sets, so this result goes as a list to
        // OnGetPhotoListener even if an earlier path-mode capture never reached takeSuccess.
        isTakePhotoPath = false;
        if (limitNumber > 0) {
            takePhoto = getTakePhoto();
            configCompress(takePhoto);
            configTakePhotoOption(takePhoto);
            if (needCrop) {
                takePhoto.onPickMultipleWithCrop(limitNumber, getCropOptions());//取单张或多张图片（有多张图片的裁剪功能，需兼容huawei，小米，魅族，三星等手机）
            } else {
                takePhoto.onPickMultiple(limitNumber);
            }
        }
    }

    public void takephoto(boolean needCrop) {
        isTakePhotoPath = false;
        takePhoto = getTakePhoto();
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        // Each call takes a new target path from CommonUtils.getBitmapFilePath, and the camera
        // writes to that file URI.
        photoPath = CommonUtils.getBitmapFilePath();
        Uri imageUri = Uri.fromFile(new File(photoPath));
        if (needCrop) {
            takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());//直接使用拍照或者照片的工具对图片裁剪（有裁剪功能，需兼容huawei，小米，魅族，三星等手机）
        } else {
            takePhoto.onPickFromCapture(imageUri);//使用拍照获取图片
        }
    }

    public void getPhoto(int limitNumber, ArrayList<String> selectedList) {
        getPhoto(limitNumber, false);
    }

    /**
     * Captures one photo to the given path; the result goes to the OnTakePhotoListener.
     */
    public void takephoto(String path) {
        takePhoto = getTakePhoto();
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        photoPath = path;
        // Set after the options are applied and just before capture, so the coming takeSuccess
        // delivers a single path to OnTakePhotoListener.
        isTakePhotoPath = true;
        takePhoto.onPickFromCapture(Uri.fromFile(new File(photoPath)));
    }

    public void cameraShooting() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first and for every request code so TakePhoto can finish its own capture, pick
        // or crop flows and call takeSuccess; the switch then handles only recognised codes, and
        // only when the result is RESULT_OK.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GetPhoto:
                    break;
                case TakePhoto:

                    break;
                case TakeVideo:
                    // A missing Intent or extras bundle ends the branch without calling the
                    // listener; a bundle lacking VideoPath passes null to the listener.
                    if (data == null) {
                        break;
                    }
                    Bundle mVideobundle = data.getExtras();
                    if (mVideobundle != null) {
                        String videoPath = mVideobundle.getString("VideoPath");
                        if (mOnRecordVideoListener != null) {
                            mOnRecordVideoListener.onRecordVideo(videoPath);
                        }
                    }
                    break;
                case TakeAudio:
                    if (data == null) {
                        break;
                    }
                    Bundle mAudioBundle = data.getExtras();
                    if (mAudioBundle != null) {
                        String audioPath = mAudioBundle.getString("AudioPath");
                        if (mOnRecordAudioListener != null) {
                            mOnRecordAudioListener.onRecordAudio(audioPath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both flags start true, so by default the options request the library's own gallery and
     * image-angle correction; a false flag leaves that builder setting at its default.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        if (rbPickWithOwn) {
            builder.setWithOwnGallery(true);
        }
        if (rbCorrectYes) {
            builder.setCorrectImage(true);
        }
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 配置图片压缩参数
     */

    private void configCompress(TakePhoto takePhoto) {
        CompressConfig config;
        // The built-in compressor (the default) gets the size limit and the larger of picWidth and
        // picHeight as its pixel cap, 2048 with the initial values; the Luban branch instead gets
        // width, height and size separately. Both keep the raw file when enableRawFile is set, and
        // the config is applied before the capture or pick starts.
        if (rbCompressWithOwn) {
            //压缩宽度和高度
            int maxPixel = picWidth >= picHeight ? picWidth : picHeight;
            config = new CompressConfig.Builder()
                    .setMaxSize(picMaxSize)
                    .setMaxPixel(maxPixel)
                    .enableReserveRaw(enableRawFile)
                    .create();
        } else {
            LubanOptions option = new LubanOptions.Builder()
                    .setMaxHeight(picHeight)
                    .setMaxWidth(picWidth)
                    .setMaxSize(picMaxSize)
                    .create();
            config = CompressConfig.ofLuban(option);
            config.enableReserveRaw(enableRawFile);
        }
        takePhoto.onEnableCompress(config, true);
    }

    private CropOptions getCropOptions() {
        //通过aspectX,aspectY 个数裁剪大小比例
        if (rbCropYes) {
            return null;
        }
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(cropWidth).setAspectY(cropHeight);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    public void setOnGetPhotoListener(OnGetPhotoListener onGetPhotoListener) {
        this.mOnGetPhotoListener = onGetPhotoListener;
    }

    public void setOnRecordAudioListener(OnRecordAudioListener onRecordAudioListener) {
        mOnRecordAudioListener = onRecordAudioListener;
    }

    public void setOnTakePhotoListener(OnTakePhotoListener onTakePhotoListener) {
        mOnTakePhotoListener = onTakePhotoListener;
    }

    public void setOnRecordVideoListener(OnRecordVideoListener onRecordVideoListener) {
        mOnRecordVideoListener = onRecordVideoListener;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called through the TakePhotoInvocationHandler proxy before a TakePhoto method runs; it
        // checks the permissions that method needs for the host Activity and returns the library's
        // verdict, remembering the call in invokeParam when the verdict is WAIT.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of((Activity) mContext), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public TakePhoto getTakePhoto() {
        // Created once and reused; the TakePhotoImpl reports results to this object, and the proxy
        // routes each call through invoke for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl((Activity) mContext, this));
        }
        return takePhoto;
    }

    /**
     * Receives compressed image paths, in the library's order, from a gallery pick or from a
     * capture outside path mode.
     */
    public static interface OnGetPhotoListener {
        void onPhoto(ArrayList<String> images);
    }

    /**
     * Receives the VideoPath extra from a RESULT_OK TakeVideo result, which may be null.
     */
    public static interface OnRecordVideoListener {
        void onRecordVideo(String path);
    }

    /**
     * Receives the AudioPath extra from a RESULT_OK TakeAudio result, which may be null.
     */
    public static interface OnRecordAudioListener {
        void onRecordAudio(String path);
    }

    /**
     * Receives the first compressed path of a capture started by takephoto(String).
     */
    public static interface OnTakePhotoListener {
        void onPhotoPath(String path);
    }

    private long getFileSize(String path) {
        File f = new File(path);
        return f.length();
    }
}
