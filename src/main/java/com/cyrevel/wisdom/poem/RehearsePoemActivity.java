/*
 * Shows one poem on a screen with four bottom tabs. onCreate reads a PoemBriefBean from the intent
 * extras and requests the poem's details by its id behind a progress dialog. Only a reply with
 * code "0" stores the PoemInfoBean, loads its audio and adds the body fragment. tabState is the
 * selected tab index: it picks the highlighted icon and whether the audio control shows, and it is
 * passed to the body fragment that tabs 0, 2 and 3 share, while tab 1 shows the rehearse fragment.
 * The rehearse fragment's listener sets isRecording, which keeps the back arrow and back key from
 * closing the screen.
 */
package com.cyrevel.wisdom.poem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.PlayAudioRecordPoemControl;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.PoemBriefBean;
import com.cyrevel.wisdom.bean.PoemInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetProductPoetryInfoEntry;

public class RehearsePoemActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fm;
    private PoemInfoBean poemInfoBean;
    private PoemBriefBean poemBriefBean;
    private PoemBodyFragment poemBodyFragment;
    private RehearsePoemFragment rehearsePoemFragment;
    private GetProductPoetryInfoEntry getProductPoetryInfoEntry;
    private ImageView[] tabImages;
    /**
     * Selected tab index, 0 to 3. It indexes tabImages, imageSelect and imageSelected, and it
     * starts at 0 because the first fragment added is the body fragment.
     */
    private int tabState = 0;

    /**
     * Parallel to tabImages by index: imageSelect is set on every tab, and imageSelected is then
     * set on the current tab only.
     */
    private int[] imageSelect = new int[]{R.drawable.poem_body_select, R.drawable.poem_rehearse_select, R.drawable.poem_translation_select, R.drawable.poem_enjoy_select};
    private int[] imageSelected = new int[]{R.drawable.poem_body_selected, R.drawable.poem_rehearse_selected, R.drawable.poem_translation_selected, R.drawable.poem_enjoy_selected};
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title_bar)
    AutoRelativeLayout titleBar;
    @BindView(R.id.tab_image1)
    ImageView tabImage1;
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;
    @BindView(R.id.tab_image2)
    ImageView tabImage2;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;
    @BindView(R.id.tab_image3)
    ImageView tabImage3;
    @BindView(R.id.tab_view3)
    AutoRelativeLayout tabView3;
    @BindView(R.id.tab_image4)
    ImageView tabImage4;
    @BindView(R.id.tab_view4)
    AutoRelativeLayout tabView4;
    @BindView(R.id.audio_view)
    PlayAudioRecordPoemControl audioView;
    @BindView(R.id.bottom_tab_view)
    AutoLinearLayout bottomTabView;
    /**
     * Set only through the rehearse fragment's listener; while true, neither the back arrow nor
     * the back key finishes the activity.
     */
    private boolean isRecording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_rehearse_layout);
        // Binding must come before initView, which copies the bound tab images into tabImages.
        ButterKnife.bind(this);
        // Extras are read before initView because getProductPoetryInfo reads poemBriefBean's id.
        getBundleExtras();
        initView();
        bindClicks();
    }

    private void getBundleExtras() {
        Bundle extras = getIntent().getExtras();
        // The "PoemBriefBean" key is a precondition, since poemBriefBean is otherwise left unset
        // before the request reads its id.
        if (extras != null && extras.containsKey("PoemBriefBean")) {
            poemBriefBean = extras.getParcelable("PoemBriefBean");
        }
    }


    private void initView() {
        // This order defines the index-to-tab mapping that tabState, imageSelect and imageSelected
        // rely on.
        tabImages = new ImageView[]{tabImage1, tabImage2, tabImage3, tabImage4};
        fm = getSupportFragmentManager();
        // No fragment is added here; the body fragment is added only when the request's callback
        // succeeds.
        getProductPoetryInfo();
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);
        tabView4.setOnClickListener(this);
    }

    public void onClick(View view) {
        // Clicks go through the inherited onClickViewAnimal; the ids are handled in onViewClick.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                if (isRecording) {
                    CommonUtils.showShortToast(RehearsePoemActivity.this,"正在录音");
                } else {
                    finish();
                }
                break;
            case R.id.tab_view1:
                // Tapping the tab that is already selected returns early, so no icons are reset
                // and no transaction runs.
                if (tabState == 0) {
                    return;
                }
                tabState = 0;
                resetControlTab();
                showPoemBodyFragment();
                break;
            case R.id.tab_view2:
                if (tabState == 1) {
                    return;
                }
                tabState = 1;
                resetControlTab();
                showRehearsePoemFragment();
                break;

            case R.id.tab_view3:
                if (tabState == 2) {
                    return;
                }
                tabState = 2;
                resetControlTab();
                // Tabs 2 and 3 reuse the body fragment; showPoemBodyFragment passes the new
                // tabState to it.
                showPoemBodyFragment();
                break;
            case R.id.tab_view4:
                if (tabState == 3) {
                    return;
                }
                tabState = 3;
                resetControlTab();
                showPoemBodyFragment();
                break;
        }
    }


    private void resetControlTab() {
        for (int i = 0; i < tabImages.length; i++) {
            tabImages[i].setImageResource(imageSelect[i]);
        }
        // For example, with tabState 2 all four icons first get imageSelect, then tabImages[2]
        // gets imageSelected[2].
        tabImages[tabState].setImageResource(imageSelected[tabState]);
        // The audio control is shown only on tab 0; on any other tab it is hidden and its audio is
        // paused.
        if (tabState == 0) {
            audioView.setVisibility(View.VISIBLE);
        } else {
            audioView.setVisibility(View.GONE);
            audioView.pauseCurrentAudio();
        }
    }

    private void initPoemBodyFragment() {
        // This runs only from the success callback, so poemInfoBean has already been set.
        audioView.initAudioPlay(poemInfoBean.getAudioUrl());
        FragmentTransaction ft = fm.beginTransaction();
        poemBodyFragment = PoemBodyFragment.newInstance(poemInfoBean);
        poemBodyFragment.setListener(new PoemBodyFragment.PlayAudioViewListener() {
            @Override
            public void onSetAudioViewVisible() {
                // The body fragment can toggle the audio control between visible and gone.
                if (audioView.getVisibility() != View.VISIBLE) {
                    audioView.setVisibility(View.VISIBLE);
                } else {
                    audioView.setVisibility(View.GONE);
                }
            }
        });
        // Any fragment already registered under this tag is removed first, so the container holds
        // only the new instance.
        Fragment restoredBody = fm.findFragmentByTag("poemBodyFragment");
        if (restoredBody != null) {
            ft.remove(restoredBody);
        }
        ft.add(R.id.fragment_container, poemBodyFragment, "poemBodyFragment");
        // The commit runs from an asynchronous callback; commitAllowingStateLoss allows it even
        // after the activity's state was saved, at the cost of that change possibly not being
        // restored.
        ft.commitAllowingStateLoss();
    }

    private void showRehearsePoemFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        //先隐藏掉所有的fragment
        if (poemBodyFragment != null) {
            ft.hide(poemBodyFragment);
        }
        if (rehearsePoemFragment != null) {
            ft.hide(rehearsePoemFragment);
        }
        //需要显示的从fm中找出对应的fragment
        rehearsePoemFragment = (RehearsePoemFragment) fm.findFragmentByTag("tab2Fragment");
        if (rehearsePoemFragment == null) {
            rehearsePoemFragment = RehearsePoemFragment.newInstance(poemInfoBean);
            rehearsePoemFragment.setListener(new RehearsePoemFragment.RehearsePoemListener() {
                @Override
                public void onRecordStateChange(boolean recording) {
                    isRecording = recording;
                    if (recording) {
                        // INVISIBLE hides the title and tab bars while keeping their layout space,
                        // so the content does not shift during recording.
                        titleBar.setVisibility(View.INVISIBLE);
                        bottomTabView.setVisibility(View.INVISIBLE);
                    } else {
                        titleBar.setVisibility(View.VISIBLE);
                        bottomTabView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStartEvaluation() {
                    // Switches to tab 1 only if it is not already selected; the nested
                    // showRehearsePoemFragment call then finds the existing fragment by tag.
                    if(tabState!=1){
                        tabState = 1;
                        resetControlTab();
                        showRehearsePoemFragment();
                    }
                }
            });
        }
        //检验当前fragment是否被添加到activity当中
        if (!rehearsePoemFragment.isAdded()) {
            ft.add(R.id.fragment_container, rehearsePoemFragment, "tab2Fragment");
        } else {
            // 添加过的就从hidden（FragmentTransaction）中的状态中移除
            ft.show(rehearsePoemFragment);
        }
        //使事务提交
        ft.commitAllowingStateLoss();
    }




    private void showPoemBodyFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        if (rehearsePoemFragment != null) {
            ft.hide(rehearsePoemFragment);
        }
        // While poem info has not arrived the body fragment is null, so the transaction is neither
        // filled in nor committed.
        if (poemBodyFragment != null) {
            // The transaction is committed only when the body fragment is not visible; if it
            // already is, as when moving between tabs 0, 2 and 3, only setTabState takes effect.
            if (!poemBodyFragment.isVisible()) {
                ft.show(poemBodyFragment);
                ft.commitAllowingStateLoss();
            }
            poemBodyFragment.setTabState(tabState);
        }
    }

    public void getProductPoetryInfo() {
        // The request entry and its listener are created once and reused on later calls.
        if (getProductPoetryInfoEntry == null) {
            getProductPoetryInfoEntry = new GetProductPoetryInfoEntry(this, new GetProductPoetryInfoEntry.ProductPoetryInfoListener() {
                @Override
                public void onGetInfoFinish(String code, String msg, PoemInfoBean baseEntry) {
                    dismissProgressDialog();
                    // Only code "0" keeps the result; any other code just closes the dialog and
                    // leaves no fragment added.
                    if (code.equals("0")) {
                        poemInfoBean = baseEntry;
                        initPoemBodyFragment();
                    }
                }
            });
        }
        // Concatenating with an empty string turns the numeric id into the string the request
        // takes.
        String productId = "" + poemBriefBean.getId();
        // The dialog is dismissed in the callback whatever the code.
        showProgressDialog(this, "正在加载数据，请稍后...");
        getProductPoetryInfoEntry.getProductPoetryInfo(productId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: during recording it shows a toast, otherwise it
        // finishes; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRecording) {
                CommonUtils.showShortToast(RehearsePoemActivity.this,"正在录音");
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
