/*
 * Shows one resource package: its icon, name, item count and expandable description above a
 * three-column grid of its items. The package and a source type come from the arguments bundle
 * built by newInstance and are read in onCreate. onCreateView binds the views, picks an adapter
 * for the source type and starts the detail request. A successful reply replaces the package. For
 * source type "kb" it groups the items into Reading, Practice and MicroVideo per semester behind
 * two tabs, and for any other type it lists them flat. Item taps from either adapter reach
 * openProductResource, which either opens the item or asks for VIP.
 */
package com.cyrevel.wisdom.course.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.ResourceGridRecyclerAdapter;
import com.cyrevel.wisdom.adapter.ResourceInClassCatagoryRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.bean.ResourceTypeBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetResourcePackageDetailEntry;

import java.util.ArrayList;
import java.util.List;

public class TeacherResourcePackageIntroduceFragment extends BaseFragment implements View.OnClickListener, GetResourcePackageDetailEntry.ResourcePackageDetailListener, RecycleCommonAdapter.OnItemClickListener,
        ResourceInClassCatagoryRecyclerAdapter.ResourceInClassCategoryListener {
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;
    @BindView(R.id.tab_text1)
    TextView tabText1;
    @BindView(R.id.bottom_line1)
    View bottomLine1;
    @BindView(R.id.tab_text2)
    TextView tabText2;
    @BindView(R.id.bottom_line2)
    View bottomLine2;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.product_package_name)
    TextView packageName;
    @BindView(R.id.package_image)
    SimpleDraweeView resourcePackageIcon;
    @BindView(R.id.package_label_text)
    TextView packageLabelText;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @BindView(R.id.in_class_view)
    AutoLinearLayout inClassView;
    private String grade = "1";
    private ResourcePackageBean resourcePackageBean;
    /**
     * Holds the items from the last successful detail reply, and onItemClick indexes straight into
     * it, so the grid adapter must show this same list in the same order.
     */
    private List<ResourceBean> resourceBeanList = new ArrayList<>();
    private TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener;
    private GetResourcePackageDetailEntry getResourcePackageDetailEntry;
    private ResourceGridRecyclerAdapter packageDetailGridAdapter;
    private ResourceInClassCatagoryRecyclerAdapter kbAdapter;
    /**
     * Defaults to an empty string so the equals checks work when no type was passed. Only "kb"
     * selects grouped mode, and every other value, including empty, selects the flat grid.
     */
    private String sourceType = "";
    private int currentState = 0;

    /**
     * Rebuilt by classifyResourceType. It holds semester 1 groups, or every group when semesters
     * are not used. nextTermList holds only semester 2 groups. Tab clicks hand these same list
     * objects to the adapter.
     */
    private List<ResourceTypeBean> lastTermList = new ArrayList<>();
    private List<ResourceTypeBean> nextTermList = new ArrayList<>();

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static TeacherResourcePackageIntroduceFragment newInstance(ResourcePackageBean resourcePackageBean, String sourceType) {
        TeacherResourcePackageIntroduceFragment resourceListFragment = new TeacherResourcePackageIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourcePackageBean", resourcePackageBean);
        bundle.putString("SourceType", sourceType);
        resourceListFragment.setArguments(bundle);
        return resourceListFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each key is checked on its own. A missing type leaves flat mode. The package is
        // required, because getPackageDetail reads its id as soon as the view is built.
        if (bundle != null && bundle.containsKey("ResourcePackageBean")) {
            resourcePackageBean = bundle.getParcelable("ResourcePackageBean");
        }
        if (bundle != null && bundle.containsKey("SourceType")) {
            sourceType = bundle.getString("SourceType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_resource_package_introduce_layout, null, false);
        // Binding must come before initViews and bindClick, since both touch the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    public void setListener(TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener) {
        this.listener = listener;
    }

    /**
     * In "kb" mode the category adapter reports taps through onProductClick. Otherwise inClassView
     * is hidden and the grid adapter reports positions through onItemClick. Both modes use three
     * columns, and the detail request is sent each time the view is created.
     */
    private void initViews() {
        if (sourceType.equals("kb")) {
            kbAdapter = new ResourceInClassCatagoryRecyclerAdapter(getActivity(), this);
        } else {
            inClassView.setVisibility(View.GONE);
            packageDetailGridAdapter = new ResourceGridRecyclerAdapter(getActivity(), true);
            packageDetailGridAdapter.setOnItemClickListener(this);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (sourceType.equals("kb")) {
            recyclerView.setAdapter(kbAdapter);
        } else {
            recyclerView.setAdapter(packageDetailGridAdapter);
        }
        getPackageDetail();
    }

    /**
     * The label counts the package's products and treats a null list as 0, so five products give
     * "5" followed by the unit suffix.
     */
    public void setPackageData() {
        ImageLoader.loadImage(resourcePackageIcon, resourcePackageBean.getProductIcon());
        packageName.setText(resourcePackageBean.getProductName());
        int productCount = resourcePackageBean.getProductList() == null ? 0 : resourcePackageBean.getProductList().size();
        packageLabelText.setText(productCount + "个");
        expandTextView.setText(resourcePackageBean.getProductDesc());
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
    }

    /**
     * The entry is created lazily and reused. Ids go out as strings through "" concatenation. The
     * progress dialog shown here is dismissed first thing in onGetPackageDetailFinish.
     */
    public void getPackageDetail() {
        if (getResourcePackageDetailEntry == null) {
            getResourcePackageDetailEntry = new GetResourcePackageDetailEntry(getActivity(), this);
        }
        String userId = "" + getUserModule().getUserId();
        int packageId = resourcePackageBean.getId();
        showProgressDialog("正在加载数据，请稍后...");
        getResourcePackageDetailEntry.getPackageDetail("" + packageId, userId);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Tab 1 loads lastTermList into the category adapter and tab 2 loads nextTermList. The
     * highlight is switched before the data.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.tab_view1:
                changeTabView(0);
                kbAdapter.setData(lastTermList);
                break;
            case R.id.tab_view2:
                changeTabView(1);
                kbAdapter.setData(nextTermList);
                break;
        }
    }

    /**
     * 0 highlights the first tab and 1 the second, and any other value changes nothing. The
     * unselected underline is made INVISIBLE rather than GONE, so it keeps its space and the tab
     * heights stay equal.
     */
    private void changeTabView(int currentState) {
        switch (currentState) {
            case 0:
                tabText1.setTextColor(Color.parseColor("#44ACF0"));
                bottomLine1.setVisibility(View.VISIBLE);
                tabText2.setTextColor(Color.parseColor("#333333"));
                bottomLine2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tabText1.setTextColor(Color.parseColor("#333333"));
                bottomLine1.setVisibility(View.INVISIBLE);
                tabText2.setTextColor(Color.parseColor("#44ACF0"));
                bottomLine2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request and drops the entry, so a recreated view makes a fresh one
        // in getPackageDetail.
        if (getResourcePackageDetailEntry != null) {
            getResourcePackageDetailEntry.cancelEntry();
            getResourcePackageDetailEntry = null;
        }
    }

    @Override
    public void onGetPackageDetailFinish(String result, String msg, ResourcePackageBean bean) {
        dismissProgressDialog();
        if (result.equals("0")) {
            if (bean != null) {
                // The stored package is replaced even when the reply's product list is empty.
                // Lists and adapters update only for a non-empty list, so an empty reply leaves
                // the old items visible while the header still refreshes from the new bean.
                resourcePackageBean = bean;
                if (bean.getProductList() != null && bean.getProductList().size() != 0) {
                    resourceBeanList = bean.getProductList();
                    if (sourceType.equals("kb")) {
                        classifyResourceType();
                    } else {
                        packageDetailGridAdapter.setData(resourceBeanList);
                    }
                }
                setPackageData();
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    /**
     * Sorts resourceBeanList into up to three named groups per term, always in the order Reading,
     * Practice, MicroVideo, and skips empty groups. Example with semesters on: a reading item in
     * semester 1, an ebook in semester 1 and an item of any other type in semester 2. That gives
     * lastTermList = [Reading(1), MicroVideo(1)] and nextTermList = [Practice(1)].
     */
    private void classifyResourceType() {
        List<ResourceBean> lastReading = new ArrayList<>();
        List<ResourceBean> lastHomework = new ArrayList<>();
        List<ResourceBean> lastMicro = new ArrayList<>();
        List<ResourceBean> nextReading = new ArrayList<>();
        List<ResourceBean> nextHomework = new ArrayList<>();
        List<ResourceBean> nextMicro = new ArrayList<>();
        // The lists are cleared in place rather than replaced, because the tab clicks pass these
        // same objects to the adapter.
        lastTermList.clear();
        nextTermList.clear();

        // Semester mode applies only when no item has semester 0.
        if (isSemesterSupport()) {
            inClassView.setVisibility(View.VISIBLE);
            for (ResourceBean resourceBean : resourceBeanList) {
                switch (resourceBean.getProductType()) {
                    case "reading":
                    case "sound":
                    case "apk":
                        // In semester mode an item whose semester is neither 1 nor 2 lands in no
                        // group and is not shown.
                        if (resourceBean.getSemester() == 1) {
                            lastReading.add(resourceBean);
                        } else if (resourceBean.getSemester() == 2) {
                            nextReading.add(resourceBean);
                        }
                        break;
                    case "ebook":
                    case "microclass":
                        if (resourceBean.getSemester() == 1) {
                            lastMicro.add(resourceBean);
                        } else if (resourceBean.getSemester() == 2) {
                            nextMicro.add(resourceBean);
                        }
                        break;
                    default:
                        if (resourceBean.getSemester() == 1) {
                            lastHomework.add(resourceBean);
                        } else if (resourceBean.getSemester() == 2) {
                            nextHomework.add(resourceBean);
                        }
                        break;
                }
            }
            if (lastReading.size() != 0) {
                lastTermList.add(new ResourceTypeBean("Reading", lastReading));
            }
            if (lastHomework.size() != 0) {
                lastTermList.add(new ResourceTypeBean("Practice", lastHomework));
            }
            if (lastMicro.size() != 0) {
                lastTermList.add(new ResourceTypeBean("MicroVideo", lastMicro));
            }
            if (nextReading.size() != 0) {
                nextTermList.add(new ResourceTypeBean("Reading", nextReading));
            }
            if (nextHomework.size() != 0) {
                nextTermList.add(new ResourceTypeBean("Practice", nextHomework));
            }
            if (nextMicro.size() != 0) {
                nextTermList.add(new ResourceTypeBean("MicroVideo", nextMicro));
            }
            // The first tab's data is shown at first, and an empty list clears the adapter when no
            // group was built.
            if (lastTermList != null && (lastTermList.size() != 0)) {
                kbAdapter.setData(lastTermList);
            } else {
                kbAdapter.setData(new ArrayList<>());
            }
        } else {
            // Without semesters every item goes into lastTermList, nextTermList stays empty and
            // the tabs area is hidden.
            inClassView.setVisibility(View.GONE);
            for (ResourceBean resourceBean : resourceBeanList) {
                // These type checks match the switch cases above, so both modes group each type
                // the same way.
                if (resourceBean.getProductType().equals("reading") || resourceBean.getProductType().equals("sound") || resourceBean.getProductType().equals("apk")) {
                    lastReading.add(resourceBean);
                } else if (resourceBean.getProductType().equals("microclass") || resourceBean.getProductType().equals("ebook")) {
                    lastMicro.add(resourceBean);
                } else {
                    lastHomework.add(resourceBean);
                }
            }
            if (lastReading.size() != 0) {
                lastTermList.add(new ResourceTypeBean("Reading", lastReading));
            }
            if (lastHomework.size() != 0) {
                lastTermList.add(new ResourceTypeBean("Practice", lastHomework));
            }
            if (lastMicro.size() != 0) {
                lastTermList.add(new ResourceTypeBean("MicroVideo", lastMicro));
            }

            if (lastTermList != null && (lastTermList.size() != 0)) {
                kbAdapter.setData(lastTermList);
            } else {
                kbAdapter.setData(new ArrayList<>());
            }
        }
    }


    /**
     * Returns true for an empty list. Items with semesters [1, 2, 0] give false, stopping at the
     * 0.
     */
    public boolean isSemesterSupport() {
        boolean isSupport = true;
        for (ResourceBean bean : resourceBeanList) {
            if (bean.getSemester() == 0) {
                isSupport = false;
                break;
            }
        }
        return isSupport;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position is used directly as an index into resourceBeanList, which is the list
        // handed to the grid adapter.
        openProductResource(resourceBeanList.get(position));
    }

    @Override
    public void onProductClick(ResourceBean productBean) {
        openProductResource(productBean);
    }

    /**
     * Only types outside the first case list with semester 1 set the flag to 1. Types "sound",
     * "savant" and "microclass" always open. Other types need VIP when the item is VIP-only or the
     * flag is set. A VIP user then opens the item, a student gets the VIP dialog and any other
     * user type gets a toast. Example: a non-VIP teacher tapping a semester 1 item of some other
     * type with isVip 0 gets the toast, while an "ebook" with isVip 0 opens at once.
     */
    public void openProductResource(ResourceBean productBean) {
        int semester = 0;
        switch (productBean.getProductType()) {
            case "reading":
            case "apk":
            case "sound":
            case "microclass":
            case "ebook":
                semester = 0;
                break;
            default:
                if (productBean.getSemester() == 1) {
                    semester = 1;
                }
                break;
        }
        if (!productBean.getProductType().equals("sound") && !productBean.getProductType().equals("savant") && !productBean.getProductType().equals("microclass")) {
            if (productBean.getIsVip() == 1 || semester != 0) {
                if (getUserModule().getIsVip() == 1) {
                    ProductOperationUtils.openProductResource(getActivity(), productBean, false, false);
                } else {
                    if (getUserModule().getUserType().equals("student")) {
                        showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                    } else {
                        CommonUtils.showShortToast(getActivity(), "该资源为VIP会员专属,认证教师身份,获取VIP资格");
                    }
                }
            } else {
                ProductOperationUtils.openProductResource(getActivity(), productBean, false, false);
            }
        } else {
            ProductOperationUtils.openProductResource(getActivity(), productBean, false, false);
        }
    }
}
