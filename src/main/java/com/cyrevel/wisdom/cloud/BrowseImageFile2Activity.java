/*
 * Full-screen pager over AttachBean images passed in the launching Intent, with a page counter,
 * optional deletion and a long-press menu that saves the current image. getBundleExtras must fill
 * filePathLists, initPosition and candelete before initView reads them to build the pager.
 * currentPage is kept in step with the pager by the page listener and by the delete handler, and
 * saveCurrentPicture and setActivityResult read it. On Back or a single tap, setActivityResult
 * hands the removed images and the current index to the caller, then the activity finishes after
 * its return transition.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;
import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.ZoomableDraweeView;
import com.cyrevel.wisdom.adapter.ViewPageImage2Adapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.presenter.BrowseImageDownLoadPresenter;

import java.util.ArrayList;

public class BrowseImageFile2Activity extends BaseActivity implements ZoomableDraweeView.OnClickListener,
        ScreenBottomStandardPopuWindow.OnScreenBottomListener {
    /**
     * Intent extra keys: the image list, the delete flag and the start index are read in
     * getBundleExtras, and deletefilePathList keys the deleted images in the result bundle.
     */
    public static final String filePathList = "filePathList";
    public static final String deletefilePathList = "deletefilePathList";
    public static final String fileCanDelete = "fileCanDelete";
    public static final String initImageBrowsePosition = "initImageBrowsePosition";
    public static final String IMAGE_TRANSITION_NAME = "IMAGE_TRANSITION_NAME";
    public static final int ActivityResult = 18;
    private ViewPageImage2Adapter mViewPageImageAdapter;
    private ViewPager mViewpager;
    private TextView mIndicationPoint;
    /**
     * Images removed with the delete button, in removal order; returned to the caller by
     * setActivityResult.
     */
    private ArrayList<AttachBean> deleteFilePathLists = new ArrayList<>();
    private ArrayList<AttachBean> filePathLists = new ArrayList<>();
    private boolean candelete = false;
    private int initPosition = 0;
    private int currentPage = 0;
    private RelativeLayout pictureDeleteView;
    private ImageView pictureDelete;
    private LinearLayout rootView;
    private ScreenBottomStandardPopuWindow popuWindow;
    private ArrayList<String> dataList = new ArrayList<>();
    private BrowseImageDownLoadPresenter downLoadPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21+ the shared-element enter transition scales from center-crop to fit-center and
        // the return transition scales back.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setSharedElementEnterTransition(DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP,
                    ScalingUtils.ScaleType.FIT_CENTER));
            getWindow().setSharedElementReturnTransition(DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.FIT_CENTER,
                    ScalingUtils.ScaleType.CENTER_CROP));
        }
        setContentView(R.layout.browse_image_file);
        // Must run before initView, which indexes filePathLists with initPosition.
        getBundleExtras();
        initView();
    }

    private void initView() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        if (Build.VERSION.SDK_INT >= 21) {
            // The transition name is the start image's URL, so the launching view needs the same
            // name for the shared-element transition to match.
            rootView.setTransitionName(filePathLists.get(initPosition).getUrl());
        }
        pictureDeleteView = (RelativeLayout) findViewById(R.id.picturetitle);
        pictureDelete = (ImageView) findViewById(R.id.deleteImage);
        if (candelete) {
            pictureDeleteView.setVisibility(View.VISIBLE);
            // The lambda uses mViewpager and mIndicationPoint, which are assigned further down in
            // this method; it runs only on a click, after initView has finished.
            pictureDelete.setOnClickListener(view -> {
                int pos = mViewpager.getCurrentItem();
                deleteFilePathLists.add(filePathLists.get(pos));
                filePathLists.remove(pos);
                if (filePathLists.size() == 0) {
                    // Removing the last image sets the result and finishes the activity.
                    setActivityResult();
                    finish();
                } else {
                    // A new adapter is built over the shortened list and set on the pager, so the
                    // page to show is chosen again below.
                    mViewPageImageAdapter = new ViewPageImage2Adapter(this, filePathLists, getDisplayMetrics(),this);
                    mViewpager.setAdapter(mViewPageImageAdapter);
                    // Prefers pos in the shortened list, else pos - 1 when that is above 0,
                    // else the first page.
                    if (filePathLists.size() > pos) {
                        // Example: deleting page 2 of 3 leaves 2 items, so index 2 is out of range
                        // and pos - 1 = 1 is shown; deleting page 1 of 2 leaves 1 item, pos - 1 =
                        // 0 is not above 0, and the first page is shown.
                        mViewpager.setCurrentItem(pos);
                    } else if (pos - 1 > 0) {
                        mViewpager.setCurrentItem(pos - 1);
                    } else {
                        mViewpager.setCurrentItem(0);
                    }
                    // currentPage and the counter follow the page the pager actually shows, e.g.
                    // 2/2 after deleting page 2 of 3.
                    currentPage = mViewpager.getCurrentItem();
                    mIndicationPoint.setText((currentPage + 1) + "/" + filePathLists.size());
                }
            });
        } else {
            pictureDeleteView.setVisibility(View.GONE);
        }
        mIndicationPoint = (TextView) findViewById(R.id.indication);
        mViewpager = (ViewPager) findViewById(R.id.image_viepager);
        mViewPageImageAdapter = new ViewPageImage2Adapter(this, filePathLists, getDisplayMetrics(),this);
        mViewpager.setAdapter(mViewPageImageAdapter);
        mViewpager.setCurrentItem(initPosition);
        // The counter is 1-based: start index 0 of 5 images shows 1/5.
        mIndicationPoint.setText((initPosition + 1) + "/" + filePathLists.size());
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes, for saving and for the result.
                currentPage = position;
                mIndicationPoint.setText((position + 1) + "/" + filePathLists.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The menu has a single entry at position 0, which onItemClick maps to saving the current
        // picture.
        dataList.add("保存图片");
        popuWindow = new ScreenBottomStandardPopuWindow(this, this);
        popuWindow.setDataList(dataList);
    }

    private void getBundleExtras() {
        Bundle extras = getIntent().getExtras();
        // Without the list key every field keeps its default: an empty list, no delete button and
        // index 0.
        if (extras != null && extras.containsKey(filePathList)) {
            candelete = extras.getBoolean(fileCanDelete);
            filePathLists = (ArrayList<AttachBean>) extras.getSerializable(filePathList);
            initPosition = extras.getInt(initImageBrowsePosition);
            // currentPage starts at the opening index until the pager reports a change.
            currentPage = initPosition;
        }
    }

    /**
     * The result always uses RESULT_OK, even when nothing was deleted, and carries the last viewed
     * index under "ImageIndex".
     */
    private void setActivityResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(deletefilePathList, deleteFilePathLists);
        bundle.putInt("ImageIndex", currentPage);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // The counter is hidden before the return transition starts.
        mIndicationPoint.setVisibility(View.GONE);
        setActivityResult();
        // finishAfterTransition plays the shared-element return transition on API 21+ and simply
        // finishes on older versions.
        ActivityCompat.finishAfterTransition(this);

    }

    @Override
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onLongClick() {
        // A long press opens the save menu anchored to the root view.
        if (popuWindow != null) {
            popuWindow.show(rootView);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            saveCurrentPicture();
        }
    }

    private void saveCurrentPicture() {
        // currentPage picks the image; a null bean or an empty URL leaves nothing to save.
        AttachBean attachBean = filePathLists.get(currentPage);
        if (attachBean != null && !TextUtils.isEmpty(attachBean.getUrl())) {
            // The presenter is created on the first save, reused afterwards and released in
            // onDestroy.
            if (downLoadPresenter == null) {
                downLoadPresenter = new BrowseImageDownLoadPresenter(this);
            }
            downLoadPresenter.saveCurrentPicture(attachBean.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downLoadPresenter != null) {
            downLoadPresenter.onDestroy();
            downLoadPresenter = null;
        }
    }
}
