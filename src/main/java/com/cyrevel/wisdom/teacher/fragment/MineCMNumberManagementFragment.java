/*
 * Shows the members of one class in two grids, teachers in three columns and students in four, and
 * lets the user remove members, switch whether new members may join, and share the class invite
 * code. The ClassActiveCodeBean passed to newInstance supplies the class name, invite code, class
 * id and join status. Each request goes through an entry object that is created on first use and
 * then reused. Each request shows a progress dialog, which the matching callback on this fragment
 * dismisses before acting on the result code. A successful removal reloads the member list, and a
 * successful join-status change posts an EventBus message. onDestroy cancels the entries and
 * releases the share presenter.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.ThirdPlatformSharePopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.CMNumberManagementRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ClassActiveCodeBean;
import com.cyrevel.wisdom.bean.ClassNumberBean;
import com.cyrevel.wisdom.bean.ClassNumberCatalogBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetCMClassNumberEntry;
import com.cyrevel.wisdom.entry.RemoveCMClassNumberEntry;
import com.cyrevel.wisdom.entry.UpdateJoinStatusEntry;
import com.cyrevel.wisdom.event.UpdateClassManagementEventMessage;
import com.cyrevel.wisdom.im.ClassManageControlListener;
import com.cyrevel.wisdom.presenter.ThirdPlatformSharePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is the callback for the member, removal and join-status entries, for both adapters'
 * delete events and for the share popup's platform choice.
 */
public class MineCMNumberManagementFragment extends BaseFragment implements View.OnClickListener, GetCMClassNumberEntry.ClassNumberListener,
        CMNumberManagementRecyclerAdapter.CMNumberAdapterListener, ThirdPlatformSharePopuWindow.ThirdPlatformShareListener, RemoveCMClassNumberEntry.RemoveClassNumberListener, UpdateJoinStatusEntry.JoinClassStatusListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title_class_name)
    TextView titleClassName;
    @BindView(R.id.edit_button)
    TextView editButton;
    @BindView(R.id.allow_switch)
    Switch allowSwitch;
    @BindView(R.id.teacher_recycler_view)
    RecyclerView teaRecyclerView;
    @BindView(R.id.student_recycler_view)
    RecyclerView stuRecyclerView;
    @BindView(R.id.invite_view)
    AutoRelativeLayout inviteView;

    private ClassManageControlListener listener;

    /**
     * Both adapters use this fragment as their listener: teaAdapter is built with type 0 and
     * stuAdapter with type 1. Both always receive the same edit state.
     */
    private CMNumberManagementRecyclerAdapter teaAdapter;
    private CMNumberManagementRecyclerAdapter stuAdapter;

    /**
     * Filled in onCreate from the arguments. initView, the loader and the request methods read it
     * without a null check, so the fragment must be created through newInstance with a non-null
     * bean.
     */
    private ClassActiveCodeBean classActiveCodeBean;

    private GetCMClassNumberEntry getCMClassNumberEntry;

    /**
     * Each list holds at most one catalog entry. It is rebuilt from scratch on every load in
     * dealClassNumberBeanList.
     */
    private List<ClassNumberCatalogBean> teaAuditList = new ArrayList<>();//老师成员列表
    private List<ClassNumberCatalogBean> stuAuditList = new ArrayList<>();//学生成员列表

    private int auditState = -1;
    private RemoveCMClassNumberEntry removeCMClassNumberEntry;

    /**
     * Flipped by the edit button and pushed to both adapters, which presumably show their delete
     * controls while it is true.
     */
    private boolean isEditState = false;

    private ThirdPlatformSharePresenter thirdSharePresenter;
    private ThirdPlatformSharePopuWindow popuWindow;

    /**
     * Stores the bean under the key that onCreate reads back, so it comes back when the system
     * re-creates the fragment from its arguments.
     */
    public static MineCMNumberManagementFragment newInstance(ClassActiveCodeBean bean) {
        MineCMNumberManagementFragment mineCMNumberManagementFragment = new MineCMNumberManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClassActiveCodeBean", bean);
        mineCMNumberManagementFragment.setArguments(bundle);
        return mineCMNumberManagementFragment;
    }

    public void setClassManageControlListener(ClassManageControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("ClassActiveCodeBean")) {
                classActiveCodeBean = bundle.getParcelable("ClassActiveCodeBean");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_cm_number_management_layout, container, false);
        // The @BindView fields stay null until this call, so it must run before initView and
        // bindClick.
        ButterKnife.bind(this, view);
        initView(view);
        bindClick();
        return view;
    }

    private void bindClick() {
        backArrow.setOnClickListener(this);
        editButton.setOnClickListener(this);
        inviteView.setOnClickListener(this);
    }

    private void initView(View view) {
        thirdSharePresenter = new ThirdPlatformSharePresenter(getActivity());
        // The share text embeds the class name and invite code, so the bean must already be loaded
        // here.
        String content = "欢迎使用智学，"+classActiveCodeBean.getClassName() + "的邀请码为：" + classActiveCodeBean.getActiveCode();
        if (thirdSharePresenter != null) {
            thirdSharePresenter.setShareParams("分享班级邀请码", content, "http://www.share.example/hyun/index.html", com.jph.takephoto.R.mipmap.ic_launcher);
        }
        titleClassName.setText(classActiveCodeBean.getClassName());
        // A join status of 1 checks the switch, and any other value unchecks it. The switch
        // listener is attached further down, so this first setChecked does not send an update
        // request.
        if (classActiveCodeBean.getJoinStatus() == 1) {
            allowSwitch.setChecked(true);
        } else {
            allowSwitch.setChecked(false);
        }
        popuWindow = new ThirdPlatformSharePopuWindow(getActivity(), this);
        // Teachers are laid out three per row and students, below, four per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        teaRecyclerView.setLayoutManager(manager);
        teaAdapter = new CMNumberManagementRecyclerAdapter(getActivity(), 0, this);
        teaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        teaRecyclerView.setAdapter(teaAdapter);
        GridLayoutManager stuManager = new GridLayoutManager(getActivity(), 4);
        stuRecyclerView.setLayoutManager(stuManager);
        stuAdapter = new CMNumberManagementRecyclerAdapter(getActivity(), 1, this);
        stuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        stuRecyclerView.setAdapter(stuAdapter);
        // Every toggle submits the new state, except the restore made in onUpdateFinish after a
        // failed request.
        allowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isRestoringSwitch) {
                    return;
                }
                if (isChecked) {
                    allowJoinInClass(true);
                } else {
                    allowJoinInClass(false);
                }
            }
        });
        // The load runs last because its callback fills the adapters created above.
        getCMClassNumberByActiveCode();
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
                getActivity().onBackPressed();
                break;
            case R.id.edit_button:
                // The button label follows the mode: it reads "edit" while browsing and "complete"
                // while editing, so a second tap leaves edit mode.
                if (isEditState) {
                    isEditState = false;
                    editButton.setText(getString(R.string.edit));
                } else {
                    isEditState = true;
                    editButton.setText(getString(R.string.complete));
                }
                teaAdapter.setEditState(isEditState);
                stuAdapter.setEditState(isEditState);
                break;
            case R.id.invite_view:
                // The popup is built in initView, so the check matters only if a click could come
                // before the view is set up.
                if (popuWindow != null) {
                    popuWindow.show(v);
                }
                break;
        }
    }

    /**
     * The progress dialog shown here is dismissed in onClassNumberFinish. Deletions reuse this
     * method to refresh the list.
     */
    public void getCMClassNumberByActiveCode() {
        if (getCMClassNumberEntry == null) {
            getCMClassNumberEntry = new GetCMClassNumberEntry(getActivity(), this);
        }
        showProgressDialog("正在加载班级成员列表，请稍后");
        String activeCode = classActiveCodeBean.getActiveCode();
        getCMClassNumberEntry.getClassNumber(activeCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each entry and presenter still held, then drops its reference.
        if (getCMClassNumberEntry != null) {
            getCMClassNumberEntry.cancelEntry();
            getCMClassNumberEntry = null;
        }
        if (removeCMClassNumberEntry != null) {
            removeCMClassNumberEntry.cancelEntry();
            removeCMClassNumberEntry = null;
        }
        if (updateJoinStatusEntry != null) {
            updateJoinStatusEntry.cancelEntry();
            updateJoinStatusEntry = null;
        }
        if (thirdSharePresenter != null) {
            thirdSharePresenter.onDestroy();
            thirdSharePresenter = null;
        }
    }

    @Override
    public void onClassNumberFinish(String result, String msg, List<ClassNumberBean> teaClassNumbers, List<ClassNumberBean> stuClassNumbers) {
        // result must not be null, because equals is called on it. "0" fills the grids, "-2" means
        // the class has no members, and any other code shows the server's msg. Both failure
        // branches hide the two grids.
        dismissProgressDialog();
        if (result.equals("0")) {//获取班级成员成功
            dealClassNumberBeanList(teaClassNumbers, stuClassNumbers);
        } else if (result.equals("-2")) {
            CommonUtils.showShortToast(getActivity(), "没有班级成员");
            teaRecyclerView.setVisibility(View.GONE);
            stuRecyclerView.setVisibility(View.GONE);
        } else {
            teaRecyclerView.setVisibility(View.GONE);
            stuRecyclerView.setVisibility(View.GONE);
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    private void dealClassNumberBeanList(List<ClassNumberBean> teaClassNumbers, List<ClassNumberBean> stuClassNumbers) {
        // Clearing the lists and hiding both grids first means that a reload with no approved
        // members in a group leaves that grid hidden. Its adapter is not updated in that case.
        teaAuditList.clear();
        stuAuditList.clear();
        teaRecyclerView.setVisibility(View.GONE);
        stuRecyclerView.setVisibility(View.GONE);
        // Only members whose audit status is 1 are kept. For example, three teachers with statuses
        // 1, 0 and 1 give one "教师" catalog of two members. If no teacher has status 1, the teacher
        // grid stays hidden.
        if (teaClassNumbers != null && teaClassNumbers.size() != 0) {
            List<ClassNumberBean> auditNumber = new ArrayList<>();
            for (ClassNumberBean number : teaClassNumbers) {
                if (number.getAuditStuatus() == 1) {
                    auditNumber.add(number);
                }
            }
            if (auditNumber.size() != 0) {
                teaRecyclerView.setVisibility(View.VISIBLE);
                ClassNumberCatalogBean auditCatalogBean = new ClassNumberCatalogBean();
                auditCatalogBean.setTitle("教师");
                auditCatalogBean.setSubList(auditNumber);
                teaAuditList.add(auditCatalogBean);
                // The adapter receives the field's own list instance, which the next load clears
                // and refills.
                teaAdapter.setData(teaAuditList);
            }
        }
        if (stuClassNumbers != null && stuClassNumbers.size() != 0) {
            List<ClassNumberBean> auditNumber = new ArrayList<>();
            for (ClassNumberBean number : stuClassNumbers) {
                if (number.getAuditStuatus() == 1) {
                    auditNumber.add(number);
                }
            }
            if (auditNumber.size() != 0) {
                stuRecyclerView.setVisibility(View.VISIBLE);
                ClassNumberCatalogBean auditCatalogBean = new ClassNumberCatalogBean();
                auditCatalogBean.setTitle("学生");
                auditCatalogBean.setSubList(auditNumber);
                stuAuditList.add(auditCatalogBean);
                stuAdapter.setData(stuAuditList);
            }
        }
    }

    @Override
    public void onDeleteNumber(ClassNumberBean bean) {
        // A null bean from the adapter is ignored and sends no request.
        if (bean != null) {
            removeCMClassNumber(bean);
        }
    }

    public void removeCMClassNumber(ClassNumberBean classUserBean) {
        if (removeCMClassNumberEntry == null) {
            removeCMClassNumberEntry = new RemoveCMClassNumberEntry(getActivity(), this);
        }
        // All three ids are sent as strings. The operator is the logged-in user and the class id
        // comes from the bean.
        String operatorId = getUserModule().getUserId() + "";
        String removeUserId = classUserBean.getUserId() + "";
        String classId = classActiveCodeBean.getClassId() + "";
        showProgressDialog("正在删除，请稍后");
        removeCMClassNumberEntry.removeActiveClassUser(operatorId, removeUserId, classId);
    }

    @Override
    public void onRemoveFinish(String result, String msg) {
        dismissProgressDialog();
        if (result.equals("0")) {//删除成功
            CommonUtils.showShortToast(getActivity(), "删除成功");
            // A successful removal reloads the member list from the server instead of removing the
            // item locally.
            getCMClassNumberByActiveCode();
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    /**
     * Used by allowJoinInClass and by the switch listener in initView.
     */
    private UpdateJoinStatusEntry updateJoinStatusEntry;
    private boolean isRestoringSwitch = false;

    public void allowJoinInClass(boolean isAllow) {
        if (updateJoinStatusEntry == null) {
            updateJoinStatusEntry = new UpdateJoinStatusEntry(getActivity(), this);
        }
        String classId = classActiveCodeBean.getClassId() + "";
        // Sent as "1" or "0", matching the join status value of 1 that initView reads as allowed.
        String allowStr = isAllow ? "1" : "0";
        showProgressDialog("正在提交数据，请稍后...");
        updateJoinStatusEntry.updateJoinStatus(classId, allowStr);
    }

    @Override
    public void onUpdateFinish(String result, String msg) {
        dismissProgressDialog();
        if (result.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "操作成功");
            // Other screens that subscribe to this message can refresh their class data. The
            // payload is 0.
            EventBus.getDefault().post(new UpdateClassManagementEventMessage(0));
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
            // On failure the switch is flipped back. The listener from initView skips this
            // setChecked, so the restored value is not submitted as a new request.
            isRestoringSwitch = true;
            // Flips the switch back to the value it had before the failed toggle, so it again
            // shows the stored state.
            if (allowSwitch.isChecked()) {
                allowSwitch.setChecked(false);
            } else {
                allowSwitch.setChecked(true);
            }
            isRestoringSwitch = false;
        }

    }

    @Override
    public void onPlatformClick(int platform) {
        // Popup choice 0 is passed to the presenter as 0 and choice 1 as 2. Any other value does
        // nothing.
        switch (platform) {
            case 0:
                if (thirdSharePresenter != null) {
                    thirdSharePresenter.shareToThirdPlatform(0);
                }
                break;
            case 1:
                if (thirdSharePresenter != null) {
                    thirdSharePresenter.shareToThirdPlatform(2);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the share presenter, which receives results from the
        // share flows it starts.
        if (thirdSharePresenter != null) {
            thirdSharePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
