/*
 * Plays the downloaded video of one microclass item inside a fragment and lets the user mark the
 * item as collected. onCreate must read the ResourceBean and ResourceCatalogSubBean extras before
 * initView, because the local file path is built from the resource id and the item's product url.
 * The fragment is added only when that file exists. The fragment calls back into this activity,
 * and a collect request goes through ProductSubCollectionEntry, whose onSaveFinish result updates
 * the fragment's collect state and the item's mark status.
 */
package com.cyrevel.wisdom.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.fragment.PlayLocalResourceVideoFragment;
import com.cyrevel.wisdom.entry.ProductSubCollectionEntry;

public class PlayLocalResourceVideoActivity extends BaseActivity implements View.OnClickListener, PlayLocalResourceVideoFragment.PlayMicroVideoListener, ProductSubCollectionEntry.ProductSubCollectionListener {
    private ResourceBean resourceBean;
    private PlayLocalResourceVideoFragment playVideoFragment;
    /**
     * Supplies the product url for the file path and the id and mark status for collect requests;
     * if the extra is missing this stays null and later calls here throw.
     */
    private ResourceCatalogSubBean currentPlayingMicro;
    private ProductSubCollectionEntry productSubCollectionEntry;
    private SDFileManager sdFileManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_management_control_layout);
        getBundleExtras();
        initView();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        // Each extra is read only when it is present, so an absent key leaves its field null.
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }

        if (bundle != null && bundle.containsKey("ResourceCatalogSubBean")) {
            currentPlayingMicro = bundle.getParcelable("ResourceCatalogSubBean");
        }
    }

    private void initView() {
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        showPlayVideoFragment();
    }

    private void showPlayVideoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String path = sdFileManager.getResourceFilePath(resourceBean.getId() + "", currentPlayingMicro.getProductUrl());
        // When no local file exists, nothing is attached and the container stays empty.
        boolean fileExists = FileUtils.fileExists(path);
        if (fileExists) {
            // After recreation, reuse the restored fragment and reattach this activity as its listener.
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (playVideoFragment == null && restored instanceof PlayLocalResourceVideoFragment) {
                playVideoFragment = (PlayLocalResourceVideoFragment) restored;
                playVideoFragment.setListener(this);
            }
            // Reached on first creation, or when the container holds no restored player; the new
            // fragment receives the local path and the url.
            if (playVideoFragment == null) {
                playVideoFragment = PlayLocalResourceVideoFragment.newInstance(path, currentPlayingMicro.getProductUrl());
                playVideoFragment.setListener(this);
                transaction.add(R.id.fragment_container, playVideoFragment);
                // commitAllowingStateLoss lets the add go through even if state was already saved,
                // at the cost that the add can be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onFullScreen() {

    }

    @Override
    public void onCollectResourceSub() {
        saveProductSubCollection();
    }

    public void saveProductSubCollection() {
        if (productSubCollectionEntry == null) {
            productSubCollectionEntry = new ProductSubCollectionEntry(this, this);
        }
        int productId = currentPlayingMicro.getId();
        String userId = "" + getUserModule().getUserId();
        // A mark status of 0 means the item is not yet collected, so the request saves it; any
        // other value asks to remove it. Example: status 0 sends isSave true, a successful reply
        // with isCollect true sets status to 1, and the next tap sends false.
        boolean isSave = currentPlayingMicro.getMarkStatus() == 0;
        showProgressDialog(this, "正在提交数据，请稍后...");
        productSubCollectionEntry.saveProductSubCollection("" + productId, userId, "microclass", isSave);
    }

    @Override
    public void onSaveFinish(String code, String msg, boolean isCollect) {
        dismissProgressDialog();
        if (code.equals("0")) {
            if (isCollect) {
                // The local mark status changes only when the fragment exists, which keeps the
                // button and the item in step.
                if (playVideoFragment != null) {
                    playVideoFragment.setCollectState(true);
                    currentPlayingMicro.setMarkStatus(1);
                }
            } else {
                if (playVideoFragment != null) {
                    playVideoFragment.setCollectState(false);
                    currentPlayingMicro.setMarkStatus(0);
                }
            }
        } else {
            CommonUtils.showShortToast(this, msg);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onAudioPlay(boolean isPlay) {

    }

    @Override
    public void onCloseVideo() {

    }

    @Override
    public void onPlayFinish() {

    }
}
