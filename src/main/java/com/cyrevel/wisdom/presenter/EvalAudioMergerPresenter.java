/*
 * Turns one or more recorded WAV files into a single converted file, uploads it and hands the
 * remote file name to a listener. The constructor makes sure a per-catalog folder and its result
 * subfolder exist, and registers for upload callbacks. setOraginlWavAudioList starts the chain. A
 * single file goes straight to conversion, while several are merged first. The merge callback
 * starts the conversion, the conversion callback starts the upload, and the upload callbacks close
 * the progress dialog and report. mergerResultAudioPath, transformationResultAudioPath and the two
 * worker objects are shared by these steps. onDestroy detaches the workers and deletes the result
 * folder.
 */
package com.cyrevel.wisdom.presenter;

import android.text.TextUtils;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.cloud.audiorecord.AudioMerger;
import com.cyrevel.wisdom.cloud.audiorecord.AudioTransformation;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EvalAudioMergerPresenter extends BasePresenter implements AudioMerger.AudioMergerListener, AudioTransformation.AudioTransformationListener, UpLoadFileListener {

    /**
     * Name of the result subfolder. checkedChapterFolder and deleteTempFile both build its path
     * from this, so both point at the same folder.
     */
    public static final String DirectoryTemp = "audioResult";
    private AudioMerger mAudioMerger;
    private AudioTransformation mAudioTransformation;

    private String muluFolderPath = "";
    /**
     * Set just before the upload starts. The upload callbacks compare each local path with it to
     * pick out this presenter's upload.
     */
    private String transformationResultAudioPath = "";
    private UpLoadFileManager upLoadFileManager;

    /**
     * Cleared by setOraginlWavAudioList, so a new list is processed from the start.
     */
    private String mergerResultAudioPath = "";//合并成功后的音频文件路径

    private String resultDirectoryFilePath = "";//合并后的文件存储文件夹路径
    private List<String> oraginlWavAudioList = new ArrayList<>();//原始WAV音频列表

    private EvalAudioMergerListener listener;
    private SelfTestingBean selfTestingBean;

    /**
     * selfTestingBean has to be assigned before initViews, because checkedChapterFolder reads its
     * catalog id.
     */
    public EvalAudioMergerPresenter(BaseActivity activity, SelfTestingBean selfTestingBean) {
        super(activity);
        this.activity = activity;
        this.selfTestingBean = selfTestingBean;
        initViews();
    }

    public void setListener(EvalAudioMergerListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        // Upload callbacks arrive here for every upload the application runs, which is why the
        // callbacks below match on the local path. onDestroy unregisters this listener.
        WisDomApplication.getInstance().registerUpLoadStateChangeListener(this);
        this.upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        checkedChapterFolder();
    }

    /**
     * The list is kept as given, and each call starts a new round of processing at once.
     */
    public void setOraginlWavAudioList(List<String> oraginlWavAudioList) {
        this.oraginlWavAudioList = oraginlWavAudioList;
        this.mergerResultAudioPath = "";
        startAudioDeal();
    }

    private void startAudioDeal() {
        // The list must not be null. An empty list only shows a toast and opens no dialog.
        if (this.oraginlWavAudioList.size() == 0) {
            CommonUtils.showShortToast(activity, "无可处理的音频文件");
            return;
        }
        showProgressDialog(activity, "文件提交中...");
        /**
         * （1）原始音频文件只有一个，直接转换后上传
         * （2）音频有多个，需要先按顺序合并，再转换后上传
         */
        if (this.oraginlWavAudioList.size() == 1) {
            // With one file, the original WAV is itself the input to conversion and no merge
            // folder output is made.
            mergerResultAudioPath = this.oraginlWavAudioList.get(0);
            audioTransformation(mergerResultAudioPath);
        } else {
            if (TextUtils.isEmpty(mergerResultAudioPath)) {
                audioMerger();
            } else {
                audioTransformation(mergerResultAudioPath);
            }
        }
    }

    //音频合并
    protected void audioMerger() {
        if (mAudioMerger == null || !mAudioMerger.isMerger()) {
            // Built with the current directory and list unless a merge is running.
            // isMerger keeps a running merge from being restarted.
            mAudioMerger = new AudioMerger(resultDirectoryFilePath, oraginlWavAudioList);
            mAudioMerger.setAudioMergerListener(this);
        }
        // If a merge is already running, this call starts nothing. The running merge continues
        // with the list it was built with and reports through OnAudioMergerFinish.
        if (!mAudioMerger.isMerger()) {
            mAudioMerger.startMerger();
        }
    }

    //校验创建文件夹信息
    private void checkedChapterFolder() {
        SDFileManager sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        // Each catalog id gets its own folder under the engine audio path, and the result
        // subfolder sits inside it.
        String catalogId = "" + selfTestingBean.getCatalogId();
        this.muluFolderPath = sdFileManager.getAiEngineAudioPath() + File.separator + catalogId;
        File muluFolder = new File(muluFolderPath);
        if (!muluFolder.exists()) {
            muluFolder.mkdirs();
        }
        this.resultDirectoryFilePath = muluFolderPath + File.separator + DirectoryTemp;//创建用于存储合并后的文件夹目录
        File directoryTemp = new File(resultDirectoryFilePath);
        if (!directoryTemp.exists()) {
            directoryTemp.mkdirs();
        }
    }

    /**
     * An empty path means the merge failed. The dialog is closed here because no later step will
     * close it.
     */
    @Override
    public void OnAudioMergerFinish(String newAudioFilePath, int duration) {
        if (!TextUtils.isEmpty(newAudioFilePath)) {//合并成功
            audioTransformation(newAudioFilePath);
        } else {//合并失败
            dismissProgressDialog();
            CommonUtils.showShortToast(activity, "合并音频失败");
        }
    }

    //音频格式转换
    protected void audioTransformation(String wavPath) {
        if (mAudioTransformation == null || !mAudioTransformation.isTransformation()) {
            // Built with the given wavPath unless a conversion is running; a running one is
            // reused.
            mAudioTransformation = new AudioTransformation(resultDirectoryFilePath, wavPath);
            mAudioTransformation.setAudioTransformationListener(this);
        }
        if (!mAudioTransformation.isTransformation()) {
            mAudioTransformation.startTransformation();
        }
    }

    /**
     * An empty MP3 path means the conversion failed. As with the merge, the chain stops here and
     * the dialog is closed.
     */
    @Override
    public void OnAudioTransformationFinish(String mp3FilePath) {
        if (!TextUtils.isEmpty(mp3FilePath)) {
            upLoadFile(mp3FilePath);
        } else {
            dismissProgressDialog();
            CommonUtils.showShortToast(activity, "文件转换失败");
        }
    }

    /**
     * The path is recorded before the upload starts, so a callback that arrives quickly can still
     * be matched.
     */
    private void upLoadFile(String mp3FilePath) {
        transformationResultAudioPath = mp3FilePath;
        if (transformationResultAudioPath != null && !TextUtils.isEmpty(transformationResultAudioPath)) {
            upLoadFileManager.upLoadFile(activity, transformationResultAudioPath, "");
        }
        showProgressDialog(activity, "正在上传音频，请稍后...");
    }

    /**
     * 删除存放合并结果的临时文件夹
     */
    private void deleteTempFile() {
        // Deletion runs on its own thread so that onDestroy does not wait on file I/O. Only the
        // result subfolder is removed, and the catalog folder stays.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.deleteFolder(muluFolderPath + File.separator + DirectoryTemp);
            }
        }).start();
    }

    @Override
    public void onUpLoadStart(String UpLoadLocalPath) {
    }


    @Override
    public void onUpLoadLoading(String UpLoadLocalPath, long current, long count) {
    }

    /**
     * The listener is told only when the local path matches this presenter's file and the server
     * returned a non-empty name.
     */
    @Override
    public void onUpLoadSuccess(String UpLoadLocalPath, String remoteFileName) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(transformationResultAudioPath) && transformationResultAudioPath.equals(UpLoadLocalPath)) {
            if (!TextUtils.isEmpty(remoteFileName)) {
                if (listener != null) {
                    listener.onAudioMergerSuccess(remoteFileName);
                }
            }
        }
    }

    @Override
    public void onUpLoadFailure(String UpLoadLocalPath, String errorMessage) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(transformationResultAudioPath) && transformationResultAudioPath.equals(UpLoadLocalPath)) {
            dismissProgressDialog();
            CommonUtils.showShortToast(activity, "文件提交失败");
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are detached so an upload, merge or conversion that finishes later does not
        // call back into this presenter.
        WisDomApplication.getInstance().unregisterUpLoadStateChangeListener(this);
        deleteTempFile();
        if (mAudioMerger != null) {
            mAudioMerger.setAudioMergerListener(null);
            mAudioMerger = null;
        }
        if (mAudioTransformation != null) {
            mAudioTransformation.setAudioTransformationListener(null);
            mAudioTransformation = null;
        }
    }

    /**
     * Receives the remote file name of the uploaded, converted audio.
     */
    public interface EvalAudioMergerListener {
        void onAudioMergerSuccess(String newFileName);
    }

}
