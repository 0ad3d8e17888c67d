/*
 * Keeps one BRTCVideoRenderer per name, built from user id, render type and an optional stream
 * extra. Routes view attachments, camera-facing changes, mirror overrides and render parameters to
 * the renderers that match. Renderers are created lazily by the two add methods, found through the
 * same naming scheme in get, remove and the setters, and all disposed by dispose. Local render
 * parameters live in one shared object that is pushed to renderers. Remote ones are stored per
 * name and read only when a renderer is built. Camera facing comes from the InnerStateProvider at
 * each build or update.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.os.Bundle;
import android.view.SurfaceView;

import com.baijiayun.bjyrtcengine.LogUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE;

public class BRTCVideoViewManager {
    /**
     * toString yields "Big" or "Sub", which becomes part of every renderer name, so changing these
     * strings changes the map keys.
     */
    public enum VideoRenderType {
        BIG("Big"),
        SUB("Sub");

        private final String name;
        VideoRenderType(String name) {
            this.name = name;
        }

        @NonNull
        @Override
        public String toString() {
            return name;
        }
    }

    private static final String TAG = "BRTCVideoViewManager";

    /**
     * Read only when a renderer is built, so changing it does not reach renderers that already
     * exist.
     */
    private boolean enableVideoBkColored;
    /**
     * Keyed by the names generateRendererName builds, e.g. "42_Big" or "42_Sub_cam2". A
     * ConcurrentHashMap lets dispose and setLocalRenderParams iterate without
     * ConcurrentModificationException even if entries change meanwhile.
     */
    private final ConcurrentHashMap<String, BRTCVideoRenderer> videoRenderers = new ConcurrentHashMap<String, BRTCVideoRenderer>();

    /*
     * local采用的是 set 机制，来一个设一个值。
     * remote采用的是 get 机制，由于brtcVideoView可能还没有创建，因此只存储参数，等brtcVideoView创建了再获取值。
     */
    private final BRTCDef.BRTCRenderParams localRenderParams = new BRTCDef.BRTCRenderParams();
    /**
     * Keys are always bundle-less names such as "42_Sub", because setRemoteRenderParams passes a
     * null bundle. A renderer built with a stream extra finds no entry here, and VideoRenderParams
     * then keeps its own default instance.
     */
    private final ConcurrentHashMap<String, BRTCDef.BRTCRenderParams> remoteRenderParams = new ConcurrentHashMap<>();
    /**
     * One value for the whole manager. Every renderer built later starts with it, while
     * setLocalViewMirror pushes a change only to the given user's renderers. NONE leaves mirroring
     * to the render parameters.
     */
    private BRTC_VIDEO_MIRROR_MODE overrideLocalVideoMirrorMode = BRTC_VIDEO_MIRROR_MODE.NONE;

    /**
     * May be null, in which case isCameraFacingisFront reports the front camera.
     */
    private InnerStateProvider innerStateProvider;

    public BRTCVideoViewManager(InnerStateProvider innerStateProvider) {
        this.innerStateProvider = innerStateProvider;
    }

    /**
     * Converts through BRTCDef.BRTCVideoStreamType.fromInt and delegates to the enum overload.
     */
    static public VideoRenderType convertBrtcVideoStreamTypeToRenderType(int brtcVideoStreamType) {
        return convertBrtcVideoStreamTypeToRenderType(BRTCDef.BRTCVideoStreamType.fromInt(brtcVideoStreamType));
    }

    /**
     * Big and Small map to the same BIG renderer name, e.g. "42_Big" for both, and Sub gets
     * "42_Sub". Any other value falls back to BIG.
     */
    static public VideoRenderType convertBrtcVideoStreamTypeToRenderType(BRTCDef.BRTCVideoStreamType brtcVideoStreamType) {
        switch (brtcVideoStreamType) {
            case BRTCVideoStreamTypeBig:
            case BRTCVideoStreamTypeSmall:
                return VideoRenderType.BIG;
            case BRTCVideoStreamTypeSub:
                return VideoRenderType.SUB;
            default:
                return VideoRenderType.BIG;
        }
    }

    /**
     * Builds the map key: uid "42" with SUB gives "42_Sub", and a bundle whose STREAM_EXTRA_INFO
     * is "cam2" gives "42_Sub_cam2". A bundle without that key still adds a suffix, because
     * Bundle.getString returns null and concatenation yields "42_Sub_null". A null bundle and an
     * empty bundle therefore give different names.
     */
    private String generateRendererName(String uid, VideoRenderType renderType,
                                        Bundle bundle) {
        String name = uid + "_" + renderType.toString();
        if (bundle != null) {
            name += "_" + bundle.getString("STREAM_EXTRA_INFO");
        }

        return name;
    }

    public void addVideoRendererWithBrtcVideoView(@Nullable BRTCVideoView videoView,
                                                  String uid, boolean isPublishedVideo, boolean isMediaFile, VideoRenderType renderType, Bundle bundle) {
        String rendererName = generateRendererName(uid, renderType, bundle);

        BRTCVideoRenderer videoRenderer
                = videoRenderers.get(rendererName);
        // An existing renderer with this name gets the view as an additional target, and the flags
        // and render parameters passed here are ignored.
        if (videoRenderer != null) {
            LogUtil.i(TAG, "Found exist BRTCVideoRenderer named " + rendererName + ", add a new one");
            videoRenderer.addVideoView(videoView);
            return ;
        }

        // Published video uses the shared localRenderParams object itself. Remote video takes what
        // setRemoteRenderParams stored for this name, or null, in which case a fresh default is
        // kept. Texture view is enabled only when a view is given and it asks for one.
        videoRenderer = new BRTCVideoRenderer(new VideoRenderParams.Builder()
                .setName(rendererName)
                .setUserId(uid)
                .setOutParentView(videoView)
                .setRenderType(renderType)
                .setBrtcRenderParams(isPublishedVideo ? localRenderParams : remoteRenderParams.get(rendererName))
                .setFrontFacing(isCameraFacingisFront())
                .setMediaFile(isMediaFile)
                .setOverrideLocalVideoMirrorMode(overrideLocalVideoMirrorMode)
                .setEnableVideoBkColored(enableVideoBkColored)
                .setEnableTextureView(videoView != null && videoView.isUseTextureView())
                .build());

        LogUtil.i(TAG, "Add a new VloudVideoRenderer named " + rendererName + " with BRTCVideoView");
        videoRenderers.put(rendererName, videoRenderer);
    }

    public void addVideoRendererWithSurfaceView(SurfaceView surfaceView,
                                                String uid, boolean isPublishedVideo, VideoRenderType renderType, Bundle bundle) {
        String rendererName = generateRendererName(uid, renderType, bundle);

        BRTCVideoRenderer videoRenderer = videoRenderers.get(rendererName);
        // Reusing a renderer swaps in the new SurfaceView and re-enables its surface sink instead
        // of creating a second renderer.
        if (videoRenderer != null) {
            LogUtil.i(TAG, "Found exist BRTCVideoRenderer named " + rendererName);
            videoRenderer.updateSurfaceView(surfaceView);
            videoRenderer.enableSinkForSurfaceView(true);
            return;
        }

        // No media-file flag is set on this path, so isMediaFile stays false, and setSurfaceView
        // turns texture view off.
        videoRenderer = new BRTCVideoRenderer(new VideoRenderParams.Builder()
                .setName(rendererName)
                .setUserId(uid)
                .setSurfaceView(surfaceView)
                .setRenderType(renderType)
                .setBrtcRenderParams(isPublishedVideo ? localRenderParams : remoteRenderParams.get(rendererName))
                .setFrontFacing(isCameraFacingisFront())
                .setOverrideLocalVideoMirrorMode(overrideLocalVideoMirrorMode)
                .setEnableVideoBkColored(enableVideoBkColored)
                .build());

        LogUtil.i(TAG, "Add a new VloudVideoRenderer named " + rendererName + " with SurfaceView");
        videoRenderers.put(rendererName, videoRenderer);
    }

    /**
     * Only the user's bundle-less renderers, of both render types, receive the new facing.
     * Renderers with a stream extra are not reached.
     */
    public void cameraFacingChanged(final String uid, final boolean isFront) {
        for (VideoRenderType renderType : VideoRenderType.values()) {
            BRTCVideoRenderer videoRenderer = getVideoRenderer(uid, renderType, null);
            if (videoRenderer != null) {
                videoRenderer.cameraFacingChanged(isFront);
            }
        }
    }

    /**
     * Remote render parameters are dropped along with the renderers. localRenderParams, the mirror
     * override and the background flag survive and apply to renderers added afterwards.
     */
    public void dispose() {
        for (BRTCVideoRenderer videoRenderer: videoRenderers.values()) {
            videoRenderer.dispose();
        }
        videoRenderers.clear();
        remoteRenderParams.clear();
    }

    /**
     * Returns null when no renderer was added under this exact name, including any bundle suffix.
     */
    public BRTCVideoRenderer getVideoRenderer(final String uid, final VideoRenderType renderType,
                                              final Bundle bundle) {
        String rendererName = generateRendererName(uid, renderType, bundle);
        return videoRenderers.get(rendererName);
    }

    /**
     * The stream type is mapped first, so Big and Small return the same renderer.
     */
    public BRTCVideoRenderer getVideoRenderer(final String uid,
                                              final BRTCDef.BRTCVideoStreamType videoStreamType,
                                              final Bundle bundle) {
        VideoRenderType renderType
                = convertBrtcVideoStreamTypeToRenderType(videoStreamType);
        return getVideoRenderer(uid, renderType, bundle);
    }

    /**
     * Disposing first matters because once the entry is gone, dispose() can no longer reach this
     * renderer. An unknown name does nothing.
     */
    public void removeVideoRenderer(String uid, VideoRenderType renderType, Bundle bundle) {
        String rendererName = generateRendererName(uid, renderType, bundle);

        final BRTCVideoRenderer videoRenderer =
                videoRenderers.get(rendererName);
        if (videoRenderer != null) {
            LogUtil.i(TAG, "Remove VloudVideoRenderer named " + rendererName);
            videoRenderer.dispose();
        }
        videoRenderers.remove(rendererName);
    }

    public void setEnableVideoBkColored(boolean enableVideoBkColored) {
        this.enableVideoBkColored = enableVideoBkColored;
    }

    /**
     * cloneFrom updates the shared object, so renderers built later from it see these values too.
     * Matching uses the full "<uid>_<type>" prefix, so "4" does not match "42_Big" and uid "a"
     * does not match renderers of uid "a_b".
     */
    public void setLocalRenderParams(final String userId,
                                     final BRTCDef.BRTCRenderParams brtcRenderParams) {
        localRenderParams.cloneFrom(brtcRenderParams);
        // Every renderer whose name belongs to userId is updated, including those with a stream
        // extra, because names do not record whether the video is local or remote.
        for (String rendererName: videoRenderers.keySet()) {
            // Renderer names are "<uid>_<type>[_<extra>]"
            if (isRendererOfUser(rendererName, userId)) {
                BRTCVideoRenderer videoRenderer = videoRenderers.get(rendererName);
                if (videoRenderer != null) {
                    // Existing renderers get the caller's object together with the current camera
                    // facing, not the shared copy filled above.
                    videoRenderer.setBrtcRenderParams(isCameraFacingisFront(), brtcRenderParams);
                }
            }
        }
    }

    /**
     * 设置本地摄像头采集的画面的镜像模式是否允许外部控制模式。如果此状态处于开状态，仅以 overrideLocalVideoMirrorMode 的镜像模式为准
     */
    public void setLocalViewMirror(final String uid, final BRTC_VIDEO_MIRROR_MODE mirrorMode) {
        // Returns early when the mode is unchanged, so a repeated call does not touch any
        // renderer.
        if (overrideLocalVideoMirrorMode == mirrorMode) {
            return;
        }

        overrideLocalVideoMirrorMode = mirrorMode;
        // 应用该状态到所有的 VideoView

        for (VideoRenderType renderType: VideoRenderType.values()) {
            // Only the bundle-less renderers of uid are updated now. Renderers created afterwards,
            // for any user, start with the new mode.
            BRTCVideoRenderer videoRenderer = getVideoRenderer(uid, renderType, null);
            if (videoRenderer != null) {
                videoRenderer.setOverrideMirrorMode(overrideLocalVideoMirrorMode);
            }
        }
    }

    public void setRemoteRenderParams(final String userId,
                                      final BRTCDef.BRTCVideoStreamType brtcVideoStreamType,
                                      final BRTCDef.BRTCRenderParams renderParams) {
        VideoRenderType renderType
                = convertBrtcVideoStreamTypeToRenderType(brtcVideoStreamType);
        String rendererName = generateRendererName(userId, renderType, null);
        // The caller's object is stored by reference and replaces any earlier entry for the name.
        remoteRenderParams.put(rendererName, renderParams);

        BRTCVideoRenderer videoRenderer = videoRenderers.get(rendererName);
        if (videoRenderer != null) {
            // An existing renderer is updated at once with camera facing passed as false.
            // Otherwise the stored entry is used when the renderer is built.
            videoRenderer.setBrtcRenderParams(false, renderParams);
        }
    }

    /**
     * Tries the base name of both render types, e.g. "42_Sub_cam2" matches through the SUB base
     * "42_Sub".
     */
    private boolean isRendererOfUser(String rendererName, String userId) {
        for (VideoRenderType renderType : VideoRenderType.values()) {
            String baseName = generateRendererName(userId, renderType, null);
            if (rendererName.equals(baseName) || rendererName.startsWith(baseName + "_")) {
                return true;
            }
        }
        return false;
    }

    private boolean isCameraFacingisFront() {
        if (innerStateProvider == null) {
            // Without a provider, assume the front camera
            return true;
        }

        return innerStateProvider.isFrontCamera();
    }
}
