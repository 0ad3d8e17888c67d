package com.ixtavan.live.activity;

import static com.ixtavan.live.activity.AccountLoginJobsTest.joinByCode;
import static com.ixtavan.live.activity.AccountLoginJobsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baijiayun.live.ui.LiveRoomScreenTest;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the rooms a join code leads to make of the user, from the login screen against the
 * stand-ins: a room whose time has passed and a trial whose time has run out are refused with the
 * room's message, and the nickname typed is the user's name in a lesson's room.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinCodeRoomRulesTest extends BackendPerTest {

    private final List<ActivityController<? extends Activity>> rooms = new ArrayList<>();

    @Before
    public void setUp() {
        com.ixtavan.live.AppConstants.hasCheckedUpgrade = true;
    }

    @After
    public void closeRooms() {
        rooms.forEach(room -> room.pause().stop().destroy());
    }

    private LoginActivity login() throws InterruptedException {
        AccountLoginJobsTest.anonymousSession(server);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the code and nickname on the login screen and opens the room screen it leads to. */
    private Activity enter(String code, String nickname) throws Exception {
        LoginActivity login = login();
        joinByCode(login, code, nickname);
        return roomOf(login);
    }

    /** Opens the room screen the login screen went on to. */
    @SuppressWarnings("unchecked")
    private Activity roomOf(LoginActivity login) throws Exception {
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent room = shadowOf(login).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(room.getComponent().getClassName()), room).setup();
        rooms.add(screen);
        return screen.get();
    }

    private static boolean shows(Activity screen, String text) {
        return LiveRoomScreenTest.find(screen.getWindow().getDecorView(), reads -> reads.toString().contains(text)) != null;
    }

    @Test
    public void aRoomWhoseTimeHasPassedIsRefusedAsExpired() throws Exception {
        Activity room = enter("past01", "Zhang San");
        waitFor(() -> shows(room, room.getString(R.string.class_expired)));
    }

    @Test
    public void aTrialEntersUntilItsTimeRunsOutAndIsThenRefused() throws Exception {
        // a trial code of live01's class, as the seed's trial1, with a four-second trial (counted in whole
        // seconds from the code's first use, so the room's login has at least three)
        JsonObject code = server.store().first("join_codes", "code", "trial1").deepCopy();
        code.remove("id");
        code.addProperty("code", "trial9");
        code.getAsJsonObject("room").getAsJsonObject("enter_params").addProperty("code", "trial9");
        server.store().insert("join_codes", code);
        JsonObject trial = new JsonObject();
        trial.addProperty("code", "trial9");
        trial.addProperty("room_id", 9100001);
        trial.addProperty("user_role", 0);
        trial.addProperty("audition_duration", 4);
        server.live().state().addJoinCode(trial);

        LoginActivity login = login();
        joinByCode(login, "trial9", "Zhang San");
        Activity first = roomOf(login);
        waitFor(() -> shows(first, "Algebra live"));
        Thread.sleep(4100);
        login.findViewById(R.id.activity_login_btn).performClick();
        Activity again = roomOf(login);
        waitFor(() -> shows(again, "试听已结束"));
    }

    @Test
    public void theNicknameTypedIsTheNameInALessonsRoom() throws Exception {
        LoginActivity login = login();
        joinByCode(login, "course", "Zhang San");
        View lessons = login.findViewById(R.id.login_recycler_view_ll);
        waitFor(lessons::isShown);
        LiveRoomScreenTest.tap(lessons, "Lesson 1");
        Activity room = roomOf(login);
        waitFor(() -> shows(room, "Lesson 1"));
        LiveRoomScreenTest.say((FragmentActivity) room, "Hello");
        waitFor(() -> LiveRoomScreenTest.shows(room.findViewById(R.id.bjy_group_activity_chat_container), "Zhang San"));
    }
}
