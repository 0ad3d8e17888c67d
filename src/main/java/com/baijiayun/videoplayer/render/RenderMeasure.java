/*
 * Computes the size a render view should take. doMeasure reads the offered size from the measure
 * specs, picks the video's ratio, and stores the result for getMeasureWidth and getMeasureHeight.
 * The setters only store values, so call them before doMeasure; results keep the last measure
 * until doMeasure runs again.
 */
package com.baijiayun.videoplayer.render;

import android.view.View;

/** Measures a render view for the video size, its sample aspect ratio and the chosen AspectRatio. */
public class RenderMeasure {
    private int videoWidth;
    private int videoHeight;
    private int sarNum = 1;
    private int sarDen = 1;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int measureWidth;
    private int measureHeight;

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // With no video size yet, a zero-sized view, or MATCH_PARENT, the view takes the whole
        // space offered.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0 || aspectRatio == AspectRatio.AspectRatio_MATCH_PARENT) {
            measureWidth = width;
            measureHeight = height;
            return;
        }
        float videoRatio;
        switch (aspectRatio) {
            case AspectRatio_16_9:
                videoRatio = 16f / 9f;
                break;
            case AspectRatio_4_3:
                videoRatio = 4f / 3f;
                break;
            default:
                // Display ratio with the sample aspect applied: 720x576 with SAR 16:15 gives
                // 720*16/15/576 = 1.333.
                videoRatio = videoWidth * (float) sarNum / sarDen / videoHeight;
                break;
        }
        if (aspectRatio == AspectRatio.AspectRatio_ORIGIN) {
            // Keeps the video's height and display width, each clipped to the view: a 1280x720
            // video in a 1920x1080 view measures 1280x720.
            measureWidth = Math.min(width, Math.round(videoHeight * videoRatio));
            measureHeight = Math.min(height, videoHeight);
            return;
        }
        boolean widerThanView = videoRatio > width / (float) height;
        boolean fill = aspectRatio == AspectRatio.AspectRatio_FILL_PARENT;
        // FIT spans the width for a wider video and the height otherwise; FILL flips that so the
        // video covers the view. 16:9 and 4:3 behave like FIT. For a 2000x1000 video in a
        // 1000x1000 view, FIT gives 1000x500 and FILL gives 2000x1000.
        if (widerThanView != fill) {
            measureWidth = width;
            measureHeight = Math.round(width / videoRatio);
        } else {
            measureHeight = height;
            measureWidth = Math.round(height * videoRatio);
        }
    }

    public int getMeasureWidth() {
        return measureWidth;
    }

    public int getMeasureHeight() {
        return measureHeight;
    }
}
