/*
 * Runs one recitation attempt for a poem. A tap on the record button plays a three-step countdown
 * and then starts the speech engine against the poem text, and a second tap stops it. The engine's
 * callbacks drive a chain: the score and raw result are stored on speechValuationBean, the WAV
 * recording is converted to MP3, the MP3 is uploaded, and then the result screen opens with both
 * beans. mHandler serves as a one-second recording timer (what 0) and as a delayed hide of the
 * poem text (what 1). isRecording, isAniming and duration gate taps, and the host hears of
 * recording changes through RehearsePoemListener.
 */
package com.cyrevel.wisdom.poem;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chivox.CsEngineManager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.galnerex.XSSingEngine;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.NetWorkUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PoemInfoBean;
import com.cyrevel.wisdom.bean.SpeechValuationBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.AudioTransformation;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;

import java.io.File;

public class RehearsePoemFragment extends BaseFragment implements View.OnClickListener, XSSingEngine.XSSingEngineListener,
        AudioTransformation.AudioTransformationListener, UpLoadFileListener, Handler.Callback {
    /**
     * The same value goes to the bean and to the engine start call, so both see one mode.
     */
    private int evalState = 3;//评测模式
    private boolean isRecording = false;
    /**
     * Seconds of recording, counted by handler ticks; reset in onXSEngineStart and copied to the
     * bean when a result arrives.
     */
    private int duration = 0;
    private CsEngineManager csEngineManager;
    private PoemInfoBean poemInfoBean;//诗句信息
    private SpeechValuationBean speechValuationBean;//诗句语音评测
    private Handler mHandler = new Handler(this);
    private AudioTransformation mAudioTransformation;
    private UpLoadFileManager upLoadFileManager;//上传文件封装
    private SDFileManager sdFileManager;
    private AnimatorSet scaleSet;
    /**
     * True while a countdown step plays; record button taps are ignored then.
     */
    private boolean isAniming = false;
    /**
     * The number shown during the countdown; set to 3 on each start tap and lowered after each
     * one-second step.
     */
    private int countDownTime = 3;

    @BindView(R.id.poem_name)
    TextView poemName;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.poem_content)
    TextView poemContent;//诗句内容
    @BindView(R.id.center_image)
    ImageView centerImage;
    @BindView(R.id.record_image)
    ImageView recordImage;
    @BindView(R.id.record_time)
    TextView recordTime;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.count_down_text)
    TextView countDownText;//倒计时文本

    /**
     * May stay null; every call on it is null-checked.
     */
    private RehearsePoemListener listener;

    /**
     * The poem travels in the arguments under "PoemInfoBean" so it survives fragment re-creation;
     * onCreate reads it back under the same key.
     */
    public static RehearsePoemFragment newInstance(PoemInfoBean poemInfoBean) {
        RehearsePoemFragment fragment = new RehearsePoemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PoemInfoBean", poemInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(RehearsePoemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without the key, poemInfoBean stays null, yet initViews needs it to fill the title,
        // author and content.
        if (bundle != null) {
            if (bundle.containsKey("PoemInfoBean")) {
                poemInfoBean = bundle.getParcelable("PoemInfoBean");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poem_rehearse_layout, null, false);
        // Binding must come before initViews, which writes to the bound views; this fragment is
        // passed as the UpLoadFileListener for the onUpLoad callbacks below.
        ButterKnife.bind(this, rootView);
        registUpLoadBaseReceiver(this);
        initViews();
        initClick();
        return rootView;
    }

    private void initViews() {
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        // The engine gets this fragment as its listener, so the onXSEngine methods below receive
        // its events.
        csEngineManager = CsEngineManager.getInstance().initEngine(getActivity(), this);
        poemName.setText(poemInfoBean.getPoetryTitle());
        authorName.setText(poemInfoBean.getDynasty() + "/" + poemInfoBean.getAuthor());
        poemContent.setText(poemInfoBean.getContent());
        initSpeechValuationBean();
    }

    /**
     * Builds a new bean keyed by the poem id as a string, with the full poem content as the text
     * to score; also used to discard a failed attempt.
     */
    private void initSpeechValuationBean() {
        speechValuationBean = new SpeechValuationBean();
        speechValuationBean.setId(poemInfoBean.getId() + "");
        speechValuationBean.setEvalState(evalState);//评测模式
        speechValuationBean.setEvaluationText(poemInfoBean.getContent());//设置评测文本
    }

    public void initClick() {
        recordImage.setOnClickListener(this);
        tips.setOnClickListener(this);
    }

    /**
     * For the record button, the checks run in order: permission, fast double tap, network,
     * running countdown. Only after all of them does it stop an active recording or begin the
     * countdown, which itself calls record to start.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.record_image:
                if (!PermissionUtils.requestPermission(getActivity(), 4)) {//请求权限
                    ToastUtils.show(R.string.check_permission_record);
                    return;
                }
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!NetWorkUtils.isConnectedOrConnecting(getActivity())) {
                    CommonUtils.showShortToast(getActivity(), "当前没有网络，请查看网络连接");
                    return;
                }
                if (isAniming) {
                    return;
                }
                if (isRecording) {//录音中
                    // The first tick runs at once, so duration is 1 right after start and 2 after
                    // about one second; a stop tap within the first second is refused.
                    if (duration < 2) {
                        CommonUtils.showShortToast(getActivity(), "评测时间太短");
                        return;
                    }
                    record();
                } else {
                    countDownTime = 3;
                    countDownText.setText("" + countDownTime);
                    countDownText.setVisibility(View.VISIBLE);
                    playCountDownAnim();
                }
                break;
            // Shows the poem text in place of the center image for 3000 ms, then message 1 swaps
            // them back; the visibility check keeps repeat taps from queueing extra messages.
            case R.id.tips:
                if (poemContent.getVisibility() != View.VISIBLE) {
                    poemContent.setVisibility(View.VISIBLE);
                    centerImage.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(1, 3000);
                }
                break;
        }
    }

    /**
     * The WAV path is built once from the bean id under the engine audio directory and kept on the
     * bean. Start or stop is chosen only by the engine's running flag, so this one method serves
     * both the countdown end and the stop tap.
     */
    private void record() {//开始或停止录音
        String audioPath = speechValuationBean.getLocalWavVoicePath();
        if (TextUtils.isEmpty(audioPath)) {
            String saveAudioName = CommonUtils.getSpeechEvaluationAudioFileName(speechValuationBean.getId());
            audioPath = sdFileManager.getAiEngineAudioPath() + File.separator + saveAudioName;
            speechValuationBean.setLocalWavVoicePath(audioPath);
        }
        if (csEngineManager.isRunning()) {
            csEngineManager.stop();
        } else {
            csEngineManager.start(audioPath, speechValuationBean.getEvaluationText(), evalState);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are handed to the base class's onClickViewAnimal.
        onClickViewAnimal(v);
    }

    @Override
    public void onXSEngineUpdateVolume(int volume) {

    }

    @Override
    public void onXSEngineStart() {
        isRecording = true;
        if (listener != null) {
            listener.onRecordStateChange(isRecording);
            listener.onStartEvaluation();
        }
        duration = 0;
        Log.v("test", "duration:" + duration);
        // The first tick runs at once and each tick schedules the next, so the time counts up
        // every second until a callback removes the messages.
        mHandler.sendEmptyMessage(0);//更新录音时长
        dismissProgressDialog();
        recordImage.setImageResource(R.drawable.anim_recording_2);
        ((AnimationDrawable) recordImage.getDrawable()).start();
    }

    @Override
    public void onXSEngineStop() {
        isRecording = false;
        if (listener != null) {
            listener.onRecordStateChange(isRecording);
        }
        mHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        // Stopping only ends capture; this dialog stays until onXSEngineResult or onXSEngineError
        // dismisses it.
        showProgressDialog("正在评测,请稍后...");
        recordTime.setText("点击录音");
        recordImage.setImageResource(R.drawable.poem_rehearse_record_decibe0);
    }

    @Override
    public void onXSEngineCancel() {//取消录音
        isRecording = false;
        if (listener != null) {
            listener.onRecordStateChange(isRecording);
        }
        mHandler.removeCallbacksAndMessages(null);
        recordImage.setImageResource(R.drawable.poem_rehearse_record_decibe0);
        CommonUtils.showShortToast(getActivity(), "声音太小");
        // Cancel ends the attempt with no conversion or upload, and the UI goes back to its
        // starting state.
        resetRehearseState();
    }

    @Override
    public void onXSEngineResult(double xstotal, String rawText, String wavPath) {
        dismissProgressDialog();
        mHandler.removeCallbacksAndMessages(null);
        // The engine's WAV path replaces the one set in record, and the MP3 conversion reads it
        // from the bean.
        speechValuationBean.setLocalWavVoicePath(wavPath);
        Log.v("test", "duration:" + duration);
        speechValuationBean.setDuration(duration);
        showProgressDialog("正在处理音频,请稍后...");
        audioTransformation(speechValuationBean.getLocalWavVoicePath());//格式转换为MP3
        setSpeecheValuationResult(xstotal, rawText);
    }

    @Override
    public void onXSEngineError(int errorCode, String errorMsg) {
        dismissProgressDialog();
        mHandler.removeCallbacksAndMessages(null);
        isRecording = false;
        if (listener != null) {
            listener.onRecordStateChange(isRecording);
        }
        // An error code of -1 shows the engine's own message; 41030 shows a retry toast and
        // records an "error41030" user action; any other code shows a generic failure toast.
        if (errorCode == -1) {
            ToastUtils.show(errorMsg);
        } else {
            if (errorCode == 41030) {
                ToastUtils.show("网络不稳定,请重新尝试!");
                saveUserActionInfo("error41030", null, null, null);
            } else {
                ToastUtils.show("评测失败,请重新尝试!");
            }
        }
        recordImage.setImageResource(R.drawable.poem_rehearse_record_decibe0);
        resetRehearseState();
    }

    /**
     * 设置评测结果
     *
     * @param xstotal 评测分数
     * @param rawText 评测结果
     */
    public void setSpeecheValuationResult(double xstotal, String rawText) {
        // An empty rawText leaves the bean untouched; an exception from the bean's setters or
        // initResult is only printed.
        if (!TextUtils.isEmpty(rawText)) {
            try {
                if (speechValuationBean != null) {
                    speechValuationBean.setSpeechEvaluationResult(rawText);
                    speechValuationBean.setSpeechEvaluationScore(xstotal);
                    speechValuationBean.setIsNew(1);
                    speechValuationBean.initResult();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void audioTransformation(String localWavVoicePath) {
        // Output goes to the engine audio directory. The listener must be set before the start so
        // OnAudioTransformationFinish reaches this fragment.
        mAudioTransformation = new AudioTransformation(sdFileManager.getAiEngineAudioPath(), localWavVoicePath);
        mAudioTransformation.setAudioTransformationListener(this);
        if (!mAudioTransformation.isTransformation()) {
            mAudioTransformation.startTransformation();//不是转换状态，开始转换
        }
    }

    /**
     * 语音格式转换完成
     *
     * @param localMp3VoicePath mp3的语音地址
     */
    @Override
    public void OnAudioTransformationFinish(String localMp3VoicePath) {
        dismissProgressDialog();
        // An empty MP3 path means the conversion failed; the bean is then replaced by
        // initSpeechValuationBean, so the next attempt builds a new WAV path.
        if (!TextUtils.isEmpty(localMp3VoicePath)) {
            speechValuationBean.setLocalMP3VoicePath(localMp3VoicePath);//记录音频地址
            uploadYZSAIAudio();//上传评测语音
        } else {
            CommonUtils.showShortToast(getActivity(), "音频处理失败，请重新评测");
            speechValuationBean.setSpeechEvaluationResult("");//评测结果
            speechValuationBean.setSpeechEvaluationScore(-1);//评测分数
            speechValuationBean.setLocalMP3VoicePath("");//音频地址，设置为空
            initSpeechValuationBean();
        }
    }

    /**
     * 上传评测语音
     */
    private void uploadYZSAIAudio() {
        // Uploads only with a non-empty MP3 path; the outcome returns through onUpLoadSuccess or
        // onUpLoadFailure.
        if (speechValuationBean != null && !TextUtils.isEmpty(speechValuationBean.getLocalMP3VoicePath())) {
            upLoadFileManager.upLoadFile(getActivity(), speechValuationBean.getLocalMP3VoicePath(), "");
        }
        showProgressDialog("正在上传音频，请稍后...");
    }

    @Override
    public void onDestroyView() {
        // Stops the timer tick and the pending hide of the poem text from touching views after
        // they are gone.
        mHandler.removeCallbacksAndMessages(null);
        // The engine set up with this view's fragment as listener is released with the view.
        if (csEngineManager != null) {
            csEngineManager.onDestory();
        }
        super.onDestroyView();
    }

    @Override
    public void onUpLoadStart(String url) {

    }

    @Override
    public void onUpLoadLoading(String url, long current, long total) {

    }

    @Override
    public void onUpLoadFailure(String url, String msg) {
        // The bean keeps its local paths and score, but no result screen opens.
        dismissProgressDialog();
        CommonUtils.showShortToast(getActivity(), msg);
    }

    @Override
    public void onUpLoadSuccess(String filePath, String url) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(url)) { //返回地址不为空,且本地路径与评测的音频路径相同,才记录评测mp3音频的网络地址
            if (filePath.equals(speechValuationBean.getLocalMP3VoicePath())) {
                speechValuationBean.setWebVoicePath(url);
            }
        }
        // The reset runs before the result screen opens, so the fragment is in its first state
        // when the user comes back.
        resetRehearseState();//重置到第一次进来状态
        openResultActivity();
    }

    private void openResultActivity() {
        Bundle bundle = new Bundle();
        // Both beans go under the same keys that this fragment uses for its own arguments.
        bundle.putParcelable("PoemInfoBean", poemInfoBean);
        bundle.putParcelable("SpeechValuationBean", speechValuationBean);
        openActivity(RehearsePoemResultActivity.class, bundle);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // For what 0, duration is shown as milliseconds: after 5 ticks, 5000 is passed to the
        // formatter. Each tick schedules the next one 1000 ms later.
        switch (msg.what) {
            case 0:
                duration++;
                recordTime.setText(CommonUtils.stringFormatterTime(duration * 1000));
                mHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case 1://显示图标
                // Also drops any other pending hide messages.
                mHandler.removeMessages(1);
                centerImage.setVisibility(View.VISIBLE);
                poemContent.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    /**
     * Each call shrinks and fades the count text over 1000 ms. At the end it either lowers the
     * count and calls itself again, or hides the text and calls record. Trace: 3 shows, then 2,
     * then 1, and record runs after about 3 s. The listener is told true here, before the engine
     * has actually started.
     */
    public void playCountDownAnim() {
        if (listener != null) {
            listener.onRecordStateChange(true);
        }
        scaleSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(countDownText, "scaleX", 1.f, 0.f);
        scaleX.setDuration(1000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(countDownText, "scaleY", 1.f, 0.f);
        scaleY.setDuration(1000);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(countDownText, "alpha", 1.f, 0.f);
        alpha.setDuration(1000);
        scaleSet.playTogether(scaleX, scaleY, alpha);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAniming = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAniming = false;
                if (countDownTime > 1) {
                    countDownTime--;
                    countDownText.setText("" + countDownTime);
                    // Restores full size and opacity first, or the next number would start already
                    // shrunk and invisible.
                    backToAnimFirstState();
                    playCountDownAnim();
                } else {
                    countDownText.setVisibility(View.GONE);
                    backToAnimFirstState();
                    tips.setVisibility(View.VISIBLE);
                    isAniming = false;
                    record();//开始录音
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleSet.start();
    }

    public void resetRehearseState() {
        tips.setVisibility(View.GONE);
        recordTime.setText("00:00");
        if (centerImage.getVisibility() != View.VISIBLE) {
            centerImage.setVisibility(View.VISIBLE);
            poemContent.setVisibility(View.GONE);
        }
    }

    /**
     * Zero-duration animators snap scale and alpha back to 1 at once. This replaces the scaleSet
     * reference.
     */
    public void backToAnimFirstState() {
        scaleSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(countDownText, "scaleX", 0.f, 1.f);
        scaleX.setDuration(0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(countDownText, "scaleY", 0.f, 1.f);
        scaleY.setDuration(0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(countDownText, "alpha", 0.f, 1.f);
        alpha.setDuration(0);
        scaleSet.playTogether(scaleX, scaleY, alpha);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.start();
    }

    /**
     * onRecordStateChange gets true when the countdown starts and when the engine starts, and
     * false on stop, cancel and error; onStartEvaluation fires only when the engine starts.
     */
    public interface RehearsePoemListener {

        void onRecordStateChange(boolean isRecording);

        void onStartEvaluation();
    }
}
