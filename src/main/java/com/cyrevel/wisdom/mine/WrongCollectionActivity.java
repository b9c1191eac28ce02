/*
 * Hosts two tabs of wrong-answer collections for one chosen subject, each a fragment in the same
 * container, plus a bottom popup for picking the subject. The subject code is read from and
 * written to user shared preferences under "select_wrong_discipline", and is passed to each tab
 * fragment when it is created or when the subject changes. currentState tracks the visible tab.
 * Tab clicks recolor the tab titles, then hide one fragment and show or add the other, finding
 * each by the tags "tab1Fragment" and "tab2Fragment". Activity results are forwarded to whichever
 * fragments exist.
 */
package com.cyrevel.wisdom.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;

import java.util.ArrayList;

public class WrongCollectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.select_discipline)
    TextView selectDiscipline;
    @BindView(R.id.select_discipline_view)
    AutoRelativeLayout selectDisciplineView;

    @BindView(R.id.tab_text1)
    TextView tabText1;
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;
    @BindView(R.id.tab_text2)
    TextView tabText2;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;



    /**
     * Starts at 0 because the first tab fragment is the one added on a fresh start; initView sets
     * it to 1 when a restored second tab is visible.
     */
    private int currentState=0;//0 first tab, 1 second tab

    private FragmentManager fm;
    private WrongCollectionLastListFragment wrongCollectionLastListFragment;
    private WrongCollectionAllCatalogListFragment wrongCollectionAllCatalogListFragment;

    private ScreenBottomStandardPopuWindow popuWindow;
    /**
     * Labels in popup order; positions 0, 1 and 2 must stay aligned with the codes set in the
     * popup listener.
     */
    private ArrayList<String> dataList=new ArrayList<>();

    /**
     * Replaced in initView by the stored preference, which also defaults to "English".
     */
    private String disciplineCode="English";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_collection_layout);
        ButterKnife.bind(this);
        initView(savedInstanceState);
        bindClick();

    }

    private void initView(Bundle savedInstanceState) {
        disciplineCode= UserSharedPreferences.getShare().getString("select_wrong_discipline","English");

        fm = getSupportFragmentManager();
        // On a fresh start only the first tab is added; the second tab is created lazily on its
        // first click.
        if (savedInstanceState == null) {
            if (wrongCollectionLastListFragment == null) {
                wrongCollectionLastListFragment = WrongCollectionLastListFragment.newInstance(disciplineCode);
            }
            fm.beginTransaction().add(R.id.fragment_container, wrongCollectionLastListFragment, "tab1Fragment").commitAllowingStateLoss();
        } else {
            // After recreation the fragment manager has restored the fragments, so the fields are
            // refilled by tag rather than adding new instances, which would stack duplicates in
            // the container.
            wrongCollectionLastListFragment = (WrongCollectionLastListFragment) fm.findFragmentByTag("tab1Fragment");
            wrongCollectionAllCatalogListFragment = (WrongCollectionAllCatalogListFragment) fm.findFragmentByTag("tab2Fragment");
            // Tab titles are recolored only when the second tab is visible; otherwise currentState
            // stays 0 and the layout's own title colors remain.
            if (wrongCollectionAllCatalogListFragment != null && !wrongCollectionAllCatalogListFragment.isHidden()) {
                currentState = 1;
                changeTabView(currentState);
            }
        }


        // A stored code other than these three leaves the label with its text from the layout.
        switch (disciplineCode){
            case "English":
                selectDiscipline.setText("英语");
                break;
            case "Chinese":
                selectDiscipline.setText("语文");
                break;
            case "Math":
                selectDiscipline.setText("数学");
                break;
        }

        dataList.add("英语");
        dataList.add("语文");
        dataList.add("数学");

        popuWindow=new ScreenBottomStandardPopuWindow(this, new ScreenBottomStandardPopuWindow.OnScreenBottomListener() {
            @Override
            public void onItemClick(int position) {
                // For example, picking the second row (position 1) sets "Chinese", stores it, and
                // shows dataList.get(1) as the label; the codes follow dataList's order.
                switch (position){
                    case 0:
                        disciplineCode= "English";
                        break;
                    case 1:
                        disciplineCode="Chinese";
                        break;
                    case 2:
                        disciplineCode="Math";
                        break;
                }
                UserSharedPreferences.put("select_wrong_discipline",disciplineCode);
                selectDiscipline.setText(dataList.get(position));
                // Each tab fragment created so far is told of the new subject; a fragment not yet
                // created gets the subject later through newInstance.
                if(wrongCollectionLastListFragment!=null){
                    wrongCollectionLastListFragment.setDisciplineCode(disciplineCode);
                }
                if(wrongCollectionAllCatalogListFragment!=null){
                    wrongCollectionAllCatalogListFragment.setDisciplineCode(disciplineCode);
                }
            }
        });
        popuWindow.setTitle("选择学科");
        popuWindow.setDataList(dataList);
    }


    public void bindClick() {
        backArrow.setOnClickListener(this);
        selectDisciplineView.setOnClickListener(this);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.select_discipline_view:
                popuWindow.show(v);
                break;
            case R.id.tab_view1:
                // A click on the tab already shown returns early, so no transaction is built for
                // it.
                if(currentState==0){
                    return;
                }
                currentState=0;
                changeTabView(currentState);
                showTab1Fragment();
                break;
            case R.id.tab_view2:
                if(currentState==1){
                    return;
                }
                currentState=1;
                changeTabView(currentState);
                showTab2Fragment();
                break;
        }
    }

    private void showTab1Fragment() {
        FragmentTransaction ft = fm.beginTransaction();
        if (wrongCollectionAllCatalogListFragment != null) {
            ft.hide(wrongCollectionAllCatalogListFragment);
        }

        // Looked up by tag each time, so an instance the fragment manager already holds, such as
        // one restored after recreation, is reused before a new one is built with the current
        // subject.
        wrongCollectionLastListFragment = (WrongCollectionLastListFragment) fm.findFragmentByTag("tab1Fragment");
        if (wrongCollectionLastListFragment == null) {
            wrongCollectionLastListFragment = WrongCollectionLastListFragment.newInstance(disciplineCode);
        }
        // A fragment not yet in the manager is added with its tag; one already added is only
        // shown, which keeps its state.
        if (!wrongCollectionLastListFragment.isAdded()) {
            ft.add(R.id.fragment_container, wrongCollectionLastListFragment, "tab1Fragment");
        } else {
            ft.show(wrongCollectionLastListFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // the transaction may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    private void showTab2Fragment() {
        FragmentTransaction ft = fm.beginTransaction();
        if (wrongCollectionLastListFragment != null) {
            ft.hide(wrongCollectionLastListFragment);
        }

        // Same lookup, then add-or-show, steps as showTab1Fragment, with the roles of the two
        // fragments swapped.
        wrongCollectionAllCatalogListFragment = (WrongCollectionAllCatalogListFragment) fm.findFragmentByTag("tab2Fragment");
        if (wrongCollectionAllCatalogListFragment == null) {
            wrongCollectionAllCatalogListFragment = WrongCollectionAllCatalogListFragment.newInstance(disciplineCode);
        }
        if (!wrongCollectionAllCatalogListFragment.isAdded()) {
            ft.add(R.id.fragment_container, wrongCollectionAllCatalogListFragment, "tab2Fragment");
        } else {
            ft.show(wrongCollectionAllCatalogListFragment);
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * Index 0 gives the first title the highlight color and the second the plain one, index 1
     * swaps them, and any other value changes nothing.
     */
    private void changeTabView(int index) {
        switch (index) {
            case 0:
                tabText1.setTextColor(Color.parseColor("#44adf1"));
                tabText2.setTextColor(Color.parseColor("#323232"));
                break;
            case 1:
                tabText1.setTextColor(Color.parseColor("#323232"));
                tabText2.setTextColor(Color.parseColor("#44adf1"));
                break;
        }
    }

    public final static int Student_Delete_Wrong_Collection_Request=116;
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Only the first tab fragment receives reenter events.
        if (wrongCollectionLastListFragment != null) {
            wrongCollectionLastListFragment.onActivityReenter(resultCode, data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fragments get every result, whichever tab is visible, each with requestCode
        // unchanged.
        if (wrongCollectionAllCatalogListFragment != null) {
            wrongCollectionAllCatalogListFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (wrongCollectionLastListFragment != null) {
            wrongCollectionLastListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
