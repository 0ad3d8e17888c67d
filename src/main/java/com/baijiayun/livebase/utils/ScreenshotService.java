/*
 * Takes one screenshot of the whole screen and writes it to a PNG file. Another component must
 * first fill the static resultCode and data with the screen-capture grant, then start the service.
 * onStartCommand turns that grant into a MediaProjection and mirrors the screen into an
 * ImageReader through a virtual display. The first frame that can be read is converted to a bitmap
 * and saved, and then the service stops itself. onDestroy then releases the display, the reader
 * and the projection.
 */
package com.baijiayun.livebase.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Takes one screenshot through screen capture (the grant the activity got from
 * MediaProjectionManager, left in resultCode and data) and saves it as a PNG in the app's
 * pictures folder, then stops.
 */
public class ScreenshotService extends Service {

    /**
     * Shared statically because the service is started with an empty intent; while data is null
     * onStartCommand stops the service without capturing anything.
     */
    public static int resultCode = Activity.RESULT_CANCELED;
    public static Intent data;

    private static final String CHANNEL_ID = "screenshot";

    private MediaProjection projection;
    private VirtualDisplay display;
    private ImageReader reader;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android 10 and later a media projection has to run inside a foreground service of the
        // media-projection type, so the service goes to the foreground before it asks for the
        // projection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Screenshot", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_menu_camera)
                    .setContentTitle("Screenshot")
                    .build();
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        projection = data == null || manager == null ? null : manager.getMediaProjection(resultCode, data);
        if (projection == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Handler handler = new Handler(Looper.getMainLooper());
        // Up to two frames can be buffered, so acquireLatestImage can drop an older frame and
        // return the newest one.
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireLatestImage();
            // When no frame is ready yet, the listener returns and waits for the next callback.
            if (image == null) return;
            try {
                save(toBitmap(image, width, height));
            } finally {
                image.close();
                stopSelf();
            }
        }, handler);
        // Recent Android versions refuse createVirtualDisplay unless a callback was registered
        // first, which is why this empty one is here.
        projection.registerCallback(new MediaProjection.Callback() {
        }, handler);
        display = projection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, handler);
        return START_NOT_STICKY;
    }

    private static Bitmap toBitmap(Image image, int width, int height) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // Rows may be wider than the screen. For example, a row stride of 4352 with a pixel stride
        // of 4 and a width of 1080 leaves 32 bytes, that is 8 extra pixels, so the bitmap is 1088
        // wide and is then cropped back to 1080.
        int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
        Bitmap padded = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
        padded.copyPixelsFromBuffer(buffer);
        return Bitmap.createBitmap(padded, 0, 0, width, height);
    }

    private void save(Bitmap bitmap) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) return;
        // The current time in milliseconds keeps the file names apart, so each screenshot gets its
        // own file.
        try (OutputStream out = new FileOutputStream(new File(dir, "screenshot_" + System.currentTimeMillis() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
            // a screenshot that can't be written is dropped
        }
    }

    @Override
    public void onDestroy() {
        if (display != null) display.release();
        if (reader != null) reader.close();
        if (projection != null) projection.stop();
        super.onDestroy();
    }
}
