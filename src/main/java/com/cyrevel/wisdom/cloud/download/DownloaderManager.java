/*
 * Process-wide front end over one DownLoadTaskQueue that limits how many downloads the queue
 * holds. downLoadFile sends a bean to the queue while it lists fewer than five tasks and parks it
 * in a local cache list otherwise. startTask is meant to be called repeatedly: it drops
 * interrupted unfinished tasks from the queue, then moves at most one cached bean back through
 * downLoadFile. The pause, delete and lookup calls forward to the queue by URL.
 */
package com.cyrevel.wisdom.cloud.download;

import android.content.Context;
import android.util.Log;

import com.cyrevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理器
 */
public class DownloaderManager {

    private Context context;
    private DownLoadTaskQueue downLoadTaskQueue;
    /**
     * Beans waiting because the queue already listed five tasks; startTask drains it one bean per
     * call.
     */
    private List<DownLoadFileBean> cacheDownLoadFileBeanList = new ArrayList<>();
    private static volatile DownloaderManager instance = null;

    /**
     * The listener passed to the first init is the one every download reports to.
     */
    private DownloaderManager(Context context, DownLoadFileListener downLoadFileListener) {
        this.context = context;
        downLoadTaskQueue = new DownLoadTaskQueue(context, downLoadFileListener);
    }

    /**
     * 初始化下载管理器
     */
    public static DownloaderManager init(Context context, DownLoadFileListener downLoadFileListener) {
        // Only the first call builds the manager; later calls return it and ignore their
        // arguments.
        if (instance == null) {
            synchronized (DownloaderManager.class) {
                instance = new DownloaderManager(context, downLoadFileListener);
            }
        }
        return instance;
    }

    /**
     * Returns null until init has been called.
     */
    public static DownloaderManager getInstance() {
        return instance;
    }

    //下载单个文件
    public void downLoadFile(DownLoadFileBean downLoadFileBean) {
        //如果当前任务数小于等于4，则允许再加入一个任务
        if (downLoadTaskQueue.getALLDownloads().size() < 5) {
            // A bean that shares a URL with a listed task, or has an empty URL, is not added, and
            // the queue stays at its size.
            downLoadTaskQueue.addDownLoadTask(downLoadFileBean);
        } else {
            // Example: with five tasks listed, a sixth bean lands here and waits for startTask.
            cacheDownLoadFileBeanList.add(downLoadFileBean);
        }
    }

    /**
     * 全部暂停下载
     */
    public void stopAllDownLoad() {
        // Queued and cached beans are unaffected; only tasks in the queue are paused.
        downLoadTaskQueue.stopAllDownLoad();
    }

    public void stopDownLoad(DownLoadFileBean downLoadFileBean) {
        LogUtil.v("download", "stopDownLoad");
        downLoadTaskQueue.pauseDownLoadTask(downLoadFileBean.getDownloadURL());
    }

    public void deleteDownLoad(DownLoadFileBean downLoadFileBean) {
        downLoadTaskQueue.deleteDownLoadTask(downLoadFileBean.getDownloadURL());
    }

    public DownLoadFileBean getDownLoadFileBean(String downLoadUrl) {
        return downLoadTaskQueue.getDownLoadFileBean(downLoadUrl);

    }


    /**
     * 1.检测是否有中断的任务——有则清除
     * 2.从缓存列表中取出一个任务加入下载
     *
     * @return 队列中与缓存中的任务总数
     */
    public int startTask() {
        //1.检查是否有未完成的任务
        Log.v("test", "自动检查服务开启");
        // Clearing first frees slots, so the cached bean moved below can fit under the limit of
        // five.
        downLoadTaskQueue.tryClearTask();
        //2.判断当前是否还有任务在排队中，把新的任务添加进去
        int totalSize = downLoadTaskQueue.getALLDownloads().size() + cacheDownLoadFileBeanList.size();
        Log.v("test", "任务数：" + downLoadTaskQueue.getALLDownloads().size() + "--" + cacheDownLoadFileBeanList.size());
        // Zero means the queue and cache are both empty, so the caller can stop polling.
        if (totalSize == 0) {
            return 0;
        }

        if (cacheDownLoadFileBeanList.size() > 0) {
            for (int i = 0; i < cacheDownLoadFileBeanList.size(); i++) {
                DownLoadFileBean downLoadFileBean = cacheDownLoadFileBeanList.get(i);
                // Beans in state 3 stay cached and are skipped; the loop takes the first other
                // non-null one.
                if (downLoadFileBean != null && downLoadFileBean.getDownLoadState() != 3) {
                    // Removed before downLoadFile, which may add it again at the end of the cache
                    // if the queue still holds five tasks, for example when tryClearTask removed
                    // nothing.
                    cacheDownLoadFileBeanList.remove(downLoadFileBean);
                    downLoadFile(downLoadFileBean);
                    break;
                }
            }
        }

        // The count is taken before a bean moves, so moving one does not change the value
        // returned.
        return totalSize;
    }
}
