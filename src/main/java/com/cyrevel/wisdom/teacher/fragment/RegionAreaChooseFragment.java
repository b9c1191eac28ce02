/*
 * Lists the regions under a parent region, grouped by first letter, with a letter side bar for
 * jumping, and hands the chosen region's id to a listener. onCreate reads the parent id from the
 * arguments. onCreateView binds views, sets up the RecyclerView and SlideBar, and requests the
 * list through GetRegionInfoListByPidEntry. onGetListFinish rebuilds the side bar letters and
 * gives the groups to the adapter, and onItemClick forwards the tapped region's id to
 * openSchoolChooseFragment. The back arrow sets RESULT_OK on the host activity before going back.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.SlideBar;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RegionAreaCategoryRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.RegionAreaBean;
import com.cyrevel.wisdom.bean.RegionAreaFirstLetterBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetRegionInfoListByPidEntry;
import com.cyrevel.wisdom.im.ClassManageControlListener;

import java.util.ArrayList;
import java.util.List;

public class RegionAreaChooseFragment extends BaseFragment implements View.OnClickListener, GetRegionInfoListByPidEntry.GetRegionInfoListListener, RegionAreaCategoryRecyclerAdapter.RegionAreaCategoryListener {
    private RegionAreaCategoryRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One letter per group, in the same order as firstLetterList, so the side bar matches the list
     * sections.
     */
    private List<String> letterList = new ArrayList<>();
    private GetRegionInfoListByPidEntry getRegionInfoListByPidEntry;
    /**
     * Stays empty when the arguments lack the key, and that value is what gets requested.
     */
    private String regionParentId = "";
    private List<RegionAreaFirstLetterBean> firstLetterList = new ArrayList<>();

    @BindView(R.id.slide_bar)
    SlideBar areaSlideBar;
    @BindView(R.id.region_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.back_arrow)
    ImageView backArrow;

    /**
     * May be null, in which case item taps have no effect.
     */
    private ClassManageControlListener listener;

    public static RegionAreaChooseFragment newInstance(String regionParentId) {
        RegionAreaChooseFragment fragment = new RegionAreaChooseFragment();
        Bundle args = new Bundle();
        // Stored under "RegionParentId", the key onCreate looks for.
        args.putString("RegionParentId", regionParentId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setClassManageControlListener(ClassManageControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("RegionParentId")) {
                regionParentId = bundle.getString("RegionParentId");
                // A null or empty id only shows a toast; the return ends onCreate, which has
                // nothing left to do anyway.
                if (TextUtils.isEmpty(regionParentId)) {
                    CommonUtils.showShortToast(getActivity(), "缺少必要参数");
                    return;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_region_area_choose_layout, container, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClicks();
        return view;
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
    }

    private void initViews() {
        adapter = new RegionAreaCategoryRecyclerAdapter(getActivity(), this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        areaSlideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses the first character of the touched letter; the adapter returns -1 when no
                // group starts with it, and then the list does not move. An offset of 0 puts the
                // group's first row at the top.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // Requested after the adapter and side bar are set up, because the callback writes into
        // both.
        getRegionInfoList();
    }

    /**
     * Appends without clearing, so the caller must clear letterList first; a null or empty group
     * list adds nothing.
     */
    public void initLetterList() {
        if (firstLetterList != null && firstLetterList.size() != 0) {
            for (RegionAreaFirstLetterBean bean : firstLetterList) {
                letterList.add(bean.getFirstLetter());
            }
        }
    }

    public void getRegionInfoList() {
        // Created once and reused for later reloads.
        if (getRegionInfoListByPidEntry == null) {
            getRegionInfoListByPidEntry = new GetRegionInfoListByPidEntry(getActivity(), this);
        }
        String parentId = regionParentId;
        // The dialog is dismissed in onGetListFinish on both success and failure.
        showProgressDialog("正在加载数据，请稍后...");
        getRegionInfoListByPidEntry.getRegionInfoListByPid(parentId);
    }

    @Override
    public void onGetListFinish(String result, String resultDesc, List<RegionAreaFirstLetterBean> firstLetterList) {
        dismissProgressDialog();
        // "0" means success; any other result shows resultDesc and keeps the previously shown
        // data.
        if (result.equals("0")) {
            this.firstLetterList = firstLetterList;
            // Without the clear, a second load would append its letters after the old ones and the
            // bar would show duplicates.
            letterList.clear();
            initLetterList();
            areaSlideBar.setLetterList(letterList);
            adapter.setDataList(this.firstLetterList);
        } else {
            CommonUtils.showShortToast(getActivity(), resultDesc);
        }
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                if (getActivity() != null) {
                    // The result is set before going back so the host activity finishes with
                    // RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().onBackPressed();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(RegionAreaBean bean) {
        if (listener != null) {
            // Only the region id is passed on; choosing a school is left to the listener.
            listener.openSchoolChooseFragment(bean.getId());
        }
    }
}
