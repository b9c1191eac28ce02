/*
 * Extracts a zip archive with zip4j's streaming reader. unZip does the work on a new thread and
 * posts exactly one success or failure callback through a main-looper Handler, so callbacks can
 * touch views. unZipFile writes each entry under the target folder, and copy streams one entry's
 * bytes.
 */
package com.cyrevel.utils;

import android.os.Handler;
import android.os.Looper;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Unpacks a zip file into a folder on a worker thread and reports the result on the main
 * thread. The password is for encrypted archives; plain archives are unpacked as they are.
 */
public class ZipManager {
    private final ZipCallBack callBack;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called unZip.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ZipCallBack {
        void zipScuess(String zipFile);

        void zipFailed(String msg);
    }

    public ZipManager(ZipCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns at once; each call starts its own thread, so two calls on the same folder run at the
     * same time.
     */
    public void unZip(final String zipFile, final String targetFolder, final String password) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    unZipFile(zipFile, targetFolder, password);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, runtime ones included, becomes a failure message built from
                    // the exception's message.
                    error = "解压失败: " + e.getMessage();
                }
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (message == null) {
                            callBack.zipScuess(zipFile);
                        } else {
                            callBack.zipFailed(message);
                        }
                    }
                });
            }
        }).start();
    }

    private static void unZipFile(String zipFile, String targetFolder, String password) throws IOException {
        File target = new File(targetFolder);
        target.mkdirs();
        // The trailing separator keeps a sibling such as /data/out2 from passing the prefix check
        // for /data/out.
        String targetPath = target.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)), password.toCharArray(), StandardCharsets.UTF_8);
        try {
            byte[] buffer = new byte[8192];
            LocalFileHeader entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getFileName());
                // Each entry's path is resolved and compared with the target folder before
                // anything is written; an entry such as ../x ends the whole unpack with an
                // IOException and leaves files already extracted in place.
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("bad zip entry " + entry.getFileName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because an archive may list a file without a separate
                // directory entry for its folder.
                file.getParentFile().mkdirs();
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    copy(zip, out, buffer);
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int length;
        // The stream reports the end of the current entry, not of the archive, so this loop stops
        // at each entry boundary.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
    }
}
