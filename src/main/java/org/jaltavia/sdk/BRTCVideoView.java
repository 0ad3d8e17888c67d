package org.jaltavia.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.BaseRenderer;

/**
 * The view the app places where a video shows. The engine puts its render view inside it.
 */
public class BRTCVideoView extends FrameLayout {
    private BaseRenderer renderView;

    public BRTCVideoView(Context context) {
        super(context);
    }

    public BRTCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Videos are drawn on a TextureView inside this view. */
    public boolean isUseTextureView() {
        return true;
    }

    /** Puts the render view inside this view, in place of the one before it. */
    public void setRenderView(BaseRenderer renderer) {
        if (renderView == renderer) {
            return;
        }
        if (renderView != null) {
            removeView((View) renderView);
        }
        renderView = renderer;
        if (renderer != null) {
            addView((View) renderer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public BaseRenderer getRenderView() {
        return renderView;
    }

    public void stopRender() {
        if (renderView != null) {
            renderView.stopRender();
        }
    }
}
