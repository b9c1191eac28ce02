/*
 * Lists textbooks for a self-test entry and lets the student pick one. A tab row switches between
 * a history tab (index 0) and grades 1 to 9, and a discipline grid narrows the server query. The
 * fields grade and disciplineCode hold the current filter, and getBookList sends them together
 * with the entry's tcode through GetBookListEntry. The results come back in onGetListFinish, which
 * fills the adapter and the shared bookList. Tapping a book saves it to
 * SelfTestBookshelvesPreferences under the tcode and reports it to the listener.
 * setSelectBookState highlights currentBook by matching ids inside bookList.
 */
package com.cyrevel.wisdom.student.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.DisciplineGridRecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.StudentSTBookChooseAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetBookListEntry;
import com.cyrevel.wisdom.preferences.SelfTestBookshelvesPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学生自测题-书架选择页面
 */

public class StudentSTBookChooseFragment extends BaseFragment implements View.OnClickListener, GetBookListEntry.GetBookListListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.mine_chosen_book)
    TextView mineChosen;
    @BindView(R.id.grade_1)
    TextView grade1;
    @BindView(R.id.grade_2)
    TextView grade2;
    @BindView(R.id.grade_3)
    TextView grade3;
    @BindView(R.id.grade_4)
    TextView grade4;
    @BindView(R.id.grade_5)
    TextView grade5;
    @BindView(R.id.grade_6)
    TextView grade6;
    @BindView(R.id.grade_7)
    TextView grade7;
    @BindView(R.id.grade_8)
    TextView grade8;
    @BindView(R.id.grade_9)
    TextView grade9;
    @BindView(R.id.discipline_recycler_view)
    RecyclerView disciplineRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Read from the arguments; initViews uses its discipline list and tcode without a null check,
     * so the bean must be passed to newInstance.
     */
    private HomeIconBean iconBean = null;
    /**
     * 0 means the history tab and 1 to 9 mean grades. It is also the index into grades, so it must
     * stay within 0..9.
     */
    private int grade = 1;//默认选中1年级
    private String disciplineCode = "Chinese";
    private StudentSTBookChooseAdapter adapter;
    private GetBookListEntry getBookListEntry;
    /**
     * Whatever list the adapter currently shows, either history or server results;
     * setSelectBookState searches it for currentBook.
     */
    private List<ResourcePackageBean> bookList = new ArrayList<>();
    private DisciplineGridRecyclerAdapter disciplineGridRecyclerAdapter;
    private GridLayoutManager gridLayoutManager;
    private int disciplineNum = 0;
    /**
     * Index 0 is the history tab and indexes 1 to 9 are grade 1 to grade 9, matching the values of
     * grade.
     */
    private TextView[] grades;
    /**
     * Optional; a book tap still saves the choice when it is unset.
     */
    private StudentSTCatalogChooseFragment.StudentSelfTestListener listener;
    private ResourcePackageBean currentBook;

    /**
     * Both beans are stored as Parcelables under fixed keys that onCreate reads back; book may be
     * null when nothing has been chosen yet.
     */
    public static StudentSTBookChooseFragment newInstance(HomeIconBean bean, ResourcePackageBean book) {
        StudentSTBookChooseFragment fragment = new StudentSTBookChooseFragment();
        Bundle args = new Bundle();
        args.putParcelable("HomeIconBean", bean);
        args.putParcelable("ResourcePackageBean", book);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("HomeIconBean")) {
            iconBean = arguments.getParcelable("HomeIconBean");
        }
        if (arguments != null && arguments.containsKey("ResourcePackageBean")) {
            currentBook=arguments.getParcelable("ResourcePackageBean");
        }


    }

    public void setListener(StudentSTCatalogChooseFragment.StudentSelfTestListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the highlight in the list that is already shown and sends no new request; it relies
     * on the adapter that initViews creates.
     */
    public void setChosenBook(ResourcePackageBean bookBean){
        this.currentBook=bookBean;
        setSelectBookState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View chooseBookView = inflater.inflate(R.layout.fragment_student_st_book_choose_layout, null, false);
        ButterKnife.bind(this, chooseBookView);
        initViews();
        bindClick();
        return chooseBookView;
    }

    /**
     * The tabs array is built first because initGradeTab, called at the end, indexes it.
     */
    private void initViews() {
        grades = new TextView[]{mineChosen, grade1, grade2, grade3, grade4, grade5, grade6, grade7, grade8, grade9};

        // A saved book decides the starting grade and discipline; without one, the user's grade is
        // used and the discipline is "Chinese".
        if(currentBook!=null){
            grade=currentBook.getGrade();
            disciplineCode=currentBook.getDisciplineCode();
        }else {
            grade=getUserModule().getGrade();
            disciplineCode="Chinese";
        }
        // A start grade of 7 or higher is reset to 1; for example, a user in grade 8 opens on the
        // grade 1 tab.
        if(grade>=7){
            //7年级及以上直接改成1年级
            grade=1;
        }

        // The span count equals the number of disciplines, so all of them fit in one row; with 3
        // disciplines the grid has 3 columns.
        disciplineNum = iconBean.getDisciplineList().size();
        if (disciplineNum == 0) {
            disciplineRecyclerView.setVisibility(View.GONE);
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), disciplineNum);
            disciplineRecyclerView.setLayoutManager(gridLayoutManager);
            disciplineGridRecyclerAdapter = new DisciplineGridRecyclerAdapter(getActivity());
            // Selecting a discipline keeps the current grade and requests the list again.
            disciplineGridRecyclerAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    disciplineGridRecyclerAdapter.setSelectIndex(position);
                    disciplineCode = iconBean.getDisciplineList().get(position).getDiscipline();
                    getBookList();
                }
            });
            disciplineRecyclerView.setItemAnimator(new DefaultItemAnimator());
            disciplineRecyclerView.setAdapter(disciplineGridRecyclerAdapter);
            disciplineGridRecyclerAdapter.setData(iconBean.getDisciplineList());
            setDisciplineChosen();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StudentSTBookChooseAdapter(getActivity());
        // The position is read from bookList, so the adapter must be showing that same list when a
        // book is tapped.
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentBook=bookList.get(position);

                SelfTestBookshelvesPreferences.catchChosenBook(getActivity(),iconBean.getTcode(),currentBook);

                if(listener!=null){
                    listener.onChooseBookFinish(currentBook);
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        // If a saved history exists, it is shown reversed from the order the preferences return,
        // and grade is set to 0 so the history tab is highlighted. Without a history, the list for
        // the starting grade is requested.
        bookList = SelfTestBookshelvesPreferences.getChosenBookHistoryList(getActivity(), iconBean.getTcode());
        if (bookList == null || bookList.size() == 0) {
            getBookList();
        } else {
            Collections.reverse(bookList);
            adapter.setData(bookList);
            grade=0;

            if(currentBook!=null){
                setSelectBookState();
            }
        }

        initGradeTab();
    }

    /**
     * Selects the first discipline whose code equals disciplineCode. If none matches, the
     * adapter's selection is left unchanged.
     */
    private void setDisciplineChosen(){

        int index=-1;
        for (DisciplineBean disciplineBean:iconBean.getDisciplineList()) {

            if(disciplineBean.getDiscipline().equals(disciplineCode)){
                index=iconBean.getDisciplineList().indexOf(disciplineBean);
                break;
            }
        }

        if(index!=-1){
            disciplineGridRecyclerAdapter.setSelectIndex(index);
        }
    }

    /**
     * Resets all ten tabs to the idle colours and then highlights grades[grade]. The discipline
     * grid is hidden on the history tab, because history is not filtered by discipline.
     */
    private void initGradeTab() {
        for (TextView textView : grades) {
            textView.setBackgroundColor(Color.parseColor("#00000000"));
            textView.setTextColor(Color.parseColor("#B1B1B1"));
        }
        if (grade == 0) {
            disciplineRecyclerView.setVisibility(View.GONE);
        } else {
            disciplineRecyclerView.setVisibility(View.VISIBLE);
        }
        grades[grade].setBackgroundColor(Color.parseColor("#44ACF0"));
        grades[grade].setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * The entry is created once and reused. Grade is sent as text, so grade 3 goes out as "3",
     * with the current discipline and the tcode as the review code.
     */
    private void getBookList() {
        if (getBookListEntry == null) {
            getBookListEntry = new GetBookListEntry(getActivity(), this);
        }
        String reviewCode = iconBean.getTcode();
        showProgressDialog("正在加载，请稍后...");
        getBookListEntry.getBookList(grade + "", disciplineCode, reviewCode);
    }

    /**
     * Code "0" means success. An empty or missing result clears the list and toasts the message.
     * Any other code does the same, but bookList keeps its earlier contents. Only a non-empty
     * success replaces bookList and restores the highlight.
     */
    @Override
    public void onGetListFinish(String code, String message, List<ResourcePackageBean> books) {
        dismissProgressDialog();
        if (code.equals("0")) {
            if (books == null || books.size() == 0) {
                adapter.setData(new ArrayList<ResourcePackageBean>());
                CommonUtils.showShortToast(getActivity(), message);
            } else {
                bookList = books;
                if (bookList == null || bookList.size() == 0) {
                    adapter.setData(new ArrayList<ResourcePackageBean>());
                    CommonUtils.showShortToast(getActivity(), message);
                } else {
                    adapter.setData(bookList);
                    if(currentBook!=null){
                        setSelectBookState();
                    }
                }
            }
        } else {
            adapter.setData(new ArrayList<ResourcePackageBean>());
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    /**
     * A linear scan for the first book whose id matches currentBook; -1 is passed to the adapter
     * when none matches.
     */
    private void setSelectBookState() {
        int index=-1;
        for (ResourcePackageBean bookBean:bookList){

            if(bookBean.getId()==currentBook.getId()){
                index=bookList.indexOf(bookBean);
                break;
            }
        }
        adapter.setSelectPosition(index);
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        mineChosen.setOnClickListener(this);
        grade1.setOnClickListener(this);
        grade2.setOnClickListener(this);
        grade3.setOnClickListener(this);
        grade4.setOnClickListener(this);
        grade5.setOnClickListener(this);
        grade6.setOnClickListener(this);
        grade7.setOnClickListener(this);
        grade8.setOnClickListener(this);
        grade9.setOnClickListener(this);
    }

    /**
     * Forwards the tap to the base class's onClickViewAnimal; the per-tab routing is in the
     * onViewClick override below.
     */
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(final View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.back_arrow) {
            getActivity().onBackPressed();
        } else if (id == R.id.mine_chosen_book) {
            // Switching to history reloads the saved list from preferences and reverses it, as in
            // initViews, without a network call.
            grade = 0;
            initGradeTab();
            bookList = SelfTestBookshelvesPreferences
                    .getChosenBookHistoryList(getActivity(), iconBean.getTcode());
            Collections.reverse(bookList);
            adapter.setData(bookList);
            if (bookList == null || bookList.size() == 0) {
                return;
            }
            if(currentBook!=null){
                setSelectBookState();
            }
        } else if (id == R.id.grade_1) {
            // Each grade tab sets grade, highlights its own tab, and requests that grade's list
            // with the current discipline.
            grade = 1;
            initGradeTab();
            getBookList();
        } else if (id == R.id.grade_2) {
            grade = 2;
            initGradeTab();
            getBookList();
        } else if (id == R.id.grade_3) {
            grade = 3;
            initGradeTab();
            getBookList();
        } else if (id == R.id.grade_4) {
            grade = 4;
            initGradeTab();
            getBookList();
        } else if (id == R.id.grade_5) {
            grade = 5;
            initGradeTab();
            getBookList();
        } else if (id == R.id.grade_6) {
            grade = 6;
            initGradeTab();
            getBookList();
        } else if (id == R.id.grade_7) {
            grade = 7;
            initGradeTab();
            getBookList();
        } else if (id == R.id.grade_8) {
            grade = 8;
            initGradeTab();
            getBookList();
        } else if (id == R.id.grade_9) {
            grade = 9;
            initGradeTab();
            getBookList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancels any request still in flight and drops the entry, so a later view creates a new one
     * on its first load.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getBookListEntry != null) {
            getBookListEntry.cancelEntry();
            getBookListEntry = null;
        }

    }
}
