/*
 * Shows the signed-in user's cards in a vertical list and lets a tap on a card activate it. On
 * creation the views are bound, the list is set up, and a card list request goes out with the
 * user's code and mobile number; onGetCardsFinish then fills the adapter. A tapped card is stored
 * in currentCard and its id is sent for activation. onActiveFinish then reloads the list and
 * refreshes user information. Both request entries are created lazily, reused, and cancelled in
 * onDestroy.
 */
package com.cyrevel.wisdom.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.UserCardRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserCardBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.ActiveUserCardEntry;
import com.cyrevel.wisdom.entry.GetUserCardListEntry;

import java.util.ArrayList;
import java.util.List;

public class StudentBridgeCardFragment extends BaseFragment implements View.OnClickListener,
        GetUserCardListEntry.GetUserCardListListener, ActiveUserCardEntry.ActiveUserCardListener {

    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.recycler_view)
    RecyclerView recycleView;

    private UserCardRecyclerAdapter userCardAdapter;
    /**
     * Holds the list last handed to the adapter, so a clicked position can be looked up here; each
     * successful load replaces it rather than merging into it.
     */
    private List<UserCardBean> userCardBeanList = new ArrayList<>();


    private GetUserCardListEntry getUserCardListEntry;
    private ActiveUserCardEntry activeUserCardEntry;
    /**
     * Card picked by the most recent item tap; activeUserCard reads its id.
     */
    private UserCardBean currentCard;

    /**
     * Attaches an empty arguments bundle; no arguments are read back in this class.
     */
    public static StudentBridgeCardFragment newInstance() {
        StudentBridgeCardFragment fragment = new StudentBridgeCardFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so layout parameters from the container are not applied;
        // ButterKnife must bind before initView because initView uses the bound views.
        View view = inflater.inflate(R.layout.fragment_student_bridge_card_layout, null, false);
        ButterKnife.bind(this, view);
        initView(savedInstanceState);
        bindClick();
        return view;
    }

    private void initView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);

        userCardAdapter = new UserCardRecyclerAdapter(getActivity());
        userCardAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes userCardBeanList, which lines up with the adapter because
                // onGetCardsFinish hands both the same list.
                currentCard= userCardBeanList.get(position);
                activeUserCard();
            }
        });
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setAdapter(userCardAdapter);

        // The first load starts as soon as the list is set up, so the empty view shows loading
        // until onGetCardsFinish runs.
        getUserCardList();
    }

    private void getUserCardList() {
        if (getUserCardListEntry == null) {
            getUserCardListEntry = new GetUserCardListEntry(getActivity(), this);
        }
        String userCode = getUserModule().getUserCode();
        String mobile = getUserModule().getMobile();
        emptyView.setVisibility(View.VISIBLE);
        // 2 = loading state
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // The user code and mobile come from the user module, and 1 and 100 are passed as fixed
        // values, so every reload sends the same request.
        getUserCardListEntry.getUserCardList(userCode,mobile,1,100);
    }

    @Override
    public void onGetCardsFinish(String resultType, String resultMessage, List<UserCardBean> userCard) {
        // Hidden for both outcomes, so a failed load shows only a toast and leaves the previous
        // list in the adapter.
        emptyView.setVisibility(View.GONE);
        // Only the result type "0" counts as success; any other value shows resultMessage instead.
        if(resultType.equals("0")){
            userCardBeanList=userCard;
            userCardAdapter.setData(userCardBeanList);
        }else{
            CommonUtils.showShortToast(getActivity(),resultMessage);
        }
    }


    private void getBundleExtras() {
    }


    public void bindClick() {
    }

    @Override
    public void onClick(View v) {
        // Clicks pass through the base class helper onClickViewAnimal; the only user action in
        // this fragment is the item tap wired up in initView.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

        }
    }

    private void activeUserCard() {
        if (activeUserCardEntry == null) {
            // Created before the null check on currentCard, so the entry exists even if no card
            // has been picked.
            activeUserCardEntry = new ActiveUserCardEntry(getActivity(), this);
        }
        if(currentCard==null){
            return;
        }
        // The int id is sent as its decimal string; for example, 42 becomes "42".
        int id=currentCard.getId();
        // The progress dialog stays up until onActiveFinish dismisses it, on either outcome.
        showProgressDialog("正在激活，请稍后...");
        activeUserCardEntry.activeUserCard(id+"");
    }

    @Override
    public void onActiveFinish(String resultType, String resultMessage) {
        dismissProgressDialog();
        if(resultType.equals("0")){
            // After a successful activation the list is reloaded and user information refreshed,
            // so the screen reflects the server's state after activation.
            getUserCardList();
            updateUserInformation();
            CommonUtils.showShortToast(getActivity(),"激活成功");
        }else{
            CommonUtils.showShortToast(getActivity(),resultMessage);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelEntry is called on each request entry that was created, and the fields are cleared
        // so any later use would build new ones.
        if (getUserCardListEntry != null) {
            getUserCardListEntry.cancelEntry();
            getUserCardListEntry = null;
        }
        if (activeUserCardEntry != null) {
            activeUserCardEntry.cancelEntry();
            activeUserCardEntry = null;
        }
    }
}
