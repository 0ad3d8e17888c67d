/*
 * Holds the settings a BRTCVideoRenderer is built with and turns its mirror settings into
 * horizontal and vertical flags. The nested Builder collects values, keeping the target views as
 * weak references, and build copies them into a new instance with public fields. getMirrorConfig
 * lets a non-NONE override mode decide mirroring. Otherwise it falls back to the mirror type in
 * brtcRenderParams, whose default case uses camera facing and the media-file flag.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.view.SurfaceView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE;

public class VideoRenderParams {
    public static class Builder {
        private String name;
        private String uerId;
        /**
         * Weak references, so the builder does not keep a view reachable on its own.
         */
        private WeakReference<BRTCVideoView> outParentView;
        private WeakReference<SurfaceView> outSurfaceView;
        /**
         * Package-private with no default value, and build copies it even when unset.
         */
        BRTCVideoViewManager.VideoRenderType renderType;
        private boolean enableVideoBkColored;
        private boolean enableTextureView;
        private BRTCDef.BRTCRenderParams brtcRenderParams;
        private BRTC_VIDEO_MIRROR_MODE mirrorMode = BRTC_VIDEO_MIRROR_MODE.NONE;
        private boolean isFrontFacing = true;
        private boolean isMediaFile;

        /**
         * Name, user id and render type are copied unconditionally, so an unset builder value
         * replaces the instance defaults "Unnamed", "Unset" and BIG with null.
         */
        public VideoRenderParams build() {
            VideoRenderParams videoRenderParams = new VideoRenderParams();
            videoRenderParams.name = name;
            videoRenderParams.userId = uerId;
            // A view that was already collected is not re-wrapped, which leaves the field null
            // rather than holding an empty reference.
            if (outParentView != null && outParentView.get() != null) {
                videoRenderParams.outParentView = new WeakReference<BRTCVideoView>(outParentView.get());
            }

            if (outSurfaceView != null && outSurfaceView.get() != null) {
                videoRenderParams.outSurfaceView= new WeakReference<SurfaceView>(outSurfaceView.get());
            }
            videoRenderParams.renderType = renderType;
            videoRenderParams.enableVideoBkColored = enableVideoBkColored;
            // Any SurfaceView reference forces texture view off, even if its view is already gone,
            // because the test checks the reference and not the view.
            if (outSurfaceView != null) {
                videoRenderParams.enableTextureView = false;
            } else {
                videoRenderParams.enableTextureView = enableTextureView;
            }

            // A null builder value keeps the instance's own fresh BRTCRenderParams. A non-null one
            // is stored by reference, so later changes to that object reach this instance.
            if (brtcRenderParams != null) {
                videoRenderParams.brtcRenderParams = brtcRenderParams;
            }
            videoRenderParams.overrideMirrorMode = mirrorMode;
            videoRenderParams.isFrontFacing = isFrontFacing;
            videoRenderParams.isMediaFile = isMediaFile;

            return videoRenderParams;
        }

        public Builder setRenderType(BRTCVideoViewManager.VideoRenderType renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setEnableVideoBkColored(boolean enable) {
            enableVideoBkColored = enable;
            return this;
        }

        public Builder setEnableTextureView(boolean enable) {
            enableTextureView = enable;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUserId(String userId) {
            this.uerId = userId;
            return this;
        }

        /**
         * A null view is ignored and leaves any earlier SurfaceView and texture setting in place.
         */
        public Builder setSurfaceView(SurfaceView surfaceView) {
            if (surfaceView != null) {
                outSurfaceView = new WeakReference<SurfaceView>(surfaceView);
                // If use outSurfaceView, must disable texture view
                enableTextureView = false;
            }
            return this;
        }

        public Builder setOutParentView(BRTCVideoView parentView) {
            // A null parent is ignored, so an earlier parent view stays set.
            if (parentView != null) {
                outParentView = new WeakReference<BRTCVideoView>(parentView);
            }
            return this;
        }

        public Builder setBrtcRenderParams(@Nullable BRTCDef.BRTCRenderParams brtcRenderParams) {
            this.brtcRenderParams = brtcRenderParams;
            return this;
        }

        public Builder setOverrideLocalVideoMirrorMode(BRTC_VIDEO_MIRROR_MODE mirrorMode) {
            this.mirrorMode = mirrorMode;
            return this;
        }

        public Builder setFrontFacing(final boolean isFrontFacing) {
            this.isFrontFacing = isFrontFacing;
            return this;
        }

        public Builder setMediaFile(final boolean isMediaFile) {
            this.isMediaFile = isMediaFile;
            return this;
        }
    }

    /**
     * These defaults survive only when the class is constructed directly, since build overwrites
     * them.
     */
    public String name = "Unnamed";
    public String userId = "Unset";

    public WeakReference<BRTCVideoView> outParentView;
    public WeakReference<SurfaceView> outSurfaceView;
    public BRTCVideoViewManager.VideoRenderType renderType = BRTCVideoViewManager.VideoRenderType.BIG;
    public boolean enableVideoBkColored;
    public boolean enableTextureView;
    public boolean isFrontFacing = true;
    public boolean isMediaFile;

    // 渲染参数
    public BRTCDef.BRTCRenderParams brtcRenderParams = new BRTCDef.BRTCRenderParams();

    // 覆盖镜像模式，生效优先级高于 brtcRenderParams
    public BRTC_VIDEO_MIRROR_MODE overrideMirrorMode = BRTC_VIDEO_MIRROR_MODE.NONE;

    /**
     * Only the mirror type in brtcRenderParams decides, except in the default branch: for any
     * other type, a front camera that is not a media file gives true.
     */
    private boolean convertBrtcMirrorTypeToBoolean() {
        switch (brtcRenderParams.mirrorType) {
            case BRTCVideoMirrorTypeEnable:
                return true;
            case BRTCVideoMirrorTypeDisable:
                return false;
            default:
                // Media files are never mirrored; otherwise follow the camera facing
                return !isMediaFile && isFrontFacing;
        }
    }

    /**
     * Returns {horizontal, vertical}. With override NONE, vertical is always false, e.g. a front
     * camera with a default mirror type gives {true, false} and a rear camera gives {false,
     * false}. HORIZONTAL_VERTICAL gives {true, true} regardless of the render parameters.
     */
    public boolean[] getMirrorConfig() {
        boolean horizontalMirror = false;
        boolean verticalMirror = false;

        if (overrideMirrorMode != BRTC_VIDEO_MIRROR_MODE.NONE) {
            switch (overrideMirrorMode) {
                case HORIZONTAL_VERTICAL:
                    horizontalMirror = true;
                    verticalMirror = true;
                    break;
                case HORIZONTAL:
                    horizontalMirror = true;
                    verticalMirror = false;
                    break;
                case VERTICAL:
                    horizontalMirror = false;
                    verticalMirror = true;
                    break;
                case FRONT_HORIZONTAL_REAR_NONE:
                    // Follows camera facing, e.g. a rear camera gives {false, false}.
                    horizontalMirror = isFrontFacing;
                    verticalMirror = false;
                    break;
                // Any other override value leaves both flags false.
                default:
                    break;
            }
        } else {
            horizontalMirror = convertBrtcMirrorTypeToBoolean();
        }

        return new boolean[]{horizontalMirror, verticalMirror};
    }
}
