/*
 * Converts one WAV file to MP3 with SimpleLame.convertmp3. startTransformation builds the MP3 path
 * from CommonUtils.transformationWavToMp3Name inside loaclCachefolder, sets isTransformation and
 * starts a worker thread. The worker posts the path back through the Handler, where handleMessage
 * clears the flag and reports to the listener.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.audiorecord.lame.SimpleLame;
import com.cloud.classroom.audiorecord.lame.SimpleLameCallBack;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;

import java.io.File;

/**
 * Converts one WAV file to MP3 in loaclCachefolder on a worker thread and reports the MP3 path,
 * or an empty path when no MP3 was written, on the Handler's thread.
 */
public class AudioTransformation implements Handler.Callback {
    private String loaclCachefolder = "";
    private String oraginlWavPath = "";
    private AudioTransformationListener mAudioTransformationListener;
    private Handler mHandler;
    private boolean isTransformation = false;

    public AudioTransformation(String loaclCachefolder, String oraginlWavPath) {
        // Handler(Callback) uses the constructing thread's Looper, so the object must be created
        // on a thread that has one.
        mHandler = new Handler(this);
        this.loaclCachefolder = loaclCachefolder;
        this.oraginlWavPath = oraginlWavPath;
    }

    public void setAudioTransformationListener(AudioTransformationListener mAudioTransformationListener) {
        this.mAudioTransformationListener = mAudioTransformationListener;
    }

    public boolean isTransformation() {
        return isTransformation;
    }

    public void startTransformation() {
        // If the WAV is missing, no thread starts and the listener is never called;
        // isTransformation stays false.
        if (FileUtils.fileExists(oraginlWavPath)) {
            String mp3Name = CommonUtils.transformationWavToMp3Name(oraginlWavPath);
            String mp3Path = loaclCachefolder + File.separator + mp3Name;
            isTransformation = true;
            transformationAudioFile(oraginlWavPath, mp3Path);
        }
    }

    private void transformationAudioFile(final String localWavAudioUrl, final String localMp3Path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Callback errors are ignored; the result is judged only by whether the MP3 file
                // exists afterwards.
                SimpleLame.convertmp3(localWavAudioUrl, localMp3Path, new SimpleLameCallBack() {
                    @Override
                    public void onError(String s) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
                // what is left at 0; handleMessage treats every message as the conversion result.
                Message msg = new Message();
                msg.obj = localMp3Path;
                mHandler.sendMessage(msg);

            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cleared before the listener check, so the flag resets even when no listener is set.
        isTransformation = false;
        if (mAudioTransformationListener != null) {
            String mergerAudioPath = (String) msg.obj;
            // An empty path tells the listener that no MP3 was written.
            mAudioTransformationListener.OnAudioTransformationFinish(FileUtils.fileExists(mergerAudioPath) ? mergerAudioPath : "");
        }
        return false;
    }


    public interface AudioTransformationListener {
        void OnAudioTransformationFinish(String mp3FilePath);
    }
}
