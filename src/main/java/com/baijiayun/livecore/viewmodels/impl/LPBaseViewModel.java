package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the room context a view model reads from, and the subscriptions it ends on destroy.
 */
public class LPBaseViewModel {

    private final LPSDKContext sdkContext;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LPBaseViewModel(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    public final LPSDKContext getLPSDKContext() {
        return sdkContext;
    }

    public void destroy() {
        compositeDisposable.clear();
    }
}
