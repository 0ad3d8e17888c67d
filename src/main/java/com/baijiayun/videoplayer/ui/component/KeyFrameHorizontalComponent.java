/*
 * Shows a horizontal, scrollable strip of key-frame items over the player. A custom event carrying
 * a KeyFrameModel creates the adapter once, loads the items, shows the component and then reports
 * the measured content height to other components. Playing-time player events and a component
 * event pass the current position to the adapter. Tapping an item schedules a delayed seek, and
 * the arrow buttons scroll by a fixed step. The last requested visibility is stored so it can be
 * restored when the video type returns to content video, while start and end videos keep the
 * component hidden.
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.constant.VideoType;
import com.baijiayun.videoplayer.BJYVideoPlayerImpl;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameBean;
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.adapter.KeyFrameHorizontalAdapter;

import java.util.List;
import androidx.annotation.NonNull;

/**
 * 打点图 横向列表
 */
public class KeyFrameHorizontalComponent extends BaseComponent {
    /**
     * Set by event -80058 and consulted by event -80033, so an explicit hide request still holds
     * when the other event asks to show again.
     */
    private boolean showSelf = true;
    /**
     * Last visibility asked for, recorded even while the component is forced hidden, so a later
     * switch back to content video can reapply it.
     */
    private int visibility = View.GONE;
    /**
     * Seek target in seconds from the last tapped item; -1 means no item has been tapped, and the
     * runnable then does nothing.
     */
    private int mSeekProgress = -1;
    private KeyFrameHorizontalAdapter adapter;
    private RecyclerView keyframeRecycler;
    private View space, contentContainer;
    private AppCompatImageView btnScrollLeft, btnScrollRight;
    /**
     * Posted 300 ms after an item tap, so several quick taps produce one seek, to the last tapped
     * item.
     */
    private Runnable mSeekEventRunnable = () -> {
        if (mSeekProgress < 0)
            return;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", mSeekProgress);
        requestSeek(bundle);
    };
    private VideoType videoType;

    public KeyFrameHorizontalComponent(Context context, boolean isLandscape) {
        super(context);
        this.isLandscape = isLandscape;
        initView(context);
    }

    /**
     * Copies the model-level enableJump flag into every item before returning the list; any event
     * other than -80040 yields null.
     */
    private List<? extends KeyFrameBean> getList(int event, Bundle bundle) {
        if (event != -80040)
            return null;
        KeyFrameModel keyFrameModel = (KeyFrameModel) bundle.getSerializable("key_frame_model");
        for (KeyFrameModel.KeyFrameInfo info : keyFrameModel.list) {
            info.enableJump = keyFrameModel.enableJump;
        }
        return keyFrameModel.list;
    }

    private void initView(Context context) {
        space = findViewById(R.id.space_view);
        keyframeRecycler = findViewById(R.id.keyframe_recycler);
        keyframeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // 半透明渐变背景
        contentContainer = findViewById(R.id.content_container);
        Drawable drawable = new DrawableBuilder()
                .gradientType(GradientDrawable.LINEAR_GRADIENT)
                .gradient(true)
                .gradientColors(0x4d000000, 0x0d000000, null)
                .angle(90)
                .build();
        contentContainer.setBackground(drawable);
        btnScrollLeft = findViewById(R.id.arrow_left_iv);
        btnScrollRight = findViewById(R.id.arrow_right_iv);
        // 单击时往左移动一个item
        btnScrollLeft.setOnClickListener(v -> scrollOneItem(false));
        btnScrollRight.setOnClickListener(v -> scrollOneItem(true));
        // Runs after the first layout pass and disables both arrows when there is no adapter or at
        // most one item, since nothing can be scrolled.
        keyframeRecycler.post(() -> {
            if (adapter == null || adapter.getItemCount() <= 1) {
                btnScrollLeft.setEnabled(false);
                btnScrollRight.setEnabled(false);
            }
        });
        // After each scroll, each arrow is enabled only while content remains on its side;
        // direction -1 means left and 1 means right.
        keyframeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //能否向左侧滑动
                boolean canScrollLeft = recyclerView.canScrollHorizontally(-1);
                btnScrollLeft.setEnabled(canScrollLeft);
                //能否向右侧滑动
                boolean canScrollRight = recyclerView.canScrollHorizontally(1);
                btnScrollRight.setEnabled(canScrollRight);
            }
        });
    }

    /**
     * 横向滑动列表一个item
     *
     * @param onRight 是否向右
     */
    private void scrollOneItem(boolean onRight) {
        // With no adapter or an empty list there is nothing to scroll, so clicks are ignored.
        if (adapter == null || adapter.getItemCount() == 0)
            return;
        // 160dp
        int dx = onRight ? UtilsKt.getDp(160) : -UtilsKt.getDp(160);
        keyframeRecycler.smoothScrollBy(dx, 0);
    }

    /**
     * Builds the adapter only on the first -80040 event; later events reuse it, and onCustomEvent
     * only replaces its data. The player duration is read once, at creation.
     */
    private void updateAdapter(int event) {
        if (event == -80040) {
            if (adapter == null) {
                adapter = new KeyFrameHorizontalAdapter(getContext(), getVideoPlayer().getDuration());
                keyframeRecycler.setAdapter(adapter);
                adapter.bindRecycler(keyframeRecycler);
                adapter.setOnItemClickListener(new KeyFrameHorizontalAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull KeyFrameModel.KeyFrameInfo info) {
                        // Converts the item's hh:mm:ss offset to whole seconds, rounded up; for
                        // example "00:01:05" gives 65000 ms, then 65.
                        mSeekProgress = (int) Math.ceil(timeToMillis(info.timeOffset) / 1000.0);
                        // Removing any pending runnable before reposting restarts the 300 ms delay
                        // on each tap.
                        keyframeRecycler.removeCallbacks(mSeekEventRunnable);
                        keyframeRecycler.postDelayed(mSeekEventRunnable, 300);
                    }

                    @Override
                    public void onItemBtnClick(@NonNull String url) {
                        notifyComponentEvent(-80056, BundlePool.obtain(url));
                    }
                });
            }
        }
    }

    @Override
    public void bindVideoPlayer(IBJYVideoPlayer videoPlayer) {
        super.bindVideoPlayer(videoPlayer);
        // 非正片时隐藏打点图
        videoPlayer.addOnVideoTypeChangeListener(type -> {
            KeyFrameHorizontalComponent.this.videoType = type;
            if (type != VideoType.ContentVideo) {
                KeyFrameHorizontalComponent.super.setComponentVisibility(View.GONE);
            } else {
                setComponentVisibility(visibility);
            }
        });
        // Applies the same rule once for the type in effect at bind time.
        videoType = videoPlayer.getVideoType();
        if (videoPlayer.getVideoType() != VideoType.ContentVideo) {
            setComponentVisibility(View.GONE);
        } else {
            setComponentVisibility(visibility);
        }
    }

    @Override
    public void onComponentEvent(int event, Bundle bundle) {
        super.onComponentEvent(event, bundle);
        switch (event) {
            case -80034:
                space.setVisibility(bundle.getBoolean("bool_data") ? View.VISIBLE : View.GONE);
                break;
            case -80033:
                // A true flag hides the component; a false flag shows it only if showSelf allows.
                setComponentVisibility(bundle.getBoolean("bool_data") ? View.GONE : (showSelf ? View.VISIBLE : View.GONE));
                break;
            case -80002:
                if (adapter != null) {
                    adapter.update(bundle.getInt("int_data"));
                }
                break;
            case -80058:
                showSelf = bundle.getBoolean("bool_data");
                setComponentVisibility(showSelf ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCustomEvent(int eventCode, Bundle bundle) {
        super.onCustomEvent(eventCode, bundle);
        if (eventCode ==-80040) {
            //初始化打点图
            updateAdapter(eventCode);
            List<? extends KeyFrameBean> itemList = getList(eventCode, bundle);
            // The data is loaded only when an adapter is attached and the event yielded a list;
            // otherwise the component is hidden.
            if (keyframeRecycler.getAdapter() != null && itemList != null) {
                adapter.setData(itemList);
                setComponentVisibility(View.VISIBLE);
                // Posted so the container has been measured; a zero height is not reported.
                keyframeRecycler.post(() -> {
                    int height = contentContainer.getMeasuredHeight();
                    if (height > 0) {
                        notifyComponentEvent(-80057, BundlePool.obtain(height));
                    }
                });

            } else {
                setComponentVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        super.onPlayerEvent(event, bundle);
        if (event == BJYVideoPlayerImpl.EVENT_PLAYING_TIME) {
            if (adapter != null) {
                adapter.update(bundle.getInt("int_data"));
            }
        }

    }

    @Override
    public void setComponentVisibility(int visibility) {
        this.visibility = visibility;
        // The requested value is stored first, then start and end videos are forced to GONE
        // regardless of it.
        super.setComponentVisibility( videoType== VideoType.StartVideo || videoType == VideoType.EndVideo?View.GONE : visibility);
    }

    @Override
    public void setKey() {
        key = "keyframe_sign_component";
    }

    @Override
    public View onCreateComponentView(Context context) {
        return View.inflate(context, R.layout.bjy_pb_layout_keyframe_horizontal_component, null);
    }

    /**
     * Expects at least three colon-separated integer fields; for example "01:02:03" gives 3600000
     * + 120000 + 3000 = 3723000 ms, with long arithmetic from the L suffixes.
     */
    public long timeToMillis(String str){
        String[] split = str.split(":");
        int h = Integer.parseInt(split[0]);
        int m = Integer.parseInt(split[1]);
        int s = Integer.parseInt(split[2]);
        return h * 60 * 60 * 1000L + m * 60 * 1000L + s * 1000L;
    }
}
