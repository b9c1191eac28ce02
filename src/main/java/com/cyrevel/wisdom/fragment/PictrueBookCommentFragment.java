/*
 * Shows the comments on one picture book in a pull-to-refresh list, fetched twenty at a time from
 * the book/queryCommentList endpoint. The book comes in through the arguments bundle built by
 * newInstance and is read in onCreate; onCreateView binds the views, registers for EventBus and
 * loads page 1. Pull-down reloads page 1, pull-up requests the page after the one stored on the
 * last loaded comment, and a main-thread event whose getWhat() is 1 also reloads page 1. Each
 * response is merged into pictureBookCommentBeanList, and showPictureBookCommentList either builds
 * the adapter on that list or hands the list to it again.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrevel.ui.DividerListDecoration;
import com.cyrevel.ui.PullRefushRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.adapter.PictureBookCommentAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.PictureBookCommentBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.IntroductionBookEventMessage;
import com.cyrevel.wisdom.im.QueryDaoListPageEntryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictrueBookCommentFragment extends BaseFragment {

    @BindView(R.id.recycle_view)
    PullRefushRecyclerView recycleView;

    /**
     * Stays null when the arguments hold no "PictureBookBean", and then queryBookCommentList does
     * nothing.
     */
    private PictureBookBean pictureBookBean;
    /**
     * Created on the first query and reused for every later page, so all requests share one
     * callback.
     */
    private BaseEntry queryBookCommentEntry;
    /**
     * The single list the adapter shows. Page 1 clears it, later pages append to it, and each item
     * records the page it came from.
     */
    private List<PictureBookCommentBean> pictureBookCommentBeanList = new ArrayList<>();

    private PictureBookCommentAdapter pictureBookCommentAdapter;


    /**
     * The book travels as a Parcelable under the "PictureBookBean" key, which is the key onCreate
     * reads back.
     */
    public static PictrueBookCommentFragment newInstance(PictureBookBean pictureBookBean) {
        PictrueBookCommentFragment f = new PictrueBookCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", pictureBookBean);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("PictureBookBean")) {
                pictureBookBean = bundle.getParcelable("PictureBookBean");
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_book_comment_layout, null, false);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregistration in onDestroyView, so a view that is
        // created again does not register the same object twice, which EventBus rejects.
        EventBus.getDefault().register(this);

        initUI();
        queryBookCommentList(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The next view has a new RecyclerView, so clearing the adapter makes
        // showPictureBookCommentList attach a fresh one to it.
        pictureBookCommentAdapter = null;
    }


    private void initUI() {
        // BOTH turns on the pull-down (reload) gesture and the pull-up (next page) gesture.
        recycleView.setMode(PullToRefreshBase.Mode.BOTH);
        recycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                String refreshTime = DateUtils.formatDateTime(WisDomApplication.getInstance().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTime);
                queryBookCommentList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // nothing loaded yet, so start from the first page
                if (pictureBookCommentBeanList.isEmpty()) {
                    queryBookCommentList(1);
                    return;
                }
                // For example, if the last loaded comment was stamped with page 3, this requests
                // page 4.
                queryBookCommentList(pictureBookCommentBeanList.get(pictureBookCommentBeanList.size() - 1).getPageNumber() + 1);
            }
        });
    }


    /**
     * Returns at once; the list changes only later, in the callback, when the response arrives.
     */
    public void queryBookCommentList(int pageNumber) {
        if (pictureBookBean == null) {
            return;
        }
        if (queryBookCommentEntry == null) {
            queryBookCommentEntry = new BaseEntry(getActivity(), new QueryDaoListPageEntryCallBack() {
                @Override
                public void queryDaoListFinish(final String errorCode, String errorMsg, String jsonStr, int pageSize, int pageNumber) {
                    // Called before the error check, so the refresh indicator stops on failure as
                    // well as on success.
                    recycleView.onRefreshComplete();
                    if (errorCode.equals("0")) {
                        // The pageNumber here is the one the callback reports, not the argument of
                        // the outer method.
                        if (pageNumber == 1) {
                            pictureBookCommentBeanList.clear();
                        }

                        // Each bean is stamped with its page number and page size before it is
                        // added, which is what the pull-up handler reads.
                        List<PictureBookCommentBean> list = GsonUtils.fromJsonArray(jsonStr, PictureBookCommentBean.class);
                        for (PictureBookCommentBean bean : list) {
                            bean.setPageNumber(pageNumber);
                            bean.setPageSize(pageSize);
                        }
                        pictureBookCommentBeanList.addAll(list);
                        showPictureBookCommentList();
                    } else {
                        // Code "-2" gets a fixed message saying there are no more comments; any
                        // other non-zero code shows the server's errorMsg.
                        if (errorCode.equals("-2")) {
                            CommonUtils.showShortToast(getActivity(), "没有更多的评论了");
                        } else {
                            CommonUtils.showShortToast(getActivity(), errorMsg);
                        }
                    }
                }
            });
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bookId", "" + pictureBookBean.getId());
        // The page size is fixed at 20 for every request.
        params.put("pageSize", "" + 20);
        params.put("pageNumber", "" + pageNumber);
        params.put("version", "1.0");

        queryBookCommentEntry.getUrl("book/queryCommentList", params, "list", 0);
    }


    public void showPictureBookCommentList() {
        // The first successful response for each view sets up the layout manager, divider and adapter. Later
        // responses hand the same list back through setData.
        if (pictureBookCommentAdapter == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            pictureBookCommentAdapter = new PictureBookCommentAdapter(getActivity(), pictureBookCommentBeanList);
            recycleView.getRefreshableView().setLayoutManager(mLayoutManager);
            recycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            recycleView.getRefreshableView().addItemDecoration(new DividerListDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.recycle_list_divider_b));
            recycleView.getRefreshableView().setAdapter(pictureBookCommentAdapter);
        } else {
            pictureBookCommentAdapter.setData(pictureBookCommentBeanList);
        }

    }


    /**
     * MAIN delivers the event on the UI thread, so the query and the toasts it may show start from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(IntroductionBookEventMessage message) {
        if (message.getWhat() == 1) {
            queryBookCommentList(1);
        }
    }


}
