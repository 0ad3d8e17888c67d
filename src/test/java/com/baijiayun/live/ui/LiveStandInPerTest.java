package com.baijiayun.live.ui;

import android.app.Application;

import com.baijiayun.livecore.LiveSDK;
import com.ixtavan.live.liveserver.LiveStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A fresh live stand-in for each test, which the SDK is pointed at; the room screens a test opens
 * are closed after it.
 */
public abstract class LiveStandInPerTest {

    protected final List<ActivityController<?>> screens = new ArrayList<>();
    protected LiveStandIn standIn;
    protected Application app;

    @Before
    public void startStandIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = LiveStandIn.start(0);
        LiveSDK.customTransformBaseUrl = standIn.baseUrl();
    }

    @After
    public void stopStandIn() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        standIn.stop();
        LiveSDK.customTransformBaseUrl = null;
    }
}
