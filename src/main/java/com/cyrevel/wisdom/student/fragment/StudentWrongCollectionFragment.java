/*
 * Lets a student browse wrong-answer records in three cascading levels: module (source), book and
 * catalog chapter. initViews starts by loading the source list; a non-empty result selects its
 * first source, which loads books, whose first entry is selected in turn, which loads the catalog
 * shown in the RecyclerView. Each level is fetched through its own lazily created request entry
 * whose result callback this fragment implements, and results are cached in sourceBeanList,
 * bookList and catalogList. Later requests read the current sourceBean and bookBean, so the order
 * source, then book, then catalog must hold. onClickSource and onClickBook are the selection entry
 * points that re-enter this chain.
 */
package com.cyrevel.wisdom.student.fragment;

import android.content.Intent;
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

import com.cyrevel.ui.StudentWrongCollectionPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.StudentWrongCollectionCatalogRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.WCBookBean;
import com.cyrevel.wisdom.bean.WCSourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetMistakeBookListEntry;
import com.cyrevel.wisdom.entry.GetMistakeCatalogListEntry;
import com.cyrevel.wisdom.entry.GetMistakeExerciseListEntry;
import com.cyrevel.wisdom.entry.GetMistakeSourceListEntry;

import java.util.ArrayList;
import java.util.List;

public class StudentWrongCollectionFragment extends BaseFragment implements View.OnClickListener, StudentWrongCollectionPopuWindow.WrongCollectionPopuListener, GetMistakeCatalogListEntry.MistakeCatalogListListener, RecycleCommonAdapter.OnItemClickListener, GetMistakeExerciseListEntry.GetMistakeExerciseListListener, GetMistakeSourceListEntry.GetMistakeSourceListListener, GetMistakeBookListEntry.GetMistakeBookListListener {


    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.choose_grade_and_discipline_text)
    TextView chooseModuleText;
    @BindView(R.id.choose_grade_and_discipline_view)
    AutoRelativeLayout chooseModuleView;
    @BindView(R.id.choose_book_text)
    TextView chooseBookText;
    @BindView(R.id.choose_book_view)
    AutoRelativeLayout chooseBookView;
    @BindView(R.id.catalog_recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initViews with this fragment as its callback; it shows the cached module and book
     * lists.
     */
    private StudentWrongCollectionPopuWindow popuWindow;
    private StudentWrongCollectionCatalogRecyclerAdapter adapter;
    /**
     * The four request entries are created on first use and then reused for every later request of
     * the same kind.
     */
    private GetMistakeCatalogListEntry getMistakeCatalogListEntry;
    private GetMistakeExerciseListEntry getMistakeExerciseListEntry;
    private GetMistakeSourceListEntry getMistakeSourceListEntry;
    private GetMistakeBookListEntry getMistakeBookListEntry;

    /**
     * Current module; null until a source is chosen or loaded. The book row refuses with a toast
     * while it is null, and getBookList, getBookCatalogList and the exercise request read its
     * source.
     */
    private WCSourceBean sourceBean;
    /**
     * Current book; reset to null whenever a book-list result arrives, then set by onClickBook
     * before the catalog request reads its id.
     */
    private WCBookBean bookBean;
    private ResourceCatalogBean catalogBean;

    /**
     * The lists start empty rather than null; an empty list makes a row tap refetch instead of
     * opening the popup.
     */
    private List<ResourceCatalogBean> catalogList = new ArrayList<>();
    private List<WCSourceBean> sourceBeanList = new ArrayList<>();
    private List<WCBookBean> bookList = new ArrayList<>();

    public static StudentWrongCollectionFragment newInstance() {
        StudentWrongCollectionFragment fragment = new StudentWrongCollectionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_student_self_testing_catalog_choose_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        chooseModuleText.setText("请选择模块");
        chooseBookText.setText("请选择课本");
        popuWindow = new StudentWrongCollectionPopuWindow(getActivity(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new StudentWrongCollectionCatalogRecyclerAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Starts the source, book, catalog chain as soon as the views exist.
        getMistakeSourceList();
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        chooseModuleView.setOnClickListener(this);
        chooseBookView.setOnClickListener(this);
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
                if(getActivity() == null){
                    return;
                }
                // Delegates to the activity's back handling instead of finishing the activity.
                getActivity().onBackPressed();
                break;
            case R.id.choose_book_view:  //选择课本popuWindow
                // Books are per module, so a book choice requires a module first.
                if (sourceBean == null) {
                    CommonUtils.showShortToast(getActivity(), "请先选择模块");
                    return;
                }
                // With no cached books the tap refetches, and that fetch selects the first book
                // itself rather than opening the popup; a later tap then shows the list.
                if (bookList == null || bookList.size() == 0) {
                    getBookList();
                } else {
                    popuWindow.showBookList(v, bookList);
                }
                break;
            case R.id.choose_grade_and_discipline_view:   //选择模块
                // Same rule as the book row: an empty module cache triggers a fetch, which selects
                // the first module, instead of showing the popup.
                if (sourceBeanList == null || sourceBeanList.size() == 0) {
                    getMistakeSourceList();
                } else {
                    popuWindow.showGradeAndDisciplineList(v, sourceBeanList);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns silently when detached; the progress dialog shown here is dismissed in
     * onGetMistakeSourceListFinish, and the numeric user id is sent as a string.
     */
    private void getMistakeSourceList() {
        if(getActivity() == null){
            return;
        }
        if (getMistakeSourceListEntry == null) {
            getMistakeSourceListEntry = new GetMistakeSourceListEntry(getActivity(), this);
        }
        showProgressDialog("正在加载数据，请稍后...");
        int userId = WisDomApplication.getInstance().getUserModule().getUserId();
        getMistakeSourceListEntry.getMistakeSourceList(userId + "");
    }

    @Override
    public void onGetMistakeSourceListFinish(String status, String msg, List<WCSourceBean> dataList) {
        // Dismisses before the detach check so the dialog closes even if the fragment has left its
        // activity.
        dismissProgressDialog();
        if(getActivity() == null){
            return;
        }
        // Status "0" means success; an empty success and a failure both reset the labels to their
        // prompts and clear the catalog list, while a non-empty success caches the sources and
        // selects the first.
        if (status.equals("0")) {
            if (dataList == null || dataList.size() == 0) {
                chooseModuleText.setText("请选择模块");
                chooseBookText.setText("请选择课本");
                adapter.clearData();
                CommonUtils.showShortToast(getActivity(), "暂无错题信息");
            } else {
                sourceBeanList = dataList;
                onClickSource(dataList.get(0));
            }
        } else {
            chooseModuleText.setText("请选择模块");
            chooseBookText.setText("请选择课本");
            adapter.clearData();
            CommonUtils.showShortToast(getActivity(), msg);
        }

    }

    @Override
    public void onClickSource(WCSourceBean sourceBean) {
        this.sourceBean = sourceBean;
        chooseModuleText.setText(sourceBean.getSourceName());
        getBookList();
    }


    /**
     * Relies on sourceBean being non-null; both callers, the book-row tap and onClickSource,
     * ensure that before calling.
     */
    private void getBookList() {
        if(getActivity() == null){
            return;
        }
        if (getMistakeBookListEntry == null) {
            getMistakeBookListEntry = new GetMistakeBookListEntry(getActivity(), this);
        }
        showProgressDialog("正在加载数据，请稍后...");
        int userId = WisDomApplication.getInstance().getUserModule().getUserId();
        String source = sourceBean.getSource();
        getMistakeBookListEntry.getMistakeBookList(userId + "", source);
    }

    @Override
    public void onGetMistakeListFinish(String status, String msg, List<WCBookBean> dataList) {
        dismissProgressDialog();
        if(getActivity() == null){
            return;
        }
        // Resetting the cache, selection and label before checking the status means an empty or
        // failed response leaves no book from the previous module behind.
        bookList = new ArrayList<>();
        bookBean = null;
        chooseBookText.setText("请选择课本");
        if (status.equals("0")) {
            if (dataList == null || dataList.size() == 0) {
                adapter.clearData();
                CommonUtils.showShortToast(getActivity(), "暂无课本信息");
            } else {
                // A non-empty result becomes the cached list.
                bookList = dataList;
                // Selecting the first book immediately loads its catalog, so a fresh module shows
                // chapters without a further tap.
                onClickBook(dataList.get(0));
            }
        } else {
            adapter.clearData();
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onClickBook(WCBookBean wcBookBean) {
        this.bookBean = wcBookBean;
        chooseBookText.setText(bookBean.getBookName());
        getBookCatalogList();
    }

    /**
     * Requires both sourceBean and bookBean to be set, which holds on the only path here through
     * onClickBook; the numeric book and user ids are sent as strings.
     */
    private void getBookCatalogList() {
        if(getActivity() == null){
            return;
        }
        if (getMistakeCatalogListEntry == null) {
            getMistakeCatalogListEntry = new GetMistakeCatalogListEntry(getActivity(), this);
        }
        String bookId = bookBean.getBookId() + "";
        String userId = getUserModule().getUserId() + "";
        String source = sourceBean.getSource();
        getMistakeCatalogListEntry.getMistakeCatalogList(userId, source, bookId);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions index catalogList, the same list handed to the adapter in
        // onMistakeCatalogListFinish; the chosen chapter is kept for the exercise result callback.
        catalogBean = catalogList.get(position);
        getMistakeExerciseList(catalogBean);
    }

    /**
     * Guards against detachment, creates the exercise entry once and shows a progress dialog,
     * reading the current source and the chapter id as strings.
     */
    private void getMistakeExerciseList(ResourceCatalogBean bean) {

        if(getActivity() == null){
            return;
        }

        if (getMistakeExerciseListEntry == null) {
            getMistakeExerciseListEntry = new GetMistakeExerciseListEntry(getActivity(), this);
        }
        showProgressDialog("正在加载，请稍后...");
        String userId = getUserModule().getUserId() + "";
        String source = sourceBean.getSource();
        String catalogId = bean.getCatalogId() + "";

    }

    @Override
    public void onGetMistakeExerciseListFinish(String status, String msg, List<TopicBean> topicList) {
        dismissProgressDialog();
        if(getActivity() == null){
            return;
        }
        // On status "0" with topics, packs them together with the current source and chapter into
        // a Bundle; the cast requires the entry to deliver an ArrayList. An empty list or a
        // failure shows msg.
        if (status.equals("0")) {
            if (topicList != null && topicList.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("WrongCollectionTopicList", (ArrayList<TopicBean>) topicList);
                bundle.putParcelable("WCSourceBean", sourceBean);
                bundle.putParcelable("CatalogBean", catalogBean);
            } else {
                CommonUtils.showShortToast(getActivity(), msg);
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onMistakeCatalogListFinish(String status, String msg, List<ResourceCatalogBean> dataList) {
        dismissProgressDialog();
        if(getActivity() == null){
            return;
        }
        // A non-empty success replaces catalogList and hands that same list to the adapter,
        // keeping click positions aligned; an empty success or a failure clears the adapter with a
        // toast.
        if (status.equals("0")) {
            if (dataList == null || dataList.size() == 0) {
                CommonUtils.showShortToast(getActivity(), "暂无章节信息");
                adapter.clearData();
            } else {
                catalogList = dataList;
                adapter.setData(catalogList);
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
            adapter.clearData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
