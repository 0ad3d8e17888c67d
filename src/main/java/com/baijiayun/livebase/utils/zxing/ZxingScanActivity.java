/*
 * Shows a camera scanner screen that reads a QR code either live, through the ZXing embedded
 * CaptureManager, or from a single picture picked from the album. onCreate inflates the layout,
 * wires the close button, the Wi-Fi label and the album button in init, then hands the barcode
 * view to a CaptureManager in startScan. The lifecycle overrides forward to that manager once it
 * exists. An album pick is decoded through ZxingUtils and returned to the caller as the "qrCode"
 * extra with RESULT_OK.
 */
package com.baijiayun.livebase.utils.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.utils.WifiUtils;
import androidx.annotation.Nullable;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class ZxingScanActivity extends Activity implements DecoratedBarcodeView.TorchListener {
    private CaptureManager captureManager;
    private DecoratedBarcodeView dBarcodeView;
    private Bundle savedInstanceState;
    public void init() {
        dBarcodeView = findViewById(R.id.dbarcode_view);
        findViewById(R.id.close_iv).setOnClickListener(v -> finish());

        // Falls back to the unknown-network string when no Wi-Fi name is available, so the label
        // never shows an empty name.
        String wifiName = WifiUtils.getConnectedWifiName(this);
        if (TextUtils.isEmpty(wifiName)) {
            wifiName = getString(R.string.bjy_base_unknown_network);
        }
        TextView wifiStateTv = findViewById(R.id.wifi_tv);
        wifiStateTv.setText(getString(R.string.bjy_base_wifi_state, wifiName));

        findViewById(R.id.img_iv).setOnClickListener(v -> {
            ThemeConfig.Builder builder = new ThemeConfig.Builder();
            builder.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
                    .setMainElementsColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(this, R.attr.base_theme_live_product_color));

            BJCommonImageCropHelper.openImageSingleAblum(this, BJCommonImageCropHelper.PhotoCropType.None, builder.build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
                @Override
                public void onHandlerSuccess(List<PhotoInfo> resultList) {
                    // Only a single-photo result is handled; any other count leaves the screen
                    // open and shows nothing.
                    if (resultList.size() == 1) {
                        String qrCode = ZxingUtils.decodeQrCodeFromBitmap(resultList.get(0).getPhotoPath());
                        if (!TextUtils.isEmpty(qrCode)) {
                            // Returns the decoded text to the launching activity and closes; an
                            // empty or failed decode shows an error toast and keeps the scanner
                            // open.
                            setResult(RESULT_OK, new Intent().putExtra("qrCode", qrCode));
                            finish();
                        } else {
                            ToastCompat.showToast(ZxingScanActivity.this, getString(R.string.bjy_base_qr_code_error), Toast.LENGTH_SHORT);
                        }
                    }
                }

                @Override
                public void onHandlerFailure(String errorMsg) {
                    ToastCompat.showToast(ZxingScanActivity.this, errorMsg, Toast.LENGTH_SHORT);
                }
            });
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bjy_base_activity_scanner);

        // Kept in a field because startScan, not onCreate, passes it to CaptureManager, so it must
        // be set before startScan runs. setContentView has to come before init, which looks up
        // views, and init before startScan, which uses dBarcodeView.
        this.savedInstanceState = savedInstanceState;
        init();
        startScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // captureManager stays null until startScan has run, hence the null check in each
        // lifecycle forward.
        if (captureManager != null) {
            captureManager.onDestroy();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (captureManager != null) {
            captureManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (captureManager != null) {
            captureManager.onResume();
        }
    }

    /**
     * Both onSaveInstanceState overloads forward the bundle, so the capture state is saved
     * whichever one the framework calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    public void startScan() {
        dBarcodeView.setTorchListener(this);

        // The manager reads its scan settings from the launch intent and the saved state, and
        // decode() then starts decoding on the barcode view.
        captureManager = new CaptureManager(this, dBarcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

    }


    /**
     * Torch state changes are ignored.
     */
    @Override
    public void onTorchOn() {
    }

    @Override
    public void onTorchOff() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first; default activity handling runs only when it returns
        // false.
        return dBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }


}
