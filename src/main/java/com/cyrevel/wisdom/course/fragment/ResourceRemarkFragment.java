/*
 * Lists the comments on one resource in two sections, a fine list and a new list, and lets the
 * user delete a comment from the new list by long-pressing it. Loading starts in initViews through
 * getProductCommentList, which shows a loading state and requests the first 20 comments;
 * onGetCommentListFinish hides each section that comes back empty. A long-press stores the chosen
 * comment in deleteComment, the confirmation dialog calls deleteProductComment, and onDeleteFinish
 * removes that same object from newCommentList. onActivityResult reloads both lists when
 * RemarkingResourceActivity returns OK.
 */
package com.cyrevel.wisdom.course.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.ResourceCommentListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCommentBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.RemarkingResourceActivity;
import com.cyrevel.wisdom.entry.DeleteProductCommentEntry;
import com.cyrevel.wisdom.entry.GetProductCommentListEntry;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class ResourceRemarkFragment extends BaseFragment implements View.OnClickListener,
        GetProductCommentListEntry.GetProductCommentListListener,
        DeleteProductCommentEntry.DeleteProductCommentListener {

    @BindView(R.id.fine_recycler_view)
    RecyclerView fineRecyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.fine_remark_view)
    AutoLinearLayout fineRemarkView;
    @BindView(R.id.new_recycler_view)
    RecyclerView newRecyclerView;
    @BindView(R.id.new_remark_view)
    AutoLinearLayout newRemarkView;

    private ResourceCommentListAdapter fineAdapter;
    private ResourceCommentListAdapter newAdapter;

    private ResourceBean resourceBean;
    /**
     * Backs the new list and the long-press lookups; it is replaced by the server's list on each
     * successful load that returns new comments.
     */
    private List<ResourceCommentBean> newCommentList = new ArrayList<>();

    private GetProductCommentListEntry getProductCommentListEntry;
    /**
     * The comment picked by the last long-press, read when the delete is sent and again when its
     * result arrives.
     */
    private ResourceCommentBean deleteComment;
    private DeleteProductCommentEntry deleteProductCommentEntry;

    public static ResourceRemarkFragment newInstance(ResourceBean resourceBean) {
        ResourceRemarkFragment fragment = new ResourceRemarkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", resourceBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_resource_remark_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }

    private void initViews() {
        LinearLayoutManager fineLayoutManager = new LinearLayoutManager(getActivity());
        fineLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fineRecyclerView.setLayoutManager(fineLayoutManager);
        fineAdapter = new ResourceCommentListAdapter(getActivity());
        fineRecyclerView.setAdapter(fineAdapter);

        LinearLayoutManager newLayoutManager = new LinearLayoutManager(getActivity());
        newLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newRecyclerView.setLayoutManager(newLayoutManager);
        newAdapter = new ResourceCommentListAdapter(getActivity());
        // Only the new list can be long-pressed for deletion; the fine list gets no listener.
        newAdapter.setOnItemLongClickListener(new RecycleCommonAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // The position is looked up in newCommentList, so that list must match what
                // newAdapter shows.
                deleteComment = newCommentList.get(position);
                showDeletePermissionDialog(getActivity());
            }
        });
        newRecyclerView.setAdapter(newAdapter);

        // Loading starts here, once for each created view, and relies on resourceBean taken from
        // the arguments.
        getProductCommentList();
    }

    public void getProductCommentList() {
        if (getProductCommentListEntry == null) {
            getProductCommentListEntry = new GetProductCommentListEntry(getActivity(), this);
        }
        String productId = "" + resourceBean.getId();
        // The empty view shows the loading state until the answer hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // Requests only page 1 with 20 comments; nothing here asks for later pages.
        getProductCommentListEntry.getProductCommentList(productId, 1, 20);
    }

    @Override
    public void onGetCommentListFinish(String stateCode, String message, List<ResourceCommentBean> newList, List<ResourceCommentBean> fineList) {
        emptyView.setVisibility(View.GONE);
        // State code "0" takes the success branch.
        if (stateCode.equals("0")) {

            if (fineList == null || fineList.size() == 0) {
                fineRemarkView.setVisibility(View.GONE);
            } else {
                fineRemarkView.setVisibility(View.VISIBLE);
                fineAdapter.setData(fineList);
            }

            // When the new list comes back empty, the section is hidden but newCommentList keeps
            // its earlier contents.
            if (newList == null || newList.size() == 0) {
                newRemarkView.setVisibility(View.GONE);
            } else {
                // The list is taken by reference, not copied, so removals in onDeleteFinish change
                // this same list.
                newCommentList = newList;
                newRemarkView.setVisibility(View.VISIBLE);
                newAdapter.setData(newCommentList);
            }
        } else {
            // On failure both sections are hidden and the server message is shown.
            CommonUtils.showShortToast(getActivity(), message);
            fineRemarkView.setVisibility(View.GONE);
            newRemarkView.setVisibility(View.GONE);
        }
    }

    public void bindClick() {
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void showDeletePermissionDialog(Context context) {
        // Confirming sends the delete for deleteComment; either button closes the dialog.
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要删除该评论？");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProductComment();
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the request code matches RemarkingResourceActivity's and the result is
        // OK.
        if (requestCode == RemarkingResourceActivity.RemarkingResourceRequest && resultCode == Activity.RESULT_OK) {
            getProductCommentList();
        }
    }

    public void deleteProductComment() {
        if (deleteProductCommentEntry == null) {
            deleteProductCommentEntry = new DeleteProductCommentEntry(getActivity(), this);
        }
        // Both ids go to the server as strings; the progress dialog stays up until onDeleteFinish
        // dismisses it.
        String commentId = "" + deleteComment.getId();
        String userId = "" + getUserModule().getUserId();
        showProgressDialog("正在删除，请稍后");
        deleteProductCommentEntry.deleteProductComment(commentId, userId);
    }

    @Override
    public void onDeleteFinish(String stateCode, String message) {
        dismissProgressDialog();
        if (stateCode.equals("0")) {
            // Looks up the stored object itself; if it is no longer in the list, for example after
            // a reload replaced it, nothing is removed. Example: deleting the third comment gives
            // index 2, removes it and animates that row out.
            int index = newCommentList.indexOf(deleteComment);
            if (index >= 0) {
                newCommentList.remove(index);
                newAdapter.notifyItemRemoved(index);
            }
            // Then hands the adapter the shortened list.
            newAdapter.setData(newCommentList);
        } else {
            // On failure the list is left unchanged.
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The entry is cancelled here and again in onDestroy; whichever runs first sets the field
        // to null, so the second check skips, and a new view builds a fresh entry through
        // getProductCommentList.
        if (getProductCommentListEntry != null) {
            getProductCommentListEntry.cancelEntry();
            getProductCommentListEntry = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getProductCommentListEntry != null) {
            getProductCommentListEntry.cancelEntry();
            getProductCommentListEntry = null;
        }
    }
}
