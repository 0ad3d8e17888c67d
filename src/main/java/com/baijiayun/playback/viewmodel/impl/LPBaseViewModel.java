package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.videoplayer.xd1;

/**
 * Holds the context passed at construction; the getter is final, so every subclass reads this same
 * instance.
 */
public class LPBaseViewModel {
    private LPSDKContext sdkContext;
    protected xd1 compositeDisposable = new xd1();

    public LPBaseViewModel(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    public final LPSDKContext getLPSDKContext() {
        return sdkContext;
    }

    public void onDestroy(){
        compositeDisposable.f();
    }
}
