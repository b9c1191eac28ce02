/*
 * Shows a ResourceCollectionFragment inside the fragment_container of a standard container layout.
 * initView reuses a fragment already in the container, such as one the FragmentManager restored
 * after recreation. Otherwise it adds a new one, so only one copy is ever attached.
 */
package com.cyrevel.wisdom.course.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.fragment.ResourceCollectionFragment;

public class ResourceCollectionActivity extends BaseActivity {

    private ResourceCollectionFragment resourceCollectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        getBundleExtras();
        initView();
    }

    private void getBundleExtras() {

    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation, the FragmentManager puts the earlier fragment back in the container.
        // Reusing it avoids adding a second copy on top.
        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof ResourceCollectionFragment) {
            resourceCollectionFragment = (ResourceCollectionFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        resourceCollectionFragment = ResourceCollectionFragment.newInstance();
        fragmentTransaction.add(R.id.fragment_container, resourceCollectionFragment);
        // commitAllowingStateLoss commits even if the activity's state has already been saved. In
        // that case the add may not survive a later restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
