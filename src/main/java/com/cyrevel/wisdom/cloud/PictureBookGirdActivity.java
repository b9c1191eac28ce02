/*
 * Shows a four-column, pull-to-refresh grid of picture books for one book type read from the
 * launching intent, with animated decorations around it. onCreate binds the views, reads the type,
 * styles the header and wires the listeners, then builds PictureGridPresenter and starts its first
 * query. The presenter holds the catalog, age-group and book lists that the activity reads back.
 * The activity listens for PictureBookEventMessage posts on the main thread: codes 0 and 1 update
 * the age and catalog filters, and code 2 replaces the grid contents. Tapping a filter label
 * slides a chooser fragment over the screen, and tapping a book opens its introduction.
 */
package com.cyrevel.wisdom.cloud;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.ui.DividerGridDecoration;
import com.cyrevel.ui.PullRefushRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.utils.RecycleAnimalUtils;
import com.cyrevel.wisdom.adapter.PictureBookGridAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AgeGroupBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.event.PictureBookEventMessage;
import com.cyrevel.wisdom.fragment.AgeFragment;
import com.cyrevel.wisdom.fragment.ClassifyFragment;
import com.cyrevel.wisdom.presenter.PictureGridPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绘本列表表格
 */
public class PictureBookGirdActivity extends BaseActivity implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener {

    /**
     * Maps each of four book-type keys to a header title image; formatLayout looks up the intent's
     * type here to pick the image.
     */
    private static HashMap<String, Integer> drawableTitle = new HashMap<String, Integer>();

    static {
        drawableTitle.put("Chinese", R.drawable.picture_grid_title_chinese);
        drawableTitle.put("English", R.drawable.picture_grid_title_english);
        drawableTitle.put("originate", R.drawable.picture_grid_title_yuanchuan);
        drawableTitle.put("school", R.drawable.picture_grid_title_shcool);
    }

    @BindView(R.id.theme_background)
    ImageView themeBackground;
    @BindView(R.id.theme_middle_layer)
    ImageView themeMiddleLayer;
    @BindView(R.id.theme_perspective)
    ImageView themePerspective;
    @BindView(R.id.theme_bee1)
    ImageView themeBee1;
    @BindView(R.id.theme_bee2)
    ImageView themeBee2;
    @BindView(R.id.theme_flower)
    ImageView themeFlower;
    @BindView(R.id.theme_rabbit)
    ImageView themeRabbit;
    @BindView(R.id.theme_squirrel)
    ImageView themeSquirrel;
    @BindView(R.id.theme_back)
    ImageView themeBack;
    @BindView(R.id.theme_title)
    ImageView themeTitle;
    @BindView(R.id.recycle_view)
    PullRefushRecyclerView recycleView;
    @BindView(R.id.classify_content)
    TextView classifyContent;
    @BindView(R.id.age_group_content)
    TextView ageGroupContent;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView emptyView;

    private PictureGridPresenter pictureGridPresenter;
    private PictureBookGridAdapter pictureBookGridAdapter;

    /**
     * Book type from the HuiBenType extra, left empty when the extra is absent; it keys the title
     * image and is passed to the presenter.
     */
    private String huiBenType = "";

    /**
     * Both are assigned only in startRecycleAnimal, so they are still null if the entrance
     * animation never ran; onDestroy checks for that.
     */
    private RecycleAnimalUtils themeBee1AnimalUtil;
    private RecycleAnimalUtils themeBee2AnimalUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first puts the subscriber in place before the presenter exists; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // An aspectRatio below 1.5 selects the layout named for 2048x1536, otherwise the one named
        // for 1920x1080; a 4:3 screen gives 1.33 and a 16:9 screen gives 1.78.
        if (aspectRatio < 1.5) {
            setContentView(R.layout.activity_pricture_grid_2048x1536);
        } else {
            setContentView(R.layout.activity_pricture_grid_1920x1080);
        }
        // Order matters here: views must be bound before formatLayout and bindClick touch them,
        // and the type must be read before formatLayout and initPresenter use it.
        ButterKnife.bind(this);
        getBundleExtras();
        formatLayout();
        bindClick();
        initPresenter();
        uiHandler = new UIHandler(this);
        uiHandler.sendEmptyMessageDelayed(-1, 500);
    }

    public void initPresenter() {
        // The presenter receives the type at construction, so reassigning huiBenType afterwards
        // would not reach it.
        pictureGridPresenter = new PictureGridPresenter(this, huiBenType);
        pictureGridPresenter.initQuery();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HuiBenType")) {
            // getString can still yield null if the key is present with a null value.
            huiBenType = bundle.getString("HuiBenType");
        }
    }

    public void formatLayout() {
        boolean isLight = CommonUtils.nowIsLightTheme();
        // The current light or dark theme chooses one of two drawable names, which getReflectId
        // turns into the resource id for the background.
        String reflectId = isLight ? "picture_grid_theme_light" : "picture_grid_theme_dark";
        themeBackground.setImageResource(WisDomApplication.getInstance().getReflectId(reflectId));
        themeTitle.setImageResource(drawableTitle.get(huiBenType));
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        classifyContent.setTypeface(typeface);
        ageGroupContent.setTypeface(typeface);

        // Default labels shown until a catalog or age group is chosen; the event handler replaces
        // them with the chosen names.
        classifyContent.setText("绘本分类");
        ageGroupContent.setText("全部年龄");
    }

    @Override
    protected void initAnimal() {
        // The header and the animals are revealed here and then animated; the grid itself is not
        // touched.
        themeTitle.setVisibility(View.VISIBLE);
        classifyContent.setVisibility(View.VISIBLE);
        ageGroupContent.setVisibility(View.VISIBLE);
        themeFlower.setVisibility(View.VISIBLE);
        themeBee1.setVisibility(View.VISIBLE);
        themeBee2.setVisibility(View.VISIBLE);
        themeRabbit.setVisibility(View.VISIBLE);
        themeSquirrel.setVisibility(View.VISIBLE);
        startAnimal();
        startRecycleAnimal();
    }

    public void startAnimal() {
        AnimatorSet animatorSet = new AnimatorSet();

        // Distances scale with each view's size: a 200 px tall flower rises 100 px, a 200 px
        // squirrel rises 200 px, and a 200 px tall rabbit slides 40 px right; a zero-height view
        // would not move.
        Rect flowRect = DisplayUtil.getViewLocation(themeFlower);
        Rect squirrelRect = DisplayUtil.getViewLocation(themeSquirrel);
        Rect rabbitRect = DisplayUtil.getViewLocation(themeRabbit);

        // All three play together for 2000 ms and then stay at their end positions, because
        // nothing reverses them.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(themeFlower, "translationY", 0, -flowRect.height() * 0.5f),
                ObjectAnimator.ofFloat(themeSquirrel, "translationY", 0, -squirrelRect.height()),
                ObjectAnimator.ofFloat(themeRabbit, "translationX", 0, rabbitRect.height() * 0.2f)
        );

        animatorSet.setDuration(2000);
        animatorSet.start();
    }

    public void startRecycleAnimal() {
        Rect bee1Rect = DisplayUtil.getViewLocation(themeBee1);
        Rect bee2Rect = DisplayUtil.getViewLocation(themeBee2);

        //蜜蜂1
        themeBee1AnimalUtil = new RecycleAnimalUtils(themeBee1, 40);
        // Bee 1 gets its own width as the first argument and bee 2 gets the screen width minus its
        // width: on a 1920 px screen with a 120 px bee that is 120 and 1800, values near opposite
        // edges.
        themeBee1AnimalUtil.initAnimalParams(bee1Rect.width(), getDisplayMetrics().widthPixels, bee1Rect.width());
        themeBee1AnimalUtil.startRecycleAniaml();

        //蜜蜂2
        themeBee2AnimalUtil = new RecycleAnimalUtils(themeBee2, 50);
        themeBee2AnimalUtil.initAnimalParams(getDisplayMetrics().widthPixels - bee2Rect.width(), getDisplayMetrics().widthPixels, bee2Rect.width());
        themeBee2AnimalUtil.startRecycleAniaml();
    }

    public void bindClick() {
        classifyContent.setOnClickListener(this);
        ageGroupContent.setOnClickListener(this);
        themeBack.setOnClickListener(this);

        // BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page.
        recycleView.setMode(PullToRefreshBase.Mode.BOTH);
        // With the adapter still null, this call only builds the grid and an empty adapter; the
        // empty view is then put in its loading state until a result arrives.
        showPictureBookList(new ArrayList<PictureBookBean>());
        recycleView.getRefreshableView().setEmptyView(emptyView);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        recycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                String label = DateUtils.formatDateTime(
                        WisDomApplication.getInstance().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The loading state is shown again only when the grid is empty, so reloading a
                // filled grid keeps the books visible.
                if (pictureBookGridAdapter != null && pictureBookGridAdapter.getItemCount() == 0) {
                    emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
                }
                pictureGridPresenter.queryBookList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // Pull-up asks for the page after the presenter's current page number, so 2 gives
                // 3.
                pictureGridPresenter.queryBookList(pictureGridPresenter.getBookPageNumber() + 1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the two filter labels are handled here; every other view, the back arrow included,
        // goes to the base class's onClickViewAnimal.
        switch (view.getId()) {
            case R.id.classify_content:
                showClassifyFragment();
                break;
            case R.id.age_group_content:
                showAgeFragment();
                break;
            default:
                onClickViewAnimal(view);
                break;
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            // theme_back closes the screen; other ids are ignored.
            case R.id.theme_back:
                finish();
                break;
        }
    }

    public void showPictureBookList(List<PictureBookBean> pictureBookBeanList) {
        // Every call ends the pull indicator, even for an empty result.
        recycleView.onRefreshComplete();
        // The first call builds a 4-column grid with divider decoration and sets this activity as
        // the item listener; the list passed in becomes the starting data, and the empty-state
        // branch below is skipped.
        if (pictureBookGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            pictureBookGridAdapter = new PictureBookGridAdapter(this, pictureBookBeanList);
            pictureBookGridAdapter.setOnItemClickListener(this);
            recycleView.getRefreshableView().setLayoutManager(gridLayoutManager);
            recycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            recycleView.getRefreshableView().setAdapter(pictureBookGridAdapter);
            recycleView.getRefreshableView().addItemDecoration(new DividerGridDecoration(this, R.drawable.recycle_divider_b));
        } else {
            // Later calls replace the contents: an empty list clears the grid and switches the
            // empty view to its empty state, and any other list goes to setData.
            if (pictureBookBeanList.size() == 0) {
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                pictureBookGridAdapter.clearData();
            } else {
                pictureBookGridAdapter.setData(pictureBookBeanList);
            }
        }
    }

    /**
     * Delivered on the UI thread, ahead of lower-priority subscribers in the same thread mode.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void updatePictureBookEvent(PictureBookEventMessage eventMessage) {
        // Code 1 means a catalog was chosen, 0 an age group, and 2 a new book list; other codes
        // are ignored.
        switch (eventMessage.getWhat()) {
            case 1:
                ResourceCatalogBean catalogBean = eventMessage.getCatalogBean();
                classifyContent.setText(catalogBean.getCatalogName());
                // A catalog picked in ClassifyFragment reloads the books; the presenter's own post is already current.
                for (int i = 0; i < pictureGridPresenter.getCatalogBeanList().size(); i++) {
                    // Each catalog with a matching id is selected in turn, so with duplicates the
                    // last index wins; with no match the presenter's selection stays as it was.
                    if (pictureGridPresenter.getCatalogBeanList().get(i).getCatalogId() == catalogBean.getCatalogId()) pictureGridPresenter.setCatalogBean(i);
                }
                break;
            case 0:
                AgeGroupBean ageGroupBean = eventMessage.getAgeGroupBean();
                ageGroupContent.setText(ageGroupBean.getGradeName());
                // Matching is by grade string: a chosen group with a null grade selects nothing,
                // and with duplicates the last match wins.
                for (int i = 0; i < pictureGridPresenter.getAgeGroupBeenList().size(); i++) {
                    if (ageGroupBean.getGrade() != null && ageGroupBean.getGrade().equals(pictureGridPresenter.getAgeGroupBeenList().get(i).getGrade())) pictureGridPresenter.setAgeGroupBean(i);
                }
                break;
            case 2:
                showPictureBookList(eventMessage.getPictureBookBeanList());
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching a destroyed activity; after that the presenter reference is
        // dropped and both bee loops are stopped.
        EventBus.getDefault().unregister(this);
        pictureGridPresenter = null;
        if (themeBee1AnimalUtil != null) {
            themeBee1AnimalUtil.stopRecycleAniaml();
            themeBee1AnimalUtil = null;
        }
        if (themeBee2AnimalUtil != null) {
            themeBee2AnimalUtil.stopRecycleAniaml();
            themeBee2AnimalUtil = null;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The presenter resolves the tapped position to a book, which is passed as a Parcelable
        // under the key PictureBookBean.
        bundle.putParcelable("PictureBookBean", pictureGridPresenter.getPictureBookBean(position));
        openActivity(IntroductionBookActivity.class, bundle);
    }

    private void showClassifyFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The chooser gets the presenter's current catalog list; it is added over the grid rather
        // than replacing it, and the back stack entry lets Back remove it, so each tap stacks
        // another instance.
        ClassifyFragment fragment = ClassifyFragment.newInstance(pictureGridPresenter.getCatalogBeanList());
        transaction.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out, R.anim.push_top_in, R.anim.push_top_out);
        transaction.add(R.id.fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showAgeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Same pattern with the age-group list: each tap adds another chooser on top, removable
        // with Back.
        AgeFragment ageFragment = AgeFragment.newInstance(pictureGridPresenter.getAgeGroupBeenList());
        transaction.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_in, R.anim.push_top_out, R.anim.push_top_out);
        transaction.add(R.id.fragment, ageFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
