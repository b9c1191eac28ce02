/*
 * Runs a two-state search screen for course resources: a panel of history and hot-word tags, and a
 * paged three-column result grid inside a pull-to-refresh layout. Typing a query, tapping a
 * history tag or tapping a hot-word tag each run the same sequence. That sequence stores the word
 * in the local search-record table, reloads the history tags, sets viewState to 1, clears the
 * results and requests page one through SearchProductListEntry. Its callback,
 * onSearchProductFinish, fills searchList, which both the grid adapter and the next page-number
 * calculation read. An empty-result message lets the user submit the keyword through
 * SaveSearchKeywordEntry.
 */
package com.cyrevel.wisdom.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.DbUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.SearchViewBar;
import com.cyrevel.ui.flowlayout.FlowLayout;
import com.cyrevel.ui.flowlayout.TagAdapter;
import com.cyrevel.ui.flowlayout.TagFlowLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.ResourceGridRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HotWordBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.SearchRecordBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.SaveSearchKeywordEntry;
import com.cyrevel.wisdom.entry.SearchProductListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for clicks, search results, grid item taps and keyword
 * submission results, so every callback works on the same fields.
 */
public class ResourceSearchFragment extends BaseFragment implements View.OnClickListener, SearchProductListEntry.SearchProductListListener, RecycleCommonAdapter.OnItemClickListener, SaveSearchKeywordEntry.SaveSearchKeywordListener {

    @BindView(R.id.delete_history_search)
    TextView deleteHistory;
    @BindView(R.id.history_flow_layout)
    TagFlowLayout historyFlowLayout;
    @BindView(R.id.hotword_flow_layout)
    TagFlowLayout hotwordFlowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.search_view_edit)
    EditText searchEdit;
    @BindView(R.id.search_view_bar)
    View searchView;
    @BindView(R.id.search_history_view)
    ScrollView searchHistoryView;
    @BindView(R.id.hot_word_title)
    RelativeLayout hotWordTitle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private SearchViewBar searchViewBar;
    private TagAdapter<SearchRecordBean> searchRecordAdapter;
    private TagAdapter<HotWordBean> hotWordAdapter;
    private LayoutInflater inflater;
    private DbUtils dbUtils;
    private SearchProductListEntry searchProductListEntry;

    private List<ResourceBean> searchList = new ArrayList<>();
    private List<HotWordBean> hotWordList = new ArrayList<>();
    private ResourceGridRecyclerAdapter adapter;
    private String disciplineCode = "";
    private TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener;
    private String keyword = "";
    /**
     * changeViewByState handles only 0 and 1; any other value leaves the visibility of both panels
     * unchanged.
     */
    private int viewState = 0; //0，搜索记录列表 1 搜索结果列表
    private SpannableStringBuilder builder = null;
    /**
     * This value is read from the arguments in onCreate. It is used as an index into hotWordList
     * whenever that list is non-empty.
     */
    private int randomNum = -1; //热词的随机索引
    /**
     * The pull-down and pull-up listeners set this flag. It decides whether page 1 is requested
     * and whether the returned page replaces or extends searchList.
     */
    private boolean isRefresh = false;
    private SaveSearchKeywordEntry saveSearchKeywordEntry;

    /**
     * The cast expects the caller to pass an ArrayList; any other List implementation fails here
     * with a ClassCastException.
     */
    public static ResourceSearchFragment newInstance(List<HotWordBean> hotWords, int randomNum) {
        ResourceSearchFragment fragment = new ResourceSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("HotWordList", (ArrayList<? extends Parcelable>) hotWords);
        bundle.putInt("RandomNumber", randomNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each key is read only when it is present. A fragment built without newInstance keeps the
        // empty hot-word list and a randomNum of -1.
        if (bundle != null && bundle.containsKey("HotWordList")) {
            hotWordList = bundle.getParcelableArrayList("HotWordList");
        }
        if (bundle != null && bundle.containsKey("RandomNumber")) {
            randomNum = bundle.getInt("RandomNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_resource_search_layout, null, false);
        // The inflater is kept for the tag adapters, which inflate one TextView per tag.
        this.inflater = inflater;
        // Binding must come before initViews, which dereferences every bound view.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    public void setListener(TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener) {
        this.listener = listener;
    }

    /**
     * Wires every widget once per view creation. It ends by loading the stored history and showing
     * the hot words, so the history panel is filled before the first search.
     */
    private void initViews() {
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        searchViewBar = new SearchViewBar(getActivity(), searchView);
        searchViewBar.setTextHint("国学乐歌");
        searchViewBar.setSearchViewCallBack(new SearchViewBar.SearchViewCallBack() {
            @Override
            public void OnSearch(String text) {
                // An empty submit falls back to the hot word at randomNum, or to the fixed default
                // word when there are no hot words. That word is written back into the box so the
                // user sees what was searched.
                if (TextUtils.isEmpty(text)) {
                    if (hotWordList != null && hotWordList.size() != 0) {
                        text = hotWordList.get(randomNum).getWord();
                        searchViewBar.setText(hotWordList.get(randomNum).getWord());
                    } else {
                        text = "国学乐歌";
                        searchViewBar.setText("国学乐歌");
                    }
                }
                keyword = text;
                saveSearchRecord(text);
                setSearchRecordList();
                viewState = 1;
                changeViewByState();
                // Clearing searchList before the request makes searchProductList ask for page 1,
                // because an empty list always maps to the first page.
                searchList.clear();
                adapter.clearData();
                searchProductList();
            }

            @Override
            public void OnEmptySearchText() {
                // Emptying the search box switches back to the history panel; results already
                // loaded stay in searchList.
                viewState = 0;
                changeViewByState();
            }

            @Override
            public void OnCancel() {
                getActivity().onBackPressed();
            }
        });

        // The description text is shown with the send link after a "-2" result; tapping it submits
        // the current keyword.
        emptyView.setListener(new RecycleEmptyView.EmptyViewListener() {
            @Override
            public void onDescriptionClick() {
                saveSearchKeyword();
            }

            @Override
            public void onButtonClick() {

            }
        });
        // Both tag adapters inflate the same single-TextView item layout; history tags show the
        // stored search word.
        searchRecordAdapter = new TagAdapter<SearchRecordBean>() {
            @Override
            public View getView(FlowLayout parent, int position, SearchRecordBean s) {
                TextView tv = (TextView) inflater.inflate(R.layout.adapter_product_search_layout_tv_item, historyFlowLayout, false);
                tv.setText(s.getSearchWord());
                return tv;
            }
        };
        historyFlowLayout.setAdapter(searchRecordAdapter);
        // Repeats the submit sequence of OnSearch and also puts the word into the edit box with
        // the cursor at its end. Returning true marks the tap as handled.
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String text = searchRecordAdapter.getItem(position).getSearchWord();
                keyword = text;
                saveSearchRecord(text);
                setSearchRecordList();
                searchEdit.setText(text);
                searchEdit.setSelection(text.length());
                viewState = 1;
                changeViewByState();
                searchList.clear();
                adapter.clearData();
                searchProductList();
                return true;
            }
        });
        hotWordAdapter = new TagAdapter<HotWordBean>() {
            @Override
            public View getView(FlowLayout parent, int position, HotWordBean s) {
                TextView tv = (TextView) inflater.inflate(R.layout.adapter_product_search_layout_tv_item, hotwordFlowLayout, false);
                tv.setText(s.getWord());
                return tv;
            }
        };
        hotwordFlowLayout.setAdapter(hotWordAdapter);
        // Same sequence as a history tag, but the word comes from the hot-word list. Saving it
        // also adds it to the history.
        hotwordFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String text = hotWordAdapter.getItem(position).getWord();
                keyword = text;
                saveSearchRecord(text);
                setSearchRecordList();
                searchEdit.setText(text);
                searchEdit.setSelection(text.length());
                viewState = 1;
                changeViewByState();
                searchList.clear();
                adapter.clearData();
                searchProductList();
                return true;
            }
        });

        // Shows three results per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ResourceGridRecyclerAdapter(getActivity(), true);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        //设置 Header 为 经典风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //设置 Footer 为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        // Pull-down reloads page 1, and the result replaces searchList. Pull-up asks for the page
        // after the last loaded item, and the result is appended.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                ResourceSearchFragment.this.searchProductList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                ResourceSearchFragment.this.searchProductList();
            }
        });
        setSearchRecordList();
        initHotWordList();
    }

    //初始化热词
    private void initHotWordList() {
        // The hot-word title and tags become visible only when the argument list holds words. The
        // hint then shows the word at randomNum, replacing the default hint set in initViews.
        if (hotWordList != null && hotWordList.size() != 0) {
            hotWordTitle.setVisibility(View.VISIBLE);
            hotwordFlowLayout.setVisibility(View.VISIBLE);
            hotWordAdapter.setStringList(hotWordList);
            searchViewBar.setTextHint(hotWordList.get(randomNum).getWord());
        }
    }

    public void changeViewByState() {
        // The keyboard is hidden on every state change, including the return to the history panel.
        searchViewBar.hideSoftInputFromWindow();
        if (viewState == 0) {
            refreshLayout.setVisibility(View.GONE);
            searchHistoryView.setVisibility(View.VISIBLE);
        } else if (viewState == 1) {
            refreshLayout.setVisibility(View.VISIBLE);
            searchHistoryView.setVisibility(View.GONE);
        }
    }

    private void saveSearchRecord(String text) {
        // Deletes the first stored record with the same text, then saves a new one tagged with the
        // current user id, so repeating a search does not add a second copy. Any database error is
        // printed and otherwise ignored.
        try {
            List<SearchRecordBean> list = dbUtils.findAll(SearchRecordBean.class);
            SearchRecordBean searchRecordBean = null;
            for (SearchRecordBean bean : list) {
                if (bean.getSearchWord().equals(text)) {
                    searchRecordBean = bean;
                    break;
                }
            }
            if (searchRecordBean != null) {
                dbUtils.delete(searchRecordBean);
            }
            dbUtils.save(new SearchRecordBean(text, getUserModule().getUserId() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSearchRecordList() {
        try {
            // Loads every stored record, with no filter on user id, and hands the whole list to
            // the history tags.
            List<SearchRecordBean> list = dbUtils.findAll(SearchRecordBean.class);
            searchRecordAdapter.setStringList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteSearchRecordList() {
        try {
            // Clears the whole table and then reloads, so the tag layout empties as well.
            dbUtils.deleteAll(SearchRecordBean.class);
            setSearchRecordList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchProductList() {
        // The entry is created on first use and reused afterwards. onDestroyView discards it, so a
        // new view gets a fresh one.
        if (searchProductListEntry == null) {
            searchProductListEntry = new SearchProductListEntry(getActivity(), this);
        }
        // Shows the loading state over the grid; onSearchProductFinish hides it again.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // Example: with 40 loaded items whose last one has pageNo 2, a load-more requests page 3.
        // A refresh or an empty list requests page 1. Paging relies on each ResourceBean carrying
        // the page number it came from.
        int pageNo = (isRefresh || searchList == null || searchList.size() == 0) ? 1 : searchList.get(searchList.size() - 1).getPageNo() + 1;
        String schoolId = getUserModule().getSchoolId() + "";
        // Sends the fixed "product" type, the keyword and the user's school id, at 20 items per
        // page; the other filters are passed empty.
        searchProductListEntry.searchProductList("product", "", disciplineCode, "", keyword, schoolId, "", "", pageNo, 20);
    }

    public void bindClick() {
        deleteHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // bindClick registers only the clear-history button, so that is the single id handled
        // here.
        if (v.getId() == R.id.delete_history_search) {
            deleteSearchRecordList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending search entry and drops it; the next searchProductList call creates a
        // new one.
        if (searchProductListEntry != null) {
            searchProductListEntry.cancelEntry();
            searchProductListEntry = null;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes searchList, which is the list last given to the adapter, so the two
        // must stay in step.
        ResourceBean resourceBean = searchList.get(position);
        // These three product types open directly and skip the VIP check below.
        if (resourceBean.getProductType().equals("savant") || resourceBean.getProductType().equals("sound") || resourceBean.getProductType().equals("microclass")) {
            ProductOperationUtils.openProductResource(getActivity(), resourceBean, false, false);
            return;
        }
        // VIP resources open only for VIP users. A non-VIP student gets a dialog offering VIP, any
        // other user type gets a toast, and nothing opens.
        if (resourceBean.getIsVip() == 1) {
            if (getUserModule().getIsVip() != 1) {
                if (getUserModule().getUserType().equals("student")) {
                    showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                } else {
                    CommonUtils.showShortToast(getActivity(), "该资源为VIP会员专属,认证教师身份,获取VIP资格");
                }
                return;
            }
            ProductOperationUtils.openProductResource(getActivity(), resourceBean, false, false);
        } else {
            ProductOperationUtils.openProductResource(getActivity(), resourceBean, false, false);
        }
    }

    @Override
    public void onSearchProductFinish(String result, String message, List<ResourceBean> list) {
        // The matching refresh or load-more animation is stopped first, whatever the result. On a
        // refresh the old results are dropped before the new page is added.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            searchList.clear();
            adapter.setData(searchList);
        } else {
            refreshLayout.finishLoadMore();
        }
        emptyView.setVisibility(View.GONE);
        // Result "0" appends a non-empty page, or toasts the message when the page is empty. Any
        // code other than "0" or "-2" shows the empty state only when nothing is loaded yet.
        if (result.equals("0")) {
            if (list != null && list.size() != 0) {
                searchList.addAll(list);
                adapter.setData(searchList);
            } else {
                CommonUtils.showShortToast(getActivity(), message);
            }
        } else if (result.equals("-2")) {
            // The tap-to-send text appears only when nothing is loaded and disciplineCode is
            // empty; the message is toasted in every "-2" case.
            if ((searchList == null || searchList.size() == 0) && TextUtils.isEmpty(disciplineCode)) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleText);
                if (builder == null) {
                    builder = new SpannableStringBuilder();
                    builder.append("没有找到您所搜索的内容，点击发送搜索内容，我们将快马加鞭为您上线相应资源!");
                    // Characters 12 to 15 of the message, the tap-to-send words, are drawn opaque
                    // blue and underlined; the end index 16 is exclusive. The builder is built
                    // once and reused.
                    builder.setSpan(new ForegroundColorSpan(0xff0000ff), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new UnderlineSpan(), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                emptyView.setRecycleText(builder);
            }
            CommonUtils.showShortToast(getActivity(), message);
        } else {
            // When earlier pages are loaded, a failed load-more keeps them and shows nothing.
            if (searchList == null || searchList.size() == 0) {
                searchList.clear();
                adapter.setData(searchList);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), message);
            }
        }
    }

    /**
     * 软键盘关闭
     */
    @Override
    public void onPause() {
        super.onPause();
        // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 保存搜索关键词
     */
    public void saveSearchKeyword() {
        // The entry is created once per fragment and reused.
        if (saveSearchKeywordEntry == null) {
            saveSearchKeywordEntry = new SaveSearchKeywordEntry(getActivity(), this);
        }
        // Nothing is sent, and no progress dialog opens, until a search has set keyword.
        if (!TextUtils.isEmpty(keyword)) {
            showProgressDialog("正在提交，请稍后...");
            saveSearchKeywordEntry.saveSearchKeyword(keyword);
        }
    }

    @Override
    public void onSaveKeywordFinish(String result, String message) {
        // Closes the dialog opened in saveSearchKeyword. Success is reported only for result "0".
        dismissProgressDialog();
        if (result.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "发送成功");
        } else {
            CommonUtils.showShortToast(getActivity(), "发送失败");
        }
    }
}
