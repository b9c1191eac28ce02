/*
 * Hosts two tabs that switch between a bridge-card fragment and an exchange-code fragment in one
 * container. tabState records the selected tab and is saved with the instance state. On
 * re-creation, the tab styling is restored here while the FragmentManager restores the fragments,
 * so the bridge-card fragment is added only on first creation. A tab switch hides the other
 * fragment, found by its class-name tag, and then adds the chosen one the first time or shows it
 * after that, so hidden fragments stay alive for reuse.
 */
package com.cyrevel.wisdom.student.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.mine.StudentBridgeCardFragment;
import com.cyrevel.wisdom.mine.StudentExchangeCodeFragment;

public class StudentCardHolderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.tab_text1)
    TextView tabText1;
    @BindView(R.id.tab_line1)
    View tabLine1;
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;
    @BindView(R.id.tab_text2)
    TextView tabText2;
    @BindView(R.id.tab_line2)
    View tabLine2;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;

    private StudentBridgeCardFragment studentBridgeCardFragment = null;//桥牌界面
    private StudentExchangeCodeFragment studentExchangeCodeFragment = null;//兑换码界面

    /**
     * Saved in onSaveInstanceState and read back in initViews, so the selected tab survives
     * re-creation.
     */
    private int tabState = 0;//0->桥牌界面,1->兑换码界面

    /**
     * Taken from getSupportFragmentManager in initViews; both show methods depend on it.
     */
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_card_holder_layout);
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        bindClick();
    }

    private void initViews(Bundle savedInstanceState) {
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        fm = getSupportFragmentManager();
        // Only state 1 is restyled here; for state 0, the tab views keep their layout styling.
        if (savedInstanceState != null) {
            tabState = savedInstanceState.getInt("tabState", 0);
            if (tabState == 1) {
                tabText2.setTextColor(Color.parseColor("#44ACF0"));
                tabText1.setTextColor(Color.parseColor("#333333"));
                tabLine2.setVisibility(View.VISIBLE);
                tabLine1.setVisibility(View.GONE);
            }
        }
        // After re-creation the FragmentManager re-attaches the fragments itself, so adding here
        // again would place a second copy in the container.
        if (savedInstanceState == null) {
            if (studentBridgeCardFragment == null)
                studentBridgeCardFragment = StudentBridgeCardFragment.newInstance();
            // The simple class name is the tag that both show methods use to find this fragment
            // again.
            fm.beginTransaction().add(R.id.fragment_container, studentBridgeCardFragment, StudentBridgeCardFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }


    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabState", tabState);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.tab_view1:
                // Clicking the tab that is already selected does nothing, so no empty transaction
                // is committed.
                if (tabState == 0) return;
                tabState = 0;
                tabText1.setTextColor(Color.parseColor("#44ACF0"));
                tabText2.setTextColor(Color.parseColor("#333333"));
                tabLine1.setVisibility(View.VISIBLE);
                tabLine2.setVisibility(View.GONE);
                showStudentBridgeCardFragment();
                break;
            case R.id.tab_view2:
                if (tabState == 1) return;
                tabState = 1;
                tabText2.setTextColor(Color.parseColor("#44ACF0"));
                tabText1.setTextColor(Color.parseColor("#333333"));
                tabLine2.setVisibility(View.VISIBLE);
                tabLine1.setVisibility(View.GONE);
                showStudentExchangeCodeFragment();
                break;
        }
    }

    /**
     * Fragments are looked up by tag rather than trusted from the fields, because after
     * re-creation the fields start as null while the manager still holds the fragments.
     */
    public void showStudentBridgeCardFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        studentExchangeCodeFragment = (StudentExchangeCodeFragment) fm.findFragmentByTag(StudentExchangeCodeFragment.class.getSimpleName());
        if (studentExchangeCodeFragment != null)
            transaction.hide(studentExchangeCodeFragment);
        studentBridgeCardFragment = (StudentBridgeCardFragment) fm.findFragmentByTag(StudentBridgeCardFragment.class.getSimpleName());
        if (studentBridgeCardFragment == null)
            studentBridgeCardFragment = StudentBridgeCardFragment.newInstance();
        // isAdded separates the first display, which adds the fragment, from later ones, which
        // only show it.
        if (!studentBridgeCardFragment.isAdded()) {
            transaction.add(R.id.fragment_container, studentBridgeCardFragment, StudentBridgeCardFragment.class.getSimpleName());
        } else {
            transaction.show(studentBridgeCardFragment);
        }
        // commitAllowingStateLoss does not throw when called after the state has been saved, but
        // such a transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Mirrors showStudentBridgeCardFragment with the roles swapped: the bridge card is hidden, and
     * the exchange-code fragment is created on first use and then added or shown.
     */
    public void showStudentExchangeCodeFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        studentBridgeCardFragment = (StudentBridgeCardFragment) fm.findFragmentByTag(StudentBridgeCardFragment.class.getSimpleName());
        if (studentBridgeCardFragment != null)
            transaction.hide(studentBridgeCardFragment);
        studentExchangeCodeFragment = (StudentExchangeCodeFragment) fm.findFragmentByTag(StudentExchangeCodeFragment.class.getSimpleName());
        if (studentExchangeCodeFragment == null)
            studentExchangeCodeFragment = StudentExchangeCodeFragment.newInstance();
        // The exchange-code fragment is first added here, with its class-name tag, on the first
        // switch to tab 2.
        if (!studentExchangeCodeFragment.isAdded()) {
            transaction.add(R.id.fragment_container, studentExchangeCodeFragment, StudentExchangeCodeFragment.class.getSimpleName());
        } else {
            transaction.show(studentExchangeCodeFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
