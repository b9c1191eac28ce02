/*
 * Lets a teacher choose exercises for homework: it loads the textbooks for the class's grade and
 * subject, picks the first book, then that book's first chapter sub-section, and lists the
 * exercise groups found there. The loads form one chain of callbacks: getBookList,
 * onGetListFinish, onBookClick, getCatalogList, onCatalogDetailFinish, onCatalogSubClick,
 * getExerciseList, onExerciseListFinish. Each request shows a progress dialog that its callback
 * dismisses. The selection lives in currentSelectList, which is handed to the host listener and to
 * SelectTopicUtils and SelectTopicAutoUtils; the counts shown on books, sections, groups and
 * labels are all derived from it. A radio group switches between the manual list and choosing by
 * count, and clears the selection on each applied switch.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.cyrevel.wisdom.entry.GetBookCatalogDetailEntry;
import com.cyrevel.wisdom.entry.GetBookListEntry;
import com.cyrevel.wisdom.entry.GetExerciseListEntry;
import com.cyrevel.wisdom.structure.dialog.ListDialog;
import com.cyrevel.wisdom.teacher.homework.activity.ObjectiveHomeworkPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the listener for its network entries, both pop-up windows, the adapter,
 * the radio group and the count dialog, so every result comes back into one of the overrides
 * below.
 */
public class TeacherChooseTopicContentsFragment extends BaseFragment implements View.OnClickListener, GetBookListEntry.GetBookListListener, ChooseResourceBookPopuWindow.ChooseResourceBookListener, GetExerciseListEntry.ExerciseListListener, TeacherChooseTopicListRecyclerAdapter.TopicContentsListener, GetBookCatalogDetailEntry.BookCatalogDetailListener, ChooseResourceCatalogPopuWindow.ChooseResourceCatalogListener, RadioGroup.OnCheckedChangeListener, ListDialog.OnItemSelectListener {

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
    @BindView(R.id.topic_catalog_recycler_view)
    RecyclerView topicCatalogRecyclerView;
    @BindView(R.id.go_to_post)
    TextView goToPost;
    @BindView(R.id.selected_topic_number)
    TextView selectedTopicNumber;
    @BindView(R.id.selected_topic_number_view)
    AutoRelativeLayout selectedTopicNumberView;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.lin_select_auto)
    LinearLayout mLLSelectAuto;
    @BindView(R.id.tv_num_select)
    TextView mTVAutoSelectNum;
    private GetBookCatalogDetailEntry getBookCatalogDetailEntry;
    private GetBookListEntry getBookListEntry;
    private GetExerciseListEntry getExerciseListEntry;
    /**
     * Exercise groups of the current section. Only a successful, non-empty load replaces it, and
     * its selectedNumber fields are recomputed from currentSelectList.
     */
    private List<TopicModelBean> topicContentsList = new ArrayList<>();
    /**
     * Selected topics grouped by question model. onCreate replaces it with the list from the
     * arguments, and the same object is passed to the host, the preview screen and the selection
     * utilities.
     */
    private ArrayList<TopicModelBean> currentSelectList = new ArrayList<>();
    private List<ResourcePackageBean> bookList = new ArrayList<>();
    private List<ResourceCatalogBean> catalogBeanList = new ArrayList<>();
    private TeacherChooseTopicListRecyclerAdapter adapter;
    private ChooseResourceBookPopuWindow bookPopuWindow;
    private ResourcePackageBean chosenBookBean;
    private ResourceCatalogSubBean chosenCatalogBean;
    private ClassInfoBean classInfoBean;
    private ChooseResourceCatalogPopuWindow catalogPopuWindow;
    private PostHomeworkFragment.PostHomeworkListener listener;
    private ListDialog mListDialog;
    /**
     * The last count shown by setSelectTopicNumber; onCheckedChanged uses it to decide whether a
     * mode switch needs confirmation.
     */
    private int currentSelectNum;
    private String homeworkType = "";//作业类型  客观作业：""   hmwkTest ;综合评价：evaluation
    /**
     * Set to true only by the confirmation dialog, so that the re-check which follows skips the
     * prompt; it is reset to false after each applied switch.
     */
    private boolean canSelect = false;

    /**
     * The values go into arguments under the keys onCreate reads back. The cast requires the
     * caller's list to be an ArrayList at runtime, or it throws ClassCastException.
     */
    public static TeacherChooseTopicContentsFragment newInstance(ClassInfoBean classInfoBean, List<TopicModelBean> currentSelectList, String homeworkType) {
        TeacherChooseTopicContentsFragment fragment = new TeacherChooseTopicContentsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClassInfoBean", classInfoBean);
        bundle.putParcelableArrayList("SelectedList", (ArrayList<? extends Parcelable>) currentSelectList);
        bundle.putString("HomeworkType", homeworkType);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without a listener, the post button and group clicks do nothing.
     */
    public void setListener(PostHomeworkFragment.PostHomeworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is optional; a field whose key is absent keeps its default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("ClassInfoBean")) {
                classInfoBean = arguments.getParcelable("ClassInfoBean");
            }
            if (arguments.containsKey("SelectedList")) {
                currentSelectList = arguments.getParcelableArrayList("SelectedList");
            }
            if (arguments.containsKey("HomeworkType")) {
                homeworkType = arguments.getString("HomeworkType");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_choose_topic_contents_layout, null, false);
        // Binding has to happen before initViews and bindClick, because both use the bound views.
        ButterKnife.bind(this, view);

        initViews();

        bindClick();

        return view;
    }

    /**
     * Creates the pop-ups and the adapter, shows the starting count, and starts the load chain.
     * The auto-select panel starts hidden, which matches the manual list mode.
     */
    private void initViews() {
        bookPopuWindow = new ChooseResourceBookPopuWindow(getActivity(), this);
        catalogPopuWindow = new ChooseResourceCatalogPopuWindow(getActivity(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicCatalogRecyclerView.setLayoutManager(layoutManager);
        adapter = new TeacherChooseTopicListRecyclerAdapter(getActivity(), this);
        topicCatalogRecyclerView.setAdapter(adapter);

        // This must come after the adapter is set, because setSelectTopicNumber calls
        // adapter.notifyDataSetChanged.
        setSelectTopicNumber(getSelectNum());
        getBookList();


        mRadioGroup.setOnCheckedChangeListener(this);
        mLLSelectAuto.setVisibility(View.GONE);
    }

    /**
     * 获取已选择的题目数量
     */
    private int getSelectNum() {
        // Sums the items across all groups; for example, groups holding 3 and 2 topics give 5.
        // Each group's item list must be non-null.
        if (currentSelectList == null) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < currentSelectList.size(); i++) {
            total += currentSelectList.get(i).getItemlist().size();
        }
        return total;
    }

    /**
     * The entry object is created once and reused. classInfoBean must be set, and the grade is
     * sent as text.
     */
    private void getBookList() {
        if (getBookListEntry == null) {
            getBookListEntry = new GetBookListEntry(getActivity(), this);
        }
        int grade = classInfoBean.getGrade();
        String subjectId = classInfoBean.getDisciplineCode();
        // Only "evaluation" passes through unchanged; "" or any other type is sent as "hmwkTest".
        String productType = homeworkType.equals("evaluation") ? homeworkType : "hmwkTest";//evaluation 综合评价 hmwkTest客观作业
        showProgressDialog("正在加载数据，请稍后...");
        getBookListEntry.getBookList(grade + "", subjectId, productType);
    }

    /**
     * A status of "0" means success. On a non-empty result the first book is chosen at once, which
     * starts the catalog load. An empty result only shows a toast and keeps the previous bookList.
     */
    @Override
    public void onGetListFinish(String status, String msg, List<ResourcePackageBean> bookListResponseList) {
        dismissProgressDialog();
        if (status.equals("0")) {
            if (bookListResponseList == null || bookListResponseList.size() == 0) {
                CommonUtils.showShortToast(getActivity(), "暂无课本信息");
            } else {
                bookList = bookListResponseList;
                if (bookList != null && bookList.size() != 0) {
                    onBookClick(bookList.get(0));
                }
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    /**
     * Sends the chosen book's id, an empty second argument and the same type mapping as
     * getBookList.
     */
    private void getCatalogList() {
        if (chosenBookBean == null) {
            CommonUtils.showShortToast(getActivity(), "请先选择课本");
        } else {
            if (getBookCatalogDetailEntry == null) {
                getBookCatalogDetailEntry = new GetBookCatalogDetailEntry(getActivity(), this);
            }
            int bookId = chosenBookBean.getBookId();
            String type = "";
            if (homeworkType.equals("evaluation")) {
                type = homeworkType;
            } else {
                type = "hmwkTest";
            }
            ;//evaluation 综合评价 hmwkTest客观作业
            showProgressDialog("正在加载数据，请稍后...");
            getBookCatalogDetailEntry.getBookCatalogDetail(bookId + "", "", type);
        }
    }

    /**
     * The chain continues only when the first catalog entry has at least one sub-section.
     * Otherwise nothing is auto-selected and the exercise list stays as it was.
     */
    @Override
    public void onCatalogDetailFinish(String status, String msg, List<ResourceCatalogBean> bookList) {
        dismissProgressDialog();
        if (status.equals("0")) {
            if (bookList == null || bookList.size() == 0) {
                CommonUtils.showShortToast(getActivity(), "暂无章节信息");
            } else {
                catalogBeanList = bookList;
                if (catalogBeanList != null && catalogBeanList.size() != 0) {
                    ResourceCatalogBean resourceCatalogBean = catalogBeanList.get(0);
                    if (resourceCatalogBean.getMicroList() != null && resourceCatalogBean.getMicroList().size() != 0) {
                        onCatalogSubClick(resourceCatalogBean.getMicroList().get(0));
                    }
                }
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    private void bindClick() {
        backArrow.setOnClickListener(this);
        chooseBookView.setOnClickListener(this);
        chooseChapterView.setOnClickListener(this);
        selectedTopicNumberView.setOnClickListener(this);
        goToPost.setOnClickListener(this);
    }

    /**
     * Every click is passed to the base class's onClickViewAnimal; the per-view handling lives in
     * the onViewClick override.
     */
    @OnClick(R.id.lin_select_auto)
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.go_to_post:/*发布作业*/
                if (listener != null) {
                    // The host receives the live selection list itself.
                    listener.onPostHKGetSelectedTopicList(currentSelectList);
                }
                break;
            case R.id.back_arrow:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.choose_book_view:
                // If no books have loaded yet, this retries the fetch. Otherwise the per-book
                // counts are refreshed first, so the pop-up shows current numbers.
                if (bookList == null || bookList.size() == 0) {
                    getBookList();
                } else {
                    setSelectTopicInBookList();
                    bookPopuWindow.showBookList(v, bookList);
                }
                break;
            case R.id.choose_chapter_view:
                // Same pattern for sections: reload if nothing is cached, otherwise refresh the
                // per-section counts before showing them.
                if (catalogBeanList == null || catalogBeanList.size() == 0) {
                    if (chosenBookBean == null) {
                        CommonUtils.showShortToast(getActivity(), "请先选择课本");
                    } else {
                        getCatalogList();
                    }
                } else {
                    setSelectTopicInCatalogList();
                    catalogPopuWindow.showCatalogList(v, catalogBeanList);
                }
                break;
            case R.id.selected_topic_number_view:
                // The preview opens only when at least one group is selected.
                if (currentSelectList != null && currentSelectList.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("ModelList", currentSelectList);
                    bundle.putParcelable("HKClassBean", classInfoBean);
                    openActivity(ObjectiveHomeworkPreviewActivity.class, bundle);
                }
                break;
            case R.id.lin_select_auto:
                handleAutoSelect();
                break;
        }

    }

    /**
     * Builds the choices for picking topics by count from what the adapter currently holds. If no
     * data has loaded, it refuses with a toast.
     */
    private void handleAutoSelect() {
        if (getActivity() == null) {
            return;
        }
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            ToastUtils.show("未获取到数据信息,不能选题");
            return;
        }
        // The dialog is created once and reused on later taps.
        if (mListDialog == null) {
            mListDialog = new ListDialog(getActivity());
            mListDialog.setOnItemSelectListener(this);
        }
        List<TopicModelBean> listOld = adapter.getData();
        //统计题目数量
        int topicCount = 0;
        for (int i = 0; i < listOld.size(); i++) {
            TopicModelBean topicModelBean = listOld.get(i);
            // A group with a null item list counts as 0.
            topicCount += null == topicModelBean.getItemlist() ? 0 : topicModelBean.getItemlist().size();
        }


        // "0" is always offered. Fewer than 5 topics adds the exact total; otherwise multiples of
        // 5 up to the total are added, capped at 100. For example, 3 topics give 0,3; 12 give
        // 0,5,10; 250 give 0,5,…,100.
        List<String> list = new ArrayList<>();
        list.add("0");
        if (topicCount < 5 && topicCount > 0) {
            list.add("" + topicCount);
        } else if (topicCount >= 5) {
            for (int i = 4; i < topicCount; i += 5) {
                if (i <= 99) {
                    list.add("" + (i + 1));
                } else {
                    break;
                }
            }
        }
        mListDialog.setData("选择数量", list).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Records the book and shows its name, then loads its catalog. catalogBeanList keeps the old
     * book's entries until a non-empty catalog arrives.
     */
    @Override
    public void onBookClick(ResourcePackageBean resourcePackageBean) {
        chosenBookBean = resourcePackageBean;
        chooseBookText.setText(chosenBookBean.getProductName());
        getCatalogList();
    }

    /**
     * Records the section and shows its name, then loads its exercises.
     */
    @Override
    public void onCatalogSubClick(ResourceCatalogSubBean resourceCatalogSubBean) {
        chosenCatalogBean = resourceCatalogSubBean;
        chooseChapterText.setText(chosenCatalogBean.getCatalogName());
        getExerciseList();
    }

    /**
     * Without a chosen section, no request is made.
     */
    private void getExerciseList() {
        if (chosenCatalogBean == null) {
            return;
        }
        if (getExerciseListEntry == null) {
            getExerciseListEntry = new GetExerciseListEntry(getActivity(), this);
        }
        String productType = "";
        if (homeworkType.equals("evaluation")) {
            productType = homeworkType;
        } else {
            productType = "hmwkTest";
        }
        ;//evaluation 综合评价 hmwkTest客观作业
        int catalogId = chosenCatalogBean.getId();
        showProgressDialog("正在加载数据，请稍后...");
        getExerciseListEntry.getExerciseList(catalogId + "", productType);
    }

    /**
     * A non-empty success replaces topicContentsList, stamps per-group selected counts and then
     * hands the list to the adapter. An empty result or a failure clears the adapter but leaves
     * topicContentsList as it was. The matched count below is computed in every case.
     */
    @Override
    public void onExerciseListFinish(String status, String msg, List<TopicModelBean> topicModelBeanList) {
        dismissProgressDialog();
        if (status.equals("0")) {
            if (topicModelBeanList == null || topicModelBeanList.size() == 0) {
                CommonUtils.showShortToast(getActivity(), "暂无习题");
                adapter.clearData();
            } else {
                topicContentsList = topicModelBeanList;

                if (currentSelectList != null && currentSelectList.size() != 0) {
                    setCatalogListSelectNumber();
                }

                adapter.setData(topicModelBeanList);
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
            adapter.clearData();
        }
        // Counts selected topics found in the fetched groups by comparing ids, checking every
        // selected item against every fetched item. For example, if ids 7 and 9 are selected and a
        // fetched group holds 7 and 8, the result is 1. Item lists must be non-null.
        int selectedCount = 0;
        if (null != topicModelBeanList && null != currentSelectList) {
            for (int i = 0; i < topicModelBeanList.size(); i++) {
                TopicModelBean topicModelBean = topicModelBeanList.get(i);
                for (int m = 0; m < currentSelectList.size(); m++) {
                    TopicModelBean selectedModelBean = currentSelectList.get(m);
                    List<TopicBean> selectedItemList = selectedModelBean.getItemlist();
                    List<TopicBean> fetchedItemList = topicModelBean.getItemlist();
                    for (int j = 0; j < selectedItemList.size(); j++) {
                        TopicBean selectedTopic = selectedItemList.get(j);
                        for (int k = 0; k < fetchedItemList.size(); k++) {
                            TopicBean fetchedTopic = fetchedItemList.get(k);
                            if (selectedTopic.getId() == fetchedTopic.getId()) {
                                selectedCount++;
                            }
                        }
                    }
                }
            }
        }
        mTVAutoSelectNum.setText(selectedCount + "题");
    }

    /**
     * For each group, counts the selected items of the same modelType whose exerciseId matches.
     * For example, a single-choice group holding exercises A, B and C, with A and C selected under
     * single-choice, gets 2. Groups with empty item lists keep their previous value.
     */
    private void setCatalogListSelectNumber() {
        for (TopicModelBean topicModelBean : topicContentsList) {
            if (topicModelBean.getItemlist() == null || topicModelBean.getItemlist().size() == 0) {
                continue;
            }
            int selectNum = 0;
            for (TopicModelBean selectedTopicModel : currentSelectList) {
                if(selectedTopicModel.getModelType().equals(topicModelBean.getModelType())){
                    List<TopicBean> sourceList = topicModelBean.getItemlist();
                    List<TopicBean> selectList = selectedTopicModel.getItemlist();
                    for (int i = 0; i < sourceList.size(); i++) {
                        TopicBean sourceBean = sourceList.get(i);
                        for (int j = 0; j < selectList.size(); j++) {
                            TopicBean selectedBean = selectList.get(j);
                            if (sourceBean.getExerciseId().equals(selectedBean.getExerciseId())) {
                                selectNum++;
                            }
                        }
                    }
                }

            }
            topicModelBean.setSelectedNumber(selectNum);
        }
    }

    /**
     * Lets the host open the topic chooser for this group; the result comes back through
     * setSelectedList.
     */
    @Override
    public void onTopicContentsClick(TopicModelBean topicModelBean) {
        if (listener != null) {
            listener.onOpenChooseTopicFragment(topicModelBean, currentSelectList);
        }
    }

    /**
     * SelectTopicUtils merges the choice into currentSelectList using the loaded groups and the
     * adapter, and reports the new total for the label. After a mode switch it is called with
     * nulls.
     */
    public void setSelectedList(TopicModelBean model, List<TopicBean> selectedList) {
        SelectTopicUtils.chooseTopic(adapter, currentSelectList, model, selectedList, topicContentsList, new SelectTopicUtils.OnSelectListener() {
            @Override
            public void onSelect(int selectNum) {
                setSelectTopicNumber(selectNum);
            }
        });
    }

    /**
     * Flattens every selected topic, then counts per book the topics whose bookId equals the
     * book's getId.
     */
    public void setSelectTopicInBookList() {
        List<TopicBean> selectedList = new ArrayList<>();
        if (currentSelectList != null && currentSelectList.size() != 0) {
            for (TopicModelBean topicModelBean : currentSelectList) {
                if (topicModelBean.getItemlist() != null && topicModelBean.getItemlist().size() != 0) {
                    selectedList.addAll(topicModelBean.getItemlist());
                }
            }
        }
        for (ResourcePackageBean resourcePackageBean : bookList) {
            int selectNum = 0;
            for (TopicBean topicBean : selectedList) {
                if (resourcePackageBean.getId() == topicBean.getBookId()) {
                    selectNum++;
                }
            }
            resourcePackageBean.setTopicSelectNum(selectNum);
        }
    }

    /**
     * Same flattening, counted per sub-section by matching the topic's catalogId with the
     * sub-section's id.
     */
    public void setSelectTopicInCatalogList() {
        List<TopicBean> selectedList = new ArrayList<>();
        if (currentSelectList != null && currentSelectList.size() != 0) {
            for (TopicModelBean topicModelBean : currentSelectList) {
                if (topicModelBean.getItemlist() != null && topicModelBean.getItemlist().size() != 0) {
                    selectedList.addAll(topicModelBean.getItemlist());
                }
            }
        }
        for (ResourceCatalogBean resourceCatalogBean : catalogBeanList) {
            // A catalog entry without a micro list has no sub-sections to count and is skipped.
            if (resourceCatalogBean.getMicroList() == null) {
                continue;
            }
            for (ResourceCatalogSubBean resourceCatalogSubBean : resourceCatalogBean.getMicroList()) {
                int selectNum = 0;
                for (TopicBean topicBean : selectedList) {
                    if (resourceCatalogSubBean.getId() == topicBean.getCatalogId()) {
                        selectNum++;
                    }
                }
                resourceCatalogSubBean.setTopicSelectNum(selectNum);
            }
        }
    }

    /**
     * Shows the count as "已选N题(点击预览)" and refreshes the adapter so the group badges update too.
     */
    public void setSelectTopicNumber(int selectNumber) {
        currentSelectNum = selectNumber;
        SpannableString spannableString = new SpannableString("已选" + selectNumber + "题(点击预览)");
        RelativeSizeSpan numberSpan = new RelativeSizeSpan(0.8f);
        // The last 6 characters are exactly "(点击预览)", which are drawn at 80% size.
        spannableString.setSpan(numberSpan, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedTopicNumber.setText(spannableString);
        adapter.notifyDataSetChanged();
    }

    /**
     * When no switch is allowed yet and something is selected, the tap is undone and a
     * confirmation dialog appears. On confirm, the chosen button is checked again, which re-enters
     * here with canSelect true. A switch that goes through shows the list for radio_1 or the auto
     * panel otherwise, then clears the selection.
     */
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) { //checkedId是被选中RadioButton的id
        if (!canSelect && currentSelectNum != 0) {
            // The listener is detached while reverting, so the revert does not come back in here
            // and open a second prompt.
            group.setOnCheckedChangeListener(null);
            // The revert toggles between radio_1 and radio_2, so it expects exactly these two
            // choices.
            group.check(checkedId == R.id.radio_1 ? R.id.radio_2 : R.id.radio_1);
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
                    // Must be set before setChecked, or the re-check would be reverted and prompt
                    // again.
                    canSelect = true;
                    ((RadioButton) group.findViewById(checkedId)).setChecked(true);
                }
            });
            builder.show();
        } else {
            if (checkedId == R.id.radio_1) {
                mLLSelectAuto.setVisibility(View.GONE);
                topicCatalogRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mLLSelectAuto.setVisibility(View.VISIBLE);
                topicCatalogRecyclerView.setVisibility(View.GONE);
            }
            // Reset so that the next switch asks for confirmation again if topics have been
            // selected by then.
            canSelect = false;
            //清除数据
            clearSelectData();
            // With nulls, this only refreshes the count label through the utility's callback.
            setSelectedList(null, null);
        }
    }

    /**
     * SelectTopicAutoUtils picks the chosen number of topics from the adapter data and updates the
     * count label. Its callback then merges the result exactly as a manual choice would.
     */
    @Override
    public void onItemSelect(ListDialog listDialog, String result, int pos) {
        listDialog.dismiss();
        SelectTopicAutoUtils.onSelect(result, currentSelectList, adapter, mTVAutoSelectNum, new SelectTopicAutoUtils.OnSelectListener() {
            @Override
            public void onSelect(TopicModelBean model, List<TopicBean> selectedList) {
                setSelectedList(model, selectedList);
            }
        });

    }

    /**
     * Unchecks every selected topic before emptying the list, so those objects do not keep a
     * checked flag. It then zeroes each group's count and the auto label, and redraws the list.
     */
    private void clearSelectData() {
        //列表取消选中状态
        if (null != currentSelectList) {
            for (int i = 0; i < currentSelectList.size(); i++) {
                TopicModelBean topicModelBean = currentSelectList.get(i);
                if (null != topicModelBean) {
                    List<TopicBean> itemlist = topicModelBean.getItemlist();
                    if (null != itemlist) {
                        for (int j = 0; j < itemlist.size(); j++) {
                            TopicBean topicBean = itemlist.get(j);
                            if (null != topicBean) {
                                topicBean.setChecked(false);
                            }
                        }
                    }
                }
            }
        }
        //清除数据
        currentSelectList.clear();
        //列表显示数量修改
        if (null != topicContentsList) {
            for (int i = 0; i < topicContentsList.size(); i++) {
                topicContentsList.get(i).setSelectedNumber(0);
            }
        }
        //已选题目数量修改
        mTVAutoSelectNum.setText("0题");
        //刷新适配器
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }
}
