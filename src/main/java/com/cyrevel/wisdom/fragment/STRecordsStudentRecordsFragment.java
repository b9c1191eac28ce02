/*
 * Shows one user's paged list of self-test or micro-practice records, with summary statistics, and
 * lets the list be filtered by subject. The values passed to newInstance choose the student, the
 * exam source and the object. initViews wires the subject popup, the list and pull-to-refresh,
 * then sends the first request through getExamSelfStudentList. The shared isRefresh flag tells
 * onGetListFinish whether to replace or extend recordList, and the last row's page number sets
 * which page is requested next. Tapping a row opens the record detail screen, and a separate by-id
 * request opens the testing screen when its answer holds items.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.SelfTestStudentRecordListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.STRecordsStatBean;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.bean.StudentSTRecordBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.SelfTestRecordsDetailActivity;
import com.cyrevel.wisdom.entry.GetExaminationSelfInfoByIdEntry;
import com.cyrevel.wisdom.entry.GetExaminationSelfInfoListEntry;
import com.cyrevel.wisdom.student.activity.DoSelfTestingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for view clicks, row taps and both entry callbacks, so it
 * passes `this` to the adapter and to each entry.
 */
public class STRecordsStudentRecordsFragment extends BaseFragment implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener, GetExaminationSelfInfoListEntry.ExaminationSelfInfoListListener, GetExaminationSelfInfoByIdEntry.ExamSelfInfoByIdListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.center_text)
    TextView centerText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.discipline_name)
    TextView disciplineName;
    @BindView(R.id.select_discipline_view)
    AutoLinearLayout selectDisciplineView;

    private SelfTestStudentRecordListAdapter adapter;
    /**
     * Holds every row loaded since the last refresh, in page order. The adapter is handed this
     * list, and its last element's page number drives load-more.
     */
    private List<StudentSTRecordBean> recordList = new ArrayList<>();
    private String examSource = "";
    private String objectId = "";
    private String disciplineCode = "";
    /**
     * True for pull-to-refresh and subject changes, and false for the first load and load-more. It
     * is read both when a request is built and when its answer is handled.
     */
    private boolean isRefresh = false;
    private ScreenBottomStandardPopuWindow popuWindow;
    /**
     * These are the popup labels, and their indexes must match the popup listener's switch, which
     * maps positions 1 to 3 to discipline codes.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private GetExaminationSelfInfoListEntry getExaminationSelfInfoListEntry;
    private STRecordsStatBean statBean;

    private HKStudentBean studentBean;
    private GetExaminationSelfInfoByIdEntry getExaminationSelfInfoByIdEntry;
    private SelfTestingBean selfTestingBean;

    public STRecordsStudentRecordsFragment() {

    }

    /**
     * The values are stored as arguments rather than fields so that they survive the fragment
     * being recreated. onCreate reads them back.
     */
    public static STRecordsStudentRecordsFragment newInstance(HKStudentBean studentBean, String examSource, String objectId) {
        STRecordsStudentRecordsFragment fragment = new STRecordsStudentRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HKStudentBean", studentBean);
        bundle.putString("examSource", examSource);
        bundle.putString("objectId", objectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so a missing key leaves the field's initial value (an
        // empty string, or null for the student).
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("HKStudentBean")) {
            studentBean = bundle.getParcelable("HKStudentBean");
        }
        if (bundle != null && bundle.containsKey("examSource")) {
            examSource = bundle.getString("examSource");
        }
        if (bundle != null && bundle.containsKey("objectId")) {
            objectId = bundle.getString("objectId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initViews, because initViews and bindClick both use the bound
        // views.
        View view = inflater.inflate(R.layout.fragment_st_records_student_records_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();

        bindClick();
        return view;
    }

    private void initViews() {
        // Any source other than "microTest" gets the self-test title.
        if (!examSource.equals("microTest")) {
            title.setText(getString(R.string.self_test_records));
        } else {
            title.setText(getString(R.string.micro_practice_records));
        }
        dataList.clear();
        dataList.add("全部");
        dataList.add("英语");
        dataList.add("语文");
        dataList.add("数学");

        popuWindow = new ScreenBottomStandardPopuWindow(getActivity(), new ScreenBottomStandardPopuWindow.OnScreenBottomListener() {
            @Override
            public void onItemClick(int position) {
                // A position above 3 leaves disciplineCode unchanged while the label still
                // updates. Every choice sets isRefresh, so the list is reloaded from page 1 and
                // replaced.
                switch (position) {
                    case 0:
                        disciplineCode = "";
                        break;
                    case 1:
                        disciplineCode = "English";
                        break;
                    case 2:
                        disciplineCode = "Chinese";
                        break;
                    case 3:
                        disciplineCode = "Math";
                        break;
                }
                disciplineName.setText(dataList.get(position));
                isRefresh = true;
                getExamSelfStudentList();
            }
        });
        popuWindow.setTitle("选择学科");
        popuWindow.setDataList(dataList);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SelfTestStudentRecordListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The header shows during pull-to-refresh and the footer during load-more. Each listener
        // sets isRefresh before requesting, so the answer is applied in the matching mode.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                getExamSelfStudentList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                getExamSelfStudentList();
            }
        });

        // The first load runs with isRefresh false, but recordList is empty, so page 1 is
        // requested.
        getExamSelfStudentList();
    }

    public void getExamSelfStudentList() {
        // A refresh cancels and drops any request still in flight and closes a running load-more
        // footer, so the stale page's answer is not appended.
        if (isRefresh && getExaminationSelfInfoListEntry != null) {
            getExaminationSelfInfoListEntry.cancelEntry();
            getExaminationSelfInfoListEntry = null;
            refreshLayout.finishLoadMore();
        }
        // Outside a refresh, an existing entry is reused rather than replaced.
        if (getExaminationSelfInfoListEntry == null) {
            getExaminationSelfInfoListEntry = new GetExaminationSelfInfoListEntry(getActivity(), this);
        }
        // Load-more asks for the page after the last row's page. For example, a last row from page
        // 2 gives pageNo 3. A refresh always asks for page 1.
        int pageNo = 1;
        if (!isRefresh) {
            if (recordList != null && recordList.size() != 0) {
                pageNo = pageNo + recordList.get(recordList.size() - 1).getPageNo();
            }
        }
        String userId = "";
        // A teacher viewing a student's records queries that student's id. Everyone else,
        // including a teacher with no student passed in, queries their own id.
        if (getUserModule().getUserType().equals("teacher") && studentBean != null) {
            userId = userId + studentBean.getUserId();
        } else {
            userId = userId + getUserModule().getUserId();
        }
        // The empty view is switched to its loading state for every request and hidden again when
        // the answer arrives.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // The page size is fixed at 20.
        getExaminationSelfInfoListEntry.getExaminationSelfInfoList(userId, objectId, examSource, disciplineCode, pageNo, 20);

    }

    @Override
    public void onGetListFinish(String resultCode, String resultMsg, List<StudentSTRecordBean> dataList, STRecordsStatBean statBean) {
        // isRefresh is read here rather than captured per request. A refresh cancels a pending
        // load-more, whose answer is then dropped, so it matches the request answered. The list is
        // cleared only when the refresh response arrives, so old rows stay visible until then.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            recordList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }

        emptyView.setVisibility(View.GONE);
        // Only the result code "0" counts as success, and only then are the statistics redrawn.
        if (resultCode.equals("0")) {
            this.statBean = statBean;
            initStatData();

            // A non-empty page is appended and the whole list is handed to the adapter again. An
            // empty page keeps the existing rows with a toast, or shows the empty state if there
            // are none.
            if (dataList != null && dataList.size() != 0) {
                recordList.addAll(dataList);
                adapter.setData(recordList);
            } else {
                if (recordList != null && recordList.size() != 0) {
                    CommonUtils.showShortToast(getActivity(), "无更多自测记录");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                    CommonUtils.showShortToast(getActivity(), "暂无自测记录");
                    adapter.clearData();
                }
            }
        } else {
            // A failed request is handled like an empty page: existing rows stay, otherwise the
            // empty state is shown and the adapter is cleared.
            if (recordList != null && recordList.size() != 0) {
                CommonUtils.showShortToast(getActivity(), "无更多自测记录");
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), "暂无自测记录");
                adapter.clearData();
            }
        }
    }

    /**
     * Builds three labels in which only the leading number is colored and enlarged 1.5 times. For
     * example, 7 correct of 10 gives "7/10", and the span covers index 0 to 1, so only "7" is
     * styled.
     */
    private void initStatData() {
        //个人总得分
        SpannableStringBuilder scoreBuilder = new SpannableStringBuilder("");
        scoreBuilder.append(statBean.getCorrectNum() + "/" + statBean.getItemNum());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#69c4f7"));//设置指定位置颜色
        scoreBuilder.setSpan(colorSpan, 0, ("" + statBean.getCorrectNum()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        scoreBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, ("" + statBean.getCorrectNum()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        leftText.setText(scoreBuilder);
        //作答次数
        SpannableStringBuilder timesBuilder = new SpannableStringBuilder("");
        timesBuilder.append(statBean.getTimeNum() + "次");
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#69c4f7"));//设置指定位置颜色
        // The span length is taken from the number's own string form, so a count of 12 styles
        // exactly the first two characters.
        timesBuilder.setSpan(colorSpan2, 0, ("" + statBean.getTimeNum()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        timesBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, ("" + statBean.getTimeNum()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        centerText.setText(timesBuilder);

        //总用时
        long userDuration = statBean.getUserDuration();
        // The styled range is the first longNumStr.length() characters of longStr, so these two
        // helper results must agree for the highlight to cover the right text.
        String longStr = CommonUtils.getSelfStudyDuration(userDuration);
        String longNumStr = CommonUtils.getSelfStudyDurationNumber(userDuration);

        SpannableStringBuilder durationBuilder = new SpannableStringBuilder();
        durationBuilder.append(longStr);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#69c4f7"));//设置指定位置颜色
        durationBuilder.setSpan(colorSpan3, 0, longNumStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        durationBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, longNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightText.setText(durationBuilder);
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        selectDisciplineView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are handed to the base fragment's onClickViewAnimal, and onViewClick below
        // handles them by id.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        // Only the back arrow and the subject selector are registered in bindClick, so only these
        // two ids are handled.
        int id = view.getId();
        switch (id) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.select_discipline_view:
                popuWindow.show(view);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending list request and drops the entry, so the next view creation builds a
        // fresh one.
        if (getExaminationSelfInfoListEntry != null) {
            getExaminationSelfInfoListEntry.cancelEntry();
            getExaminationSelfInfoListEntry = null;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position indexes recordList, the same list the adapter was last given.
        StudentSTRecordBean bean = recordList.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("StudentSTRecordBean", bean);
        // The student is forwarded only under the same teacher condition used to pick the queried
        // user id.
        if (getUserModule().getUserType().equals("teacher") && studentBean != null) {
            bundle.putParcelable("HKStudentBean", studentBean);
        }
        openActivity(SelfTestRecordsDetailActivity.class, bundle);

    }


    /**
     * The entry is created once and reused. The progress dialog stays up until
     * onGetExamSelfInfoFinish dismisses it.
     */
    private void getExaminationSelfInfoById(String examId) {
        if (getExaminationSelfInfoByIdEntry == null) {
            getExaminationSelfInfoByIdEntry = new GetExaminationSelfInfoByIdEntry(getActivity(), this);
        }
        showProgressDialog("正在加载，请稍后...");
        getExaminationSelfInfoByIdEntry.getExaminationSelfInfoById(examId);
    }


    @Override
    public void onGetExamSelfInfoFinish(String resultCode, String msg, SelfTestingBean data) {
        // The dialog is closed before the result check, so it also closes on failure. A failed
        // result shows its message.
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            // Even with the result code "0", an answer with no items shows the message and opens
            // nothing.
            if (data == null || data.getItemList() == null || data.getItemList().size() == 0) {
                CommonUtils.showShortToast(getActivity(), msg);
                return;
            }
            // The test is opened with the same exam source this fragment was created with.
            selfTestingBean = data;
            Bundle bundle = new Bundle();
            bundle.putString("examSource", examSource);
            bundle.putParcelable("SelfTestingBean", data);
            openActivity(DoSelfTestingActivity.class, bundle);
        } else if (getActivity() != null) {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

}
