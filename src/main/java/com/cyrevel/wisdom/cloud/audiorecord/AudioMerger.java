/*
 * Merges WAV files by repeatedly joining a running result with the next source, one
 * SimpleLame.wavMerge per worker thread. The constructor keeps only files that exist and stacks
 * them so the first list entry is on top. startMerger pops two entries for the first merge, and
 * each worker posts NextFile so handleMessage continues with mergerTwoAudioFile on the Handler's
 * thread until the stack is empty. FinishFile then delivers the final path, null for an empty
 * stack, or "-1" when a first source has vanished. The stack is consumed as merging proceeds, so
 * one instance merges once.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cloud.classroom.audiorecord.lame.SimpleLame;
import com.cloud.classroom.audiorecord.lame.SimpleLameCallBack;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

/**
 * Concatenates a list of WAV files pairwise in list order on worker threads and reports the final
 * file through AudioMergerListener on the Handler's thread. Intermediate files are named from
 * both source names, so an existing file with that name is reused rather than merged
 * again.
 */
public class AudioMerger implements Handler.Callback {
    /**
     * Kept whole so progress counts can be taken as list size minus stack size.
     */
    private List<String> oraginlWavAudioList = new ArrayList<>();
    private Stack<String> oraginlWavAudioStack = new Stack<>(); //音频合并栈
    private String loaclCachefolder = "";
    private AudioMergerListener mAudioMergerListener;
    private Handler mHandler;
    /**
     * Set true on the worker thread and cleared on the Handler's thread when a result or failure
     * is reported.
     */
    private boolean isMerger = false;

    public AudioMerger(String loaclCachefolder, List<String> oraginlWavAudioList) {
        // Handler(Callback) binds to the constructing thread's Looper, so the merger must be
        // created on a thread that has one, typically the main thread.
        mHandler = new Handler(this);
        this.loaclCachefolder = loaclCachefolder;
        this.oraginlWavAudioList = oraginlWavAudioList;
        initAudioMergerData();
    }

    public void setAudioMergerListener(AudioMergerListener mAudioMergerListener) {
        this.mAudioMergerListener = mAudioMergerListener;
    }

    public boolean isMerger() {
        return isMerger;
    }

    private final int NextFile = 0;
    private final int FinishFile = 1;

    /**
     * Pushing onto audioStackA puts the last file on top; draining it into the main stack reverses
     * again. Example: [a, b, c] leaves a on top, then b, then c. Missing files are dropped here.
     */
    private void initAudioMergerData() {
        Stack<String> audioStackA = new Stack<>();

        for (String audioWavPath : oraginlWavAudioList) {
            if (FileUtils.fileExists(audioWavPath)) {
                audioStackA.add(audioWavPath);
            }
        }
        while (!audioStackA.isEmpty()) {
            String audioWavPath = audioStackA.peek();
            oraginlWavAudioStack.add(audioWavPath);
            audioStackA.pop();
        }
    }


    public void startMerger() {
        // An empty stack sends FinishFile with a null obj, so the listener receives a null path.
        if (oraginlWavAudioStack.isEmpty()) {
            isMerger = false;
            mHandler.removeMessages(NextFile);
            mHandler.sendEmptyMessage(FinishFile);
        } else {
            String sourcefile1 = oraginlWavAudioStack.peek();
            oraginlWavAudioStack.pop();
            // With only one file, mergerTwoAudioFile finds the stack empty and reports that file
            // unmerged.
            if (oraginlWavAudioStack.isEmpty()) {
                mergerTwoAudioFile(sourcefile1);
                return;
            }
            String sourcefile2 = oraginlWavAudioStack.peek();
            oraginlWavAudioStack.pop();

            boolean existsFile1 = FileUtils.fileExists(sourcefile1);
            boolean existsFile2 = FileUtils.fileExists(sourcefile2);
            if (existsFile1 && existsFile2) {
                String sourceFileName1 = CommonUtils.getUrlContrainFileName(sourcefile1);
                String sourceFileName2 = CommonUtils.getUrlContrainFileName(sourcefile2);
                sourceFileName1 = sourceFileName1.replace(".wav", "");
                sourceFileName2 = sourceFileName2.replace(".wav", "");

                // Names the first output from both stripped names, e.g. a.wav and b.wav give
                // a_b.wav in the cache folder.
                String targetfile = loaclCachefolder + File.separator + sourceFileName1 + "_" + sourceFileName2 + ".wav";

                Log.v("test", "第一次合并文件");
                Log.v("sourcefile1", sourcefile1);
                Log.v("sourcefile2", sourcefile2);
                Log.v("targetfile", targetfile);

                // An existing target is reused without merging, and the chain continues
                // synchronously on the calling thread.
                if (FileUtils.fileExists(targetfile)) {
                    mergerTwoAudioFile(targetfile);
                } else {
                    // The true flag makes the worker call CommonUtils.deleteFolder on the cache
                    // folder before this first merge.
                    mergerAudioFile(sourcefile1, sourcefile2, targetfile, true);
                }
            } else {
                // A source removed since construction ends the run with "-1" as the path.
                isMerger = false;
                mHandler.removeMessages(NextFile);
                Message msg = new Message();
                msg.obj = "-1";
                msg.what = FinishFile;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Joins the running result sourcefile1 with the next stacked file, or reports sourcefile1 as
     * final once the stack is empty.
     */
    public void mergerTwoAudioFile(String sourcefile1) {
        if (oraginlWavAudioStack.isEmpty()) {
            isMerger = false;
            mHandler.removeMessages(NextFile);
            Message msg = new Message();
            msg.obj = sourcefile1;
            msg.what = FinishFile;
            mHandler.sendMessage(msg);
        } else {

            String sourcefile2 = oraginlWavAudioStack.peek();
            oraginlWavAudioStack.pop();

            boolean existsFile1 = FileUtils.fileExists(sourcefile1);
            boolean existsFile2 = FileUtils.fileExists(sourcefile2);
            if (existsFile1 && existsFile2) {
                String sourceFileName1 = CommonUtils.getUrlContrainFileName(sourcefile1);
                String sourceFileName2 = CommonUtils.getUrlContrainFileName(sourcefile2);
                sourceFileName1 = sourceFileName1.replace(".wav", "");
                sourceFileName2 = sourceFileName2.replace(".wav", "");
                // Later outputs are named by a name-based UUID of the joined names, so the same
                // pair always maps to the same file and the name keeps a fixed length instead of
                // growing with each merge.
                String targetfile = loaclCachefolder + File.separator + UUID.nameUUIDFromBytes((sourceFileName1 + "_" + sourceFileName2).getBytes()).toString() + ".wav";

                Log.v("test", "第" + oraginlWavAudioStack.size() + "次合并文件");
                Log.v("sourcefile1", sourcefile1);
                Log.v("sourcefile2", sourcefile2);
                Log.v("targetfile", targetfile);
                if (FileUtils.fileExists(targetfile)) {
                    mergerTwoAudioFile(targetfile);
                } else {
                    mergerAudioFile(sourcefile1, sourcefile2, targetfile, false);
                }
            }
        }
    }

    /**
     * Errors and progress from SimpleLame are ignored; success is judged afterwards by whether
     * targetfile exists.
     */
    private void mergerAudioFile(final String localMp3AudioUrl1, final String localMp3AudioUrl2, final String targetfile, final boolean isfirstMerger) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isfirstMerger) {
                    CommonUtils.deleteFolder(loaclCachefolder);
                }
                isMerger = true;
                SimpleLame.wavMerge(localMp3AudioUrl1, localMp3AudioUrl2, targetfile, new SimpleLameCallBack() {
                    @Override
                    public void onError(String s) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });

                // Posting to the Handler moves the continuation back onto the Handler's thread.
                Message msg = new Message();
                msg.obj = targetfile;
                msg.what = NextFile;
                mHandler.sendMessage(msg);

            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FinishFile://合并完毕
                isMerger = false;
                String mergerAudioPath = (String) msg.obj;
                if (mAudioMergerListener != null) {
                    mAudioMergerListener.OnAudioMergerFinish(mergerAudioPath, -1);
                }

                break;
            // If the merged file exists the chain continues; otherwise the listener gets an empty
            // path and the count of files taken so far, e.g. 5 files with 2 still stacked gives 3.
            case NextFile://合并下一个文件
                String mergerCurrentFilePath = (String) msg.obj;
                File mergerCurrentFile = new File(mergerCurrentFilePath);

                Log.v("AudioMerge总音频数:", oraginlWavAudioList.size() + "");
                Log.v("AudioMerge剩余待合并音频数:", oraginlWavAudioStack.size() + "");
                Log.v("AudioMerge总音频数:", "正在合并第" + (oraginlWavAudioList.size() - oraginlWavAudioStack.size()) + "句音频");

                if (mergerCurrentFile.exists()) {
                    mergerTwoAudioFile(mergerCurrentFilePath);
                } else {
                    int count = oraginlWavAudioList.size() - oraginlWavAudioStack.size();
                    isMerger = false;
                    if (mAudioMergerListener != null) {
                        mAudioMergerListener.OnAudioMergerFinish("", count);
                    }
                }
                break;
            default:
                break;

        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


    public interface AudioMergerListener {
        void OnAudioMergerFinish(String mergerAudioPath, int count);
    }
}
