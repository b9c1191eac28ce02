/*
 * Drives a poem search screen that switches between a history and hot-word panel and a paged
 * result list. A search can start from the search bar, a tapped history record or a tapped hot
 * word. Each of these saves the word as a local search record, reloads the history list, shows the
 * results view, empties the old results and requests page 1. Results come back through
 * onProductPoetryListFinish, which appends rows to searchList. The next page number is taken from
 * the last row in that list, so searchList is the paging state shared by every request. Hot words
 * are requested once during view setup and fill both the tag layout and the search hint.
 */
package com.cyrevel.wisdom.poem;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.cyrevel.wisdom.adapter.PoemBriefListAdapter;
import com.cyrevel.wisdom.adapter.PoemSearchRecordListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HotWordBean;
import com.cyrevel.wisdom.bean.PoemBriefBean;
import com.cyrevel.wisdom.bean.PoemSearchRecordBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetPoetryHotWordListEntry;
import com.cyrevel.wisdom.entry.GetProductPoetryListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */

public class PoemSearchFragment extends BaseFragment implements View.OnClickListener, GetProductPoetryListEntry.GetProductPoetryListListener, RecycleCommonAdapter.OnItemClickListener, GetPoetryHotWordListEntry.GetPoetryHotWordListListener {

    /**
     * The bound fields are package-visible rather than private because
     * PoemSearchFragment_ViewBinding assigns them directly on the target.
     */
    @BindView(R.id.delete_history_search)
    TextView deleteHistory;

    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    @BindView(R.id.search_view_edit)
    EditText searchEdit;
    @BindView(R.id.search_view_bar)
    View searchView;

    @BindView(R.id.history_recycler_view)
    RecyclerView historyRecyclerView;

    @BindView(R.id.hotword_flow_layout)
    TagFlowLayout hotwordFlowLayout;

    @BindView(R.id.search_history_view)
    ScrollView searchHistoryView;

    /**
     * Built over the same searchList contents, so a clicked position in onItemClick indexes
     * straight into searchList.
     */
    private PoemBriefListAdapter adapter;
    private PoemSearchRecordListAdapter searchRecordAdapter;
    private LayoutInflater inflater;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.hot_word_title)
    RelativeLayout hotWordTitle;

    private DbUtils dbUtils;
    /**
     * Rows from every page loaded for the current keyword. Each search path clears it so that
     * searchProductList falls back to page 1.
     */
    private List<PoemBriefBean> searchList = new ArrayList<>();
    private List<HotWordBean> hotWordList = new ArrayList<>();

    /**
     * Only read in the "-2" result branch, where an empty value is one condition for showing the
     * no-data state.
     */
    private String disciplineCode = "";
    private String keyword = "";

    /**
     * A value of 0 shows the history panel and 1 shows the result list; any other value leaves
     * both visibilities as they are.
     */
    private int viewState = 0;

    private SpannableStringBuilder builder = null;

    private SearchViewBar searchViewBar;

    private GetProductPoetryListEntry getProductPoetryListEntry;

    private GetPoetryHotWordListEntry getPoetryHotWordListEntry;

    private TagAdapter<HotWordBean> hotWordAdapter;

    //热词索引
    private int randomNum = 0;

    /**
     * True while a pull-to-refresh request is pending. The result callback then replaces
     * searchList instead of appending to it, and searchProductList requests page 1.
     */
    private boolean isRefresh = false;

    /**
     * The arguments bundle is empty; setting it only guarantees that getArguments() is non-null.
     */
    public static PoemSearchFragment newInstance() {
        PoemSearchFragment fragment = new PoemSearchFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poem_search_layout, null, false);
        // Kept so the hot-word tag adapter can inflate its item views later.
        this.inflater = inflater;
        // Must run before initViews, because initViews uses the injected views.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        searchViewBar = new SearchViewBar(getActivity(), searchView);
        searchViewBar.setTextHint("李白");

        // Empty input does not abort the search: it falls back to the hot word at randomNum, or to
        // the default word when no hot words have loaded. The chosen word is also written back
        // into the bar.
        searchViewBar.setSearchViewCallBack(new SearchViewBar.SearchViewCallBack() {
            @Override
            public void OnSearch(String s) {
                if (TextUtils.isEmpty(s)) {
                    if (hotWordList != null &&hotWordList.size() != 0) {
                        s = hotWordList.get(randomNum).getWord();
                        searchViewBar.setText(hotWordList.get(randomNum).getWord());
                    }else{
                        s = "李白";
                        searchViewBar.setText("李白");
                    }
                }
                keyword = s;
                // The record is saved before the history list reloads, so the new word already
                // appears in it.
                saveSearchRecord(s);
                setSearchRecordList();
                viewState = 1;
                changeViewByState();
                //清除原有数据
                searchList.clear();
                adapter.clearData();
                searchProductList();
            }

            @Override
            public void OnEmptySearchText() {
                viewState = 0;
                changeViewByState();
            }

            @Override
            public void OnCancel() {
                getActivity().onBackPressed();
            }
        });

        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(getActivity());
        historyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecyclerView.setLayoutManager(historyLayoutManager);

        searchRecordAdapter = new PoemSearchRecordListAdapter(getActivity(), new PoemSearchRecordListAdapter.PoemSearchRecordListener() {
            @Override
            public void onRecordClick(PoemSearchRecordBean bean) {
                String s = bean.getSearchWord();
                keyword = s;
                saveSearchRecord(s);
                setSearchRecordList();
                //设置搜索框文字
                searchEdit.setText(s);
                // Puts the caret after the inserted word.
                searchEdit.setSelection(s.length());
                viewState = 1;
                changeViewByState();
                //清除原有数据
                searchList.clear();
                adapter.clearData();
                searchProductList();
            }

            @Override
            public void onRecordDelete(PoemSearchRecordBean bean) {
                try {
                    dbUtils.delete(bean);
                    setSearchRecordList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        historyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        historyRecyclerView.setAdapter(searchRecordAdapter);

        hotWordAdapter = new TagAdapter<HotWordBean>() {
            @Override
            public View getView(FlowLayout parent, int position, HotWordBean bean) {
                // Inflated with attachToRoot false, so the returned TextView is not yet attached
                // to hotwordFlowLayout.
                TextView tv = (TextView) inflater.inflate(R.layout.adapter_poem_hot_word_item, hotwordFlowLayout, false);
                tv.setText(bean.getWord());
                return tv;
            }
        };
        hotwordFlowLayout.setAdapter(hotWordAdapter);

        hotwordFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int i, FlowLayout parent) {
                // The tag index i selects the word from the adapter's current hot-word list.
                String s = hotWordAdapter.getItem(i).getWord();
                keyword = s;
                saveSearchRecord(s);
                setSearchRecordList();
                //设置搜索框文字
                searchEdit.setText(s);
                searchEdit.setSelection(s.length());
                viewState = 1;
                changeViewByState();
                //清除原有数据
                searchList.clear();
                adapter.clearData();
                searchProductList();
                return true;
            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PoemBriefListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks this request as a refresh, so the callback drops existing rows and page 1
                // is fetched.
                isRefresh = true;
                searchProductList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Marks this request as an append. The next page follows the last loaded row, for
                // example last pageNo 3 leads to a request for page 4.
                isRefresh = false;
                searchProductList();
            }
        });
        // History is loaded from the local database right away, while hot words arrive
        // asynchronously through onGetHotWordListFinish.
        setSearchRecordList();
        //获得活动热词
        getPoetryHotWordList();
    }

    /**
     * With a null or empty list this returns early, leaving the title and tag layout at whatever
     * visibility they already have. Otherwise it shows them, loads the tags and uses the word at
     * randomNum as the search hint.
     */
    private void initHotWordList() {
        if (hotWordList == null || hotWordList.size() == 0) {
            return;
        }
        hotWordTitle.setVisibility(View.VISIBLE);
        hotwordFlowLayout.setVisibility(View.VISIBLE);
        hotWordAdapter.setStringList(hotWordList);
        //设置搜索框显示文本
        searchViewBar.setTextHint(hotWordList.get(randomNum).getWord());
    }

    public void changeViewByState() {
        // The keyboard is hidden on every state change, including the switch back to history.
        searchViewBar.hideSoftInputFromWindow();
        if (viewState == 0) {
            refreshLayout.setVisibility(View.GONE);
            searchHistoryView.setVisibility(View.VISIBLE);
        } else if (viewState == 1) {
            refreshLayout.setVisibility(View.VISIBLE);
            searchHistoryView.setVisibility(View.GONE);
        }
    }

    /**
     * De-duplicates by exact word match: an existing record for the same word is deleted and a new
     * one is saved, tagged with the user id converted to a string. Any exception is only printed,
     * and the search continues regardless.
     */
    private void saveSearchRecord(String word) {
        try {
            List<PoemSearchRecordBean> list = dbUtils.findAll(PoemSearchRecordBean.class);
            PoemSearchRecordBean searchRecordBean = null;
            for (PoemSearchRecordBean bean : list) {
                if (bean.getSearchWord().equals(word)) {
                    searchRecordBean = bean;
                    break;
                }
            }
            if (searchRecordBean != null) {
                //删除原有数据，添加到最上面
                dbUtils.delete(searchRecordBean);
            }
            PoemSearchRecordBean record = new PoemSearchRecordBean(word, getUserModule().getUserId() + "");
            dbUtils.save(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every stored record into the history adapter. If the load fails, the adapter keeps its
     * previous data.
     */
    private void setSearchRecordList() {
        try {
            List<PoemSearchRecordBean> list = dbUtils.findAll(PoemSearchRecordBean.class);
            searchRecordAdapter.setData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every search record, then reloads the list so the adapter shows the now-empty table.
     */
    private void deleteSearchRecordList() {
        try {
            dbUtils.deleteAll(PoemSearchRecordBean.class);
            setSearchRecordList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is created lazily and reused; onDestroyView nulls it, so a recreated view builds
     * a new one. The empty view is switched to its loading state until the callback hides it.
     */
    public void searchProductList() {
        if (getProductPoetryListEntry == null) {
            getProductPoetryListEntry = new GetProductPoetryListEntry(getActivity(), this);
        }
        emptyView.setVisibility(View.VISIBLE);
        // 2 = loading state
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        int pageNo = 1;
        // Page 1 is used for a refresh or when nothing is loaded yet; otherwise the page is the
        // last row's pageNo plus one. Only the keyword is sent as a filter, with a page size of
        // 20.
        if (!isRefresh && searchList != null && searchList.size() != 0) {
            pageNo = searchList.get(searchList.size() - 1).getPageNo() + 1;
        }
        getProductPoetryListEntry.getProductPoetryList("", "", "", "", "", "", keyword, pageNo, 20);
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
        // The delete-history control wipes all saved search records.
        if (v.getId() == R.id.delete_history_search) {
            deleteSearchRecordList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getProductPoetryListEntry != null) {
            getProductPoetryListEntry.cancelEntry();
            getProductPoetryListEntry = null;
        }
        if (getPoetryHotWordListEntry != null) {
            getPoetryHotWordListEntry.cancelEntry();
            getPoetryHotWordListEntry = null;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the result adapter, which holds the searchList contents, and the
        // chosen bean is passed on under the key "PoemBriefBean".
        PoemBriefBean bean = searchList.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PoemBriefBean", bean);
        openActivity(RehearsePoemActivity.class, bundle);
    }

    //根据关键词查询朗读的诗文
    @Override
    public void onProductPoetryListFinish(String code, String message, List<PoemBriefBean> list) {
        // On a refresh, old rows are cleared before the new page is added, so the list shows only
        // page 1. On a load-more, the existing rows stay and the new page is appended.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            searchList.clear();
            adapter.setData(searchList);
        } else {
            refreshLayout.finishLoadMore();
        }
        emptyView.setVisibility(View.GONE);
        // Code "0" appends rows or reports the message. Code "-2" always reports the message. Any
        // other code acts only when no rows are loaded.
        if (code.equals("0")) {
            // On code "0" with no rows, the rows still held in searchList stay and only the
            // message is shown.
            if (list != null && list.size() != 0) {
                searchList.addAll(list);
                adapter.setData(searchList);
            } else {
                CommonUtils.showShortToast(getActivity(), message);
            }
        } else if (code.equals("-2")) {
            // The no-data state appears only when nothing is loaded and disciplineCode is empty;
            // the message is shown either way.
            if ((searchList == null || searchList.size() == 0) && TextUtils.isEmpty(disciplineCode)) {
                emptyView.setVisibility(View.VISIBLE);
                // 1 = no-data state
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            }
            CommonUtils.showShortToast(getActivity(), message);
        } else {
            // When rows are already shown, other codes are ignored silently and the loaded pages
            // stay visible.
            if (searchList == null || searchList.size() == 0) {
                searchList.clear();
                adapter.setData(searchList);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), message);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard using the decor view's window token, so it does not remain open after
        // the fragment pauses.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder token = getActivity().getWindow().getDecorView().getWindowToken();
        imm.hideSoftInputFromWindow(token, 0);
    }

    public void getPoetryHotWordList() {
        if (getPoetryHotWordListEntry == null) {
            getPoetryHotWordListEntry = new GetPoetryHotWordListEntry(getActivity(), this);
        }
        // The progress dialog stays up until onGetHotWordListFinish dismisses it, on success or
        // failure.
        showProgressDialog("正在请求数据，请稍后...");
        getPoetryHotWordListEntry.getPoetryHotWordList();
    }

    @Override
    public void onGetHotWordListFinish(String resultCode, String message, List<HotWordBean> hotWordList) {
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            this.hotWordList = hotWordList;
            initHotWordList();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

}
