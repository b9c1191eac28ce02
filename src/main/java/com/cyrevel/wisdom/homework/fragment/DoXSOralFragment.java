/*
 * Runs one spoken-practice homework item: it shows the topic and its attachments, records the
 * student through CsEngineManager, converts and uploads the recording, and plays it back. A record
 * click starts the engine, and the engine then calls back into onXSEngineStart, onXSEngineResult,
 * onXSEngineStop, onXSEngineCancel or onXSEngineError. A result is stored and redrawn, converted
 * by AudioTransformation in OnAudioTransformationFinish, and uploaded by uploadYZSAIAudio;
 * onUpLoadSuccess then saves the web path that enables playback. speechValuationBean holds all of
 * this shared state: paths, score, result text and isNew flag. EventBus messages keep playback and
 * the translation toggle in step with other subscribers.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chivox.CsEngineManager;
import com.galnerex.XSSingEngine;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.EvalEnWordProDialog;
import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.NetWorkUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SpeechValuationBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.AudioTransformation;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.event.OralTranslateEventMessage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口语练习
 */
public class DoXSOralFragment extends BaseFragment implements View.OnClickListener, XSSingEngine.XSSingEngineListener
        , UpLoadFileListener, PlayAudioManager.AudioPlayListener, AudioTransformation.AudioTransformationListener {

    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;

    /**
     * Set from the "doState" argument and left at -1 when it is absent. initView compares it with
     * 0 and 3 to decide which controls stay visible.
     */
    private int doState = -1;
    /**
     * Set true only in onXSEngineStart and false in every other engine callback. It is copied into
     * the adapter, blocks playback clicks while true, and is exposed through getRecordingState.
     */
    private boolean isRecording = false;
    @BindView(R.id.record_voice)
    ImageView recordVoice;
    @BindView(R.id.record_voice_text)
    TextView recordVoiceText;
    @BindView(R.id.play_record_voice)
    ImageView playRecordVoice;
    @BindView(R.id.student_score)
    TextView studentScore;
    @BindView(R.id.student_score_view)
    AutoRelativeLayout studentScoreView;
    @BindView(R.id.click_button)
    TextView clickButton;
    @BindView(R.id.evaluation_text)
    TextView evaluationText;

    @BindView(R.id.chinese_text1)
    TextView chineseText1;
    @BindView(R.id.chinese_text2)
    TextView chineseText2;
    @BindView(R.id.chinese_text3)
    TextView chineseText3;
    @BindView(R.id.chinese_text4)
    TextView chineseText4;
    @BindView(R.id.chinese_evaluation_view)
    AutoLinearLayout chineseEvaluationView;

    /**
     * Must arrive through the arguments, because initView and most handlers dereference it with no
     * null check.
     */
    private TopicBean topicBean;
    private DoHomeworkTopicRecyclerAdapter doHomeworkTopicRecyclerAdapter;
    private PlayAudioManager playAudioManager;
    private AudioTransformation mAudioTransformation;
    @BindView(R.id.play_record_voice_view)
    AutoRelativeLayout playRecordVoiceView;
    @BindView(R.id.record_voice_view)
    AutoRelativeLayout recordVoiceView;
    /**
     * Taken from topicBean in onCreate and changed in place from then on, so the topic and this
     * fragment share the same paths, score and result.
     */
    private SpeechValuationBean speechValuationBean;
    private UpLoadFileManager upLoadFileManager;
    private CsEngineManager csEngineManager;
    private XSSingEngine mXSSingEngine;
    private final String TAG = "XSSingEngine";
    private SDFileManager sdFileManager;
    @BindView(R.id.translate)
    TextView translateButton;
    @BindView(R.id.analyse_text)
    TextView analyseText;
    /**
     * Starts true, may be overridden by the argument, and is then flipped only by
     * upDateTranslateButtonEventBus.
     */
    private boolean isShowTranslation = true;

    /**
     * Every value goes into the arguments bundle under the key that onCreate reads back.
     */
    public static DoXSOralFragment newInstance(TopicBean topicBean, int doState, boolean isShowTranslation) {
        DoXSOralFragment fragment = new DoXSOralFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", topicBean);
        bundle.putBoolean("isShowTranslation", isShowTranslation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each key is read only when present, so a missing key keeps the field's default value.
        if (null != bundle && bundle.containsKey("doState")) {
            doState = bundle.getInt("doState");
        }
        if (null != bundle && bundle.containsKey("TopicBean")) {
            topicBean = bundle.getParcelable("TopicBean");
            speechValuationBean = topicBean.getSpeechValuationBean();
        }
        if (null != bundle && bundle.containsKey("isShowTranslation")) {
            isShowTranslation = bundle.getBoolean("isShowTranslation");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_oral_layout, container, false);
        // Binding has to happen before initView, because initView and initSpeechValuationBean
        // touch the bound views.
        ButterKnife.bind(this, view);
        // The guard stops a second register call when the view is created again while this
        // instance is already registered; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registUpLoadBaseReceiver(this);
        initView();
        bindClicks();
        return view;
    }

    private void bindClicks() {
        recordVoiceView.setOnClickListener(this);
        playRecordVoiceView.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        studentScoreView.setOnClickListener(this);
    }

    private void initView() {
        // When doState is 0, every control stays visible. When it is 3, only the record control is
        // hidden. Any other value also hides the score and the playback control.
        if (doState != 0) {
            recordVoiceView.setVisibility(View.INVISIBLE);
            if (doState != 3) {
                studentScore.setVisibility(View.INVISIBLE);
                playRecordVoiceView.setVisibility(View.INVISIBLE);
            }
        }
        // This runs after the visibility choices above and sets playRecordVoiceView to VISIBLE or
        // GONE from the web voice path, so its setting replaces the INVISIBLE chosen above.
        initSpeechValuationBean();

        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        // The fragment registers itself as the engine listener, which is how the onXSEngine
        // callbacks below reach it.
        csEngineManager = CsEngineManager.getInstance().initEngine(getActivity(), this);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        topicRecyclerView.setLayoutManager(layoutManager);
        doHomeworkTopicRecyclerAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        topicRecyclerView.setAdapter(doHomeworkTopicRecyclerAdapter);
        // The adapter receives the attachment list together with the whole topic.
        doHomeworkTopicRecyclerAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);
    }


    /**
     * With no uploaded recording, the plain topic text is shown and the score is blanked.
     * Otherwise the score and the per-word result built by initResult are shown.
     */
    private void initSpeechValuationBean() {
        if (TextUtils.isEmpty(speechValuationBean.getWebVoicePath())) {
            playRecordVoice.setImageResource(R.drawable.do_oral_no_record_voice);
            playRecordVoiceView.setVisibility(View.GONE);
            studentScore.setText("");
            SpannableStringBuilder evaluationResultText = new SpannableStringBuilder(topicBean.getTopic());
            setEvaluationText(evaluationResultText);
        } else {
            playRecordVoiceView.setVisibility(View.VISIBLE);
            playRecordVoice.setImageResource(R.drawable.do_oral_with_record_voice);
            setStudentScore();
            speechValuationBean.initResult();
            SpannableStringBuilder evaluationResultText = speechValuationBean.getWordSpannableString();
            setEvaluationText(evaluationResultText);
        }
        // The analyse field may be JSON with a "text" member, or plain text. For example,
        // {"text":"abc"} shows abc, while a string that does not parse as JSON is shown unchanged.
        // JSON without "text" shows an empty string.
        if (!TextUtils.isEmpty(topicBean.getAnalyse())) {
            try {
                JSONObject jsonObject = new JSONObject(topicBean.getAnalyse());
                String text = jsonObject.optString("text");
                analyseText.setText(text);
            } catch (JSONException e) {
                e.printStackTrace();
                analyseText.setText(topicBean.getAnalyse());
            }
        }

    }

    /**
     * 显示评分，并决定是否显示“专业评测”按钮
     */
    private void setStudentScore() {
        // clickButton ends up visible only when isNew is 1 and the item type is not "oralChinese";
        // every other case hides it. getItemType must not be null here.
        if (speechValuationBean.getIsNew() == 1) {//新版才显示“专业评测”
            if (speechValuationBean.getIsNew() == 1) {
                if (topicBean.getItemType().equals("oralChinese")) {
                    clickButton.setVisibility(View.GONE);
                } else {
                    clickButton.setVisibility(View.VISIBLE);
                }
            } else {
                clickButton.setVisibility(View.GONE);
            }
        } else {
            clickButton.setVisibility(View.GONE);
        }
        SpannableStringBuilder scoreText = new SpannableStringBuilder("");
        // The cast truncates the score toward zero. For example, 87.6 gives "评分：87": the prefix is
        // 3 characters and the digits run from 3 to 5, so only "87" gets the colour and 1.5x size.
        // A reset score of -1 gives "评分：-1", and the span covers both characters.
        int score = (int) speechValuationBean.getSpeechEvaluationScore();
        scoreText.append("评分：" + score);
        scoreText.setSpan(new ForegroundColorSpan(Color.parseColor("#F87860")), scoreText.length() - (score + "").length(), scoreText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        scoreText.setSpan(new RelativeSizeSpan(1.5f), scoreText.length() - (score + "").length(), scoreText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        studentScore.setText(scoreText);
    }

    /**
     * "oralChinese" items whose topic has 1 to 4 characters put one character of the evaluation
     * text in each chineseText view. Other lengths, including empty, use the single
     * evaluationText. subSequence needs the evaluation text to be at least as long as the topic,
     * or it throws IndexOutOfBoundsException.
     */
    private void setEvaluationText(SpannableStringBuilder evaluationResultText) {
        if (topicBean.getItemType().equals("oralChinese")) {
            translateButton.setVisibility(View.GONE);
            if (topicBean.getTopic().length() > 0 && topicBean.getTopic().length() <= 4) {
                chineseEvaluationView.setVisibility(View.VISIBLE);
                evaluationText.setVisibility(View.GONE);
                // All four character views are hidden first, so a shorter topic never leaves an
                // earlier character visible. For example, length 3 shows views 1 to 3 and leaves
                // view 4 GONE.
                chineseText1.setVisibility(View.GONE);
                chineseText2.setVisibility(View.GONE);
                chineseText3.setVisibility(View.GONE);
                chineseText4.setVisibility(View.GONE);
                if (topicBean.getTopic().length() == 1) {
                    chineseText1.setVisibility(View.VISIBLE);
                    chineseText1.setText(evaluationResultText);
                } else if (topicBean.getTopic().length() == 2) {
                    chineseText1.setVisibility(View.VISIBLE);
                    chineseText2.setVisibility(View.VISIBLE);
                    chineseText1.setText(evaluationResultText.subSequence(0, 1));
                    chineseText2.setText(evaluationResultText.subSequence(1, 2));
                } else if (topicBean.getTopic().length() == 3) {
                    chineseText1.setVisibility(View.VISIBLE);
                    chineseText2.setVisibility(View.VISIBLE);
                    chineseText3.setVisibility(View.VISIBLE);
                    chineseText1.setText(evaluationResultText.subSequence(0, 1));
                    chineseText2.setText(evaluationResultText.subSequence(1, 2));
                    chineseText3.setText(evaluationResultText.subSequence(2, 3));
                } else if (topicBean.getTopic().length() == 4) {
                    chineseText1.setVisibility(View.VISIBLE);
                    chineseText2.setVisibility(View.VISIBLE);
                    chineseText3.setVisibility(View.VISIBLE);
                    chineseText4.setVisibility(View.VISIBLE);
                    chineseText1.setText(evaluationResultText.subSequence(0, 1));
                    chineseText2.setText(evaluationResultText.subSequence(1, 2));
                    chineseText3.setText(evaluationResultText.subSequence(2, 3));
                    chineseText4.setText(evaluationResultText.subSequence(3, 4));
                }
            } else {
                chineseEvaluationView.setVisibility(View.GONE);
                evaluationText.setVisibility(View.VISIBLE);
                evaluationText.setText(evaluationResultText);
            }
        } else {
            // For other item types, the translate button appears only when analyse parses to a
            // non-empty "text". INVISIBLE keeps its layout space, and a parse failure leaves
            // translation empty.
            String translation = "";
            try {
                if (topicBean.getAnalyse() != null) {
                    JSONObject jsonObject = new JSONObject(topicBean.getAnalyse());
                    translation = jsonObject.optString("text");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(translation)) {
                translateButton.setVisibility(View.VISIBLE);
            } else {
                translateButton.setVisibility(View.INVISIBLE);
            }
            chineseEvaluationView.setVisibility(View.GONE);
            evaluationText.setVisibility(View.VISIBLE);
            evaluationText.setText(evaluationResultText);
            // This applies the current toggle state to the button and the analysis text each time
            // the evaluation text is redrawn.
            setTranslationButton();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks go through BaseFragment's onClickViewAnimal, not straight to onViewClick.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.record_voice_view:
                // The checks run in order: permission, then stopping playback in state 2, then
                // network. The engine starts only if all of them pass.
                if (!PermissionUtils.requestPermission(getActivity(), 4)) {
                    ToastUtils.show("请开启录音权限");
                    return;
                }
                if (null != playAudioManager && playAudioManager.getState() == 2) {
                    stopPlayRecord();
                }
                if (!NetWorkUtils.isConnectedOrConnecting(getActivity())) {
                    CommonUtils.showShortToast(getActivity(), "当前没有网络，请查看网络连接");
                    return;
                }
                // The local WAV path is built once from the bean id and stored on the bean, so
                // later recordings of this item reuse the same file path.
                String audioPath = speechValuationBean.getLocalWavVoicePath();
                if (TextUtils.isEmpty(audioPath)) {
                    String fileName = CommonUtils.getSpeechEvaluationAudioFileName(speechValuationBean.getId());
                    audioPath = sdFileManager.getAiEngineAudioPath() + File.separator + fileName;
                    speechValuationBean.setLocalWavVoicePath(audioPath);
                }
                // The same control both starts and stops the engine, depending on whether it is
                // already running.
                if (csEngineManager.isRunning()) {
                    csEngineManager.stop();
                } else {
                    csEngineManager.start(audioPath, speechValuationBean.getEvaluationText(), speechValuationBean.getEvalState());
                }
                break;
            case R.id.play_record_voice_view:
                // Playback needs an uploaded web path, even when a local file exists, and it is
                // refused while recording.
                if (TextUtils.isEmpty(speechValuationBean.getWebVoicePath())) {
                    return;
                }
                if (isRecording) {
                    CommonUtils.showShortToast(getActivity(), "当前正在录音，请结束录音后再试");
                    return;
                }

                if (null != playAudioManager && playAudioManager.getState() == 2) {
                    stopPlayRecord();
                } else if (speechValuationBean.canPlayLocalVoice()) {
                    playVoiceRecord(speechValuationBean.getLocalWavVoicePath());
                } else {
                    playVoiceRecord(speechValuationBean.getWebVoicePath());
                }
                break;
            case R.id.translate:
                // Posts 0 while the translation is shown and 1 while it is hidden. This fragment
                // also receives the message, so its own toggle flips in
                // upDateTranslateButtonEventBus, along with any other subscriber.
                if (isShowTranslation) {
                    EventBus.getDefault().post(new OralTranslateEventMessage(0));
                } else {
                    EventBus.getDefault().post(new OralTranslateEventMessage(1));
                }
                break;
            case R.id.student_score_view:
                // Uses the same condition as the clickButton visibility in setStudentScore, so the
                // dialog opens only when that button would be shown.
                if (speechValuationBean.getIsNew() == 1) {//新版才显示“专业评测”
                    if (speechValuationBean.getIsNew() == 1) {
                        if (topicBean.getItemType().equals("oralChinese")) {
                            return;
                        } else {
                            showEvalProfessionalDialog();
                        }
                    }
                }
                break;
        }
    }


    public void playVoiceRecord(String path) {
        // This fragment subscribes to AudioPauseEventMessage on the main thread, so a post made
        // from the main thread runs upDateEventBus at once. That call stops and clears this
        // fragment's own player as well as other audio.
        stopAttachAudio(path);
        // A player that holds another path, or that is in state 0, is discarded so that a fresh
        // one is built for this path.
        if (null != playAudioManager && !playAudioManager.getRecordPath().equals(path)) {
            playAudioManager.stop();
            playAudioManager = null;
        }
        if (null != playAudioManager && playAudioManager.getState() == 0) {
            playAudioManager.stop();
            playAudioManager = null;
        }
        // A new player is built only when none is left, with this fragment as listener, and is
        // then prepared through initPlay. State 2 stops and discards it, and any state other than
        // 1 and 2 resumes with play.
        if (null == playAudioManager) {
            playAudioManager = new PlayAudioManager(getActivity());
            playAudioManager.setAudioPlayListener(this);
            playAudioManager.setAudioPath(path);
            playAudioManager.initPlay();
        } else if (playAudioManager.getState() == 1) {
            // still preparing, ignore the click
        } else if (playAudioManager.getState() == 2) {
            playAudioManager.stop();
            playAudioManager = null;
        } else {
            playAudioManager.play();
        }
    }

    public void stopAttachAudio(String path) {
        // Any subscriber receives the path with the value 0. This fragment's own handler ignores
        // both and always stops its playback.
        AudioPauseEventMessage audioPauseEventMessage = new AudioPauseEventMessage(path, 0);
        EventBus.getDefault().post(audioPauseEventMessage);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the engine and the player before unregistering, so no engine or player callback
        // is left pointing at this fragment's state.
        if (null != csEngineManager) {
            csEngineManager.onDestory();
        }
        if (null != playAudioManager) {
            playAudioManager.stop();
            playAudioManager = null;
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onXSEngineStart() {
        isRecording = true;
        if (null != doHomeworkTopicRecyclerAdapter) {
            doHomeworkTopicRecyclerAdapter.setIsRecording(isRecording);
        }
        LogUtil.v(TAG, "fragment AIEngineStart");

        // The previous result is cleared and the score reset to -1 before a new attempt, so a
        // failed attempt does not leave the old score on the bean.
        speechValuationBean.setSpeechEvaluationResult("");
        speechValuationBean.setSpeechEvaluationScore(-1);
        stopPlayRecord();
        dismissProgressDialog();
        recordVoice.setImageResource(R.drawable.speech_evaluation_record_decibe1);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("正在录音\n点击停止");
        // Index 5 is just after "正在录音\n", so the colour and the 0.4x size apply only to the second
        // line, "点击停止".
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F87860")), 5, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(0.4f), 5, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordVoiceText.setText(stringBuilder);
        // This drawable must be an animation list, because the next line casts it to
        // AnimationDrawable and starts it.
        recordVoice.setImageResource(R.drawable.anim_recording_1);
        AnimationDrawable drawable = (AnimationDrawable) recordVoice.getDrawable();
        drawable.start();
    }

    @Override
    public void onXSEngineStop() {
        // Only the recording UI is reset here; any result arrives separately through
        // onXSEngineResult.
        isRecording = false;
        if (null != doHomeworkTopicRecyclerAdapter) {
            doHomeworkTopicRecyclerAdapter.setIsRecording(isRecording);
        }
        LogUtil.v(TAG, "fragment AIEngineStop");

        dismissProgressDialog();
        recordVoiceText.setText("点击录音");
        recordVoice.setImageResource(R.drawable.do_oral_record_voice);
    }

    @Override
    public void onXSEngineCancel() {
        isRecording = false;
        if (null != doHomeworkTopicRecyclerAdapter) {
            doHomeworkTopicRecyclerAdapter.setIsRecording(isRecording);
        }

        recordVoiceText.setText("点击录音");
        recordVoice.setImageResource(R.drawable.do_oral_record_voice);
        // Unlike onXSEngineStop, a cancel also tells the user that no sound was detected for a
        // long time.
        CommonUtils.showShortToast(getActivity(), "长时间未监测到声音，取消评测");
    }

    @Override
    public void onXSEngineResult(double score, String result, String audioPath) {
        dismissProgressDialog();
        // The engine's own audio path replaces the one chosen in onViewClick, and the conversion
        // starts from that file.
        speechValuationBean.setLocalWavVoicePath(audioPath);
        showProgressDialog("正在处理音频,请稍后...");
        audioTransformation(speechValuationBean.getLocalWavVoicePath());
        isRecording = false;
        if (null != doHomeworkTopicRecyclerAdapter) {
            doHomeworkTopicRecyclerAdapter.setIsRecording(isRecording);
        }
        LogUtil.v(TAG, "fragment Result");

        // The score and text are drawn at once, while conversion and upload continue in the
        // background behind the progress dialog.
        setSpeecheValuationResult(score, result);
    }

    protected void audioTransformation(String amrAudioPath) {
        // A new converter is built for every result, with output going into the engine audio
        // folder, so the isTransformation check sees a fresh instance.
        mAudioTransformation = new AudioTransformation(sdFileManager.getAiEngineAudioPath(), amrAudioPath);
        mAudioTransformation.setAudioTransformationListener(this);
        if (!mAudioTransformation.isTransformation()) {
            mAudioTransformation.startTransformation();
        }
    }

    @Override
    public void OnAudioTransformationFinish(String mp3Path) {
        dismissProgressDialog();
        // An empty MP3 path means the conversion failed. The score, result and MP3 path are then
        // reset and the screen is redrawn from the bean.
        if (!TextUtils.isEmpty(mp3Path)) {
            speechValuationBean.setLocalMP3VoicePath(mp3Path);
            uploadYZSAIAudio();
        } else {
            CommonUtils.showShortToast(getActivity(), "音频处理失败，请重新评测");
            speechValuationBean.setSpeechEvaluationResult("");
            speechValuationBean.setSpeechEvaluationScore(-1);
            speechValuationBean.setLocalMP3VoicePath("");
            initSpeechValuationBean();
        }
    }

    private void uploadYZSAIAudio() {
        // The upload runs only with a non-empty MP3 path, but the progress dialog is shown either
        // way and is closed only by an upload success or failure callback.
        if (null != speechValuationBean && !TextUtils.isEmpty(speechValuationBean.getLocalMP3VoicePath())) {
            upLoadFileManager.upLoadFile(getActivity(), speechValuationBean.getLocalMP3VoicePath(), "");
        }
        showProgressDialog("正在上传音频，请稍后...");
    }

    public void setSpeecheValuationResult(Double score, String result) {
        // An empty result changes nothing. Otherwise isNew is set to 1, which lets setStudentScore
        // show the professional-evaluation button for items that are not "oralChinese".
        if (!TextUtils.isEmpty(result)) {
            try {
                if (null != speechValuationBean) {
                    speechValuationBean.setSpeechEvaluationResult(result);
                    speechValuationBean.setSpeechEvaluationScore(score);
                    speechValuationBean.setIsNew(1);
                    speechValuationBean.initResult();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SpannableStringBuilder evaluationResultText = null;
            if (null != speechValuationBean) {
                evaluationResultText = speechValuationBean.getWordSpannableString();
            }
            setEvaluationText(evaluationResultText);
            setStudentScore();
        }
    }

    @Override
    public void onXSEngineError(int error, String msg) {
        dismissProgressDialog();
        isRecording = false;
        if (null != doHomeworkTopicRecyclerAdapter) {
            doHomeworkTopicRecyclerAdapter.setIsRecording(isRecording);
        }

        // -1 shows the engine's own message. 41030 shows a network message and records a user
        // action. Any other code shows a generic failure.
        if (error == -1) {
            ToastUtils.show(msg);
        } else if (error == 41030) {
            ToastUtils.show("网络不稳定,请重新尝试!");
            saveUserActionInfo("error41030", null, null, null);
        } else {
            ToastUtils.show("评测失败,请重新尝试!");
        }
        recordVoiceText.setText("点击录音");
        recordVoice.setImageResource(R.drawable.do_oral_record_voice);
    }

    protected void stopPlayRecord() {
        // The button is reset from the web path before the player is released, so it shows
        // playable or hidden, never the pause icon.
        resetAudioPlayingButton();
        if (null != playAudioManager) {
            playAudioManager.stop();
            playAudioManager = null;
        }
    }

    private void resetAudioPlayingButton() {
        if (null != speechValuationBean && !TextUtils.isEmpty(speechValuationBean.getWebVoicePath())) {
            playRecordVoice.setImageResource(R.drawable.do_oral_with_record_voice);
            playRecordVoiceView.setVisibility(View.VISIBLE);
        } else {
            playRecordVoice.setImageResource(R.drawable.do_oral_no_record_voice);
            playRecordVoiceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpLoadFailure(String filePath, String msg) {
        dismissProgressDialog();
        CommonUtils.showShortToast(getActivity(), msg);
    }

    @Override
    public void onUpLoadStart(String filePath) {
    }

    @Override
    public void onUpLoadLoading(String filePath, long totalBytes, long currentBytes) {
    }

    @Override
    public void onUpLoadSuccess(String filePath, String netUrl) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(netUrl)) {
            // Only an upload of the current MP3 file is accepted; callbacks for any other file
            // path are ignored.
            if (filePath.equals(speechValuationBean.getLocalMP3VoicePath())) {
                // Storing the web URL is what unlocks the play control in onViewClick and in
                // resetAudioPlayingButton.
                speechValuationBean.setWebVoicePath(netUrl);

                playRecordVoice.setImageResource(R.drawable.do_oral_with_record_voice);
                playRecordVoiceView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCompletion(String path) {
        // The player callbacks only switch the icon: the pause icon while audio is prepared or
        // playing, the play icon after completion, pause or error.
        playRecordVoice.setImageResource(R.drawable.do_oral_with_record_voice);
    }

    @Override
    public void onStartPrepared(String path) {
    }

    @Override
    public void onSeekComplete(String path) {
    }

    @Override
    public void onPrepared(String path, int duration, int currentPosition) {
        playRecordVoice.setImageResource(R.drawable.do_oral_pause_record_voice);
    }

    @Override
    public void onError(String path, String message) {
        playRecordVoice.setImageResource(R.drawable.do_oral_with_record_voice);
    }

    @Override
    public void onMediaPause(String path) {
        playRecordVoice.setImageResource(R.drawable.do_oral_with_record_voice);
    }

    @Override
    public void onMediaPlay(String path) {
        playRecordVoice.setImageResource(R.drawable.do_oral_pause_record_voice);
    }

    /**
     * Lets the host read whether this fragment is recording.
     */
    public boolean getRecordingState() {
        return isRecording;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(AudioPauseEventMessage audioPauseEventMessage) {
        stopPlayRecord();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateTranslateButtonEventBus(OralTranslateEventMessage oralTranslateEventMessage) {
        // 0 hides the translation and 1 shows it; any other value leaves the flag unchanged, but
        // the UI is still redrawn from it.
        switch (oralTranslateEventMessage.getWhat()) {
            case 0:
                isShowTranslation = false;
                break;
            case 1:
                isShowTranslation = true;
                break;
        }
        setTranslationButton();
    }

    /**
     * The button background and the analysis text always follow isShowTranslation together.
     */
    private void setTranslationButton() {
        if (isShowTranslation) {
            translateButton.setBackgroundResource(R.drawable.keyboard_maths_number_bg);
            analyseText.setVisibility(View.VISIBLE);
        } else {
            translateButton.setBackgroundResource(R.drawable.grey_light_circle_bg_with_white_boarder);
            analyseText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onXSEngineUpdateVolume(int volume) {

    }

    private void showEvalProfessionalDialog() {
        // The dialog reads the bean's current result, cannot be cancelled, and closes only through
        // its listener callback.
        final EvalEnWordProDialog dialog = new EvalEnWordProDialog(getActivity(), speechValuationBean);
        dialog.setCancelable(false);
        dialog.setListener(new EvalEnWordProDialog.EvalEnWordProDialogListener() {
            @Override
            public void onClick(boolean Confirm, EvalEnWordProDialog dialog) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
