/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

import android.graphics.Point;
import android.view.View;

/** Renderer types shared by the views. */
public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered(int width, int height);

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public interface GlDrawer {
    }

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    /** Measures a view for a frame size; with no frame size the view takes what the spec gives. */
    public static class VideoLayoutMeasure {
        private ScalingType scalingTypeMatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;
        private ScalingType scalingTypeMismatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            setScalingType(scalingType, scalingType);
        }

        public void setScalingType(ScalingType matchOrientation, ScalingType mismatchOrientation) {
            this.scalingTypeMatchOrientation = matchOrientation;
            this.scalingTypeMismatchOrientation = mismatchOrientation;
        }

        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0) {
                return new Point(maxWidth, maxHeight);
            }
            float frameAspect = frameWidth / (float) frameHeight;
            float displayAspect = maxWidth / (float) maxHeight;
            ScalingType scalingType = (frameAspect > 1f) == (displayAspect > 1f)
                    ? scalingTypeMatchOrientation : scalingTypeMismatchOrientation;
            Point size = new Point(maxWidth, maxHeight);
            if (scalingType == ScalingType.SCALE_ASPECT_FIT) {
                if (frameAspect > displayAspect) {
                    size.y = Math.round(maxWidth / frameAspect);
                } else {
                    size.x = Math.round(maxHeight * frameAspect);
                }
            }
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
                size.x = maxWidth;
            }
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
                size.y = maxHeight;
            }
            return size;
        }
    }
}
