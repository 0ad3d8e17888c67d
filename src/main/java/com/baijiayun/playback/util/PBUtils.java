/*
 * Static helpers for the playback SDK: closing a stream without throwing, building version and
 * user-agent strings from one constant plus device and app details, and unpacking a tar archive
 * while refusing entries that resolve outside the target folder.
 */
package com.baijiayun.playback.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PBUtils {
    /**
     * Read by both getUiSdkVersion and getUAString, so the two report one version.
     */
    private static final String SDK_VERSION = "4.27.0";

    private PBUtils() {
    }

    /**
     * Null is ignored and an IOException from close is swallowed, so this can run in a finally
     * block without throwing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Version of the playback UI that reports go out under. */
    public static String getUiSdkVersion() {
        return SDK_VERSION;
    }

    /** e.g. "BJYPlayerSDK/4.27.0 (Android 15; Pixel) com.example.app/1.0". */
    public static String getUAString(Context context) {
        // Stays empty when context is null or the package lookup fails; the string then ends at
        // the closing parenthesis.
        String app = "";
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                app = " " + context.getPackageName() + "/" + info.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return "BJYPlayerSDK/" + SDK_VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")" + app;
    }

    /**
     * Unpacks a tar file into outDir and returns the entry names in archive order (directories end
     * with "/").
     */
    public static List<String> unTar(File tarFile, String outDir) throws IOException {
        List<String> names = new ArrayList<>();
        File root = new File(outDir);
        String rootPath = root.getCanonicalPath();
        TarArchiveInputStream in = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(tarFile)));
        try {
            TarArchiveEntry entry;
            while ((entry = in.getNextTarEntry()) != null) {
                File target = new File(root, entry.getName());
                String targetPath = target.getCanonicalPath();
                // With root /data/out, an entry resolving to /data/out2/x passes a bare prefix
                // test but not this one, and "../x" resolves to /data/x; both throw, and entries
                // unpacked before them stay on disk.
                if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
                    throw new IOException("Tar entry is outside the output directory: " + entry.getName());
                }
                names.add(entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one file's bytes.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
        return names;
    }
}
