/*
 * Static helpers for paths and local files: formatting sizes, taking suffixes and names, creating,
 * checking, deleting and reading files, listing media files, and renaming jpg/mp3 resources to an
 * MD5 of their path. getFileInfoList clears and fills one static list through the recursive
 * getAllFileInfo and returns that same instance, so a later call empties the list an earlier
 * caller holds.
 */
package com.cyrevel.utils;

import android.text.TextUtils;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.FileInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtils {

    /**
     * 把文件大小自动转换为B或KB或MB或GB
     *
     * @param size
     * @return
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            return String.format("%d B", size);
    }

    /**
     * 得到文件后缀
     *
     * @param url
     */
    public static String getFileSuffix(String url) {
        int ext = url.lastIndexOf('.');
        return (ext == -1) ? "*/*" : url.substring(ext + 1, url.length()).toLowerCase();
    }

    /**
     * @param fileUrl
     * @return
     */
    public static String getUrlContrainFileName(String fileUrl) {

        if (null != fileUrl && !fileUrl.equals("") && fileUrl.contains("/")) {
            int lastPoit = fileUrl.lastIndexOf("/");
            return fileUrl.substring(lastPoit + 1, fileUrl.length());
        }

        return "";
    }

    /**
     * 生成目录
     *
     * @param absPath 文件/目录全路径(不含名字)
     */
    public static void createFolder(String absPath) {
        File file = new File(absPath);
        if (!file.exists()) {
            if (file.isFile()) {
                file.getParentFile().mkdirs();
            } else {
                file.mkdirs();
            }
        }
    }

    /**
     * 检测文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean fileExists(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File f = new File(filePath);
        if (!f.exists()) {
            return false;
        }

        return true;
    }

    /**
     * 删除文件
     *
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {

        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }

        return false;

    }

    /**
     * Relative paths return "" without reading. The whole file goes into an array sized by its
     * length and is decoded with the platform default charset; any exception is printed and gives
     * "".
     */
    public static String getFileString(String fileName) {
        try {
            // 读取文件成字节流
            File f = new File(fileName);

            if (!f.isAbsolute()) {
                return "";
            }
            // 通过BufferedInputStream来读取文件
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
            try {
                // 读取文件成byte数组
                byte[] input = new byte[(int) f.length()];
                // 进行文件读取
                in.read(input);

                return new String(input);
            } finally {
                // Closes the stream even when reading or decoding throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private static List<FileInfo> fileInfoList = new ArrayList<FileInfo>();

    /**
     * type is 1 for images, 2 for audio and 3 for video, as applied by getAllFileInfo.
     */
    public static List<FileInfo> getFileInfoList(String absPath, int type) {

        fileInfoList.clear();

        getAllFileInfo(absPath, type);
        return fileInfoList;
    }

    /**
     * 通过文件后缀名获取文件类型：音频、视频、图片
     *
     * @param path
     * @return
     */
    public static String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String fileSuffix = FileUtils.getFileSuffix(path);
        String audioSuffix = "mp3";
        String videoSuffix = "mp4";
        String jpgSuffix = "jpg";
        String pngSuffix = "png";
        String gifSuffix = "gif";
        String jpegSuffix = "jpeg";
        if (fileSuffix.equals(audioSuffix)) {
            return "audio";
        }
        if (fileSuffix.equals(pngSuffix) || fileSuffix.equals(jpgSuffix)
                || fileSuffix.equals(gifSuffix) || fileSuffix.equals(jpegSuffix)) {
            return "image";
        }
        if (fileSuffix.equals(videoSuffix)) {
            return "video";
        }
        return "";
    }

    /**
     * 获取某个路径下的所有文件
     *
     * @param path 路径
     * @param type 文件类型：1图片，2音频，3视频
     */
    private static void getAllFileInfo(String path, int type) {

        File f = new File(path);
        if (f.isFile()) {
            fileInfoList.add(getFileInfo(path));
        } else {
            File[] files = f.listFiles();
            if (files == null) {
                return;
            }

            for (File childFile : files) {
                if (childFile.isFile()) {
                    String filePath = childFile.getAbsolutePath();
                    if (type == 2) {
                        if (filePath.endsWith(".audio")) {
                            fileInfoList.add(getFileInfo(childFile.getAbsolutePath()));
                        }
                    } else if (type == 3) {
                        if (filePath.endsWith(".mp4")) {
                            fileInfoList.add(getFileInfo(childFile.getAbsolutePath()));
                        }
                    } else if (type == 1) {
                        if (filePath.endsWith(".png") || filePath.endsWith(".jpg")
                                || filePath.endsWith(".gif") || filePath.endsWith(".jpeg")) {
                            fileInfoList.add(getFileInfo(childFile.getAbsolutePath()));
                        }
                    }
                } else if (childFile.isDirectory()) {
                    getAllFileInfo(childFile.getAbsolutePath(), type);
                }
            }
        }
    }

    /**
     * @param filePath
     * @return
     */
    public static FileInfo getFileInfo(String filePath) {
        File f = new File(filePath);
        FileInfo fi = new FileInfo();
        fi.canRead = f.canRead();
        fi.canWrite = f.canWrite();
        fi.fileName = f.getName();
        fi.filePath = f.getAbsolutePath();
        fi.isHidden = f.isHidden();
        fi.fileSize = f.length();
        fi.ModifiedDate = f.lastModified();
        if (f.isDirectory()) {
            fi.Count = f.listFiles().length;// 文件夹下文件的个数
        } else {
            fi.Count = 1;
        }

        return fi;
    }


    /**
     * An existing file that is not a jpg or mp3 is returned as its absolute path. An existing jpg
     * or mp3 is renamed in place to the MD5 of its absolute path, with no extension. If the
     * original is gone, the MD5 name is looked up instead, so repeat calls find the renamed file.
     * Otherwise the input comes back unchanged.
     */
    public static String getResourceFilePath(String filePath) {
        File oldFile = new File(filePath);
        File newFile = null;
        if (oldFile.exists()) {
            String absolutePath = oldFile.getAbsolutePath();
            if (!absolutePath.endsWith(".jpg") && !absolutePath.endsWith(".mp3")) {
                return absolutePath;
            }
            // jpg、mp3 资源改名为其路径的MD5值
            newFile = new File(oldFile.getParent(), MD5Util.getMD5Code(oldFile.getAbsolutePath()));
            // Whether the rename worked is decided by the newFile.exists() check below.
            oldFile.renameTo(newFile);
        }
        if (newFile == null) {
            newFile = new File(oldFile.getParent(), MD5Util.getMD5Code(oldFile.getAbsolutePath()));
        }
        if (newFile.exists()) {
            filePath = newFile.getAbsolutePath();
        }
        return filePath;
    }


    /**
     * Hashes filePath as passed rather than its absolute form, so its names match
     * getResourceFilePath only for absolute input.
     */
    public static String getResourceNewFilePath(String filePath) {
        File oldFile = new File(filePath);
        if (oldFile.exists()) {
            File newFile = new File(oldFile.getParent(), MD5Util.getMD5Code(filePath));
            oldFile.renameTo(newFile);
            return newFile.getAbsolutePath();
        } else {
            return filePath;
        }
    }

    public static File getResourceNewFile(File file) {
        return new File(getResourceNewFilePath(file.getAbsolutePath()));
    }


    /**
     * Returns a subfolder of the app's external cache directory, creating it when missing.
     */
    public static File getCachePath(String folder) {
        File file = new File(WisDomApplication.getInstance().getExternalCacheDir(), folder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * Local time to the millisecond, so two calls within the same millisecond return equal
     * strings.
     */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
    }


}
