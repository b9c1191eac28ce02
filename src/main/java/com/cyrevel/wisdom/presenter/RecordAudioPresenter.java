/*
 * Drives a record/stop toggle for audio capture through a bound recorder service, and shows
 * remaining or elapsed time and a level bar. A tap on the button or on the surrounding layout goes
 * through recordAudio. When idle, that starts the service and binds to it. When recording, it
 * unbinds and hands the file path to the listener. Once connected, a service progress message of
 * type 1 starts a one-second Handler loop in handleMessage, which updates the time label and stops
 * recording when the countdown reaches zero. The bind flag, the two timestamps and recordDuration
 * are shared by the click path, the tick loop and the connection callbacks.
 */
package com.cyrevel.wisdom.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.RecorderService;
import com.cyrevel.wisdom.cloud.audiorecord.RecordingAudioFragment;

public class RecordAudioPresenter extends BasePresenter implements Handler.Callback {

    @BindView(R.id.record_audio_time)
    TextView audioRecordTime;
    @BindView(R.id.control_button)
    TextView recordButton;
    @BindView(R.id.record_cancel)
    ImageView recordCancel;
    @BindView(R.id.audio_progress)
    ProgressBar audioProgress;
    @BindView(R.id.record_audio_view)
    AutoRelativeLayout audioView;

    /**
     * True from the moment binding is requested, not only once onServiceConnected runs; it gates
     * both the toggle in recordAudio and unBindRecorderService.
     */
    private boolean bind = false;

    /**
     * Milliseconds left, or elapsed when recordMaxTime is 0 or less; each tick changes it by 1000.
     */
    private int recordDuration = -1;
    /**
     * Built with the constructing thread's looper, so ticks run there; what = 0 is the only
     * message used.
     */
    private Handler mUpdateHandler = new Handler(this);
    private String audioFilePath = "";
    /**
     * Ten minutes in ms: 10 * 60 * 1000 = 600000; a positive value makes the timer count down from
     * it.
     */
    private int recordMaxTime = 10 * 60 * 1000;
    /**
     * Both timestamps start at 0, so the first tap passes the 2000 ms guard in recordAudio, since
     * the current time is far beyond 2000.
     */
    private long bindTime = 0;
    private long unBindTime = 0;

    private RecordingAudioFragment.OnRecordAudioListener listener;

    public RecordAudioPresenter(BaseActivity activity, View view, RecordingAudioFragment.OnRecordAudioListener listener) {
        super(activity);
        this.listener = listener;
        // Views must be bound before initViews, which sets listeners on them.
        ButterKnife.bind(this, view);
        initViews();
    }

    public void showAudioPresenter(String audioFilePath) {
        this.audioFilePath = audioFilePath;
        // Resets the countdown to 600000 regardless of recordMaxTime; recordAudio sets it again on
        // the next start.
        recordDuration = 10 * 60 * 1000;
        audioRecordTime.setText("00:00");
        audioProgress.setProgress(0);

    }

    private void initViews() {
        recordButton.setText("点击开始录音");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordAudio();
            }
        });
        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordAudio();
            }
        });
        recordCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRecordAudioClose();
                }
            }
        });


        if (recordMaxTime > 0) {
            recordDuration = recordMaxTime;
        } else {
            recordDuration = 0;
        }
    }

    private void recordAudio() {
        if (bind) {
            // A stop within 3000 ms of starting is refused with a toast, e.g. bound at t=10000 and
            // tapped at t=12500 gives 2500 < 3000, so recording goes on.
            if (System.currentTimeMillis() - bindTime < 3000){
                CommonUtils.showShortToast(activity,"音频时长最少3秒");
                return;
            }
            // Stamping the stop time arms the 2000 ms restart guard in the else branch.
            unBindTime = System.currentTimeMillis();
            unBindRecorderService();
            mUpdateHandler.removeMessages(0);
            if (listener != null) {
                listener.onStopRecord(audioFilePath);
            }
        } else {
            // A start within 2000 ms of the last stop is refused with a toast.
            if (System.currentTimeMillis() - unBindTime < 2000){
                CommonUtils.showShortToast(activity, "少侠，你手速太快了，请温柔点...");
                return;
            }
            bindTime = System.currentTimeMillis();
            recordDuration = recordMaxTime > 0 ? recordMaxTime : 0;
            bindRecorderService();
        }
    }

    private void bindRecorderService() {
        Intent actionIntent = new Intent();
        // Before binding, a start command with this action is sent to the app's own package.
        actionIntent.setAction("com.cyrevel.audiorecord.action.PAUSE");
        actionIntent.setPackage(activity.getPackageName());
        activity.startService(actionIntent);

        // The flag and the button text change before the connection exists, so a quick second tap
        // already sees bind as true.
        bind = true;
        recordButton.setText("点击完成录音");
        Intent bindIntent = new Intent(activity, RecorderService.class);
        bindIntent.putExtra("filePath", audioFilePath);
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected below finishes the
        // setup.
        activity.bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
    }

    public void unBindRecorderService(){
        // Guarded so a second call, e.g. after the countdown has already stopped, does not call
        // unbindService twice, which would throw IllegalArgumentException.
        if (bind) {
            bind = false;
            recordButton.setText("点击开始录音");
            activity.unbindService(conn);
            mUpdateHandler.removeMessages(0);
        }
    }

    /**
     * Each tick removes 1000 ms, so 600000 reaches 0 after 600 ticks and the recording stops. When
     * counting up, the value never returns to 0, so only removeMessages(0) ends it. Returning
     * false lets the Handler's own handleMessage run, which does nothing for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (recordMaxTime > 0) {
            recordDuration = recordDuration - 1000;
        } else {
            recordDuration = recordDuration + 1000;
        }
        audioRecordTime.setText(CommonUtils.stringFormatterTime(recordDuration));
        if (recordDuration == 0) {
            mUpdateHandler.removeMessages(0);
            // Stamping the stop time makes the 2000 ms guard in recordAudio apply after an
            // automatic stop too.
            unBindTime = System.currentTimeMillis();
            unBindRecorderService();
            if (listener != null) {
                listener.onStopRecord(audioFilePath);
            }
        } else {
            // Each tick schedules the next one a second later, so the loop runs until
            // removeMessages(0) or zero.
            mUpdateHandler.sendEmptyMessageDelayed(0, 1000);
        }
        return false;
    }

    /**
     * onServiceDisconnected runs only if the bound service is lost unexpectedly; it resets the
     * same state as unBindRecorderService without unbinding.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            bind = false;
            recordButton.setText("点击开始录音");
            mUpdateHandler.removeMessages(0);
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // The cast only works for the service's own local binder and throws ClassCastException
            // for any other binder.
            RecorderService recorderService = ((RecorderService.RecorderServiceBinder) service)
                    .getService();

            bind = true;
            recordButton.setText("点击完成录音");
            recorderService
                    .setOnProgressListener(
                            new RecorderService.onRecordMessageListener() {

                                @Override
                                public void Message(int type, String msg) {
                                    // Type 1 starts the tick loop. A negative type is an error:
                                    // its text is shown and the listener gets an empty path. Other
                                    // types are ignored.
                                    if (type == 1) {
                                        mUpdateHandler.sendEmptyMessage(0);
                                    } else if (type < 0) {
                                        CommonUtils.showShortToast(activity, msg);
                                        if (listener != null) {
                                            listener.onStopRecord("");
                                        }
                                    }
                                }

                                @Override
                                public void OnDecibel(double dB) {
                                    // The cast applies to dB before the doubling: 37.6 becomes 37,
                                    // then 74.
                                    audioProgress.setProgress((int) dB * 2);
                                }
                            }, audioFilePath);
        }
    };

    /**
     * True as soon as binding was requested, even before the service connects.
     */
    public boolean isRecording() {
        return bind;
    }

}
