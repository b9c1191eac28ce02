/*
 * Shows a push message's image full-screen and, when the image is tapped, opens the linked
 * resource. The message arrives as a Parcelable QQMessageBean under the "QQMessageBean" extra,
 * either at launch or through onNewIntent when the activity is reused. Both paths refresh the
 * image through initViews, which also records the message in NotificationHistoryPreferences.
 * Tapping the root view outside the image just closes the screen.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.xg.push.QQMessageBean;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.preferences.NotificationHistoryPreferences;

import java.io.File;

public class ActivePopupActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.active_pic)
    SimpleDraweeView activePic;
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    /**
     * Null when the extras held no message; initViews and onViewClick both check for that.
     */
    private QQMessageBean qqMessageBean;

    /**
     * Must be set before initViews runs, since initViews reads the local cache path from it;
     * onCreate assigns it just before calling initViews.
     */
    public SDFileManager sdFileManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_popup_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        initViews();
        bindClick();
    }

    /**
     * If the new intent carries no QQMessageBean, the previous message is kept, shown again and
     * recorded again by initViews.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("QQMessageBean")) {
            qqMessageBean = bundle.getParcelable("QQMessageBean");
        }
        initViews();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("QQMessageBean")) {
            qqMessageBean = bundle.getParcelable("QQMessageBean");
        }
    }

    private void initViews() {
        if (qqMessageBean != null && !TextUtils.isEmpty(qqMessageBean.getImgUrl())) {
            // The cache file name comes from the image URL through
            // FileUtils.getUrlContrainFileName. A cached copy is loaded from disk; otherwise the
            // image is fetched from the URL.
            String loaclCachePath = sdFileManager.getLoaclCachePath();
            String imgPath = loaclCachePath + File.separator + FileUtils.getUrlContrainFileName(qqMessageBean.getImgUrl());
            if (FileUtils.fileExists(imgPath)) {
                ImageLoader.loadFile(activePic, imgPath);
            } else {
                ImageLoader.loadImage(activePic,qqMessageBean.getImgUrl());
            }
        }
        // Runs even when qqMessageBean is null or has no image URL.
        NotificationHistoryPreferences.catchPopedMessage(this, qqMessageBean);
    }

    public void bindClick() {
        rootView.setOnClickListener(this);
        activePic.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.active_pic:
                // Only "link" and "package" push types open a resource; other types just close.
                // A missing message or push type just closes.
                if (qqMessageBean != null && ("link".equals(qqMessageBean.getPushType()) || "package".equals(qqMessageBean.getPushType()))) {
                    // Builds a ResourceBean from the message. The push type doubles as the product
                    // type and objectId becomes the product id. linkUrl is copied only when it is
                    // non-empty.
                    ResourceBean bean = new ResourceBean();
                    bean.setProductType(qqMessageBean.getPushType());
                    if (qqMessageBean.getLinkUrl() != null && !TextUtils.isEmpty(qqMessageBean.getLinkUrl())) {
                        bean.setLinkUrl(qqMessageBean.getLinkUrl());
                    }
                    bean.setProductName(qqMessageBean.getTitle());
                    bean.setProductId(qqMessageBean.getObjectId());
                    ProductOperationUtils.openProductResource(this, bean, false, false);
                }
                // Closes the popup whether or not a resource was opened.
                finish();

                break;

            case R.id.root_view:
                finish();
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
