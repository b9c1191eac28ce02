/*
 * Shows a student's mistake books for one discipline as a list loaded 20 items per request, with
 * pull-to-refresh and load-more. Each request goes through one reused GetNewMistakeBookListEntry,
 * and each reply comes back to onGetBookListFinish. That method merges the reply into bookList and
 * hands the list to the adapter. The shared isRefresh flag decides whether a reply replaces or
 * extends the list. Refresh, setDisciplineCode and an OK result from the preview screen set that
 * flag, and a set flag on resume triggers a reload from the first page.
 */
package com.cyrevel.wisdom.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.cyrevel.wisdom.adapter.MistakeBookListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.MistakeBookBean;
import com.cyrevel.wisdom.bean.MistakeCatalogBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetNewMistakeBookListEntry;

import java.util.ArrayList;
import java.util.List;

public class WrongCollectionAllCatalogListFragment extends BaseFragment implements View.OnClickListener, GetNewMistakeBookListEntry.GetNewMistakeBookListListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    private MistakeBookListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds every page loaded so far. The adapter is given this same list, so the list must only
     * change together with a setData call.
     */
    private List<MistakeBookBean> bookList = new ArrayList<>();

    private GetNewMistakeBookListEntry getNewMistakeBookListEntry;
    private boolean isRefresh = false;


    /**
     * Used as is unless the fragment arguments carry a "disciplineCode".
     */
    private String disciplineCode = "English";

    /**
     * Putting the code in the arguments Bundle keeps it if the fragment is re-created, and
     * onCreate reads it back.
     */
    public static WrongCollectionAllCatalogListFragment newInstance(String disciplineCode) {
        WrongCollectionAllCatalogListFragment fragment = new WrongCollectionAllCatalogListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("disciplineCode", disciplineCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // If no argument is given, the default code stays.
        if(bundle!=null&&bundle.containsKey("disciplineCode")){
            disciplineCode=bundle.getString("disciplineCode");
        }

    }

    public void bindClick() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initViews, which uses recyclerView, refreshLayout and
        // emptyView right away.
        View view = inflater.inflate(R.layout.fragment_wrong_collection_all_catalog_list_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    /**
     * Setting isRefresh makes the reply replace the current discipline's items instead of adding
     * to them.
     */
    public void setDisciplineCode(String disciplineCode){
        this.disciplineCode=disciplineCode;
        isRefresh=true;
        getNewMistakeBookList();
    }

    private void initViews() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A catalog tap opens the preview for result with both beans. An OK result only marks
        // isRefresh, and the reload waits for onResume.
        adapter = new MistakeBookListAdapter(getActivity(), new MistakeBookListAdapter.MistakeBookListener() {
            @Override
            public void onCatalogClick(MistakeCatalogBean catalogBean, MistakeBookBean bookBean) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("MistakeCatalogBean", catalogBean);
                bundle.putParcelable("MistakeBookBean", bookBean);
                openActivityForResult(WrongCollectionPreviewActivity.class, bundle, WrongCollectionActivity.Student_Delete_Wrong_Collection_Request);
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
                getNewMistakeBookList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                getNewMistakeBookList();
            }
        });

        // The first request runs with isRefresh false and an empty list, so it asks for page 1.
        getNewMistakeBookList();

    }

    public void getNewMistakeBookList() {

        // The entry is created once and reused. It is set back to null only when the view or
        // fragment is destroyed.
        if (getNewMistakeBookListEntry == null) {
            getNewMistakeBookListEntry = new GetNewMistakeBookListEntry(getActivity(), this);
        }

        // A refresh always starts again from page 1.
        int pageNo = 1;

        // When loading more, continue from the page after the last loaded item
        if (!isRefresh && bookList != null && bookList.size() != 0) {
            MistakeBookBean bean = bookList.get(bookList.size() - 1);
            // Each item carries its page number. For example, if the last loaded item has pageNo
            // 3, the request is for page 4.
            pageNo = bean.getPageNo() + 1;
        }

        int studentId = getUserModule().getUserId();
        String disCode = disciplineCode;

        // The loading state covers the list until the reply hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // The student id is sent as a string, with a page size of 20.
        getNewMistakeBookListEntry.getNewMistakeBookList("" + studentId, disCode, pageNo, 20);
    }

    @Override
    public void onGetBookListFinish(String code, String msg, List<MistakeBookBean> bookList) {
        // Resetting the text keeps the "-2" message from staying on screen after later replies.
        emptyView.setEmptyText("");
        // A refresh drops the old items only when the reply arrives, so the list stays visible
        // while loading, and only on "0" or "-2" (no mistakes), so a failed refresh keeps them.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            if (code.equals("0") || code.equals("-2")) {
                this.bookList.clear();
            }
            isRefresh = false;
        } else {
            refreshLayout.finishLoadMore();
        }
        emptyView.setVisibility(View.GONE);
        if (code.equals("0")) {
            // A "0" reply with no items clears the adapter only if nothing is loaded yet. A
            // load-more past the end keeps the shown items and only shows the toast.
            if (bookList == null || bookList.size() == 0) {
                if (this.bookList == null || this.bookList.size() == 0) {
                    adapter.setData(new ArrayList<MistakeBookBean>());
                }
                CommonUtils.showShortToast(getActivity(), msg);
            } else {
                // New items go after the ones already loaded, in reply order.
                this.bookList.addAll(bookList);
                adapter.setData(this.bookList);
            }
        } else {
            // Other codes change the screen only when nothing is shown. For example, a refresh
            // that gets "-2" has already cleared the list, so this branch shows the empty state.
            // An error during load-more keeps the current items.
            if (this.bookList == null || this.bookList.size() == 0) {
                // Only "-2" sets an empty-view text; other codes leave it blank.
                if(TextUtils.equals(code,"-2")){
                    emptyView.setEmptyText("你太棒啦！全部答对了！");
                }
                this.bookList.clear();
                adapter.setData(new ArrayList<MistakeBookBean>());
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The switch has no cases, so this method only runs the base class handling.
        switch (v.getId()) {

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The entry is cancelled and set to null, so a later getNewMistakeBookList builds a new
        // one.
        if (getNewMistakeBookListEntry != null) {
            getNewMistakeBookListEntry.cancelEntry();
            getNewMistakeBookListEntry = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag was set while the fragment was away, for example by onActivityResult after a
        // delete. The list is cleared and the flag reset first, so the request asks for page 1 and
        // its reply fills the empty list.
        if (isRefresh) {
            bookList.clear();
            isRefresh = false;
            getNewMistakeBookList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the onDestroyView cleanup. The null check makes running it twice harmless.
        if (getNewMistakeBookListEntry != null) {
            getNewMistakeBookListEntry.cancelEntry();
            getNewMistakeBookListEntry = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the delete request code with RESULT_OK marks a reload. Other results leave the list
        // alone.
        if (resultCode == Activity.RESULT_OK && requestCode == WrongCollectionActivity.Student_Delete_Wrong_Collection_Request) {
            isRefresh = true;
        }
    }

}
