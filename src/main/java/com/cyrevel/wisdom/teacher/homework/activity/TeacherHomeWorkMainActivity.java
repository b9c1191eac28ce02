/*
 * Lists the teacher's homework tasks with paging, date filtering, creation and deletion. A bottom
 * popup sets the filter fields dataNum, searchDate and dateState; each choice clears taskList and
 * fetches from page one, while pull-up fetches the next page and the callback appends it. The
 * RayMenu opens the posting screen for one of three homework types, and a tap opens the task
 * detail screen; a RESULT_OK from either screen triggers a reload. An EventBus message also asks
 * for a reload, which waits for onResume if the screen is hidden. A long press stores the task
 * and, after confirmation, deletes it and removes it from the list.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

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

import com.capricorn.RayMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.cyrevel.ui.DatePickerAlertDialog;
import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.TeacherHomeworkTaskListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.DeleteTaskInfoEntry;
import com.cyrevel.wisdom.entry.GetHomeworkTaskInfoListEntry;
import com.cyrevel.wisdom.event.UpdateHomeworkMainEventMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherHomeWorkMainActivity extends BaseActivity implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener,
        GetHomeworkTaskInfoListEntry.TeacherTaskInfoListListener, ScreenBottomStandardPopuWindow.OnScreenBottomListener,
        RecycleCommonAdapter.OnItemLongClickListener, DeleteTaskInfoEntry.DeleteTaskInfoListener {

    /**
     * Request code for the posting screen, checked in onActivityResult; the detail screen uses the
     * literal 105 instead.
     */
    public static final int PostHomeWorkRequest = 119;
    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.select_date)
    TextView selectDate;

    @BindView(R.id.ray_menu)
    RayMenu rayMenu;

    @BindView(R.id.tasklist_recyclerview)
    PullToRefreshRecyclerView recycleView;

    private TeacherHomeworkTaskListAdapter homeworkTaskListAdapter;
    private GetHomeworkTaskInfoListEntry getTeacherTaskInfoListEntry;
    /**
     * Holds every page loaded so far under the current filter. The last element's page number
     * decides which page is requested next, so the list must be cleared whenever the filter
     * changes.
     */
    private List<HomeworkTaskInfoBean> taskList = new ArrayList<>();
    private ScreenBottomStandardPopuWindow popuWindow;
    private ArrayList<String> dateList = new ArrayList<>();

    /**
     * Day-count filter sent with each request: "7", "30", "90", or empty for the all and
     * pick-a-date options.
     */
    private String dataNum = "";
    /**
     * Date sent with each request; only the date picker sets it to a value, and every preset
     * option resets it to empty.
     */
    private String searchDate = "";

    /**
     * Last picked date, with a 1-based month; 0 means none picked yet, so the dialog opens on
     * today.
     */
    private int endTimeYear = 0;
    private int endTimeMonth = 0;
    private int endTimeDay = 0;

    /**
     * Index into dateList of the active option; 3, the all option, is the starting state, and 4
     * means a specific date.
     */
    private int dateState = 3;
    /**
     * Set when a reload event arrives while the screen is hidden, so the reload runs in onResume
     * instead.
     */
    private boolean needRefresh = false;

    // the list of our ITEMS
    public static final int[] ITEM_DRAWABLES = {R.drawable.teacher_homework_objective, R.drawable.teacher_homework_written, R.drawable.teacher_homework_oral};

    private DeleteTaskInfoEntry deleteTaskInfoEntry;
    /**
     * Task chosen by the last long press; it survives until the delete callback so it can be
     * removed from taskList.
     */
    private HomeworkTaskInfoBean deleteTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_homework_main_layout);
        EventBus.getDefault().register(this);
        // Must follow setContentView, since binding looks up the views in the layout just set.
        ButterKnife.bind(this);
        initViews();
        bindClick();
    }


    private void initViews() {
        // Order must match the indices handled in onItemClick(int) and used as dateState: 0 to 2
        // are day ranges, 3 is all, 4 is pick a date.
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
        homeworkTaskListAdapter.setOnItemLongClickListener(this);
        recycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        recycleView.getRefreshableView().setAdapter(homeworkTaskListAdapter);
        // BOTH allows pull-down to reload from page one and pull-up to load the next page.
        recycleView.setMode(PullToRefreshBase.Mode.BOTH);
        recycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> listRefreshableView) {
                String label = DateUtils.formatDateTime(TeacherHomeWorkMainActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                listRefreshableView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clearing first makes getTeacherTaskInfoList fall back to page 1.
                taskList.clear();
                homeworkTaskListAdapter.setData(taskList);
                getTeacherTaskInfoList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> listRefreshableView) {
                // Keeps the current list, so the request asks for the page after the last loaded
                // item.
                getTeacherTaskInfoList();
            }
        });

        // add the items to the RayMenu
        final int itemCount = ITEM_DRAWABLES.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(ITEM_DRAWABLES[i]);

            // Copied to a final local so each click handler keeps its own index rather than the
            // loop variable.
            final int position = i;
            rayMenu.addItem(item, new View.OnClickListener() { // Add a menu item

                @Override
                public void onClick(View v) {

                    String type = "";
                    switch (position) {
                        case 0:
                            type = "objective";
                            break;
                        case 1:
                            type = "written";
                            break;
                        case 2:
                            type = "oral";
                            break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("HomeworkType", type);
                    openActivityForResult(TeacherPostHomeWorkActivity.class, bundle, PostHomeWorkRequest);
                }

            });
        }

        // Initial load; the list is empty, so page 1 is requested with the starting all filter.
        getTeacherTaskInfoList();

    }

    /**
     * Sends one page request and returns; the result arrives in onGetTaskListFinish. The page
     * number is one past the last loaded item's page, e.g. a last item on page 2 requests page 3,
     * and an empty list requests page 1. The page size is fixed at 20. The entry object is created
     * once and reused.
     */
    private void getTeacherTaskInfoList() {
        if (getTeacherTaskInfoListEntry == null) {
            getTeacherTaskInfoListEntry = new GetHomeworkTaskInfoListEntry(this, this);
        }
        int pageNo = 1;
        if (taskList != null && taskList.size() != 0) {
            pageNo = taskList.get(taskList.size() - 1).getPageNo() + 1;
        }
        String teacherId = getUserModule().getUserId() + "";
        getTeacherTaskInfoListEntry.getTeacherTaskInfoList(teacherId, "0", "", searchDate, dataNum, pageNo + "", 20 + "");
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        selectDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hands the click to the base class helper; the per-view actions for these two views are
        // in onViewClick below.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.select_date:
                if (popuWindow != null) {
                    popuWindow.show(view);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomeworkListEventBus(UpdateHomeworkMainEventMessage messageEvent) {
        // Only message code 0 triggers a reload; other codes are ignored here.
        if (messageEvent.getWhat() == 0) {
            if (isVisible()) {
                refreshTaskList();
            } else {
                needRefresh = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            refreshTaskList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Both pending entries are cancelled and dropped
        // so their callbacks do not touch this finished activity.
        EventBus.getDefault().unregister(this);
        if (getTeacherTaskInfoListEntry != null) {
            getTeacherTaskInfoListEntry.cancelEntry();
            getTeacherTaskInfoListEntry = null;
        }

        if (deleteTaskInfoEntry != null) {
            deleteTaskInfoEntry.cancelEntry();
            deleteTaskInfoEntry = null;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        HomeworkTaskInfoBean taskInfoBean = taskList.get(position);
        if (taskInfoBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
            openActivityForResult(TeacherCheckTaskDetailActivity.class, bundle, 105);
        }
    }

    @Override
    public void onGetTaskListFinish(String resultCode, String resultDesc, List<HomeworkTaskInfoBean> result) {
        // Stops the pull spinner for every response, including failures and empty pages.
        recycleView.onRefreshComplete();
        // "0" is treated as success; any other code shows the server's description. An empty or
        // null page leaves the list as it is, so a pull-up past the end simply adds nothing.
        if (resultCode.equals("0")) {
            if (result != null && result.size() != 0) {
                taskList.addAll(result);
                homeworkTaskListAdapter.setData(taskList);
            }
        } else {
            CommonUtils.showShortToast(this, resultDesc);
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            //近7天
            case 0:
                dataNum = "7";
                dateState = 0;
                searchDate = "";
                setSelectTimeText();
                refreshTaskList();
                break;
            //近30天
            case 1:
                dataNum = "30";
                dateState = 1;
                searchDate = "";
                setSelectTimeText();
                refreshTaskList();
                break;
            //近90天
            case 2:
                dataNum = "90";
                dateState = 2;
                searchDate = "";
                setSelectTimeText();
                refreshTaskList();
                break;
            //全部
            case 3:
                dataNum = "";
                dateState = 3;
                searchDate = "";
                setSelectTimeText();
                refreshTaskList();
                break;
            //选择日期
            case 4:
                dataNum = "";
                dateState = 4;
                selectDateDialog();
                break;
        }
    }


    /**
     * Opens the picker on the last picked date, or on today the first time. Stored months are
     * 1-based while Calendar and the picker use 0-based months, hence the +1 when reading and the
     * -1 when opening. Picking a date sets searchDate and reloads; dataNum was already emptied
     * when option 4 was chosen.
     */
    public void selectDateDialog() {
        if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            endTimeYear = calendar.get(Calendar.YEAR);
            endTimeMonth = calendar.get(Calendar.MONTH) + 1;
            endTimeDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerAlertDialog dialog = new DatePickerAlertDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year,
                                          int month, int day) {

                        // A callback with year 0, month -1 and day 0 returns early, leaving the
                        // previous date, label and filter unchanged.
                        if (year == 0 && month == -1 && day == 0) {
                            return;
                        }

                        endTimeYear = year;
                        endTimeMonth = month + 1;
                        endTimeDay = day;

                        setSelectTimeText();

                        if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
                            searchDate = "";
                        } else {
                            // Built without zero padding, e.g. month 3 and day 5 give "-3-5",
                            // unlike the padded label text.
                            searchDate = endTimeYear + "-" + endTimeMonth + "-" + endTimeDay;
                        }

                        refreshTaskList();

                    }
                }, endTimeYear, endTimeMonth - 1, endTimeDay);
        // Sets a fixed lower bound so earlier dates cannot be picked.
        dialog.setMinDate(CommonUtils.stringDateformatToLong("2014-01-01"));
        dialog.show();
    }

    /**
     * Shows the option name from dateList for dateState 0 to 3, or for 4 before any date is
     * picked. Once a date exists it shows it with month and day padded to two digits, e.g. month 3
     * and day 5 become "03" and "05".
     */
    public void setSelectTimeText() {
        if (dateState == 4) {
            if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
                selectDate.setText(dateList.get(dateState));
            } else {
                String endTimeMonthStr = endTimeMonth > 9 ? endTimeMonth + "" : "0" + endTimeMonth;
                String endTimeDayStr = endTimeDay > 9 ? endTimeDay + "" : "0" + endTimeDay;
                String selectText = endTimeYear + "-" + endTimeMonthStr + "-" + endTimeDayStr;
                selectDate.setText(selectText);
            }
        } else {
            selectDate.setText(dateList.get(dateState));
        }
    }

    /**
     * Clears the list and the adapter before fetching, so the empty screen shows while page 1
     * loads.
     */
    public void refreshTaskList() {
        taskList.clear();
        homeworkTaskListAdapter.setData(taskList);
        getTeacherTaskInfoList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PostHomeWorkRequest && resultCode == RESULT_OK) {
            refreshTaskList();
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            refreshTaskList();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        deleteTask = taskList.get(position);
        showDeleteTaskDialog();
    }

    public void showDeleteTaskDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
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
     * Shows a progress dialog that onDeleteFinish dismisses; deleteTask must have been set by a
     * long press first.
     */
    public void deleteTaskInfo() {
        if (deleteTaskInfoEntry == null) {
            deleteTaskInfoEntry = new DeleteTaskInfoEntry(this, this);
        }
        String taskId = deleteTask.getId() + "";
        String userId = getUserModule().getUserId() + "";
        showProgressDialog(this, "正在删除，请稍后...");
        deleteTaskInfoEntry.deleteTaskInfo(taskId, userId);
    }

    @Override
    public void onDeleteFinish(String resultCode, String resultDesc) {
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            // Removes the stored task object from the list; on failure the list is left as it was.
            taskList.remove(deleteTask);
            if (taskList != null && taskList.size() != 0) {
                homeworkTaskListAdapter.setData(taskList);
            } else {
                homeworkTaskListAdapter.setData(new ArrayList<HomeworkTaskInfoBean>());
            }
            CommonUtils.showShortToast(this, "删除成功");
        } else {
            CommonUtils.showShortToast(this, resultDesc);
        }
    }
}
