/*
 * Lets the user pick a school inside one region, or skip and keep only the region. The region id
 * comes from the arguments. Building the view requests that region's school list and shows it,
 * with the empty view covering loading, no-data and error states. Tapping a row stores that school
 * in schoolBean and opens a confirm dialog. Confirming sends the region, school and user ids, and
 * a "0" result updates and caches the user, posts an update event and finishes the activity. The
 * skip button saves only the region id through a Retrofit call and then finishes.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.SchoolChooseRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SchoolBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetSchoolListByRegionIdEntry;
import com.cyrevel.wisdom.entry.ModifyUserInfoEntry;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;
import com.cyrevel.wisdom.im.ClassManageControlListener;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

public class SchoolChooseFragment extends BaseFragment implements RecycleCommonAdapter.OnItemClickListener, View.OnClickListener,
        GetSchoolListByRegionIdEntry.SchoolListByRegionIdListener, ModifyUserInfoEntry.ModifyUserInfoListener {
    /**
     * Filled by Butter Knife in onCreateView; these four views are null before binding.
     */
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.school_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.skip_button)
    TextView skipButton;


    private SchoolChooseRecyclerAdapter schoolChooseRecyclerAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ModifyUserInfoEntry modifyUserInfoEntry;
    private ClassManageControlListener listener;
    private GetSchoolListByRegionIdEntry getSchoolListByRegionIdEntry;
    /**
     * Kept in step with the adapter's data so that a click position can index it directly; it
     * starts empty, so the first load shows the loading state.
     */
    private List<SchoolBean> schoolList = new ArrayList<>();
    /**
     * Read once in onCreate and then used by the list request, the skip save and the school
     * submit.
     */
    private int regionId;

    public SchoolChooseFragment() {
    }

    public static SchoolChooseFragment newInstance(int regionId) {
        SchoolChooseFragment schoolChooseFragment = new SchoolChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("RegionId", regionId);
        schoolChooseFragment.setArguments(bundle);
        return schoolChooseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("RegionId")) {
                regionId = bundle.getInt("RegionId");
                // A region id of 0 is treated as a missing argument and reported with a toast; the
                // return only leaves onCreate.
                if (regionId == 0) {
                    CommonUtils.showShortToast(getActivity(), "缺少必要参数");
                    return;
                }
            }
        }
    }

    public void setClassManageControlListener(ClassManageControlListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_school_choose_layout, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        bindClicks();
        return rootView;
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    private void initViews() {
        emptyView.setRecycleText(new SpannableStringBuilder("该地区暂无学校可供选择"));
        schoolChooseRecyclerAdapter = new SchoolChooseRecyclerAdapter(getActivity());
        schoolChooseRecyclerAdapter.setOnItemClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(schoolChooseRecyclerAdapter);
        // The list request runs from here, so it is sent again each time the view is created.
        getSchoolListByRegionId();
    }

    private void getSchoolListByRegionId() {
        // The entry is created once and reused; onDestroy cancels it and sets it back to null.
        if (getSchoolListByRegionIdEntry == null) {
            getSchoolListByRegionIdEntry = new GetSchoolListByRegionIdEntry(getActivity(), this);
        }
        // The loading state is shown only when nothing has been loaded yet, so a reload keeps an
        // already filled list on screen.
        if (schoolList == null || schoolList.size() == 0) {
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        }
        // The int is sent as a string, e.g. region 12 becomes "12".
        getSchoolListByRegionIdEntry.getSchoolListByRegionId(regionId + "");
    }

    @Override
    public void onGetSchoolListFinish(String resultCode, String message, List<SchoolBean> schoolBeanList) {
        // The empty view is hidden first and shown again only on the failure branches. A result
        // code other than "-2", "-1" or "0" leaves it hidden and the list unchanged.
        emptyView.setVisibility(View.GONE);
        if (resultCode.equals("-2")) {
            //无数据
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleText);
            CommonUtils.showShortToast(getActivity(), "无数据");
        } else if (resultCode.equals("-1")) {
            //出错
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleText);
            CommonUtils.showShortToast(getActivity(), message);
        } else if (resultCode.equals("0")) {
            //成功
            if (schoolBeanList == null || schoolBeanList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleText);
                CommonUtils.showShortToast(getActivity(), "无数据");
            } else {
                // The same list object goes to the adapter, which keeps the adapter positions and
                // schoolList indexes matching for onItemClick.
                schoolList = schoolBeanList;
                schoolChooseRecyclerAdapter.setData(schoolList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is passed to onClickViewAnimal from BaseFragment; the id switch lives in
        // onViewClick.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.skip_button:
                // Skip still saves the chosen region, but no school.
                saveRegionInfo();
                break;
        }
    }

    private void saveRegionInfo() {
        showProgressDialog("地区设置中...");
        // The user id is passed as both of the first two arguments.
        RetrofitRequest.getInstance().getNormalRetrofit()
                .saveUserRegionId(getUserModule().getUserId(), getUserModule().getUserId(), regionId)
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseBean) {
                        // The region is changed locally and cached only after the server reports
                        // success. On failure the user data stays as it was.
                        getUserModule().setRegionId(regionId);
                        UserSharedPreferences.catchUserBean(WisDomApplication.getInstance(), getUserModule());
                        dismissProgressDialog();
                        // The response can arrive after the fragment has left its activity, so the
                        // activity is checked before finishing it.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show("地区设置失败!");
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both pending entries are cancelled and cleared, so a new view would build fresh ones.
        if (getSchoolListByRegionIdEntry != null) {
            getSchoolListByRegionIdEntry.cancelEntry();
            getSchoolListByRegionIdEntry = null;
        }
        if (modifyUserInfoEntry != null) {
            modifyUserInfoEntry.cancelEntry();
            modifyUserInfoEntry = null;
        }

    }

    /**
     * The school last tapped. It is set before the dialog opens and read again in
     * commitUserSchoolInfo and onModifyFinish.
     */
    private SchoolBean schoolBean;

    @Override
    public void onItemClick(View view, int position) {
        schoolBean = schoolList.get(position);
        showChooseSchoolDialog();
    }

    public void showChooseSchoolDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
        mMaterialDialog.setTitle("提示");
        // The message warns that the choice cannot be changed later and names the tapped school.
        mMaterialDialog.setMessage("选择学校后，学校将无法更改，是否确认选择" + schoolBean.getSchoolName() + "?");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit starts before the dialog is dismissed; the progress dialog from
                // commitUserSchoolInfo takes over.
                commitUserSchoolInfo();
                mMaterialDialog.dismiss();

            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    private void commitUserSchoolInfo() {
        if (modifyUserInfoEntry == null) {
            modifyUserInfoEntry = new ModifyUserInfoEntry(getActivity(), this);
        }
        String schoolId = schoolBean.getId() + "";
        String userId = getUserModule().getUserId() + "";
        showProgressDialog("正在提交数据,请稍后...");
        HashMap<String, String> map = new HashMap<>();
        // All three values are sent as strings, e.g. regionId 12 becomes "12".
        map.put("regionId", regionId + "");
        map.put("schoolId", schoolId);
        map.put("userId", userId);
        // cancelEntry runs before every submit, including the first one just after the entry is
        // created.
        modifyUserInfoEntry.cancelEntry();
        modifyUserInfoEntry.modifyUserInfo(map);
    }

    @Override
    public void onModifyFinish(String resultCode, String message) {
        // The progress dialog is closed on every result code. Only "0" changes the user data.
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            // The region, school id and school name are saved together and then cached, so the
            // stored user matches what the server accepted.
            getUserModule().setRegionId(regionId);
            getUserModule().setSchoolId(schoolBean.getId());
            getUserModule().setSchoolName(schoolBean.getSchoolName());
            UserSharedPreferences.catchUserBean(WisDomApplication.getInstance(), getUserModule());
            CommonUtils.showShortToast(getActivity(), "选择学校成功");
            updateUserInformation();
            // The event carries 0 and is posted after the local cache is written.
            EventBus.getDefault().post(new UpdateUserInfoEventMessage(0));
            getActivity().finish();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }
}
