/*
 * Routes an app launch: when the launching intent has a scheme and a data URI, the URI goes to
 * UrlEvokeHelper, which may call back into one of the navigateTo overrides below. Without a link,
 * or if handling the URI throws, the login screen opens instead. Each navigation override runs the
 * parent's navigation and then finishes the splash, so it closes once a target screen has started.
 * DeployManager is initialised with the current deploy mode and the cached channel on every
 * launch-handling pass, before any URI is processed.
 */
package com.ixtavan.live.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import androidx.annotation.Nullable;
import com.baijiayun.videoplayer.ScreenSetupHelper;
import com.baijiayun.videoplayer.UrlEvokeHelper;

public class SplashActivity extends HandleUrlEvokeActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ScreenSetupHelper.setup(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Tablets are locked to landscape and all other devices to portrait.
        setRequestedOrientation(DisplayUtils.isPad(this) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Uri uri = getIntent().getData();
        // A second splash on top of an existing task without a link has nothing to do
        if (!isTaskRoot() && null == uri) {
            finish();
            return;
        }
        handleLaunchIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here: a successful result repeats the launch handling on
        // the same intent, and any other result code closes the splash.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                handleLaunchIntent();
            } else {
                finish();
            }
        }
    }

    public final void handleLaunchIntent() {
        Uri uri = getIntent().getData();
        // Runs before either branch and re-applies the current deploy mode together with the
        // channel read from the cache.
        DeployManager.getInstance().init(this, DeployManager.getInstance().getDeployMode(),
                "8.39.1", CacheManager.getInstance().getString("channel"));
        if (!TextUtils.isEmpty(getIntent().getScheme()) && null != uri) {
            AliYunLogHelper.getInstance().addDebugLog("被私有协议拉起，uri=" + uri);
            try {
                UrlEvokeHelper.handleUri(this, uri);
                // A URI whose text contains "sign" closes the splash right after handling. Any
                // other URI leaves it open until a navigation override or an activity result
                // finishes it.
                if (uri.toString().contains("sign")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LoginActivity.launch(this);
                finish();
            }
        } else {
            LoginActivity.launch(this);
            finish();
        }
    }

    @Override
    public void navigateToCountDown(String toPath, String objId, String token, CountDownActivity.Status status) {
        // Like the overrides below, this delegates to the parent and then finishes the splash.
        super.navigateToCountDown(toPath, objId, token, status);
        finish();
    }

    @Override
    public void navigateToLiveRoom(@Nullable JoinCodeLoginModel cls) {
        super.navigateToLiveRoom(cls);
        finish();
    }

    @Override
    public void navigateToInteractiveRoom(@Nullable JoinCodeLoginModel.Params params, @Nullable String videoUrl) {
        super.navigateToInteractiveRoom(params, videoUrl);
        finish();
    }

    @Override
    public void navigateToUrl(@Nullable ClassEndLinkModel classEndLink) {
        super.navigateToUrl(classEndLink);
        finish();
    }

    @Override
    public void navigateToPlayback(@Nullable ClassEndLinkModel classEndLink) {
        super.navigateToPlayback(classEndLink);
        finish();
    }
}
