/*
 * Lets a student choose a chapter of a textbook and start a self-test on it. The book comes from
 * the arguments, else from the choice saved for the icon's `tcode`, else from the first book the
 * server lists for grade 1 and the icon's first discipline. Its catalog is then loaded into the
 * adapter. Tapping a sub-catalog saves an exam, fetches that exam's questions by the returned id,
 * and opens `DoSelfTestingActivity`. Each request object is created lazily, reports back through
 * the listener methods, and is cancelled in `onDestroyView`. An EventBus message can mark the
 * catalog for reload on the next `onResume`.
 */
package com.cyrevel.wisdom.student.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.SelfTestChooseCatalogCategoryRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetBookCatalogDetailEntry;
import com.cyrevel.wisdom.entry.GetBookListEntry;
import com.cyrevel.wisdom.entry.GetExaminationSelfInfoByIdEntry;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;
import com.cyrevel.wisdom.entry.SaveExaminationSelfInfoEntry;
import com.cyrevel.wisdom.event.UpdateSelfTestListEventMessage;
import com.cyrevel.wisdom.preferences.SelfTestBookPreferences;
import com.cyrevel.wisdom.student.activity.DoSelfTestingActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentSTCatalogChooseFragment extends BaseFragment implements View.OnClickListener,
        GetBookCatalogDetailEntry.BookCatalogDetailListener,
        SaveExaminationSelfInfoEntry.SaveExaminationSelfInfoListener,
        GetExaminationSelfInfoByIdEntry.ExamSelfInfoByIdListener,
        GetBookListEntry.GetBookListListener, GetResourceDetailEntry.ResourceDetailListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.catalog_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.change_book_button)
    TextView changeBookButton;
    @BindView(R.id.choose_book_view)
    AutoRelativeLayout chooseBookView;

    /**
     * Supplies the title and the `tcode`, which is used as product code, home code, preference key
     * and exam source. `initViews` dereferences it without a check, so the arguments must include
     * it.
     */
    private HomeIconBean iconBean;
    private SelfTestChooseCatalogCategoryRecyclerAdapter adapter;
    /**
     * Last catalog shown; it is replaced only on a successful, non-empty load.
     */
    private List<ResourceCatalogBean> catalogList = new ArrayList<>();
    private GetBookCatalogDetailEntry getBookCatalogDetailEntry;
    private SaveExaminationSelfInfoEntry saveExaminationSelfInfoEntry;//保存考试ID

    private GetExaminationSelfInfoByIdEntry getExaminationSelfInfoByIdEntry;//通过考试ID获取考试题目

    /**
     * Stays -1 until a save succeeds; `onGetExamIdFinish` sets it just before the questions are
     * requested.
     */
    private int examId = -1;

    private GetBookListEntry getBookListEntry;
    private List<ResourcePackageBean> bookList = new ArrayList<>();
    /**
     * The book whose catalog is shown. Catalog, resource and save requests dereference it, so it
     * must be set before they run.
     */
    private ResourcePackageBean currentBook;
    private GetResourceDetailEntry getResourceDetailEntry;

    /**
     * May be null; a tap on change-book then does nothing.
     */
    private StudentSelfTestListener listener;

    /**
     * Set by the event handler and cleared in `onResume` after the reload has been requested.
     */
    private boolean needRefresh = false;
    /**
     * Filled from `tcode` when an exam is saved, and passed on to the test activity.
     */
    private String examSource = "";

    private SelfTestingBean selfTestingBean;

    /**
     * Never changed here, so the book list is always requested for grade "1".
     */
    private int grade = 1;
    /**
     * Stays empty unless the icon has at least one discipline.
     */
    private String disciplineCode = "";

    private boolean showChosenBook = true;

    /**
     * Packs the arguments under the keys that `onCreate` reads. A null `chosenBook` makes
     * `initViews` fall back to the saved choice and then to the server list.
     */
    public static StudentSTCatalogChooseFragment newInstance(HomeIconBean iconBean, ResourcePackageBean chosenBook, boolean showChosenBook) {
        StudentSTCatalogChooseFragment fragment = new StudentSTCatalogChooseFragment();
        Bundle args = new Bundle();
        args.putParcelable("HomeIconBean", iconBean);
        args.putParcelable("ResourcePackageBean", chosenBook);
        args.putBoolean("showChosenBook", showChosenBook);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(StudentSelfTestListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing once detached. Otherwise it saves the book under the icon's `tcode`, so later
     * openings restore it, then reloads the catalog. It uses `bookName`, so the view must already
     * exist.
     */
    public void setChosenBook(ResourcePackageBean newBook) {
        if (getActivity() == null) {
            return;
        }
        currentBook = newBook;
        SelfTestBookPreferences.catchChosenBook(getActivity(), iconBean.getTcode(), currentBook);
        bookName.setText(currentBook.getProductName());
        getBookCatalogDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each key is read only if present; an absent key keeps the field default, for example
        // `showChosenBook` stays true.
        if (bundle != null && bundle.containsKey("HomeIconBean")) {
            iconBean = bundle.getParcelable("HomeIconBean");
        }
        if (bundle != null && bundle.containsKey("ResourcePackageBean")) {
            currentBook = bundle.getParcelable("ResourcePackageBean");
        }

        if (bundle != null && bundle.containsKey("showChosenBook")) {
            showChosenBook = bundle.getBoolean("showChosenBook");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_st_choose_catalog_layout, null, false);
        // Binding must come before `initViews`, which uses the bound fields. Registration here is
        // matched by the unregister in `onDestroyView`, so there is one registration per created
        // view.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initViews();
        bindClick();
        return view;
    }


    private void initViews() {
        title.setText(iconBean.getTitle());
        if (showChosenBook) {
            chooseBookView.setVisibility(View.VISIBLE);
        } else {
            chooseBookView.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A tap on a sub-catalog starts the three-request chain: save exam, fetch questions, open
        // test.
        adapter = new SelfTestChooseCatalogCategoryRecyclerAdapter(getActivity(),
                new SelfTestChooseCatalogCategoryRecyclerAdapter.ResourceCatalogSubListener() {
                    @Override
                    public void onCatalogSubClick(ResourceCatalogSubBean bean) {
                        saveExaminationSelfInfo(bean);
                    }
                });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Resolution order: argument book, then the book saved for this `tcode`, then the server
        // list. Only the last path shows a book chosen by the server.
        if (currentBook != null) {
            bookName.setText(currentBook.getProductName());
            getBookCatalogDetail();
        } else {
            currentBook = SelfTestBookPreferences.getChosenBook(getActivity(), iconBean.getTcode());
            if (currentBook != null) {
                bookName.setText(currentBook.getProductName());
                getBookCatalogDetail();
            } else {
                getBookList();
            }
        }

    }

    /**
     * Requests the books for the current grade and discipline. The result arrives in
     * `onGetListFinish`.
     */
    private void getBookList() {
        if (getActivity() == null) {
            return;
        }
        if (getBookListEntry == null) {
            getBookListEntry = new GetBookListEntry(getActivity(), this);
        }

        String homeCode = "";
        if (iconBean != null) {
            homeCode = iconBean.getTcode();
            // Only the first discipline is used: with disciplines [A, B] the code becomes A; with
            // none it stays "".
            if (iconBean.getDisciplineList() != null && iconBean.getDisciplineList().size() != 0) {
                disciplineCode = iconBean.getDisciplineList().get(0).getDiscipline();
            }
        }

        showProgressDialog("正在加载，请稍后...");
        // Values are sent as strings; a grade of 1 becomes "1".
        getBookListEntry.getBookList(grade + "", disciplineCode, homeCode);
    }

    @Override
    public void onGetListFinish(String code, String message, List<ResourcePackageBean> bookList) {
        // The dialog is dismissed before the detach check, so it is closed even when the result
        // comes in after the fragment has left its activity.
        dismissProgressDialog();
        if (getActivity() == null) {
            return;
        }
        // A code of "0" means success; any other code shows the server's message.
        if (code.equals("0")) {
            if (bookList != null && bookList.size() != 0) {
                this.bookList = bookList;
                if (this.bookList != null && this.bookList.size() != 0) {
                    // The first listed book is chosen automatically and saved, so the server
                    // fallback is not needed next time.
                    currentBook = this.bookList.get(0);
                    SelfTestBookPreferences.catchChosenBook(getActivity(), iconBean.getTcode(), currentBook);
                    bookName.setText(currentBook.getProductName());
                    getBookCatalogDetail();
                }
            } else {
                CommonUtils.showShortToast(getActivity(), "暂无课本信息");
            }
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        changeBookButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks go through BaseFragment's `onClickViewAnimal`; the per-id handling is in
        // `onViewClick`.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
                break;
            case R.id.change_book_button:
                if (listener != null) {
                    // Hands the current book, which may be null, to the host so it can open the
                    // book chooser.
                    listener.onOpenBookChooseFragment(currentBook);
                }
                break;
        }
    }

    /**
     * Sends the book id, user id and product code as strings. The result is handled in
     * `onCatalogDetailFinish`.
     */
    private void getBookCatalogDetail() {
        if (getActivity() == null) {
            return;
        }
        if (getBookCatalogDetailEntry == null) {
            getBookCatalogDetailEntry = new GetBookCatalogDetailEntry(getActivity(), this);
        }

        // Uses `getBookId()`, whereas `getResourceDetail` uses `getId()` of the same bean.
        int bookId = currentBook.getBookId();
        String uid = getUserModule().getUserId() + "";
        String productCode = iconBean.getTcode();
        showProgressDialog("正在加载，请稍后...");
        getBookCatalogDetailEntry.getBookCatalogDetail(bookId + "", uid, productCode);
    }

    @Override
    public void onCatalogDetailFinish(String code, String message, List<ResourceCatalogBean> catalogList) {
        dismissProgressDialog();
        if (getActivity() == null) {
            return;
        }
        if (code.equals("0")) {
            // An empty success or a failure clears the adapter, so chapters of a previous book are
            // not left on screen.
            if (catalogList == null || catalogList.size() == 0) {
                CommonUtils.showShortToast(getActivity(), "暂无章节信息");
                adapter.clearData();
            } else {
                this.catalogList = catalogList;
                adapter.setData(catalogList);
            }
        } else {
            CommonUtils.showShortToast(getActivity(), message);
            adapter.clearData();
        }
    }

    /**
     * Requests the "oral" resource for the current book's `getId()`. This path shows no progress
     * dialog, and its result goes to `onGetResourceDetailFinish`.
     */
    public void getResourceDetail() {
        if (getActivity() == null) {
            return;
        }
        if (getResourceDetailEntry == null) {
            getResourceDetailEntry = new GetResourceDetailEntry(getActivity(), this);
        }
        int bookId = currentBook.getId();
        getResourceDetailEntry.getResourceDetail(bookId + "", "oral");
    }


    @Override
    public void onGetResourceDetailFinish(String code, String message, ResourceBean bean) {
        if (getActivity() == null) {
            return;
        }
        if (code.equals("0")) {
            // Only a non-empty catalog replaces the list; an empty one on success leaves the
            // current list unchanged.
            if (bean.getCatalogList() != null && bean.getCatalogList().size() != 0) {
                if (bean.getCatalogList() == null || bean.getCatalogList().size() == 0) {
                    CommonUtils.showShortToast(getActivity(), "暂无章节信息");
                    adapter.clearData();
                } else {
                    this.catalogList = bean.getCatalogList();
                    adapter.setData(catalogList);
                }
            }
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }


    /**
     * First step of starting a test: records the book, the chapter and the user. `examSource` is
     * captured here, so the activity later receives the `tcode` in effect at the time of the tap.
     */
    private void saveExaminationSelfInfo(ResourceCatalogSubBean catalogSubBean) {
        if (getActivity() == null) {
            return;
        }
        if (saveExaminationSelfInfoEntry == null) {
            saveExaminationSelfInfoEntry = new SaveExaminationSelfInfoEntry(getActivity(), this);
        }

        showProgressDialog("正在加载，请稍后...");
        int resourceId = currentBook.getBookId();
        String packageName = currentBook.getProductName();
        int catalogId = catalogSubBean.getId();
        String catalogName = catalogSubBean.getCatalogName();
        String uid = getUserModule().getUserId() + "";
        examSource = iconBean.getTcode();
        saveExaminationSelfInfoEntry.saveExaminationSelfInfo(resourceId + "", packageName, catalogId + "", catalogName, uid, examSource);
    }

    @Override
    public void onGetExamIdFinish(String code, String message, int examId) {
        dismissProgressDialog();
        if (getActivity() == null) {
            return;
        }
        if (code.equals("0")) {
            this.examId = examId;
            getExaminationSelfInfoById();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    private void getExaminationSelfInfoById() {
        if (getActivity() == null) {
            return;
        }
        if (getExaminationSelfInfoByIdEntry == null) {
            getExaminationSelfInfoByIdEntry = new GetExaminationSelfInfoByIdEntry(getActivity(), this);
        }

        showProgressDialog("正在加载，请稍后...");
        getExaminationSelfInfoByIdEntry.getExaminationSelfInfoById(examId + "");
    }


    @Override
    public void onGetExamSelfInfoFinish(String code, String message, SelfTestingBean bean) {
        dismissProgressDialog();
        if (code.equals("0")) {
            if (bean == null || bean.getItemList() == null || bean.getItemList().size() == 0) {
                if (getActivity() == null) {
                    return;
                }
                CommonUtils.showShortToast(getActivity(), message);
            } else {
                selfTestingBean = bean;
                Bundle bundle = new Bundle();
                bundle.putParcelable("SelfTestingBean", bean);
                bundle.putString("examSource", examSource);
                openActivity(DoSelfTestingActivity.class, bundle);
            }
        } else if (getActivity() != null) {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    /**
     * Delivered on the main thread. Only `what == 0` is handled, and it just sets a flag, so the
     * reload happens once when the fragment resumes rather than while it is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelfTestListEventBus(UpdateSelfTestListEventMessage updateSelfTestListEventMessage) {
        if (updateSelfTestListEventMessage.getWhat() == 0) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            getBookCatalogDetail();
            needRefresh = false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each pending request is cancelled and its field nulled, so a recreated view builds fresh
        // request objects with the current activity.
        EventBus.getDefault().unregister(this);
        if (getBookCatalogDetailEntry != null) {
            getBookCatalogDetailEntry.cancelEntry();
            getBookCatalogDetailEntry = null;
        }
        if (getBookListEntry != null) {
            getBookListEntry.cancelEntry();
            getBookListEntry = null;
        }
        if (getResourceDetailEntry != null) {
            getResourceDetailEntry.cancelEntry();
            getResourceDetailEntry = null;
        }
        if (saveExaminationSelfInfoEntry != null) {
            saveExaminationSelfInfoEntry.cancelEntry();
            saveExaminationSelfInfoEntry = null;
        }
        if (getExaminationSelfInfoByIdEntry != null) {
            getExaminationSelfInfoByIdEntry.cancelEntry();
            getExaminationSelfInfoByIdEntry = null;
        }
    }

    /**
     * Implemented by the host. It receives the current book when the user asks to change it.
     */
    public interface StudentSelfTestListener {
        void onOpenBookChooseFragment(ResourcePackageBean bean);

        void onChooseBookFinish(ResourcePackageBean bean);
    }
}
