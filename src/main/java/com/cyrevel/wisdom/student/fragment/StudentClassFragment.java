/*
 * Hosts two child fragments, the class event list and StudentJuniorPartnerFragment, in
 * class_fragment_container and switches between them with two tab views. Children are added once
 * with their class name as tag and afterwards only hidden or shown, so each keeps its own state.
 * currentState records the shown tab (0 event list, 1 partner) so repeated taps on the same tab do
 * nothing. After recreation, onCreate looks the children up by the same tags so they are reused,
 * not added a second time.
 */
package com.cyrevel.wisdom.student.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.cloud.R;

public class StudentClassFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.class_dynamic_image)
    ImageView classDynamicImage;
    @BindView(R.id.class_dynamic_text)
    TextView classDynamicText;
    @BindView(R.id.class_dynamic_view)
    AutoRelativeLayout classDynamicView;
    @BindView(R.id.junior_partner_image)
    ImageView juniorPartnerImage;
    @BindView(R.id.junior_partner_text)
    TextView juniorPartnerText;
    @BindView(R.id.junior_partner_view)
    AutoRelativeLayout juniorPartnerView;

    /**
     * Kept for reuse across tab switches. These are filled lazily on the first switch or restored
     * by tag in onCreate.
     */
    private StudentClassDynamicFragment classDynamicFragment;
    private StudentJuniorPartnerFragment juniorPartnerFragment;

    public static StudentClassFragment newInstance() {
        StudentClassFragment fragment = new StudentClassFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup tags match the tags given to transaction.add, so children the manager
        // restored are reused.
        if (savedInstanceState != null) {
            classDynamicFragment = (StudentClassDynamicFragment) getChildFragmentManager()
                    .findFragmentByTag(StudentClassDynamicFragment.class.getName());
            juniorPartnerFragment = (StudentJuniorPartnerFragment) getChildFragmentManager()
                    .findFragmentByTag(StudentJuniorPartnerFragment.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_class_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        // Shows the event list first. Because currentState starts at -1, this first call always
        // commits.
        showClassDynamicFragment(0);
    }

    public void bindClick() {
        classDynamicView.setOnClickListener(this);
        juniorPartnerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_dynamic_view:
                showClassDynamicFragment(0);
                break;

            case R.id.junior_partner_view:
                showClassManagementFragment(1);
                break;
            default:
                break;
        }
        // After switching tabs, the view is passed to BaseFragment's onClickViewAnimal.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
    }

    /**
     * -1 means no tab has been shown yet. It is updated only after a transaction commits.
     */
    private int currentState = -1;

    /***
     * 显示班级动态
     */
    private void showClassDynamicFragment(int state) {
        // Updates the tab look, hides the partner page if it exists, and creates the event list
        // fragment on first use. It is added with its tag the first time and only shown
        // afterwards. commitAllowingStateLoss lets the switch commit even after state has been
        // saved, without throwing.
        if (currentState != state) {
            changeTabView(state);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (juniorPartnerFragment != null) {
                transaction.hide(juniorPartnerFragment);
            }
            if (classDynamicFragment == null) {
                classDynamicFragment = StudentClassDynamicFragment.newInstance();
            }
            if (!classDynamicFragment.isAdded()) {
                transaction.add(R.id.class_fragment_container, classDynamicFragment,
                        StudentClassDynamicFragment.class.getName());
            } else {
                transaction.show(classDynamicFragment);
            }
            transaction.commitAllowingStateLoss();
            currentState = state;
        }
    }

    private void showClassManagementFragment(int state) {
        // Mirror of showClassDynamicFragment for the partner page, hiding the event list instead.
        if (currentState != state) {
            changeTabView(state);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (classDynamicFragment != null) {
                transaction.hide(classDynamicFragment);
            }
            if (juniorPartnerFragment == null) {
                juniorPartnerFragment = StudentJuniorPartnerFragment.newInstance();
            }
            if (!juniorPartnerFragment.isAdded()) {
                transaction.add(R.id.class_fragment_container, juniorPartnerFragment,
                        StudentJuniorPartnerFragment.class.getName());
            } else {
                transaction.show(juniorPartnerFragment);
            }
            transaction.commitAllowingStateLoss();
            currentState = state;
        }
    }

    /**
     * The selected tab gets its selected icon, the text color and the selected background
     * drawable. The other tab gets its unselected icon, white text and a zero-alpha background.
     * Any state other than 0 or 1 leaves the views untouched.
     */
    private void changeTabView(int state) {
        switch (state) {
            case 0:
                classDynamicImage.setImageResource(R.drawable.student_class_dynamic_selected);
                classDynamicText.setTextColor(Color.parseColor("#169dfa"));
                classDynamicView.setBackgroundResource(R.drawable.student_class_tab_selected_bg);
                juniorPartnerImage.setImageResource(R.drawable.student_junior_partner_unselect);
                juniorPartnerText.setTextColor(Color.parseColor("#ffffff"));
                juniorPartnerView.setBackgroundColor(Color.parseColor("#00000000"));
                break;

            case 1:
                classDynamicImage.setImageResource(R.drawable.student_class_dynamic_unselect);
                classDynamicText.setTextColor(Color.parseColor("#ffffff"));
                classDynamicView.setBackgroundColor(Color.parseColor("#00000000"));
                juniorPartnerImage.setImageResource(R.drawable.student_junior_partner_selected);
                juniorPartnerText.setTextColor(Color.parseColor("#169dfa"));
                juniorPartnerView.setBackgroundResource(R.drawable.student_class_tab_selected_bg);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
