package com.ixtavan.live.activity;

import static com.ixtavan.live.activity.AccountLoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Account screens against the backend stand-in: the mine tab of the phone home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountScreensTest {

    private static StandInServer server;
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInServer.start(0);
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        LoginScreenTest.restoreBackend(previousBackend);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        new LoginScreenTest().enableDebouncedClicks();
        com.ixtavan.live.AppConstants.hasCheckedUpgrade = true;
    }

    /** Taps the link on the login screen and starts the screen it opens. */
    @Test
    public void theMineTabShowsTheStudentAndItsScores() throws Exception {
        AccountLoginJobsTest.anonymousSession(server);
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginActivity.class).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000002", "student123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();

        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> home.findViewById(R.id.me_name) != null && "Wang Fang".equals(((TextView) home.findViewById(R.id.me_name)).getText().toString()));
        assertEquals("Wa", ((TextView) home.findViewById(R.id.iv_user_picture)).getText().toString());
        assertEquals("12", ((TextView) home.findViewById(R.id.multi_class_score_tv)).getText().toString());
        assertEquals("5", ((TextView) home.findViewById(R.id.small_class_score_tv)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.me_white_study_report).getVisibility());

        home.findViewById(R.id.me_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
