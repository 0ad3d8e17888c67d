/*
 * Opens the system photo picker as a short-lived activity, turns the picked content URIs into file
 * paths and hands them to the callback that ImageCropProxy holds as static shared state. launch
 * starts the activity with an orientation extra. onCreate reads the proxy's function config to
 * choose a single or multi pick. onActivityResult reports success or failure, finishes, and clears
 * the proxy's config, callback and theme, so each selection needs them set again.
 */
package com.baijiahulian.common.cropperv2;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiahulian.android.base.R;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiahulian.common.cropperv2.utils.FileUtil;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class PhotoSelectActivityV33 extends AppCompatActivity {
    /**
     * The two request codes tell the result handler whether the picked images come back in getData
     * (one image) or in getClipData (several).
     */
    private static final int PHOTO_PICKER_SIGNAL_SELECT_REQUEST_CODE = 10010;
    private static final int PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE = 10011;

    public static void launch(Context context, int orientation) {
        Intent intent = new Intent(context, PhotoSelectActivityV33.class);
        intent.putExtra("orientation", orientation);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BJCommonImageCropHelper.OnHandlerResultCallback callback = ImageCropProxy.getCallback();

        if (requestCode == PHOTO_PICKER_SIGNAL_SELECT_REQUEST_CODE || requestCode == PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE) {
            ArrayList<PhotoInfo> list = null;
            if (resultCode == RESULT_OK) {

                // A successful result with no callback or no data reports nothing, but the cleanup
                // below still runs.
                if (callback != null && data != null) {
                    list = new ArrayList<>();

                    if (requestCode == PHOTO_PICKER_SIGNAL_SELECT_REQUEST_CODE) {
                        Uri uri = data.getData();
                        PhotoInfo photoInfo = new PhotoInfo();
                        // The single picked image comes back as one content URI in getData, and
                        // FileUtil.getPath resolves it to a file path.
                        photoInfo.setPhotoPath(FileUtil.getPath(this, Uri.parse(uri.toString())));
                        list.add(photoInfo);
                    } else {
                        // A multi-select pick delivers one ClipData item per chosen image; each
                        // item becomes its own PhotoInfo in the same order.
                        ClipData clipData = data.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPhotoPath(FileUtil.getPath(this, Uri.parse(clipData.getItemAt(i).getUri().toString())));
                            list.add(photoInfo);
                        }
                    }

                    callback.onHandlerSuccess(list);
                }
            } else {
                // Any result other than RESULT_OK, including a cancel, is reported as a failure
                // with the localized empty-list message.
                if (callback != null)
                    callback.onHandlerFailure(getString(R.string.common_crop_photo_list_empty));
            }
            // This cleanup runs on both the success and the failure path for these request codes,
            // so stale config or callbacks never reach the next launch.
            finish();
            ImageCropProxy.setFunctionConfig(null);
            ImageCropProxy.setCallback(null);
            ImageCropProxy.setThemeConfig(null);
        }
    }

    /**
     * ACTION_PICK_IMAGES and EXTRA_PICK_IMAGES_MAX exist only from API level 33.
     */
    @RequiresApi(api = 33)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int orientation = getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only the landscape value is applied; any other value leaves the activity's default
        // orientation.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // On recreation the picker started by the first onCreate is still pending and will return
        // its result here, so it is not started a second time.
        if (savedInstanceState != null) {
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        intent.setType("image/*");
        // For example, maxSize 9 sets the picker limit to 9 and uses request code 10011. A maxSize
        // of 1, or no config at all, gives a single pick with code 10010.
        if (ImageCropProxy.getFunctionConfig() != null && ImageCropProxy.getFunctionConfig().getMaxSize() > 1) {
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, ImageCropProxy.getFunctionConfig().getMaxSize());
        }

        ActivityCompat.startActivityForResult(this, intent,
                ImageCropProxy.getFunctionConfig() != null && ImageCropProxy.getFunctionConfig().getMaxSize() > 1 ? PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE : PHOTO_PICKER_SIGNAL_SELECT_REQUEST_CODE,
                null);
    }


}
