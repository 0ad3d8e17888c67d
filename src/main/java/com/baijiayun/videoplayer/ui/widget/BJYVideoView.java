/*
 * Keeps a render TextureView at the bottom and the component views above it, and serves as the
 * components' host. initPlayer binds the player to the render view and relays its player and error
 * events to every component, while addComponent binds later components to the same player. Touches
 * go through a GestureDetector to the components that implement OnTouchGestureListener, and
 * components reach one another and the outside listener through notifyComponentEvent. The
 * constructor builds the first render view, which setAspectRatio, initPlayer and onDestroy use
 * without a null check.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.render.AspectRatio;
import com.baijiayun.videoplayer.render.BJYRenderTextureView;
import com.baijiayun.videoplayer.ui.component.BaseComponent;
import com.baijiayun.videoplayer.ui.listener.OnComponentEventListener;
import com.baijiayun.videoplayer.ui.listener.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The video of a player with its components layered over it. Player and error events, custom
 * events of the screen and the components' own events all reach every component; touches on the
 * video reach the components that take gestures.
 */
public class BJYVideoView extends FrameLayout implements BaseComponent.Host {
    /**
     * Order of addition is both the stacking order of the views and the order in which events are
     * delivered.
     */
    private final List<BaseComponent> components = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private BJYRenderTextureView renderView;
    private IBJYVideoPlayer player;
    private OnComponentEventListener componentEventListener;
    /**
     * Kept so that a render view recreated by setRenderType starts with the ratio last chosen.
     */
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    public BJYVideoView(Context context) {
        this(context, null);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        // Each callback rebuilds the gesture listener list, so components added after construction
        // still receive gestures.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onDown(e);
                }
                // Returning true from onDown is what makes the detector go on to report taps,
                // scrolls and long presses for this touch.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    // The long press is passed on without its MotionEvent, because the listener
                    // interface takes none.
                    listener.onLongPress();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnTouchGestureListener listener : gestureListeners()) {
                    listener.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
        // Called here so renderView exists before any other method dereferences it.
        setRenderType(0);
    }

    private List<OnTouchGestureListener> gestureListeners() {
        // A fresh list is returned, so a component added or removed during dispatch does not
        // disturb the loop over it.
        List<OnTouchGestureListener> listeners = new ArrayList<>();
        for (BaseComponent component : components) {
            if (component instanceof OnTouchGestureListener) {
                listeners.add((OnTouchGestureListener) component);
            }
        }
        return listeners;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // The end of a gesture is sent on UP and CANCEL whatever the detector made of the event,
        // so components can close any scroll they were tracking.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            for (OnTouchGestureListener listener : gestureListeners()) {
                listener.onEndGesture();
            }
        }
        // Events the detector declines fall through to FrameLayout's own handling.
        return handled || super.onTouchEvent(event);
    }

    /** 0: the video is drawn on a TextureView, the one render there is. */
    public void setRenderType(int renderType) {
        // The old render view is removed and released before it is replaced, so only one render
        // view is ever a child.
        if (renderView != null) {
            removeView(renderView);
            renderView.release();
        }
        renderView = new BJYRenderTextureView(getContext());
        renderView.updateAspectRatio(aspectRatio);
        // Index 0 keeps the video under the component views added later.
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        if (player != null) {
            // A player set before this call is bound to the new render view, so changing the
            // render keeps the picture.
            renderView.bindPlayer(player.getMediaPlayer());
        }
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        renderView.updateAspectRatio(aspectRatio);
    }

    /** Shows this player's video here and lets the components control it. */
    public void initPlayer(IBJYVideoPlayer player) {
        this.player = player;
        // initPlayer needs a non-null player, since the player is dereferenced at once.
        renderView.bindPlayer(player.getMediaPlayer());
        player.addOnPlayerEventListener((eventCode, bundle) -> {
            // For event code -99017 with a bundle, int_arg1 and int_arg2 are passed to
            // updateVideoSize before the components see the event.
            if (eventCode == -99017 && bundle != null) {
                renderView.updateVideoSize(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
            }
            // A copy of the list is iterated, so a component that adds a component while handling
            // the event causes no ConcurrentModificationException.
            for (BaseComponent component : new ArrayList<>(components)) {
                component.onPlayerEvent(eventCode, bundle);
            }
        });
        player.addOnErrorEventListener((eventCode, bundle) -> {
            for (BaseComponent component : new ArrayList<>(components)) {
                component.onErrorEvent(eventCode, bundle);
            }
        });
        // Components added before the player are bound here; the ones added later are bound in
        // addComponent.
        for (BaseComponent component : components) {
            component.bindVideoPlayer(player);
        }
    }

    public IBJYVideoPlayer getPlayer() {
        return player;
    }

    /** Layers a component over the video (later ones above earlier ones). */
    public void addComponent(BaseComponent component) {
        components.add(component);
        // The host is attached before the view is added, so the component can call back to this
        // view from then on.
        component.attachHost(this);
        addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without a player yet, binding waits for initPlayer.
        if (player != null) {
            component.bindVideoPlayer(player);
        }
    }

    public void setupOnlineVideoWithId(long videoId, String token) {
        // The setup methods call the player directly, so initPlayer must come first.
        player.setupOnlineVideoWithId(videoId, token);
    }

    public void setupOnlineVideoWithId(long videoId, String token, String aesKey) {
        player.setupOnlineVideoWithId(videoId, token, aesKey);
    }

    public void setupOnlineVideoWithVideoItem(VideoItem videoItem) {
        player.setupPlaybackVideo(videoItem);
    }

    public void setupLocalVideoWithFilePath(String path) {
        player.setupLocalVideoWithFilePath(path);
    }

    public void sendCustomEvent(int eventCode, Bundle bundle) {
        // Custom events from the screen reach every component, in the order they were added.
        for (BaseComponent component : new ArrayList<>(components)) {
            component.onCustomEvent(eventCode, bundle);
        }
    }

    public void setComponentEventListener(OnComponentEventListener listener) {
        componentEventListener = listener;
    }

    /** Shows or hides every component (the video stays). */
    public void setComponentVisibility(int visibility) {
        for (BaseComponent component : components) {
            component.getView().setVisibility(visibility);
        }
    }

    /** Stops the current video before another is set up. */
    public void reset() {
        // Only stops playback; components, render view and player stay in place for the next
        // setup.
        if (player != null) {
            player.stop();
        }
    }

    public void onDestroy() {
        // Components are destroyed and cleared first, then the render view and player are
        // released, so no component acts on a released player.
        for (BaseComponent component : components) {
            component.destroy();
        }
        components.clear();
        renderView.release();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void requestSeek(Bundle bundle) {
        if (player != null && bundle != null) {
            // The position is read from the bundle's int_data; a missing bundle or player ignores
            // the request.
            player.seek(bundle.getInt("int_data"));
        }
    }

    @Override
    public void requestPlay(Bundle bundle) {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void requestPause(Bundle bundle) {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void notifyComponentEvent(BaseComponent from, int eventCode, Bundle bundle) {
        for (BaseComponent component : new ArrayList<>(components)) {
            // The sender is skipped, so a component never receives its own event back.
            if (component != from) {
                component.onComponentEvent(eventCode, bundle);
            }
        }
        // The outside listener hears the event after the components, with the same code and
        // bundle.
        if (componentEventListener != null) {
            componentEventListener.onReceiverEvent(eventCode, bundle);
        }
    }
}
