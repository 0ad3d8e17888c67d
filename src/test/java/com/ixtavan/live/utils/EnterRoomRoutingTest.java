/*
 * Checks which room activity RoomLauncher and EnterRoomUtil start, and with which extras. The
 * launching context is a plain Activity built fresh before each test, and the intent is read from
 * Robolectric's record of started activities. The room helper builds a JoinCodeLoginModel.Room for
 * a given class type and enter type with one fixed student's parameters, so each test varies only
 * the routing inputs. As the tests show, class type 6 leads to the single room, 4 to the group
 * class, and 1 with sign entry to the triple room.
 */
package com.ixtavan.live.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.live.ui.LiveRoomSingleActivity;
import com.baijiayun.live.ui.LiveRoomTripleActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.videoplayer.AppConstants;
import com.baijiayun.videoplayer.RoomLauncher;
import com.ixtavan.live.data.model.JoinCodeLoginModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's routing into the live rooms (RoomLauncher, EnterRoomUtil): a join-code login's room
 * opens the room
 * screen of its class type with the extras the room enters with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterRoomRoutingTest {

    /**
     * Expected class names, compared with each started intent's component.
     */
    private static final String TRIPLE = LiveRoomTripleActivity.class.getName();
    private static final String SINGLE = LiveRoomSingleActivity.class.getName();
    private static final String GROUP = GroupClassActivity.class.getName();

    /**
     * Rebuilt before each test, so each test reads only the intent that its own launch recorded.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // A bare Activity serves as launch context, since @Config runs the tests under the plain
        // Application class.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static JoinCodeLoginModel.Room room(int classType, String enterType) {
        JoinCodeLoginModel.Room room = new JoinCodeLoginModel.Room();
        room.classType = classType;
        room.enterType = enterType;
        // Fixed parameters: the name, room id 20001, number 300001, student role, avatar URL and
        // sign a1b2c3, each read back by some test.
        room.enterParams = new JoinCodeLoginModel.Params("Ann Lee", "20001", "300001",
                AppConstants.UserRole.STUDENT, "http://127.0.0.1/ann.png", "a1b2c3");
        // The code is set apart from the constructor, and it is the value that the code-entry
        // routes pass as the code extra.
        room.enterParams.code = "st20001";
        return room;
    }

    private Intent enter(JoinCodeLoginModel.Room room) {
        // getNextStartedActivity takes the recorded intent off the queue, and returns null if
        // nothing was started.
        RoomLauncher.launchRoom(screen, room);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void singleVideoClassOpensTheSingleRoomByCode() {
        // Class type 6 with code entry routes to the single room with code and name extras, and no
        // room id.
        Intent intent = enter(room(6, "code"));
        assertEquals(SINGLE, intent.getComponent().getClassName());
        assertEquals("st20001", intent.getStringExtra("code"));
        assertEquals("Ann Lee", intent.getStringExtra("name"));
    }

    @Test
    public void groupClassOpensTheGroupClass() {
        Intent intent = enter(room(4, "code"));
        assertEquals(GROUP, intent.getComponent().getClassName());
        assertEquals("st20001", intent.getStringExtra("code"));
    }

    @Test
    public void otherClassesOpenTheStandardRoomBySign() {
        // Sign entry carries the room id as a long parsed from "20001", the sign string, and a
        // serialized user model whose type follows the student role.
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
    public void interactiveClassByCodeOpensTheGroupClass() {
        // Class type 0 only builds the params here, because launchWithCode takes the params alone
        // and still opens the group class.
        JoinCodeLoginModel.Params params = room(0, "code").enterParams;
        RoomLauncher.launchWithCode(screen, params);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GROUP, intent.getComponent().getClassName());
        assertEquals("st20001", intent.getStringExtra("code"));
        assertEquals("Ann Lee", intent.getStringExtra("name"));
    }

    @Test
    public void aCourseEnteredByCodeTakesTheUsersAvatarIntoTheRoom() {
        // EnterRoomUtil takes the code, name, user type and avatar directly, without a Room, and
        // the avatar reaches the triple room as an extra.
        EnterRoomUtil.enter(screen, "st20001", "Ann Lee", com.ixtavan.live.AppConstants.UserType.Student, "http://127.0.0.1/ann.png");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(TRIPLE, intent.getComponent().getClassName());
        assertEquals("st20001", intent.getStringExtra("code"));
        assertEquals("http://127.0.0.1/ann.png", intent.getStringExtra("avatar"));
    }
}
