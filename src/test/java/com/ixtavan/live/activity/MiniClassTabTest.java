/*
 * Drives the pad home's mini-class and white-board video tabs under Robolectric in a landscape
 * tablet configuration, against one StandInServer whose base URL is set in the ixtavan.backend
 * property for the whole class. Each test logs in as a student, clicks a side-bar radio button,
 * and then uses two helpers: rows waits for an exact row count and reads each row's title and
 * length, and play taps a row and takes the started player Intent. The server's store is shared by
 * all tests, so a test that inserts a record removes it again in a finally block.
 */
package com.ixtavan.live.activity;

import static com.ixtavan.live.activity.LoginScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.backend.Store;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini classes and white-board videos of the pad home's side bar, against the backend
 * stand-in: each tab, titled by its name, lists its videos with their lengths and a tap plays the
 * video in the recorded-video player; a search that finds nothing shows the placeholder alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class MiniClassTabTest {

    /**
     * Started once before the first test and stopped after the last, so every test in the class
     * reads the same store.
     */
    private static StandInServer server;
    /**
     * System.setProperty returns the earlier value, or null if there was none, and stopBackend
     * hands that value back.
     */
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInServer.start(0);
        // This is set before any activity is built, so every login and list request in the tests
        // goes to this server.
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is restored before the server stops, so later test classes don't see this
        // class's URL.
        LoginScreenTest.restoreBackend(previousBackend);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // This runs before each test because each test builds new screens and drives them through
        // performClick.
        new LoginScreenTest().enableDebouncedClicks();
    }

    /** The list of the tab once it shows the given number of videos, their titles and lengths. */
    private static List<String> rows(AppCompatActivity home, int count) throws Exception {
        // The one-element array lets the lambda store the view it looks up, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // It waits for exactly count children, so a list that still holds another tab's or an
        // earlier search's rows is not read; with a count of 0 it waits for an empty list.
        waitFor(() -> (list[0] = home.findViewById(R.id.rlv_mini_class_list)) != null && list[0].getChildCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each row becomes its title, one space, and its duration; for example "Prime numbers"
            // and "01:02:05" give "Prime numbers 01:02:05". An empty duration leaves a trailing
            // space.
            rows.add(((TextView) list[0].getChildAt(i).findViewById(R.id.mini_class_item_title)).getText() + " "
                    + ((TextView) list[0].getChildAt(i).findViewById(R.id.mini_class_item_duration)).getText());
        }
        return rows;
    }

    /** Taps the row and reads the video the player was opened on. */
    private static Intent play(AppCompatActivity home, int row) throws Exception {
        // row is a position among the list's current children, so it must come from rows read on
        // this same list.
        RecyclerView list = home.findViewById(R.id.rlv_mini_class_list);
        list.getChildAt(row).findViewById(R.id.mini_class_item_layout).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the recorded start, so a later play call sees only its
        // own.
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals("com.baijiayun.videoplayer.ui.activity.VideoPlayTripleActivity", player.getComponent().getClassName());
        return player;
    }

    @Test
    public void theMiniClassAndWhiteBoardTabsListTheirVideosAndATapPlaysOne() throws Exception {
        AppCompatActivity home = HomeTest.loginAsStudent();
        // The token stored with video 90000101 is read here to compare with the extra the player
        // receives.
        String token = Store.text(server.store().first("vod_videos", "video_id", "90000101"), "token");

        home.findViewById(R.id.home_pad_mini_class_rb).performClick();
        List<String> miniClasses = rows(home, 2);
        // The rows are sorted because the on-screen order isn't asserted; whole-string order puts
        // "Fractions…" before "Prime…".
        assertEquals(List.of("Fractions in five minutes 00:05:00", "Prime numbers 01:02:05"), miniClasses.stream().sorted().toList());
        assertEquals("共2节微课", ((TextView) home.findViewById(R.id.tv_mini_course_number)).getText().toString());
        assertEquals("微课", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        // indexOf on the unsorted list gives the child position that play taps.
        Intent player = play(home, miniClasses.indexOf("Prime numbers 01:02:05"));
        assertEquals(90000101L, player.getLongExtra("video_id", 0));
        assertEquals(token, player.getStringExtra("video_token"));

        home.findViewById(R.id.home_pad_white_video_rb).performClick();
        // The test waits for the count text to change to the white-board figure before reading
        // rows.
        waitFor(() -> "共1个白板视频".equals(((TextView) home.findViewById(R.id.tv_mini_course_number)).getText().toString()));
        assertEquals(List.of("Triangle proof on the board 95秒"), rows(home, 1));
        assertEquals("白板视频", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(90000101L, play(home, 0).getLongExtra("video_id", 0));
    }

    @Test
    public void aSearchWithNoResultShowsThePlaceholderInsteadOfTheRowsBefore() throws Exception {
        AppCompatActivity home = HomeTest.loginAsStudent();
        home.findViewById(R.id.home_pad_white_video_rb).performClick();
        assertEquals(List.of("Triangle proof on the board 95秒"), rows(home, 1));

        android.widget.EditText search = home.findViewById(R.id.et_search);
        search.setText("Circle");
        // The keyboard's search action is fired on the field after its text is set.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Both the zero-count text and the shown placeholder are required; rows(home, 0) then
        // confirms that the earlier row is gone.
        waitFor(() -> "共0个白板视频".equals(((TextView) home.findViewById(R.id.tv_mini_course_number)).getText().toString())
                && home.findViewById(R.id.rl_no_mini_class).isShown());
        assertEquals(List.of(), rows(home, 0));
    }

    @Test
    public void aMiniClassStillTranscodingShowsAsSuchAndTheOthersStillPlay() throws Exception {
        // This mini class has only a partner, room, title and time, and no video fields; it is
        // expected to show with an empty duration, hence the trailing space in the expected row.
        com.google.gson.JsonObject transcoding = new com.google.gson.JsonObject();
        transcoding.addProperty("super_partner_id", "1000001");
        transcoding.addProperty("room_id", "31000003");
        transcoding.addProperty("title", "Decimals");
        transcoding.addProperty("create_time", "2026-03-08 10:00:00");
        server.store().insert("mini_classes", transcoding);
        try {
            AppCompatActivity home = HomeTest.loginAsStudent();
            home.findViewById(R.id.home_pad_mini_class_rb).performClick();
            List<String> miniClasses = rows(home, 3);
            assertEquals(List.of("Fractions in five minutes 00:05:00", "Prime numbers 01:02:05", "视频转码中 "), miniClasses.stream().sorted().toList());
            assertEquals(90000101L, play(home, miniClasses.indexOf("Prime numbers 01:02:05")).getLongExtra("video_id", 0));
        } finally {
            // It is removed in finally, so the other tests, which expect exactly two mini classes,
            // still hold even if an assertion here fails.
            server.store().remove("mini_classes", transcoding);
        }
    }
}
