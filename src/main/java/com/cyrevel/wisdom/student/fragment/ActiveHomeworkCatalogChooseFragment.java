/*
 * Lets a user pick a chapter from an active-test book's catalog and opens the self-test screen for
 * that chapter. The arguments decide the mode: a teacher views one given student's chapters for
 * the book passed in, while other users pick a book from a bottom popup that starts on the book
 * matching their grade. A chapter click runs a chain of requests. For a teacher it first asks for
 * the student's best exam and falls back to a save call if that fails; for other users it goes
 * straight to the save call. Both paths then fetch the exam by id and launch
 * DoSelfTestingActivity. The request entries are created lazily on first use and cancelled in
 * onDestroyView, and an event bus message schedules a catalog reload for the next onResume.
 */
package com.cyrevel.wisdom.student.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.StudentSelfTestingCatalogRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ActiveBookBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetBookCatalogListEntry;
import com.cyrevel.wisdom.entry.GetExaminationSelfInfoByIdEntry;
import com.cyrevel.wisdom.entry.GetStudentBestSelfTestEntry;
import com.cyrevel.wisdom.entry.SaveExaminationSelfInfoEntry;
import com.cyrevel.wisdom.event.UpdateSelfTestListEventMessage;
import com.cyrevel.wisdom.student.activity.DoSelfTestingActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActiveHomeworkCatalogChooseFragment extends BaseFragment
        implements View.OnClickListener, GetBookCatalogListEntry.BookCatalogListListener,
        RecycleCommonAdapter.OnItemClickListener,
        SaveExaminationSelfInfoEntry.SaveExaminationSelfInfoListener,
        GetExaminationSelfInfoByIdEntry.ExamSelfInfoByIdListener, GetStudentBestSelfTestEntry.GetBestTestListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.catalog_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.choose_book_text)
    TextView chooseBookText;
    @BindView(R.id.choose_book_view)
    AutoRelativeLayout chooseBookView;

    /**
     * The book whose catalog is listed. Teachers get it from the arguments; other users get it
     * from the popup. Its id is sent by both the catalog request and the save request, so it must
     * be set before either runs.
     */
    private ActiveBookBean chooseBook;
    private ScreenBottomStandardPopuWindow popuWindow;

    private StudentSelfTestingCatalogRecyclerAdapter adapter;
    private ResourceBean resourceBean;
    private HKStudentBean studentBean;
    /**
     * Holds the last non-empty catalog result, so that a click position in onItemClick maps to the
     * same row the adapter shows.
     */
    private List<ResourceCatalogBean> catalogList = new ArrayList<>();
    private GetBookCatalogListEntry getBookCatalogListEntry;
    private SaveExaminationSelfInfoEntry saveExaminationSelfInfoEntry;
    /**
     * Set by the update event and consumed in onResume, so the reload happens once the fragment is
     * visible again rather than while another screen is in front.
     */
    private boolean needRefresh = false;
    private GetExaminationSelfInfoByIdEntry getExaminationSelfInfoByIdEntry;
    private SelfTestingBean selfTestingBean;
    /**
     * Exam id from the best-test or save callback, read by getExaminationSelfInfoById.
     */
    private int examId = -1;
    /**
     * Remembered on click, so that onGetBestFinish can fall back to saving for the same chapter.
     */
    private ResourceCatalogBean currentCatalog;
    private GetStudentBestSelfTestEntry getStudentBestSelfTestEntry;

    /**
     * The bundle keys used here must match the ones onCreate checks, or the fields stay null.
     */
    public static ActiveHomeworkCatalogChooseFragment newInstance(ResourceBean resourceBean, HKStudentBean student, ActiveBookBean book) {
        ActiveHomeworkCatalogChooseFragment fragment = new ActiveHomeworkCatalogChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", resourceBean);
        bundle.putParcelable("HKStudentBean", student);
        bundle.putParcelable("ActiveBookBean", book);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active_teacher_homework_catalog_choose_layout, null, false);
        ButterKnife.bind(this, rootView);
        // Registration is paired with the unregister call in onDestroyView. A view recreated after
        // destruction registers again, which is why the pairing matters.
        EventBus.getDefault().register(this);
        initViews();
        bindClick();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so these fields are set before initViews reads them.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }

        if (bundle != null && bundle.containsKey("HKStudentBean")) {
            studentBean = bundle.getParcelable("HKStudentBean");
        }
        if (bundle != null && bundle.containsKey("ActiveBookBean")) {
            chooseBook = bundle.getParcelable("ActiveBookBean");
        }
    }

    private void initViews() {
        // The teacher branch reads studentBean, so a teacher must be given a student in the
        // arguments. The else branch instead needs resourceBean to be present.
        if (getUserModule().getUserType().equals("teacher")) {
            title.setText(studentBean.getUserName());
        } else {
            title.setText(resourceBean.getProductName());
            chooseBookView.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new StudentSelfTestingCatalogRecyclerAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        if (getUserModule().getUserType().equals("teacher")) {
            getBookCatalogList();
        } else {
            // The popup exists only for non-teacher users. For teachers popuWindow stays null, and
            // the null check in onViewClick turns the book button into a no-op.
            popuWindow = new ScreenBottomStandardPopuWindow(getActivity(), new ScreenBottomStandardPopuWindow.OnScreenBottomListener() {
                @Override
                public void onItemClick(int position) {
                    chooseBook(position);
                }
            });
            popuWindow.setTitle("选择书本");
            popuWindow.setDataList(getBookStringList());
            // Preselects the grade-matched book, which also triggers the first catalog load.
            chooseBook(getStudentGradeBook());
        }
    }

    public ArrayList<String> getBookStringList() {
        ArrayList<String> bookString = new ArrayList<>();
        for (ActiveBookBean bookBean : resourceBean.getBookList()) {
            bookString.add(bookBean.getCatalogName());
        }
        return bookString;
    }

    /**
     * Returns the index of the first book whose grade equals the user's grade, or 0 when none
     * matches. Example: book grades 7, 8, 9 with user grade 8 give index 1; user grade 6 gives 0.
     */
    public int getStudentGradeBook() {
        for (ActiveBookBean bookBean : resourceBean.getBookList()) {
            if (getUserModule().getGrade() == bookBean.getGrade()) {
                return resourceBean.getBookList().indexOf(bookBean);
            }
        }

        return 0;
    }

    public void chooseBook(int position) {
        // With no books there is nothing to select. Otherwise the position comes from the popup or
        // getStudentGradeBook and is assumed to be within the list.
        if (resourceBean.getBookList() == null || resourceBean.getBookList().size() == 0) {
            return;
        }

        chooseBook = resourceBean.getBookList().get(position);
        chooseBookText.setText(chooseBook.getCatalogName());
        getBookCatalogList();
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        chooseBookView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed through onClickViewAnimal, and the actual actions run in the
        // onViewClick override below.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.choose_book_view:
                if (popuWindow != null) {
                    popuWindow.show(view);
                }
                break;
        }
    }


    private void getBookCatalogList() {
        if (getBookCatalogListEntry == null) {
            getBookCatalogListEntry = new GetBookCatalogListEntry(getActivity(), this);
        }
        // The catalog is requested for the student passed in when there is one, otherwise for the
        // logged-in user. Both ids are sent as strings.
        int productId = chooseBook.getId();
        String studentCode = "";
        if (studentBean != null) {
            studentCode = studentBean.getUserId() + "";
        } else {
            studentCode = getUserModule().getUserId() + "";
        }
        showProgressDialog("正在加载，请稍后...");
        getBookCatalogListEntry.getCatalogList(productId + "", studentCode, "activeTest");
    }

    @Override
    public void onCatalogListFinish(String returnCode, String errorMessage, List<ResourceCatalogBean> dataList) {
        dismissProgressDialog();
        // A return code of "0" means success. An empty list or a failure clears the adapter and
        // shows a toast.
        if (returnCode.equals("0")) {
            if (dataList != null && dataList.size() != 0) {
                catalogList = dataList;
                adapter.setData(dataList);
            } else {
                CommonUtils.showShortToast(getActivity(), "暂无章节信息");
                adapter.clearData();
            }
        } else {
            CommonUtils.showShortToast(getActivity(), errorMessage);
            adapter.clearData();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes catalogList, which is kept in step with the adapter's data.
        currentCatalog = catalogList.get(position);
        if (getUserModule().getUserType().equals("teacher")) {
            getStudentBestTest(currentCatalog);
        } else {
            saveExaminationSelfInfo(currentCatalog);
        }
    }

    public void getStudentBestTest(ResourceCatalogBean catalogBean) {
        if (getStudentBestSelfTestEntry == null) {
            getStudentBestSelfTestEntry = new GetStudentBestSelfTestEntry(getActivity(), this);
        }
        String userId = studentBean.getUserId() + "";
        String catalogId = catalogBean.getCatalogId() + "";
        showProgressDialog("正在加载，请稍后...");
        getStudentBestSelfTestEntry.getBestTest("activeTest", userId, catalogId);
    }

    @Override
    public void onGetBestFinish(String returnCode, String errorMessage, int examId) {
        dismissProgressDialog();
        // A request cancelled in onDestroyView still answers, with a failure code.
        if (getActivity() == null) {
            return;
        }
        if (returnCode.equals("0")) {
            this.examId = examId;
            getExaminationSelfInfoById();
        } else {
            saveExaminationSelfInfo(currentCatalog);
        }
    }

    private void saveExaminationSelfInfo(ResourceCatalogBean catalogBean) {
        if (saveExaminationSelfInfoEntry == null) {
            saveExaminationSelfInfoEntry = new SaveExaminationSelfInfoEntry(getActivity(), this);
        }
        showProgressDialog("正在加载，请稍后...");
        int bookId = chooseBook.getId();
        String bookName = resourceBean.getProductName();
        int catalogId = catalogBean.getCatalogId();
        String catalogName = catalogBean.getCatalogName();
        String userCode = "";
        // The exam is saved under the student's id only when a teacher has a student; in every
        // other case the logged-in user's id is used. The book name sent is the resource's product
        // name, not the chosen book's catalog name.
        if (getUserModule().getUserType().equals("teacher") && studentBean != null) {
            userCode = studentBean.getUserId() + "";
        } else {
            userCode = getUserModule().getUserId() + "";
        }

        saveExaminationSelfInfoEntry.saveExaminationSelfInfo(bookId + "", bookName, catalogId + "", catalogName, userCode, "activeTest");
    }


    @Override
    public void onGetExamIdFinish(String returnCode, String errorMessage, int examId) {
        dismissProgressDialog();
        if (returnCode.equals("0")) {
            if (examId != -1) {
                this.examId = examId;
                getExaminationSelfInfoById();
            }
        } else {
            CommonUtils.showShortToast(getActivity(), errorMessage);
        }
    }

    private void getExaminationSelfInfoById() {
        if (getExaminationSelfInfoByIdEntry == null) {
            getExaminationSelfInfoByIdEntry = new GetExaminationSelfInfoByIdEntry(getActivity(), this);
        }
        showProgressDialog("正在加载，请稍后...");
        getExaminationSelfInfoByIdEntry.getExaminationSelfInfoById(examId + "");
    }

    @Override
    public void onGetExamSelfInfoFinish(String returnCode, String errorMessage, SelfTestingBean selfTestingBean) {
        dismissProgressDialog();
        if (returnCode.equals("0")) {
            // The exam screen is opened only when there is at least one item. A successful but
            // empty answer shows the server's message instead.
            if (selfTestingBean == null || selfTestingBean.getItemList() == null || selfTestingBean.getItemList().size() == 0) {
                CommonUtils.showShortToast(getActivity(), errorMessage);
                return;
            }
            this.selfTestingBean = selfTestingBean;
            // For a teacher, status 0 is rewritten to -1 before the bean is handed to
            // DoSelfTestingActivity. Other users pass the status through unchanged.
            if (getUserModule().getUserType().equals("teacher") && selfTestingBean.getStatus() == 0) {
                this.selfTestingBean.setStatus(-1);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("SelfTestingBean", selfTestingBean);
            bundle.putString("examSource", "activeTest");
            openActivity(DoSelfTestingActivity.class, bundle);
        } else {
            CommonUtils.showShortToast(getActivity(), errorMessage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelfTestListEventBus(UpdateSelfTestListEventMessage message) {
        // Only messages with what equal to 0 trigger a reload; other values are ignored.
        if (message.getWhat() == 0) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared after the call is issued, so one or more events lead to exactly
            // one reload.
            getBookCatalogList();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Each entry is cancelled and nulled, so a recreated view builds fresh entries bound to
        // the current activity.
        if (getBookCatalogListEntry != null) {
            getBookCatalogListEntry.cancelEntry();
            getBookCatalogListEntry = null;
        }
        if (saveExaminationSelfInfoEntry != null) {
            saveExaminationSelfInfoEntry.cancelEntry();
            saveExaminationSelfInfoEntry = null;
        }
        if (getExaminationSelfInfoByIdEntry != null) {
            getExaminationSelfInfoByIdEntry.cancelEntry();
            getExaminationSelfInfoByIdEntry = null;
        }
        if (getStudentBestSelfTestEntry != null) {
            getStudentBestSelfTestEntry.cancelEntry();
            getStudentBestSelfTestEntry = null;
        }
    }

}
