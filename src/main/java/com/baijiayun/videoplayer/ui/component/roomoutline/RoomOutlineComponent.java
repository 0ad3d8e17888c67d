/*
 * Builds a playback outline panel with up to two tabs: a mark list made from key frames and a
 * PPT-point list made from outline entries. Custom event -80029 delivers both lists in a Bundle,
 * stores them in the fields, and only then calls initViewPager, so the tabs always reflect the
 * data that arrived last. Taps in either tab go through one shared SeekEventRunnable, posted 300
 * ms later on the component view, which turns them into a seek request. Playing-time events choose
 * the highlighted mark, and page-change events choose the highlighted PPT point. bindVideoPlayer
 * hides the whole component whenever the player's video type is not ContentVideo.
 */
package com.baijiayun.videoplayer.ui.component.roomoutline;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.constant.VideoType;
import com.baijiayun.playback.bean.models.LPKeyFrameModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.videoplayer.BJYVideoPlayerImpl;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.component.BaseComponent;
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutRoomOutlineComponentBinding;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;

public class RoomOutlineComponent extends BaseComponent {

    /**
     * Bound in the constructor to getView(), so the inflated layout must contain every view this
     * binding requires, or bind throws.
     */
    private BjyPbLayoutRoomOutlineComponentBinding binding;
    /**
     * Replaced by the -80029 payload only when the Bundle carries a non-null value; otherwise the
     * previous list is kept.
     */
    private List<RoomOutlineBean> roomOutlineBeanList = new ArrayList<>();
    private List<LPKeyFrameModel> keyFrameModelList = new ArrayList<>();
    /**
     * Created in initViewPager only when there is data for its tab, and null until then, which is
     * why every use is null-checked.
     */
    private MarkFragment markFragment;
    private PPTPointsFragment pptPointsFragment;
    /**
     * Handed to MarkFragment; becomes "" when the Bundle has no summary key.
     */
    private String summary = "";
    /**
     * When true, the PPT-point tab is never built, even if outline entries exist.
     */
    private boolean isAiOutlineMode = false;

    public RoomOutlineComponent(Context context) {
        super(context);
        binding = BjyPbLayoutRoomOutlineComponentBinding.bind(getView());
    }

    @Override
    public void setKey() {
        key = "room_outline_component";
    }

    @Override
    public View onCreateComponentView(Context context) {
        return View.inflate(context, R.layout.bjy_pb_layout_room_outline_component, null);
    }

    /**
     * Rebuilds the pages from the current fields; it reads the lists at call time, so the fields
     * must be set before it runs.
     */
    private void initViewPager() {
        // Vertical playback turns the container into a bottom sheet filling the width and half the
        // screen height, for example 1200 px on a 2400 px tall screen.
        if (BJYPlayerSDK.isVerticalPlayback()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.bjplayerRlRoomOutlineContainer.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = DisplayUtils.getScreenHeightPixels(binding.getRoot().getContext()) / 2;
            layoutParams.gravity = Gravity.BOTTOM;
        }

        // Hides only the inner container, not the component, so a later -80030 toggle can show it
        // again.
        binding.closeIv.setOnClickListener(v -> {
            binding.bjplayerRlRoomOutlineContainer.setVisibility(View.GONE);
        });

        final List<Fragment> fragments = new ArrayList<>();
        final List<String> tabs = new ArrayList<>();
        // Example: with AI mode off and three outline entries this is true; with AI mode on it is
        // false whatever the list holds.
        boolean hasPageData = !isAiOutlineMode && !roomOutlineBeanList.isEmpty();
        if (isAiOutlineMode) {
            binding.viewDiv.setVisibility(View.INVISIBLE);
        } else if (roomOutlineBeanList.isEmpty() || keyFrameModelList.isEmpty()) {
            binding.viewDiv.setVisibility(View.INVISIBLE);
            binding.tabLayout.setVisibility(View.INVISIBLE);
        }

        // The mark tab is added first, so when both exist the page order is marks, then PPT
        // points, and tabs must be filled in the same order.
        if (!keyFrameModelList.isEmpty()) {
            markFragment = MarkFragment.Companion.newInstance(keyFrameModelList, summary);
            fragments.add(markFragment);
            tabs.add(getContext().getString(R.string.bjy_pb_playback_points_mark));
        }

        if (hasPageData) {
            pptPointsFragment = PPTPointsFragment.Companion.newInstance(roomOutlineBeanList);
            fragments.add(pptPointsFragment);
            tabs.add(getContext().getString(R.string.bjy_pb_playback_ppt_points));
        }

        // One runnable is shared by both tabs, so a pending seek from either tab is cancelled by
        // the next tap in either.
        final SeekEventRunnable runnable = new SeekEventRunnable();

        if (markFragment != null) {
            markFragment.setOnItemClickListener((view, integer) -> {
                // Removing the pending callback before reposting makes taps within 300 ms collapse
                // into one seek to the last tapped position.
                runnable.setSeekProgress(integer);
                getView().removeCallbacks(runnable);
                getView().postDelayed(runnable, 300);

                // The callback's declared type needs a return value, so null is returned.
                return null;
            });
        }

        if (pptPointsFragment != null) {
            pptPointsFragment.setOnItemClickListener((view, integer) -> {
                runnable.setSeekProgress(integer);
                getView().removeCallbacks(runnable);
                getView().postDelayed(runnable, 300);

                return null;
            });
        }


        // #99FFFFFF is white with alpha 0x99 (153 of 255), used for unselected tabs; the selected
        // tab is fully white.
        int defaultTextColor = Color.parseColor("#99FFFFFF");
        binding.tabLayout.setTabTextColors(defaultTextColor, Color.WHITE);
        // Casting the context requires the component to be created with a FragmentActivity,
        // otherwise this throws ClassCastException.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), 0) {
            @Override
            public int getCount() {
                // The adapter reads the local lists captured in this call, so later field changes
                // only show after another initViewPager.
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position);
            }
        });

        // Tab titles come from getPageTitle, so the tabs list must match fragments index by index.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void bindVideoPlayer(IBJYVideoPlayer videoPlayer) {
        super.bindVideoPlayer(videoPlayer);

        // Shows the component only for ContentVideo and hides it for every other type, both on
        // later changes and, just below, for the current type.
        videoPlayer.addOnVideoTypeChangeListener(videoType -> {
            if (videoType != VideoType.ContentVideo) {
                setComponentVisibility(View.GONE);
            } else {
                setComponentVisibility(View.VISIBLE);
            }
        });

        if (videoPlayer.getVideoType() != VideoType.ContentVideo) {
            setComponentVisibility(View.GONE);
        } else {
            setComponentVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComponentEvent(int eventCode, Bundle bundle) {
        super.onComponentEvent(eventCode, bundle);
        switch (eventCode) {
            case -80023:
                // A missing req_toggle_menu key yields -1, which falls to default and leaves the
                // container unchanged.
                switch (bundle.getInt("req_toggle_menu", -1)) {
                    case -80030:
                        binding.bjplayerRlRoomOutlineContainer.setVisibility(View.VISIBLE);
                        break;
                    case -80027:
                        binding.bjplayerRlRoomOutlineContainer.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            // Event -80034 hides the container regardless of any Bundle contents.
            case -80034:
                binding.bjplayerRlRoomOutlineContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCustomEvent(int eventCode, Bundle bundle) {
        super.onCustomEvent(eventCode, bundle);
        switch (eventCode) {
            case -80029:
                // Each value must be a List, or the cast throws; element types are not checked
                // here and only fail when an element is used.
                Serializable outlineList = bundle.getSerializable("room_outline_data");
                Serializable keyFrameList = bundle.getSerializable("mark_data");
                if (outlineList != null) {
                    this.roomOutlineBeanList = (List<RoomOutlineBean>) outlineList;
                }
                if (keyFrameList != null) {
                    this.keyFrameModelList = (List<LPKeyFrameModel>) keyFrameList;
                }

                this.summary = bundle.getString("summary", "");
                // A missing flag reads as false, so the PPT-point tab is allowed.
                this.isAiOutlineMode = bundle.getBoolean("is_ai_outline_mode");

                initViewPager();

                // Replayed after initViewPager because the PPT fragment used to show the selection
                // only exists once the pager is built.
                LPAnimChangeModel pageChangeCache = (LPAnimChangeModel) bundle.getSerializable("page_change_cache");
                if (pageChangeCache != null) {
                    onPageChange(pageChangeCache.docId, pageChangeCache.offsetTimeStampMs);
                }
                break;
            case -80031:
                // Missing keys give a null doc id, which matches only entries whose doc id is also
                // null, and an offset of 0.
                onPageChange(bundle.getString("doc_id"), bundle.getInt("offset_timestamp_ms"));
                break;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            case BJYVideoPlayerImpl.EVENT_PLAYING_TIME:
                int progress = bundle.getInt("int_data");
                // Sorts the key frames in place by formatted offset so the backward scan below
                // finds the latest one that has started.
                Collections.sort(keyFrameModelList, (o1, o2) -> VideoPlayerUtils.formatDuration(o1.timeOffset) - VideoPlayerUtils.formatDuration(o2.timeOffset));
                int indexToSelect = 0;
                // Example: formatted offsets 10, 60, 120 with progress 90 stop at index 1;
                // progress 5, or an empty list, leaves index 0.
                for (int i = keyFrameModelList.size() - 1; i >= 0; i--) {
                    if (progress >= VideoPlayerUtils.formatDuration(keyFrameModelList.get(i).timeOffset)) {
                        indexToSelect = i;
                        break;
                    }
                }

                if (markFragment != null) {
                    markFragment.updateSelectedItem(indexToSelect);
                }
                break;
        }
    }

    // Selects the outline item of the given document that matches the given time offset.
    private void onPageChange(String docId, int toTimestamp) {
        // Negative offsets are treated as 0.
        final int timestamp = Math.max(0, toTimestamp);
        int lastMatch = -1;
        for (int i = 0; i < roomOutlineBeanList.size(); i++) {
            // Entries of type 0 are skipped and can never become lastMatch.
            if (roomOutlineBeanList.get(i).getType() == 0) {
                continue;
            }
            if (TextUtils.equals(roomOutlineBeanList.get(i).getDocId(), docId)) {
                // The first matching entry starting after the timestamp selects index i - 1, the
                // previous index in the whole list, or 0 when i is 0. Example: entries of the same
                // doc at 0, 5000 and 9000 ms with timestamp 6000 stop at i = 2 and select 1.
                if (timestamp < roomOutlineBeanList.get(i).getOffsetTimeStampMs()) {
                    if (pptPointsFragment != null) {
                        if (i == 0) {
                            pptPointsFragment.updateSelectedItem(0);
                        } else {
                            pptPointsFragment.updateSelectedItem(i - 1);
                        }
                    }
                    return;
                } else {
                    // If the timestamp is past every matching start, the last matching entry is
                    // selected.
                    lastMatch = i;
                }
            }
        }
        // Reached when no matching entry starts after the timestamp, for example timestamp 12000
        // in the case above selects index 2; with no match at all the selection is left unchanged.
        if (lastMatch >= 0 && pptPointsFragment != null) {
            pptPointsFragment.updateSelectedItem(lastMatch);
        }
    }

    /**
     * Non-static so that run can call the enclosing component's requestSeek.
     */
    public class SeekEventRunnable implements Runnable {
        private int seekProgress;

        public SeekEventRunnable() {
        }

        public SeekEventRunnable(int progress) {
            seekProgress = progress;
        }

        public void setSeekProgress(int progress) {
            this.seekProgress = progress;
        }

        @Override
        public void run() {
            // A negative progress is ignored and sends no seek.
            if (seekProgress < 0) {
                return;
            }

            Bundle bundle = BundlePool.obtain();
            // Uses the same int_data key that the playing-time player event reads its progress
            // from.
            bundle.putInt("int_data", seekProgress);

            requestSeek(bundle);
        }
    }
}
