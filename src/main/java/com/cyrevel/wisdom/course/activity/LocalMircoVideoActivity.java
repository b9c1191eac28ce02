/*
 * Lists the micro videos of one product that have been downloaded to the device, grouped by
 * catalog, and lets the user play or delete them. The product arrives as a ResourceBean extra and
 * fills the header. On every onResume the list is rebuilt from ResourceDownloadBean rows in the
 * local database. Tapping an item opens PlayLocalResourceVideoActivity with the product and the
 * item, and a long press asks to delete it, which removes the file and the row and then rebuilds
 * the list.
 */
package com.cyrevel.wisdom.course.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.MicroClassPlayListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class LocalMircoVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_icon_view)
    AutoRelativeLayout iconView;
    @BindView(R.id.download_more_button)
    TextView downloadMoreButton;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.resource_icon)
    SimpleDraweeView resourceIcon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Assigned in getResourceDeatilFromDatabase, which onResume runs before any item can be
     * long-pressed; deleteResourceSubBean depends on it being set.
     */
    private DbUtils dbUtils;
    private MicroClassPlayListAdapter adapter;
    /**
     * Comes from the intent extras and must be present, because setResourceData and the click
     * handlers read it without a null check.
     */
    private ResourceBean resourceBean;
    private SDFileManager sdFileManager;
    /**
     * The item last tapped; the adapter highlights it as the playing entry.
     */
    private ResourceCatalogSubBean currentPlayingMicro;

    private boolean isLocal = false;
    /**
     * Catalogs built from the database rows, each holding its downloaded items; it is rebuilt on
     * each reload.
     */
    private List<ResourceCatalogBean> localCatalogList = new ArrayList<>();
    private int examId = -1;
    private String sourceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_micro_video_layout);

        ButterKnife.bind(this);
        getBundleExtras();

        initView(savedInstanceState);

        bindClick();
    }

    private void bindClick() {
        backArrow.setOnClickListener(this);
        downloadMoreButton.setOnClickListener(this);
        iconView.setOnClickListener(this);
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    private void initView(Bundle savedInstanceState) {
        startAudioStopService();
        // This needs resourceBean, so getBundleExtras has to run before initView.
        setResourceData();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MicroClassPlayListAdapter(this, new MicroClassPlayListAdapter.MicroVideoPlayListener() {
            @Override
            public void onItemClick(ResourceCatalogSubBean catalogSubBean) {
                currentPlayingMicro = catalogSubBean;
                adapter.setPlayingPosition(currentPlayingMicro);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourceBean", resourceBean);
                bundle.putParcelable("ResourceCatalogSubBean", currentPlayingMicro);
                openActivity(PlayLocalResourceVideoActivity.class, bundle);
            }

            @Override
            public void onMircoPractice(ResourceCatalogSubBean catalogSubBean) {

            }

            @Override
            public void onItemLongClick(ResourceCatalogSubBean catalogSubBean) {
                // Long press only offers deletion; nothing is removed until the dialog is
                // confirmed.
                if (catalogSubBean != null) {
                    showPermissionDialog(LocalMircoVideoActivity.this, catalogSubBean);
                }
            }
        });
        adapter.setShowMenuButton(false);
        recyclerView.setAdapter(adapter);
    }

    private void setResourceData() {
        resourceName.setText(resourceBean.getProductName());
        ImageLoader.loadImage(resourceIcon, resourceBean.getProductIcon());
    }

    /**
     * Reads every download row whose pid equals the product id, ordered by catalog_id, and turns
     * each into a ResourceCatalogSubBean under its catalog. For example, rows with catalog ids 3,
     * 3 and 5 give two catalogs, the first holding two items. The result goes to both resourceBean
     * and the adapter.
     */
    private void getResourceDeatilFromDatabase() {
        // The list is cleared first because this runs on every resume and after each delete;
        // without it items would be added twice.
        localCatalogList.clear();
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        List<ResourceDownloadBean> downloadList = new ArrayList<>();
        try {
            Selector selector = Selector.from(ResourceDownloadBean.class);
            selector.where("pid", "=", resourceBean.getId());
            selector.orderBy("catalog_id", false);
            downloadList = dbUtils.findAll(selector);
            for (int i = 0; i < downloadList.size(); i++) {
                ResourceDownloadBean downloadBean = downloadList.get(i);
                ResourceCatalogSubBean microBean = new ResourceCatalogSubBean();
                microBean.setId(downloadBean.getId());
                microBean.setSourceName(downloadBean.getResourceName());
                microBean.setProductUrl(downloadBean.getResourceUrl());

                // group downloaded items under their catalog
                int position = hasSameCatagory(downloadBean.getCatalogId());
                if (-1 != position) {
                    localCatalogList.get(position).getMicroList().add(microBean);
                } else {
                    ResourceCatalogBean catalogBean = new ResourceCatalogBean();
                    catalogBean.setCatalogId(downloadBean.getCatalogId());
                    catalogBean.setCatalogName(downloadBean.getCatalogName());
                    catalogBean.getMicroList().add(microBean);
                    localCatalogList.add(catalogBean);
                }
            }

        } catch (Exception e) {
            // On any database error the screen shows an empty list instead of a partly built one.
            localCatalogList = new ArrayList<>();
        }

        if (localCatalogList == null || localCatalogList.size() == 0) {
            resourceBean.setCatalogList(new ArrayList<ResourceCatalogBean>());
            adapter.setDataList(new ArrayList<ResourceCatalogBean>());
        } else {
            resourceBean.setCatalogList(localCatalogList);
            adapter.setDataList(localCatalogList);
        }
    }

    /**
     * Linear scan that returns the index of the first catalog with this id, or -1 when the list is
     * empty or has no match.
     */
    public int hasSameCatagory(int catID) {
        if (localCatalogList == null || localCatalogList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < localCatalogList.size(); i++) {
            if (localCatalogList.get(i).getCatalogId() == catID) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取参数
     */
    public void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = (ResourceBean) bundle.getParcelable("ResourceBean");
        }

        if (bundle != null && bundle.containsKey("IsLocal")) {
            isLocal = bundle.getBoolean("IsLocal");
        }
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Requests for the "audio" system service are answered by the application context instead
        // of this activity's base context; all other service names are passed through unchanged.
        ContextWrapper contextWrapper = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if ("audio".equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(contextWrapper);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        // The base handler runs first, then the view id picks the action.
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.download_more_button:
                if (resourceBean.getCopyright() == 1) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourceBean", resourceBean);
                openActivity(TeacherCourseDownLoadActivity.class, bundle);
                break;
            case R.id.resource_icon_view:
                ProductOperationUtils.openProductResource(this, resourceBean, false, false);
                break;
        }
    }

    /**
     * Only the confirm button deletes; cancel just closes the dialog.
     */
    public void showPermissionDialog(final Context context, final ResourceCatalogSubBean subBean) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要删除该资源");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteResourceSubBean(subBean);
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    public void deleteResourceSubBean(ResourceCatalogSubBean subBean) {
        // The file path is built from the product id and the item URL, and the file is removed
        // only if it exists.
        String filePath = sdFileManager.getResourceFilePath(resourceBean.getId() + "", subBean.getProductUrl());
        if (FileUtils.fileExists(filePath)) {
            CommonUtils.deleteCacheFile(filePath);
        }

        try {
            // The row must match both the item id and the product id, so an item with the same id
            // under another product is kept. Database errors are ignored, and the list is reloaded
            // either way.
            WhereBuilder builder = WhereBuilder.b("id", "=", subBean.getId())
                    .and("pid", "=", resourceBean.getId());
            dbUtils.delete(ResourceDownloadBean.class, builder);
        } catch (Exception e) {

        }
        getResourceDeatilFromDatabase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings in downloads made on other screens.
        getResourceDeatilFromDatabase();
    }
}
