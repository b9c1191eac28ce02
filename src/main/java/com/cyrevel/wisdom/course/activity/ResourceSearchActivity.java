/*
 * Hosts one ResourceSearchFragment in the standard fragment container, passing it the hot word
 * list and random number taken from the launching Intent.
 */
package com.cyrevel.wisdom.course.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HotWordBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.fragment.ResourceSearchFragment;

import java.util.ArrayList;

public class ResourceSearchActivity extends BaseActivity {
    private ArrayList<HotWordBean> hotWordList = new ArrayList<>();
    private ResourceSearchFragment resourceSearchFragment;
    /**
     * Stays -1 when the Intent has no RandomNumber extra; likewise, hotWordList stays an empty
     * list without HotWordList.
     */
    private int randomNum=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        getBundleExtras();
        initView();
    }

    private void getBundleExtras() {
        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("HotWordList")) {
            hotWordList = extras.getParcelableArrayList("HotWordList");
        }

        if (extras != null && extras.containsKey("RandomNumber")) {
           randomNum=extras.getInt("RandomNumber");
        }
    }


    private void initView() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of a second copy being added on top.
        if (mFragmentManager.findFragmentById(R.id.fragment_container) instanceof ResourceSearchFragment) {
            resourceSearchFragment = (ResourceSearchFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        resourceSearchFragment = ResourceSearchFragment.newInstance(hotWordList,randomNum);
        transaction.add(R.id.fragment_container, resourceSearchFragment);
        // commitAllowingStateLoss commits even after the activity's state has been saved, instead
        // of throwing. The cost is that this add is lost if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
