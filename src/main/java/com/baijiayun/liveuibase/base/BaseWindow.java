package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A window of the live room (toolbox, timer, answerer ...): a view made by onCreateView when the
 * window is constructed (so its setters may reach the view at once), tagged with the window so
 * that a layer can find the window of a child view, and shown on a BaseLayer by the activity
 * (RouterListener.showWindow). onCreateView runs before the subclass's own constructor: its
 * constructor properties and fields it initialises to other than their defaults are not set yet.
 */
public abstract class BaseWindow implements IWindow {

    protected Context context;
    protected View windowView;
    /** Looks up views of the window once its view exists. */
    protected QueryPlus $;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean allowTouch = true;
    private boolean touchable = true;
    private boolean isDestroy;

    public BaseWindow(Context context) {
        this.context = context;
        windowView = onCreateView(context);
        windowView.setTag(this);
        $ = QueryPlus.with(windowView);
        applyTouch();
    }

    protected abstract View onCreateView(Context context);

    @Override
    public View getView() {
        return windowView;
    }

    public Context getContext() {
        return context;
    }

    /** The room's router, when the window is shown by a room screen. */
    public RouterViewModel getRouterViewModel() {
        return context instanceof LiveRoomBaseActivity ? ((LiveRoomBaseActivity) context).getRouterViewModel() : null;
    }

    /** The window was destroyed (a new one is needed to show it again). */
    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * With allowTouch the window takes the touches on it; without, they reach the views under it.
     */
    public boolean getAllowTouch() {
        return allowTouch;
    }

    public void setAllowTouch(boolean allowTouch) {
        this.allowTouch = allowTouch;
        applyTouch();
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        applyTouch();
    }

    private void applyTouch() {
        if (windowView != null) {
            windowView.setClickable(allowTouch && touchable);
        }
    }

    /**
     * Ends the window's subscriptions and takes its view off the screen.
     */
    @Override
    public void onDestroy() {
        isDestroy = true;
        compositeDisposable.clear();
        if (windowView != null && windowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) windowView.getParent()).removeView(windowView);
        }
    }
}
