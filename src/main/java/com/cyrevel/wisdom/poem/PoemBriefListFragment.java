/*
 * Lists poems of one poetry type in a pull-to-refresh list that pages through server results
 * twenty at a time. The filter setters, the refresh and load-more gestures, and onResume all go
 * through getProductPoetryList, which picks the page from the isRefresh flag and the last loaded
 * item. The answer arrives in onProductPoetryListFinish, which either replaces or extends
 * poemList. Each setter resets the other filter fields, so at most one of grade/semester, subject
 * code or author is set at a time. Tapping an item opens RehearsePoemActivity with that item's
 * PoemBriefBean.
 */
package com.cyrevel.wisdom.poem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.PoemBriefListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.PoemAuthorBean;
import com.cyrevel.wisdom.bean.PoemBriefBean;
import com.cyrevel.wisdom.bean.PoemGradeBean;
import com.cyrevel.wisdom.bean.PoemSubjectBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetProductPoetryListEntry;

import java.util.ArrayList;
import java.util.List;

public class PoemBriefListFragment extends BaseFragment implements View.OnClickListener, GetProductPoetryListEntry.GetProductPoetryListListener {

    @BindView(R.id.poem_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    /**
     * Holds every item loaded so far across pages; the adapter is given this same list and item
     * clicks index into it, so it must stay in step with what is displayed.
     */
    private List<PoemBriefBean> poemList = new ArrayList<>();
    /**
     * True while the next answer should replace the list rather than extend it:
     * getProductPoetryList then asks for page 1, and onProductPoetryListFinish clears poemList and
     * resets the flag.
     */
    private boolean isRefresh = false;
    /**
     * Request filters, sent as empty strings when not in use; dynasty and content are never
     * changed in this class, so they are always sent empty.
     */
    private String poetryType = "";
    private String grade = "";
    private String semester = "";
    private String dynasty = "";
    private String author = "";
    private String clCode = "";
    private String content = "";

    private PoemBriefListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private GetProductPoetryListEntry getProductPoetryListEntry;

    public static PoemBriefListFragment newInstance(String poetryType) {
        PoemBriefListFragment fragment = new PoemBriefListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PoetryType", poetryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("PoetryType")) {
            poetryType = bundle.getString("PoetryType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poem_brief_list_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    /**
     * Grade and semester are turned into strings by concatenation with "". A null bean clears
     * them, and the reload then has no grade filter.
     */
    public void setPoemGradeBean(PoemGradeBean poemGradeBean) {
        if (poemGradeBean != null) {
            this.grade = poemGradeBean.getGrade() + "";
            this.semester = poemGradeBean.getSemester() + "";
        } else {
            this.grade = "";
            this.semester = "";
        }
        author = "";
        clCode = "";
        isRefresh = true;
        getProductPoetryList();
    }

    /**
     * Follows the grade setter's pattern: it sets the subject code, clears every other filter and
     * reloads from page 1.
     */
    public void setPoemSubjectBean(PoemSubjectBean poemSubjectBean) {
        if (poemSubjectBean != null) {
            this.clCode = poemSubjectBean.getClCode();
        } else {
            clCode = "";
        }
        grade = "";
        semester = "";
        author = "";

        isRefresh = true;
        getProductPoetryList();
    }

    /**
     * Sets the author filter, clears the rest and reloads from page 1; a null bean leaves no
     * filter at all.
     */
    public void setPoemAuthorBean(PoemAuthorBean poemAuthorBean) {
        if (poemAuthorBean != null) {
            this.author = poemAuthorBean.getAuthor();
        } else {
            author = "";
        }

        grade = "";
        semester = "";
        clCode = "";
        isRefresh = true;
        getProductPoetryList();
    }


    public void bindClick() {

    }

    private void initViews() {
        linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PoemBriefListAdapter(this.getActivity());
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used as an index into poemList, which matches the adapter because
                // the adapter holds poemList itself, or an empty list when poemList is empty.
                PoemBriefBean poemBriefBean = poemList.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("PoemBriefBean", poemBriefBean);
                openActivity(RehearsePoemActivity.class, bundle);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                getProductPoetryList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Clearing the flag makes the request continue after the last loaded page and
                // makes the answer append.
                PoemBriefListFragment.this.isRefresh = false;
                getProductPoetryList();
            }
        });

        // The first load, with isRefresh false and an empty list, asks for page 1.
        getProductPoetryList();
    }

    public void getProductPoetryList() {
        if (getProductPoetryListEntry == null) {
            getProductPoetryListEntry = new GetProductPoetryListEntry(getActivity(), this);
        }

        // When loading more, continue from the page after the last loaded item
        int pageNo = 1;
        if (!isRefresh && poemList != null && poemList.size() != 0) {
            // For example, if the last item carries pageNo 3, page 4 is requested.
            pageNo = poemList.get(poemList.size() - 1).getPageNo() + 1;
        }

        // Each request asks for 20 items, with the filters in the order type, grade, semester,
        // dynasty, author, subject code and content.
        getProductPoetryListEntry.getProductPoetryList(poetryType, grade, semester, dynasty, author,
                clCode, content, pageNo, 20);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh still pending at this point is replayed: the list is emptied and the flag
        // cleared first, so the fetch asks for page 1 and its answer is appended to the empty
        // list.
        if(isRefresh){
            poemList.clear();
            isRefresh = false;
            getProductPoetryList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getProductPoetryListEntry != null) {
            // The entry is cancelled and dropped, so a later getProductPoetryList would build a
            // new one.
            getProductPoetryListEntry.cancelEntry();
            getProductPoetryListEntry = null;
        }
    }

    @Override
    public void onProductPoetryListFinish(String code, String message, List<PoemBriefBean> poemBriefBeanList) {
        // The flag decides which gesture animation to stop; on a refresh the old items are dropped
        // before the result is looked at, even if the request failed.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            poemList.clear();
            isRefresh = false;
        } else {
            refreshLayout.finishLoadMore();
        }

        emptyView.setVisibility(View.GONE);
        // Code "0" means success. An empty page then shows the message as a toast and hands the
        // adapter an empty list only when nothing is loaded, so earlier pages stay on screen.
        if (code.equals("0")) {
            if (poemBriefBeanList == null || poemBriefBeanList.size() == 0) {
                if (poemList == null || poemList.size() == 0) {
                    adapter.setData(new ArrayList<>());
                }
                CommonUtils.showShortToast(getActivity(), message);
                return;
            }

            // Items are appended: after a refresh the list was cleared above, so this is page 1,
            // and after a load-more the new page follows the old ones.
            poemList.addAll(poemBriefBeanList);
            adapter.setData(poemList);
        } else {
            // On any other code the empty view and the toast appear only when no items are loaded;
            // with items already shown, the failure leaves the list unchanged and shows no
            // message.
            if (poemList == null || poemList.size() == 0) {
                poemList.clear();
                adapter.setData(new ArrayList<>());
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), message);
            }
        }
    }
}
