/*
 * A TextureView that shows video by forwarding each frame to a SurfaceEglRenderer, which draws
 * with EGL into a Surface wrapped around the view's SurfaceTexture. The renderer reports
 * resolution changes back through the RendererEvents methods here. Those methods forward each
 * change to the outer listener and, on the main thread, turn it into a rotated frame size. That
 * size drives measurement and, when the hardware scaler is on, a view transform that fits the
 * content inside the view. The EGL surface exists from onSurfaceTextureAvailable until
 * onSurfaceTextureDestroyed, which blocks until the renderer has released it.
 */
package com.baijiayun;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.baijiayun.bjyrtcengine.LogUtil;

import java.util.concurrent.CountDownLatch;

import org.jaltavia.webrtc.sdk.BRTCCoreService;

public class TextureViewRenderer extends TextureView implements SurfaceHolder.Callback,
        TextureView.SurfaceTextureListener,
        VideoSink,
        RendererCommon.RendererEvents,
        BaseRenderer {
    private static final String TAG = "TextureViewRenderer";
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure;
    private final SurfaceEglRenderer eglRenderer;
    /**
     * Outer listener for first-frame and resolution events; once release sets it to null, events
     * are no longer forwarded.
     */
    private RendererCommon.RendererEvents rendererEvents;
    /**
     * Frame size after rotation is applied. It is 0 until the first resolution change, and while
     * it is 0 updateSurfaceSize skips its calculation.
     */
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private boolean enableFixedSize;
    /**
     * Last size passed to adjustAdpectRatio. Resetting it to 0 forces the transform to be applied
     * again even when the computed size matches the old one.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private String creatorName;
    private String resourceName = "";
    private boolean isPreview = true;

    public TextureViewRenderer(Context context) {
        super(context);
        videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
        eglRenderer = new SurfaceEglRenderer("");
        this.setSurfaceTextureListener(this);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
        eglRenderer = new SurfaceEglRenderer("");
        this.setSurfaceTextureListener(this);
    }

    /**
     * Fits a box with the aspect ratio of measuredWidth x measuredHeight into the view and centres
     * it with a scale-then-translate transform. For example, with a 1000x1000 view and a 400x200
     * request, vRatio is 0.5 and 1000 > 200, so the box is 1000x500. That gives scale 1 by 0.5 and
     * a vertical offset of 250.
     */
    private void adjustAdpectRatio(int measuredWidth, int measuredHeight) {
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        double vRatio = measuredHeight / (double) measuredWidth;
        int adjustedMeasuredWidth = viewWidth;
        int adjustedMeasuredHeight = viewHeight;
        if (viewHeight > (int) (measuredWidth * vRatio)) {
            adjustedMeasuredHeight = (int) (viewWidth * vRatio);
        } else {
            adjustedMeasuredWidth = (int) (viewHeight / vRatio);
        }

        int transX = (viewWidth - adjustedMeasuredWidth) / 2;
        int transY = (viewHeight - adjustedMeasuredHeight) / 2;

        Matrix transform = new Matrix();
        this.getTransform(transform);
        // setScale replaces the whole matrix read by getTransform, so the result depends only on
        // the scale and the translation set here.
        transform.setScale((float) adjustedMeasuredWidth / viewWidth, (float) adjustedMeasuredHeight / viewHeight);
        transform.postTranslate(transX, transY);
        this.setTransform(transform);
    }

    public void addFrameListener(EglRenderer.FrameListener surface, float scale,
                      RendererCommon.GlDrawer callback) {
        this.eglRenderer.addFrameListener(surface, scale, callback);
    }

    /**
     * Runs inline on the UI thread and otherwise queues the work with View.post, so field updates
     * and layout requests always happen on the UI thread.
     */
    private void postOrRun(Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            post(r);
        }

    }

    /**
     * Picks the largest part of the rotated frame that matches the view's aspect ratio, capped at
     * the view size. For example, with a 1000x500 view (ratio 2.0) and a 640x480 frame (ratio
     * 1.33), the frame ratio is smaller, so the drawn size is 640 by 640/2 = 320. The request is
     * then min(1000,640) x min(500,320) = 640x320.
     */
    private void updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread();
        if (this.enableFixedSize && this.rotatedFrameWidth != 0 && this.rotatedFrameHeight != 0 && this.getWidth() != 0 && this.getHeight() != 0) {
            float layoutAspectRatio = (float) this.getWidth() / (float) this.getHeight();
            float frameAspectRatio = (float) this.rotatedFrameWidth / (float) this.rotatedFrameHeight;
            int drawnFrameWidth;
            int drawnFrameHeight;
            if (frameAspectRatio > layoutAspectRatio) {
                drawnFrameWidth = (int) ((float) this.rotatedFrameHeight * layoutAspectRatio);
                drawnFrameHeight = this.rotatedFrameHeight;
            } else {
                drawnFrameWidth = this.rotatedFrameWidth;
                drawnFrameHeight = (int) ((float) this.rotatedFrameWidth / layoutAspectRatio);
            }

            int width = Math.min(this.getWidth(), drawnFrameWidth);
            int height = Math.min(this.getHeight(), drawnFrameHeight);
            this.logD("updateSurfaceSize. Layout size: " + this.getWidth() + "x" + this.getHeight() + ", frame size: " + this.rotatedFrameWidth + "x" + this.rotatedFrameHeight + ", requested surface size: " + width + "x" + height + ", old surface size: " + this.surfaceWidth + "x" + this.surfaceHeight);
            // The transform is applied only when the requested size actually changes, so repeated
            // layouts with the same frame do not reset it.
            if (width != this.surfaceWidth || height != this.surfaceHeight) {
                this.surfaceWidth = width;
                this.surfaceHeight = height;
                adjustAdpectRatio(width, height);
            }
        } else {
            // Clearing the cached size means that re-enabling the scaler, or the first real frame
            // size, always applies the transform again.
            this.surfaceWidth = this.surfaceHeight = 0;
        }
    }

    /**
 Initialize this {@code TextureViewRenderer}.
 */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        // Uses the plain EGL config, a rectangle drawer and an empty creator name.
        this.init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer(), "");
    }

    public void onFirstFrameRendered(int surfaceWidth, int surfaceHeight) {
        if (this.rendererEvents != null) {
            this.rendererEvents.onFirstFrameRendered(surfaceWidth, surfaceHeight);
        }

    }

    public void onFrameResolutionChanged(final int videoWidth, final int videoHeight, final int rotation) {
        if (this.rendererEvents != null) {
            this.rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }

        // Rotations other than 0 and 180 swap the sides; for example, 640x480 at 90 degrees
        // becomes 480x640.
        final int rotatedWidth = rotation != 0 && rotation != 180 ? videoHeight : videoWidth;
        final int rotatedHeight = rotation != 0 && rotation != 180 ? videoWidth : videoHeight;
        this.postOrRun(new Runnable() {
            public void run() {
                TextureViewRenderer.this.rotatedFrameWidth = rotatedWidth;
                TextureViewRenderer.this.rotatedFrameHeight = rotatedHeight;
                TextureViewRenderer.this.updateSurfaceSize();
                // requestLayout makes onMeasure run again with the new rotated size.
                TextureViewRenderer.this.requestLayout();
            }
        });
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        // Keeps the renderer's aspect ratio in step with the view's laid-out bounds on every
        // layout pass.
        this.eglRenderer.setLayoutAspectRatio((float) (right - left) / (float) (bottom - top));
        this.updateSurfaceSize();
        Rect visibleRect = new Rect();
        this.getGlobalVisibleRect(visibleRect);
        // This check only logs; rendering is unchanged when part of the view is off screen.
        if (visibleRect.width() < getWidth() || visibleRect.height() < getHeight()) {
            Log.v(TAG, this.getViewName() + " visible rect is " + visibleRect + ", it's not visible completely on the screen");
        }

    }

    public void onMeasure(int widthSpec, int heightSpec) {
        ThreadUtils.checkIsOnMainThread();
        // VideoLayoutMeasure combines the parent's measure specs with the rotated frame size
        // according to the current scaling type; before any frame the size passed in is 0x0.
        Point size = this.videoLayoutMeasure.measure(widthSpec, heightSpec, this.rotatedFrameWidth, this.rotatedFrameHeight);
        this.setMeasuredDimension(size.x, size.y);
        this.logD("onMeasure(). New size: " + size.x + "x" + size.y);
    }

    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
        // The renderer draws into this Surface, which feeds the view's SurfaceTexture.
        this.eglRenderer.createEglSurface(new Surface(surfaceTexture));
        // Clearing the cached size makes updateSurfaceSize apply the transform again for the new
        // texture.
        this.surfaceHeight = 0;
        this.surfaceWidth = 0;
        this.updateSurfaceSize();
    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        ThreadUtils.checkIsOnMainThread();
        // Blocks the UI thread until the renderer signals that its EGL surface is gone. Returning
        // true then lets the TextureView release the SurfaceTexture itself, with nothing still
        // drawing into it.
        final CountDownLatch completionLatch = new CountDownLatch(1);
        this.eglRenderer.releaseEglSurface(new Runnable() {
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(completionLatch);
        return true;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        String visibilityName;
        // 0, 4 and 8 are the View.VISIBLE, INVISIBLE and GONE values.
        switch (visibility) {
            case 0:
                visibilityName = "Visible";
                break;
            case 4:
                visibilityName = "Invisible";
                break;
            case 8:
                visibilityName = "Gone";
                break;
            default:
                visibilityName = "Unknown visibility: " + visibility;
        }

        Log.v(TAG, "onWindowVisibilityChanged: " + visibilityName);
    }

    /**
     * Passing this object as the renderer's events listener routes renderer callbacks through the
     * forwarding methods above. The rotated size is reset so measurement ignores any frame size
     * left from an earlier session.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer, String creatorName) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        this.rotatedFrameHeight = this.rotatedFrameWidth = 0;
        this.creatorName = creatorName;
        this.eglRenderer.setCreatorName(creatorName);
        this.eglRenderer.init(sharedContext, this, configAttributes, drawer);
    }





    /**
     * The single-argument form updates both the measure and the renderer, so layout and drawing
     * use the same scaling.
     */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        this.videoLayoutMeasure.setScalingType(scalingType);
        this.eglRenderer.setScalingType(scalingType);
        this.requestLayout();
    }

    /**
     * Only the measure receives the orientation-dependent pair; the renderer keeps its previous
     * scaling type.
     */
    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation) {
        ThreadUtils.checkIsOnMainThread();
        this.videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
        this.requestLayout();
    }

    /**
Enables fixed size for the surface. By default this is turned off.
 */
    public void setEnableHardwareScaler(boolean enabled) {
        ThreadUtils.checkIsOnMainThread();
        // The change takes effect at once; disabling clears the cached surface size.
        this.enableFixedSize = enabled;
        this.updateSurfaceSize();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Rect surfaceFrame = holder.getSurfaceFrame();
        // Only logs whether the holder's frame is at least the reported size; no state changes.
        if (surfaceFrame.width() >= width && surfaceFrame.height() >= height) {
            LogUtil.d(TAG, this.getViewName() + "surfaceChanged, width: " + width + " height: " + height + ", holder: " + holder);
        } else {
            LogUtil.w(TAG, this.getViewName() + "surfaceChanged, surfaceFrame covered by other view. (" + surfaceFrame.width() + ", " + surfaceFrame.height() + ") vs. (" + width + ", " + height + ")");
        }

    }

    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();
        LogUtil.d(TAG, this.getViewName() + "surfaceCreated: " + this + " holder: " + holder);
        // Resets the cached size for the same reason as onSurfaceTextureAvailable.
        this.surfaceHeight = 0;
        this.surfaceWidth = 0;
        this.updateSurfaceSize();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.d(TAG, this.getViewName() + "surfaceDestroyed: " + this + ", holder: " + holder);
    }

    public void release() {
        // The listener is cleared before the renderer is released, so no event raised during
        // release reaches the outer listener.
        this.rendererEvents = null;
        this.eglRenderer.release();
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
    this.eglRenderer.addFrameListener(listener, scale);
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        this.eglRenderer.removeFrameListener(listener);
    }

    @Override
    public void init(RendererCommon.RendererEvents events, String creatorName) {
        // Uses the shared EGL context from BRTCCoreService with the default config and drawer.
        this.init(BRTCCoreService.getEglBaseContext(), events, EglBase.CONFIG_PLAIN,
                new GlRectDrawer(), creatorName);

    }

    public void pauseVideo() {
        this.eglRenderer.pauseVideo();
    }

    public void setFpsReduction(float fps) {
        this.eglRenderer.setFpsReduction(fps);
    }

    public void disableFpsReduction() {
        this.eglRenderer.disableFpsReduction();
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        this.eglRenderer.onFrame(videoFrame);
    }

    /**
     * Sets the mirror mode.
     *
     * @param mirror {@code true} for flip; {@code false} not flip.
     */
    @Override
    public void setMirror(boolean mirror) {
        this.eglRenderer.setMirror(mirror);
    }

    /**
     * Changes the flip mode in the vertical direction.
     *
     * @param vMirror {@code true} for flip; {@code false} not flip.
     */

    @Override
    public void setMirrorVertically(boolean vMirror) {
        this.eglRenderer.setMirrorVertically(vMirror);
    }


    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
        this.eglRenderer.setResourceName(resourceName);
    }

    @Override
    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    @Override
    public boolean isPreview() {
        return isPreview;
    }

    @Override
    public void setRotation(int rotation) {
        this.eglRenderer.setRotation(rotation);
    }

    /**
     * get resource name.
     */

    @Override
    public String getResourceName() {
        return this.resourceName;
    }

    @Override
    public EglRenderer.EglRenderState getRenderState() {
        return eglRenderer.getRenderState();
    }

    @Override
    public void stopRender() {
        // The null check lets stopRender be called without throwing.
        if (eglRenderer != null) {
            eglRenderer.stopRender();
        }
    }

    @Override
    public void clearImage() {
        eglRenderer.clearImage();
    }

    private String getViewName() {
        // Prefix that tags log lines with the creator and resource names, for example "(main |
        // cam1) ".
        return "(" + creatorName + " | " + resourceName + ") ";
    }

    private void logD(String message) {
        LogUtil.d(TAG, getViewName() + message);
    }

}
