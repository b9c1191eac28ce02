/*
 * Hosts a poem screen with three header tabs that swap fragments in one container, plus a second
 * row that shows either a panel or a filter label for the selected tab. The tabState index (0 to
 * 2) is the shared state: it picks the highlighted header text and underline, the fragment to
 * show, and where a filter choice goes. onClick hands clicks to the base class, and onViewClick
 * switches on the view id, updating tabState and visibility before running the fragment
 * transaction. tabState is saved with the instance state and read back in initView, where existing
 * fragments are recovered by tag.
 */
package com.cyrevel.wisdom.poem;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.PoemClassifyChoosePopuWindow;
import com.cyrevel.ui.PoemHomeConfirmDialog;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.PoemAuthorBean;
import com.cyrevel.wisdom.bean.PoemGradeBean;
import com.cyrevel.wisdom.bean.PoemSubjectBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.PoemFirstDialogPreferences;

public class PoemMainActivity extends BaseActivity implements View.OnClickListener{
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
    @BindView(R.id.tab_text3)
    TextView tabText3;
    @BindView(R.id.tab_line3)
    View tabLine3;
    @BindView(R.id.tab_view3)
    AutoRelativeLayout tabView3;
    @BindView(R.id.search_image)
    ImageView searchImage;
    @BindView(R.id.sign_records_text)
    TextView signRecordsText;
    @BindView(R.id.tab1_view)
    AutoRelativeLayout tab1View;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.tab3_text)
    TextView tab3Text;
    @BindView(R.id.shadow_line)
    View shadowLine;

    /**
     * Header texts and underlines in tab order, so index i matches tabState value i; filled in
     * initView after binding.
     */
    private TextView[] tabTexts;
    private View[] tabLines;
    /**
     * Selected tab: 0 shows the WaterDripFragment, 1 the list created with "kb", 2 the list
     * created with "kw"; it must stay within 0..2 because it indexes tabTexts and tabLines.
     */
    private int tabState = 0;
    private FragmentManager fm;
    private WaterDripFragment waterDripFragment;
    /**
     * Both list fragments share one class and differ only by the argument given to newInstance;
     * each stays null until its tab is first opened or it is recovered by tag.
     */
    private PoemBriefListFragment kbListFragment, kwListFragment;
    /**
     * Replaced by a new instance on every filter click, so only the latest popup is referenced.
     */
    private PoemClassifyChoosePopuWindow popuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_main_layout);
        // Binding has to come before initView and bindClicks, which dereference the bound views.
        ButterKnife.bind(this);

        getBundleExtras();

        initView(savedInstanceState);
        bindClicks();
    }

    private void getBundleExtras() {}

    private void initView(Bundle savedInstanceState) {
        tabTexts = new TextView[]{tabText1, tabText2, tabText3};
        tabLines = new View[]{tabLine1, tabLine2, tabLine3};
        fm = getSupportFragmentManager();
        // A fresh start adds the first tab's fragment; after recreation the fragment manager
        // restores the fragments itself, so adding again would stack a duplicate in the container.
        if (savedInstanceState == null) {
            if (waterDripFragment == null) {
                waterDripFragment = WaterDripFragment.newInstance();
            }
            // This tag must match the lookups in the restore branch and in showTab1Fragment.
            fm.beginTransaction().add(R.id.fragment_container, waterDripFragment, "tab1Fragment").commitAllowingStateLoss();
        } else {
            // The default 0 covers a bundle without the key.
            tabState = savedInstanceState.getInt("tabState", 0);
            waterDripFragment = (WaterDripFragment) fm.findFragmentByTag("tab1Fragment");
            kbListFragment = (PoemBriefListFragment) fm.findFragmentByTag("tab2Fragment");
            kwListFragment = (PoemBriefListFragment) fm.findFragmentByTag("tab3Fragment");
            // Only the second-row view belonging to the restored tab stays visible, matching what
            // onViewClick sets for that tab.
            tab1View.setVisibility(tabState == 0 ? View.VISIBLE : View.GONE);
            tab2Text.setVisibility(tabState == 1 ? View.VISIBLE : View.GONE);
            tab3Text.setVisibility(tabState == 2 ? View.VISIBLE : View.GONE);
            resetControlTab();
        }

        // Show the introduction dialog only the first time for this user
        if(PoemFirstDialogPreferences.getPoemFirstIntroduction(this,getUserModule().getUserId()+"")){
            // The flag is cleared right after showing rather than on confirm, so dismissing the
            // dialog still counts as seen for this user id.
            showPoemFirstTimeDialog();
            PoemFirstDialogPreferences.catchPoemFirstIntroduction(this,getUserModule().getUserId()+"",false);
        }
    }

    /**
     * Header tabs and filter labels all share this activity as listener; tab1View gets none.
     */
    private void bindClicks() {
        backArrow.setOnClickListener(this);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        tab3Text.setOnClickListener(this);
        signRecordsText.setOnClickListener(this);
        searchImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        // Each tab case returns early when already selected, so a repeat tap runs no transaction;
        // otherwise tabState is set first because resetControlTab and the show methods read it.
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.tab_view1:
                if(tabState == 0){
                    return;
                }
                tabState = 0;
                tab1View.setVisibility(View.VISIBLE);
                tab2Text.setVisibility(View.GONE);
                tab3Text.setVisibility(View.GONE);
                resetControlTab();
                showTab1Fragment();
                break;
            case R.id.tab_view2:
                if(tabState == 1){
                    return;
                }
                tabState = 1;
                tab1View.setVisibility(View.GONE);
                tab2Text.setVisibility(View.VISIBLE);
                tab3Text.setVisibility(View.GONE);
                resetControlTab();
                showTab2Fragment();
                break;
            case R.id.tab_view3:
                if(tabState == 2){
                    return;
                }
                tabState = 2;
                tab1View.setVisibility(View.GONE);
                tab2Text.setVisibility(View.GONE);
                tab3Text.setVisibility(View.VISIBLE);
                resetControlTab();
                showTab3Fragment();
                break;
            // The filter labels are visible only on tabs 1 and 2, and showFilterPopuWindow picks
            // the filter set from tabState.
            case R.id.tab2_text:
                showFilterPopuWindow();
                break;
            case R.id.tab3_text:
                showFilterPopuWindow();
                break;
            case R.id.search_image:
                openActivity(PoemSearchActivity.class);
                break;
            case R.id.sign_records_text:
                openActivity(PoemRecordsActivity.class);
                break;
        }
    }

    /**
     * Builds a new popup whose listener writes each choice to a label and a list fragment, then
     * shows it below shadowLine; on tab 0 the popup is built but not shown. Grade choices always
     * go to the second tab's label and kbListFragment, subject choices to the third tab's label
     * and kwListFragment.
     */
    private void showFilterPopuWindow() {
        popuWindow = new PoemClassifyChoosePopuWindow(this, new PoemClassifyChoosePopuWindow.PoemClassifyPopuListener() {
            @Override
            public void onGradeClick(PoemGradeBean poemGradeBean) {
                if(poemGradeBean!=null){
                    // The label is the grade name followed directly by the semester description,
                    // with no separator.
                    tab2Text.setText(poemGradeBean.getGradeName()+poemGradeBean.getSemesterDesc());
                    if(kbListFragment!=null){
                        kbListFragment.setPoemGradeBean(poemGradeBean);
                    }
                }else {
                    // A null bean means the filter was cleared: the label returns to its default
                    // text and the fragment's grade filter is set to null.
                    tab2Text.setText("筛选");
                    if(kbListFragment!=null){
                        kbListFragment.setPoemGradeBean(null);
                    }
                }
            }

            @Override
            public void onAuthorClick(PoemAuthorBean poemAuthorBean) {
                // Author filters follow the open tab, since both list tabs offer them; fragment
                // calls are skipped while that fragment is still null.
                if(tabState == 1){
                    if(poemAuthorBean!=null){
                        tab2Text.setText(poemAuthorBean.getAuthor());
                        if(kbListFragment!=null){
                            kbListFragment.setPoemAuthorBean(poemAuthorBean);
                        }
                    }else {
                        tab2Text.setText("筛选");
                        if(kbListFragment!=null){
                            kbListFragment.setPoemAuthorBean(null);
                        }
                    }
                }else if(tabState == 2){
                    if(poemAuthorBean!=null){
                        tab3Text.setText(poemAuthorBean.getAuthor());
                        if(kwListFragment!=null){
                            kwListFragment.setPoemAuthorBean(poemAuthorBean);
                        }
                    }else {
                        tab3Text.setText("筛选");
                        if(kwListFragment!=null){
                            kwListFragment.setPoemAuthorBean(null);
                        }
                    }
                }


            }

            @Override
            public void onSubjectClick(PoemSubjectBean poemSubjectBean) {
                if(poemSubjectBean!=null){
                    tab3Text.setText(poemSubjectBean.getClName());
                    if(kwListFragment!=null){
                        kwListFragment.setPoemSubjectBean(poemSubjectBean);
                    }
                }else {
                    tab3Text.setText("筛选");
                    if(kwListFragment!=null){
                        kwListFragment.setPoemSubjectBean(null);
                    }
                }

            }
        });

        // "kb" and "kw" match the arguments given to the list fragments' newInstance calls.
        if(tabState == 1){
            popuWindow.show(shadowLine,"kb");
        }else if(tabState == 2){
            popuWindow.show(shadowLine,"kw");
        }

    }

    /**
     * Greys every header text (#808080) and hides every underline, then darkens (#333333) and
     * shows the one at tabState; for example, tabState 2 leaves tabText3 dark and tabLine3
     * visible.
     */
    private void resetControlTab() {
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setTextColor(Color.parseColor("#808080"));
            tabLines[i].setVisibility(View.GONE);
        }
        tabTexts[tabState].setTextColor(Color.parseColor("#333333"));
        tabLines[tabState].setVisibility(View.VISIBLE);
    }

    /**
     * The list fragments are hidden, not removed, so those instances and the filters already
     * passed to them stay in the fragment manager.
     */
    private void showTab1Fragment() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (kbListFragment != null) {
            fragmentTransaction.hide(kbListFragment);
        }
        if (kwListFragment != null) {
            fragmentTransaction.hide(kwListFragment);
        }

        // Looked up by tag because the other tabs remove this fragment; if none is found a new one
        // is created, and one still attached is shown rather than added again.
        waterDripFragment = (WaterDripFragment) fm.findFragmentByTag("tab1Fragment");
        if (waterDripFragment == null) {
            waterDripFragment = WaterDripFragment.newInstance();
        }

        if (!waterDripFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, waterDripFragment, "tab1Fragment");
        } else {
            fragmentTransaction.show(waterDripFragment);
        }

        // commitAllowingStateLoss lets the switch run even after state has been saved, though such
        // a transaction may be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showTab2Fragment() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The first tab's fragment is removed, while the other list fragment is only hidden.
        if (waterDripFragment != null) {
            fragmentTransaction.remove(waterDripFragment);
        }
        if (kwListFragment != null) {
            fragmentTransaction.hide(kwListFragment);
        }

        kbListFragment = (PoemBriefListFragment) fm.findFragmentByTag("tab2Fragment");
        if (kbListFragment == null) {
            // Created with "kb" once and reused afterwards through the "tab2Fragment" tag.
            kbListFragment = PoemBriefListFragment.newInstance("kb");
        }

        if (!kbListFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, kbListFragment, "tab2Fragment");
        } else {
            fragmentTransaction.show(kbListFragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showTab2Fragment, with the "tab3Fragment" tag, the "kw" argument and the
     * second tab's list hidden instead.
     */
    private void showTab3Fragment() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (waterDripFragment != null) {
            fragmentTransaction.remove(waterDripFragment);
        }
        if (kbListFragment != null) {
            fragmentTransaction.hide(kbListFragment);
        }

        kwListFragment = (PoemBriefListFragment) fm.findFragmentByTag("tab3Fragment");
        if (kwListFragment == null) {
            kwListFragment = PoemBriefListFragment.newInstance("kw");
        }

        if (!kwListFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, kwListFragment, "tab3Fragment");
        } else {
            fragmentTransaction.show(kwListFragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initView under the same key.
        outState.putInt("tabState", tabState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Confirming simulates a tap on the second header tab, so the switch runs through the same
     * listener as a real tap; cancelling leaves the current tab.
     */
    public void showPoemFirstTimeDialog(){
        PoemHomeConfirmDialog dialog=new PoemHomeConfirmDialog(PoemMainActivity.this,0);
        dialog.setListener(new PoemHomeConfirmDialog.PoemDialogConfirmListener() {
            @Override
            public void onClick(boolean isConfirm, int position) {
                if(isConfirm){
                    tabView2.performClick();
                }
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

}
