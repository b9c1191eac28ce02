/*
 * Hosts two child tabs, class events and class management, in one container, creating each child
 * on its first showing and afterwards switching with hide and show so each keeps its state.
 * currentState holds the selected tab, -1 before the first, and stops a repeated transaction when
 * the same tab is chosen again; changeTabView recolours the tab text and underline. After
 * recreation, onCreate finds the children again by their class-name tags so they are not added a
 * second time. Pause and activity-reenter calls are forwarded to the events fragment so its audio
 * stops and the image return transition works.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.cloud.R;

/**
 * 班级界面 ： 班级动态 ；班级管理
 */

public class TeacherClassFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tab_text1)
    TextView tabText1;
    @BindView(R.id.bottom_line1)
    View bottomLine1;
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;

    @BindView(R.id.tab_text2)
    TextView tabText2;
    @BindView(R.id.bottom_line2)
    View bottomLine2;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;

    private TeacherClassDynamicFragment classDynamicFragment;
    private TeacherClassManagementFragment classManagementFragment;
    private Unbinder unbinder;

    /**
     * 0 means the events tab and 1 the management tab, matching the positions passed by
     * onViewClick.
     */
    private int currentState = -1;

    public static TeacherClassFragment newInstance() {
        TeacherClassFragment fragment = new TeacherClassFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Child fragments survive recreation inside the child manager, so they are looked up by
        // the tags used when they were added.
        if (savedInstanceState != null) {
            classDynamicFragment = (TeacherClassDynamicFragment) getChildFragmentManager()
                    .findFragmentByTag(TeacherClassDynamicFragment.class.getName());
            classManagementFragment = (TeacherClassManagementFragment) getChildFragmentManager()
                    .findFragmentByTag(TeacherClassManagementFragment.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_teacher_class_layout, null, false);
        unbinder = ButterKnife.bind(this, myView);
        initViews();
        bindClick();
        return myView;
    }

    private void initViews() {
        // The events tab is shown first.
        showClassDynamicFragment(0);
    }

    public void bindClick() {
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tab_view1:
                showClassDynamicFragment(0);
                break;
            case R.id.tab_view2:
                showClassManagementFragment(1);
                break;
        }
    }

    /**
     * position is both the tab index for changeTabView and the value stored in currentState.
     */
    private void showClassDynamicFragment(int position) {
        if (currentState != position) {
            changeTabView(position);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if (classManagementFragment != null) {
                fragmentTransaction.hide(classManagementFragment);
            }

            if (classDynamicFragment == null) {
                classDynamicFragment = TeacherClassDynamicFragment.newInstance();
            }
            if (!classDynamicFragment.isAdded()) {
                fragmentTransaction.add(R.id.class_fragment_container, classDynamicFragment,
                        TeacherClassDynamicFragment.class.getName());
            } else {
                fragmentTransaction.show(classDynamicFragment);
            }
            // Allows the switch even after state has been saved, at the cost that this transaction
            // may be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
            currentState = position;
        }
    }

    private void showClassManagementFragment(int position) {
        if (currentState != position) {
            changeTabView(position);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            if(classDynamicFragment!=null){
                // Hiding does not pause a fragment, so onPause is called directly to stop its
                // audio player.
                classDynamicFragment.onPause();
                fragmentTransaction.hide(classDynamicFragment);
            }

            if (classManagementFragment == null) {
                classManagementFragment = TeacherClassManagementFragment.newInstance();
            }
            if (!classManagementFragment.isAdded()) {
                fragmentTransaction.add(R.id.class_fragment_container, classManagementFragment,
                        TeacherClassManagementFragment.class.getName());
            } else {
                fragmentTransaction.show(classManagementFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            currentState = position;
        }
    }

    /**
     * 0 highlights the first tab and 1 the second; any other value leaves both unchanged.
     */
    private void changeTabView(int position) {
        switch (position) {
            case 0:
                tabText1.setTextColor(Color.parseColor("#44adf1"));
                bottomLine1.setVisibility(View.VISIBLE);
                tabText2.setTextColor(Color.parseColor("#323232"));
                bottomLine2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tabText1.setTextColor(Color.parseColor("#323232"));
                bottomLine1.setVisibility(View.INVISIBLE);
                tabText2.setTextColor(Color.parseColor("#44adf1"));
                bottomLine2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(classDynamicFragment!=null){
            classDynamicFragment.onPause();
        }
    }

    /**
     * Passes the image browser's result to the events fragment so it can scroll to the browsed
     * image and map the return transition.
     */
    public void onActivityReenter(int resultCode, Intent data){
        if(classDynamicFragment!=null){
            classDynamicFragment.onActivityReenter(resultCode,data);
        }
    }
}
