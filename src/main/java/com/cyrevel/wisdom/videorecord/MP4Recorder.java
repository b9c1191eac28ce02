/*
 * Records camera video with audio into an MP4 file in the app's local cache directory and reports
 * what happens to a caller-supplied Handler. The output path is fixed in the constructor from the
 * cache path and the given file name, so each new recording deletes and overwrites the previous
 * file at that path. startRecording configures a MediaRecorder on the shared Camera, then prepares
 * and starts it; stopRecording stops and releases it and relocks the camera. Results, including
 * prepare or start failures and the MediaRecorder info and error callbacks, go to the Handler as
 * Messages whose what is error, start or stop and whose obj is a text string.
 */
package com.cyrevel.wisdom.videorecord;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;
import java.io.IOException;

public class MP4Recorder implements MediaRecorder.OnInfoListener,
        MediaRecorder.OnErrorListener{
    private MediaRecorder mediarecorder;// 录制视频的类
    /**
     * Set true only after start() succeeds; cleared by stopRecording and onError. It makes a
     * second startRecording call return without doing anything.
     */
    private boolean isRecording=false;
    private Camera mCamera;
    private String mFileName;
    private Handler mHandler;
    /**
     * Computed once and reused as the output file for every recording.
     */
    private String lastFilePath;

    /**
     * Values placed in Message.what for the Handler.
     */
    public static final int error=-1;
    public static final int start=0;
    public static final int stop=1;

    public String getLastFilePath() {
        return lastFilePath;
    }
    public boolean isRecording(){
        return isRecording;
    }
    public MP4Recorder(Camera camera,Handler mHandler,String mFileName){
        this.mCamera=camera;
        this.mFileName=mFileName;
        this.mHandler=mHandler;
        // For example, a name of "a.mp4" gives the cache path, a separator, then "a.mp4".
        lastFilePath= WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath() + File.separator
                + mFileName;
    }
    /**
     * Needs a non-empty file name, no recording in progress, and non-null profile and surface.
     * Only videoBitRate comes from the profile; size and frame rate come from the arguments.
     */
    public void startRecording(CamcorderProfile mProfile,SurfaceView mSurfaceView, int fps,int width,int height) {
        if(mFileName==null||mFileName.equals("")){
            return;
        }
        if(isRecording){
            return;
        }
        // Removes the file left by an earlier recording so the new output starts empty.
        if(FileUtils.fileExists(lastFilePath)){
            CommonUtils.deleteFile(lastFilePath);
        }
        // stopRecording nulls the recorder, so a new one is built after a stop. After a failed
        // start the recorder is kept and reset to idle here.
        if (mediarecorder == null)
            mediarecorder = new MediaRecorder();
        else
            mediarecorder.reset();
        // On API 14 and up the camera is unlocked for MediaRecorder. The matching lock is in
        // stopRecording or relockCamera.
        if (Build.VERSION.SDK_INT >= 14) {
            mCamera.unlock();
            mediarecorder.setCamera(mCamera);
        }else{
            if(mCamera!=null){
                mCamera.release();
            }

        }

        // 这两项需要放在setOutputFormat之前
        mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediarecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        // Set output file format
        mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // 这两项需要放在setOutputFormat之后
        mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

        mediarecorder.setVideoSize(width,height);
        // Caps the frame rate at 30: 60 becomes 30, while 25 stays 25.
        fps=fps>30?30:fps;
        mediarecorder.setVideoFrameRate(fps);

        mediarecorder.setVideoEncodingBitRate(mProfile.videoBitRate);


        mediarecorder.setOutputFile(lastFilePath);

        mediarecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
        // If prepare fails, the recorder is reset, the camera is relocked, the error code is sent
        // and isRecording stays false.
        try {
            mediarecorder.prepare();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            relockCamera();
            sendMessage(error,"录制视频失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            relockCamera();
            sendMessage(error,"录制视频失败");
            return;
        }catch ( Exception e) {
           e.printStackTrace();
            relockCamera();
            sendMessage(error,"录制视频失败");
            return;
        }

        try {
            // The listeners are registered before start() so that callbacks during recording reach
            // onInfo and onError.
            mediarecorder.setOnInfoListener(this);
            mediarecorder.setOnErrorListener(this);
            mediarecorder.start();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            relockCamera();
            sendMessage(error,"录制视频失败");
            return;
        }catch ( Exception e) {
           e.printStackTrace();
            relockCamera();
            sendMessage(error,"录制视频失败");
            return;
        }

        sendMessage(start,"开始录制视频");
        isRecording=true;
    }

    // 停止录制
    public void stopRecording() {
        // If a recorder exists but isRecording is false, as after a failed prepare, stop() is
        // skipped and the recorder is only released. A stop message is still sent.
        if (mediarecorder != null) {
            try{
                if(isRecording){
                    mediarecorder.stop();
                    releaseMediaRecorder();
                    if (Build.VERSION.SDK_INT >= 14){
                        mCamera.lock();
                    }
                }
            }catch (Exception e){
                // If stop() throws, an error message is sent before the stop message and the
                // camera is relocked.
                e.printStackTrace();
                sendMessage(error,"录制视频失败");
                relockCamera();
            }
            // These steps run whether or not stop() succeeded.
            isRecording=false;
            releaseMediaRecorder();
            mediarecorder=null;
            sendMessage(stop,"录制视频结束");
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // 达到最大文件大小或最大录制时长时发出通知
        switch (what) {
            // A reached limit is reported with the error code only. Nothing here changes
            // isRecording or stops the recorder. Any other what value is ignored.
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                sendMessage(error,"限制录制视频时长已到，停止录制");
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                sendMessage(error,"限制录制视频大小已到，停止录制");
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
                sendMessage(error,"录制视频失败");
                break;
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Resets the recorder and relocks the camera but keeps the recorder object, so the next
        // startRecording reuses it.
        sendMessage(error,"录制视频失败");
        isRecording=false;
        relockCamera();
    }

    /**
     * reset() returns the recorder to idle and lock() gives the camera back to the app. Exceptions
     * are swallowed so that callers still go on to send their message.
     */
    private void relockCamera(){
        try{
            if(mediarecorder!=null){
                mediarecorder.reset();
            }
            if (Build.VERSION.SDK_INT >= 14){
                mCamera.lock();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Public and null-safe: it does nothing once the recorder is already null.
     */
    public void releaseMediaRecorder(){
         try{
             if(mediarecorder!=null){
                 mediarecorder.reset(); // clear recorder configuration
                 mediarecorder.release(); // release the recorder object
                 mediarecorder = null;
             }
         }catch (Exception e){
             e.printStackTrace();
             sendMessage(error,"录制视频失败");
         }

    }

    /**
     * mHandler must be non-null. The message is handled on the Handler's own thread.
     */
    private void sendMessage(int what,String obj){
        Message message=new Message();
        message.what=what;
        message.obj=obj;
        mHandler.sendMessage(message);
    }
}
