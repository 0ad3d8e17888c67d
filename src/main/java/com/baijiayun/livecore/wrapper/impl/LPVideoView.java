/*
 * Hosts one render view at index 0 and an optional watermark image above it. The watermark is
 * sized to a share of the video's shown width and pinned to a corner of the video itself.
 * setHolderView swaps the render view and reapplies the z-order flag to the first SurfaceView
 * inside it. placeWaterMark is recomputed whenever the aspect ratio, watermark, video size or view
 * size changes. It returns early until the view is measured and a watermark is set.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.wrapper.util.LPSurfaceViewUtil;
import com.bumptech.glide.Glide;

/**
 * Where a stream shows: the player puts the view it renders into (the holder view) inside, and
 * the room's watermark shows over the video in the corner the partner chose (pos 1 top left,
 * 2 top right, 3 bottom left, 4 bottom right).
 */
public class LPVideoView extends FrameLayout {
    /** The watermark is this part of the video's width. */
    private static final float WATER_MARK_WIDTH_RATIO = 0.15f;

    /**
     * The render view the player set, or null before one is set.
     */
    View holderView;
    private LPConstants.LPAspectRatio aspectRatio = LPConstants.LPAspectRatio.Fit;
    private boolean zOrderMediaOverlay;
    private ImageView waterMarkView;
    private LPEnterRoomNative.LPWaterMark waterMark;
    private int videoWidth;
    private int videoHeight;

    public LPVideoView(Context context) {
        super(context);
    }

    public LPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHolderView() {
        return holderView;
    }

    /**
     * Puts the view a stream renders into under the watermark, in place of the one before it.
     */
    public void setHolderView(View view) {
        // The old view is removed only if it is still a child of this view.
        if (holderView != null && holderView.getParent() == this) {
            removeView(holderView);
        }
        holderView = view;
        if (view != null) {
            // A view still inside another FrameLayout is taken out first, because Android throws
            // when adding a view that already has a parent.
            if (view.getParent() instanceof FrameLayout) {
                ((FrameLayout) view.getParent()).removeView(view);
            }
            // Index 0 keeps the render view below the watermark.
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // The flag is stored, so a new holder's surface gets the value set earlier.
            applyZOrderMediaOverlay();
        }
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        zOrderMediaOverlay = isMediaOverlay;
        applyZOrderMediaOverlay();
    }

    private void applyZOrderMediaOverlay() {
        SurfaceView surfaceView = LPSurfaceViewUtil.getFirstSurfaceView(holderView);
        if (surfaceView != null) {
            surfaceView.setZOrderMediaOverlay(zOrderMediaOverlay);
        }
    }

    public LPConstants.LPAspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        placeWaterMark();
    }

    public void setWaterMark(LPEnterRoomNative.LPWaterMark waterMark) {
        this.waterMark = waterMark;
        // The image view is kept for reuse; only its place in the layout is dropped.
        if (waterMark == null || TextUtils.isEmpty(waterMark.url)) {
            if (waterMarkView != null) {
                removeView(waterMarkView);
            }
            return;
        }
        if (waterMarkView == null) {
            waterMarkView = new ImageView(getContext());
            waterMarkView.setAdjustViewBounds(true);
            waterMarkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Added only once, so repeated calls do not stack watermarks.
        if (waterMarkView.getParent() != this) {
            addView(waterMarkView);
        }
        Glide.with(waterMarkView).load(waterMark.url).into(waterMarkView);
        placeWaterMark();
    }

    public void setWaterMarkVisibility(int visibility) {
        if (waterMarkView != null) {
            waterMarkView.setVisibility(visibility);
        }
    }

    /**
     * The video's size in pixels, so the watermark sits on the video rather than on the bars
     * beside a fitted video.
     */
    public void resizeWaterMark(int height, int width) {
        // Note the parameter order: height comes before width.
        videoHeight = height;
        videoWidth = width;
        placeWaterMark();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the layout params change after the current layout pass rather than during it.
        post(this::placeWaterMark);
    }

    private void placeWaterMark() {
        if (waterMarkView == null || waterMark == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int shownWidth = getWidth();
        int shownHeight = getHeight();
        // Only Fit leaves bars beside the video; other ratios, or an unknown video size, use the
        // whole view.
        if (aspectRatio == LPConstants.LPAspectRatio.Fit && videoWidth > 0 && videoHeight > 0) {
            // Compares aspect ratios without division, with long products to avoid int overflow.
            // Example: a 1920x1080 video in a 1000x1000 view is wider, so the shown height is
            // 1000*1080/1920 = 562.
            if ((long) videoWidth * getHeight() > (long) videoHeight * getWidth()) {
                shownHeight = (int) ((long) getWidth() * videoHeight / videoWidth);
            } else {
                shownWidth = (int) ((long) getHeight() * videoWidth / videoHeight);
            }
        }
        // Half of the bars go on each side. In the example, marginY is (1000-562)/2 = 219, marginX
        // is 0, and the watermark is 150 wide.
        int marginX = (getWidth() - shownWidth) / 2;
        int marginY = (getHeight() - shownHeight) / 2;
        LayoutParams params = new LayoutParams((int) (shownWidth * WATER_MARK_WIDTH_RATIO), LayoutParams.WRAP_CONTENT);
        switch (waterMark.pos) {
            case 2:
                params.gravity = Gravity.TOP | Gravity.END;
                break;
            case 3:
                params.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case 4:
                params.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            default:
                params.gravity = Gravity.TOP | Gravity.START;
                break;
        }
        // Margins go on every side, so whichever corner the gravity picks lands on the video's
        // corner.
        params.setMargins(marginX, marginY, marginX, marginY);
        waterMarkView.setLayoutParams(params);
    }
}
