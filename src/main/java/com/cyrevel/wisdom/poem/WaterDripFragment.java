/*
 * Drives a screen with a water-drip frame animation, a lantern frame animation, a stone image and
 * a horizontal list of sign-in days for the current user. onCreateView inflates and binds the
 * layout, then initViews sets up the drip audio, reads the two animations and requests the day
 * list. The reply sets the adapter's count and picks the stone image. Audio loops through the
 * handler: message 0 plays the sound, and each completion queues another message 0 for 1800 ms
 * later. onResume starts both animations and the first play after 1500 ms, and onPause clears
 * queued messages and pauses the audio and animations.
 */
package com.cyrevel.wisdom.poem;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.SignDayRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.SignDayBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.entry.GetUserPoetryDayListEntry;

import java.util.List;

public class WaterDripFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener
        , GetUserPoetryDayListEntry.GetUserPoetryDayListListener, Handler.Callback {
    @BindView(R.id.stone)
    ImageView stone;
    @BindView(R.id.water_drip)
    ImageView waterDrip;
    @BindView(R.id.lantern)
    ImageView lantern;

    private AnimationDrawable dripAnim;
    private AnimationDrawable lanternAnim;
    private PlayAudioManager audioManager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SignDayRecyclerAdapter signAdapter;
    private GetUserPoetryDayListEntry getUserPoetryDayListEntry;

    /**
     * The handler is created with this fragment as its callback, so handleMessage runs on the
     * looper of the thread that constructs the fragment. Message 0 is the only one it acts on.
     */
    private Handler handler = new Handler(this);

    /**
     * Attaches an empty argument Bundle, so no values are passed in.
     */
    public static WaterDripFragment newInstance() {
        WaterDripFragment fragment = new WaterDripFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poem_water_drip_layout, null, false);
        view.setOnTouchListener(this);
        // Binding must come before initViews and initClick, because both read the bound view
        // fields, which stay null until this call.
        ButterKnife.bind(this, view);
        initViews();
        initClick();
        return view;
    }

    private void initViews() {
        audioManager = new PlayAudioManager(getActivity());
        audioManager.setAudioPlayListener(new PlayAudioManager.AudioPlayListener() {
            @Override
            public void onStartPrepared(String audioPath) {

            }

            @Override
            public void onPrepared(String audioPath, int duration, int currentPosition) {

            }

            @Override
            public void onCompletion(String audioPath) {
                // Each completion queues the next play 1800 ms later, so the sound repeats with a
                // gap until onPause clears the queue.
                handler.sendEmptyMessageDelayed(0,1800);
            }

            @Override
            public void onError(String audioPath, String audioName) {

            }

            @Override
            public void onSeekComplete(String audioPath) {

            }

            @Override
            public void onMediaPlay(String audioPath) {

            }

            @Override
            public void onMediaPause(String audioPath) {

            }
        });
        initAudioPath("audio/water_drip_sound.wav");
        // These casts need the drip and lantern images to be frame-animation drawables; any other
        // drawable throws ClassCastException here. They are started in onResume, which runs after
        // this.
        dripAnim = (AnimationDrawable) waterDrip.getDrawable();
        lanternAnim = (AnimationDrawable) lantern.getDrawable();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        signAdapter = new SignDayRecyclerAdapter(getActivity());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(signAdapter);

        // The request is sent only once every view is ready, because its reply writes to the
        // adapter and the stone image.
        getUserPoetryDayList();
    }

    public void initClick() {
        lantern.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lantern:
                ResourceBean bean = new ResourceBean();
                bean.setProductType("link");
                bean.setProductName("活动介绍");
                bean.setLinkUrl("https://m.poem-app.example/poetry/intr.html");
                ProductOperationUtils.openProductResource(getActivity(), bean, false, false);
                break;
        }
    }

    /**
     * Nothing is handled by id here. The view goes straight to the inherited onClickViewAnimal,
     * and the lantern's action lives in onViewClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        onClickViewAnimal(v);
    }

    /**
     * One request object is reused across calls and created on first use. The user id is sent as a
     * decimal string with an empty second argument, and the progress dialog stays up until
     * onGetPoetryDayListFinish dismisses it.
     */
    public void getUserPoetryDayList() {
        if (getUserPoetryDayListEntry == null) {
            getUserPoetryDayListEntry = new GetUserPoetryDayListEntry(getActivity(), this);
        }
        int userId = getUserModule().getUserId();
        showProgressDialog("正在加载数据，请稍后...");
        getUserPoetryDayListEntry.getUserPoetryDayList(userId + "", "");
    }

    @Override
    public void onGetPoetryDayListFinish(String code, String errorMsg, List<SignDayBean> dayList) {
        // The dialog is dismissed before the code check so that it also closes on failure. Code
        // "0" means success: the list length becomes both the adapter's sign count and the stone
        // stage, and a null list changes nothing. Any other code shows errorMsg as a toast.
        dismissProgressDialog();
        if (code.equals("0")) {
            if (dayList != null) {
                int size = dayList.size();
                signAdapter.setSignNumber(size);
                setStongImage(size);
            }
        } else {
            CommonUtils.showShortToast(getActivity(), errorMsg);
        }
    }

    /**
     * Picks the highest stage that does not exceed size, in steps of three from 3 to 30, plus a
     * first stage at 1. For example, size 14 matches size >= 12 and shows poem_stone12, and size
     * 40 shows poem_stone30. Size 0 or below matches no branch and leaves the current image.
     */
    private void setStongImage(int size){
        if (size >= 30){
            stone.setImageResource(R.drawable.poem_stone30);
        }else if (size >= 27){
            stone.setImageResource(R.drawable.poem_stone27);
        }else if (size >= 24){
            stone.setImageResource(R.drawable.poem_stone24);
        }else if (size >= 21){
            stone.setImageResource(R.drawable.poem_stone21);
        }else if (size >= 18){
            stone.setImageResource(R.drawable.poem_stone18);
        }else if (size >= 15){
            stone.setImageResource(R.drawable.poem_stone15);
        }else if (size >= 12){
            stone.setImageResource(R.drawable.poem_stone12);
        }else if (size >= 9){
            stone.setImageResource(R.drawable.poem_stone9);
        }else if (size >= 6){
            stone.setImageResource(R.drawable.poem_stone6);
        }else if (size >= 3){
            stone.setImageResource(R.drawable.poem_stone3);
        }else if (size >= 1){
            stone.setImageResource(R.drawable.poem_stone1);
        }
    }

    /**
     * Returning true consumes every touch that reaches the root view, so touches on empty areas
     * end here instead of being passed on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping and dropping the manager ties the audio's lifetime to the view; the next
        // onCreateView builds a new one.
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
    }

    /**
     * Requires audioManager to be set; initViews calls this right after creating the manager.
     */
    public void initAudioPath(String audioPath) {
        audioManager.setAudioPath(audioPath);
        audioManager.initPlay(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dripAnim != null) {
            dripAnim.start();
        }
        if (lanternAnim != null) {
            lanternAnim.start();
        }
        if (handler != null) {
            // Schedules the first play 1500 ms after resume; onCompletion queues the later plays.
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending message, so no queued play fires while the fragment
        // is paused.
        handler.removeCallbacksAndMessages(null);
        if (audioManager != null) {
            audioManager.pause();
        }
        if (dripAnim != null) {
            dripAnim.stop();
        }
        if (lanternAnim != null) {
            lanternAnim.stop();
        }
    }

    /**
     * Message 0 plays the sound once. Returning false lets the Handler also run its own
     * handleMessage afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                audioManager.play();
                break;
        }
        return false;
    }
}
