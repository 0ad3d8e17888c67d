/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import com.baijiayun.RendererCommon;

/** A SurfaceView the core renders into; no frames arrive, so the events never fire. */
public class BRTCSurfaceViewRenderer extends SurfaceView {
    public BRTCSurfaceViewRenderer(Context context) {
        super(context);
    }

    public BRTCSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(RendererCommon.RendererEvents rendererEvents, String name) {
    }

    public void release() {
    }
}
