/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

import android.view.Surface;

/**
 * Renders frames to a surface. No frame reaches the stand-in, so nothing is drawn and the frame
 * listeners are never called; it keeps only the render state.
 */
public class EglRenderer implements VideoSink {
    public interface FrameListener {
    }

    public enum EglRenderState { IDLE, RENDERING, PAUSED, STOPPED, RELEASED }

    private volatile EglRenderState renderState = EglRenderState.IDLE;

    public EglRenderer(String name) {
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        renderState = EglRenderState.RENDERING;
    }

    public void createEglSurface(Surface surface) {
    }

    public void releaseEglSurface(Runnable completionCallback) {
        completionCallback.run();
    }

    public void release() {
        renderState = EglRenderState.RELEASED;
    }

    public void setCreatorName(String creatorName) {
    }

    public void setResourceName(String resourceName) {
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void addFrameListener(FrameListener listener, float scale) {
    }

    public void addFrameListener(FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
    }

    public void removeFrameListener(FrameListener listener) {
    }

    public void pauseVideo() {
        setFpsReduction(0f);
    }

    public void setFpsReduction(float fps) {
        if (renderState == EglRenderState.RENDERING || renderState == EglRenderState.PAUSED) {
            renderState = fps == 0f ? EglRenderState.PAUSED : EglRenderState.RENDERING;
        }
    }

    public void disableFpsReduction() {
        setFpsReduction(Float.POSITIVE_INFINITY);
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setMirrorVertically(boolean mirrorVertically) {
    }

    public void setRotation(int rotation) {
    }

    public EglRenderState getRenderState() {
        return renderState;
    }

    public void stopRender() {
        if (renderState != EglRenderState.RELEASED) {
            renderState = EglRenderState.STOPPED;
        }
    }

    public void clearImage() {
    }
}
