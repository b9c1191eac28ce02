/*
 * Hosts a single StudentWrongCollectionFragment in the fragment container of a shared layout and
 * passes activity results on to it. On first creation the fragment is added; after the activity is
 * recreated, the fragment manager's restored instance is reused instead.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.fragment.StudentWrongCollectionFragment;

public class StudentWrongCollectionActivity extends BaseActivity {

    private StudentWrongCollectionFragment studentWrongCollectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_management_control_layout);
        initView();
    }

    private void initView() {
        // After recreation the fragment manager has already restored the fragment in the
        // container; adding another would stack a second instance over it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StudentWrongCollectionFragment) {
            studentWrongCollectionFragment = (StudentWrongCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        studentWrongCollectionFragment = StudentWrongCollectionFragment.newInstance();
        transaction.add(R.id.fragment_container, studentWrongCollectionFragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed straight to the held fragment; if none is held yet, they are dropped.
        if (studentWrongCollectionFragment != null) {
            studentWrongCollectionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
