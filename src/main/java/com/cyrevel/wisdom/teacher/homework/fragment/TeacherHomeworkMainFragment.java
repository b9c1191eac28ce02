/*
 * Shows a teacher's homework tasks as a paged list, with pull-to-refresh, load-more, a date
 * filter, opening a task by tap and deleting one by long press. Each load goes through
 * getTeacherTaskInfoList, which works out the page from the rows already held and sends the
 * current searchDate and dataNum. The answer comes back in onGetTaskListFinish, which reads
 * isRefresh to decide whether the page replaces the rows or is appended to them. The date popup,
 * the date picker, EventBus messages, onResume and results from other screens reload through
 * refreshTaskList, which empties the list first. taskList is the one list handed to the adapter
 * after each change, and deleteTask links a long press to the later delete answer.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.TeacherHomeworkTaskListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.DeleteTaskInfoEntry;
import com.cyrevel.wisdom.entry.GetHomeworkTaskInfoListEntry;
import com.cyrevel.wisdom.event.UpdateHomeworkMainEventMessage;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherCheckTaskDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：老师布置作业任务列表
 */
public class TeacherHomeworkMainFragment extends BaseFragment implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener,
        GetHomeworkTaskInfoListEntry.TeacherTaskInfoListListener, ScreenBottomStandardPopuWindow.OnScreenBottomListener,
        RecycleCommonAdapter.OnItemLongClickListener, DeleteTaskInfoEntry.DeleteTaskInfoListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK coming back with it reloads the list
     * from page one.
     */
    public static final int PostHomeWorkRequest = 0x77;

    @BindView(R.id.select_date)
    TextView selectDate;
    @BindView(R.id.select_date_view)
    AutoRelativeLayout selectDateView;
    @BindView(R.id.recycler_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Rows now shown, pages appended in order; the page number on its last row decides which page
     * load-more asks for, so rows added out of page order would make load-more skip or repeat
     * pages.
     */
    private List<HomeworkTaskInfoBean> taskList = new ArrayList<>();

    private TeacherHomeworkTaskListAdapter homeworkTaskListAdapter;

    /**
     * Popup entries, "All" and "Choose date"; the index of each is also the dateState value and
     * the position passed to onItemClick(int).
     */
    private ArrayList<String> dateList = new ArrayList<>();

    /**
     * Filters sent with every list request. searchDate is empty when no date is chosen, otherwise
     * year-month-day without zero padding, so month 3 is sent as 3, not 03. dataNum is set to
     * empty by both popup choices.
     */
    private String dataNum = "", searchDate = "";
    /**
     * Last picked date, with 0 meaning none yet; month is 1-based as the picker gives it.
     * dateState is 0 for no date filter and 1 once the date entry was chosen.
     */
    private int year = 0, month = 0, day = 0, dateState = 0;

    private ScreenBottomStandardPopuWindow popuWindow;

    /**
     * needRefresh holds a reload asked for while the fragment was hidden, carried out in onResume;
     * isRefresh tells onGetTaskListFinish whether the answer replaces or extends the list;
     * isFirstRequest keeps the error toast off for the first answer only.
     */
    private boolean needRefresh = false, isRefresh = false, isFirstRequest = true;

    /**
     * Both are created on first use and reused, then cancelled and set to null in onDestroy.
     */
    private GetHomeworkTaskInfoListEntry getTeacherTaskInfoListEntry;
    private DeleteTaskInfoEntry deleteTaskInfoEntry;

    /**
     * Sets an empty argument bundle; no argument is read from it in this class.
     */
    public static TeacherHomeworkMainFragment newInstance() {
        TeacherHomeworkMainFragment fragment = new TeacherHomeworkMainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered with EventBus once, by the first created view, and unregistered in onDestroy;
        // a view created again for the same fragment does not register twice.
        View view = inflater.inflate(R.layout.fragment_teacher_homework_main_layout, null, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The fields must be bound before initViews touches them, and initViews also sends the
        // first list request.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    /**
     * Builds the date popup, the list and the refresh layout, then loads the first page. The
     * refresh listener sets isRefresh so its answer replaces the rows; the load-more listener
     * clears it so its answer is appended.
     */
    private void initViews() {
        dateList.add("全部");
        dateList.add("选择日期");

        popuWindow = new ScreenBottomStandardPopuWindow(getActivity(), this);
        popuWindow.setTitle("选择时间");
        popuWindow.setDataList(dateList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        homeworkTaskListAdapter = new TeacherHomeworkTaskListAdapter(getActivity());
        homeworkTaskListAdapter.setOnItemClickListener(this);
        homeworkTaskListAdapter.setOnItemLongClickListener(this);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setAdapter(homeworkTaskListAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                getTeacherTaskInfoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                getTeacherTaskInfoList();
            }
        });
        getTeacherTaskInfoList();
    }

    /**
     * Page size is fixed at 20. The page is 1 on refresh or when no rows are held, otherwise one
     * past the page stored on the last row, e.g. a last row from page 3 asks for page 4.
     */
    private void getTeacherTaskInfoList() {
        if (getTeacherTaskInfoListEntry == null) {
            getTeacherTaskInfoListEntry = new GetHomeworkTaskInfoListEntry(getActivity(), this);
        }
        int pageNo = 1;
        if (isRefresh || taskList == null || taskList.size() == 0) {
            pageNo = 1;
        } else {
            pageNo = taskList.get(taskList.size() - 1).getPageNo() + 1;
        }

        // Every request argument is passed as a string, so the user id, page and page size are
        // turned into strings by concatenation.
        String userId = getUserModule().getUserId() + "";
        getTeacherTaskInfoListEntry.getTeacherTaskInfoList(userId, "0", "", searchDate, dataNum, pageNo + "", 20 + "");
    }

    public void bindClick() {
        selectDateView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.select_date_view:
                if (popuWindow != null) {
                    popuWindow.show(v);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread as ThreadMode.MAIN asks, so it may touch the list views. Only
     * messages whose what is 0 act; when the fragment is not visible the reload waits for
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomeworkListEventBus(UpdateHomeworkMainEventMessage message) {
        if (message.getWhat() == 0) {
            if (isVisible()) {
                refreshTaskList();
            } else {
                needRefresh = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before the reload, so one stored request causes exactly one
            // reload.
            needRefresh = false;
            refreshTaskList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        if (getTeacherTaskInfoListEntry != null) {
            // Cancels any pending request on either entry when the fragment goes away.
            getTeacherTaskInfoListEntry.cancelEntry();
            getTeacherTaskInfoListEntry = null;
        }
        if (deleteTaskInfoEntry != null) {
            deleteTaskInfoEntry.cancelEntry();
            deleteTaskInfoEntry = null;
        }
    }

    /**
     * Opens the detail screen with the tapped row under the key "HomeworkTaskInfoBean"; request
     * code 105 is checked in onActivityResult, where RESULT_OK reloads the list.
     */
    @Override
    public void onItemClick(View v, int position) {
        startAudioStopService();
        HomeworkTaskInfoBean homeworkTaskInfoBean = taskList.get(position);
        if (homeworkTaskInfoBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("HomeworkTaskInfoBean", homeworkTaskInfoBean);
            openActivityForResult(TeacherCheckTaskDetailActivity.class, bundle, 105);
        }
    }

    /**
     * The list is cleared only when the response arrives, not when the refresh starts, so the old
     * rows stay visible until then; a refresh that brings an error or an empty page leaves the
     * list empty. Load-more appends to the list, and an empty or null page leaves it unchanged.
     */
    @Override
    public void onGetTaskListFinish(String status, String errMsg, List<HomeworkTaskInfoBean> list) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
            taskList.clear();
            homeworkTaskListAdapter.setData(taskList);
        } else {
            refreshLayout.finishLoadMore();
        }
        // Status "0" means success; status must not be null, since equals is called on it.
        if (status.equals("0")) {
            if (list != null && list.size() != 0) {
                taskList.addAll(list);
                homeworkTaskListAdapter.setData(taskList);
            }
        } else {
            // Errors from the very first answer are kept silent; later ones show errMsg as a
            // toast.
            if (!isFirstRequest) {
                CommonUtils.showShortToast(getActivity(), errMsg);
            }
        }
        isFirstRequest = false;
    }

    /**
     * Called by the date popup. Choosing all clears the date filter and reloads at once; choosing
     * a date only opens the picker, and the reload happens once a date is picked there.
     */
    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                dataNum = "";
                dateState = 0;
                searchDate = "";
                setSelectTimeText();
                refreshTaskList();
                break;
            case 1:
                dataNum = "";
                dateState = 1;
                onYearMonthDayPicker();
                break;
        }
    }

    /**
     * A zero in year, month or day means no date has been chosen yet, so the picker starts at
     * today. Calendar months start at 0, hence the +1 (March is 2, stored as 3). The range runs
     * from 2014-1-1 up to today.
     */
    public void onYearMonthDayPicker() {
        if (year == 0 || month == 0 || day == 0) {
            Date today = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(today);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1;
            day = cal.get(Calendar.DAY_OF_MONTH);
        }

        final DatePicker picker = new DatePicker(getActivity());
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(getActivity(), 10));
        picker.setRangeStart(2014, 1, 1);
        Calendar now = Calendar.getInstance();
        picker.setRangeEnd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String y, String m, String d) {
                // Stores the picked parts, so the next opening of the picker starts at this date,
                // then updates the label, rebuilds searchDate and reloads from page one.
                if (!TextUtils.isEmpty(y) || !TextUtils.isEmpty(m) || !TextUtils.isEmpty(d)) {
                    year = Integer.parseInt(y);
                    month = Integer.parseInt(m);
                    day = Integer.parseInt(d);
                    setSelectTimeText();
                    if (year != 0 && month != 0 && day != 0) {
                        searchDate = year + "-" + month + "-" + day;
                    } else {
                        searchDate = "";
                    }
                    refreshTaskList();
                }
            }
        });
        // Keeps the picker title showing the date under the wheels while any one of them turns.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * With dateState 1 and all three parts set, shows the date padded to two digits, e.g. month 3
     * and day 12 give 03 and 12; in every other case shows the popup entry for dateState.
     */
    public void setSelectTimeText() {
        if (dateState == 1) {
            if (year != 0 && month != 0 && day != 0) {
                String smonth = "", sday = "";
                if (month > 9) {
                    smonth = month + "";
                } else {
                    smonth = "0" + month;
                }
                if (day > 9) {
                    sday = day + "";
                } else {
                    sday = "0" + day;
                }
                selectDate.setText(year + "-" + smonth + "-" + sday);
            } else {
                selectDate.setText(dateList.get(dateState));
            }
        } else {
            selectDate.setText(dateList.get(dateState));
        }
    }

    /**
     * Empties the list before asking, so getTeacherTaskInfoList picks page 1 whatever isRefresh
     * holds; the rows stay gone until the answer arrives.
     */
    public void refreshTaskList() {
        taskList.clear();
        homeworkTaskListAdapter.setData(taskList);
        getTeacherTaskInfoList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload only on RESULT_OK; other results leave the list as it is.
        if (requestCode == PostHomeWorkRequest && resultCode == Activity.RESULT_OK) {
            refreshTaskList();
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            refreshTaskList();
        }
    }

    /**
     * Row chosen by the last long press, kept so onDeleteFinish removes that same object from
     * taskList.
     */
    private HomeworkTaskInfoBean deleteTask;

    @Override
    public void onItemLongClick(View view, int position) {
        deleteTask = taskList.get(position);
        showDeleteTaskDialog();
    }

    public void showDeleteTaskDialog() {
        // Confirming runs the delete and closes the dialog; cancelling only closes it.
        final MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否删除该练习");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTaskInfo();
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

    /**
     * Sends the delete for deleteTask, with a progress dialog shown until onDeleteFinish dismisses
     * it.
     */
    public void deleteTaskInfo() {
        if (deleteTaskInfoEntry == null) {
            deleteTaskInfoEntry = new DeleteTaskInfoEntry(getActivity(), this);
        }
        String taskId = deleteTask.getId() + "";
        String userId = getUserModule().getUserId() + "";
        showProgressDialog("正在删除，请稍后...");
        deleteTaskInfoEntry.deleteTaskInfo(taskId, userId);
    }

    @Override
    public void onDeleteFinish(String status, String errMsg) {
        dismissProgressDialog();
        if (status.equals("0")) {
            // Removes the row stored at long press, then hands the adapter the list, or a fresh
            // empty list when no row is left. On failure the list stays unchanged and errMsg is
            // shown.
            taskList.remove(deleteTask);
            if (taskList == null || taskList.size() == 0) {
                homeworkTaskListAdapter.setData(new ArrayList<HomeworkTaskInfoBean>());
            } else {
                homeworkTaskListAdapter.setData(taskList);
            }
            CommonUtils.showShortToast(getActivity(), "删除成功");
        } else {
            CommonUtils.showShortToast(getActivity(), errMsg);
        }
    }

}
