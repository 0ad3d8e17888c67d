package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.util.AttributeSet;

import org.jaltavia.sdk.BRTCVideoView;

/**
 * The BRTCVideoView the engine renders local and remote videos into. It keeps the video's aspect:
 * once the size of the video is known, it measures itself to fit it inside the space it is given.
 */
public class BRTCAdaptCanvas extends BRTCVideoView {
    private int videoWidth;
    private int videoHeight;

    public BRTCAdaptCanvas(Context context) {
        super(context);
    }

    public BRTCAdaptCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        if (width == videoWidth && height == videoHeight) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            int width = maxWidth;
            int height = (int) ((long) maxWidth * videoHeight / videoWidth);
            if (height > maxHeight) {
                height = maxHeight;
                width = (int) ((long) maxHeight * videoWidth / videoHeight);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
