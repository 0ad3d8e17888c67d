/*
 * Static file logger. setLogDirPath must come before start, because start only turns writing on
 * when a folder is already set; stop turns it off. Each i, d, w or e call appends one line, "time
 * level/tag: msg", to the current day's file, opening and closing the file for that line alone.
 * write and zipLogFiles are synchronized on the class, so lines from different threads do not
 * interleave. zipLogFiles packs a folder's files that are not zips and reports the outcome through
 * its callback on the calling thread.
 */
package com.baijiayun.log;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Log lines written to files: one file a day, &lt;dir&gt;/&lt;prefix&gt;yyyyMMdd.log, while started.
 */
public class BJFileLog {

    /**
     * Stays null until set; while it is null, start leaves logging off.
     */
    private static String logDirPath;
    /**
     * Never null: the setter turns null into an empty prefix.
     */
    private static String logNamePrefix = "";
    private static boolean started;
    /**
     * SimpleDateFormat is not thread-safe on its own; these shared instances are only used inside
     * the synchronized write.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public interface IZipCallback {
        void zipSuccess(String zipPath);

        void zipFailed(String message);
    }

    public static void setLogDirPath(String path) {
        logDirPath = path;
    }

    public static void setLogNamePrefix(String prefix) {
        logNamePrefix = prefix == null ? "" : prefix;
    }

    public static synchronized void start(Context context) {
        // A directory set after start does not turn logging on; start has to be called again.
        started = logDirPath != null;
    }

    public static synchronized void stop() {
        started = false;
    }

    public static void i(Context context, String tag, String msg) {
        write("I", tag, msg);
    }

    public static void d(Context context, String tag, String msg) {
        write("D", tag, msg);
    }

    public static void w(Context context, String tag, String msg) {
        write("W", tag, msg);
    }

    public static void e(Context context, String tag, String msg) {
        write("E", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (!started) return;
        // One Date feeds both the file name and the timestamp, so a line written around midnight
        // lands in the file of the day its stamp shows.
        Date now = new Date();
        File dir = new File(logDirPath);
        // The folder is created on demand; if that fails, the line is dropped.
        if (!dir.exists() && !dir.mkdirs()) return;
        // Opened in append mode, so a day's file keeps growing across calls and restarts. With
        // prefix p, the file name is p, then yyyyMMdd, then ".log".
        try (Writer writer = new FileWriter(new File(dir, logNamePrefix + dayFormat.format(now) + ".log"), true)) {
            writer.write(timeFormat.format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // a log line that can't be written is dropped
        }
    }

    /**
     * Zips the log files of zipDir, the folder the caller names (not earlier zips), into
     * zipDir/zipName and hands back its path.
     */
    public static synchronized void zipLogFiles(String zipDir, String zipName, IZipCallback callback) {
        // Names ending in ".zip" are filtered out, so earlier zips are not packed. listFiles
        // returns null when the folder is missing or is not a directory, and that case is reported
        // as a failure too.
        File[] logs = new File(zipDir).listFiles((d, name) -> !name.endsWith(".zip"));
        if (logs == null || logs.length == 0) {
            callback.zipFailed("no log files");
            return;
        }
        File zip = new File(zipDir, zipName);
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File log : logs) {
                // Subfolders are skipped; only plain files become entries, each under its bare
                // name.
                if (!log.isFile()) continue;
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            // A half-written zip is removed so that a failed attempt leaves no partial archive
            // behind.
            zip.delete();
            callback.zipFailed(e.getMessage());
            return;
        }
        // Success is reported only after the stream is closed, so the path points to a complete
        // archive.
        callback.zipSuccess(zip.getAbsolutePath());
    }
}
