package com.baijiayun.liveuiee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.ixtavan.live.liveserver.LiveStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The EE room from its entry call: it enters a room of the live stand-in and shows the room's
 * title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEERoomTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LiveStandIn standIn;
    private ActivityController<LiveEERoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        standIn = LiveStandIn.start(0);
        LiveSDK.customTransformBaseUrl = standIn.baseUrl();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        standIn.stop();
        LiveSDK.customTransformBaseUrl = null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void entersTheRoomAndShowsItsTitle() throws Exception {
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = "st20001";
        model.userName = "Zhao Lei";
        LiveEESDKWithUI.enterRoom(app, model);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LiveEERoomActivity.class.getName(), started.getComponent().getClassName());

        controller = Robolectric.buildActivity(LiveEERoomActivity.class, started).setup();
        TextView title = controller.get().findViewById(R.id.room_title_tv);
        await(() -> "Algebra I - Lesson 3".contentEquals(title.getText()));
    }
}
