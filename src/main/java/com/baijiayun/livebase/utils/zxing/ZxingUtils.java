/*
 * Decodes a barcode from an image file, renders text as a QR-code bitmap, and opens the scanner
 * screen once the camera permission is granted, all as static helpers built on the ZXing core
 * reader and writer. decodeQrCodeFromBitmap downsamples the file before reading it.
 * generateQRCodeBitmap maps the encoded bit matrix to black and white pixels. startScan shows a
 * permission tip before launching ZxingScanActivity.
 */
package com.baijiayun.livebase.utils.zxing;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baijiahulian.common.permission.AppPermissions;
import com.baijiahulian.common.permission.PermissionTipsView;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.R;
import com.baijiayun.videoplayer.ActivityLauncher;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ZxingUtils {

    public static final String TAG = "ZxingUtils";


    /**
     * Returns the decoded text, or null when the path is empty, the file cannot be loaded as a
     * bitmap, or no code is found.
     */
    public static String decodeQrCodeFromBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

        // 获取到待解析的图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 如果我们把它设为true，那么BitmapFactory.decodeFile(path, options);
        // 并不会真的返回一个Bitmap给你，它仅仅会把它的宽，高取回来给你
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;

        // 按高度200计算缩减比
        int sampleSize = (int) (options.outHeight / (float) 200);

        // The ratio is truncated and then clamped to 1..8: a 150 px tall image gives 0 and becomes
        // 1, 1000 px gives 5, and 3000 px gives 15 and becomes 8. BitmapFactory rounds
        // inSampleSize down to a power of two, so 5 acts as 4.
        if (sampleSize <= 0)
            sampleSize = 1;

        // 缩减比最大不能超过8
        if (sampleSize >= 8)
            sampleSize = 8;

        options.inSampleSize = sampleSize;
        // This second pass runs with bounds-only mode switched off and loads the downsampled
        // pixels; null here means the file is not a decodable image.
        Bitmap barcode = BitmapFactory.decodeFile(path, options);
        if (barcode == null) {
            return null;
        }

        Result result = null;

        // Copies the ARGB pixels row by row, with the stride equal to the width, into the
        // luminance source that ZXing reads.
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());

        RGBLuminanceSource luminanceSource = new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels);

        // HybridBinarizer turns luminance into black and white using local thresholds.
        // MultiFormatReader, given no format hint, tries every format it supports, not only QR,
        // and uses the UTF-8 character-set hint.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));

        MultiFormatReader multiFormatReader = new MultiFormatReader();

        try {
            result = multiFormatReader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            Log.e(TAG, "NotFoundException");
        }

        return result == null ? null : result.getText();
    }

    /**
     * Encodes content as a width x height QR matrix and returns null if encoding fails with
     * WriterException.
     */
    public static Bitmap generateQRCodeBitmap(String content, int width, int height) {

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];

            // The fill is row-major: index y * width + x matches the stride passed to
            // createBitmap, so a 200 x 200 request fills 40000 entries.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0;//黑色
                    } else {
                        pixels[y * width + x] = 0xffffff;//白色
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests CAMERA behind a tip panel whose orientation flag is true in portrait. The scanner
     * opens only on grant and does not finish the caller; otherwise a long toast reports the
     * missing permission.
     */
    public static void startScan(Activity activity) {
        PermissionTipsView permissionTipsView = new PermissionTipsView.Builder(activity)
                .setIcon(R.drawable.bjy_base_permission_camera)
                .setTitle(activity.getResources().getString(R.string.bjy_base_setting_type_camera))
                .setMessage(activity.getResources().getString(R.string.bjy_base_zxing_camera_permission_tips))
                .setOrientation(!UtilsKt.isOrientationLandscape(activity))
                .build();
        AppPermissions.newPermissions(activity).request(permissionTipsView, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        new ActivityLauncher(activity).setTarget(ZxingScanActivity.class).setFinishCurrent(false).start();
                    } else {
                        ToastCompat.showToast(activity, activity.getString(R.string.base_live_no_camera_permission), Toast.LENGTH_LONG);
                    }
                });
    }
}
