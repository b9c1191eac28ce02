/*
 * Shows the teacher's classes in a pull-to-refresh list and sends the join button, the create
 * button and row taps to TeacherClassManagementControlActivity, each with a FragmentState value.
 * The list is fetched through one reused GetClassActiveCodeListEntry, whose result comes back in
 * onGetActiveCodeFinish and fills the adapter. isRefresh is set just before each fetch and tells
 * that callback whether to finish a refresh or a load-more. An EventBus message with what 0 only
 * sets needRefresh, and the reload waits until the next onResume. EventBus registration happens in
 * onCreateView and is undone in onDestroyView.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.TeacherClassManagementListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ClassActiveCodeBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetClassActiveCodeListEntry;
import com.cyrevel.wisdom.event.UpdateClassManagementEventMessage;
import com.cyrevel.wisdom.teacher.activity.TeacherClassManagementControlActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own button, row and fetch-result listener, so the views and the list field
 * are shared by all of these callbacks.
 */
public class TeacherClassManagementFragment extends BaseFragment implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener, GetClassActiveCodeListEntry.ClassActiveCodeListener {

    @BindView(R.id.join_class_button)
    TextView joinClassButton;
    @BindView(R.id.create_class_button)
    TextView createClassButton;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TeacherClassManagementListAdapter teacherClassManagementListAdapter;
    /**
     * Holds the rows on screen. onGetActiveCodeFinish replaces this reference with the list it
     * receives, and onItemClick and the create-class bundle read from it, so it has to match what
     * the adapter shows.
     */
    private List<ClassActiveCodeBean> classActiveCodeBeenList = new ArrayList<>();

    /**
     * Set by upDateEventBus and consumed once in onResume, so several update messages before one
     * resume still cause a single reload.
     */
    private boolean needRefresh = false;

    /**
     * True for a pull-to-refresh and false for a load-more. It starts false, so the first fetch
     * from initViews is handled as a load-more. onGetActiveCodeFinish reads it to choose
     * finishRefresh or finishLoadMore and to decide whether to clear the old rows.
     */
    private boolean isRefresh=false;

    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static TeacherClassManagementFragment newInstance() {
        TeacherClassManagementFragment fragment = new TeacherClassManagementFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public TeacherClassManagementFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout params of the XML root are not resolved against the
        // container.
        View view= inflater.inflate(R.layout.fragment_teacher_class_management_layout, null, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view does.
        EventBus.getDefault().register(this);
        // initViews must follow ButterKnife.bind because it uses the bound refreshLayout and
        // recyclerView, and it also starts the first fetch.
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        teacherClassManagementListAdapter = new TeacherClassManagementListAdapter(getActivity());
        teacherClassManagementListAdapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(teacherClassManagementListAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                getClassActiveCodeEntry();
            }
        });

        // Load-more sends the same request with only the user id, so the whole list is fetched
        // again, and the callback replaces the rows instead of appending to them.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh=false;
                getClassActiveCodeEntry();
            }
        });

        getClassActiveCodeEntry();
    }

    private GetClassActiveCodeListEntry getClassActiveCodeListEntry;
    /**
     * The user id is turned into a string by concatenation. The entry is created on first use and
     * then reused, and this fragment is passed as its listener so the result arrives in
     * onGetActiveCodeFinish.
     */
    private void getClassActiveCodeEntry() {
        String userId = getUserModule().getUserId()+"";
        if(getClassActiveCodeListEntry==null)
        getClassActiveCodeListEntry = new GetClassActiveCodeListEntry(getActivity(), this);
        getClassActiveCodeListEntry.getClassActiveCode(userId);
    }

    public void bindClick() {
        joinClassButton.setOnClickListener(this);
        createClassButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Hands the tapped view to the inherited onClickViewAnimal instead of branching here; the
        // logic for each button is in onViewClick.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        Bundle bundle = new Bundle();
        // FragmentState is 1 for join and 2 or 3 for create here, and 0 for a row tap in
        // onItemClick.
        switch (v.getId()) {
            case R.id.join_class_button:
                // When getIsClassManage is 0, the user gets a toast saying the school has not
                // opened this feature, and no activity opens; the create branch and onItemClick
                // make the same check.
                if(getUserModule().getIsClassManage()==0){
                    CommonUtils.showShortToast(getActivity(),"您所在的学校未开放此功能");
                    return;
                }
                bundle.putInt("FragmentState", 1);
                openActivity(TeacherClassManagementControlActivity.class, bundle);
                break;
            case R.id.create_class_button:
                if(getUserModule().getIsClassManage()==0){
                    CommonUtils.showShortToast(getActivity(),"您所在的学校未开放此功能");
                    return;
                }
                // The school id is compared as a string. Empty or "-9" gives state 2; any other
                // value gives state 3 with the current class list attached.
                String schoolId = getUserModule().getSchoolId()+"";
                //主要还是看你是否有schoolId
                if (TextUtils.isEmpty(schoolId)||schoolId.equals("-9")) {
                    //没有学校进入选择年级
                    bundle.putInt("FragmentState", 2);
                    openActivity(TeacherClassManagementControlActivity.class, bundle);

                } else {
                    //有学校直接进入年级选择创建班级
                    bundle.putInt("FragmentState", 3);
                    // 把需要的班级信息传过去
                    bundle.putParcelableArrayList("ClassActiveCodeBeenList", (ArrayList<? extends Parcelable>) classActiveCodeBeenList);
                    openActivity(TeacherClassManagementControlActivity.class, bundle);
                }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the list and giving the empty list to the adapter first removes the old rows
        // before the new fetch answers.
        if (needRefresh) {
            needRefresh = false;
            //每次更新传值为0时，清空数组的对象
            classActiveCodeBeenList.clear();
            teacherClassManagementListAdapter.setData(classActiveCodeBeenList);
            getClassActiveCodeEntry();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onItemClick(View v, int position) {
        if(getUserModule().getIsClassManage()==0){
            CommonUtils.showShortToast(getActivity(),"您所在的学校未开放此功能");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("FragmentState", 0);
        // The row position indexes classActiveCodeBeenList directly, so this depends on the
        // adapter showing the same list in the same order.
        bundle.putParcelable("ClassActiveCodeBean", classActiveCodeBeenList.get(position));
        openActivity(TeacherClassManagementControlActivity.class, bundle);
    }

    @Override
    public void onGetActiveCodeFinish(String code, String message, List<ClassActiveCodeBean> classActiveCodeBeenList) {
        // A refresh clears the list and the adapter before the result is checked. Example: pulling
        // down when the server returns an empty list shows the no-classes toast over an empty
        // list.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            this.classActiveCodeBeenList.clear();
            teacherClassManagementListAdapter.setData(this.classActiveCodeBeenList);
        }else{
            refreshLayout.finishLoadMore();
        }

        // "0" means success. On an empty or null result the method returns before setting new
        // data, so on a load-more the rows already shown stay.
        if(code.equals("0")){
            if(classActiveCodeBeenList==null||classActiveCodeBeenList.size()==0){
                CommonUtils.showShortToast(getActivity(),"没有班级信息");
                return;
            }
            // The callback's own list object becomes the field, so later row taps and the create
            // bundle use exactly what the adapter received.
            this.classActiveCodeBeenList =classActiveCodeBeenList;
            teacherClassManagementListAdapter.setData(classActiveCodeBeenList);
        }else{
            // Any code other than "0" shows an empty adapter; the field keeps whatever it held.
            teacherClassManagementListAdapter.setData(new ArrayList<ClassActiveCodeBean>());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(UpdateClassManagementEventMessage eventMessage) {
        Log.v("test", "接受到EventMessage消息");
        // Only what 0 triggers a reload; TeacherEnterActiveCodeFragment posts what 0 after a
        // successful join.
        if (eventMessage.getWhat() == 0) {
            Log.v("test", "needRefresh = true");
            needRefresh = true;
        }
    }
}
