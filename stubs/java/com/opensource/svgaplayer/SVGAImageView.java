/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: an ImageView that holds
 * an animation to play. With no SVGA renderer it keeps showing its image.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** Nothing to draw: the current image stays. */
    public void startAnimation() {
    }
}
