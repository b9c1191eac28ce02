/*
 * Shows a resource's catalog as a vertical list through MicroClassPlayListAdapter and passes item
 * taps and practice taps to the host's MicroClassPlayListListener. The host feeds it through
 * setResourceBean, setDataList and setPlayingPosition. All three call the adapter directly, so
 * they must come after onCreateView has created it. The menu listener can be set in either order,
 * because it is stored and applied when the adapter is built.
 */
package com.cyrevel.wisdom.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.adapter.MicroClassPlayListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class MicroClassPlayListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<ResourceCatalogBean> localCatalogList;
    private ResourceBean resourceBean;
    private MicroClassPlayListAdapter adapter;
    /**
     * Stored so that a listener set before onCreateView can still reach the adapter once initViews
     * creates it.
     */
    private MicroClassPlayListAdapter.OnClickMenuListener onItemMenuClickListener;

    public static MicroClassPlayListFragment newInstance() {
        Bundle args = new Bundle();
        MicroClassPlayListFragment fragment = new MicroClassPlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MicroClassPlayListFragment() {
        localCatalogList = new ArrayList<>();
    }

    public interface MicroClassPlayListListener {
        void onVideoPlay(ResourceCatalogSubBean resourceCatalogSubBean);

        void onPracticeClick(ResourceCatalogSubBean resourceCatalogSubBean);
    }

    /**
     * Null until setListener is called; the adapter callbacks below check for null and drop the
     * event in that case.
     */
    private MicroClassPlayListListener listener;

    public void setListener(MicroClassPlayListListener listener) {
        this.listener = listener;
    }

    /**
     * The price is checked first: a non-zero sale price selects tab state 1 whatever the VIP flag.
     * With price 0 and isVip 1 it selects state 0, and with neither the adapter's state is left
     * unchanged.
     */
    public void setResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
        if (resourceBean.getSalePrice() != 0) {
            adapter.setResourceTabState(1);
        } else if (resourceBean.getIsVip() == 1) {
            adapter.setResourceTabState(0);
        }
    }

    /**
     * 设置列表数据
     */
    public void setDataList(List<ResourceCatalogBean> catalogList) {
        // The caller's list is kept by reference, not copied, and replaces the empty list made in
        // the constructor.
        this.localCatalogList = catalogList;
        adapter.setDataList(localCatalogList);
    }

    /**
     * 设置播放位置
     */
    public void setPlayingPosition(ResourceCatalogSubBean resourceCatalogSubBean) {
        // Needs the adapter, so it must follow onCreateView.
        adapter.setPlayingPosition(resourceCatalogSubBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound_play_list_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter is rebuilt each time the view is created, so the stored menu listener is
        // applied again below.
        adapter = new MicroClassPlayListAdapter(getActivity(), new MicroClassPlayListAdapter.MicroVideoPlayListener() {

            @Override
            public void onItemClick(ResourceCatalogSubBean catalogSubBean) {
                if (listener != null)
                    listener.onVideoPlay(catalogSubBean);
            }

            @Override
            public void onMircoPractice(ResourceCatalogSubBean catalogSubBean) {
                if (listener != null)
                    listener.onPracticeClick(catalogSubBean);
            }

            @Override
            public void onItemLongClick(ResourceCatalogSubBean catalogSubBean) {
            }
        });
        if (onItemMenuClickListener != null) {
            adapter.setOnClickMenuListener(onItemMenuClickListener);
        }
        recyclerView.setAdapter(adapter);
    }

    public void bindClick() {

    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Works before or after onCreateView: the listener is always stored, and also given to the
     * adapter at once if it already exists.
     */
    public void setOnItemMenuClickListener(MicroClassPlayListAdapter.OnClickMenuListener onItemMenuClickListener) {
        this.onItemMenuClickListener = onItemMenuClickListener;
        if (adapter != null) {
            adapter.setOnClickMenuListener(this.onItemMenuClickListener);
        }
    }

    public void notifyDataChange() {
        // Does nothing before onCreateView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
