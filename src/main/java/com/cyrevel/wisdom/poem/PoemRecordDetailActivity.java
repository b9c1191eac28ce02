/*
 * Shows one saved poem recitation. The record passed in the launching intent supplies an id, the
 * detail is fetched from the server, and the reply fills in the title, the author, the highlighted
 * poem text and four scores, then sets up playback of the recorded audio. Control runs onCreate →
 * getUserPoetryDetail → onPoetryDetailFinish → initSpeechValuationBean → initPoemRecordData, so
 * the score views and the player exist only after a successful reply. During playback a Handler
 * message with what 0 re-posts itself every 300 ms to move the seek bar and the elapsed time.
 * Play, pause, seek, pausing the activity and destroy each start or cancel that loop.
 */
package com.cyrevel.wisdom.poem;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RoundProgressView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.PoemInfoBean;
import com.cyrevel.wisdom.bean.PoetryRecordsBean;
import com.cyrevel.wisdom.bean.SpeechValuationBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.entry.GetUserPoetryDetailEntry;

public class PoemRecordDetailActivity extends BaseActivity implements View.OnClickListener,
        Handler.Callback, GetUserPoetryDetailEntry.GetUserPoetryDetailListener {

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
    @BindView(R.id.round_progress_view)
    RoundProgressView progressView;
    @BindView(R.id.integrity_score)
    TextView integrityScore;
    @BindView(R.id.fluency_score)
    TextView fluencyScore;
    @BindView(R.id.accuracy_score)
    TextView accuracyScore;
    @BindView(R.id.overall_score)
    TextView overallScore;
    @BindView(R.id.audio_play_button)
    ImageView audioPlayButton;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.audio_seekbar)
    SeekBar audioSeekbar;
    @BindView(R.id.total_time)
    TextView totalTime;

    /**
     * Created only after the detail reply arrives. It stays null until then, so playRecord ignores
     * taps, and onDestroy sets it back to null.
     */
    private PlayAudioManager mPlayRecord;

    /**
     * Poem metadata taken from the fetched record; read by initSpeechValuationBean and
     * initPoemRecordData.
     */
    private PoemInfoBean poemInfoBean;

    /**
     * Starts as the record passed by the list screen and is used there only for its id. It is
     * replaced by the fuller record from the server reply.
     */
    private PoetryRecordsBean poetryRecordsBean;
    /**
     * Built from the fetched record; supplies the duration, highlighted text, scores and audio
     * path shown on screen.
     */
    private SpeechValuationBean speechValuationBean;

    /**
     * Created on the first request and reused for later ones; this activity is its listener.
     */
    private GetUserPoetryDetailEntry getUserPoetryDetailEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_record_detail_layout);
        // Views are bound before anything else because the load started by initView ends in
        // callbacks that write to them.
        ButterKnife.bind(this);

        // Must run before initView, whose request reads the id of the record taken from the
        // extras.
        getBundleExtras();
        initView();
        bindClicks();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();

        // The screen expects this extra, since getUserPoetryDetail reads the id from the record
        // held here.
        if (bundle != null && bundle.containsKey("PoetryRecordsBean")) {
            poetryRecordsBean = bundle.getParcelable("PoetryRecordsBean");
        }
    }

    private void initView() {
        getUserPoetryDetail();
    }

    /**
     * 设置评测结果
     */
    public void setSpeecheValuationResult() {
        // Duration, text and scores all come from speechValuationBean, so this runs only after
        // initSpeechValuationBean has built it.
        spentTime.setText("用时：" + CommonUtils.formatDateTime(speechValuationBean.getDuration()));

        SpannableStringBuilder ssb = null;
        if (speechValuationBean != null) {
            // The bean supplies the poem text with its own spans already applied.
            ssb = speechValuationBean.getWordSpannableString();
        }
        poemContent.setText(ssb);

        // The score is cast to int before being drawn against a maximum of 100 on the round view
        // and used for the overall label.
        int score = (int) speechValuationBean.getSpeechEvaluationScore();
        progressView.setSesameValues(score, 100, true);

        overallScore.setText(getScoreBuilder(score));
        integrityScore.setText(getScoreBuilder(speechValuationBean.getIntegrity()));
        accuracyScore.setText(getScoreBuilder(speechValuationBean.getAccuracy()));
        // Fluency is an object whose overall value is shown, while the other two scores are passed
        // as they are.
        fluencyScore.setText(getScoreBuilder(speechValuationBean.getFluency().getOverall()));
    }

    /**
     * Builds the label for one score: the digits followed by 分, with only the digits coloured and
     * drawn at twice the size. For 85 the text is "85分" and both spans cover the first two
     * characters, so 分 keeps the view's default style. A negative score's minus sign falls inside
     * the spans too.
     */
    public SpannableStringBuilder getScoreBuilder(int scoreNumber) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(scoreNumber + "分");
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ddbb02")), 0, ("" + scoreNumber).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(2), 0, ("" + scoreNumber).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * 初始化播放器
     */
    public void initPlayAudioManager() {
        // 初始化播放管理器
        mPlayRecord = new PlayAudioManager(this);
        // 音频开始、暂停、取消、结束监听
        mPlayRecord.setAudioPlayListener(new PlayAudioManager.AudioPlayListener() {

            @Override
            public void onStartPrepared(String path) {

            }

            // Fires once the audio is ready. The button switches to the pause image and a tick is
            // sent at once, which starts the 300 ms update loop; the total label is formatted from
            // the manager's duration.
            @Override
            public void onPrepared(String path, int duration, int seekDuration) {
                audioPlayButton.setImageResource(R.drawable.poem_audio_pause_image);
                //开始定时更新进度条
                mUpdateHandler.sendEmptyMessage(0);
                //更新文件总时长
                currentTime.setText("00:00");
                totalTime.setText(CommonUtils.stringFormatterTime(mPlayRecord.getDuration()));
            }

            @Override
            public void onSeekComplete(String path) {
                // Ticks resume 300 ms after a seek. handleMessage keeps the loop going only while
                // the player state is 2.
                mUpdateHandler.sendEmptyMessageDelayed(0, 300);
            }

            @Override
            public void onMediaPause(String path) {

            }

            @Override
            public void onMediaPlay(String path) {

            }

            // At the end the controls return to their starting look: play image, 00:00 and an
            // empty seek bar. No message is removed here; handleMessage re-posts only while the
            // state is 2.
            @Override
            public void onCompletion(String path) {
                audioPlayButton.setImageResource(R.drawable.poem_audio_play_image);
                currentTime.setText("00:00");
                audioSeekbar.setProgress(0);
            }

            // Errors reset the controls the same way and show the manager's message as a toast.
            @Override
            public void onError(String path, String msg) {
                audioPlayButton.setImageResource(R.drawable.poem_audio_play_image);
                audioSeekbar.setProgress(0);
                currentTime.setText("00:00");
                CommonUtils.showShortToast(PoemRecordDetailActivity.this, msg);
            }
        });

        // 设置音频播放路径
        mPlayRecord.setAudioPath(speechValuationBean.getWebVoicePath());
    }

    /**
     * Built with the activity as its callback, so every message goes to handleMessage. It is bound
     * to the looper of the thread that constructs the activity, and only what 0 is used, as the
     * progress tick.
     */
    private Handler mUpdateHandler = new Handler(this);

    /**
     * 绑定单击事件监听器
     */
    private void bindClicks() {
        // Both views go to onClick below; the action for each id is in onViewClick, which
        // overrides a BaseActivity hook.
        backArrow.setOnClickListener(this);
        audioPlayButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.audio_play_button:
                playRecord();
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    /**
     * 播放评测录音
     */
    public void playRecord() {
        // Taps that arrive before the detail reply has created the player do nothing.
        if (mPlayRecord == null) {
            return;
        }
        // The branch depends on the player state. State 2 pauses and cancels pending ticks, and
        // states 3 and 0 play and start ticks. Any other state calls initPlay and sends a tick,
        // which re-posts only if the state is then 2.
        if (mPlayRecord != null && mPlayRecord.getState() == 2) {
            audioPlayButton.setImageResource(R.drawable.poem_audio_play_image);
            mPlayRecord.pause();
            mUpdateHandler.removeMessages(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 3) {
            audioPlayButton.setImageResource(R.drawable.poem_audio_pause_image);
            mPlayRecord.play();
            mUpdateHandler.sendEmptyMessage(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 0) {
            audioPlayButton.setImageResource(R.drawable.poem_audio_pause_image);
            mPlayRecord.play();
            mUpdateHandler.sendEmptyMessage(0);
        } else {
            mPlayRecord.initPlay();
            mUpdateHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the player only in state 2 and cancels the tick loop.
        if (mPlayRecord != null && mPlayRecord.getState() == 2) {
            mPlayRecord.pause();
            mUpdateHandler.removeMessages(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player and drops the reference, so any later tick or tap that checks for null
        // does nothing.
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each tick refreshes the views and schedules the next one 300 ms later, but only in state
        // 2. In any other state the chain ends, and a new sendEmptyMessage is needed to restart
        // it.
        if (msg.what == 0) {
            if (mPlayRecord != null && mPlayRecord.getState() == 2) {
                setProgress();
                mUpdateHandler.sendEmptyMessageDelayed(0, 300);
            }
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * 设置进度
     */
    public int setProgress() {
        // Returns 0 without touching any view once the player has been released.
        if (mPlayRecord == null) {
            return 0;
        }
        int position = mPlayRecord.getCurrentduration();
        int duration = mPlayRecord.getDuration();

        // The seek bar value is position/duration scaled to 1000; for example, 45000 of 180000
        // gives 250. A zero duration skips the division and leaves the bar untouched.
        if (audioSeekbar != null && duration > 0) {
            // 计算进度（当前音频播放位置 / 当前音频时长 * 1000）
            long pos = (long) (position * 1.0F / duration * 1000.0F);
            audioSeekbar.setProgress((int) pos);
        }
        currentTime.setText(CommonUtils.stringFormatterTime(position));
        // The pause image is set again on every tick, which keeps the button in step while the
        // loop runs.
        audioPlayButton.setImageResource(R.drawable.poem_audio_pause_image);
        Log.v("test", "setProgress：" + position + "/" + duration);
        return position;
    }

    /**
     * 获取当前用户诗歌的详情，记录、评测信息
     */
    public void getUserPoetryDetail() {
        // The entry is built once and reused, and its result comes back in onPoetryDetailFinish.
        if (getUserPoetryDetailEntry == null) {
            getUserPoetryDetailEntry = new GetUserPoetryDetailEntry(this, this);
        }

        String emlId = poetryRecordsBean.getId();
        // The dialog stays up until onPoetryDetailFinish, which dismisses it first, whatever the
        // outcome.
        showProgressDialog(this, "正在加载数据，请稍后...");
        getUserPoetryDetailEntry.getUserPoetryDetail(emlId);
    }

    @Override
    public void onPoetryDetailFinish(String errorCode, String msg, PoetryRecordsBean poetryRecordsBean) {
        dismissProgressDialog();
        // Only error code "0" with a record fills the screen; any other reply just closes the
        // dialog and leaves the views and the player unset. Order matters: poemInfoBean must be
        // set before the evaluation bean is built from it, and that bean must exist before the
        // views and the player read it.
        if (errorCode.equals("0") && poetryRecordsBean != null) {
            this.poetryRecordsBean = poetryRecordsBean;
            poemInfoBean = poetryRecordsBean.getPoemInfo();
            initSpeechValuationBean();
            initPoemRecordData();
        }
    }

    /**
     * 初始化语音评测对象
     */
    private void initSpeechValuationBean() {
        speechValuationBean = new SpeechValuationBean();
        // Raw evaluation detail from the record. initResult is called last, after every field it
        // may need has been set.
        speechValuationBean.setSpeechEvaluationResult(poetryRecordsBean.getDetail());
        speechValuationBean.setId("" + poemInfoBean.getId());
        speechValuationBean.setEvalState(3);
        speechValuationBean.setEvaluationText(poemInfoBean.getContent());
        speechValuationBean.setSpeechEvaluationScore(poetryRecordsBean.getScore());
        speechValuationBean.setDuration(poetryRecordsBean.getDuration());
        // Server audio location, later handed to the player in initPlayAudioManager.
        speechValuationBean.setWebVoicePath(poetryRecordsBean.getPoemMp3());
        speechValuationBean.initResult();
    }

    private void initPoemRecordData() {
        // Title and dynasty/author are filled first, then the scores, and the player comes last
        // because it needs the audio path from the evaluation bean.
        poemName.setText(poemInfoBean.getPoetryTitle());
        authorName.setText(poemInfoBean.getDynasty() + "/" + poemInfoBean.getAuthor());
        setSpeecheValuationResult();
        initPlayAudioManager();
    }
}
