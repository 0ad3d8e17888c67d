/*
 * Stand-in for the BLive RTMP/FLV playback engine and its native player, which no registry serves
 * and which cannot load here. Only the members the project calls; no stream is fetched or decoded.
 */
package com.baijiayun.blive.player;

import android.content.Context;
import android.view.SurfaceView;

/** The view a stream is drawn on; no frames arrive. */
public class SurfaceRenderView extends SurfaceView {
    public SurfaceRenderView(Context context) {
        super(context);
    }
}
