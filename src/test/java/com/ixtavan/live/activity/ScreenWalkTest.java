/*
 * Walks the app by touch from a launcher start through login, home tabs, the invite dialog and a
 * live room, on a 360 by 740 dp screen with native graphics. Each step goes through touch(), which
 * checks that the control is shown, has a size and lies inside its window, then has ScreenProbe
 * tap its centre and run the main looper. Waits poll through LoginScreenTest.waitFor until the
 * app's background work shows on screen. ScreenProbe.look prints the view tree and saves a picture
 * at each stage. The room is built only after the qualifiers turn to landscape.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiayun.live.ui.LiveRoomScreenTest;
import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the start on a phone of 360 by 740 dp, under native graphics, by touch: each
 * control the walk takes must have a size, lie on the screen and answer a touch at its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends BackendPerTest {

    /** Touches the control where it shows, once it is shown whole on the screen with a size. */
    static void touch(View control) {
        // The place is taken before the checks so that each failure message can print it.
        Rect place = ScreenProbe.place(control);
        View window = control.getRootView();
        assertTrue(control + " is not shown", control.isShown());
        assertTrue(control + " has no size: " + place, control.getWidth() > 0 && control.getHeight() > 0);
        // The whole rectangle must fit in the root view. With a root 720 px wide (360 dp at xhdpi,
        // twice the dp), a view at left 700 and 40 px wide ends at 740 and fails.
        assertTrue(control + " lies off the screen: " + place, new Rect(0, 0, window.getWidth(), window.getHeight()).contains(place));
        // ScreenProbe.tap also idles the main looper, so the click's handlers have run before the
        // next step.
        ScreenProbe.tap(control);
    }

    @Test
    public void theWayInFromTheStartAnswersTouches() throws Exception {
        // Built as the launcher builds it, so the splash sees the same action, category and
        // component as on a real start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.ixtavan.live", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // getNextStartedActivity takes the queued intent off the queue. LoginScreenTest.screen
        // maps its class name to the activity class that gets built.
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppCompatActivity login = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        ScreenProbe.look(login.getWindow().getDecorView(), "login");

        // The privacy box is ticked first. The wait then holds until the cached timestamp, the
        // anonymous logins and the removal of the sync_server_time fragment are all done, before
        // the next touch.
        touch(login.findViewById(R.id.activity_login_privacy_checkbox));
        LoginScreenTest.waitFor(() -> CacheManager.getInstance().contains("timestamp") && LoginScreenTest.anonymousLoginsAnswered()
                && login.getSupportFragmentManager().findFragmentByTag("sync_server_time") == null);
        // Switches the login mode. The check on activity_login_show_pwd_dir proves the mode
        // changed before any field is typed into.
        touch(login.findViewById(R.id.activity_login_by_mobile_verify_type));
        assertTrue(login.findViewById(R.id.activity_login_show_pwd_dir).isShown());
        ((EditText) login.findViewById(R.id.activity_login_invite_code)).setText("13800000002");
        ((EditText) login.findViewById(R.id.activity_login_nick_name)).setText("student123");
        ScreenProbe.look(login.getWindow().getDecorView(), "login-password");
        touch(login.findViewById(R.id.activity_login_btn));
        // peek leaves the intent queued for the getNextStartedActivity call just after it.
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeTest.HOME, next.getComponent().getClassName());

        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(HomeTest.HOME), next).setup().get();
        // The wait holds until the lesson list has titles, so the saved picture shows them.
        LoginScreenTest.waitFor(() -> !HomeTest.lessonTitles(home.findViewById(R.id.lesson_recycler)).isEmpty());
        ScreenProbe.look(home.getWindow().getDecorView(), "home-course");
        // Each tab touch waits for a text only that tab's content shows. The walk ends on the
        // course tab, whose header holds search_view.
        touch(home.findViewById(R.id.navigation_replay));
        LoginScreenTest.waitFor(() -> LiveRoomScreenTest.shows(home.getWindow().getDecorView(), "Linear functions"));
        touch(home.findViewById(R.id.navigation_mine));
        LoginScreenTest.waitFor(() -> LiveRoomScreenTest.shows(home.getWindow().getDecorView(), "Wang Fang"));
        touch(home.findViewById(R.id.navigation_course));

        // the header's 邀请码进课 takes the code of a class under way to its room
        touch(home.findViewById(R.id.search_view));
        // The invite dialog is taken as the latest dialog shown after the header touch.
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        ScreenProbe.look(invite.getWindow().getDecorView(), "home-invite");
        ((EditText) invite.findViewById(R.id.et_invite_code)).setText("live01");
        touch(invite.findViewById(R.id.tv_invite_confirm));
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        next = shadowOf(home).getNextStartedActivity();

        // the room turns the phone (sensorLandscape)
        RuntimeEnvironment.setQualifiers("w740dp-h360dp-land-xhdpi");
        Activity room = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        LoginScreenTest.waitFor(() -> LiveRoomScreenTest.shows(room.getWindow().getDecorView(), "Algebra live"));
        ScreenProbe.look(room.getWindow().getDecorView(), "room");
        touch(room.findViewById(R.id.fragment_pad_top_menu_setting));
        // The same close view is touched once it shows and then must no longer be shown.
        View close = room.findViewById(R.id.bjy_base_window_setting_close);
        LoginScreenTest.waitFor(() -> close != null && close.isShown());
        ScreenProbe.look(room.getWindow().getDecorView(), "room-setting");
        touch(close);
        assertFalse(close.isShown());
    }
}
