/*
 * Hosts a single BindingMobileFragment in the standard fragment container.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.fragment.BindingMobileFragment;

public class BindingMobileActivity extends BaseActivity {
    private BindingMobileFragment bindingMobileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        initView();
    }

    /**
     * Creates the fragment through its newInstance factory and adds it to fragment_container in
     * one committed transaction.
     */
    private void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        bindingMobileFragment = BindingMobileFragment.newInstance();
        fragmentTransaction.add(R.id.fragment_container, bindingMobileFragment);
        fragmentTransaction.commit();
    }
}
