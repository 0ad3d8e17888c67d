/*
 * Video render surface built on TextureView, whose measured size comes from RenderMeasure rather
 * than from the layout alone. The setters for video size, sample aspect ratio and aspect mode
 * update RenderMeasure and call requestLayout, so onMeasure recomputes the dimensions. bindPlayer
 * registers the view with the player both as its display and as its display callback. Texture
 * change and destroy notifications then come back through IDisplayCallback and are forwarded to
 * the IRenderCallback set with setRenderCallback.
 */
package com.baijiayun.videoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import com.baijiayun.player.IDisplayCallback;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.player.BJYMediaPlayer;
import com.baijiayun.videoplayer.player.IPlayer;

public class BJYRenderTextureView extends TextureView implements IRender, IRender.IRenderHolder, IDisplayCallback {
    private final String TAG = "BJYRenderTextureView";
    private IRenderCallback mRenderCallback;
    private RenderMeasure mRenderMeasure = new RenderMeasure();

    public BJYRenderTextureView(Context context) {
        super(context);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first to satisfy the View measuring contract, then RenderMeasure's
        // result for the same specs replaces the measured size.
        mRenderMeasure.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mRenderMeasure.getMeasureWidth(), mRenderMeasure.getMeasureHeight());
    }


    @Override
    public void setRenderCallback(IRenderCallback callback) {
        mRenderCallback = callback;
    }

    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        // A zero or negative numerator or denominator is ignored, keeping the previous ratio and
        // skipping the relayout.
        if (sarNum > 0 && sarDen > 0) {
            mRenderMeasure.setVideoSampleAspectRatio(sarNum, sarDen);
            requestLayout();
        }
    }

    @Override
    public void updateAspectRatio(AspectRatio ratio) {
        mRenderMeasure.setAspectRatio(ratio);
        requestLayout();
    }

    @Override
    public void updateVideoSize(int videoWidth, int videoHeight) {
        mRenderMeasure.setVideoSize(videoWidth, videoHeight);
        requestLayout();
    }


    @Override
    public void release() {
        // Once the callback is cleared, later texture change and destroy notifications are not
        // forwarded.
        if (mRenderCallback != null)
            mRenderCallback = null;
    }

    @Override
    public void bindPlayer(IPlayer player) {
        if (player != null) {
            // The cast requires the player to be a BJYMediaPlayer; any other IPlayer throws
            // ClassCastException here, after the display has already been set.
            player.setDisplayForBJYMediaPlayer(this);
            ((BJYMediaPlayer) player).setDisplayCallback(this);
        }
    }

    @Override
    public void textureCreated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void textureChanged(SurfaceTexture surfaceTexture, int width, int height) {
        BJLog.d(TAG, "onSurfaceTextureSizeChanged : width = " + width + " height = " + height);
        // Forwards the new texture size with a format argument of 0.
        if (mRenderCallback != null)
            mRenderCallback.onSurfaceChanged(this, 0, width, height);
    }

    @Override
    public void textureDestoryed(SurfaceTexture surfaceTexture) {
        if (mRenderCallback != null)
            mRenderCallback.onSurfaceDestroy(this);
    }

    @Override
    public View getRenderView() {
        return this;
    }

    /**
     * The SurfaceHolder callbacks do no work; this view reports surface changes only through the
     * texture callbacks above.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestoryed(SurfaceHolder surfaceHolder) {

    }
}
