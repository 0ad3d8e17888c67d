package com.baijiayun.bjyrtcsdk.Util;

import android.content.Context;

import com.baijiayun.bjyrtcsdk.Common.Errors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the RTC logs for upload.
 */
public class LogUtil {
    /** Hears the result of packing: the zip names, relative to the zip folder, or the error. */
    public interface ZipFileListener {
        void onZipFileReady(String[] zipFileNames);

        void onHandleLogError(Errors errors, Exception e);
    }

    private static final String LOG_DIR = "bjyLogFile";
    private static final String ZIP_DIR = "bjyLogZip";

    /**
     * Packs every file of the log folder (bjyLogFile in the app's external files) into one zip in
     * the zip folder (bjyLogZip beside it), named by the time, and tells the listener.
     */
    public static void zipLogFiles(Context context, ZipFileListener listener) {
        File root = context.getExternalFilesDir(null);
        File[] logs = root == null ? null : new File(root, LOG_DIR).listFiles(File::isFile);
        if (logs == null || logs.length == 0) {
            listener.onHandleLogError(Errors.NO_LOG_FILE, null);
            return;
        }
        File zipDir = new File(root, ZIP_DIR);
        String zipName = "rtc_" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".zip";
        byte[] buffer = new byte[8192];
        try {
            if (!zipDir.isDirectory() && !zipDir.mkdirs()) {
                throw new IOException("Cannot make " + zipDir);
            }
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zipDir, zipName)))) {
                for (File log : logs) {
                    zip.putNextEntry(new ZipEntry(log.getName()));
                    try (InputStream in = new FileInputStream(log)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            zip.write(buffer, 0, n);
                        }
                    }
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            listener.onHandleLogError(Errors.ZIP_FAILED, e);
            return;
        }
        listener.onZipFileReady(new String[]{zipName});
    }
}
