/*
 * Shows a vertical list of ten numbered rows in a RecyclerView; tapping a row's attachment image
 * opens Test1Activity with that image as a shared-element transition. onCreateView inflates the
 * layout and binds views with Butter Knife before it builds the list, so initViews relies on
 * recyclerView already being bound. The adapter's per-row click listener forwards to the
 * OnItemClickListener that initViews sets on it.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.application.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<String> stringList = new ArrayList<>();

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, layout parameters declared on the layout's root element have no
        // parent to apply to.
        View contentView = inflater.inflate(R.layout.activity_test_layout, null, false);
        ButterKnife.bind(this, contentView);
        initViews();
        bindClick();
        return contentView;
    }

    private void initViews() {
        // Clearing first keeps the list at exactly ten entries when the view is created again for
        // the same fragment instance.
        stringList.clear();
        for (int i = 0; i < 10; i++) {
            // Row contents are empty strings; bindData shows only the row number, so only the
            // count matters here.
            stringList.add("");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        TestAdapter testAdapter = new TestAdapter(getActivity());
        testAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), Test1Activity.class);

                // The tapped view is passed as the shared element under the name content for the
                // transition into Test1Activity.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "content");
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(testAdapter);
        testAdapter.setData(stringList);

    }

    public void bindClick() {
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    public class TestAdapter extends RecycleCommonAdapter<String> {

        public TestAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.adapter_test_item;
        }

        @Override
        protected void bindData(RecycleCommonViewHolder holder, final int position, String bean) {
            // Shows position plus one, so the ten rows read 1 to 10.
            holder.getTextView(R.id.test_text).setText((position + 1) + "");
            holder.getView(R.id.attachment_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound; if no listener was set, taps on
                    // the image do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }
}
