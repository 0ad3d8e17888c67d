/*
 * Builds a vertically scrolling blackboard: a BlackboardScrollView wraps a LinearLayout that holds
 * a single WhiteboardView, and all three are created in the constructor. Callers attach a PBRoom
 * before calling initWhiteboardSize, because sizing reads the room's whiteboard URL to pick the
 * container background. That background is either a bitmap loaded by Glide and stretched to fill,
 * or a fixed color resource. scrollTo turns a fraction into a pixel offset, and onDestroy releases
 * the whiteboard and clears the image request.
 */
package com.baijiayun.playback.blackboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.ppt.WhiteboardView;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;
import com.baijiayun.videoplayer.core.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class BlackImageWindow {
    private BlackboardScrollView scrollView;
    private WhiteboardView whiteboardView;
    private LinearLayout container;
    private PBRoom mpbRoom;
    /**
     * Kept as a field so onDestroy can hand the same target to Glide's clear; it stays unset when
     * the room has no whiteboard URL.
     */
    private SimpleTarget<Bitmap> simpleTarget;
    private Context mContext;

    public BlackImageWindow(Context context) {
        mContext = context;
        scrollView = onCreateView(context);
    }

    /**
     * Assigns the scrollView field as a side effect and returns that same instance, which the
     * constructor stores again.
     */
    private BlackboardScrollView onCreateView(Context context) {
        scrollView = new BlackboardScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fill-viewport stretches the container to at least the visible height when the whiteboard
        // is shorter than the screen.
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setSmoothScrollingEnabled(true);
        whiteboardView = new WhiteboardView(context);
        //白板清空一次
        whiteboardView.onShapeClear();
        // Zoom is off because the vertical movement comes from the surrounding scroll view
        // instead.
        whiteboardView.setZoomable(false);
        whiteboardView.setAdjustViewBounds(true);
        container = new LinearLayout(context);
        // The container sits between scroll view and whiteboard so its background can show the
        // board image behind the whiteboard's drawing.
        scrollView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(whiteboardView, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return scrollView;
    }

    /**
     * Must run before initWhiteboardSize, which dereferences mpbRoom when choosing the background.
     */
    public void attachPBRoom(PBRoom pbRoom) {
        mpbRoom = pbRoom;
        whiteboardView.attachPBRoom(pbRoom);
        whiteboardView.setIsSmallCourseBlackboard(true);
    }

    /**
     * Only height is fixed in the layout, while width matches the parent; both values also go to
     * the whiteboard so its drawing matches this size.
     */
    public void initWhiteboardSize(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        whiteboardView.setLayoutParams(params);
        whiteboardView.setCurrentHeight(height);
        whiteboardView.setCurrentWidth(width);
        initWhiteboardBackground();
    }

    private void initWhiteboardBackground() {
        if (!TextUtils.isEmpty(mpbRoom.getWhiteboardUrl())) {
            simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Gravity.FILL with filtering scales the bitmap smoothly to the container's
                    // full bounds.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), resource);
                    bitmapDrawable.setFilterBitmap(true);
                    bitmapDrawable.setGravity(Gravity.FILL);
                    container.setBackground(bitmapDrawable);
                }
            };
            Glide.with(mContext)
                    .asBitmap()
                    .load(mpbRoom.getWhiteboardUrl())
                    .into(simpleTarget);
        } else {
            // Fallback when the room gives no whiteboard URL: a solid color from resources.
            ColorDrawable drawable = new ColorDrawable(mContext.getResources().getColor(R.color.bjy_pb_small_course_blackboard_color));
            container.setBackground(drawable);
        }
    }

    public void onDestroy() {
        scrollView = null;
        whiteboardView.destroy();
        whiteboardView = null;
        // Clears through the application context's request manager, so a load still in flight does
        // not later set a background on the released container.
        Glide.with(mContext.getApplicationContext()).clear(simpleTarget);
    }

    public View getView() {
        return scrollView;
    }

    public WhiteboardView getWhiteboardView() {
        return whiteboardView;
    }


    /**
     * yPercent is a fraction of the value from getScrollViewHeight, for example 0.25 with 2000
     * gives smoothScrollTo(0, 500).
     */
    public void scrollTo(float yPercent) {
        scrollView.smoothScrollTo(0, Math.round(yPercent * scrollView.getScrollViewHeight()));
    }

    public void setDocList(List<LPDocListViewModel.DocModel> docList) {
        whiteboardView.setDocList(docList);
    }
}
