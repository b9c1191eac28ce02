/*
 * Lists the signed-in student's homework tasks page by page and opens the matching answering
 * screen for each one. getStudentTaskInfoList sends one request per page with the current date
 * filter. Results arrive in onGetTaskListFinish and are appended to taskList, which the adapter
 * shows. Pulling down, picking a new range in the bottom pop-up, a child screen returning
 * RESULT_OK, or an EventBus message each clear taskList first, so the next request starts at page
 * one. The date filter is held in dataNum (a day count) or searchDate (a chosen day), and
 * dateState records which of the five choices labels the button.
 */
package com.cyrevel.wisdom.student.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.cyrevel.ui.DatePickerAlertDialog;
import com.cyrevel.ui.HomeworkTopView;
import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.TeacherHomeworkTaskListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetHomeworkTaskInfoListEntry;
import com.cyrevel.wisdom.event.UpdateHomeworkMainEventMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkMainActivity extends BaseActivity implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener,
        GetHomeworkTaskInfoListEntry.TeacherTaskInfoListListener, ScreenBottomStandardPopuWindow.OnScreenBottomListener {

    /**
     * Request code used for all three answering screens. HomeWorkDetailActivity is opened with it
     * too, so its RESULT_OK also reloads this list.
     */
    private final static int DoHomeworkRequest = 103;

    @BindView(R.id.topview)
    HomeworkTopView topview;
    @BindView(R.id.select_date)
    TextView selectDate;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.tasklist_recyclerview)
    PullToRefreshRecyclerView recycleView;

    private ScreenBottomStandardPopuWindow popuWindow;

    private TeacherHomeworkTaskListAdapter homeworkTaskListAdapter;
    private TeacherHomeworkTaskListAdapter homeworkTaskGridAdapter;
    private GetHomeworkTaskInfoListEntry getTaskInfoListEntry;
    private List<HomeworkTaskInfoBean> taskList = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();

    /**
     * Day count sent with the request: "7", "30" or "90", or empty for no day limit.
     */
    private String dataNum = "";
    /**
     * A single chosen day as year-month-day without zero padding, or empty when a day range
     * applies.
     */
    private String searchDate = "";
    /**
     * Chosen day with a one-based month; zero in any part means no day has been chosen yet.
     */
    private int endTimeYear = 0;
    private int endTimeMonth = 0;
    private int endTimeDay = 0;
    /**
     * Index into dateList for the label. The value 3 matches the empty filters above, and 4 means
     * a chosen day.
     */
    private int dateState = 3;
    /**
     * Set when a refresh message arrives while the screen is not visible, and consumed in
     * onResume.
     */
    private boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_main_layout);
        // Registered here and unregistered in onDestroy, so updateHomeworkListEventBus receives
        // messages only while the activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
        bindClick();
    }

    private void initViews() {
        // Order matters: positions 0 to 4 of this list are the positions handled by
        // onItemClick(int) and the indexes used by setSelectTimeText.
        dateList.add("近7天");
        dateList.add("近30天");
        dateList.add("近90天");
        dateList.add("全部");
        dateList.add("选择日期");

        popuWindow = new ScreenBottomStandardPopuWindow(this, this);
        popuWindow.setTitle("选择时间");
        popuWindow.setDataList(dateList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.getRefreshableView().setLayoutManager(layoutManager);

        homeworkTaskListAdapter = new TeacherHomeworkTaskListAdapter(this);
        homeworkTaskListAdapter.setOnItemClickListener(this);
        recycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        recycleView.getRefreshableView().setAdapter(homeworkTaskListAdapter);
        // BOTH enables pull-down to reload from the first page and pull-up to load the next page.
        recycleView.setMode(PullToRefreshBase.Mode.BOTH);
        recycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                String label = DateUtils.formatDateTime(HomeWorkMainActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clearing before the request makes getStudentTaskInfoList compute page 1.
                taskList.clear();
                homeworkTaskListAdapter.setData(taskList);
                getStudentTaskInfoList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // taskList is kept, so the next page number follows from its last item.
                getStudentTaskInfoList();
            }
        });

        getStudentTaskInfoList();
    }

    private void getStudentTaskInfoList() {
        if (getTaskInfoListEntry == null) {
            getTaskInfoListEntry = new GetHomeworkTaskInfoListEntry(this, this);
        }
        // The next page is one past the page number stored on the last loaded task. For example,
        // if the last item came from page 2, page 3 is requested; an empty list asks for page 1.
        // The other empty arguments are filters this screen does not set.
        int pageNo = taskList == null || taskList.size() == 0 ? 1 : taskList.get(taskList.size() - 1).getPageNo() + 1;
        int pageSize = 20;
        String studentId = "" + getUserModule().getUserId();
        getTaskInfoListEntry.getStudentTaskInfoList(studentId, "", "", searchDate, dataNum, "", pageNo + "", pageSize + "");
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        selectDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.select_date:
                if (popuWindow != null) {
                    popuWindow.show(v);
                }
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomeworkListEventBus(UpdateHomeworkMainEventMessage updateHomeworkMainEventMessage) {
        // Only messages whose what value is 0 trigger a reload; others are ignored.
        if(updateHomeworkMainEventMessage.getWhat() == 0){
            if(isVisible()){
                refreshTaskList();
            }else {
                needRefresh = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefresh){
            needRefresh = false;
            refreshTaskList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (getTaskInfoListEntry != null) {
            getTaskInfoListEntry.cancelEntry();
            getTaskInfoListEntry = null;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        HomeworkTaskInfoBean infoBean = taskList.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", infoBean);
        // The task type picks the screen; a type other than these three opens nothing.
        if (infoBean.getTaskType().equals("oral")) {
            openActivityForResult(StudentDoOralHomeworkActivity.class, bundle, DoHomeworkRequest);
        } else if (infoBean.getTaskType().equals("objective")) {
            openActivityForResult(HomeWorkDetailActivity.class, bundle, DoHomeworkRequest);
        } else if (infoBean.getTaskType().equals("written")) {
            openActivityForResult(StudentDoWrittenHomeworkActivity.class, bundle, DoHomeworkRequest);
        }
    }

    @Override
    public void onGetTaskListFinish(String resultCode, String errorMessage, List<HomeworkTaskInfoBean> taskInfoBeanList) {
        // Called on success and failure alike, so the pull indicator always stops.
        recycleView.onRefreshComplete();
        if (resultCode.equals("0")) {
            // An empty page adds nothing, so repeated pull-ups past the end leave the list
            // unchanged.
            if (taskInfoBeanList == null || taskInfoBeanList.size() == 0) {

            } else {
                // Appended rather than replaced, so callers that want a fresh list must clear
                // taskList first.
                taskList.addAll(taskInfoBeanList);
                homeworkTaskListAdapter.setData(taskList);
            }
        } else {
            CommonUtils.showShortToast(this, errorMessage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DoHomeworkRequest && resultCode == RESULT_OK) {
            taskList.clear();
            homeworkTaskListAdapter.setData(taskList);
            getStudentTaskInfoList();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions 0 to 3 apply a day range and clear any chosen day before reloading. Position 4
        // only opens the date dialog, and the list reloads once a day is set there.
        switch (position) {
            case 0:
                dataNum = "7";
                dateState = 0;
                searchDate = "";
                setSelectTimeText();
                refreshTaskList();
                break;
            case 1:
                dataNum = "30";
                dateState = 1;
                searchDate = "";
                setSelectTimeText();
                refreshTaskList();
                break;
            case 2:
                dataNum = "90";
                dateState = 2;
                searchDate = "";
                setSelectTimeText();
                refreshTaskList();
                break;
            case 3:
                dataNum = "";
                dateState = 3;
                searchDate = "";
                setSelectTimeText();
                refreshTaskList();
                break;
            case 4:
                dataNum = "";
                dateState = 4;
                selectDateDialog();
                break;
        }
    }

    public void selectDateDialog() {
        // With no chosen day yet, the dialog starts at today. Calendar months are zero-based,
        // hence the plus one here and the minus one when passing the month to the dialog.
        if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            endTimeYear = calendar.get(Calendar.YEAR);
            endTimeMonth = calendar.get(Calendar.MONTH) + 1;
            endTimeDay = calendar.get(Calendar.DATE);
        }

        DatePickerAlertDialog dialog = new DatePickerAlertDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A callback with year 0, month -1 and day 0 returns without changing the chosen
                // day, searchDate or the list.
                if (year == 0 && monthOfYear == -1 && dayOfMonth == 0) {
                    return;
                }
                endTimeYear = year;
                endTimeMonth = monthOfYear + 1;
                endTimeDay = dayOfMonth;
                setSelectTimeText();
                if (endTimeYear != 0 && endTimeMonth != 0 && endTimeDay != 0) {
                    // For month 3 and day 5 this gives "-3-5" in the query, while
                    // setSelectTimeText shows "-03-05".
                    searchDate = endTimeYear + "-" + endTimeMonth + "-" + endTimeDay;
                } else {
                    searchDate = "";
                }
                refreshTaskList();
            }
        }, endTimeYear, endTimeMonth - 1, endTimeDay);
        dialog.setMinDate(CommonUtils.stringDateformatToLong("2014-01-01"));
        dialog.show();
    }

    public void setSelectTimeText() {
        // For a range the label comes from dateList. For a chosen day the label is that day with
        // month and day padded to two digits, or the dateList entry if none is set.
        if (dateState == 4) {
            if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
                selectDate.setText(dateList.get(dateState));
            } else {
                String month = "";
                if (endTimeMonth > 9) {
                    month = endTimeMonth + "";
                } else {
                    month = "0" + endTimeMonth;
                }
                String day = "";
                if (endTimeDay > 9) {
                    day = endTimeDay + "";
                } else {
                    day = "0" + endTimeDay;
                }
                String timeStr = endTimeYear + "-" + month + "-" + day;
                selectDate.setText(timeStr);
            }
        } else {
            selectDate.setText(dateList.get(dateState));
        }
    }

    /**
     * Shared reload: emptying taskList resets paging to page 1 before the request.
     */
    public void refreshTaskList() {
        taskList.clear();
        homeworkTaskListAdapter.setData(taskList);
        getStudentTaskInfoList();
    }

}
