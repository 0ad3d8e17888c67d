package org.jaltavia.sdk.adapter.vloudcore;

import com.baijiayun.RendererCommon;

import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;

/**
 * Render events of a renderer: the first frame's size goes to the callback once, and the video
 * size to the canvas, which keeps the video's aspect.
 */
public class FirstRenderListener implements RendererCommon.RendererEvents {
    private final RenderCallback callback;
    private final BRTCAdaptCanvas canvas;
    private boolean firstFrameReported;

    public FirstRenderListener(RenderCallback callback, BRTCAdaptCanvas canvas) {
        this.callback = callback;
        this.canvas = canvas;
    }

    @Override
    public synchronized void onFirstFrameRendered(int width, int height) {
        if (firstFrameReported) {
            return;
        }
        firstFrameReported = true;
        if (callback != null) {
            callback.onFrameSize(width, height);
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (canvas != null) {
            boolean swapped = rotation % 180 != 0;
            canvas.post(() -> canvas.setVideoSize(swapped ? videoHeight : videoWidth, swapped ? videoWidth : videoHeight));
        }
    }
}
