package com.baijiayun.videoplayer.render;

import android.view.View;

import com.baijiayun.videoplayer.player.IPlayer;

/** The view the video is shown in. */
public interface IRender {

    /** The render's display, bound to a player. */
    interface IRenderHolder {
        void bindPlayer(IPlayer player);
    }

    /** Told when the render's surface changes or goes. */
    interface IRenderCallback {
        void onSurfaceChanged(IRenderHolder renderHolder, int format, int width, int height);

        void onSurfaceDestroy(IRenderHolder renderHolder);
    }

    void setRenderCallback(IRenderCallback callback);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);

    void updateAspectRatio(AspectRatio ratio);

    void updateVideoSize(int videoWidth, int videoHeight);

    void release();

    View getRenderView();
}
