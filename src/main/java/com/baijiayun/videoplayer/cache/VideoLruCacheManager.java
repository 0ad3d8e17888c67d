/*
 * Keeps a size- and age-limited cache of video files whose records live in the database.
 * saveVideoCache stores or refreshes an entry with the current time and then prunes the table. It
 * removes entries past maxCacheTime, entries whose video file is gone, and entries that would push
 * the running total past maxCacheSize. It then deletes every file under the cache directory that
 * no surviving entry names. queryAll returns entries newest first, so older entries are the ones
 * dropped when space runs out. The limits and the directory are static and shared by all callers.
 */
package com.baijiayun.videoplayer.cache;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.bjyutils.SDCardUtils;
import com.baijiayun.livebase.utils.FileUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class VideoLruCacheManager {
    /**
     * Starts at 1000 × 1024 × 1024 = 1,048,576,000 bytes.
     */
    public static long maxCacheSize = 1000L * 1024 * 1024;
    /**
     * 7 days = 604,800,000 ms.
     */
    public static long maxCacheTime = 7L * 24 * 60 * 60 * 1000;
    public static String cacheFilePath;

    public static void saveVideoCache(Context context, String key, String videoPath, String indexPath) {
        // This is set once, from the first context, on the first save with external storage.
        File cacheDir = context.getExternalCacheDir();
        if (TextUtils.isEmpty(cacheFilePath) && cacheDir != null) {
            cacheFilePath = cacheDir + "/video_cache/";
        }
        // This is zero when there is no external cache dir, which leaves the cap unchanged.
        long size = cacheDir == null ? 0 : SDCardUtils.getAvailableSize(cacheDir.getPath());
        // cap the cache at a tenth of the free space
        if (size != 0) {
            // Because of min and the static field, the cap only shrinks. With 5,000,000,000 bytes
            // free it drops to 500,000,000 and stays there even if space frees up later.
            maxCacheSize = Math.min(maxCacheSize, size / 10);
        }
        // Reusing the stored row keeps its id and fileSize, so insert replaces that row and the
        // file is not measured again.
        VideoCacheBean bean = VideoDatabase.getInstance(context).getVideoCacheDao().queryByKey(key);
        if (bean == null) {
            bean = new VideoCacheBean();
        }
        bean.key = key;
        bean.videoPath = videoPath;
        bean.indexPath = indexPath;
        bean.timestampMs = System.currentTimeMillis();
        VideoDatabase.getInstance(context).getVideoCacheDao().insert(bean);
        checkCacheValid(context);
    }

    private static void checkCacheValid(Context context) {
        List<VideoCacheBean> list = VideoDatabase.getInstance(context).getVideoCacheDao().queryAll();
        if (list.isEmpty()) {
            return;
        }
        long totalCache = 0;
        long now = System.currentTimeMillis();
        Iterator<VideoCacheBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            VideoCacheBean bean = iterator.next();
            if (now - bean.timestampMs > maxCacheTime) {
                VideoDatabase.getInstance(context).getVideoCacheDao().delete(bean);
                iterator.remove();
                continue;
            }
            boolean isUpdate = false;
            // A size of zero means the file has not been measured yet. Read its length, or drop
            // the entry if the file is missing.
            if (bean.fileSize == 0) {
                File file = new File(bean.videoPath);
                if (file.exists()) {
                    bean.fileSize = file.length();
                    isUpdate = true;
                } else {
                    VideoDatabase.getInstance(context).getVideoCacheDao().delete(bean);
                    iterator.remove();
                    continue;
                }
            }
            // Take sizes 600, 300 and 200, newest first, with a 1,000-byte cap. The first two are
            // kept (900), and the third is dropped because 900 + 200 > 1,000. A later, smaller
            // entry could still fit.
            if (bean.fileSize + totalCache > maxCacheSize) {
                VideoDatabase.getInstance(context).getVideoCacheDao().delete(bean);
                 iterator.remove();

                continue;
            }
            // A newly measured size is saved only for entries that survive.
            if (isUpdate) {
                VideoDatabase.getInstance(context).getVideoCacheDao().insert(bean);
            }


            totalCache += bean.fileSize;

        }
        // Surviving entries in list decide which files the sweep keeps.
        if (cacheFilePath != null) {
            deleteDirRoom(new File(cacheFilePath), list);
        }
    }

    /**
     * Walks the tree depth first and deletes each regular file whose absolute path matches no
     * surviving video or index path. Directories themselves are left in place.
     */
    private static void deleteDirRoom(File file, List<VideoCacheBean> videoCacheList) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteDirRoom(f, videoCacheList);
                }
            }
        } else {
            if (!isVideoExists(file, videoCacheList)) {
                file.delete();
            }
        }
    }


    private static boolean isVideoExists(File file, List<VideoCacheBean> videoCacheList) {
        for (VideoCacheBean bean : videoCacheList) {
            if (file.getAbsolutePath().equals(bean.videoPath)) {
                return true;
            }
            if (file.getAbsolutePath().equals(bean.indexPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the row and both of its files. Does nothing when no row has this key.
     */
    public static void deleteByKey(Context context, String key) {
        VideoCacheBean bean = VideoDatabase.getInstance(context).getVideoCacheDao().queryByKey(key);
        if (bean != null) {
            VideoDatabase.getInstance(context).getVideoCacheDao().delete(bean);
            FileUtils.safeDeleteFile(new File(bean.videoPath));
            FileUtils.safeDeleteFile(new File(bean.indexPath));
        }
    }
}
