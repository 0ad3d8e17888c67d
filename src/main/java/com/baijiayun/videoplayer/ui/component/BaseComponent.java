package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baijiayun.videoplayer.IBJYVideoPlayer;

/**
 * A layer of a video view (controls, outline, key frames ...). It gets the player's events, the
 * screen's custom events and the other components' events, and asks its host to seek, play or
 * pause.
 */
public abstract class BaseComponent {

    /** What a component asks of the video view hosting it. */
    public interface Host {
        void requestSeek(Bundle bundle);

        void requestPlay(Bundle bundle);

        void requestPause(Bundle bundle);

        void notifyComponentEvent(BaseComponent from, int eventCode, Bundle bundle);
    }

    protected String key;
    protected boolean isLandscape;
    private final Context context;
    private final View view;
    private IBJYVideoPlayer videoPlayer;
    private Host host;

    public BaseComponent(Context context) {
        this.context = context;
        view = onCreateComponentView(context);
        setKey();
    }

    protected abstract View onCreateComponentView(Context context);

    /** Names the component; a component may also set key in its constructor. */
    public void setKey() {
    }

    public String getKey() {
        return key;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    protected final <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public void setComponentVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void bindVideoPlayer(IBJYVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public IBJYVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void attachHost(Host host) {
        this.host = host;
    }

    /** Seeks to bundle's "int_data" seconds. */
    protected final void requestSeek(Bundle bundle) {
        if (host != null) {
            host.requestSeek(bundle);
        }
    }

    protected final void requestPlay(Bundle bundle) {
        if (host != null) {
            host.requestPlay(bundle);
        }
    }

    protected final void requestPause(Bundle bundle) {
        if (host != null) {
            host.requestPause(bundle);
        }
    }

    /** Tells the other components and the screen. */
    protected final void notifyComponentEvent(int eventCode, Bundle bundle) {
        if (host != null) {
            host.notifyComponentEvent(this, eventCode, bundle);
        }
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    public void onCustomEvent(int eventCode, Bundle bundle) {
    }

    public void onComponentEvent(int eventCode, Bundle bundle) {
    }

    public void destroy() {
        host = null;
    }
}
