/*
 * Lays out the app's folders under a WisDomCloud directory on external storage and answers where
 * downloaded resources and caches belong. The constructor turns the user id into a Base64 folder
 * name and fixes the per-user, cache, engine-audio and shared download paths; initAppFolder or
 * createFolder then creates them when storage is mounted. The path helpers join the download
 * folder with a file name taken from a resource URL, and some create the target subfolder on the
 * way. Storage checks return "0" for a usable card and a readable message otherwise.
 */
package com.cyrevel.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;

import java.io.File;

public class SDFileManager {

    /**
     * Read once when the class loads; the download folder under it is shared by all users, while
     * each user folder and its cache sit beneath the encoded id.
     */
    public static String rootPath = Environment.getExternalStorageDirectory() + File.separator + "WisDomCloud";
    private String userId = "";
    private String userPath = "";

    private String downLoadPath = "";
    private String localCachePath = "";
    private String aiEngineAudioPath = "";

    public SDFileManager(String userId) {
        // An empty or null id leaves subPath empty, so userPath becomes the root plus a trailing
        // separator and the cache lands directly under the root.
        setUserPathParams(userId);
        String subPath = "";
        if (!(this.userId).equals("")) {
            subPath = this.userId + File.separator;
        }
        initFolderParams(subPath);
    }

    private void setUserPathParams(String userId) {
        if (TextUtils.isEmpty(userId)) {
            this.userId = "";
        } else {
            // NO_WRAP keeps the encoded id on one line; for example the id 42 encodes to NDI=,
            // giving the user folder WisDomCloud/NDI=/.
            byte[] c = Base64.encode(userId.getBytes(), Base64.NO_WRAP);
            this.userId = new String(c);
        }
    }

    public void initFolderParams(String subPath) {
        // subPath must be empty or end with a separator, because cache is appended to userPath
        // without one; the download path ignores subPath.
        userPath = rootPath + File.separator + subPath;
        localCachePath = userPath + "cache";
        downLoadPath = rootPath + File.separator + "download";
        aiEngineAudioPath = localCachePath + File.separator + "engineAudio";
    }

    public static class SDCardInfo {
        public long total;
        public long free;
    }

    public void initAppFolder() {
        // Creates nothing unless the card reports mounted ("0"), and creates the folders from the
        // root downward.
        if (getSDCardState().equals("0")) {//基础资源文件夹
            FileUtils.createFolder(rootPath);
            FileUtils.createFolder(userPath);

            FileUtils.createFolder(downLoadPath);
            FileUtils.createFolder(localCachePath);
            FileUtils.createFolder(aiEngineAudioPath);
        }
    }

    public void createFolder() {
        // Same mounted check and same folder set as initAppFolder.
        if (getSDCardState().equals("0")) {//基础资源文件夹
            FileUtils.createFolder(rootPath);
            FileUtils.createFolder(userPath);

            FileUtils.createFolder(downLoadPath);
            FileUtils.createFolder(localCachePath);
            FileUtils.createFolder(aiEngineAudioPath);
        }
    }

    /**
     * 获得SD卡总大小及可用大小
     */
    public static SDCardInfo getSDCardInfo() {
        // Returns null when storage is not mounted or StatFs rejects the path. Sizes are block
        // counts times block size, and free uses the blocks available to the app, so 1000
        // available 4096-byte blocks give 4,096,000 bytes.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            try {
                StatFs sf = new StatFs(sdcardDir.getPath());
                long blockCount = sf.getBlockCount();
                long blockSize = sf.getBlockSize();
                long availaBlock = sf.getAvailableBlocks();
                long freeBlock = sf.getFreeBlocks();
                SDCardInfo info = new SDCardInfo();
                info.total = blockCount * blockSize;
                info.free = availaBlock * blockSize;
                return info;
            } catch (IllegalArgumentException e) {
                LogUtil.v("log", e.toString());
            }
        }
        return null;
    }

    /**
     * 检查SD状态
     *
     * @return 返回码 0 正常
     */
    public static String getSDCardState() {
        // Mounted maps to "0", which initAppFolder and createFolder test for; each other known
        // state maps to a user-facing message, and any unknown state gets a generic failure text.
        String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return "0";
        } else if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return "SD目前是为只读状态,请设稍后再试";
        } else if (state.equalsIgnoreCase(Environment.MEDIA_REMOVED)) {
            return "SD不存在";
        } else if (state.equalsIgnoreCase(Environment.MEDIA_SHARED)) {
            return "SD卡正与PC等外部设备相连接,请断开与外部连接后再试";
        } else if (state.equalsIgnoreCase(Environment.MEDIA_BAD_REMOVAL)) {
            return "SD卡在挂载状态下被错误取出";
        } else if (state.equalsIgnoreCase(Environment.MEDIA_CHECKING)) {
            return "正在检查SD卡中,请设稍后再试";
        } else if (state.equalsIgnoreCase(Environment.MEDIA_NOFS)) {
            return "SD卡文件系统不被支持";
        } else if (state.equalsIgnoreCase(Environment.MEDIA_UNMOUNTABLE)) {
            return "SD卡在无法被挂载";
        } else if (state.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) {
            return "SD卡未被挂载";
        } else {
            return "SD卡发生故障，无法读取状态";
        }
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getLoaclCachePath() {
        return localCachePath;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public String getAiEngineAudioPath() {
        return aiEngineAudioPath;
    }

    public String getReadingBookZipFile(ResourceBean bookBean) {
        // Places the file named from the URL directly in the shared download folder; a null URL
        // first goes through CommonUtils.nullToString.
        String zipUrl = CommonUtils.nullToString(bookBean.getDownloadUrl());
        String folder = getDownLoadPath();
        String zipPath = folder + File.separator + FileUtils.getUrlContrainFileName(zipUrl);
        return zipPath;
    }

    public String getResourceFilePath(String url) {
        String zipUrl = CommonUtils.nullToString(url);
        String folder = getDownLoadPath();
        String zipPath = folder + File.separator + FileUtils.getUrlContrainFileName(zipUrl);
        return zipPath;
    }

    public String getResourceFilePath(String dirName, String url) {
        String zipUrl = CommonUtils.nullToString(url);
        // Same naming, but inside a dirName subfolder of the download folder, created by
        // getFolderPath if missing.
        String folder = getFolderPath(dirName);
        String zipPath = folder + File.separator + FileUtils.getUrlContrainFileName(zipUrl);
        return zipPath;
    }

    public String getEBooKSoundPath(String dirName, String url) {
        String zipUrl = CommonUtils.nullToString(url);
        String folder = getEbookSoundFolderPath(dirName, zipUrl);
        String zipPath = folder + File.separator + FileUtils.getUrlContrainFileName(zipUrl);
        return zipPath;
    }


    /**
     * 对电子书音频文件进行处理
     */
    public String getEbookSoundFolderPath(String dirName, String url) {
        String folder = "";
        // Only URLs ending in .mp3 (case-sensitive) get a dirName subfolder, created on demand;
        // other files go straight into the download folder. url must not be null.
        if (url.endsWith(".mp3")) {
            folder = getDownLoadPath() + File.separator + dirName;
            createSingleFolder(folder);
        } else {
            folder = getDownLoadPath();
        }
        return folder;
    }

    public String getFolderPath(String dirName) {
        String folder = getDownLoadPath() + File.separator + dirName;
        createSingleFolder(folder);
        return folder;
    }

    public static void createSingleFolder(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }
    }


    public String gettReadingBookUnZipFolder() {
        String folder = getDownLoadPath();
        return folder;
    }

    public String getFileFolder(ResourceBean bookBean) {
        String zipUrl = CommonUtils.nullToString(bookBean.getDownloadUrl());
        // Derives a folder path by deleting every occurrence of the text returned by
        // FileUtils.getFileSuffix and then every dot; both replacements act on the whole path,
        // download folder included, not just the file name.
        String suffix = FileUtils.getFileSuffix(zipUrl);
        String zipPath = getDownLoadPath() + File.separator + FileUtils.getUrlContrainFileName(zipUrl);
        zipPath = zipPath.replace(suffix, "");
        zipPath = zipPath.replace(".", "");
        return zipPath;
    }

    public static boolean checkFileExist(String foldername, String audioUrl) {
        // Goes through the application-wide SDFileManager, so the lookup also creates the
        // foldername subfolder when it is missing.
        String path = WisDomApplication.getInstance().getSDFileManager().getResourceFilePath(foldername, audioUrl);
        if (FileUtils.fileExists(path)) {
            return true;
        } else {
            return false;
        }
    }

}
