/*
 * Hosts the recording fragment and returns its result to the caller. onCreate reads the optional
 * time limit, builds a timestamped target path in the app's local cache directory and adds the
 * fragment once. The fragment reports back through onStopRecord or onRecordAudioClose, and only a
 * path to an existing file ends the activity with RESULT_OK.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音页：承载 RecordingAudioFragment，录音结束后把文件路径以 "AudioPath" 返回给调用者。
 * 最长时间由 "RecordAudioMaxTime"（毫秒）传入。
 */
public class RecordAudioActivity extends BaseActivity implements RecordingAudioFragment.OnRecordAudioListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_audio_layout);
        // Stays -1 when the extra is absent and is passed on to the fragment as is.
        int maxTime = -1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(RecordingAudioFragment.RecordAudioMaxTime)) {
            maxTime = bundle.getInt(RecordingAudioFragment.RecordAudioMaxTime);
        }
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            // The timestamp has 14 digits down to the second.
            String fileName = "cyrevel_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".mp3";
            String filePath = WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath() + "/" + fileName;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, RecordingAudioFragment.newInstance(filePath, maxTime))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onStopRecord(String filePath) {
        // An empty or missing file means nothing was recorded; the caller gets no result.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            // The activity stays open here, so the user can record again.
            CommonUtils.showShortToast(this, "录音失败，请重新录音");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("AudioPath", filePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRecordAudioClose() {
        // Closing without setResult leaves the caller with RESULT_CANCELED.
        finish();
    }
}
