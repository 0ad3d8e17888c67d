/*
 * Sets up the shared player in a video view with the simple controller and then starts playback.
 * With no album number it plays the video named by the id, token and key extras. With one, it
 * finds the album's first video through two chained requests and plays that. In the album case the
 * chain is held in albumDisposable so that onDestroy can cancel it, and a failure anywhere in the
 * chain shows the error's message and closes the screen.
 */
package com.baijiayun.videoplayer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.component.SimpleControllerComponent;
import com.baijiayun.videoplayer.ui.databinding.BjyPbActivityVideoPlayBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** An on-demand video, or the first video of an album, with the simple controls. */
public class VideoPlayActivity extends BaseActivity {
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_TOKEN = "video_token";
    public static final String EXTRA_AES_KEY = "video_aes_key";
    public static final String EXTRA_ALBUM_NO = "album_no";

    private BjyPbActivityVideoPlayBinding binding;
    private Disposable albumDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BjyPbActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The layout's web view and network notice are not used on this screen.
        binding.webView.setVisibility(View.GONE);
        binding.layoutWifi.getRoot().setVisibility(View.GONE);
        binding.bjyvideoview.initPlayer(bjyVideoPlayer);
        binding.bjyvideoview.addComponent(new SimpleControllerComponent(this));
        Bundle config = BundlePool.obtain();
        config.putSerializable(EXTRA_VIDEO_CONFIG, videoPlayerConfig);
        binding.bjyvideoview.sendCustomEvent(-80049, config);
        // Component event -80007 closes the screen.
        binding.bjyvideoview.setComponentEventListener((eventCode, bundle) -> {
            if (eventCode == -80007) {
                finish();
            }
        });
        String albumNo = getIntent().getStringExtra(EXTRA_ALBUM_NO);
        // An absent or empty album number plays the single video, whose id defaults to 0.
        if (TextUtils.isEmpty(albumNo)) {
            binding.bjyvideoview.setupOnlineVideoWithId(getIntent().getLongExtra(EXTRA_VIDEO_ID, 0), getIntent().getStringExtra(EXTRA_TOKEN),
                    getIntent().getStringExtra(EXTRA_AES_KEY));
            return;
        }
        PlayerDataLoader loader = PlayerDataLoader.getInstance(this);
        albumDisposable = loader.getObservableOfAlbumInfoVideoList(albumNo)
                .flatMap(videos -> {
                    if (videos.isEmpty()) {
                        throw new IllegalStateException(getString(R.string.bjy_pb_album_empty));
                    }
                    return loader.getObservableOfPlayInfoByAlbum(albumNo, String.valueOf(videos.get(0).videoUnique));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(video -> binding.bjyvideoview.setupOnlineVideoWithId(video.videoId, video.playerToken),
                        error -> {
                            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when the single-video path was taken.
        if (albumDisposable != null) {
            albumDisposable.dispose();
        }
        binding.bjyvideoview.onDestroy();
    }
}
