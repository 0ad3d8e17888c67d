/*
 * Base for view models: holds the SDK context given at construction and a shared
 * CompositeDisposable that subclasses add subscriptions to and onDestroy disposes.
 */
package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.playback.context.LPSDKContext;
import io.reactivex.disposables.CompositeDisposable;

public class LPBaseViewModel {
    private LPSDKContext sdkContext;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LPBaseViewModel(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    public final LPSDKContext getLPSDKContext() {
        return sdkContext;
    }

    public void onDestroy(){
        compositeDisposable.dispose();
    }
}
