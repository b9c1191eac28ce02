/*
 * Lists catalog entries in a RecyclerView that does not scroll vertically, and relays two kinds of
 * taps, a row tap and a practice tap, to a host listener. Data arrives as ResourceCatalogBean
 * groups, while the callbacks carry single ResourceCatalogSubBean items. The host must wait for
 * onCreateView before calling setResourceBean or setDataList, because both write to the adapter
 * that initViews creates.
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

import com.cyrevel.wisdom.adapter.StraightANotePlayListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StraightANotePlayListFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private StraightANotePlayListListener listener;

    private StraightANotePlayListAdapter adapter;

    private List<ResourceCatalogBean> localCatalogList = new ArrayList<>();

    private ResourceBean resourceBean;

    public static StraightANotePlayListFragment newInstance() {
        StraightANotePlayListFragment fragment = new StraightANotePlayListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(StraightANotePlayListListener listener) {
        this.listener = listener;
    }

    /**
     * Only an isVip of exactly 1 turns VIP mode on. Any other value leaves the adapter's VIP flag
     * as it was, so a later bean with isVip 0 does not switch VIP mode off. resourceBean must not
     * be null, because getIsVip is called on it directly.
     */
    public void setResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
        if (resourceBean.getIsVip() == 1) {
            adapter.setIsVip(true);
        }
    }

    /**
     * The list is stored and handed to the adapter by reference, so the fragment, the adapter and
     * the caller all share the same list object.
     */
    public void setDataList(List<ResourceCatalogBean> catalogBeanList) {
        this.localCatalogList = catalogBeanList;
        adapter.setDataList(localCatalogList);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the sound play list's layout, which supplies the recycler_view id bound above.
        View rootView = inflater.inflate(R.layout.fragment_sound_play_list_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }

    private void initViews() {
        // Overriding canScrollVertically to return false stops the RecyclerView from scrolling its
        // rows vertically in response to drags.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Both callbacks check listener at call time and drop the event if none is set. Each one
        // forwards the same sub-bean it received.
        adapter = new StraightANotePlayListAdapter(getActivity(), new StraightANotePlayListAdapter.StraightANotePlayListener() {
            @Override
            public void onItemClick(ResourceCatalogSubBean catalogSubBean) {
                if (listener != null) {
                    listener.onItemClick(catalogSubBean);
                }
            }

            @Override
            public void onPracticeClick(ResourceCatalogSubBean catalogSubBean) {
                if (listener != null) {
                    listener.onPracticeClick(catalogSubBean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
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


    public void bindClick() {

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
     * Host callbacks: onItemClick for a row tap, and onPracticeClick for the adapter's practice
     * action on a row.
     */
    public interface StraightANotePlayListListener {
        void onItemClick(ResourceCatalogSubBean catalogSubBean);

        void onPracticeClick(ResourceCatalogSubBean catalogSubBean);
    }
}
