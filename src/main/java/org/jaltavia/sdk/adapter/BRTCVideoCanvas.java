package org.jaltavia.sdk.adapter;

/**
 * Where a video is drawn: the canvas view.
 */
public class BRTCVideoCanvas {
    private final BRTCAdaptCanvas adaptCanvas;

    public BRTCVideoCanvas(BRTCAdaptCanvas adaptCanvas) {
        this.adaptCanvas = adaptCanvas;
    }

    public BRTCAdaptCanvas getAdaptCanvas() {
        return adaptCanvas;
    }
}
