/*
 * Shows the detail page for one resource, with three tabs (introduction, play list and remarks), a
 * bookshelf toggle, a purchase bar and entry points into items and practice tests. The
 * ResourceBean passed in the intent fills the header first, and onResume then reloads the full
 * detail from the server; the reply replaces the field and feeds the play list fragment. Every
 * network request shows a progress dialog that its listener callback dismisses, and a status of
 * "0" means success. Taps on play list items pass through canVideoPlay, which checks purchase,
 * price, VIP and first-item preview rules. Practice for non-teachers is a chain: save exam, then
 * fetch the exam by id, then open the testing screen.
 */
package com.cyrevel.wisdom.course.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PaidResourceDialog;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.MemberCenterActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.SelfTestRecordsActivity;
import com.cyrevel.wisdom.course.fragment.ResourceIntroductionWebFragment;
import com.cyrevel.wisdom.course.fragment.ResourceRemarkFragment;
import com.cyrevel.wisdom.course.fragment.StraightANotePlayListFragment;
import com.cyrevel.wisdom.entry.GetExaminationSelfInfoByIdEntry;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;
import com.cyrevel.wisdom.entry.SaveExaminationSelfInfoEntry;
import com.cyrevel.wisdom.entry.SaveProductLoverEntry;
import com.cyrevel.wisdom.presenter.ResourcePurchasePresenter;
import com.cyrevel.wisdom.student.activity.DoSelfTestingActivity;

public class StraightANoteDetailActivity extends BaseActivity implements View.OnClickListener,
        GetResourceDetailEntry.ResourceDetailListener, SaveProductLoverEntry.SaveProductLoveryListener
        , StraightANotePlayListFragment.StraightANotePlayListListener
        , GetExaminationSelfInfoByIdEntry.ExamSelfInfoByIdListener
        , SaveExaminationSelfInfoEntry.SaveExaminationSelfInfoListener{

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_icon)
    SimpleDraweeView resourceIcon;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.resource_label)
    TextView resourceLabel;
    @BindView(R.id.resource_price)
    TextView resourcePrice;
    private ResourceBean resourceBean;
    @BindView(R.id.remark_button)
    TextView remarkButton;
    @BindView(R.id.resource_tab_image)
    ImageView resourceTabImage;
    @BindView(R.id.top_tab1_text)
    TextView topTab1Text;
    @BindView(R.id.top_tab2_text)
    TextView topTab2Text;
    @BindView(R.id.top_tab3_text)
    TextView topTab3Text;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.tab3_text)
    TextView tab3Text;
    @BindView(R.id.bookshelf_add_image)
    ImageView bookshelfAddImage;
    @BindView(R.id.bookshelf_add_text)
    TextView bookshelfAddText;
    @BindView(R.id.bookshelf_add_view)
    AutoRelativeLayout bookshelfAddView;
    @BindView(R.id.top_tab_view)
    AutoRelativeLayout topTabView;
    @BindView(R.id.purchase_view)
    AutoRelativeLayout purchaseView;
    /**
     * Selected tab index into tabTexts and topTabTexts: 0 introduction, 1 play list, 2 remarks. It
     * starts at 1 because initView adds the play list fragment first.
     */
    private int tabState = 1;
    private FragmentManager fm;
    private ResourceIntroductionWebFragment resourceIntroductionFragment;
    private StraightANotePlayListFragment straightANotePlayListFragment;
    private ResourceRemarkFragment resourceRemarkFragment;
    private GetResourceDetailEntry getResourceDetailEntry;
    private SaveProductLoverEntry saveProductLoverEntry;
    private TextView[] tabTexts;
    private TextView[] topTabTexts;
    @BindView(R.id.purchase_button)
    TextView purchaseButton;
    private ResourcePurchasePresenter resourcePurchasePresenter;
    /**
     * Exam id returned by the save request; it stays -1 until onGetExamIdFinish succeeds, and
     * getExaminationSelfInfoById then sends it.
     */
    private int examId = -1;
    private GetExaminationSelfInfoByIdEntry getExaminationSelfInfoByIdEntry;
    private SaveExaminationSelfInfoEntry saveExaminationSelfInfoEntry;
    /**
     * Id of the item whose practice exam is being created; it is kept between
     * saveExamMircoSelfInfo and onGetExamSelfInfoFinish, which passes it on as "SourceId".
     */
    private String sourceId = "";
    /**
     * Last play list item tapped; canVideoPlay and isVideoFirst read it, and the testing screen
     * gets its book id as "catalogId".
     */
    private ResourceCatalogSubBean currentSubBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_a_note_detail_layout);
        ButterKnife.bind(this);
        // Extras must be read before initView, which reads resourceBean right away to fill the
        // header.
        getBundleExtras();
        initView(savedInstanceState);
        bindClicks();
    }

    /**
     * Reads the ResourceBean only when the key is present; if the key is missing, the field stays
     * null.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ResourceBean")) {
                resourceBean = bundle.getParcelable("ResourceBean");
                if (resourceBean == null) {
                    CommonUtils.showShortToast(this, "缺少必要参数");
                    return;
                }
            }

        }
    }

    private void initView(Bundle savedInstanceState) {
        // The bottom and top tab rows are kept in parallel arrays so tabState can index the same
        // tab in both.
        tabTexts = new TextView[]{tab1Text, tab2Text, tab3Text};
        topTabTexts = new TextView[]{topTab1Text, topTab2Text, topTab3Text};
        resourcePurchasePresenter = new ResourcePurchasePresenter(this);
        // The label set here from the product description is replaced by the remark text when
        // setResourceData runs at the end of this method.
        resourceName.setText(resourceBean.getProductName());
        resourceLabel.setText(resourceBean.getProductDesc());
        fm = getSupportFragmentManager();
        // The play list fragment is added only on a fresh start. After recreation the
        // FragmentManager restores it under the same tag, and the field and its listener are
        // taken from that restored fragment.
        if (savedInstanceState == null) {
            if (straightANotePlayListFragment == null) {
                straightANotePlayListFragment = StraightANotePlayListFragment.newInstance();
                straightANotePlayListFragment.setListener(this);
            }
            fm.beginTransaction().add(R.id.tab_fragment_container, straightANotePlayListFragment, "StraightANotePlayListFragment").commitAllowingStateLoss();
        } else {
            straightANotePlayListFragment = (StraightANotePlayListFragment) fm.findFragmentByTag("StraightANotePlayListFragment");
            if (straightANotePlayListFragment != null) {
                straightANotePlayListFragment.setListener(this);
            }
        }
        setResourceData();
    }

    /**
     * Redraws the header from the current resourceBean; a markStatus of 1 shows the bookshelf as
     * added, and any other value shows the add state.
     */
    private void setResourceData() {
        ImageLoader.loadImage(resourceIcon, resourceBean.getProductIcon());
        resourceName.setText(resourceBean.getProductName());
        resourceLabel.setText(resourceBean.getRemark());
        if (resourceBean.getMarkStatus() == 1) {
            bookshelfAddImage.setImageResource(R.drawable.bookshelf_added);
            bookshelfAddText.setText("已加书架");
        } else {
            bookshelfAddImage.setImageResource(R.drawable.bookshelf_add);
            bookshelfAddText.setText("加入书架");
        }
    }

    /**
     * Called from every onResume, so the page reloads after returning from purchase, remark or
     * other screens; the entry object is created once and reused.
     */
    public void getResourceDetail() {
        if (getResourceDetailEntry == null) {
            getResourceDetailEntry = new GetResourceDetailEntry(this, this);
        }
        int bookId = resourceBean.getId();
        String specialProductType = resourceBean.getProductType();
        showProgressDialog(this, "正在加载数据，请稍后...");
        getResourceDetailEntry.getResourceDetail(bookId + "", specialProductType);
    }

    @Override
    public void onGetResourceDetailFinish(String status, String message, ResourceBean resourceBean) {
        dismissProgressDialog();
        if (status.equals("0")) {
            this.resourceBean = resourceBean;
            setResourceData();
            if (resourceBean.getPurchase() != 1) {
                if (resourceBean.getSalePrice() != 0) {
                    resourcePrice.setText(getPriceBuilder(resourceBean));
                    resourceTabImage.setVisibility(View.VISIBLE);
                    if (tabState == 1) {
                        purchaseView.setVisibility(View.VISIBLE);
                    }
                } else {
                    purchaseView.setVisibility(View.GONE);
                    resourceTabImage.setVisibility(View.GONE);
                }
            } else {
                purchaseView.setVisibility(View.GONE);
            }
            // The fragment can be null after recreation if it was not found by tag, so it gets the
            // bean and catalog only when it is present.
            if (straightANotePlayListFragment != null) {
                straightANotePlayListFragment.setResourceBean(this.resourceBean);
                straightANotePlayListFragment.setDataList(resourceBean.getCatalogList());
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * Builds the styled price line, with span offsets counted from fixed prefixes. For a promotion
     * with price "19.9" the text is "限时价:¥19.9/年  原价:¥…": blue covers 0..11 (through "/年"), the
     * 1.5x size covers 5..9 (the price), and the strikethrough starts at 13, where "原价" begins.
     * The VIP branch uses the same offsets because its prefix has the same length.
     */
    public SpannableStringBuilder getPriceBuilder(ResourceBean resourceBean) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        if (resourceBean.getSalePrice() > 0) {
            String originPriceString = "原价:¥" + resourceBean.getSalePrice() + "/年";
            if (resourceBean.getIsPromotion() == 1) {
                String price = resourceBean.getSpecialPrice() + "";
                span.append("限时价:¥" + price + "/年  " + originPriceString);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, 7 + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(1.5f), 5, 5 + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new StrikethroughSpan(), 9 + price.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (getUserModule().getIsVip() == 1) {
                String price = resourceBean.getVipPrice() + "";
                span.append("会员价:¥" + price + "/年  " + originPriceString);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, 7 + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(1.5f), 5, 5 + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new StrikethroughSpan(), 9 + price.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Plain buyers get a four-character prefix. With salePrice "30" the blue span
                // covers 0..8, the price is enlarged over 4..6, and red starts at 10, just past
                // "/年" and the two spaces, marking the VIP price.
                String salePrice = resourceBean.getSalePrice() + "";
                span.append("实付:¥" + salePrice + "/年  会员价:¥" + resourceBean.getVipPrice() + "/年");
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, 6 + salePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(1.5f), 4, 4 + salePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#fe0000")), 8 + salePrice.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Any price of zero or below is shown as free.
            span.append("免费");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        bookshelfAddView.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        tab3Text.setOnClickListener(this);
        topTab1Text.setOnClickListener(this);
        topTab2Text.setOnClickListener(this);
        topTab3Text.setOnClickListener(this);
        remarkButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
    }

    @OnClick(R.id.img_share)
    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                //返回
                finish();
                break;
            case R.id.bookshelf_add_view:
                //加入书架
                saveProductLover();
                break;
            case R.id.tab1_text:
            case R.id.top_tab1_text:
                // Tapping the tab that is already selected returns early, so no fragment
                // transaction or state change happens; the top and bottom rows share each case.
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
            case R.id.tab3_text:
            case R.id.top_tab3_text:
                if (tabState == 2) {
                    return;
                }
                tabState = 2;
                controlTabText();
                showResourceRemarkFragment();
                scrollToTop();
                break;

            // The remark screen is opened for a result, which onActivityResult forwards to the
            // remark fragment.
            case R.id.remark_button:
                //点评
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourceBean", resourceBean);
                openActivityForResult(RemarkingResourceActivity.class, bundle, RemarkingResourceActivity.RemarkingResourceRequest);
                break;
            case R.id.img_share:
                //分享
                ShareToCircleActivity.jumpActivity(this, resourceBean);
                break;
            case R.id.purchase_button:
                //购买资源
                purchaseResource();
                break;
        }
    }

    /**
     * Resets all six tab labels, then highlights index tabState in both rows, so tabState must
     * stay within 0..2. The purchase bar shows only on the play list tab for an unpurchased,
     * priced resource. The remark button shows only on the remarks tab.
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
        if (tabState == 1) {
            if (resourceBean.getPurchase() != 1) {
                if (resourceBean.getSalePrice() != 0) {
                    purchaseView.setVisibility(View.VISIBLE);
                }else {
                    purchaseView.setVisibility(View.GONE);
                }
            }else {
                purchaseView.setVisibility(View.GONE);
            }
            remarkButton.setVisibility(View.GONE);
        } else if (tabState == 2) {
            remarkButton.setVisibility(View.VISIBLE);
            purchaseView.setVisibility(View.GONE);
        } else {
            remarkButton.setVisibility(View.GONE);
            purchaseView.setVisibility(View.GONE);
        }
    }

    public void scrollToTop() {
    }

    /**
     * The other two tabs are hidden, not removed, so they keep their state. The introduction
     * fragment is reused if found by tag, otherwise built from the current resourceBean.
     */
    private void showIntroductionFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        if (straightANotePlayListFragment != null) {
            transaction.hide(straightANotePlayListFragment);
        }
        if (resourceRemarkFragment != null) {
            transaction.hide(resourceRemarkFragment);
        }
        resourceIntroductionFragment = (ResourceIntroductionWebFragment) fm.findFragmentByTag("ResourceIntroductionWebFragment");
        if (resourceIntroductionFragment == null) {
            resourceIntroductionFragment = ResourceIntroductionWebFragment.newInstance(resourceBean);
        }
        if (!resourceIntroductionFragment.isAdded()) {
            transaction.add(R.id.tab_fragment_container, resourceIntroductionFragment, "ResourceIntroductionWebFragment");
        } else {
            transaction.show(resourceIntroductionFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showSoundPlayListFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        // The introduction fragment is removed rather than hidden, so after the commit runs the
        // tag lookup misses and showIntroductionFragment builds it again from the latest bean.
        if (resourceIntroductionFragment != null) {
            transaction.remove(resourceIntroductionFragment);
        }
        if (resourceRemarkFragment != null) {
            transaction.hide(resourceRemarkFragment);
        }
        // Lookup by tag keeps the play list added in initView, or restored after recreation,
        // instead of adding a second copy.
        straightANotePlayListFragment = (StraightANotePlayListFragment) fm.findFragmentByTag("StraightANotePlayListFragment");
        if (straightANotePlayListFragment == null) {
            straightANotePlayListFragment = StraightANotePlayListFragment.newInstance();
        }
        if (!straightANotePlayListFragment.isAdded()) {
            transaction.add(R.id.tab_fragment_container, straightANotePlayListFragment, "StraightANotePlayListFragment");
        } else {
            transaction.show(straightANotePlayListFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showResourceRemarkFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        if (resourceIntroductionFragment != null) {
            transaction.remove(resourceIntroductionFragment);
        }
        if (straightANotePlayListFragment != null) {
            transaction.hide(straightANotePlayListFragment);
        }
        // The remark fragment is created on first visit and then only hidden and shown, so it
        // survives tab switches.
        resourceRemarkFragment = (ResourceRemarkFragment) fm.findFragmentByTag("ResourceRemarkFragment");
        if (resourceRemarkFragment == null) {
            resourceRemarkFragment = ResourceRemarkFragment.newInstance(resourceBean);
        }
        if (!resourceRemarkFragment.isAdded()) {
            transaction.add(R.id.tab_fragment_container, resourceRemarkFragment, "ResourceRemarkFragment");
        } else {
            transaction.show(resourceRemarkFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Toggles the bookshelf state. A markStatus of 0 sends an add request (isStarNote true), and
     * any other value sends a remove request.
     */
    private void saveProductLover() {
        if (saveProductLoverEntry == null) {
            saveProductLoverEntry = new SaveProductLoverEntry(this, this);
        }
        boolean isStarNote = false;
        if (resourceBean.getMarkStatus() == 0) {
            isStarNote = true;
        } else {
            isStarNote = false;
        }
        String productId = resourceBean.getId() + "";
        showProgressDialog(this, "请稍后...");
        saveProductLoverEntry.saveProductLover(productId, getUserModule().getUserId() + "", isStarNote);
    }

    @Override
    public void onSaveProductLoveryFinish(String status, String message, boolean isStarNote) {
        dismissProgressDialog();
        if (status.equals("0")) {
            if (isStarNote) {
                resourceBean.setMarkStatus(1);
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_added);
                bookshelfAddText.setText("已加书架");
            } else {
                resourceBean.setMarkStatus(0);
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_add);
                bookshelfAddText.setText("加入书架");
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of requests started from this activity, such as the remark screen, are passed to
        // the remark fragment when it exists, so it can react to a new remark.
        if (resourceRemarkFragment != null) {
            resourceRemarkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(ResourceCatalogSubBean subBean) {
        // Stored before the check because canVideoPlay and isVideoFirst read currentSubBean.
        currentSubBean = subBean;
        if (!canVideoPlay()) {
            return;
        }
        // A temporary "link" bean wraps the item's attachment URL and name; it shadows the field,
        // which is left unchanged.
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setProductType("link");
        resourceBean.setLinkUrl(subBean.getAttachUrl());
        resourceBean.setProductName(subBean.getSourceName());
        ProductOperationUtils.openProductResource(this, resourceBean, false, false);
    }

    @Override
    public void onPracticeClick(ResourceCatalogSubBean subBean) {
        currentSubBean = subBean;
        if (!canVideoPlay()) {
            return;
        }
        if (getUserModule().getUserType().equals("teacher")) {
            Bundle bundle = new Bundle();
            bundle.putString("examSource", "savantTest");
            bundle.putString("objectId", subBean.getId() + "");
            openActivity(SelfTestRecordsActivity.class, bundle);
        } else {
            saveExamMircoSelfInfo(subBean);
        }
    }

    /**
     * First step of the practice chain; the reply arrives in onGetExamIdFinish. It sends the
     * resource's bookId, not its id, together with the item id and name under the "savantTest"
     * source.
     */
    public void saveExamMircoSelfInfo(ResourceCatalogSubBean subBean) {
        if (saveExaminationSelfInfoEntry == null) {
            saveExaminationSelfInfoEntry = new SaveExaminationSelfInfoEntry(this, this);
        }
        showProgressDialog(this, "正在创建试卷，请稍后...");
        sourceId = subBean.getId() + "";
        String userId = getUserModule().getUserId() + "";
        int bookId = resourceBean.getBookId();
        String bookName = resourceBean.getProductName();
        String objectName = subBean.getSourceName();
        saveExaminationSelfInfoEntry.saveExaminationSelfInfo(bookId + "", bookName, sourceId + "", objectName, userId, "savantTest");
    }

    @Override
    public void onGetExamIdFinish(String status, String message, int examId) {
        dismissProgressDialog();
        if (status.equals("0")) {
            this.examId = examId;
            getExaminationSelfInfoById();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    private void getExaminationSelfInfoById() {
        if (getExaminationSelfInfoByIdEntry == null) {
            getExaminationSelfInfoByIdEntry = new GetExaminationSelfInfoByIdEntry(this, this);
        }
        showProgressDialog(this, "正在加载习题，请稍后...");
        getExaminationSelfInfoByIdEntry.getExaminationSelfInfoById(this.examId + "");
    }

    @Override
    public void onGetExamSelfInfoFinish(String status, String message, SelfTestingBean selfTestingBean) {
        dismissProgressDialog();
        if (status.equals("0")) {
            // The testing screen opens only when the exam has at least one item; a null or empty
            // list shows the server message even when the status is "0".
            if (selfTestingBean != null && selfTestingBean.getItemList() != null && selfTestingBean.getItemList().size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("SelfTestingBean", selfTestingBean);
                bundle.putString("SourceId", sourceId);
                bundle.putString("examSource", "savantTest");
                bundle.putString("catalogId", currentSubBean.getBookId() + "");
                openActivity(DoSelfTestingActivity.class, bundle);
            } else {
                CommonUtils.showShortToast(this, message);
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * Picks the price in the same order as getPriceBuilder (promotion, then VIP, then sale), so
     * the amount in the purchase URL matches the label shown.
     */
    public void purchaseResource() {
        String userCode = getUserModule().getUserCode() + "";
        String productId = resourceBean.getId() + "";
        String price = "";
        if (resourceBean.getIsPromotion() == 1) {
            //限时特价优先购买
            price = resourceBean.getSpecialPrice() + "";
        } else if (getUserModule().getIsVip() == 1) {
            price = resourceBean.getVipPrice() + "";
        } else {
            price = resourceBean.getSalePrice() + "";
        }
        String url = resourcePurchasePresenter.getResourcePurchaseUrl(userCode, productId, "single", "", "", price);
        Bundle bundle = new Bundle();
        bundle.putString("PurchaseUrl", url);
        openActivity(ResourcePurchaseActivity.class, bundle);
    }

    /**
     * With no item selected it returns false without any prompt. Purchased resources always play.
     * For a priced resource only the preview item plays, and other items show the paid dialog. For
     * a free-priced resource flagged VIP, VIP users and the preview item play, and everyone else
     * is sent to the member center with a toast. Free non-VIP resources play.
     */
    public boolean canVideoPlay() {
        if (currentSubBean != null) {
            if (resourceBean.getPurchase() == 1) {
                return true;
            }
            if (resourceBean.getSalePrice() != 0) {
                //收费资源
                if (isVideoFirst()) {
                    return true;
                }
                showPaidResourceDialog();
            } else {
                if (resourceBean.getIsVip() == 1) {
                    //VIP资源
                    if (getUserModule().getIsVip() == 1) {
                        //是vip用户
                        return true;
                    }
                    if (isVideoFirst()) {
                        return true;
                    }
                    openActivity(MemberCenterActivity.class);
                    CommonUtils.showShortToast(this, "Vip内容，请先购买Vip使用");
                } else {
                    //免费资源
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the selected item is the first micro item of the first catalog, compared by
     * id. For example, if that first item has id 12, tapping item 12 plays and item 13 does not. A
     * null or empty catalog or micro list gives false.
     */
    public boolean isVideoFirst() {
        return resourceBean.getCatalogList() != null && resourceBean.getCatalogList().size() != 0 &&
                resourceBean.getCatalogList().get(0).getMicroList() != null && resourceBean.getCatalogList().get(0).getMicroList().size() != 0 &&
                resourceBean.getCatalogList().get(0).getMicroList().get(0).getId() == currentSubBean.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first start, right after onCreate, so the initial detail load happens
        // here.
        getResourceDetail();
    }

    public void showPaidResourceDialog() {
        PaidResourceDialog dialog = new PaidResourceDialog(this);
        // Not cancelable, so a back press or an outside touch does not dismiss it.
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
