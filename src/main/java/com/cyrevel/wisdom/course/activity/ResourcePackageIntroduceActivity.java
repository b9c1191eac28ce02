/*
 * Hosts the package introduction fragment for either a single resource or a whole resource
 * package. getBundleExtras reads the optional ResourceBean, ResourcePackageBean and source type.
 * initView then turns them into one ResourcePackageBean, which is passed with the source type to
 * TeacherResourcePackageIntroduceFragment.newInstance.
 */
package com.cyrevel.wisdom.course.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.fragment.TeacherResourcePackageIntroduceFragment;

public class ResourcePackageIntroduceActivity extends BaseActivity {

    private TeacherResourcePackageIntroduceFragment packageFragment;
    private String sourceType = "";
    private ResourceBean resourceBean;
    private ResourcePackageBean resourcePackageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        getBundleExtras();
        initView();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
        if (bundle != null && bundle.containsKey("ResourcePackageBean")) {
            resourcePackageBean = bundle.getParcelable("ResourcePackageBean");
        }
        if (bundle != null && bundle.containsKey("SourceType")) {
            sourceType = bundle.getString("SourceType");
        }
    }

    private void initView() {
        // If neither bean was passed, the screen shows a toast and leaves the container empty; the
        // activity is not finished.
        if (resourceBean == null && resourcePackageBean == null) {
            CommonUtils.showShortToast(this, "缺少必要参数");
            return;
        }

        // A ResourceBean takes precedence over a passed package. A new package is built from its
        // name, product id, icon, grade and discipline code, and it replaces any
        // ResourcePackageBean that came in the extras.
        if (resourceBean != null) {
            resourcePackageBean = new ResourcePackageBean();
            resourcePackageBean.setProductName(resourceBean.getProductName());
            resourcePackageBean.setId(resourceBean.getProductId());
            resourcePackageBean.setProductIcon(resourceBean.getProductIcon());
            resourcePackageBean.setGrade(resourceBean.getGrade());
            resourcePackageBean.setDisciplineCode(resourceBean.getDisciplineCode());
        }

        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may already hold the fragment in
        // the container. Reusing it here avoids adding a second copy on top of it.
        if (fm.findFragmentById(R.id.fragment_container) instanceof TeacherResourcePackageIntroduceFragment) {
            packageFragment = (TeacherResourcePackageIntroduceFragment) fm.findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        packageFragment = TeacherResourcePackageIntroduceFragment.newInstance(resourcePackageBean, sourceType);
        transaction.add(R.id.fragment_container, packageFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, but the transaction may then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
