/*
 * Runs download tasks on a fixed pool of five threads and keeps every task it has accepted in a
 * list keyed by download URL. addDownLoadTask looks up the URL, creates and queues a new task or
 * restarts an existing one in state 0, 3 or 5, and hands it to startTask. startTask submits the
 * task and records its Future under the Context, so cancelRequests can cancel those Futures and
 * then shut the pool down. Pause, delete and clear calls act on tasks in the list, and the getters
 * return their beans.
 */
package com.cyrevel.wisdom.cloud.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevel.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载队列类
 */
public class DownLoadTaskQueue {
    // 队列数量
    private static final int DEFAULT_CORE_POOL_SIZE = 5;
    /**
     * Core and maximum sizes are equal, so the pool never grows beyond five threads.
     */
    private static final int DEFAULT_MAXIMUM_POOL_SIZE = 5;
    /**
     * Only matters for threads above the core size, and with equal core and maximum sizes there
     * are none.
     */
    private static final long DEFAULT_KEEP_ALIVETIME = 0L;

    private ThreadPoolExecutor threadPool;
    /**
     * Holds each accepted task until it is deleted or cleared by tryClearTask, whether or not it
     * is running; lookups walk it in insertion order.
     */
    private Vector<DownLoadSingleTask> downLoadTaskQueue = new Vector<>();
    /**
     * Weak keys let an entry vanish once its Context is garbage collected, and the Futures are
     * also held weakly so this map does not keep finished requests alive.
     */
    private Map<Context, List<WeakReference<Future<?>>>> requestMap = null;
    private Context context;
    public DownLoadFileListener downLoadFileListener;

    /**
     * The pool is built here, so every method below may assume threadPool and requestMap are
     * non-null.
     */
    public DownLoadTaskQueue(Context context, DownLoadFileListener downLoadFileListener) {
        this.context = context;
        this.downLoadFileListener = downLoadFileListener;
        initThreaPool();
    }


    /**
     * 线程池初始化方法
     * corePoolSize 核心池的大小
     * maximumPoolSize 最大线程数
     * keepAliveTime 线程没有任务时最多保持多长时间后会终止
     * unit 时间单位
     * workQueue 任务队列，用来储存等待执行任务的队列
     * RejectedExecutionHandler //异常处理
     */
    private void initThreaPool() {
        // With five busy threads and three queued tasks, a ninth submission is rejected and
        // CallerRunsPolicy runs it on the thread that called addDownLoadTask, blocking that caller
        // until the download returns.
        threadPool = new ThreadPoolExecutor(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAXIMUM_POOL_SIZE,
                DEFAULT_KEEP_ALIVETIME, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(3), new ThreadPoolExecutor.CallerRunsPolicy());
        requestMap = new WeakHashMap<>();
    }


    /**
     * 1.判断下载任务是否在队列中，如果在队列中且状态为0、3、5则重新开始
     * 2.将Task添加到队列中
     * 3.开始任务
     */
    public void addDownLoadTask(DownLoadFileBean downLoadFileBean) {
        if (downLoadFileBean == null) {
            return;
        }

        if (TextUtils.isEmpty(downLoadFileBean.getDownloadURL())) {
            return;
        }
        // Tasks are identified by URL alone, so a second bean with the same URL never creates a
        // second task.
        DownLoadSingleTask downLoadSingleTak = getDownLoadSingleTak(downLoadFileBean.getDownloadURL());
        if (downLoadSingleTak == null) {
            downLoadSingleTak = new DownLoadSingleTask(downLoadFileBean, downLoadFileListener);
            // The task is listed before it is submitted, so a lookup during startTask already
            // finds it.
            downLoadTaskQueue.add(downLoadSingleTak);
            startTask(context, downLoadSingleTak);
        } else if (downLoadSingleTak.getDownLoadState() == 5 || downLoadSingleTak.getDownLoadState() == 3
                || downLoadSingleTak.getDownLoadState() == 0) {
            // A known task in any other state is left as it is and the call does nothing.
            startTask(context, downLoadSingleTak);
        }
    }

    /**
     * The task is paused before removal so it stops working while it is still reachable through
     * the list.
     */
    public void deleteDownLoadTask(String downLoadUrl) {
        DownLoadSingleTask downLoadSingleTak = getDownLoadSingleTak(downLoadUrl);
        if (downLoadSingleTak != null) {
            downLoadSingleTak.pauseDownLoad();
            downLoadTaskQueue.remove(downLoadSingleTak);
        }

    }

    /**
     * Unknown URLs are ignored.
     */
    public void pauseDownLoadTask(String downLoadUrl) {
        LogUtil.v("download", "pauseDownLoad");
        DownLoadSingleTask downLoadSingleTak = getDownLoadSingleTak(downLoadUrl);
        if (downLoadSingleTak != null) {
            downLoadSingleTak.pauseDownLoad();
        }
    }


    /**
     * Returns the first task whose URL equals the argument, or null; a null argument simply finds
     * nothing, since equals is called on each task's URL.
     */
    private synchronized DownLoadSingleTask getDownLoadSingleTak(String downLoadUrl) {
        DownLoadSingleTask downLoadSingleTak = null;
        for (DownLoadSingleTask downLoadTask : downLoadTaskQueue) {
            if (downLoadTask.getDownLoadUrl().equals(downLoadUrl)) {
                downLoadSingleTak = downLoadTask;
                break;
            }
        }
        return downLoadSingleTak;
    }

    /**
     * 清理任务队列，
     * 中断状态下，没完成的任务踢出队列
     */
    public void tryClearTask() {
        LogUtil.v("test", "tryClearTask");
        // The explicit iterator is needed because removing from the Vector inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<DownLoadSingleTask> iterator = downLoadTaskQueue.iterator();
        while (iterator.hasNext()) {
            DownLoadSingleTask downLoadTask = iterator.next();
            // Finished tasks stay listed even if flagged interrupted; only unfinished interrupted
            // ones are dropped.
            if (downLoadTask.isInterrupt()
                    && !downLoadTask.isDownloadFinish()) {

                LogUtil.v("test", "removeTask的Url:" + downLoadTask.getDownLoadUrl());
                iterator.remove();
            }
        }

    }


    /**
     * Builds a new list each call, so callers can read its size or modify it without touching the
     * queue.
     */
    public ArrayList<DownLoadFileBean> getALLDownloads() {
        ArrayList<DownLoadFileBean> downLoadList = new ArrayList<>();
        for (DownLoadSingleTask downLoadTask : downLoadTaskQueue) {
            downLoadList.add(downLoadTask.getDownLoadFileBean());
        }
        return downLoadList;
    }

    /**
     * Cancels only Futures recorded for this Context, but shutdownNow stops the whole pool for
     * every caller.
     */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        LogUtil.v("download", "cancelRequests结束线程池");
        // Futures already collected come back as null from get and are skipped.
        List<WeakReference<Future<?>>> requestHandleList = requestMap.get(context);
        if (requestHandleList != null) {
            for (WeakReference<Future<?>> requestWeakReference : requestHandleList) {
                Future<?> request = requestWeakReference.get();
                if (request != null) {
                    request.cancel(mayInterruptIfRunning);
                }
            }
        }
        requestMap.remove(context);
        // After shutdown, later submissions are rejected and CallerRunsPolicy discards them
        // instead of running them.
        threadPool.shutdownNow();
    }

    protected void startTask(Context context, DownLoadSingleTask task) {
        // Submission comes first, so the task is queued even when no Context is given.
        Future<?> request = threadPool.submit(task);
        // A null Context skips tracking, so cancelRequests cannot reach that Future.
        if (context != null) {
            List<WeakReference<Future<?>>> requestList = null;
            requestList = requestMap.get(context);
            if (requestList == null) {
                requestList = new LinkedList<>();
                requestMap.put(context, requestList);
            }
            // Restarting the same task adds another Future to the same list; older entries are not
            // removed.
            requestList.add(new WeakReference<Future<?>>(request));
        }
    }

    /**
     * Tasks are paused but stay in the list, so they can be restarted through addDownLoadTask.
     */
    public void stopAllDownLoad() {
        for (DownLoadSingleTask downLoadTask : downLoadTaskQueue) {
            downLoadTask.pauseDownLoad();
        }
    }

    /**
     * Same URL match as getDownLoadSingleTak but returns the bean, or null when no task has that
     * URL.
     */
    public DownLoadFileBean getDownLoadFileBean(String downLoadUrl) {
        Log.v("test", "getDownLoadFileBean,downLoadUrl:" + downLoadUrl + "downLoadTaskQueue数量：" + downLoadTaskQueue.size());
        for (DownLoadSingleTask downLoadTask : downLoadTaskQueue) {
            if (downLoadTask.getDownLoadUrl().equals(downLoadUrl)) {
                return downLoadTask.getDownLoadFileBean();
            }
        }
        return null;
    }


}
