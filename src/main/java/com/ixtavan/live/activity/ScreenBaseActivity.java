/*
 * Base for screens whose orientation is fixed by device type. Landscape devices are locked to
 * landscape and full screen; others are locked to portrait with a themed status bar. onCreate
 * removes the title before the base class sets up the window, then reads the status bar colour,
 * which subclasses may override.
 */
package com.ixtavan.live.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixtavan.live.R;
import com.baijiahulian.android.base.utils.Screenutil;
import com.baijiayun.bjyutils.toast.ToastCompat;
import androidx.core.content.ContextCompat;
import com.baijiayun.videoplayer.DeviceUtils;
import androidx.annotation.Nullable;

public abstract class ScreenBaseActivity extends HandleUrlEvokeActivity {

    public int statusBarColor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Read before applyScreenOrientation, which uses it on portrait devices.
        statusBarColor = getStatusBarColor();
        applyScreenOrientation();

    }

    public final void applyScreenOrientation() {
        if (DeviceUtils.INSTANCE.isLandscapeDevice(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Screenutil.setStatusBarWithTheme(this, statusBarColor);
        }
    }

    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.default_background_color);
    }

    public void showToast(String errorMsg) {
        ToastCompat.showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }
}
