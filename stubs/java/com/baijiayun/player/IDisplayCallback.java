/*
 * Stand-in for the native media player of the video-on-demand SDK (com.baijiayun.player), whose
 * library no registry serves and which cannot load here. Only the members the project calls.
 */
package com.baijiayun.player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/** Hears the life of the surface the native player draws on. */
public interface IDisplayCallback {
    void textureCreated(SurfaceTexture surfaceTexture);

    void textureChanged(SurfaceTexture surfaceTexture, int width, int height);

    void textureDestoryed(SurfaceTexture surfaceTexture);

    void surfaceCreated(SurfaceHolder surfaceHolder);

    void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height);

    void surfaceDestoryed(SurfaceHolder surfaceHolder);
}
