/*
 * Builds a home screen fragment whose banner, background strips, action animation and poem image
 * are sized from the screen width, and fills them from network data. The icon catalog fetched by
 * getHomeIconList is split by mode type into the four-column grid ("top"), two course-module
 * presenters ("kt" and "kw"), the Lottie action view ("act") and the host activity's bottom icons.
 * Banner results arrive in onGetBannerListFinish and are shown by showBannerList. Holders there
 * report each page's color and the image ratio, and page scrolling turns those colors into the
 * gradient behind the banner. Pull-to-refresh reruns the banner, icon and module requests, while
 * onResume and onPause start and stop the banner turning and the animation.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseListResponse;
import com.lornevik.utils.ColorUtils;
import com.lornevik.utils.GsonUtils;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.FullyGridLayoutManager;
import com.cyrevel.ui.MyScrollView;
import com.cyrevel.ui.NetworkImageHolderView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.HomeIconCatalogBean;
import com.cyrevel.wisdom.bean.HotWordBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.LittleToolsActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.MP3FileBean;
import com.cyrevel.wisdom.course.activity.KbReadingListActivity;
import com.cyrevel.wisdom.course.activity.MicroClassListActivity;
import com.cyrevel.wisdom.course.activity.ResourceSearchActivity;
import com.cyrevel.wisdom.course.activity.ResourceTypeFilterActivity;
import com.cyrevel.wisdom.course.activity.StraightANoteListActivity;
import com.cyrevel.wisdom.entry.GetHomeBannerListEntry;
import com.cyrevel.wisdom.entry.GetHotWordListEntry;
import com.cyrevel.wisdom.poem.PoemMainActivity;
import com.cyrevel.wisdom.presenter.HomeCourseModuleViewPresenter;
import com.cyrevel.wisdom.structure.action.ActionClockActivity;
import com.cyrevel.wisdom.structure.home.adapter.HomeIconAdapter;
import com.cyrevel.wisdom.structure.home.tool.HomeIconTool;
import com.cyrevel.wisdom.structure.lottie.LottieControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides handling view clicks, the fragment is the listener given to the banner and hot word
 * entries, whose results come back through onGetBannerListFinish and onGetListFinish.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, GetHomeBannerListEntry.GetBannerListListener, GetHotWordListEntry.GetHotWordListListener {
    private static final String TAG = "HomeFragment";
    @BindView(R.id.lottie_anim_view)
    LottieAnimationView mLottieAnimView;
    @BindView(R.id.search_bar_view)
    AutoRelativeLayout searchBar;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.top_left_image)
    ImageView topLeftImage;
    @BindView(R.id.top_right_image)
    SimpleDraweeView topRightImage;
    @BindView(R.id.title_bar_bg)
    View titleBarBg;
    @BindView(R.id.title_bar)
    AutoRelativeLayout titleBar;
    @BindView(R.id.view_bg)
    View mBGView;
    @BindView(R.id.view_bg_2)
    View mBGView2;
    @BindView(R.id.resource_type_recycler_view)
    RecyclerView resourceTypeRecyclerView;
    /**
     * Adapter of the "top" grid; its click positions index into topIconList, so both must hold the
     * same list.
     */
    private HomeIconAdapter resourceTypeAdapter;
    @BindView(R.id.convenient_banner)
    com.bigkoo.convenientbanner.ConvenientBanner convenientBanner;
    @BindView(R.id.kt_module_view)
    View ktModuleView;
    /**
     * The two presenters differ only in the view and the int flag given to them (0 here, 1 for
     * kwPresenter); each reloads its own data on refresh and changeRegion.
     */
    private HomeCourseModuleViewPresenter ktPresenter;
    @BindView(R.id.kw_module_view)
    View kwModuleView;
    private HomeCourseModuleViewPresenter kwPresenter;
    @BindView(R.id.poem_image)
    SimpleDraweeView poemImage;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    /**
     * Banner pages now shown; a new result is compared with it as JSON so an identical list does
     * not rebuild the banner.
     */
    private List<ResourceBean> bannerList = new ArrayList<>();
    private List<HomeIconCatalogBean> iconCatalogList = new ArrayList<>();
    /**
     * Replaced only by a non-empty "top" list, so a later empty catalog keeps the old icons
     * clickable.
     */
    private List<HomeIconBean> topIconList = new ArrayList<>();
    /**
     * Sent to the search screen together with randomNum, the index of the word shown in the search
     * bar.
     */
    private List<HotWordBean> hotWordList = new ArrayList<>();
    private MP3FileBean mMP3FileBean;
    private GetHomeBannerListEntry getHomeBannerListEntry;
    private GetHotWordListEntry getHotWordListEntry;
    /**
     * First "act" icon; its remark is passed as "url" to ActionClockActivity, and a click on the
     * animation does nothing while it is null.
     */
    private HomeIconBean homeIconBean;
    /**
     * True only after setAction loaded an animation; onResume and onPause play or pause the view
     * only when it is set.
     */
    private boolean isLottieAnimLoad;
    /**
     * Once a pull refresh sets it, it stays true, so each later banner result also calls
     * finishRefresh.
     */
    private boolean isRefresh = false;
    /**
     * Stays -1 until onCreateView reads the screen size; every size helper below multiplies by it,
     * so they must run after that read.
     */
    private int screenWidth = -1;
    /**
     * One color per banner page, written by holder callbacks as images load; 0 marks a page whose
     * color is not known yet.
     */
    private int[] colors;
    private int[] textColors;
    /**
     * Keeps the first page's color from being applied more than once per view; onDestroyView
     * clears it.
     */
    private boolean hasSetGradientFirst;
    /**
     * Lets only the first reported image size resize the banner; onDestroyView clears it.
     */
    private boolean hasInitBanner;
    /**
     * -1 until hot words arrive, and in that state it is also what the search screen receives.
     */
    private int randomNum = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read first because initBanner and initViews size views from it.
        screenWidth = ScreenUtils.getScreenSize(getActivity(), false)[0];
        View contentView = inflater.inflate(R.layout.fragment_home_layout, null, false);
        ButterKnife.bind(this, contentView);
        // Starting width-to-height ratio used until the first banner image reports its real size
        // through initBannerSize.
        initBanner(0.48526f);
        initViews();
        bindClick();
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    /**
     * Sizes the banner from the screen width minus a side margin on each side, then stretches two
     * background views under it. Example with screenWidth 1080, side 60 and top 150: content width
     * 960, banner height (int)(960 × 0.48526) = 465, outerHeight 465 + 150 = 615, mBGView height
     * 615 − 75 = 540, mBGView2 height (int)112.5 = 112.
     */
    private void initBanner(float bannerRatio) {
        int side = getResources().getDimensionPixelOffset(R.dimen.hor_width_normal) * 2;
        //宽高比--使用图片自适应尺寸比较好
        int top = getResources().getDimensionPixelOffset(R.dimen.title_bar_height_2);
        int outerHeight = initViewSide(convenientBanner, bannerRatio, side, side, top, 0);

        // Both casts require the background views to sit in a RelativeLayout; any other parent
        // throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParamsBG = ((RelativeLayout.LayoutParams) mBGView.getLayoutParams());
        layoutParamsBG.height = outerHeight - top / 2;
        layoutParamsBG.width = screenWidth;
        mBGView.setLayoutParams(layoutParamsBG);

        RelativeLayout.LayoutParams layoutParamsBG2 = ((RelativeLayout.LayoutParams) mBGView2.getLayoutParams());
        layoutParamsBG2.height = (int) (top * 3 / 4f);
        layoutParamsBG2.width = screenWidth;
        mBGView2.setLayoutParams(layoutParamsBG2);
    }

    /**
     * Sets up every view once per created view and then starts the first icon, banner and hot word
     * requests; the presenters must exist before any icon result can reach setHomeIconList.
     */
    private void initViews() {
        mLottieAnimView.setVisibility(View.GONE);
        //动作打卡
        int actionMarginLeft = getResources().getDimensionPixelOffset(R.dimen.hor_width_normal_2);
        int actionMarginRight = actionMarginLeft;
        // Animation height is about 0.348 of the width left between the margins, e.g. 1080 − 2 ×
        // 40 = 1000 gives 347.
        initActionSize(mLottieAnimView, 0.3478260934352875, actionMarginLeft, 0, actionMarginRight, 0);
        // Poem image height comes from the full screen width, e.g. 1080 × 0.38 = 410, with equal
        // scaled top and bottom margins.
        initViewHeight(poemImage, 0.38, AutoUtils.transformValue(20), AutoUtils.transformValue(20));
        ImageLoader.loadDrawable(poemImage, R.drawable.home_poem_image);

        // Four columns here match the 4 given to setType.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 4);
        resourceTypeRecyclerView.setLayoutManager(gridLayoutManager);
        resourceTypeAdapter = new HomeIconAdapter(getActivity());
        resourceTypeAdapter.setType(HomeIconAdapter.TYPE_JP, 4);
        resourceTypeAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Codes with their own screen open it directly; any other code opens the filter
                // screen with the icon as the "HomeIconBean" parcelable.
                HomeIconBean item = topIconList.get(position);
                switch (item.getTcode()) {
                    case "microclass":
                        openActivity(MicroClassListActivity.class);
                        break;
                    case "reading":
                        openActivity(KbReadingListActivity.class);
                        break;
                    case "savant":
                        openActivity(StraightANoteListActivity.class);
                        break;
                    case "tool":
                        openActivity(LittleToolsActivity.class);
                        break;
                    default:
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("HomeIconBean", item);
                        openActivity(ResourceTypeFilterActivity.class, bundle);
                        break;
                }
            }
        });
        resourceTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        resourceTypeRecyclerView.setAdapter(resourceTypeAdapter);

        //课堂
        ktPresenter = new HomeCourseModuleViewPresenter((BaseActivity) getActivity(), ktModuleView, 0);
        //课外
        kwPresenter = new HomeCourseModuleViewPresenter((BaseActivity) getActivity(), kwModuleView, 1);

        //滚动监听
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int oldScrollY) {
                // Fades the title bar background in linearly over 475 scaled units. If that scales
                // to 950 px, scrollY 475 gives alpha 0.5, anything past 950 gives 1, and a
                // negative scrollY leaves it at 0.
                double totalScrollY = AutoUtils.transformValue(475);
                double alpha = 0;
                if (scrollY <= totalScrollY && scrollY >= 0) {
                    alpha = (double) scrollY / totalScrollY;
                } else if (scrollY > totalScrollY) {
                    alpha = 1;
                }
                titleBarBg.setAlpha((float) alpha);
            }
        });
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag is set before the requests so the banner callback can end the refresh
                // animation; hot words are not reloaded here.
                isRefresh = true;
                getBanner();
                getHomeIconList();
                ktPresenter.getHomeDataList();
                kwPresenter.getHomeDataList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No more data is loaded; the footer is just closed after a 2000 ms delay.
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The title bar shows only while the header sits at offset 0 and is hidden while
                // it is pulled or springs back.
                if (offset == 0) {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
            }
        });

        // Hot words are requested only here, so they load once per created view.
        getHomeIconList();
        getBanner();
        getHotWordList();
    }

    /**
     * Edits the view's existing LinearLayout params in place, so other attributes on them are
     * kept; a view in any other parent type throws ClassCastException on the cast.
     */
    private void initActionSize(View contentView, double ratio, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        //图片自适应尺寸,需要设定一个图片宽高比
        int contentWidth = screenWidth - marginLeft - marginRight;
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) contentView.getLayoutParams());
        layoutParams.width = contentWidth;
        layoutParams.height = (int) (contentWidth * ratio);
        layoutParams.topMargin = marginTop;
        layoutParams.leftMargin = marginLeft;
        layoutParams.rightMargin = marginRight;
        layoutParams.bottomMargin = marginBottom;
        contentView.setLayoutParams(layoutParams);
    }


    public void bindClick() {
        searchBar.setOnClickListener(this);
        topRightImage.setOnClickListener(this);
        poemImage.setOnClickListener(this);
    }

    /**
     * Every click is passed to onClickViewAnimal from the base class; the per-id handling is in
     * onViewClick.
     */
    @Override
    @OnClick({R.id.lottie_anim_view})
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Dispatches by view id; ids not listed fall through without action after the base class
     * handler runs.
     */
    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.lottie_anim_view:
                if (homeIconBean != null) {
                    Intent intent = new Intent(getActivity(), ActionClockActivity.class);
                    intent.putExtra("url", homeIconBean.getRemark());
                    startActivity(intent);
                }
                break;
            case R.id.search_bar_view:
                Bundle bundle = new Bundle();
                // The cast needs the stored list to be an ArrayList; randomNum tells the search
                // screen which word the bar displays.
                bundle.putParcelableArrayList("HotWordList", (ArrayList<? extends Parcelable>) hotWordList);
                bundle.putInt("RandomNumber", randomNum);
                openActivity(ResourceSearchActivity.class, bundle);
                break;
            case R.id.top_right_image:
                // Reads the current MP3 from the application at click time rather than the one
                // seen in onResume, and does nothing when none is set.
                mMP3FileBean = WisDomApplication.getInstance().getMP3FileBean();
                if (mMP3FileBean != null) {
                    ResourceBean resourceBean = mMP3FileBean.getProductResourceBean();
                    ProductOperationUtils.openProductResource(getActivity(), resourceBean, false, false);
                }
                break;
            case R.id.poem_image:
                openActivity(PoemMainActivity.class);
                break;
        }
    }


    /**
     * Success replaces and caches the catalog. On failure the cache is used only when nothing is
     * loaded yet, so a failed refresh keeps the icons already shown, and a toast appears only when
     * the cache is empty too.
     */
    private void getHomeIconList() {
        RetrofitRequest.getInstance().getNormalRetrofit().queryHomeIcon("").enqueue(new BaseCallback<BaseListResponse<HomeIconCatalogBean>>() {
            @Override
            public void onSuccess(BaseListResponse<HomeIconCatalogBean> response) {
                iconCatalogList = response.getData();
                HomeIconTool.cacheIcon(iconCatalogList);
                setHomeIconList();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (iconCatalogList == null || iconCatalogList.size() == 0) {
                    iconCatalogList = HomeIconTool.getCacheIcon();
                    if (iconCatalogList == null || iconCatalogList.size() == 0) {
                        CommonUtils.showShortToast(getActivity(), msg);
                    } else {
                        setHomeIconList();
                    }
                }
            }
        });
    }

    /**
     * Each section is replaced only by a non-empty list, except "act": an empty one hides the
     * animation. The whole catalog goes to the activity's bottom bar.
     */
    private void setHomeIconList() {
        List<HomeIconBean> topList = getIconListByType("top");
        if (topList != null && topList.size() != 0) {
            topIconList = topList;
            resourceTypeAdapter.setDataList(topIconList);
        }

        List<HomeIconBean> ktList = getIconListByType("kt");
        if (ktList != null && ktList.size() != 0) {
            ktPresenter.setTypeIconList(ktList);
        }

        List<HomeIconBean> kwList = getIconListByType("kw");
        if (kwList != null && kwList.size() != 0) {
            kwPresenter.setTypeIconList(kwList);
        }
        setAction(getIconListByType("act"));
        setBottomIcon(iconCatalogList);
    }


    /**
     * Only the first "act" icon is used; its normal icon is what LottieControl loads into the
     * animation view.
     */
    private void setAction(List<HomeIconBean> actionList) {
        if (actionList != null && actionList.size() != 0) {
            LottieControl lottieControl = new LottieControl(getActivity());
            lottieControl.setLottieAnimView(mLottieAnimView).load(actionList.get(0).getNormalIcon());
            isLottieAnimLoad = true;
            homeIconBean = actionList.get(0);
        } else {
            mLottieAnimView.setVisibility(View.GONE);
            isLottieAnimLoad = false;
        }

    }

    /**
     * The host is cast to HomeActivity; when getActivity returns null, as it can while detached,
     * the bottom bar is left as it is.
     */
    private void setBottomIcon(List<HomeIconCatalogBean> iconCatalogList) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null) {
            homeActivity.setBottomIcon(iconCatalogList);
        }
    }

    /**
     * Returns the data of the first catalog whose mode type equals the given type, and an empty
     * list when none matches. Example: catalogs [top, kt, act] with "kw" give an empty list. A
     * matching catalog's data is returned as is, which is why callers also check for null.
     */
    private List<HomeIconBean> getIconListByType(String type) {
        List<HomeIconBean> typeList = new ArrayList<>();
        for (HomeIconCatalogBean iconCatalogBean : iconCatalogList) {
            if (iconCatalogBean.getModeType().equals(type)) {
                typeList = iconCatalogBean.getData();
                break;
            }
        }
        return typeList;
    }


    /**
     * 获取banner
     */
    private void getBanner() {
        // Created lazily and reused; onDestroyView nulls it so the next view builds a fresh entry
        // bound to its activity.
        if (getHomeBannerListEntry == null) {
            getHomeBannerListEntry = new GetHomeBannerListEntry(getActivity(), this);
        }
        getHomeBannerListEntry.getBannerList();
    }


    /**
     * Any result ends a pending pull refresh, even a failed one. Code "0" rebuilds the banner only
     * when the new list is non-empty and its JSON differs from the current list. Any other code
     * shows the message as a toast.
     */
    @Override
    public void onGetBannerListFinish(String code, String msg, List<ResourceBean> bannerList) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
        if (code.equals("0")) {
            if (bannerList != null && bannerList.size() != 0 && (this.bannerList == null || !TextUtils.equals(GsonUtils.objectToJson(this.bannerList), GsonUtils.objectToJson(bannerList)))) {
                this.bannerList = bannerList;
                showBannerList();
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }


    /**
     * Color arrays are sized to the new list before pages are set, because holder callbacks write
     * into them by page position. Turning starts every 5000 ms.
     */
    private void showBannerList() {
        colors = new int[bannerList.size()];
        textColors = new int[bannerList.size()];
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {

                return new NetworkImageHolderView(new NetworkImageHolderView.OnGetImgListener() {
                    @Override
                    public void onGetBannerImgColor(int position, int color, int textColor) {
                        // Position must be below bannerList.size(), the length of both arrays.
                        colors[position] = color;
                        textColors[position] = textColor;
                        Log.i(TAG, "onGetBannerImgColor: " + position);
                        // Called after every page color, but it acts only once page 0's color is
                        // known.
                        setGradientColorFirst();
                    }

                    @Override
                    public void onGetBannerImgSize(int width, int height) {
                        // Passes height over width, e.g. 750 × 364 gives about 0.485; only the
                        // first call per view resizes the banner.
                        initBannerSize((float) height / width);
                    }
                });
            }
        }, bannerList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The product id is copied into the id before the resource is opened.
                ResourceBean resourceBean = bannerList.get(position);
                resourceBean.setId(resourceBean.getProductId());
                ProductOperationUtils.openProductResource(getActivity(), resourceBean, false, false);
            }
        });
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setGradientColorForScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        convenientBanner.startTurning(5000);
    }

    /**
     * Colors of other pages may arrive first; the background changes only when colors[0] becomes
     * non-zero, and then only once.
     */
    private void setGradientColorFirst() {
        if (!hasSetGradientFirst && colors[0] != 0) {
            hasSetGradientFirst = true;
            setBannerColor(colors[0]);
        }
    }

    /**
     * Maps the page position into the list and picks the next page, wrapping to 0. Example with 3
     * pages: position 5 gives current 2 and next 0, and the offset and those two colors go to
     * getCurrentColor. With a single page both are 0.
     */
    private void setGradientColorForScroll(int position, float positionOffset) {
        int currentPosition = position % bannerList.size();
        int nextPosition = currentPosition >= bannerList.size() - 1 ? 0 : currentPosition + 1;
        int currentColor = ColorUtils.getCurrentColor(positionOffset, colors[currentPosition], colors[nextPosition]);
        setBannerColor(currentColor);
    }

    /**
     * Builds a three-stop gradient from bottom to top: the color at alpha 204 (80%), then at 216
     * (about 85%), then the color unchanged. setAlphaComponent replaces only the alpha byte.
     */
    private void setBannerColor(int color) {
        int startAlpha = 204;
        int startColor = android.support.v4.graphics.ColorUtils.setAlphaComponent(color, startAlpha);
        int alpha = 216;
        int centerColor = android.support.v4.graphics.ColorUtils.setAlphaComponent(color, alpha);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{startColor, centerColor, color});
        mBGView.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Runs initBanner with the real image ratio once per view, so later pages with other ratios do
     * not resize the banner.
     */
    private void initBannerSize(float ratio) {
        if (!hasInitBanner) {
            initBanner(ratio);
            hasInitBanner = true;
        }
    }

    /**
     * Turning restarts only when pages exist. Both top images show only while the application
     * holds an MP3. A new random hot word is picked on each resume, and the animation resumes only
     * when it is visible, stopped and loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerList != null && bannerList.size() != 0) {
            convenientBanner.startTurning(5000);
        }
        mMP3FileBean = WisDomApplication.getInstance().getMP3FileBean();
        if (mMP3FileBean != null) {
            topRightImage.setVisibility(View.VISIBLE);
            topLeftImage.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(topRightImage, R.drawable.sound_playing_gif);
        } else {
            topRightImage.setVisibility(View.GONE);
            topLeftImage.setVisibility(View.GONE);
        }
        if (hotWordList != null && hotWordList.size() != 0) {
            // The result indexes hotWordList, so it must fall within 0 to size − 1.
            randomNum = CommonUtils.getRandom(0, hotWordList.size());
            searchText.setText(hotWordList.get(randomNum).getWord());
        }
        if (mLottieAnimView.getVisibility() == View.VISIBLE && !mLottieAnimView.isAnimating() && isLottieAnimLoad) {
            mLottieAnimView.playAnimation();
        }
    }


    /**
     * Stops banner turning and pauses only a loaded, visible animation that is running, matching
     * the checks in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
        if (mLottieAnimView.getVisibility() == View.VISIBLE && mLottieAnimView.isAnimating() && isLottieAnimLoad) {
            mLottieAnimView.pauseAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The entry is dropped with the view. getBanner creates a new one when needed.
        // The banner list and its flags are cleared too, so a new view gets its pages, size and
        // first color set again.
        bannerList = new ArrayList<>();
        hasInitBanner = false;
        hasSetGradientFirst = false;
        if (getHomeBannerListEntry != null) {
            getHomeBannerListEntry.cancelEntry();
            getHomeBannerListEntry = null;
        }
    }


    /**
     * @param view        对象
     * @param bannerRatio 宽高比
     * @param leftMargin  左边距
     * @param rightMargin 右边距
     * @param marginTop   顶边距
     * @return 高
     */
    public int initViewSide(View view, double bannerRatio, int leftMargin, int rightMargin, int marginTop, int marginBottom) {
        // Builds new params, so gravity, rules and left or right margins from the old ones are not
        // carried over. The width is the full screen, and the height comes from the width left
        // after the given side margins. The result is height plus top and bottom margins, or 0
        // when the params are neither LinearLayout nor RelativeLayout ones.
        int outerHeight = 0;
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int contentWidth = screenWidth - leftMargin - rightMargin;
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (contentWidth * bannerRatio);
            layoutParams.topMargin = marginTop;
            layoutParams.bottomMargin = marginBottom;
            view.setLayoutParams(layoutParams);
            outerHeight = layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin;
        } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int contentWidth = screenWidth - leftMargin - rightMargin;
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (contentWidth * bannerRatio);
            layoutParams.topMargin = marginTop;
            layoutParams.bottomMargin = marginBottom;
            view.setLayoutParams(layoutParams);
            outerHeight = layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin;
        }

        return outerHeight;
    }

    /**
     * Same replacement of params as initViewSide, but the height is the full screen width times
     * ratio and nothing is returned; a view in any other parent type is left unchanged.
     */
    public void initViewHeight(View view, double ratio, int marginTop, int marginBottom) {
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * ratio);
            layoutParams.topMargin = marginTop;
            layoutParams.bottomMargin = marginBottom;
            view.setLayoutParams(layoutParams);

        } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * ratio);
            layoutParams.topMargin = marginTop;
            layoutParams.bottomMargin = marginBottom;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * The entry is created lazily and reused for later calls.
     */
    public void getHotWordList() {
        if (getHotWordListEntry == null) {
            getHotWordListEntry = new GetHotWordListEntry(getActivity(), this);
        }
        getHotWordListEntry.getHotWordlList();
    }

    /**
     * Only code "0" with a non-empty list replaces the words and picks a new random one to
     * display. A failure or an empty result is ignored and the previous list stays.
     */
    @Override
    public void onGetListFinish(String code, String msg, List<HotWordBean> hotWordList) {
        if (code.equals("0")) {
            if (hotWordList != null && hotWordList.size() != 0) {
                this.hotWordList = hotWordList;
                randomNum = CommonUtils.getRandom(0, hotWordList.size());
                searchText.setText(hotWordList.get(randomNum).getWord());
            }
        }

    }

    /**
     * Reloads only the two course modules; the null checks cover calls made before onCreateView
     * has built the presenters.
     */
    public void changeRegion() {
        if (ktPresenter != null) {
            ktPresenter.getHomeDataList();
        }
        if (kwPresenter != null) {
            kwPresenter.getHomeDataList();
        }
    }

}
