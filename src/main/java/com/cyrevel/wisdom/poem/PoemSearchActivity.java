/*
 * Hosts the poem search screen in a single fragment container and reads a hot-word list and a
 * number from the launching intent's extras.
 */
package com.cyrevel.wisdom.poem;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HotWordBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;

public class PoemSearchActivity extends BaseActivity {

    private PoemSearchFragment poemSearchFragment;
    private ArrayList<HotWordBean> hotWordList = new ArrayList<>();
    /**
     * Stays -1 when the RandomNumber extra is absent.
     */
    private int randomNum = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);

        getBundleExtras();
        initView();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HotWordList")) {
            hotWordList = bundle.getParcelableArrayList("HotWordList");
        }
        if (bundle != null && bundle.containsKey("RandomNumber")) {
            randomNum = bundle.getInt("RandomNumber");
        }
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the system restores the fragment into the container, so the existing
        // one is reused instead of a second copy being added on top.
        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof PoemSearchFragment) {
            poemSearchFragment = (PoemSearchFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction fmt = fragmentManager.beginTransaction();
        poemSearchFragment = PoemSearchFragment.newInstance();
        fmt.add(R.id.fragment_container, poemSearchFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // risk of the add being lost on restore.
        fmt.commitAllowingStateLoss();
    }

}
