/*
 * Hosts the self-testing screen, where a student switches books and catalog entries. The intent
 * extras decide the setup: a HomeIconBean names the test type, and a ResourceBean is copied into a
 * ResourcePackageBean that fixes the book and turns off book choosing. onCreate places one
 * catalog-choose fragment. When that fragment asks to change books, onOpenBookChooseFragment shows
 * a book-choose fragment on the back stack. onChooseBookFinish then passes the chosen book back to
 * the catalog fragment and pops that entry.
 */
package com.cyrevel.wisdom.student.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.bean.ResourcePracticeModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.fragment.StudentSTBookChooseFragment;
import com.cyrevel.wisdom.student.fragment.StudentSTCatalogChooseFragment;

/**
 * @describe 自主检测切换章节和知识点的Activity
 */
public class StudentSelfTestingActivity extends BaseActivity implements StudentSTCatalogChooseFragment.StudentSelfTestListener {

    private StudentSTCatalogChooseFragment studentSTCatalogChooseFragment;
    private StudentSTBookChooseFragment bookChooseFragment;
    /**
     * Stays null when neither a HomeIconBean extra nor a ResourceBean extra is present.
     */
    private HomeIconBean iconBean = null;
    private ResourceBean resourceBean = null;
    private ResourcePackageBean resourcePackageBean = null;
    private ResourcePracticeModelBean modelBean;
    /**
     * Defaults to true and becomes false only when a non-null ResourceBean was supplied.
     */
    private boolean showChosenBook = true;

    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        getBundleExtras();
        initView(savedInstanceState);
    }

    private void getBundleExtras() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("HomeIconBean")) {
                iconBean = bundle.getParcelable("HomeIconBean");
            }
            if (bundle.containsKey("ResourceBean")) {
                resourceBean = bundle.getParcelable("ResourceBean");
                if (resourceBean != null) {

                    resourcePackageBean = new ResourcePackageBean();
                    resourcePackageBean.setProductName(resourceBean.getProductName());
                    resourcePackageBean.setBookId(resourceBean.getBookId());
                    resourcePackageBean.setId(resourceBean.getId());
                    resourcePackageBean.setProductIcon(resourceBean.getProductIcon());
                    resourcePackageBean.setGrade(resourceBean.getGrade());
                    resourcePackageBean.setDisciplineCode(resourceBean.getDisciplineCode());
                    // A HomeIconBean extra takes priority, and the type is derived here only
                    // without one. For example, productType "oral" gives tcode "evaluation" even
                    // when a ResourcePracticeModelBean is also present, because the model branch
                    // is an else-if.
                    if (iconBean == null) {
                        iconBean = new HomeIconBean();
                        if (resourceBean.getProductType() != null && resourceBean.getProductType().equals("oral")) {
                            iconBean.setTcode("evaluation");
                            iconBean.setTitle("口语评测");
                        } else if (bundle.containsKey("ResourcePracticeModelBean")) {
                            modelBean = bundle.getParcelable("ResourcePracticeModelBean");
                            // If the model bean is absent or null, iconBean is left with its
                            // default fields.
                            if (modelBean != null) {
                                iconBean.setTcode(modelBean.getModelType());
                                iconBean.setTitle(modelBean.getModelName());
                            }
                        }
                    }
                    showChosenBook = false;
                }
            }
        }
    }

    private void initView(Bundle savedInstanceState) {
        fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the tagged catalog fragment,
        // so adding another would duplicate it. The field is not refilled in that case, which is
        // why onChooseBookFinish finds the fragment by tag.
        if (savedInstanceState == null && studentSTCatalogChooseFragment == null) {
            studentSTCatalogChooseFragment = StudentSTCatalogChooseFragment.newInstance(iconBean, resourcePackageBean, showChosenBook);
            studentSTCatalogChooseFragment.setListener(this);
            fm.beginTransaction().add(R.id.fragment_container, studentSTCatalogChooseFragment, "StudentSTCatalogChooseFragment").commit();
        }
    }


    @Override
    public void onOpenBookChooseFragment(ResourcePackageBean bookId) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (studentSTCatalogChooseFragment != null) {
            transaction.hide(studentSTCatalogChooseFragment);
        }
        // If a fragment with this tag is still held by the manager, it is reused and given the new
        // book through setChosenBook. Otherwise a fresh one is created and given this activity as
        // listener.
        bookChooseFragment = (StudentSTBookChooseFragment) fm.findFragmentByTag("StudentSTBookChooseFragment");
        if (bookChooseFragment == null) {
            bookChooseFragment = StudentSTBookChooseFragment.newInstance(iconBean, bookId);
            bookChooseFragment.setListener(this);
        } else {
            bookChooseFragment.setChosenBook(bookId);
        }

        // A reused fragment may already be added, so it is shown instead; adding an already-added
        // fragment throws.
        if (!bookChooseFragment.isAdded()) {
            transaction.add(R.id.fragment_container, bookChooseFragment, "StudentSTBookChooseFragment");
        } else {
            transaction.show(bookChooseFragment);
        }

        // The back stack entry lets Back undo this switch and show the catalog fragment again.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onChooseBookFinish(ResourcePackageBean bookId) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (bookChooseFragment != null) {
            transaction.hide(bookChooseFragment);
        }
        studentSTCatalogChooseFragment = (StudentSTCatalogChooseFragment) fm.findFragmentByTag("StudentSTCatalogChooseFragment");
        if (studentSTCatalogChooseFragment != null) {
            studentSTCatalogChooseFragment.setChosenBook(bookId);
        }

        if (!studentSTCatalogChooseFragment.isVisible()) {
            transaction.show(studentSTCatalogChooseFragment);
        }

        transaction.commitAllowingStateLoss();
        // The pop reverses the transaction recorded in onOpenBookChooseFragment, so that entry
        // does not stay on the back stack. It runs asynchronously, after the commit above.
        fm.popBackStack();
    }
}
