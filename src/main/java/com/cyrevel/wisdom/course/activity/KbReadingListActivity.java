/*
 * Shows a three-column grid of reading editions for one grade and one subject, loaded through
 * SearchReadingProductListEntry. initView works out the starting grade (the saved choice, else the
 * account grade, else 1), sets up the adapter and the grade popup, and runs the first search. Each
 * search sets isLoading and shows the loading state. The onSearchReadingProductFinish callback
 * clears the flag and fills the grid or shows the empty view. Tab taps and popup choices change
 * tabState or grade and search again, and tapping an edition goes through openProductResource,
 * which checks VIP status first.
 */
package com.cyrevel.wisdom.course.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.KbReadingCategoryAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceEditionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.SearchReadingProductListEntry;
import com.cyrevel.wisdom.preferences.ChooseGradePreferences;

import java.util.ArrayList;
import java.util.List;

public class KbReadingListActivity extends BaseActivity implements View.OnClickListener, SearchReadingProductListEntry.SearchReadingProductListListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.select_grade)
    TextView selectGrade;
    @BindView(R.id.select_grade_view)
    AutoRelativeLayout selectGradeView;
    @BindView(R.id.resource_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    RecycleEmptyView emptyView;

    /**
     * Created on the first search and reused for later ones; onDestroy cancels it and sets it to
     * null.
     */
    private SearchReadingProductListEntry searchReadingProductListEntry;
    private List<ResourceEditionBean> editionList = new ArrayList<>();
    private KbReadingCategoryAdapter adapter;
    private ScreenBottomStandardPopuWindow popuWindow;
    /**
     * Labels for the grade popup; a picked position plus one becomes the grade, so position 0
     * gives grade 1.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Grade number sent to the search; setTitleRightButton has labels for 1 to 9 and for 24.
     */
    private int grade = 1;
    /**
     * 0 searches "Chinese" and 1 searches "English"; the tab handlers set only these two values.
     */
    private int tabState = 0;

    private GridLayoutManager gridLayoutManager;
    /**
     * True from the moment a search is sent until its callback runs; the tab handlers ignore taps
     * while it is set.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kb_reading_list_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initView();
        bindClicks();
    }

    private void getBundleExtras() {
        getIntent().getExtras();
    }

    private void initView() {
        initGradeList();
        // The choice is saved per user id string, and 0 means nothing has been saved, which the
        // branch below handles.
        grade = ChooseGradePreferences.getGradeChosen(this, getUserModule().getUserId() + "");
        // With no saved grade, teachers start at grade 1; other users get their account grade if
        // it is non-zero, and grade 1 otherwise.
        if (grade == 0) {
            if (getUserModule().getUserType().equals("teacher")) {
                grade = 1;
            } else if (getUserModule().getGrade() != 0) {
                grade = getUserModule().getGrade();
            } else {
                grade = 1;
            }
        }

        // This must run after grade is settled so the label matches the grade the first search
        // uses.
        setTitleRightButton();
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new KbReadingCategoryAdapter(this);
        adapter.setListener(new KbReadingCategoryAdapter.KbReadingEditionListener() {
            @Override
            public void onCatalogSubClick(ResourceBean resourceBean) {
                openProductResource(resourceBean);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Picking a popup row sets the label, turns the position into a grade, saves it for this
        // user and reloads; for example, position 2 ("三年级") gives grade 3.
        popuWindow = new ScreenBottomStandardPopuWindow(this, new ScreenBottomStandardPopuWindow.OnScreenBottomListener() {
            @Override
            public void onItemClick(int position) {
                selectGrade.setText(dataList.get(position));
                grade = position + 1;

                ChooseGradePreferences.catchGradeChosen(KbReadingListActivity.this, getUserModule().getUserId() + "", grade);
                searchReadigProductList();
            }
        });
        popuWindow.setTitle("选择年级");
        popuWindow.setDataList(dataList);

        // First load, using the grade resolved above and tabState 0.
        searchReadigProductList();
    }

    /**
     * Maps the grade number to its label; any value with no branch leaves the label empty.
     */
    private void setTitleRightButton() {
        String gradeName = "";
        if (grade == 24) {
            gradeName = "学前";
        } else if (grade == 1) {
            gradeName = "一年级";
        } else if (grade == 2) {
            gradeName = "二年级";
        } else if (grade == 3) {
            gradeName = "三年级";
        } else if (grade == 4) {
            gradeName = "四年级";
        } else if (grade == 5) {
            gradeName = "五年级";
        } else if (grade == 6) {
            gradeName = "六年级";
        } else if (grade == 7) {
            gradeName = "初一";
        } else if (grade == 8) {
            gradeName = "初二";
        } else if (grade == 9) {
            gradeName = "初三";
        }
        selectGrade.setText(gradeName);
    }

    /**
     * The popup offers only grades 1 to 6, so grades 7 to 9 and 24 can be shown as the label but
     * cannot be picked here.
     */
    private void initGradeList() {
        dataList.clear();
        dataList.add("一年级");
        dataList.add("二年级");
        dataList.add("三年级");
        dataList.add("四年级");
        dataList.add("五年级");
        dataList.add("六年级");
    }

    public void searchReadigProductList() {
        if (searchReadingProductListEntry == null) {
            searchReadingProductListEntry = new SearchReadingProductListEntry(this, this);
        }
        String subject = "";
        if (tabState == 0) {
            subject = "Chinese";
        } else if (tabState == 1) {
            subject = "English";
        }
        // The flag and the loading view are set before the request goes out, and the callback
        // resets both.
        isLoading = true;
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // The grade is sent as text, together with the fixed values "reading" and "kb" and the
        // subject chosen by the tab.
        searchReadingProductListEntry.searchReadingProductList("reading", grade + "", subject, "kb");
    }

    @Override
    public void onSearchReadingProductFinish(String status, String msg, List<ResourceEditionBean> editionList) {
        isLoading = false;
        emptyView.setVisibility(View.GONE);
        if (status.equals("0")) {
            if (editionList == null || editionList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                adapter.setDataList(new ArrayList<ResourceEditionBean>());
            } else {
                adapter.setDataList(editionList);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            adapter.setDataList(new ArrayList<ResourceEditionBean>());
            CommonUtils.showShortToast(this, msg);
        }
    }

    private void bindClicks() {
        selectGradeView.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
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
            case R.id.select_grade_view:
                popuWindow.show(v);
                break;
            // The tap is ignored if this tab is already active or a search is running; otherwise
            // the tab is highlighted, the other tab is dimmed, and the Chinese list is loaded.
            case R.id.tab1_text:
                if (tabState == 0 || isLoading) {
                    return;
                }
                tabState = 0;
                tab1Text.setTextColor(Color.parseColor("#ffffff"));
                tab1Text.setBackgroundResource(R.drawable.tab_blue_bg);
                tab2Text.setTextColor(Color.parseColor("#9B9B9B"));
                tab2Text.setBackgroundColor(Color.parseColor("#00000000"));
                searchReadigProductList();
                break;
            // The English tab works the same way: it is ignored if already active or loading, and
            // otherwise swaps the highlight and searches with tabState 1.
            case R.id.tab2_text:
                if (tabState == 1 || isLoading) {
                    return;
                }
                tabState = 1;
                tab2Text.setTextColor(Color.parseColor("#ffffff"));
                tab2Text.setBackgroundResource(R.drawable.tab_blue_bg);
                tab1Text.setTextColor(Color.parseColor("#9B9B9B"));
                tab1Text.setBackgroundColor(Color.parseColor("#00000000"));
                searchReadigProductList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any request still pending is cancelled, and the entry is released.
        if (searchReadingProductListEntry != null) {
            searchReadingProductListEntry.cancelEntry();
            searchReadingProductListEntry = null;
        }
    }

    /**
     * If the resource is VIP-only and the user is not VIP, students get the upgrade dialog and
     * other users get a toast. In every other case the resource opens directly.
     */
    public void openProductResource(ResourceBean productBean) {
        if (productBean.getIsVip() == 1) {
            if (getUserModule().getIsVip() != 1) {
                if (getUserModule().getUserType().equals("student")) {
                    showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                } else {
                    CommonUtils.showShortToast(this, "该资源为VIP会员专属,认证教师身份,获取VIP资格");
                }
            } else {
                ProductOperationUtils.openProductResource(this, productBean, false, false);
            }
        } else {
            ProductOperationUtils.openProductResource(this, productBean, false, false);
        }
    }
}
