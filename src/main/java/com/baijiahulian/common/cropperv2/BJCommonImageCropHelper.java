/*
 * Runs one picture-picking session: each public entry hands ImageCropProxy a function config, the
 * theme and a wrapping CropCallback, then launches the album or camera screen in the caller's
 * current orientation. The result comes back through CropCallback, which passes Free and None
 * results on untouched and, for Square, replaces each file with its centre square made by
 * cropSquare before the caller's callback hears of it.
 */
package com.baijiahulian.common.cropperv2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baijiahulian.common.cropperv2.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one picture from the album (PhotoSelectActivityV33) or takes one with the camera
 * (PhotoCaptureActivity) and hands its file to the callback, cropped as asked: Square cuts the
 * centre square out into a new file, Free and None keep the picture whole.
 */
public final class BJCommonImageCropHelper {

    public enum PhotoCropType {
        None, Free, Square
    }

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(List<PhotoInfo> resultList);

        void onHandlerFailure(String errorMsg);
    }

    private BJCommonImageCropHelper() {
    }

    public static void openImageSingleAblum(Activity activity, PhotoCropType cropType, ThemeConfig themeConfig, OnHandlerResultCallback callback) {
        start(activity, cropType, themeConfig, callback);
        PhotoSelectActivityV33.launch(activity, orientation(activity));
    }

    public static void openImageSingleCamera(Activity activity, PhotoCropType cropType, ThemeConfig themeConfig, OnHandlerResultCallback callback) {
        start(activity, cropType, themeConfig, callback);
        PhotoCaptureActivity.launch(activity, orientation(activity));
    }

    /** Picks up to maxSize pictures from the album, uncropped. */
    public static void openImageMulti(Context context, int maxSize, ThemeConfig themeConfig, OnHandlerResultCallback callback) {
        start(context, PhotoCropType.None, themeConfig, callback);
        // Set again after start, whose config allows one picture, so maxSize is the count in
        // force.
        ImageCropProxy.setFunctionConfig(new FunctionConfig(maxSize, PhotoCropType.None));
        // Same orientation rule as orientation(), written inline because that helper takes an
        // Activity.
        PhotoSelectActivityV33.launch(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * FunctionConfig(1, cropType) asks for one picture with the given crop; the caller's callback
     * is wrapped so Square cropping happens before it is told.
     */
    private static void start(Context context, PhotoCropType cropType, ThemeConfig themeConfig, OnHandlerResultCallback callback) {
        ImageCropProxy.setFunctionConfig(new FunctionConfig(1, cropType));
        ImageCropProxy.setThemeConfig(themeConfig);
        ImageCropProxy.setCallback(new CropCallback(context.getApplicationContext(), cropType, callback));
    }

    private static int orientation(Activity activity) {
        // Any orientation other than landscape, including undefined, opens the picker in portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** Crops each picture as the session asked before the caller gets it. */
    private static final class CropCallback implements OnHandlerResultCallback {
        /**
         * The application context from start, so the callback holds no activity.
         */
        private final Context context;
        private final PhotoCropType cropType;
        private final OnHandlerResultCallback callback;

        CropCallback(Context context, PhotoCropType cropType, OnHandlerResultCallback callback) {
            this.context = context;
            this.cropType = cropType;
            this.callback = callback;
        }

        @Override
        public void onHandlerSuccess(List<PhotoInfo> resultList) {
            // Free and None deliver the picked files as they are.
            if (cropType != PhotoCropType.Square) {
                callback.onHandlerSuccess(resultList);
                return;
            }
            List<PhotoInfo> cropped = new ArrayList<>();
            for (PhotoInfo photo : resultList) {
                String path = cropSquare(context, photo.getPhotoPath());
                if (path == null) {
                    // One unreadable picture fails the whole result; pictures cropped before it
                    // are not delivered, though their files stay in the cache.
                    callback.onHandlerFailure(context.getString(com.baijiahulian.android.base.R.string.common_crop_photo_failed));
                    return;
                }
                // A fresh PhotoInfo carries only the new path.
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(path);
                cropped.add(info);
            }
            callback.onHandlerSuccess(cropped);
        }

        @Override
        public void onHandlerFailure(String errorMsg) {
            callback.onHandlerFailure(errorMsg);
        }
    }

    /** The centre square of the picture, as a new JPEG in the cache; null when it can't be read. */
    static String cropSquare(Context context, String path) {
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // Example: 4000×3000 gives side 3000 and offsets (500, 0); 3000×4000 gives offsets (0,
        // 500). Integer division drops the odd pixel when the difference is odd.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // The cache directory needs no storage permission, and the system may clear it.
        File out = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // JPEG at quality 90; an IOException from opening or writing the file yields null,
            // like an unreadable source.
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
