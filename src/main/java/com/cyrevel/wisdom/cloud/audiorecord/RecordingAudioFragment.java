/*
 * Records audio through a bound RecorderService and shows a timer while it runs. A tap on the
 * control button calls recordAudio, which either binds the service to start recording or unbinds
 * it to stop, after checking the minimum-length and re-tap intervals. The bind flag is the shared
 * record of which of the two states the fragment is in. Once connected, the service reports
 * progress, errors and decibel levels through a listener. Progress code 1 starts a once-a-second
 * Handler loop in handleMessage, which updates the timer and stops recording when a countdown
 * reaches zero. Results go to the host activity through OnRecordAudioListener.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.cloud.R;

public class RecordingAudioFragment extends Fragment implements Handler.Callback{
    public static final String RecordAudioFilePath="RecordAudioFilePath";
    public static final String RecordAudioMaxTime="RecordAudioMaxTime";

    private OnRecordAudioListener listener;
    /**
     * True from the moment binding is requested until unbind or disconnect. recordAudio reads it
     * to decide whether a tap starts or stops recording, and unBindRecorderService uses it so that
     * repeated calls do nothing.
     */
    private boolean bind=false;
    private Button recordButton;//录音按钮
    private ImageView audioRecord;
    private ImageView recordCancel;
    private TextView audioRecordTime;
    private RelativeLayout recordRootView;
    /**
     * Timer value in the same units as recordMaxTime, stepped by 1000 on each one-second tick. It
     * counts down from recordMaxTime when that is positive, and otherwise counts up from 0.
     */
    private int recordDuration=-1;

    private Handler mUpdateHandler=new Handler(this);
    private String audioFilePath="";
    private int recordMaxTime=-1;
    /**
     * Timestamps from System.currentTimeMillis of the last start and stop. recordAudio uses them
     * to enforce a 3 second minimum recording and a 2 second wait before restarting.
     */
    private long bindTime=0,unBindTime=0;

    public RecordingAudioFragment() {
    }

    public static RecordingAudioFragment newInstance(String path, int maxTime) {
        RecordingAudioFragment fragment = new RecordingAudioFragment();
        Bundle args = new Bundle();
        args.putString(RecordAudioFilePath, path);
        args.putInt(RecordAudioMaxTime, maxTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnRecordAudioListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRecordAudioListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the path stays empty and recordMaxTime stays -1, which makes the timer
        // count up.
        if (bundle != null) {
            audioFilePath = bundle.getString(RecordAudioFilePath);
            recordMaxTime = bundle.getInt(RecordAudioMaxTime);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recordaudio, container, false);
        recordRootView = (RelativeLayout) rootView.findViewById(R.id.record_root_view);
        audioRecordTime = (TextView) rootView.findViewById(R.id.record_audio_time);
        audioRecordTime.setText(CommonUtils.stringFormatterTime(recordMaxTime));
        audioRecord = (ImageView) rootView.findViewById(R.id.attachment_audio);
        recordCancel=(ImageView) rootView.findViewById(R.id.record_cancel);
        recordButton = (Button) rootView.findViewById(R.id.control_button);
        recordButton.setText("点击按钮开始录音");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordAudio();
            }
        });
        recordCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onRecordAudioClose();
                }
            }
        });
        // Same choice that recordAudio makes on each start, so the timer already has a value
        // before the first tap.
        if (recordMaxTime > 0) {
            recordDuration=recordMaxTime;
        }else {
            recordDuration=0;
        }
        return rootView;
    }

    public interface OnRecordAudioListener {
        void onStopRecord(String filePath);
        void onRecordAudioClose();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both onDestroy and onDetach unbind; whichever runs second finds bind false and does
        // nothing.
        unBindRecorderService();
    }

    @Override
    public void onDestroy() {
        unBindRecorderService();
        super.onDestroy();
    }

    //--------------------------------------------------录音处理--------------------------------------------------

    /**
     * 绑定录音的Service
     */
    private void bindRecorderService(){
        // Before binding, starts a service with the PAUSE action, restricted to this app's
        // package. bind is set true at once, before onServiceConnected runs, so a quick second tap
        // is already treated as a stop.
        Intent broadcastIntent=new Intent();
        broadcastIntent.setAction("com.cyrevel.audiorecord.action.PAUSE");
        broadcastIntent.setPackage(getActivity().getPackageName());
        getActivity().startService(broadcastIntent);

        bind = true;
        recordButton.setText("点击按钮完成录音");
        Intent intent = new Intent(getActivity(), RecorderService.class);
        intent.putExtra("filePath",audioFilePath);
        // BIND_AUTO_CREATE creates RecorderService if needed. The file path goes both into the
        // intent extra and, after connection, into setOnProgressListener.
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解除绑定录音的Service
     */
    private void unBindRecorderService(){
        if (bind) {
            bind = false;
            recordButton.setText("点击按钮开始录音");
            // Also cancels any pending timer tick, so handleMessage stops rescheduling itself.
            getActivity().unbindService(conn);
            mUpdateHandler.removeMessages(0);
        }
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service went away without an unbind call, so only local state is reset and the
            // timer is stopped.
            bind = false;
            recordButton.setText("点击按钮开始录音");
            mUpdateHandler.removeMessages(0);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecorderService recorderService = ((RecorderService.RecorderServiceBinder) service).getService();
            bind = true;
            recordButton.setText("点击按钮完成录音");

            recorderService.setOnProgressListener(new RecorderService.onRecordMessageListener() {
                @Override
                public void Message(int whatProgress,String message) {

                    if(whatProgress <0){// 错误信息
                        CommonUtils.showShortToast(getActivity(),message);
                        // 错误后需要关闭录音
                        if(listener!=null){
                            // Reports the stop with an empty path instead of audioFilePath.
                            listener.onStopRecord("");
                        }
                        return;
                    }

                    // Progress code 1 starts the one-second timer loop; other non-negative codes
                    // are ignored.
                    if(whatProgress==1){
                        mUpdateHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void OnDecibel(double decibel) {
                    // Maps the level to one of six images in steps of 10. For example, 35 falls in
                    // the 30 to 40 band and shows image 4, and anything above 50 shows image 6.
                    if(decibel<=10){
                        audioRecord.setImageResource(R.drawable.record_voice_decibe1);
                    }else if(decibel<=20){
                        audioRecord.setImageResource(R.drawable.record_voice_decibe2);
                    }else if(decibel<=30){
                        audioRecord.setImageResource(R.drawable.record_voice_decibe3);
                    }else if(decibel<=40){
                        audioRecord.setImageResource(R.drawable.record_voice_decibe4);
                    }else if(decibel<=50){
                        audioRecord.setImageResource(R.drawable.record_voice_decibe5);
                    }else {
                        audioRecord.setImageResource(R.drawable.record_voice_decibe6);
                    }
                }
            },audioFilePath);

        }
    };

    @Override
    public boolean handleMessage(Message msg) {

        if(recordMaxTime>0){
            recordDuration -=1000;
        }else {
            recordDuration +=1000;
        }

        audioRecordTime.setText(CommonUtils.stringFormatterTime(recordDuration));
        if (recordDuration == 0) {
            mUpdateHandler.removeMessages(0);
            unBindTime=System.currentTimeMillis();
            unBindRecorderService();
            if(listener!=null){
                listener.onStopRecord(audioFilePath);
            }
        }else
            mUpdateHandler.sendEmptyMessageDelayed(0, 1000);
        return false;
    }

    private void recordAudio() {

        if(bind){
            // A stop tap within 3 seconds of starting is refused with a toast and recording
            // continues. For example, if recording started at 10000 ms and the tap comes at 12500
            // ms, the difference of 2500 is under 3000.
            if(System.currentTimeMillis()-bindTime<3*1000){
                CommonUtils.showShortToast(getActivity(),"音频时长最少3秒");
                return;
            }

            //已经绑定上，说明是录音中  ,就要停止录音
            unBindTime=System.currentTimeMillis();
            unBindRecorderService();
            mUpdateHandler.removeMessages(0);

            if(listener!=null){
                listener.onStopRecord(audioFilePath);
            }
        }else {
            // A start tap within 2 seconds of the last stop is refused, which also spaces out an
            // unbind and the next bind.
            if(System.currentTimeMillis()-unBindTime<2*1000){
                CommonUtils.showShortToast(getActivity(),"少侠，你手速太快了，请温柔点...");
                return;
            }
            // 未绑定，就示开始录音
            bindTime=System.currentTimeMillis();
            if (recordMaxTime > 0) {
                recordDuration=recordMaxTime;
            }else {
                recordDuration=0;
            }
            audioRecordTime.setText(CommonUtils.stringFormatterTime(recordDuration));
            bindRecorderService();
        }


    }
}
