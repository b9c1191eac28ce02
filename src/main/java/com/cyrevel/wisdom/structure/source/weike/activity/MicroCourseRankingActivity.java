/*
 * Shows a ranked list for one book and product type, and switches between two ranking kinds with a
 * radio group. openActivity packs the book id and product type into the intent. onCreate binds the
 * views, reads those extras, wires up the list and the radio group, then loads the TYPE_MUL
 * ranking. Each radio change sets mType and calls query, which shows the loading state and asks
 * the server for that ranking. A successful reply goes to a single MicroCourseRankAdapter along
 * with the current type; a failed one clears the rows and shows the empty state.
 */
package com.cyrevel.wisdom.structure.source.weike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseListResponse;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.source.weike.adapter.MicroCourseRankAdapter;
import com.cyrevel.wisdom.structure.source.weike.bean.RankBean;

public class MicroCourseRankingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The value is sent as the ranking type of the request, and the adapter compares against it to
     * choose which three counters each row shows.
     */
    public static final String TYPE_MUL = "comRank";//综合评
    public static final String TYPE_EVAL = "evalRang";//专业评

    @BindView(R.id.tv_action_bar_title)
    TextView mTVTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    RecycleEmptyView mEmptyView;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    /**
     * Read from the intent; it is 0 when the caller gave no book id.
     */
    private int mBookId;
    private String mProductType;
    private MicroCourseRankAdapter mAdapter;
    /**
     * Ranking type of the latest request. Callbacks compare against it to drop replies for a type
     * that is no longer selected.
     */
    private String mType;


    /**
     * These extra keys must match the ones read back in getExtra.
     */
    public static void openActivity(Context context, int bookId, String productType) {
        Intent intent = new Intent(context, MicroCourseRankingActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("product_type", productType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course_rank);
        // ButterKnife fills the @BindView fields here. initView and query dereference them, so
        // this must run before both.
        ButterKnife.bind(this);
        // Extras must be read before initData, because the request sends mBookId and mProductType.
        getExtra();
        initView();
        initData();

    }

    private void getExtra() {
        Intent intent = getIntent();
        mBookId = intent.getIntExtra("book_id", 0);
        mProductType = intent.getStringExtra("product_type");
    }

    private void initData() {
        mType = TYPE_MUL;
        query();
    }

    private void query() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // Captured so the callback can tell whether mType changed while the call was in flight.
        // For example, request comRank and then switch to evalRang: the late comRank reply fails
        // the equals check and is ignored.
        final String requestType = mType;
        RetrofitRequest.getInstance().getNormalRetrofit()
                .getSourceEvalRankingList(mBookId, mProductType, mType)
                .enqueue(new BaseCallback<BaseListResponse<RankBean>>() {
                    @Override
                    public void onSuccess(BaseListResponse<RankBean> call) {
                        if (!requestType.equals(mType)) return;
                        mEmptyView.setVisibility(View.GONE);
                        mEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleSpace);
                        // One adapter is reused for both ranking types. Calling setAdapter on
                        // every success makes the RecyclerView rebind all rows, so no notify call
                        // is needed here.
                        if (mAdapter == null) {
                            mAdapter = new MicroCourseRankAdapter(MicroCourseRankingActivity.this);
                        }
                        // The type must be set before the rows are rebound, so each row picks the
                        // right set of counters.
                        mAdapter.setType(mType);
                        mAdapter.setDataList(call.getData());
                        mRecyclerView.setAdapter(mAdapter);
                    }

                    @Override
                    public void onFailed(int status, String errorStr) {
                        if (!requestType.equals(mType)) return;
                        // Clearing the old rows keeps a previous type's ranking from staying in
                        // the list after a failed request.
                        if (mAdapter != null) {
                            mAdapter.setDataList(null);
                            mAdapter.notifyDataSetChanged();
                        }
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);

                    }
                });

    }

    private void initView() {
        mTVTitle.setText(R.string.circle_ranking);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRadioGroup.setOnCheckedChangeListener(this);
    }


    /**
     * The toolbar back button and the hardware back key both end in closeActivity.
     */
    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeActivity();
                break;
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through closeActivity, the same path as the
        // toolbar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves the type and the
        // list unchanged.
        if (checkedId == R.id.radio_rank_1) {
            mType = TYPE_MUL;
            query();
        } else if (checkedId == R.id.radio_rank_2) {
            mType = TYPE_EVAL;
            query();
        }
    }
}
