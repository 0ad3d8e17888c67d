/*
 * Keeps a database index of cached video files and prunes it on every save. saveVideoCache inserts
 * or updates a record with a fresh timestamp, then calls trimCache. trimCache drops records that
 * are too old, whose file is gone, or that would push the running size past maxCacheSize.
 * cleanCacheDir then deletes each file under cacheDir that no surviving record references. The
 * limits and directory are static, shared by all callers.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.bjyutils.SDCardUtils;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.videoplayer.cache.VideoDatabase;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class VideoCacheManager {

    // 最大缓存为 1000M
    public static long maxCacheSize = 1000 * 1024 * 1024;
    // 最多保存一周
    public static long maxCacheAge = 7 * 24 * 60 * 60 * 1000;
    /**
     * Set on the first save that has an external cache dir. While it is null, trimCache skips
     * directory cleanup.
     */
    public static String cacheDir;

    public static void saveVideoCache(Context context, String key, String filePath, String indexPath) {
        File externalCacheDir = context.getExternalCacheDir();
        if (TextUtils.isEmpty(cacheDir) && externalCacheDir != null) {
            cacheDir = externalCacheDir + "/video_cache/";
        }
        // maxCacheSize only ever shrinks: each save takes the min with a tenth of free space.
        // Example: 4 GB free caps it near 400 MB, and it is never raised again.
        long stageSize = externalCacheDir == null ? 0 : SDCardUtils.getAvailableSize(externalCacheDir.getPath());
        if (stageSize != 0) {
            maxCacheSize = Math.min(maxCacheSize, stageSize / 10); // 限制仅使用现有存储空间的 1/10
        }
        // Looking up by key makes a repeated save update the existing row instead of adding a
        // second one.
        VideoCacheRecord record = VideoDatabase.getInstance(context).videoCacheDao().findByKey(key);
        if (record == null) {
            record = new VideoCacheRecord();
        }
        record.key = key;
        record.filePath = filePath;
        record.indexPath = indexPath;
        record.cacheTime = System.currentTimeMillis();
        VideoDatabase.getInstance(context).videoCacheDao().save(record);
        // 清理一次缓存
        trimCache(context);
    }

    /**
     * Compares the absolute path with both the data path and the index path of every record.
     */
    public static boolean isFileReferenced(File file, List<VideoCacheRecord> records) {
        for (VideoCacheRecord record : records) {
            if (file.getAbsolutePath().equals(record.filePath) || file.getAbsolutePath().equals(record.indexPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The record goes first, then both of its files.
     */
    public static void deleteCache(Context context, String key) {
        VideoCacheRecord record = VideoDatabase.getInstance(context).videoCacheDao().findByKey(key);
        if (record != null) {
            VideoDatabase.getInstance(context).videoCacheDao().delete(record);
            //删除文件
            FileUtils.safeDeleteFile(new File(record.filePath));
            FileUtils.safeDeleteFile(new File(record.indexPath));
        }
    }

    public static void trimCache(Context context) {
        List<VideoCacheRecord> records = VideoDatabase.getInstance(context).videoCacheDao().getAll();
        if (records.isEmpty()) {
            return;
        }
        long current = System.currentTimeMillis();
        long totalCacheSize = 0;
        // The size budget is spent in getAll order. Example: with a 500 MB cap and records of 300,
        // 250 and 100 MB, the second is dropped (550 > 500) and the third kept (400).
        Iterator<VideoCacheRecord> it = records.iterator();
        while (it.hasNext()) {
            VideoCacheRecord record = it.next();
            if (current - record.cacheTime > maxCacheAge) {
                VideoDatabase.getInstance(context).videoCacheDao().delete(record);
                // Removing from the list too keeps it matching the database, so cleanCacheDir then
                // deletes the dropped record's files.
                it.remove();
                continue;
            }
            boolean needUpdate = false;
            // 未存文件大小时，读取文件补充并更新
            if (record.fileSize == 0) {
                // A missing file drops the record. Otherwise its length is stored and written back
                // only if the record survives the size check.
                File file = new File(record.filePath);
                if (file.exists()) {
                    record.fileSize = file.length();
                    needUpdate = true;
                } else {
                    VideoDatabase.getInstance(context).videoCacheDao().delete(record); // delete
                    it.remove();
                    continue;
                }
            }
            if (record.fileSize + totalCacheSize > maxCacheSize) {
                VideoDatabase.getInstance(context).videoCacheDao().delete(record);
                it.remove();
                continue;
            }
            if (needUpdate) {
                VideoDatabase.getInstance(context).videoCacheDao().save(record);
            }
            totalCacheSize += record.fileSize;
        }
        if (cacheDir != null) {
            cleanCacheDir(new File(cacheDir), records);
        }
    }

    /**
     * Recurses through subdirectories and deletes only unreferenced files. Directories themselves
     * are kept.
     */
    public static void cleanCacheDir(File dir, List<VideoCacheRecord> records) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        cleanCacheDir(child, records);
                    }
                }
            } else {
                if (!isFileReferenced(dir, records)) {
                    dir.delete();
                }
            }
        }
    }

}
