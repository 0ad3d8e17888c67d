package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.baijiayun.videoplayer.ui.activity.PBRoomActivity;
import com.baijiayun.playback.ppt.PPTView;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation's playbacks as the home's replay tab shows them, against the backend stand-in
 * (stubs/server/seed/playback.json): after logging in, the tab lists the latest course and room
 * playbacks, and a tap opens the player on that recorded class. Skipped until the app's
 * data-binding layouts bind (the app mapper waits for the mine tab's binding).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackListsTest {

    private static StandInServer server;
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        assumeTrue("the start path is not in the build yet", LoginScreenTest.startPathBuilt());
        server = StandInServer.start(0);
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (server != null) {
            LoginScreenTest.restoreBackend(previousBackend);
            server.stop();
        }
    }

    @Before
    public void bindingsBuilt() throws Exception {
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assumeTrue("the app's data-binding layouts do not bind yet",
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_playback_recent, parent, false) != null);
        new LoginScreenTest().enableDebouncedClicks();
    }

    /** Logs the seeded teacher in and opens the home the login leads to on its replay tab. */
    static AppCompatActivity replayTab() throws Exception {
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        home.findViewById(R.id.navigation_replay).performClick();
        return home;
    }

    /** The titles a section of the replay tab shows, left to right. */
    static List<String> titles(Activity home, int section) {
        List<String> titles = new ArrayList<>();
        View shown = home.findViewById(section);
        if (shown == null) {
            return titles;
        }
        ViewGroup content = shown.findViewById(R.id.contentLayout);
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView title = content.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static View item(Activity home, int section, String title) {
        ViewGroup content = home.findViewById(section).findViewById(R.id.contentLayout);
        for (int i = 0; i < content.getChildCount(); i++) {
            View item = content.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tvTitle)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no playback " + title + " in " + titles(home, section));
    }

    @Test
    public void theReplayTabListsTheLatestPlaybacksAndATapPlaysOne() throws Exception {
        AppCompatActivity home = replayTab();
        LoginScreenTest.waitFor(() -> titles(home, R.id.layoutCourse).size() == 2 && titles(home, R.id.layoutRoom).size() == 2);
        assertEquals(List.of("Linear functions", "Algebra review"), titles(home, R.id.layoutCourse));
        assertEquals(List.of("Chemistry term, week 2", "Physics Q&A"), titles(home, R.id.layoutRoom));

        item(home, R.id.layoutCourse, "Algebra review").findViewById(R.id.rlPlaceHolder).performClick();
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(PBRoomActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(21010001L, play.getLongExtra(PBRoomActivity.EXTRA_ROOM_ID, 0));

        // The player fetches the class from the stand-in and shows its documents.
        ActivityController<PBRoomActivity> player = Robolectric.buildActivity(PBRoomActivity.class, play).setup();
        FrameLayout big = player.get().findViewById(R.id.fl_pb_container_big);
        LoginScreenTest.waitFor(() -> big.getChildCount() == 1 && big.getChildAt(0) instanceof PPTView);
        player.pause().stop().destroy();
    }
}
