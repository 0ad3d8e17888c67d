/*
 * Stand-in for the display callback of the vendor's native media player (com.baijiayun.player),
 * which no registry serves. The stand-in player tells it when its display surface comes and goes.
 */
package com.baijiayun.player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface IDisplayCallback {
    void textureCreated(SurfaceTexture surfaceTexture);

    void textureChanged(SurfaceTexture surfaceTexture, int width, int height);

    void textureDestoryed(SurfaceTexture surfaceTexture);

    void surfaceCreated(SurfaceHolder surfaceHolder);

    void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height);

    void surfaceDestoryed(SurfaceHolder surfaceHolder);
}
