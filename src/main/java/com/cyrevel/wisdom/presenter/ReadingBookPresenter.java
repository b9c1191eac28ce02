/*
 * Holds the book being read and parses its configuration JSON on a background thread. The parsed
 * ImageBookConfigBean is posted on EventBus with tag 0, and a failure posts an error string with
 * tag -1.
 */
package com.cyrevel.wisdom.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.event.ReadingBookEventMessage;

import org.greenrobot.eventbus.EventBus;

public class ReadingBookPresenter extends BasePresenter {

    private PictureBookBean pictureBookBean;
    private ImageBookConfigBean imageBookConfigBean;

    private SDFileManager sdFileManager = null;


    public ReadingBookPresenter(BaseActivity activity, PictureBookBean pictureBookBean) {
        super(activity);
        this.pictureBookBean = pictureBookBean;
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
    }

    public void initQuery() {

    }

    /**
     * Each call starts a new thread and delivers its result only through EventBus.
     * getImageBookConfigBean returns null until a tag 0 message has been posted.
     */
    public void praseConfig(String filePath) {
        new Thread(() -> {
            try {
                String configJson = FileUtils.getFileString(filePath);
                if (TextUtils.isEmpty(configJson)) {
                    EventBus.getDefault().post(new ReadingBookEventMessage("配置信息不存在", -1));
                } else {
                    imageBookConfigBean = new Gson().fromJson(configJson, ImageBookConfigBean.class);
                    // Copies the book's zip URL onto the config, so subscribers can get it from
                    // the config alone.
                    imageBookConfigBean.setZipUrl(pictureBookBean.getZipUrl());
                    EventBus.getDefault().post(new ReadingBookEventMessage(imageBookConfigBean, 0));
                }
            } catch (Exception e) {
                // Any failure, such as unreadable or malformed JSON or a null parse result
                // reaching setZipUrl, ends up as a tag -1 post.
                e.printStackTrace();
                EventBus.getDefault().post(new ReadingBookEventMessage("读取配置信息异常", -1));
            }
        }).start();
    }

    public ImageBookConfigBean getImageBookConfigBean() {
        return imageBookConfigBean;
    }

}
