/*
 * Takes one picture with the device camera for the picker session held in ImageCropProxy. launch
 * starts this screen with the wanted orientation, onCreate sends the capture intent, and
 * onActivityResult writes the bitmap the camera returns to a JPEG through save. The callback gets
 * either a one-item PhotoInfo list or a failure message. The screen then finishes and clears the
 * proxy, so the next session starts with nothing set.
 */
package com.baijiahulian.common.cropperv2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baijiahulian.android.base.R;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Opens the camera for one picture, keeps the picture it hands back in the app's cache, reports
 * its file to the callback held by ImageCropProxy, and then finishes.
 */
public class PhotoCaptureActivity extends AppCompatActivity {
    /**
     * Lets onActivityResult ignore results that belong to other requests.
     */
    private static final int CAPTURE_REQUEST_CODE = 10012;

    public static void launch(Context context, int orientation) {
        context.startActivity(new Intent(context, PhotoCaptureActivity.class).putExtra("orientation", orientation));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a landscape request changes anything; any other value, or a missing extra, leaves
        // the screen's default orientation.
        if (getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // When the screen is rebuilt with saved state, the capture request is already open, so
        // sending it again would open the camera a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE_REQUEST_CODE) {
            return;
        }
        // Read before the proxy is cleared further down, since clearing drops the callback.
        BJCommonImageCropHelper.OnHandlerResultCallback callback = ImageCropProxy.getCallback();
        // A cancelled capture, a missing intent or missing extras all leave picture null, which
        // ends in the failure branch.
        Bitmap picture = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        String path = picture == null ? null : save(picture);
        if (callback != null) {
            if (path == null) {
                callback.onHandlerFailure(getString(R.string.common_crop_photo_list_empty));
            } else {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(path);
                ArrayList<PhotoInfo> list = new ArrayList<>();
                list.add(info);
                callback.onHandlerSuccess(list);
            }
        }
        // Cleared even when no callback was set, so stale settings never carry into a later
        // session.
        finish();
        ImageCropProxy.setFunctionConfig(null);
        ImageCropProxy.setCallback(null);
        ImageCropProxy.setThemeConfig(null);
    }

    private String save(Bitmap picture) {
        // The timestamp in the name gives each capture its own file in the cache dir.
        File out = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getPath();
        } catch (IOException e) {
            // A write error gives null, which the caller reports as a failure.
            return null;
        }
    }
}
