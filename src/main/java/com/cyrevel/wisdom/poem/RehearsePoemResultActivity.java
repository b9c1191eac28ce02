/*
 * Shows the result of a recited poem: it reads a poem bean and an evaluation bean from the
 * launching intent, then fills in the title, author, time spent, per-word highlighted text and a
 * score ring, and lets the user replay the recording, leave, or share. Replay goes through
 * PlayAudioManager. Its listener callbacks and the Handler callback together switch the play/pause
 * icon and poll playback every 300 into the circular progress bar while the player state is 2.
 * Sharing needs a score of at least 60: the first share posts the result through
 * SaveUserPoetryInfoEntry, and the returned PoemShareBean is kept so later taps open
 * ShareMinePoemFragment directly.
 */
package com.cyrevel.wisdom.poem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.CircleProgressBar;
import com.cyrevel.ui.PoemHomeConfirmDialog;
import com.cyrevel.ui.RoundProgressView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.PoemInfoBean;
import com.cyrevel.wisdom.bean.PoemShareBean;
import com.cyrevel.wisdom.bean.SpeechValuationBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.entry.SaveUserPoetryInfoEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @define 测评结果界面
 */

public class RehearsePoemResultActivity extends BaseActivity implements View.OnClickListener,Handler.Callback,SaveUserPoetryInfoEntry.SaveUserPoetryInfoListener {


    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.spent_time)
    TextView spentTime;
    @BindView(R.id.poem_name)
    TextView poemName;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.poem_content)
    TextView poemContent;
    @BindView(R.id.tab_image1)
    ImageView tabImage1;
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;
    @BindView(R.id.tab_view3)
    AutoRelativeLayout tabView3;
    @BindView(R.id.round_progress_view)
    RoundProgressView progressView;
    @BindView(R.id.overall_score)
    TextView overallScore;
    @BindView(R.id.circle_progress_bar)
    CircleProgressBar audioProgress;

    /**
     * Both beans are filled from intent extras in getBundleExtras, and initView and later steps
     * dereference them, so the launching intent must carry both.
     */
    private PoemInfoBean poemInfoBean;
    private SpeechValuationBean speechValuationBean;
    /**
     * Null until a save returns a share bean; once it is set, tab 3 skips the save request and
     * opens the share fragment straight away.
     */
    private PoemShareBean poemShareBean;
    /**
     * Kept as a field so onActivityResult can forward results to the fragment once it exists.
     */
    private ShareMinePoemFragment shareMinePoemFragment;
    private PlayAudioManager mPlayRecord;
    private FragmentManager fm;

    /**
     * Created on the first save and reused for later saves.
     */
    private SaveUserPoetryInfoEntry saveUserPoetryInfoEntry;

    /**
     * Message 0 is the only message used; it acts as a playback progress tick handled by
     * handleMessage.
     */
    private Handler mUpdateHandler = new Handler(this);

    /**
     * Order matters: views must be bound before initView writes into them, and extras must be read
     * before initView dereferences the beans.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_rehearse_result_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initView();
        bindClicks();
    }

    /**
     * Each bean is assigned only when its key is present; otherwise the field stays null.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("PoemInfoBean")) {
            poemInfoBean = bundle.getParcelable("PoemInfoBean");
        }
        if (bundle != null && bundle.containsKey("SpeechValuationBean")) {
            speechValuationBean = bundle.getParcelable("SpeechValuationBean");
        }
    }

    private void initView() {
        fm = getSupportFragmentManager();
        poemName.setText(poemInfoBean.getPoetryTitle());
        authorName.setText(poemInfoBean.getDynasty() + "/" + poemInfoBean.getAuthor());
        setSpeecheValuationResult();
        initPlayAudioManager();

    }

    /**
     * The score is truncated to int (87.6 becomes 87) and drives both the ring, out of 100, and
     * the score label.
     */
    public void setSpeecheValuationResult() {
        spentTime.setText("用时：" + CommonUtils.formatDateTime(speechValuationBean.getDuration()));
        SpannableStringBuilder spannableStringBuilder = speechValuationBean != null ? speechValuationBean.getWordSpannableString() : null;
        poemContent.setText(spannableStringBuilder);
        int score = (int) speechValuationBean.getSpeechEvaluationScore();
        progressView.setSesameValues(score, 100, true);
        overallScore.setText(getScoreBuilder(score));
    }

    /**
     * Only the digits are coloured and doubled in size, and the trailing 分 stays plain: for 87 the
     * text "87分" gets both spans over characters 0 to 2.
     */
    public SpannableStringBuilder getScoreBuilder(int totalScore) {
        SpannableStringBuilder scoreBuilder = new SpannableStringBuilder(totalScore + "分");
        scoreBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ddbb02")), 0, (totalScore + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        scoreBuilder.setSpan(new RelativeSizeSpan(2.0f), 0, (totalScore + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return scoreBuilder;
    }

    /**
     * The listener keeps the tab 1 icon and the progress ring in step with the player, and
     * onPrepared and onSeekComplete start the progress tick loop.
     */
    public void initPlayAudioManager() {
        mPlayRecord = new PlayAudioManager(this);
        mPlayRecord.setAudioPlayListener(new PlayAudioManager.AudioPlayListener() {
            @Override
            public void onStartPrepared(String path) {

            }

            @Override
            public void onCompletion(String path) {
                // Completion resets the icon to play, the ring to 0, and hides the ring.
                tabImage1.setImageResource(R.drawable.poem_rehearse_result_play);
                audioProgress.setProgress(0);
                audioProgress.setVisibility(View.GONE);
            }

            @Override
            public void onPrepared(String path, int playCount, int playInterval) {
                mUpdateHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSeekComplete(String path) {
                // After a seek, polling resumes 300 later rather than at once.
                mUpdateHandler.sendEmptyMessageDelayed(0, 300);
            }

            @Override
            public void onError(String path, String msg) {
                tabImage1.setImageResource(R.drawable.poem_rehearse_result_play);
                audioProgress.setProgress(0);
                audioProgress.setVisibility(View.GONE);
                CommonUtils.showShortToast(RehearsePoemResultActivity.this, msg);
            }

            @Override
            public void onMediaPause(String path) {
                tabImage1.setImageResource(R.drawable.poem_rehearse_result_play);

            }

            @Override
            public void onMediaPlay(String path) {
                tabImage1.setImageResource(R.drawable.poem_audio_pause_image);
                audioProgress.setVisibility(View.VISIBLE);

            }
        });
        // The recording is loaded from the evaluation's web voice path and initialised once here
        // with initPlay(false).
        mPlayRecord.setAudioPath(speechValuationBean.getWebVoicePath());
        mPlayRecord.initPlay(false);
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            // Tab 1 toggles playback, while tab 2 and the back arrow both just close the screen.
            case R.id.tab_view1:
                playRecord();
                break;
            case R.id.tab_view2:
                finish();
                break;
            // Playback is paused first so the recording stops behind the dialog or share page.
            // Below 60 the rehearse dialog appears; at 60 or more a cached share bean opens the
            // share page, otherwise the result is saved first and onSavePoetryInfoFinish opens it.
            case R.id.tab_view3:
                // state 2: playing
                if(mPlayRecord!=null&&mPlayRecord.getState()==2){
                    mPlayRecord.pause();
                }
                int score = (int) speechValuationBean.getSpeechEvaluationScore();
                if (score < 60) {
                    showPoemRehearseDialog();
                } else {
                    if (poemShareBean != null) {
                        showShareMinePoemFragment();
                    } else {
                        saveUserPoetryInfo();
                    }
                }
                break;
        }
    }

    /**
     * State 2 pauses and cancels pending ticks; states 3 and 0 call play and restart the tick; any
     * other state re-initialises the player and sends a tick, which handleMessage ignores until
     * the state becomes 2. For state 0 the icon is set to play here, but each tick's setProgress
     * switches it to the pause image once playing.
     */
    public void playRecord() {//播放录音
        if (mPlayRecord != null) {
            if (mPlayRecord != null && mPlayRecord.getState() == 2) {
                tabImage1.setImageResource(R.drawable.poem_rehearse_result_play);
                mPlayRecord.pause();
                mUpdateHandler.removeMessages(0);
            } else if (mPlayRecord != null && mPlayRecord.getState() == 3) {
                tabImage1.setImageResource(R.drawable.poem_audio_pause_image);
                mPlayRecord.play();
                mUpdateHandler.sendEmptyMessage(0);
            } else if (mPlayRecord != null && mPlayRecord.getState() == 0) {
                tabImage1.setImageResource(R.drawable.poem_rehearse_result_play);
                mPlayRecord.play();
                mUpdateHandler.sendEmptyMessage(0);
            } else {
                mPlayRecord.initPlay();
                mUpdateHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Playback is paused whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayRecord != null) {
            mPlayRecord.pause();
        }
    }

    /**
     * Nulling the player also ends the tick loop, because handleMessage stops rescheduling when
     * mPlayRecord is null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
        }
    }


    /**
     * This is a self-rescheduling loop: each tick while the state is 2 updates progress and posts
     * the next tick 300 later. When the state changes or the player is released, no tick is posted
     * and the loop ends. Returning false lets the Handler run its own handleMessage too.
     */
    @Override
    public boolean handleMessage(Message msg) {
            if (msg.what == 0 && mPlayRecord != null && mPlayRecord.getState() == 2) {
                setProgress();
                mUpdateHandler.sendEmptyMessageDelayed(0, 300);
            }
        return false;
    }

    /**
     * Progress is in thousandths of the duration: position 45000 of 60000 gives 0.75 * 1000 = 750.
     * The duration > 0 check avoids dividing by zero before the length is known. It returns the
     * current position, or 0 when there is no player.
     */
    public int setProgress() {
        if(mPlayRecord==null){
            return 0;
        }
        int currentduration = mPlayRecord.getCurrentduration();
        int duration = mPlayRecord.getDuration();
        if (audioProgress != null&&duration>0) {
            double progress=(currentduration*1.0f/duration)*1000;
            audioProgress.setProgress((int) progress);
        }
        tabImage1.setImageResource(R.drawable.poem_audio_pause_image);
        Log.v("test", "setProgress："+currentduration+"/"+duration);
        return currentduration;
    }
    /**
     * User id, poem id, title, audio path, integer score, duration and detail JSON are all sent as
     * strings. The progress dialog stays up until onSavePoetryInfoFinish dismisses it.
     */
    public void saveUserPoetryInfo() {
        if (saveUserPoetryInfoEntry == null) {
            saveUserPoetryInfoEntry = new SaveUserPoetryInfoEntry(this, this);
        }
        int userId = getUserModule().getUserId();
        int poemId = poemInfoBean.getId();
        String poemName = poemInfoBean.getPoetryTitle();
        String poemAudio = speechValuationBean.getWebVoicePath();
        int poemCount = (int) speechValuationBean.getSpeechEvaluationScore();
        int poemSpeed = speechValuationBean.getDuration();
        String poemDetailJson = getPoemDetailJson();
        showProgressDialog(this, "请稍后...");
        saveUserPoetryInfoEntry.saveUserPoetryInfo(userId + "", poemId + "", poemName, poemAudio, poemCount + "", poemSpeed + "", poemDetailJson);
    }

    /**
     * A result of "0" means success; the share bean is cached so later taps skip the request, and
     * a success with a null bean does nothing more. Any other result shows msg as a toast.
     */
    @Override
    public void onSavePoetryInfoFinish(String result, String msg, PoemShareBean poemShareBean) {
        dismissProgressDialog();
        if (result.equals("0")) {
            if (poemShareBean != null) {
                this.poemShareBean = poemShareBean;

                showShareMinePoemFragment();
            }
        } else {
            CommonUtils.showShortToast(this, msg);
        }
    }

    /**
     * The fragment is found by its class-name tag or else built from the three beans, then added
     * to fragment_container or shown if already added. The back-stack entry lets Back return to
     * the result view; commitAllowingStateLoss still commits after the activity state is saved.
     */
    private void showShareMinePoemFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        shareMinePoemFragment = (ShareMinePoemFragment) fm.findFragmentByTag(ShareMinePoemFragment.class.getSimpleName());
        if (shareMinePoemFragment == null) {
            shareMinePoemFragment = ShareMinePoemFragment.newInstance(poemShareBean, poemInfoBean,speechValuationBean);
        }
        if (!shareMinePoemFragment.isAdded()) {
            ft.add(R.id.fragment_container, shareMinePoemFragment, ShareMinePoemFragment.class.getSimpleName());
        } else {
            ft.show(shareMinePoemFragment);
        }
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }
    /**
     * 得到界面上所有录音分值和详细内容
     */
    public String getPoemDetailJson() {
        // Returns an empty string unless there is an audio path and a score of at least 0. The
        // score is stored as a string, details is parsed from the bean's array text, fluency is
        // added only when its text is non-empty, and accuracy and integrity only when not -1. If
        // parsing throws, the object is still serialized with the keys put before the failure,
        // such as only score when details is malformed.
        String json = "";
        if (!TextUtils.isEmpty(speechValuationBean.getWebVoicePath()) && speechValuationBean.getSpeechEvaluationScore() >= 0) {
            JSONObject poemRecord = new JSONObject();

            try {
                poemRecord.put("score", "" + (int) speechValuationBean.getSpeechEvaluationScore());

                JSONArray details = new JSONArray(speechValuationBean.getDetailsJsonArray());
                poemRecord.put("details", details);
                if (!TextUtils.isEmpty(speechValuationBean.getFluencyJsonObject())) {
                    JSONObject fluency = new JSONObject(speechValuationBean.getFluencyJsonObject());
                    poemRecord.put("fluency", fluency);
                }
                if (speechValuationBean.getAccuracy() != -1) {
                    poemRecord.put("accuracy", speechValuationBean.getAccuracy());
                }
                if (speechValuationBean.getIntegrity() != -1) {
                    poemRecord.put("integrity", speechValuationBean.getIntegrity());
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            json = poemRecord.toString();
        }
        return json;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded once the share fragment has been created; before that, results
        // are not passed on.
        if (shareMinePoemFragment != null)
            shareMinePoemFragment.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * The dialog is created with type 1, and only a confirm callback with flag true closes this
     * screen.
     */
    public void showPoemRehearseDialog() {
        PoemHomeConfirmDialog poemHomeConfirmDialog = new PoemHomeConfirmDialog(this, 1);
        poemHomeConfirmDialog.setListener(new PoemHomeConfirmDialog.PoemDialogConfirmListener() {
            @Override
            public void onClick(boolean flag, int tid) {
                if (flag) {
                    RehearsePoemResultActivity.this.finish();
                }
            }
        });
        if (!poemHomeConfirmDialog.isShowing()) {
            poemHomeConfirmDialog.show();
        }
    }

}
