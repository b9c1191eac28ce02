/*
 * Hosts a PostClassDynamicFragment in the standard fragment container layout and passes activity
 * results and re-entry transitions on to it. The activity itself handles no clicks, and all
 * posting behaviour lives in the fragment.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.fragment.PostClassDynamicFragment;

public class TeacherPostNotificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept so results can be forwarded; set either to the restored fragment or to a newly added
     * one.
     */
    private PostClassDynamicFragment postClassDynamicFragment;

    @BindView(R.id.root_view)
    FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        ButterKnife.bind(this);
        initViews();
        bindClick();
    }

    private void initViews() {
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of stacking a second one in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PostClassDynamicFragment) {
            postClassDynamicFragment = (PostClassDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        postClassDynamicFragment = PostClassDynamicFragment.newInstance();
        ft.add(R.id.fragment_container, postClassDynamicFragment);
        // Allows the commit even if state has already been saved, accepting that the add may be
        // lost in that case.
        ft.commitAllowingStateLoss();
    }

    public void bindClick() {

    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after the fragment reference exists.
        if (postClassDynamicFragment != null) {
            postClassDynamicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        if (postClassDynamicFragment != null) {
            postClassDynamicFragment.onActivityReenter(resultCode, data);
        }
    }

}
