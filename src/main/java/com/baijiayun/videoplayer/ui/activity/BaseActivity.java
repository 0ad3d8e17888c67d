package com.baijiayun.videoplayer.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.videoplayer.BJYVideoPlayerImpl;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;

/**
 * Base of the player screens: the player, made with the VideoPlayerConfig the screen was started
 * with, and pausing when the screen leaves the foreground unless background audio is allowed.
 * The screen's video view releases the player when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO_CONFIG = "videoConfig";

    protected IBJYVideoPlayer bjyVideoPlayer;
    protected VideoPlayerConfig videoPlayerConfig;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getScreenOrientationAllow());
        videoPlayerConfig = (VideoPlayerConfig) getIntent().getSerializableExtra(EXTRA_VIDEO_CONFIG);
        if (videoPlayerConfig == null) {
            videoPlayerConfig = new VideoPlayerConfig();
        }
        bjyVideoPlayer = new BJYVideoPlayerImpl(this);
        bjyVideoPlayer.supportBackgroundAudio(videoPlayerConfig.supportBackgroundAudio);
        bjyVideoPlayer.setSupportBreakPointPlay(videoPlayerConfig.supportBreakPointPlay);
        bjyVideoPlayer.setSupportLooping(videoPlayerConfig.supportLooping);
        if (supportWifiAnim() && isMobileNetwork()) {
            Toast.makeText(this, R.string.bjy_pb_playing_on_mobile_network, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!bjyVideoPlayer.getSupportBackgroundAudio() && bjyVideoPlayer.isPlaying()) {
            bjyVideoPlayer.pause();
        }
    }

    /** Whether the screen tells the user that it plays over mobile data. */
    public boolean supportWifiAnim() {
        return true;
    }

    public int getScreenOrientationAllow() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }
}
