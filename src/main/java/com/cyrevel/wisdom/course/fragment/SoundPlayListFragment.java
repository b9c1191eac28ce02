/*
 * Shows a vertical list of sound items in a RecyclerView and forwards row taps to a host listener.
 * The host creates it with newInstance and registers a SoundPlayListListener. Once onCreateView
 * has run, the host pushes data and state through setSoundList, setResId and setPlayingPosition,
 * and each of these hands its value straight to the adapter built in initViews. A row tap travels
 * from the adapter's callback to listener.onSoundPlay; long presses reach the fragment but do
 * nothing.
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

import com.cyrevel.wisdom.adapter.SoundPlayListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayListFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<ResourceCatalogSubBean> soundList = new ArrayList<>();

    private SoundPlayListListener listener;

    private SoundPlayListAdapter soundPlayListAdapter;

    private boolean needPay;

    public static SoundPlayListFragment newInstance() {
        SoundPlayListFragment fragment = new SoundPlayListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SoundPlayListListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, and passes needPay to the
     * adapter's setListen. Like the other setters, this needs onCreateView to have run first,
     * because soundPlayListAdapter stays null until initViews assigns it.
     */
    public void setSoundList(List<ResourceCatalogSubBean> soundList, boolean needPay) {
        this.soundList = soundList;
        soundPlayListAdapter.setDataList(this.soundList);
        soundPlayListAdapter.setListen(needPay);
    }

    public void setResId(int resId) {
        soundPlayListAdapter.setResId(resId);
    }

    /**
     * Hands the adapter the playing item's bean itself, not a row index.
     */
    public void setPlayingPosition(ResourceCatalogSubBean soundSubBean) {
        soundPlayListAdapter.setPlayingPosition(soundSubBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root gets no layout params from a container.
        // ButterKnife.bind must run before initViews, since initViews reads recyclerView.
        View rootView = inflater.inflate(R.layout.fragment_sound_play_list_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The callback reads listener when a tap happens, so a listener set after the view is
        // built still receives taps. If no listener is set, a tap is dropped.
        soundPlayListAdapter = new SoundPlayListAdapter(getActivity(), new SoundPlayListAdapter.SoundBookPlayListener() {
            @Override
            public void onItemClick(ResourceCatalogSubBean soundSubBean) {
                if (listener != null) {
                    listener.onSoundPlay(soundSubBean);
                }
            }

            @Override
            public void onItemLongClick(ResourceCatalogSubBean soundSubBean) {

            }
        });
        recyclerView.setAdapter(soundPlayListAdapter);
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
     * Implemented by the host to act on a tapped row; it receives that row's bean.
     */
    public interface SoundPlayListListener {
        void onSoundPlay(ResourceCatalogSubBean soundSubBean);
    }
}
