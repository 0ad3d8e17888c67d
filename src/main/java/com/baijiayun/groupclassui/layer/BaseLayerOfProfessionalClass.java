/*
 * Base layer for the professional class UI. In init it takes the router from the hosting context,
 * if that context is a RouterListener, and registers itself for room status changes. Each status
 * change is turned into onRoomActive or onRoomInActive, but only once the layer has been attached
 * to a window. A status that arrives earlier is stored and replayed on attach. Subclasses override
 * the two hooks, and going inactive clears the layer's Rx subscriptions.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.window.IRoomStatusListener;
import com.baijiayun.liveuibase.base.BaseLayer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseLayerOfProfessionalClass extends BaseLayer implements
        IRoomStatusListener {
    protected IRouter router;
    /**
     * Set on the first attach and never reset here, so statuses after a detach are still delivered
     * at once.
     */
    private boolean isLayerInit;
    private boolean isRoomActive;
    /**
     * Marks a status that arrived before attach and still has to be replayed.
     */
    private boolean laterCallback;

    public BaseLayerOfProfessionalClass(@NonNull Context context) {
        super(context);
    }

    public BaseLayerOfProfessionalClass(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLayerOfProfessionalClass(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseLayerOfProfessionalClass(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init() {
        super.init();
        if (getContext() instanceof RouterListener) {
            // If the context is not a RouterListener, router stays null and the layer never hears
            // room status.
            router = ((RouterListener) getContext()).getRouter();
            ((RouterListener) getContext()).addRoomStatusListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isLayerInit = true;
        if (laterCallback) {
            // Only the latest status is replayed. For example, if false and then true arrive
            // before attach, onRoomActive runs exactly once.
            onRoomStatusChange(isRoomActive);
            laterCallback = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A subclass can return false to keep using the router after destroy.
        if (isDestroyRouter()) {
            router = null;
        }
    }

    /**
     * @return true时在onDestroy中router = null
     */
    public boolean isDestroyRouter() {
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens in init but removal happens here, so a layer attached again does
        // not receive status unless init runs again.
        if (getContext() != null && getContext() instanceof RouterListener) {
            ((RouterListener) getContext()).removeRoomStatusListener(this);
        }
    }

    public void onRoomActive() {

    }

    public void onRoomInActive() {
        // clear disposes the current subscriptions but leaves the composite usable for new ones
        // after reactivation.
        compositeDisposable.clear();
    }

    @Override
    public boolean onRoomStatusChange(boolean isActive) {
        if (isLayerInit) {
            if (isActive) {
                onRoomActive();
            } else {
                onRoomInActive();
            }
        } else {
            laterCallback = true;
        }
        // This is updated in both branches, so a deferred replay uses the newest value.
        isRoomActive = isActive;
        // Returns false when delivery was deferred.
        return isLayerInit;
    }

}
