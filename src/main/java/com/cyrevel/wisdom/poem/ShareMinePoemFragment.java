/*
 * Shows a finished poem recitation as a shareable card: the creation date, score, practice-day
 * count and a description line, a player for the recorded audio, and four buttons that share to
 * WeChat or QQ. The three beans passed to newInstance feed every view, so they must be present
 * before onCreateView runs. Playback goes through PlayAudioManager. Its listener callbacks and a
 * self-repeating Handler message 0 keep the seek bar and time labels in step every 300 ms while
 * the player is in state 2. A share tap checks that the target app is installed, stores the
 * platform in shareState and saves the share on the server. Only when the reply code is "0" does
 * it hand shareState to the presenter and show a success dialog.
 */
package com.cyrevel.wisdom.poem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.PoemHomeConfirmDialog;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.PoemInfoBean;
import com.cyrevel.wisdom.bean.PoemShareBean;
import com.cyrevel.wisdom.bean.SpeechValuationBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.entry.SaveUserSharePoetryInfoEntry;
import com.cyrevel.wisdom.presenter.ThirdPlatformSharePresenter;

/**
 * Implements Handler.Callback so that the fragment itself receives the progress-tick messages
 * posted on mUpdateHandler.
 */
public class ShareMinePoemFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {


    /**
     * The bound views are set when onCreateView calls ButterKnife.bind, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.rehearse_day)
    TextView rehearseDay;
    @BindView(R.id.description_text)
    TextView descriptionText;
    @BindView(R.id.audio_play_button)
    ImageView audioPlayButton;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.audio_seekbar)
    SeekBar audioSeekbar;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.share_to_wechat)
    ImageView shareToWechat;
    @BindView(R.id.share_to_wx_circle)
    ImageView shareToWxCircle;
    @BindView(R.id.share_to_qq)
    ImageView shareToQq;
    @BindView(R.id.share_to_qq_zone)
    ImageView shareToQqZone;

    /**
     * Filled from the arguments in onCreate. initShareData, initViews and the share save
     * dereference these beans without a null check.
     */
    private PoemInfoBean poemInfoBean;
    private PoemShareBean poemShareBean;
    private SpeechValuationBean speechValuationBean;
    @BindView(R.id.root_view)
    AutoLinearLayout rootView;

    /**
     * Created in initViews with share parameters that stay fixed afterwards. It also receives this
     * fragment's activity results.
     */
    private ThirdPlatformSharePresenter thirdSharePresenter;


    /**
     * Null until initViews runs and again after onDestroyView. playRecord, onPause, handleMessage
     * and setProgress each check it for null first.
     */
    private PlayAudioManager mPlayRecord;
    /**
     * Uses the fragment as its callback and is bound to the looper of the thread that constructs
     * the fragment. Message what 0 is the only one sent, and it drives the 300 ms progress tick.
     */
    private Handler mUpdateHandler = new Handler(this);


    private static final String share_title = "诗词古韵，传唱有好礼！";
    private static final String share_description = "来来来，看看你还能背多少首古诗";
    /**
     * Stays -1 until a share button passes its install check. The save callback reads it when the
     * reply arrives, not at tap time.
     */
    private int shareState = -1;
    /*
        0 qq
        1 qqzone
        2 wechat
        3 wechat friends
    * */

    public static ShareMinePoemFragment newInstance(PoemShareBean poemShareBean, PoemInfoBean poemInfoBean, SpeechValuationBean speechValuationBean) {

        // Packs the beans under fixed keys that onCreate reads back by the same strings, so a key
        // renamed here must be renamed there too.
        ShareMinePoemFragment fragment = new ShareMinePoemFragment();
        Bundle args = new Bundle();
        args.putParcelable("PoemShareBean", poemShareBean);
        args.putParcelable("PoemInfoBean", poemInfoBean);
        args.putParcelable("SpeechValuationBean", speechValuationBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key leaves its field null, and initViews then fails on first use, so the
        // fragment has to be built through newInstance.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("PoemShareBean")) {
            poemShareBean = bundle.getParcelable("PoemShareBean");
        }

        if (bundle != null && bundle.containsKey("PoemInfoBean")) {
            poemInfoBean = bundle.getParcelable("PoemInfoBean");
        }

        if (bundle != null && bundle.containsKey("SpeechValuationBean")) {
            speechValuationBean = bundle.getParcelable("SpeechValuationBean");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_poem_share_layout, null, false);
        // Binding must come before initViews and initClick, because both write to the bound views.
        ButterKnife.bind(this, view);

        initViews();
        initClick();
        return view;
    }

    private void initViews() {
        initShareData();
        thirdSharePresenter = new ThirdPlatformSharePresenter(getActivity());
        // Title, description and image are constants. Only the link varies, taken from the share
        // bean's URL.
        thirdSharePresenter.setShareParams(share_title, share_description, poemShareBean.getShareUrl(), R.drawable.poem_share_image);
        mPlayRecord = new PlayAudioManager(getActivity());
        // These callbacks keep the play icon, the time labels and the seek bar in line with the
        // player. onPrepared and onSeekComplete restart the tick, because handleMessage stops
        // rescheduling whenever the state is not 2.
        mPlayRecord.setAudioPlayListener(new PlayAudioManager.AudioPlayListener() {

            @Override
            public void onStartPrepared(String mCurrentPath) {

            }

            @Override
            public void onPrepared(String mCurrentPath, int statusState, int audioFrom) {
                mUpdateHandler.sendEmptyMessage(0);
                currentTime.setText("00:00");
                totalTime.setText(CommonUtils.stringFormatterTime(mPlayRecord.getDuration()));
            }

            @Override
            public void onCompletion(String mCurrentPath) {
                // Resets the view to the start without touching the handler. The tick ends once
                // handleMessage sees a state other than 2.
                audioPlayButton.setImageResource(R.drawable.poem_audio_play_image);
                currentTime.setText("00:00");
                audioSeekbar.setProgress(0);
            }

            @Override
            public void onSeekComplete(String mCurrentPath) {
                // Restarts the tick 300 ms after a seek, the same period handleMessage uses.
                mUpdateHandler.sendEmptyMessageDelayed(0, 300);
            }

            @Override
            public void onError(String mCurrentPath, String errorMsg) {
                audioPlayButton.setImageResource(R.drawable.poem_audio_play_image);
                audioSeekbar.setProgress(0);
                currentTime.setText("00:00");
                CommonUtils.showShortToast(getActivity(), errorMsg);
            }

            @Override
            public void onMediaPlay(String mCurrentPath) {
                audioPlayButton.setImageResource(R.drawable.poem_audio_pause_image);
            }

            @Override
            public void onMediaPause(String mCurrentPath) {
                audioPlayButton.setImageResource(R.drawable.poem_audio_play_image);
            }
        });
        // A null speechValuationBean fails here, because the audio path comes from it.
        // initPlay(false) runs only this once; later re-initialisation goes through playRecord.
        mPlayRecord.setAudioPath(speechValuationBean.getWebVoicePath());
        mPlayRecord.initPlay(false);
    }

    private void initShareData() {
        createTime.setText(CommonUtils.dateFormat(poemShareBean.getCreateTime(), "yyyy-MM-dd"));
        // The score is cast to int, which truncates, so 87.9 shows as 87.
        score.setText(getScoreBuilder((int)speechValuationBean.getSpeechEvaluationScore(), "分"));
        rehearseDay.setText(getScoreBuilder(poemShareBean.getDayNum(), "天"));
        String str = "熟读唐诗三百首，不会作诗也会吟。\n" + getUserModule().getUserName() + "在【学多多】上完成了《" + poemInfoBean.getPoetryTitle() + "》背诵。";
        descriptionText.setText(str);
    }

    /**
     * Colours the number and doubles its size, leaving the unit plain. For example, score 95 with
     * unit "分" gives "95分" with both spans over 0 to 2. The span end is inclusive, so text
     * inserted right after the digits takes the same style. A negative score counts its minus sign
     * inside the span.
     */
    public SpannableStringBuilder getScoreBuilder(int score, String unit) {
        String str = score + unit;
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ddbb02"));
        builder.setSpan(span, 0, (score + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2);
        builder.setSpan(sizeSpan, 0, (score + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public void initClick() {
        audioPlayButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareToWechat.setOnClickListener(this);
        shareToWxCircle.setOnClickListener(this);
        shareToQq.setOnClickListener(this);
        shareToQqZone.setOnClickListener(this);
        // Consuming every touch on the root keeps taps on empty areas from passing to views behind
        // this layout.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }


    @Override
    public void onViewClick(View view) {
        // Dispatches by view id. Each share branch returns early with a toast when its app is
        // missing, leaving shareState unchanged.
        int i = view.getId();
        if (i == R.id.audio_play_button) {
            playRecord();

        } else if (i == R.id.close_button) {
            // Closing is left to the host activity's back handling.
            getActivity().onBackPressed();

        } else if (i == R.id.share_to_wechat) {
            if (!thirdSharePresenter.isWeChatAppInstalled(getActivity())) {
                CommonUtils.showShortToast(getActivity(), "您还未安装微信");
                return;
            }
            // Must be set before saveUserSharePoetryInfo, whose callback reads it.
            shareState = 2;
            saveUserSharePoetryInfo();

        } else if (i == R.id.share_to_wx_circle) {
            if (!thirdSharePresenter.isWeChatAppInstalled(getActivity())) {
                CommonUtils.showShortToast(getActivity(), "您还未安装微信");
                return;
            }
            shareState = 3;
            saveUserSharePoetryInfo();

        } else if (i == R.id.share_to_qq) {
            if (!thirdSharePresenter.isQQAppInstalled()) {
                CommonUtils.showShortToast(getActivity(), "您还未安装QQ");
                return;
            }
            shareState = 0;
            saveUserSharePoetryInfo();

        } else if (i == R.id.share_to_qq_zone) {
            if (!thirdSharePresenter.isQQAppInstalled()) {
                CommonUtils.showShortToast(getActivity(), "您还未安装QQ");
                return;
            }
            shareState = 1;
            saveUserSharePoetryInfo();

        }
    }

    /**
     * Chooses an action by player state. Pausing cancels the pending tick, while resuming or
     * starting posts an immediate one.
     */
    public void playRecord() {
        if (mPlayRecord == null) {
            return;
        }
        // states: 2 playing, 3 paused, 0 idle/completed
        if (mPlayRecord != null && mPlayRecord.getState() == 2) {
            audioPlayButton.setImageResource(R.drawable.poem_audio_play_image);
            mPlayRecord.pause();
            mUpdateHandler.removeMessages(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 3) {
            audioPlayButton.setImageResource(R.drawable.poem_audio_pause_image);
            mPlayRecord.play();
            mUpdateHandler.sendEmptyMessage(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 0) {
            audioPlayButton.setImageResource(R.drawable.poem_audio_play_image);
            mPlayRecord.play();
            mUpdateHandler.sendEmptyMessage(0);
        } else {
            // Any other state re-initialises the player. If the player is not yet in state 2 when
            // the immediate tick runs, the tick stops and onPrepared posts a new one.
            mPlayRecord.initPlay();
            mUpdateHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks pass through the base class's onClickViewAnimal; the per-button logic lives in
        // onViewClick.
        onClickViewAnimal(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing player is paused, and removing message 0 halts the tick. Playback resumes
        // only on the user's next tap.
        if (mPlayRecord != null && mPlayRecord.getState() == 2) {
            mPlayRecord.pause();
            mUpdateHandler.removeMessages(0);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPlayRecord != null) {
            // Stopped and dropped with the view. Ticks still queued on mUpdateHandler then find it
            // null and stop rescheduling.
            mPlayRecord.stop();
            mPlayRecord = null;
        }
    }



    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            if (mPlayRecord != null && mPlayRecord.getState() == 2) {
                setProgress();
                mUpdateHandler.sendEmptyMessageDelayed(0, 300);
            }
        }
        return false;
    }

    /**
     * Scales the position to thousandths of the duration: 15000 of 60000 gives 0.25 × 1000 = 250.
     * The seek bar is set only when the duration is positive, but the time label and pause icon
     * are updated either way, and the position is returned.
     */
    public int setProgress() {
        if (mPlayRecord == null) {
            return 0;
        }
        int currentduration = mPlayRecord.getCurrentduration();
        int duration = mPlayRecord.getDuration();
        int value = (int) (currentduration * 1F / duration * 1000);
        if (audioSeekbar != null && duration > 0) {
            audioSeekbar.setProgress(value);
        }

        currentTime.setText(CommonUtils.stringFormatterTime(currentduration));
        audioPlayButton.setImageResource(R.drawable.poem_audio_pause_image);
        Log.v("test", "setProgress：" + currentduration + "/" + duration);
        return currentduration;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (thirdSharePresenter != null) {
            thirdSharePresenter.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Created on the first share and reused afterwards, so this one listener serves every later
     * share.
     */
    private SaveUserSharePoetryInfoEntry saveUserSharePoetryInfoEntry;

    public void saveUserSharePoetryInfo() {
        if (saveUserSharePoetryInfoEntry == null) {
            saveUserSharePoetryInfoEntry = new SaveUserSharePoetryInfoEntry(getActivity(), new SaveUserSharePoetryInfoEntry.SaveUserSharePoetryInfoListener() {
                @Override
                public void onSaveFinish(String code, String message) {
                    // Dismisses the progress dialog whatever the outcome. Code "0" means the save
                    // succeeded, and only then does the share open with the current shareState and
                    // the success dialog appear; any other code shows the server's message.
                    dismissProgressDialog();
                    if (code.equals("0")) {
                        if (thirdSharePresenter != null) {
                            thirdSharePresenter.shareToThirdPlatform(shareState);
                        }
                        showShareSuccessDialog();
                    } else {
                        CommonUtils.showShortToast(getContext(), message);
                    }

                }
            });
        }
        int userId = getUserModule().getUserId();
        int poemId = poemInfoBean.getId();
        // The user, poem and record ids are sent as strings. The record id is the share bean's
        // code.
        String recordId = poemShareBean.getCode();
        showProgressDialog("请稍后...");
        saveUserSharePoetryInfoEntry.saveUserSharePoetryInfo(userId + "", poemId + "", recordId);
    }

    public void showShareSuccessDialog() {
        // A new dialog is built on each call from the constant 2 and the practice-day count.
        PoemHomeConfirmDialog shareSuccessDialog = new PoemHomeConfirmDialog(getActivity(), 2, poemShareBean.getDayNum());
        if (!shareSuccessDialog.isShowing()) {
            shareSuccessDialog.show();
        }
    }
}
