package com.ixtavan.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.videoplayer.AppConstants;
import com.ixtavan.live.data.model.JoinCodeLoginModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's routing into the live rooms (EnterRoomUtil): a join-code login's room opens the room
 * screen of its class type with the extras the room enters with. The routing is looked up by
 * name: until it is in the build these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterRoomRoutingTest {

    private static final String ROUTER = "com.ixtavan.live.utils.EnterRoomUtil";
    private static final String TRIPLE = "com.baijiayun.live.ui.LiveRoomTripleActivity";
    private static final String SINGLE = "com.baijiayun.live.ui.LiveRoomSingleActivity";
    private static final String GROUP = "com.baijiayun.groupclassui.global.GroupClassActivity";

    private Application app;

    @Before
    public void routingBuilt() {
        assumeTrue("the room routing is not in the build yet", built(ROUTER) && built(TRIPLE) && built(SINGLE) && built(GROUP));
        app = RuntimeEnvironment.getApplication();
    }

    private static boolean built(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static JoinCodeLoginModel.Room room(int classType, String enterType) {
        JoinCodeLoginModel.Room room = new JoinCodeLoginModel.Room();
        room.classType = classType;
        room.enterType = enterType;
        room.enterParams = new JoinCodeLoginModel.Params("Ann Lee", "20001", "300001",
                AppConstants.UserRole.STUDENT, "http://127.0.0.1/ann.png", "a1b2c3");
        room.enterParams.code = "st20001";
        return room;
    }

    private Intent enter(JoinCodeLoginModel.Room room) throws Exception {
        // The app enters from a screen (an activity context), as its callers do.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Class.forName(ROUTER).getMethod("enterRoom", Context.class, JoinCodeLoginModel.Room.class).invoke(null, screen, room);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void singleVideoClassOpensTheSingleRoomByCode() throws Exception {
        Intent intent = enter(room(6, "code"));
        assertEquals(SINGLE, intent.getComponent().getClassName());
        assertEquals("st20001", intent.getStringExtra("code"));
        assertEquals("Ann Lee", intent.getStringExtra("name"));
    }

    @Test
    public void groupClassOpensTheGroupClass() throws Exception {
        Intent intent = enter(room(4, "code"));
        assertEquals(GROUP, intent.getComponent().getClassName());
        assertEquals("st20001", intent.getStringExtra("code"));
    }

    @Test
    public void otherClassesOpenTheStandardRoomBySign() throws Exception {
        Intent intent = enter(room(1, "sign"));
        assertEquals(TRIPLE, intent.getComponent().getClassName());
        assertEquals(20001L, intent.getLongExtra("roomId", 0));
        assertEquals("a1b2c3", intent.getStringExtra("sign"));
        LPUserModel user = (LPUserModel) intent.getSerializableExtra("user");
        assertEquals("Ann Lee", user.getName());
        assertEquals("300001", user.getNumber());
        assertEquals(LPConstants.LPUserType.Student, user.getType());
    }

    @Test
    public void interactiveClassByCodeOpensTheGroupClass() throws Exception {
        JoinCodeLoginModel.Params params = room(0, "code").enterParams;
        Class<?> listener = Class.forName("com.baijiayun.groupclassui.InteractiveClassUI$InteractiveClassEnterRoomListener");
        Class.forName(ROUTER).getMethod("enterInteractiveRoomWithCode", Context.class, JoinCodeLoginModel.Params.class, listener)
                .invoke(null, app, params, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GROUP, intent.getComponent().getClassName());
        assertEquals("st20001", intent.getStringExtra("code"));
        assertEquals("Ann Lee", intent.getStringExtra("name"));
    }
}
