/*
 * Feeds one engine video stream into any number of BRTCVideoViews. Each attach, detach, mirror
 * change and snapshot is posted to the main thread. onFrame runs on whatever thread the engine
 * delivers on and pushes each frame straight to every view's renderer, plus an optional
 * SurfaceView sink. startRender and stopRender flip the rendering flag and restart or stop the
 * views, so frames are drawn only between startRender and stopRender or dispose. Render events
 * reach the FirstRenderListener because each renderer is initialised with this object as its event
 * listener.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import com.baijiayun.BaseRenderer;
import com.baijiayun.RendererCommon;
import com.baijiayun.TextureViewRenderer;
import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE;
import org.jaltavia.sdk.utils.HandlerManager;

/**
 * Renders one video stream (a user's big or sub stream, or a media file) into the views attached to
 * it: each BRTCVideoView gets a TextureViewRenderer inside it, mirrored as the render params say.
 * The engine hands it frames through its sink handle. View work runs on the main thread.
 */
public class BRTCVideoRenderer implements VideoSink, RendererCommon.RendererEvents {
    private static final String TAG = "BRTCVideoRenderer";
    /**
     * Shared by all renderers and starting at 1, so each instance gets a distinct nonzero sink
     * handle for the life of the process.
     */
    private static final AtomicLong nextSinkHandle = new AtomicLong(1);

    /** Hears each frame a renderer draws. */
    public interface RenderStatsListener {
        void onFrameRendered(String rendererName);
    }

    private final VideoRenderParams params;
    private final long sinkHandle = nextSinkHandle.getAndIncrement();
    /**
     * Copy-on-write, so onFrame can iterate off the main thread, and updateVideoView and dispose
     * can remove entries while looping over a snapshot.
     */
    private final List<BRTCVideoView> videoViews = new CopyOnWriteArrayList<>();
    /**
     * Weak, so this renderer doesn't keep the SurfaceView alive; once the view is collected it
     * simply stops receiving frames.
     */
    private WeakReference<SurfaceView> surfaceView;
    private boolean sinkForSurfaceView = true;
    /**
     * Written by callers and read on the frame-delivery thread; while false, onFrame drops every
     * frame.
     */
    private volatile boolean rendering;
    private volatile FirstRenderListener firstRenderListener;
    private volatile RenderStatsListener renderStatsListener;

    public BRTCVideoRenderer(VideoRenderParams params) {
        this.params = params;
        if (params.outParentView != null && params.outParentView.get() != null) {
            // The view is listed now, but its renderer is created in a task posted through
            // HandlerManager to the main thread.
            addVideoView(params.outParentView.get());
        }
        if (params.outSurfaceView != null) {
            surfaceView = params.outSurfaceView;
        }
    }

    /** The handle the engine delivers this stream's frames to. */
    public long getNativeSinkPointer() {
        return sinkHandle;
    }

    /** Attaches a view; returns how many views show this stream now. */
    public int addVideoView(BRTCVideoView view) {
        // contains keeps a view from being attached twice; a repeated add only returns the current
        // count, e.g. 1 when that view is the only one.
        if (view != null && !videoViews.contains(view)) {
            videoViews.add(view);
            HandlerManager.instance().runTaskOnMainThread(() -> attachRenderView(view));
        }
        return videoViews.size();
    }

    /** Detaches a view; returns how many views show this stream now. */
    public int removeVideoView(BRTCVideoView view) {
        // Only a view that was actually in the list is detached, so removing an unknown or null
        // view changes nothing.
        if (view != null && videoViews.remove(view)) {
            HandlerManager.instance().runTaskOnMainThread(() -> detachRenderView(view));
        }
        return videoViews.size();
    }

    /** Shows the stream in this view only. */
    public void updateVideoView(BRTCVideoView view) {
        // Loops over a snapshot, so removing inside the loop is allowed; if view is null, every
        // view is removed and none is added, leaving the stream shown nowhere.
        for (BRTCVideoView old : videoViews) {
            if (old != view) {
                removeVideoView(old);
            }
        }
        addVideoView(view);
    }

    public void updateSurfaceView(SurfaceView view) {
        surfaceView = view == null ? null : new WeakReference<>(view);
    }

    public void enableSinkForSurfaceView(boolean enable) {
        sinkForSurfaceView = enable;
    }

    public void setFirstRenderListener(FirstRenderListener listener) {
        firstRenderListener = listener;
    }

    public void setRenderStatsListener(RenderStatsListener listener) {
        renderStatsListener = listener;
    }

    /**
     * Re-attaching runs init again on each view's existing renderer, or creates one if the view
     * has none, so views stopped by stopRender draw again.
     */
    public void startRender() {
        rendering = true;
        HandlerManager.instance().runTaskOnMainThread(() -> {
            for (BRTCVideoView view : videoViews) {
                attachRenderView(view);
            }
        });
    }

    /**
     * Views stay in the list, so a later startRender re-attaches the same views.
     */
    public void stopRender() {
        rendering = false;
        HandlerManager.instance().runTaskOnMainThread(() -> {
            for (BRTCVideoView view : videoViews) {
                view.stopRender();
            }
        });
    }

    public void cameraFacingChanged(boolean isFront) {
        params.isFrontFacing = isFront;
        applyMirror();
    }

    /**
     * A null renderParams keeps the previous params, while the camera facing is still updated and
     * the mirror re-applied.
     */
    public void setBrtcRenderParams(boolean isFront, BRTCDef.BRTCRenderParams renderParams) {
        params.isFrontFacing = isFront;
        if (renderParams != null) {
            params.brtcRenderParams = renderParams;
        }
        applyMirror();
    }

    public void setOverrideMirrorMode(BRTC_VIDEO_MIRROR_MODE mode) {
        params.overrideMirrorMode = mode;
        applyMirror();
    }

    /** Hands the listener what the first view shows now, or null when it shows nothing. */
    public void snapShot(BRTCListener.BRTCSnapShotListener listener) {
        // A null listener returns at once; otherwise the listener is always called on the main
        // thread, with null when no view has an available TextureView renderer.
        if (listener == null) {
            return;
        }
        HandlerManager.instance().runTaskOnMainThread(() -> {
            Bitmap bitmap = null;
            for (BRTCVideoView view : videoViews) {
                BaseRenderer renderer = view.getRenderView();
                // Only a TextureView whose surface is available can be read back; other renderer
                // types are skipped, and the first readable view wins.
                if (renderer instanceof TextureView && ((TextureView) renderer).isAvailable()) {
                    bitmap = ((TextureView) renderer).getBitmap();
                    break;
                }
            }
            listener.onSnapshotComplete(bitmap);
        });
    }

    /**
     * Listeners are dropped first, so no late event reaches them; each removal then posts a detach
     * that stops the view's renderer, releases it if it is a TextureViewRenderer, and clears it
     * from the view.
     */
    public void dispose() {
        rendering = false;
        firstRenderListener = null;
        renderStatsListener = null;
        for (BRTCVideoView view : videoViews) {
            removeVideoView(view);
        }
        surfaceView = null;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Checked on every frame, so frames arriving after stopRender or dispose are dropped
        // without touching the views.
        if (!rendering) {
            return;
        }
        for (BRTCVideoView view : videoViews) {
            BaseRenderer renderer = view.getRenderView();
            if (renderer != null) {
                renderer.onFrame(frame);
            }
        }
        // Read once into locals, so a concurrent updateSurfaceView(null) can't clear the reference
        // between the check and the use.
        WeakReference<SurfaceView> surfaceRef = surfaceView;
        SurfaceView surface = surfaceRef == null ? null : surfaceRef.get();
        // The SurfaceView gets frames only if it is itself a VideoSink and the sink option is on,
        // which it is by default.
        if (sinkForSurfaceView && surface instanceof VideoSink) {
            ((VideoSink) surface).onFrame(frame);
        }
        // Called for every frame passed through while rendering, even when no views are attached.
        RenderStatsListener listener = renderStatsListener;
        if (listener != null) {
            listener.onFrameRendered(params.name);
        }
    }

    @Override
    public void onFirstFrameRendered(int width, int height) {
        // Copied to a local, since setFirstRenderListener or dispose may clear the field on
        // another thread.
        FirstRenderListener listener = firstRenderListener;
        if (listener != null) {
            listener.onFirstFrameRendered(width, height);
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        FirstRenderListener listener = firstRenderListener;
        if (listener != null) {
            listener.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
    }

    private void attachRenderView(BRTCVideoView view) {
        BaseRenderer renderer = view.getRenderView();
        // A view that already has a renderer keeps it, so repeated attaches, as from startRender,
        // re-init that renderer rather than create a new one.
        if (renderer == null) {
            TextureViewRenderer textureViewRenderer = new TextureViewRenderer(view.getContext());
            textureViewRenderer.setResourceName(params.name);
            renderer = textureViewRenderer;
            view.setRenderView(renderer);
        }
        // init registers this object for render events, which it forwards to firstRenderListener.
        renderer.init(this, params.name);
        applyMirror(renderer);
        Log.v(TAG, params.name + " renders into " + view);
    }

    private void detachRenderView(BRTCVideoView view) {
        BaseRenderer renderer = view.getRenderView();
        if (renderer != null) {
            // Only a TextureViewRenderer is released; any other renderer type is stopped and
            // cleared from the view.
            renderer.stopRender();
            if (renderer instanceof TextureViewRenderer) {
                ((TextureViewRenderer) renderer).release();
            }
            view.setRenderView(null);
        }
    }

    /**
     * Re-applies the mirror to every view that has a renderer; a view without one gets the mirror
     * when it is attached.
     */
    private void applyMirror() {
        HandlerManager.instance().runTaskOnMainThread(() -> {
            for (BRTCVideoView view : videoViews) {
                BaseRenderer renderer = view.getRenderView();
                if (renderer != null) {
                    applyMirror(renderer);
                }
            }
        });
    }

    private void applyMirror(BaseRenderer renderer) {
        // The first entry drives horizontal mirroring and the second drives vertical mirroring.
        boolean[] mirror = params.getMirrorConfig();
        renderer.setMirror(mirror[0]);
        renderer.setMirrorVertically(mirror[1]);
    }
}
