package com.baijiayun.live.ui;

import android.app.Application;

import com.baijiayun.livecore.LiveSDK;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.liveserver.LiveStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A fresh backend stand-in for each test, started as the README starts it (with the live stand-in
 * it carries), which the SDK is pointed at as MyApplication points it at -Dixtavan.backend; the
 * room screens a test opens are closed after it.
 */
public abstract class LiveStandInPerTest {

    protected final List<ActivityController<?>> screens = new ArrayList<>();
    protected StandInServer backend;
    /** The live stand-in the backend started: its rooms and join codes. */
    protected LiveStandIn standIn;
    protected Application app;

    @Before
    public void startStandIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = StandInServer.start(0);
        standIn = backend.live();
        LiveSDK.customTransformBaseUrl = backend.baseUrl();
    }

    @After
    public void stopStandIn() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        backend.stop();
        LiveSDK.customTransformBaseUrl = null;
    }
}
