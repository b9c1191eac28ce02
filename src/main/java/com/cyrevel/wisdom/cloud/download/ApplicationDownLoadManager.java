/*
 * Keeps one process-wide table of download tasks keyed by download URL, together with listeners
 * that are told about state changes. Commands from screens (new, start, pause, pause all) are sent
 * as intents to DownLoadService. Status updates come back through DownLoadBroadcast, which calls
 * the set methods to update the stored DownLoadFileBean and notify listeners. Task state is an int
 * on the bean: 1 started, 2 loading, 3 paused, 4 succeeded, 5 failed. init must run before
 * getInstance returns a usable object.
 */
package com.cyrevel.wisdom.cloud.download;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ApplicationDownLoadManager {

    private static volatile ApplicationDownLoadManager instance;
    /**
     * Maps a download URL to its task bean. Succeeded tasks are dropped when success is reported
     * for a tracked URL, or when the map is read through getDownloadFileHashMap.
     */
    private HashMap<String, DownLoadFileBean> downloadFileHashMap = new HashMap<>();
    /**
     * Notified in registration order; null entries are skipped, and a listener added twice is
     * called twice.
     */
    private ArrayList<DownLoadFileListener> downLoadFileListenerArrayList = new ArrayList<>();

    private ApplicationDownLoadManager() {
        downloadFileHashMap = new HashMap<>();
    }

    /**
     * Creates the instance only when none exists, and returns it.
     */
    public static ApplicationDownLoadManager init() {
        if (instance == null) {
            synchronized (ApplicationDownLoadManager.class) {
                instance = new ApplicationDownLoadManager();
            }
        }
        return instance;
    }

    public static ApplicationDownLoadManager getInstance() {
        // Returns null until init has been called; every handler in DownLoadBroadcast depends on
        // it being set.
        return instance;
    }

    public DownLoadFileBean checkDownloadUrl(String downLoadUrl) {
        return downloadFileHashMap.get(downLoadUrl);
    }

    /**
     * For a URL already tracked, marks the stored bean as started and notifies listeners. For a
     * new URL, it stores the given bean as started without notifying anyone.
     */
    public void setDownLoadFileStart(DownLoadFileBean fileBean, String downLoadUrl) {

        DownLoadFileBean bean=downloadFileHashMap.get(downLoadUrl);

        if(bean!=null){
            LogUtil.v("更新数据：start");

            bean.setDownLoadState(1);
            for (DownLoadFileListener downLoadFileListener : downLoadFileListenerArrayList) {
                if(downLoadFileListener!=null){
                    downLoadFileListener.onDownLoadStart(downLoadUrl);
                }
            }
        }else {
            downloadFileHashMap.put(downLoadUrl, fileBean);
            fileBean.setDownLoadState(1);
        }

    }

    /**
     * Only a tracked URL changes to state 3 and notifies listeners; an unknown URL is ignored, as
     * in the loading and error handlers.
     */
    public void setDownLoadFilePause(DownLoadFileBean fileBean, String downLoadUrl) {
        DownLoadFileBean bean=downloadFileHashMap.get(downLoadUrl);
        if(bean!=null){
            LogUtil.v("更新数据：pause");
            bean.setDownLoadState(3);
            for (DownLoadFileListener downLoadFileListener : downLoadFileListenerArrayList) {
                if(downLoadFileListener!=null){
                    downLoadFileListener.onDownLoadPause(downLoadUrl);
                }
            }
        }
    }

    /**
     * A tracked task is set to 4, removed from the map and then reported, so a listener calling
     * checkDownloadUrl gets null. An untracked URL is instead stored with state 4 and stays until
     * removeSuccess drops it.
     */
    public void setDownLoadFileScuess(DownLoadFileBean fileBean, String downLoadUrl) {

        DownLoadFileBean bean=downloadFileHashMap.get(downLoadUrl);
        if(bean!=null){
            LogUtil.v("更新数据：scuess");
            bean.setDownLoadState(4);
            downloadFileHashMap.remove(downLoadUrl);
            for (DownLoadFileListener downLoadFileListener : downLoadFileListenerArrayList) {
                if(downLoadFileListener!=null){
                    downLoadFileListener.onDownLoadSuccess(downLoadUrl);
                }
            }
        }else {
            downloadFileHashMap.put(downLoadUrl, fileBean);
            fileBean.setDownLoadState(4);
        }

    }

    /**
     * Copies the total size, bytes so far and speed onto the stored bean before notifying, so
     * readers of the map see the latest progress.
     */
    public void setDownLoadFileLoading(DownLoadFileBean fileBean, String downLoadUrl, long fileSize, long fileCurrentSize, long speed){
        DownLoadFileBean bean=downloadFileHashMap.get(downLoadUrl);
        if(bean!=null){
            LogUtil.v("更新数据：loading");
            bean.setDownLoadState(2);
            bean.setFileCurrentSize(fileCurrentSize);
            bean.setFileSize(fileSize);
            bean.setSpeed(speed);
            for (DownLoadFileListener downLoadFileListener : downLoadFileListenerArrayList) {
                if(downLoadFileListener!=null){
                    downLoadFileListener.onDownLoadLoading(downLoadUrl,fileSize,fileCurrentSize,speed);
                }
            }
        }

    }

    public void setDownLoadFileError(DownLoadFileBean fileBean, String downLoadUrl) {

        DownLoadFileBean bean=downloadFileHashMap.get(downLoadUrl);
        if(bean!=null){
            LogUtil.v("更新数据：error");
            bean.setDownLoadState(5);
            for (DownLoadFileListener downLoadFileListener : downLoadFileListenerArrayList) {
                if(downLoadFileListener!=null){
                    downLoadFileListener.onDownLoadFailure(downLoadUrl,"下载失败");
                }
            }
        }

    }

    /**
     * Sends the add action to the service; the map itself is filled by addDownLoadFile when
     * DownLoadBroadcast receives an add action.
     */
    public void newDownLoadJob(Activity context,DownLoadFileBean downLoadFileBean){

        Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
        intent.setAction("com.cyrevel.download.add");
        intent.putExtra("com.cyrevel.download.filebean", downLoadFileBean);
        context.startService(intent);
    }

    public void pasueDownLoadJob(Activity context,DownLoadFileBean downLoadFileBean){

        Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
        intent.setAction("com.cyrevel.download.pause");
        intent.putExtra("com.cyrevel.download.filebean", downLoadFileBean);
        context.startService(intent);
    }

    /**
     * Picks what a tap on a task does from the stored state. A new URL or a changed local path
     * starts the given bean. State 4 restarts only if the file is gone, state 2 pauses, states 1
     * and 3 resume, and state 5 deletes the temp file and starts again. For example, a stored bean
     * in state 2 with the same path leads to pasueDownLoadJob and sends no start intent.
     */
    public void startDownLoadJob(Activity context,DownLoadFileBean downLoadFileBean) {

        if(downloadFileHashMap.containsKey(downLoadFileBean.getDownloadURL())){
            DownLoadFileBean fileBean=downloadFileHashMap.get(downLoadFileBean.getDownloadURL());
            // Sends the incoming bean, so the service receives the new path.
            if(!downLoadFileBean.getFilePath().equals(fileBean.getFilePath())){//修改了本地存储路径
                //直接下载,并修改本地保存路径
                Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
                intent.setAction("com.cyrevel.download.start");
                intent.putExtra("com.cyrevel.download.filebean", downLoadFileBean);
                context.startService(intent);
            }else {
                File file = new File(fileBean.getFilePath());
                //当前的任务在下载列表中
                if (fileBean.getDownLoadState() == 4) {//已下载
                    // If the file is still there, a finished task gets no intent at all.
                    if (!file.exists()) {
                        LogUtil.v("download", "重新下载");
                        //已下载完毕，但是文件不存在，重新下载
                        Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
                        intent.setAction("com.cyrevel.download.start");
                        intent.putExtra("com.cyrevel.download.filebean", fileBean);
                        context.startService(intent);
                    }
                } else if (fileBean.getDownLoadState() == 2) {//正在下载中
                    LogUtil.v("download", "暂停");
                    pasueDownLoadJob(context, fileBean);

                } else if (fileBean.getDownLoadState() == 3 || fileBean.getDownLoadState() == 1) {//暂停，则继续去下载
                    LogUtil.v("download", "继续下载");
                    Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
                    intent.setAction("com.cyrevel.download.start");
                    intent.putExtra("com.cyrevel.download.filebean", fileBean);
                    context.startService(intent);
                }else if(fileBean.getDownLoadState()==5){//下载失败，则重新下载
                    // The temp path comes from the incoming bean, while the start intent carries
                    // the stored one.
                    if(new File(downLoadFileBean.getTempFilePath()).exists()){
                        Log.v("test","文件下载错误，删除本地缓存文件");
                        CommonUtils.deleteFile(downLoadFileBean.getTempFilePath());
                    }

                    Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
                    intent.setAction("com.cyrevel.download.start");
                    intent.putExtra("com.cyrevel.download.filebean", fileBean);
                    context.startService(intent);
                }
            }

        }else {
            LogUtil.v("download", "第一次下载");
            //下载列表中没有这个实例，则需要重新下载
            Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
            intent.setAction("com.cyrevel.download.start");
            intent.putExtra("com.cyrevel.download.filebean", downLoadFileBean);
            context.startService(intent);
        }

    }

    public void pasueAllDownLoadJob(Activity context){
        Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
        intent.setAction("com.cyrevel.download.pauseAll");
        context.startService(intent);
    }

    public void addDownLoadFile(DownLoadFileBean downLoadFileBean,String downLoadUrl){
        // Keyed by the bean's own URL, replacing any bean already stored under it.
        downloadFileHashMap.put(downLoadFileBean.getDownloadURL(),downLoadFileBean);
    }

    public void clearCache() {
        downloadFileHashMap.clear();
    }

    public void deleteDownLoadJob(DownLoadFileBean downLoadFileBean){
        downloadFileHashMap.remove(downLoadFileBean.getDownloadURL());
    }

    /**
     * Removes finished tasks first, then returns the live map itself, so a caller's changes affect
     * the manager's table.
     */
    public HashMap getDownloadFileHashMap() {
        removeSuccess();
        return downloadFileHashMap;
    }

    /**
     * Each removal ends the loop and starts a fresh scan from the beginning, so n finished tasks
     * take n+1 nested scans.
     */
    private void removeSuccess(){
        Iterator entries = downloadFileHashMap.keySet().iterator();

        while(entries.hasNext()) {
            String key = (String) entries.next();
            DownLoadFileBean bean = downloadFileHashMap.get(key);

            if(bean.getDownLoadState()==4){
                downloadFileHashMap.remove(key);
                // the iterator is invalid after removal, so restart the scan
                removeSuccess();
                break;
            }
        }
    }

    public void registerListener(DownLoadFileListener listener){
        downLoadFileListenerArrayList.add(listener);
    }

    public void unregisterListener(DownLoadFileListener listener){
        // ArrayList.remove drops only the first matching entry.
        downLoadFileListenerArrayList.remove(listener);
    }
}
