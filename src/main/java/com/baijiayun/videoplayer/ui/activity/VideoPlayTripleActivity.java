/*
 * Plays one video, using the same id, token and key extras as VideoPlayActivity, and drives the
 * side screens from a VideoPlayViewModel subscribed to the player. The view model's screen-data
 * and playing-time LiveData both feed showPage. showPage maps the time to an outline entry and
 * loads that entry's page image only when the page changes. The outline list lives in
 * PPTTripleFragment at the right bottom, and a SubtitleEngine on the same player pushes cues into
 * the subtitle view.
 */
package com.baijiayun.videoplayer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.videoplayer.bean.SubtitleItem;
import com.baijiayun.videoplayer.bean.TripartiteScreen;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.subtitle.SubtitleEngine;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.component.SimpleControllerComponent;
import com.baijiayun.videoplayer.ui.databinding.BjyPbAcitivityVideoPlayTripleBinding;
import com.baijiayun.videoplayer.ui.playback.ppt.PPTTripleFragment;
import com.baijiayun.videoplayer.ui.subtitle.SubtitleView;
import com.baijiayun.videoplayer.ui.utils.PPTOutlineUtilsKt;
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * An on-demand video with its three screens: the video (left), the page of its document that
 * belongs to the time played (right top; the switch puts the two in each other's place) and the
 * outline with its preview (right bottom), whose rows follow the time played and seek on a tap.
 * The video's subtitles, where it has some, show under it as it plays.
 */
public class VideoPlayTripleActivity extends BaseActivity {

    private BjyPbAcitivityVideoPlayTripleBinding binding;
    private BJYVideoView videoView;
    private AppCompatImageView pptPage;
    private TripartiteScreen tripartiteScreen;
    /**
     * -1 until a page has been shown, so the first page found is loaded.
     */
    private int shownPage = -1;
    private SubtitleEngine subtitleEngine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BjyPbAcitivityVideoPlayTripleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        videoView = findViewById(R.id.bjyvideoview);
        pptPage = findViewById(R.id.ppt_page_iv);
        videoView.initPlayer(bjyVideoPlayer);
        videoView.addComponent(new SimpleControllerComponent(this));
        Bundle config = BundlePool.obtain();
        config.putSerializable(EXTRA_VIDEO_CONFIG, videoPlayerConfig);
        videoView.sendCustomEvent(-80049, config);
        videoView.setComponentEventListener((eventCode, bundle) -> {
            if (eventCode == -80007) {
                finish();
            }
        });

        // The observers below are bound to this screen's lifecycle, so they stop when it is
        // destroyed.
        VideoPlayViewModel viewModel = new ViewModelProvider(this).get(VideoPlayViewModel.class);
        viewModel.subscribe(this, bjyVideoPlayer, true);
        // Screen data that arrives during playback is drawn at once for the current position
        // rather than at the next tick.
        viewModel.getTripartiteScreenLiveData().observe(this, screen -> {
            tripartiteScreen = screen;
            showPage(bjyVideoPlayer.getCurrentPosition());
        });
        viewModel.getPlayingTimeLiveData().observe(this, this::showPage);
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.right_bottom_container, PPTTripleFragment.Companion.newInstance())
                    .commit();
        }
        binding.switchIv.setOnClickListener(v -> switchScreens());

        SubtitleView subtitleView = findViewById(R.id.subtitle_tv);
        subtitleEngine = new SubtitleEngine(bjyVideoPlayer);
        subtitleEngine.addCubChangeListener(subtitleView::setCues);
        // Only the first subtitle item is used: its url when that is non-empty, otherwise the pair
        // zhUrl and enUrl.
        viewModel.getVideoItemLiveData().observe(this, videoItem -> {
            if (videoItem != null && videoItem.subtitleItems != null && !videoItem.subtitleItems.isEmpty()) {
                SubtitleItem subtitle = videoItem.subtitleItems.get(0);
                if (TextUtils.isEmpty(subtitle.url)) {
                    subtitleEngine.setSubtitlePath(subtitle.zhUrl, subtitle.enUrl);
                } else {
                    subtitleEngine.setSubtitlePath(subtitle.url);
                }
            }
        });

        // Started last, after every observer and the subtitle engine are in place.
        videoView.setupOnlineVideoWithId(getIntent().getLongExtra(VideoPlayActivity.EXTRA_VIDEO_ID, 0),
                getIntent().getStringExtra(VideoPlayActivity.EXTRA_TOKEN), getIntent().getStringExtra(VideoPlayActivity.EXTRA_AES_KEY));
    }

    /** Shows the page of the outline entry that the second played falls in: {base_url}/{fid}_{sn}_{page}.png. */
    private void showPage(int second) {
        // Returns without changing the shown page when there is no document, no outline, or no
        // outline entry.
        if (tripartiteScreen == null || tripartiteScreen.getPpt() == null || tripartiteScreen.getTxt() == null
                || tripartiteScreen.getTxt().getContent() == null || tripartiteScreen.getTxt().getContent().isEmpty()) {
            return;
        }
        List<TripartiteScreen.ContentBean> content = tripartiteScreen.getTxt().getContent();
        // The helper picks the outline entry for the second, and that entry's page number names
        // the image.
        int page = content.get(PPTOutlineUtilsKt.findIndexWithTimes(content, second)).getPage();
        // Ticks that stay on the same page skip the reload. Example: base B, fid 7, sn 3 and page
        // 2 give B/7_3_2.png.
        if (page != shownPage) {
            shownPage = page;
            TripartiteScreen.PPTBean ppt = tripartiteScreen.getPpt();
            String url = ppt.getUrl().getBaseUrl() + "/" + ppt.getFid() + "_" + ppt.getSn() + "_" + page + ".png";
            pptPage.setTag(url);
            Glide.with(this).load(url).into(pptPage);
        }
    }

    /** The video and the document's page change places. */
    private void switchScreens() {
        View video = binding.videoRootContainer;
        // Which view is currently on the left decides the direction of the swap.
        boolean videoOnLeft = binding.leftContainer.getContent() == video;
        View toLeft = videoOnLeft ? pptPage : video;
        View toRight = videoOnLeft ? video : pptPage;
        ((ViewGroup) toRight.getParent()).removeView(toRight);
        binding.leftContainer.setContent(toLeft);
        binding.rightTopContainer.addView(toRight, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subtitle engine is destroyed before the video view's onDestroy.
        subtitleEngine.destroy();
        videoView.onDestroy();
    }
}
