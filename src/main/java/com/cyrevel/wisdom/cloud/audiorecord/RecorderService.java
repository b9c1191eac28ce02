/*
 * Records the microphone into a given file while a client is bound and reports status and loudness
 * to one listener. A client binds, gets the service from RecorderServiceBinder, then calls
 * setOnProgressListener, which stops any earlier recording before starting the new one. While
 * recording is true, decibelRunnable polls the recorder and reposts itself on a main-looper
 * handler. stopRecord is the single teardown path: unbind, destroy and every restart go through
 * it, and it always releases the MediaRecorder and clears the recording flag.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 录音服务：绑定后调用setOnProgressListener开始把麦克风录音写入给定文件，解除绑定时停止录音并保存文件。
 * 录音过程中每200毫秒回调一次分贝值。消息类型：1 开始录音，负数为错误。
 */
public class RecorderService extends Service {

    private static final int DECIBEL_INTERVAL = 200;

    private final RecorderServiceBinder binder = new RecorderServiceBinder();
    /**
     * Tied to the main looper, so decibelRunnable and every OnDecibel call run on the main thread,
     * whichever thread started recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private onRecordMessageListener listener;
    /**
     * True only between a successful start() and the next stop or release; it gates both stop()
     * and decibel polling.
     */
    private boolean recording = false;

    public class RecorderServiceBinder extends Binder {
        public RecorderService getService() {
            return RecorderService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 设置回调并开始录音到filePath
     */
    public void setOnProgressListener(onRecordMessageListener listener, String filePath) {
        this.listener = listener;
        startRecord(filePath);
    }

    private void startRecord(String filePath) {
        // Stops and releases any earlier recorder first, so a second call switches to the new file
        // instead of leaving the old MediaRecorder running.
        stopRecord();
        if (TextUtils.isEmpty(filePath)) {
            sendMessage(-1, "录音文件路径错误");
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // If the directories cannot be made, the error shows up when prepare() or start() throws
        // below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // MediaRecorder needs this order: source, then format, then encoder and its settings,
            // then output file, then prepare and start; another order throws
            // IllegalStateException.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(96000);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            sendMessage(1, "开始录音");
            // The first decibel sample comes one interval after recording starts.
            handler.postDelayed(decibelRunnable, DECIBEL_INTERVAL);
        } catch (Exception e) {
            Log.v("test", "RecorderService start error:" + e.getMessage());
            // Drops the half-set-up recorder and resets the flag, so the runnable and stopRecord
            // find nothing to act on.
            releaseRecorder();
            sendMessage(-1, "录音失败，请检查是否允许录音权限");
        }
    }

    private final Runnable decibelRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recording || mediaRecorder == null) {
                return;
            }
            double decibel = 0;
            try {
                int amplitude = mediaRecorder.getMaxAmplitude();
                // getMaxAmplitude gives the peak since the previous call; 0 or 1 would give a log
                // of zero or less, so those stay at 0 dB; for example, 1000 gives 20 × 3 = 60 dB.
                if (amplitude > 1) {
                    decibel = 20 * Math.log10(amplitude);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.OnDecibel(decibel);
            }
            // The chain ends once recording turns false or stopRecord removes the pending post.
            handler.postDelayed(this, DECIBEL_INTERVAL);
        }
    };

    private void stopRecord() {
        // Pending samples are removed first, so none runs against a recorder that is being
        // released.
        handler.removeCallbacks(decibelRunnable);
        if (mediaRecorder != null && recording) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                // 录音时间过短时stop会失败
                Log.v("test", "RecorderService stop error:" + e.getMessage());
            }
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        // Cleared before release, so a runnable that is already queued returns at its first check.
        recording = false;
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void sendMessage(int type, String msg) {
        if (listener != null) {
            listener.Message(type, msg);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Recording ends with the binding; the base class returns false, so onRebind is not called
        // for later binds.
        stopRecord();
        listener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        stopRecord();
        listener = null;
        super.onDestroy();
    }

    public interface onRecordMessageListener {
        /**
         * type为1表示开始录音，负数表示错误，msg为提示信息
         */
        void Message(int type, String msg);

        /**
         * Receives 0 when the amplitude is at most 1 or the reading throws.
         */
        void OnDecibel(double dB);
    }
}
