/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

/** A view that renders video frames for the engine. */
public interface BaseRenderer extends VideoSink {
    void init(RendererCommon.RendererEvents events, String creatorName);

    void setMirror(boolean mirror);

    void setMirrorVertically(boolean vMirror);

    void setIsPreview(boolean isPreview);

    boolean isPreview();

    void setRotation(int rotation);

    String getResourceName();

    EglRenderer.EglRenderState getRenderState();

    void stopRender();

    void clearImage();
}
