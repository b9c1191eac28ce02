/*
 * Plain public fields describing one local file or folder, with no behaviour; Count holds a
 * folder's file count.
 */
package com.cyrevel.wisdom.bean;

/**
 * 本地文件的信息
 */
public class FileInfo {

    public boolean canRead;
    public boolean canWrite;
    public String fileName = "";
    public String filePath = "";
    public boolean isHidden;
    public long fileSize;
    public long ModifiedDate;
    public int Count;//文件夹下文件的个数

    public FileInfo() {
    }
}
