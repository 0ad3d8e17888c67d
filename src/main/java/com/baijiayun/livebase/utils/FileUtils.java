/*
 * Static helpers for local files and courseware. The size and delete methods walk a folder tree
 * depth first, and getPath turns a file: or content: Uri into a filesystem path. Each type check
 * goes through extension(), which drops any query string and lowercases the text after the last
 * dot, then looks that text up in one of three fixed lists.
 */
package com.baijiayun.livebase.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    /**
     * This list includes gif and webp, which STATIC_TYPES lacks, so such a file counts as an image
     * but not as valid static courseware.
     */
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    /** Courseware that keeps its animations. */
    private static final List<String> ANIM_TYPES = Arrays.asList("ppt", "pptx");
    /** Courseware shown page by page as pictures. */
    private static final List<String> STATIC_TYPES = Arrays.asList("ppt", "pptx", "pdf", "doc", "docx", "xls", "xlsx", "jpg", "jpeg", "png", "bmp");

    /** Bytes under the folder, subfolders included; 0 when it doesn't exist. */
    public static long sizeOfDirectory(File directory) {
        if (directory == null || !directory.exists()) return 0;
        // A plain file ends the recursion with its own length, so calling this on a single file
        // returns that file's size.
        if (directory.isFile()) return directory.length();
        long size = 0;
        File[] files = directory.listFiles();
        // listFiles() gives null on an I/O error or when permission is missing, and such a folder
        // then adds 0 instead of failing.
        if (files != null) {
            for (File file : files) size += sizeOfDirectory(file);
        }
        return size;
    }

    /** Deletes the file, or the folder with all it holds; failures are ignored. */
    public static void safeDeleteFile(File file) {
        if (file == null || !file.exists()) return;
        // Children are deleted first because File.delete() refuses a folder that still has
        // entries. For a plain file listFiles() is null, so the loop is skipped.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) safeDeleteFile(child);
        }
        // The boolean result is dropped, so anything that could not be deleted stays behind
        // without notice.
        file.delete();
    }

    /** The file path behind a file: or content: Uri; null when there is none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor even on the early returns, and query() may
            // return null, which the next line checks.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column, and such a
                    // Uri yields null.
                    return index < 0 ? null : cursor.getString(index);
                }
            } catch (RuntimeException e) {
                // Errors such as SecurityException or IllegalArgumentException from the provider
                // are RuntimeExceptions, so they end up as null.
                return null;
            }
        }
        return null;
    }

    /** The MIME type the file name's extension stands for; "*&#47;*" when unknown. */
    public static String getMimeType(String fileName) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(fileName));
        return type == null ? "*/*" : type;
    }

    public static boolean isImageFile(String path) {
        return IMAGE_TYPES.contains(extension(path));
    }

    public static boolean checkAnimFilePathValid(String path) {
        // The isFile() check comes first, so a folder named like "x.ppt" or a path that does not
        // exist is rejected.
        return new File(path).isFile() && ANIM_TYPES.contains(extension(path));
    }

    public static boolean checkStaticFilePathValid(String path) {
        return new File(path).isFile() && STATIC_TYPES.contains(extension(path));
    }

    private static String extension(String name) {
        if (name == null) return "";
        int query = name.indexOf('?');
        // The query is cut off first so that "slide.PPTX?v=2" gives "pptx" rather than "pptx?v=2".
        if (query >= 0) name = name.substring(0, query);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
