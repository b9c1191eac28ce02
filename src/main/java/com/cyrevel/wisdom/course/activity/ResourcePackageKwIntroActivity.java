/*
 * Shows a resource package's detail screen: cover, name, remark tags, a tab that switches between
 * an introduction web fragment and the package's item list, and a price bar with a purchase
 * button. The launching intent supplies either a single ResourceBean or a ResourcePackageBean. A
 * package id is derived from it, and the full detail is fetched again on every onResume. When the
 * detail arrives it replaces resourcePackageBean, fills the list fragment, and copies price fields
 * into resourceBean. The tab switch, the price text and the purchase flow all read from
 * resourceBean. Tapping a list item is gated by the package's purchase state, its price, the
 * item's type and the user's VIP status.
 */
package com.cyrevel.wisdom.course.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PaidResourceDialog;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.flowlayout.TagFlowLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.ResourcePackageTabTagAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.fragment.PackageSubListFragment;
import com.cyrevel.wisdom.course.fragment.ResourceIntroductionWebFragment;
import com.cyrevel.wisdom.entry.GetResourcePackageDetailEntry;
import com.cyrevel.wisdom.presenter.ResourcePurchasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourcePackageKwIntroActivity extends BaseActivity implements GetResourcePackageDetailEntry.ResourcePackageDetailListener, View.OnClickListener, PackageSubListFragment.PackageSubListListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_icon)
    SimpleDraweeView resourceIcon;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.top_tab1_text)
    TextView topTab1Text;
    @BindView(R.id.top_tab2_text)
    TextView topTab2Text;
    @BindView(R.id.top_tab_view)
    AutoRelativeLayout topTabView;
    @BindView(R.id.resource_price)
    TextView resourcePrice;
    @BindView(R.id.purchase_button)
    TextView purchaseButton;
    @BindView(R.id.purchase_view)
    AutoRelativeLayout purchaseView;
    @BindView(R.id.tab_flow_layout)
    TagFlowLayout tabFlowLayout;
    /**
     * Support fragment manager, kept from initView; both fragment transactions run through it.
     */
    private FragmentManager fm;
    /**
     * Created on first use of the introduction tab from the current resourceBean; removed again
     * when switching back to the list.
     */
    private ResourceIntroductionWebFragment resourceIntroductionFragment;
    /**
     * Added at first creation with tag "PackageSubListFragment" and re-looked-up by that tag; it
     * is hidden, not removed, while the introduction tab shows.
     */
    private PackageSubListFragment packageSubListFragment;
    private ResourcePackageTabTagAdapter tagAdapter;
    /**
     * The two tab rows are indexed in parallel, with tabState as the index into both, so each
     * array must keep the introduction tab at 0 and the list tab at 1.
     */
    private TextView[] tabTexts;
    private TextView[] topTabTexts;
    private String sourceType = "";
    /**
     * Items of the last successful detail response; onResourceClick uses an item's position here
     * to decide whether it may open.
     */
    private List<ResourceBean> resourceBeanList = new ArrayList<>();
    /**
     * Starts at 1 because initView adds only the list fragment, so the list tab is the one on
     * screen at launch.
     */
    private int tabState = 1;//0:介绍，1：音频列表；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view and ButterKnife binding must come before initView, which reads the
        // bound tab views.
        setContentView(R.layout.activity_resource_package_kw_introduction_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initView(savedInstanceState);
        bindClick();
    }

    /**
     * Reads the three optional extras; any key that is absent leaves its field at the default, so
     * both beans can remain null.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
        if (bundle != null && bundle.containsKey("ResourcePackageBean")) {
            resourcePackageBean = bundle.getParcelable("ResourcePackageBean");
        }
        if (bundle != null && bundle.containsKey("SourceType")) {
            sourceType = bundle.getString("SourceType");
        }
    }

    private GetResourcePackageDetailEntry getResourcePackageDetailEntry;
    private ResourceBean resourceBean;
    private ResourcePackageBean resourcePackageBean;

    /**
     * Builds resourcePackageBean from resourceBean when a single resource was passed, copying its
     * productId as the package id. getPackageDetail then has an id to request either way. If
     * neither bean was passed it only shows a toast and returns before the adapter and fragment
     * are set up.
     */
    private void initView(Bundle savedInstanceState) {
        tabTexts = new TextView[]{tab1Text, tab2Text};
        topTabTexts = new TextView[]{topTab1Text, topTab2Text};
        resourcePurchasePresenter = new ResourcePurchasePresenter(this);
        if (resourceBean == null && resourcePackageBean == null) {
            CommonUtils.showShortToast(this, "缺少必要参数");
            return;
        }
        if (resourceBean != null) {
            resourcePackageBean = new ResourcePackageBean();
            resourcePackageBean.setProductName(resourceBean.getProductName());
            resourcePackageBean.setId(resourceBean.getProductId());
            resourcePackageBean.setProductIcon(resourceBean.getProductIcon());
            resourcePackageBean.setGrade(resourceBean.getGrade());
            resourcePackageBean.setDisciplineCode(resourceBean.getDisciplineCode());
        }
        tagAdapter = new ResourcePackageTabTagAdapter(this);
        tabFlowLayout.setAdapter(tagAdapter);
        fm = getSupportFragmentManager();
        // On recreation the fragment manager restores the list fragment itself, so adding it again
        // here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            if (packageSubListFragment == null) {
                packageSubListFragment = PackageSubListFragment.newInstance();
                packageSubListFragment.setListener(this);
            }
            fm.beginTransaction().add(R.id.tab_fragment_container, packageSubListFragment, "PackageSubListFragment").commitAllowingStateLoss();
        }
    }

    private void bindClick() {
        backArrow.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        topTab1Text.setOnClickListener(this);
        topTab2Text.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
    }

    /**
     * Reuses one detail entry across calls and shows a progress dialog that
     * onGetPackageDetailFinish dismisses. Both ids are sent as strings.
     */
    public void getPackageDetail() {
        if (getResourcePackageDetailEntry == null) {
            getResourcePackageDetailEntry = new GetResourcePackageDetailEntry(this, this);
        }
        String userId = getUserModule().getUserId() + "";
        int packageId = resourcePackageBean.getId();
        showProgressDialog(this, "正在加载数据，请稍后...");
        getResourcePackageDetailEntry.getPackageDetail(packageId + "", userId);
    }

    @Override
    public void onGetPackageDetailFinish(String error, String errorMsg, ResourcePackageBean packageBean) {
        dismissProgressDialog();
        if (error.equals("0")) {
            if (packageBean != null) {
                resourcePackageBean = packageBean;
                if (packageBean.getProductList() != null && packageBean.getProductList().size() != 0) {
                    resourceBeanList = packageBean.getProductList();
                    if (packageSubListFragment != null) {
                        if (packageBean.getSalePrice() != 0) {
                            packageSubListFragment.setNeedPurchase(true);
                        }
                        packageSubListFragment.setDataList(resourceBeanList);
                    }
                }
                setPackageData();
            }
        } else {
            CommonUtils.showShortToast(this, errorMsg);
        }
    }

    /**
     * Remark is a ";"-separated tag string; for example "a;b" becomes two tags, and a null or
     * empty remark clears the tags. Price fields are copied onto resourceBean, creating it if
     * needed, because getPriceBuilder and controlTabText read prices from resourceBean. The price
     * bar is visible only for an unpurchased package (purchase != 1) with a non-zero sale price.
     */
    public void setPackageData() {
        ImageLoader.loadImage(resourceIcon, resourcePackageBean.getProductIcon());
        resourceName.setText(resourcePackageBean.getProductName());
        if (resourcePackageBean.getRemark() == null || TextUtils.isEmpty(resourcePackageBean.getRemark())) {
            tagAdapter.setStringList(new ArrayList<String>());
        } else {
            String[] arr = resourcePackageBean.getRemark().split(";");
            tagAdapter.setStringList(Arrays.asList(arr));
        }
        if (resourceBean == null) {
            resourceBean = new ResourceBean();
        }
        resourceBean.setAttachUrl(resourcePackageBean.getAttachUrl());
        if (resourcePackageBean.getPurchase() != 1) {
            if (resourcePackageBean.getSalePrice() != 0) {
                resourceBean.setIsPromotion(resourcePackageBean.getIsPromotion());
                resourceBean.setSalePrice(resourcePackageBean.getSalePrice());
                resourceBean.setSpecialPrice(resourcePackageBean.getSpecialPrice());
                resourceBean.setVipPrice(resourcePackageBean.getVipPrice());
                purchaseView.setVisibility(View.VISIBLE);
                resourcePrice.setText(getPriceBuilder(resourceBean));
            } else {
                purchaseView.setVisibility(View.GONE);
            }
        } else {
            purchaseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each bound click is handed to onClickViewAnimal in BaseActivity; the per-id handling
        // lives in onViewClick below.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // The main tab and the top tab of the same index share a case, so either row switches the
        // tab. Tapping the already selected tab returns early so the fragment transaction is not
        // rerun.
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.tab1_text:
            case R.id.top_tab1_text:
                if (tabState == 0) {
                    return;
                }
                tabState = 0;
                controlTabText();
                showIntroductionFragment();
                scrollToTop();
                break;
            case R.id.tab2_text:
            case R.id.top_tab2_text:
                if (tabState == 1) {
                    return;
                }
                tabState = 1;
                controlTabText();
                showSoundPlayListFragment();
                scrollToTop();
                break;
            case R.id.purchase_button:
                purchaseResource();
                break;
            default:
                break;
        }
    }

    public void scrollToTop() {

    }

    /**
     * Resets both rows to grey on transparent, then highlights the selected index in both. The
     * introduction tab always hides the price bar. The list tab shows it under the same
     * unpurchased, non-zero-price rule as setPackageData, but evaluated on resourceBean.
     */
    public void controlTabText() {
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setBackgroundColor(Color.parseColor("#00000000"));
            tabTexts[i].setTextColor(Color.parseColor("#9B9B9B"));
            topTabTexts[i].setBackgroundColor(Color.parseColor("#00000000"));
            topTabTexts[i].setTextColor(Color.parseColor("#9B9B9B"));
        }
        tabTexts[tabState].setTextColor(Color.parseColor("#ffffff"));
        tabTexts[tabState].setBackgroundResource(R.drawable.tab_blue_bg);
        topTabTexts[tabState].setTextColor(Color.parseColor("#ffffff"));
        topTabTexts[tabState].setBackgroundResource(R.drawable.tab_blue_bg);
        if (tabState == 0) {
            purchaseView.setVisibility(View.GONE);
        } else if (tabState == 1) {
            if (resourceBean.getPurchase() != 1) {
                if (resourceBean.getSalePrice() != 0) {
                    purchaseView.setVisibility(View.VISIBLE);
                } else {
                    purchaseView.setVisibility(View.GONE);
                }
            } else {
                purchaseView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the list fragment so its state survives. It then adds the introduction fragment under
     * its tag the first time, or shows it if already added, committing with state loss allowed.
     */
    private void showIntroductionFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        if (packageSubListFragment != null) {
            ft.hide(packageSubListFragment);
        }
        resourceIntroductionFragment = (ResourceIntroductionWebFragment) fm.findFragmentByTag("ResourceIntroductionWebFragment");
        if (resourceIntroductionFragment == null) {
            resourceIntroductionFragment = ResourceIntroductionWebFragment.newInstance(resourceBean);
        }
        if (!resourceIntroductionFragment.isAdded()) {
            ft.add(R.id.tab_fragment_container, resourceIntroductionFragment, "ResourceIntroductionWebFragment");
        } else {
            ft.show(resourceIntroductionFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Removes the introduction fragment rather than hiding it, so the next visit to that tab
     * builds a fresh one from the current resourceBean. The list fragment is found by tag and
     * shown, or added if not yet attached.
     */
    private void showSoundPlayListFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        if (resourceIntroductionFragment != null) {
            ft.remove(resourceIntroductionFragment);
        }
        packageSubListFragment = (PackageSubListFragment) fm.findFragmentByTag("PackageSubListFragment");
        if (packageSubListFragment == null) {
            packageSubListFragment = PackageSubListFragment.newInstance();
        }
        if (!packageSubListFragment.isAdded()) {
            ft.add(R.id.tab_fragment_container, packageSubListFragment, "PackageSubListFragment");
        } else {
            ft.show(packageSubListFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResourceClick(ResourceBean resourceBean) {
        if (resourcePackageBean.getPurchase() != 1) {
            if (resourcePackageBean.getSalePrice() != 0) {
                if (resourceBeanList.indexOf(resourceBean) == 0) {
                    ProductOperationUtils.openProductResource(this, resourceBean, false, false);
                } else {
                    showPaidResourceDialog();
                }
            } else {
                if (resourceBean.getProductType().equals("savant") || resourceBean.getProductType().equals("sound") || resourceBean.getProductType().equals("microclass")) {
                    ProductOperationUtils.openProductResource(this, resourceBean, false, false);
                } else {
                    if (resourceBean.getIsVip() == 1) {
                        if (getUserModule().getIsVip() != 1) {
                            if (getUserModule().getUserType().equals("student")) {
                                showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                            } else {
                                CommonUtils.showShortToast(this, "该资源为VIP会员专属,认证教师身份,获取VIP资格");
                            }
                        } else {
                            ProductOperationUtils.openProductResource(this, resourceBean, false, false);
                        }
                    } else {
                        ProductOperationUtils.openProductResource(this, resourceBean, false, false);
                    }
                }
            }
        } else {
            ProductOperationUtils.openProductResource(this, resourceBean, false, false);
        }
    }

    /**
     * The span offsets count characters of the fixed labels. "限时价:¥" and "会员价:¥" are 5 characters,
     * "/年" is 2 and the gap is 2 spaces. The number therefore sits at 5..len+5, the highlight
     * covers 0..len+7, and the second price starts at len+9. For example, if the special price
     * prints as "99", it is enlarged at 5..7, blue at 0..9, and struck through from 11 to the end.
     * Editing any label text means recomputing these offsets.
     */
    public SpannableStringBuilder getPriceBuilder(ResourceBean resourceBean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (resourceBean.getSalePrice() > 0) {
            String salePriceStr = "原价:¥" + resourceBean.getSalePrice() + "/年";
            if (resourceBean.getIsPromotion() == 1) {
                String specialPrice = resourceBean.getSpecialPrice() + "";
                builder.append("限时价:¥" + specialPrice + "/年" + "  " + salePriceStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6da7f0"));
                builder.setSpan(colorSpan, 0, specialPrice.length() + 7, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan useSpan = new RelativeSizeSpan(1.5f);
                builder.setSpan(useSpan, 5, specialPrice.length() + 5, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                builder.setSpan(strikethroughSpan, specialPrice.length() + 9, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without a promotion, a VIP user sees the member price first with the sale price
                // struck through; other users get the layout below.
                if (getUserModule().getIsVip() == 1) {
                    String vipPrice = resourceBean.getVipPrice() + "";
                    builder.append("会员价:¥" + vipPrice + "/年" + "  " + salePriceStr);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6da7f0"));
                    builder.setSpan(colorSpan, 0, vipPrice.length() + 7, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan useSpan = new RelativeSizeSpan(1.5f);
                    builder.setSpan(useSpan, 5, vipPrice.length() + 5, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    builder.setSpan(strikethroughSpan, vipPrice.length() + 9, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    String vipPrice = resourceBean.getVipPrice() + "";
                    // the highlighted part is the sale price shown first
                    String salePrice = resourceBean.getSalePrice() + "";
                    // "实付:¥" is 4 characters, so the enlarged number is 4..len+4 and the blue part
                    // ends after "/年" at len+6. After the two spaces, the member price text from
                    // len+8 to the end is coloured red.
                    builder.append("实付:¥" + salePrice + "/年" + "  " + "会员价:¥" + vipPrice + "/年");

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6da7f0"));
                    builder.setSpan(colorSpan, 0, salePrice.length() + 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan useSpan = new RelativeSizeSpan(1.5f);
                    builder.setSpan(useSpan, 4, salePrice.length() + 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#fe0000"));
                    builder.setSpan(redColorSpan, salePrice.length() + 8, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            // A sale price of zero or less renders as a single fully highlighted label.
            builder.append("免费");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6da7f0"));
            builder.setSpan(colorSpan, 0, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Created in initView before the missing-argument check, so it exists whenever the purchase
     * button can be tapped.
     */
    private ResourcePurchasePresenter resourcePurchasePresenter;

    /**
     * The amount follows the same priority as the price text: the special price during a
     * promotion, otherwise the VIP price for a VIP user, otherwise the sale price. It is sent with
     * product type "series", and the built URL is passed to ResourcePurchaseActivity under
     * "PurchaseUrl".
     */
    public void purchaseResource() {
        String userCode = getUserModule().getUserCode() + "";
        String packageId = resourcePackageBean.getId() + "";
        String paymentAmount = "";
        if (resourcePackageBean.getIsPromotion() == 1) {
            paymentAmount = resourcePackageBean.getSpecialPrice() + "";
        } else {
            if (getUserModule().getIsVip() == 1) {
                paymentAmount = resourcePackageBean.getVipPrice() + "";
            } else {
                paymentAmount = resourcePackageBean.getSalePrice() + "";
            }
        }
        String purchaseUrl = resourcePurchasePresenter.getResourcePurchaseUrl(userCode, packageId, "series", "", "", paymentAmount);
        Bundle bundle = new Bundle();
        bundle.putString("PurchaseUrl", purchaseUrl);
        openActivity(ResourcePurchaseActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        // Refetching on every resume means returning from the purchase screen reloads the purchase
        // state and the price bar.
        super.onResume();
        getPackageDetail();
    }

    /**
     * The dialog is not cancelable, so it cannot be dismissed by back press or by touching outside
     * it.
     */
    public void showPaidResourceDialog() {
        PaidResourceDialog dialog = new PaidResourceDialog(this);
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
