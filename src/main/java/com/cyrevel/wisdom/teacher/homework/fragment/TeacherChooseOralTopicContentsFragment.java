/*
 * Lets a teacher pick oral-practice topics for a class's homework, choosing a textbook, then a
 * chapter section, then topic models loaded for that section. Loading is a callback chain: the
 * book list response selects the first book, its catalog response selects the first section of the
 * first chapter, and that section's exercises fill the adapter. The selection lives in
 * currentSelectList, grouped by model, and is shared with SelectTopicUtils, SelectTopicAutoUtils,
 * the preview activity and the host listener. Each change to it must be followed by refreshing the
 * count label and the per-model, per-book or per-section counts shown in lists.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.ChooseResourceBookPopuWindow;
import com.cyrevel.ui.ChooseResourceCatalogPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SelectTopicAutoUtils;
import com.cyrevel.utils.SelectTopicUtils;
import com.cyrevel.wisdom.adapter.TeacherChooseTopicListRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetOralModelBookListEntry;
import com.cyrevel.wisdom.entry.GetOralModelCatalogByBookIdEntry;
import com.cyrevel.wisdom.entry.GetOralModelInfoListEntry;
import com.cyrevel.wisdom.structure.dialog.ListDialog;
import com.cyrevel.wisdom.teacher.homework.activity.OralObjectiveHomeworkPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherChooseOralTopicContentsFragment extends BaseFragment implements View.OnClickListener, GetOralModelBookListEntry.GetOralModelBookListListener, ChooseResourceBookPopuWindow.ChooseResourceBookListener, GetOralModelInfoListEntry.GetOralModelInfoListListener, TeacherChooseTopicListRecyclerAdapter.TopicContentsListener, GetOralModelCatalogByBookIdEntry.GetOralModelCatalogByBookIdListener, ChooseResourceCatalogPopuWindow.ChooseResourceCatalogListener
        , RadioGroup.OnCheckedChangeListener, ListDialog.OnItemSelectListener {

    /**
     * Request code for the preview activity; onActivityResult only accepts a result that carries
     * this code together with RESULT_OK.
     */
    public static final int OralObjectiveEditRequest = 130;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.choose_book_text)
    TextView chooseBookText;
    @BindView(R.id.choose_book_view)
    AutoRelativeLayout chooseBookView;
    @BindView(R.id.choose_chapter_text)
    TextView chooseChapterText;
    @BindView(R.id.choose_chapter_view)
    AutoRelativeLayout chooseChapterView;
    @BindView(R.id.selected_topic_number_view)
    AutoRelativeLayout selectedTopicNumberView;
    @BindView(R.id.topic_catalog_recycler_view)
    RecyclerView topicCatalogRecyclerView;
    @BindView(R.id.go_to_post)
    TextView goToPost;
    @BindView(R.id.selected_topic_number)
    TextView selectedTopicNumber;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.tv_num_select)
    TextView mTVAutoSelectNum;
    @BindView(R.id.lin_select_auto)
    LinearLayout mLLSelectAuto;
    /**
     * Topic models of the currently chosen section, the same list handed to the adapter; its
     * selected numbers are rewritten from currentSelectList.
     */
    private List<TopicModelBean> topicContentsList = new ArrayList<>();
    private TeacherChooseTopicListRecyclerAdapter adapter;
    private ChooseResourceBookPopuWindow bookPopuWindow;
    private ChooseResourceCatalogPopuWindow catalogPopuWindow;
    private ClassInfoBean classInfoBean;
    private GetOralModelBookListEntry getBookListEntry;
    private GetOralModelCatalogByBookIdEntry getBookCatalogDetailEntry;
    private GetOralModelInfoListEntry getExerciseListEntry;
    private ResourcePackageBean chosenBookBean;
    private ResourceCatalogSubBean chosenCatalogBean;


    /**
     * Current selection grouped by topic model, where each model's item list holds the chosen
     * topics; it is replaced from arguments and from the preview result, and emptied when the
     * selection mode changes.
     */
    private ArrayList<TopicModelBean> currentSelectList = new ArrayList<>();
    private PostHomeworkFragment.PostHomeworkListener listener;
    /**
     * Cached books; while empty, tapping the book selector refetches instead of opening the popup.
     */
    private List<ResourcePackageBean> bookList = new ArrayList<>();
    /**
     * Cached chapters of the chosen book; while empty, tapping the chapter selector refetches if a
     * book is chosen.
     */
    private List<ResourceCatalogBean> catalogBeanList = new ArrayList<>();
    /**
     * Last count written to the label, used by onCheckedChanged to decide whether switching modes
     * needs confirmation.
     */
    private int currentSelectNum;
    private String homeworkType = "";
    /**
     * One-shot flag set by the confirm button so that the next checked change is let through; it
     * is reset after that change is handled.
     */
    private boolean canSelect = false;
    private ListDialog mListDialog;

    /**
     * The argument keys written here must match the ones read back in onCreate.
     */
    public static TeacherChooseOralTopicContentsFragment newInstance(ClassInfoBean classInfoBean, List<TopicModelBean> currentSelectList, String homeworkType) {

        Bundle args = new Bundle();
        args.putParcelable("ClassInfoBean", classInfoBean);
        // The selected list is cast to a raw ArrayList, so callers must pass an ArrayList or the
        // cast throws ClassCastException.
        args.putParcelableArrayList("SelectedList", (ArrayList) currentSelectList);
        args.putString("HomeworkType", homeworkType);
        TeacherChooseOralTopicContentsFragment fragment = new TeacherChooseOralTopicContentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PostHomeworkFragment.PostHomeworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is optional; a missing key leaves the field default: null class info, an
        // empty selection list, an empty homework type.
        Bundle args = getArguments();
        if (args != null && args.containsKey("ClassInfoBean")) {
            classInfoBean = args.getParcelable("ClassInfoBean");
        }
        if (args != null && args.containsKey("SelectedList")) {
            currentSelectList = args.getParcelableArrayList("SelectedList");
        }
        if (args != null && args.containsKey("HomeworkType")) {
            homeworkType = args.getString("HomeworkType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initViews and bindClick run, because both touch the bound
        // fields.
        View view = inflater.inflate(R.layout.fragment_teacher_choose_topic_contents_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {

        bookPopuWindow = new ChooseResourceBookPopuWindow(getActivity(), this);
        catalogPopuWindow = new ChooseResourceCatalogPopuWindow(getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicCatalogRecyclerView.setLayoutManager(layoutManager);
        adapter = new TeacherChooseTopicListRecyclerAdapter(getActivity(), this);
        topicCatalogRecyclerView.setAdapter(adapter);
        // The label starts from the preselected arguments, summing items across models; for
        // example, two models holding 3 and 2 items give 5.
        int selectedNum = 0;
        for (int i = 0; i < currentSelectList.size(); i++) {
            selectedNum = selectedNum + currentSelectList.get(i).getItemlist().size();
        }
        setSelectTopicNumber(selectedNum);
        // Starts the loading chain; the default book, section and exercises follow from the
        // callbacks.
        getBookList();
        mRadioGroup.setOnCheckedChangeListener(this);
        // The auto-select row starts hidden, matching the radio_1 branch in onCheckedChanged.
        mLLSelectAuto.setVisibility(View.GONE);
    }

    /**
     * Sums item counts over all selected models and returns 0 when the selection list is null, as
     * it can be after a preview result without the list.
     */
    private int getSelectNum() {
        if (currentSelectList == null) {
            return 0;
        }
        int num = 0;
        for (int i = 0; i < currentSelectList.size(); i++) {
            num += currentSelectList.get(i).getItemlist().size();
        }
        return num;
    }

    /**
     * 获取当前年级，当前科目的所有书籍
     */
    private void getBookList() {
        // The request object is created lazily once and reused for later reloads.
        if (getBookListEntry == null) {
            getBookListEntry = new GetOralModelBookListEntry(getActivity(), this);
        }
        // Depends on the ClassInfoBean argument, whose grade and discipline code select the books.
        int grade = classInfoBean.getGrade();
        String currentDisciplineCode = classInfoBean.getDisciplineCode();
        showProgressDialog("正在加载数据，请稍后...");
        getBookListEntry.getOralModelBookList(grade + "", currentDisciplineCode);
    }

    @Override
    public void onGetListFinish(String state, String resultDesc, List<ResourcePackageBean> mList) {
        dismissProgressDialog();
        if (state.equals("0")) {
            if (mList == null || mList.size() == 0) {
                CommonUtils.showShortToast(getActivity(), "暂无课本信息");
                return;
            }
            // Only a non-empty result replaces the cache, and the first book is then chosen
            // automatically, which triggers the catalog request.
            this.bookList = mList;
            if (bookList != null && bookList.size() != 0) {
                onBookClick(bookList.get(0));
            }
        } else {
            CommonUtils.showShortToast(getActivity(), resultDesc);
        }
    }

    /**
     * 获取选中的书的章节列表，在获取课本成功后调用，因为默认选择第一本书的第一节内容.默认加载第一章中的第一节
     */
    private void getCatalogList() {
        // Without a chosen book nothing is requested and the user is asked to choose one first.
        if (chosenBookBean != null) {
            if (getBookCatalogDetailEntry == null) {
                getBookCatalogDetailEntry = new GetOralModelCatalogByBookIdEntry(getActivity(), this);
            }
            int bookId = chosenBookBean.getId();
            showProgressDialog("正在加载数据，请稍后...");
            getBookCatalogDetailEntry.getOralModelCatalogByBookId(bookId + "");
        } else {
            CommonUtils.showShortToast(getActivity(), "请先选择课本");
        }
    }

    @Override
    public void onCatalogDetailFinish(String state, String resultDesc, List<ResourceCatalogBean> mList) {
        dismissProgressDialog();
        if (state.equals("0")) {
            if (mList == null || mList.size() == 0) {
                CommonUtils.showShortToast(getActivity(), "暂无章节信息");
                return;
            }
            // The default is the first section of the first chapter only; if that chapter has no
            // sections, nothing is chosen even when later chapters have some.
            this.catalogBeanList = mList;
            if (catalogBeanList != null && catalogBeanList.size() != 0) {
                ResourceCatalogBean resourceCatalogBean = catalogBeanList.get(0);
                if (resourceCatalogBean.getMicroList() == null || resourceCatalogBean.getMicroList().size() == 0) {
                    return;
                }
                onCatalogSubClick(resourceCatalogBean.getMicroList().get(0));
            }

        } else {
            CommonUtils.showShortToast(getActivity(), resultDesc);
        }
    }

    /**
     * The auto-select row is not wired here; it gets its click through the ButterKnife annotation
     * on onClick.
     */
    private void bindClick() {
        backArrow.setOnClickListener(this);
        chooseBookView.setOnClickListener(this);
        chooseChapterView.setOnClickListener(this);
        selectedTopicNumberView.setOnClickListener(this);
        goToPost.setOnClickListener(this);
    }

    @Override
    @OnClick(R.id.lin_select_auto)
    public void onClick(View v) {
        // Every click is handed to the base class's onClickViewAnimal; the onViewClick override
        // below switches on the same view ids.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.choose_book_view:
                // An empty book cache means the earlier load failed or returned nothing, so the
                // tap retries the load.
                if (bookList == null || bookList.size() == 0) {
                    getBookList();
                } else {
                    // Per-book selected counts are refreshed just before the popup shows, so they
                    // reflect the current selection.
                    setSelectTopicInBookList();
                    bookPopuWindow.showBookList(v, bookList);
                }
                break;
            case R.id.choose_chapter_view:
                if (catalogBeanList == null || catalogBeanList.size() == 0) {
                    if (chosenBookBean != null) {
                        getCatalogList();
                    } else {
                        CommonUtils.showShortToast(getActivity(), "请先选择课本");
                    }
                } else {
                    setSelectTopicInCatalogList();
                    catalogPopuWindow.showCatalogList(v, catalogBeanList);
                }
                break;
            case R.id.selected_topic_number_view:
                // With nothing selected the tap does nothing; otherwise the selection goes to the
                // preview activity, whose edited list comes back through onActivityResult.
                if (currentSelectList == null || currentSelectList.size() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("ModelList", currentSelectList);
                openActivityForResult(OralObjectiveHomeworkPreviewActivity.class, bundle, OralObjectiveEditRequest);
                break;
            case R.id.go_to_post:
                // Hands the current selection to the host, which takes over posting.
                if (listener != null) listener.onPostHKGetSelectedTopicList(currentSelectList);
                break;
            case R.id.lin_select_auto://自动选题

                handleAutoSelect();
                break;
        }
    }


    private void handleAutoSelect() {
        // Returns when the fragment is no longer attached to an activity.
        if (getActivity() == null) return;

        // Auto-selection works on the models already loaded into the adapter, so there must be
        // some.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            ToastUtils.show("未获取到数据信息,不能选题");
            return;
        }

        // The dialog is created once and reused, with this fragment receiving the picked item.
        if (mListDialog == null) {
            mListDialog = new ListDialog(getActivity());
            mListDialog.setOnItemSelectListener(this);
        }
        List<TopicModelBean> datas = adapter.getData();

        // Counts all loaded topics, treating a null item list as zero.
        int total = 0;
        for (int i = 0; i < datas.size(); i++) {
            TopicModelBean bean = datas.get(i);
            total = total + (bean.getItemlist() == null ? 0 : bean.getItemlist().size());
        }
        // Options always start with "0". Between 1 and 4 topics the exact total is offered. From 5
        // on, multiples of five below or equal to the total are offered, capped at 100. For total
        // 12, i goes 4 then 9 and stops at 14, giving "0","5","10"; for total 3 it gives "0","3";
        // for total 5 it gives "0","5".
        ArrayList<String> nums = new ArrayList<>();
        nums.add("0");
        if (total < 5 && total > 0) {
            nums.add(total + "");
        } else if (total >= 5) {
            for (int i = 4; i < total && i <= 99; i += 5) {
                nums.add((i + 1) + "");
            }
        }
        mListDialog.setData("选择数量", nums).show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBookClick(ResourcePackageBean bookBean) {
        // Choosing a book refetches its chapters, and the first section then becomes the default
        // through onCatalogDetailFinish.
        this.chosenBookBean = bookBean;
        chooseBookText.setText(chosenBookBean.getCatalogName());
        getCatalogList();
    }

    @Override
    public void onCatalogSubClick(ResourceCatalogSubBean catalogSubBean) {
        // Choosing a section refetches its topic models.
        this.chosenCatalogBean = catalogSubBean;
        this.chooseChapterText.setText(chosenCatalogBean.getCatalogName());
        getExerciseList();
    }


    private void getExerciseList() {
        // Without a chosen section no request is made and no message is shown.
        if (chosenCatalogBean == null) return;
        if (getExerciseListEntry == null) {
            getExerciseListEntry = new GetOralModelInfoListEntry(getActivity(), this);
        }
        int catalogId = chosenCatalogBean.getId();
        showProgressDialog("正在加载数据，请稍后...");
        getExerciseListEntry.getOralModelInfoList(catalogId + "");
    }

    @Override
    public void onExerciseListFinish(String state, String resultDesc, List<TopicModelBean> mList) {
        dismissProgressDialog();
        // A non-empty result becomes the displayed list, after its selected counts are filled in
        // from the current selection. An empty result or a failure clears the adapter instead.
        if (state.equals("0")) {
            if (mList != null && mList.size() != 0) {
                this.topicContentsList = mList;
                if (currentSelectList != null && currentSelectList.size() != 0) {
                    setCatalogListSelectNumber();
                }
                adapter.setData(mList);
            } else {
                CommonUtils.showShortToast(getActivity(), "暂无习题");
                adapter.clearData();
            }
        } else {
            CommonUtils.showShortToast(getActivity(), resultDesc);
            adapter.clearData();
        }

        // Counts how many selected topics appear in the loaded list by matching topic ids across
        // every loaded model and every selected model, so an id present in two loaded models is
        // counted twice. On failure mList may be null and the count is then 0.
        int total = 0;
        if (mList != null && currentSelectList != null) {
            for (int i = 0; i < mList.size(); i++) {
                TopicModelBean childBean = mList.get(i);
                for (int j = 0; j < currentSelectList.size(); j++) {
                    TopicModelBean parentbean = currentSelectList.get(j);
                    List<TopicBean> selectTopic = parentbean.getItemlist();
                    List<TopicBean> topic = childBean.getItemlist();
                    for (int m = 0; m < selectTopic.size(); m++) {
                        TopicBean sub = selectTopic.get(m);
                        for (int n = 0; n < topic.size(); n++) {
                            TopicBean topicSub = topic.get(n);
                            if (sub.getId() == topicSub.getId()) {
                                total++;
                            }
                        }
                    }
                }
            }
        }
        mTVAutoSelectNum.setText(total + "题");
    }

    /**
     * 设置当前章节中已选择的题目的数量，设置每个类型的题型已经选择的数量
     */
    private void setCatalogListSelectNumber() {
        // For each loaded model with items, counts selected topics of the same model type whose
        // exercise ids match. For example, a loaded type-A model with exercises e1 and e2, against
        // a selected type-A model holding e2, gets 1. Models with no items are skipped and keep
        // their previous number.
        for (TopicModelBean bean : topicContentsList) {
            if (bean.getItemlist() == null || bean.getItemlist().size() == 0) {
                continue;
            }
            int selectNum = 0;
            for (TopicModelBean selectBean : currentSelectList) {
                if (selectBean.getModelType().equals(bean.getModelType())) {
                    List<TopicBean> topicBeanList = bean.getItemlist();
                    List<TopicBean> selectBeanList = selectBean.getItemlist();
                    for (TopicBean sub : topicBeanList) {
                        for (TopicBean selectSub : selectBeanList) {
                            if (sub.getExerciseId().equals(selectSub.getExerciseId())) {
                                selectNum++;
                            }
                        }
                    }
                }
            }
            bean.setSelectedNumber(selectNum);
        }
    }

    @Override
    public void onTopicContentsClick(TopicModelBean topicBean) {
        if (listener != null) listener.onOpenChooseTopicFragment(topicBean, currentSelectList);
    }

    /**
     * 获取当前的点击的model下面获取当前的点击位置，选中几道那几道选中题目
     *
     * @param topicBean     当前点击的model
     * @param currentSelect 当前model下面的添加的item题
     */
    public void setSelectedList(TopicModelBean topicBean, List<TopicBean> currentSelect) {
        // Selection changes go through SelectTopicUtils.chooseTopic with the adapter, the shared
        // selection and the loaded models; its callback reports the new total for the label. The
        // method is also called with nulls after the selection is cleared.
        SelectTopicUtils.chooseTopic(adapter, currentSelectList, topicBean, currentSelect, topicContentsList, new SelectTopicUtils.OnSelectListener() {
            @Override
            public void onSelect(int selectNum) {
                setSelectTopicNumber(selectNum);

            }
        });
    }

    /**
     * 当所选的列表发生改变需要将课本列表中的选中的数量刷新
     */
    public void setSelectTopicInBookList() {
        //当前选中的所有的选中的题
        List<TopicBean> selectTopicList = new ArrayList<>();
        // Flattens the selection into a single list of topics, skipping models with empty or null
        // item lists.
        if (currentSelectList != null && currentSelectList.size() != 0) {
            for (TopicModelBean parentTopic : currentSelectList) {
                if (parentTopic.getItemlist() != null && parentTopic.getItemlist().size() != 0) {
                    selectTopicList.addAll(parentTopic.getItemlist());
                }
            }
        }

        // Every cached book gets a count of selected topics whose book id matches; for example,
        // selected topics with book ids 7, 7 and 9 give book 7 a count of 2 and any other book 0
        // besides 9.
        for (ResourcePackageBean book : bookList) {
            int bookSelectTopicNum = 0;
            for (TopicBean selectBean : selectTopicList) {
                if (book.getId() == selectBean.getBookId()) {
                    bookSelectTopicNum++;
                }
            }
            book.setTopicSelectNum(bookSelectTopicNum);
        }
    }

    /**
     * 当所选的列表发生改变需要将章节列表中的选中的数量刷新
     */
    public void setSelectTopicInCatalogList() {
        //当前选中的所有的选中的题
        List<TopicBean> selectTopicList = new ArrayList<>();
        if (currentSelectList != null && currentSelectList.size() != 0) {
            for (TopicModelBean parentTopic : currentSelectList) {
                if (parentTopic.getItemlist() != null && parentTopic.getItemlist().size() != 0) {
                    selectTopicList.addAll(parentTopic.getItemlist());
                }
            }
        }

        // Counts selected topics per section by catalog id, in the same way as the book counts.
        for (ResourceCatalogBean catalog : catalogBeanList) {
            // A catalog without a micro list has no sub-sections to count and is skipped.
            if (catalog.getMicroList() == null) {
                continue;
            }
            for (ResourceCatalogSubBean catalogSubBean : catalog.getMicroList()) {
                int bookSelectTopicNum = 0;
                for (TopicBean selectBean : selectTopicList) {
                    if (catalogSubBean.getId() == selectBean.getCatalogId()) {
                        bookSelectTopicNum++;
                    }
                }
                catalogSubBean.setTopicSelectNum(bookSelectTopicNum);
            }
        }
    }

    /**
     * 设置当前已经选中的数量
     *
     * @param selectedNum 选中的数量
     */
    public void setSelectTopicNumber(int selectedNum) {
        // The stored count is what onCheckedChanged checks before allowing a mode switch.
        this.currentSelectNum = selectedNum;
        SpannableString spannableString = new SpannableString("已选" + selectedNum + "题(点击预览)");
        // The last six characters are the parenthesised hint; for 3 topics the text has ten
        // characters, so the span covers positions 4 to 10 and shrinks only the hint to 80% size.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), spannableString.length() - 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedTopicNumber.setText(spannableString);
    }

    /**
     * 已有选中的题目时，切换选题方式需先确认，确认后清除之前选择的题目
     */
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Switching while topics are selected first needs confirmation. The click is reverted at
        // once and only applied again after the user confirms.
        if (!canSelect && currentSelectNum != 0) {
            group.setOnCheckedChangeListener(null);//先清空listener，避免下面的check再次触发这个函数
            // Assumes the group holds exactly radio_1 and radio_2, so the previous choice is the
            // other one.
            int previousCheckedId = checkedId == R.id.radio_1 ? R.id.radio_2 : R.id.radio_1;
            group.check(previousCheckedId);
            // The listener is restored so later changes, including the one from the confirm
            // button, are seen again.
            group.setOnCheckedChangeListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("切换将清除之前选择的题目,是否继续?");
            builder.setTitle("提示");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Setting the flag before checking the button lets the resulting
                    // onCheckedChanged call skip the guard and perform the switch.
                    canSelect = true;
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                    rb.setChecked(true);
                }
            });
            builder.show();
            return;
        }
        // radio_1 shows the model list for manual picking; the other choice shows the auto-select
        // row instead.
        if (checkedId == R.id.radio_1) {
            mLLSelectAuto.setVisibility(View.GONE);
            topicCatalogRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mLLSelectAuto.setVisibility(View.VISIBLE);
            topicCatalogRecyclerView.setVisibility(View.GONE);
        }
        // The flag is reset before clearing, so the next switch with a selection asks again.
        canSelect = false;
        clearSelectData();
        // Runs the shared selection path on the emptied list so the label is refreshed through its
        // callback.
        setSelectedList(null, null);
    }

    @Override
    public void onItemSelect(ListDialog dialog, String selectText, int position) {
        dialog.dismiss();
        // The chosen count text goes to SelectTopicAutoUtils together with the selection, the
        // adapter and the count label; each model and item list it reports back goes through
        // setSelectedList like a manual choice.
        SelectTopicAutoUtils.onSelect(selectText, currentSelectList, adapter, mTVAutoSelectNum, new SelectTopicAutoUtils.OnSelectListener() {
            @Override
            public void onSelect(TopicModelBean modelBean, List<TopicBean> itemlist) {
                setSelectedList(modelBean, itemlist);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OralObjectiveEditRequest && resultCode == Activity.RESULT_OK) {
            // The preview activity's edited list replaces the selection entirely; afterwards the
            // label, the per-model counts and the adapter are all refreshed from it.
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("ModelList")) {
                currentSelectList = bundle.getParcelableArrayList("ModelList");
                setSelectTopicNumber(getSelectNum());
                if (currentSelectList != null) {
                    setCatalogListSelectNumber();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void clearSelectData() {
        //清除已选题目的选中状态及各题型的已选数量
        if (currentSelectList != null) {
            for (int i = 0; i < currentSelectList.size(); i++) {
                TopicModelBean modelBean = currentSelectList.get(i);
                if (modelBean != null) {
                    List<TopicBean> itemlist = modelBean.getItemlist();
                    if (itemlist != null) {
                        for (int j = 0; j < itemlist.size(); j++) {
                            TopicBean item = itemlist.get(j);
                            if (item != null) {
                                item.setChecked(false);
                            }
                        }
                    }
                }
            }
        }
        currentSelectList.clear();

        // Every loaded model's selected count goes back to zero and the auto-select label is reset
        // to match.
        if (topicContentsList != null) {
            for (int i = 0; i < topicContentsList.size(); i++) {
                topicContentsList.get(i).setSelectedNumber(0);
            }
        }
        mTVAutoSelectNum.setText("0题");

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 选题结束，可以进入下一步
     *
     * @return true：符合选题条件，false：不符合选题条件
     */
    private boolean onSelectComplete() {

        return true;
    }

}
