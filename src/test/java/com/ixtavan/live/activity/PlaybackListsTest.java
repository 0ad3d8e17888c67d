/*
 * Exercises the home's replay tab under Robolectric, against a StandInServer shared by the class,
 * on whichever home the teacher's login opens, phone or pad. replayTabScreen logs in, builds the
 * started home and clicks its replay entry. titles, item and row then find views by their title
 * text, either in the course and room sections or in a RecyclerView. The tests tap those views and
 * check the started Intent, build PBRoomActivity from it and wait for a PPTView, follow a room
 * download until it reaches TaskStatus.Finish, and check that the back key closes a whole list.
 * The helpers are static so other test classes, such as PadHomeTest, reuse them.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.ui.activity.PBRoomActivity;
import com.ixtavan.live.service.BJYDownloadService;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation's playbacks as the home's replay tab shows them, against the backend stand-in
 * (stubs/server/seed/playback.json): after logging in, the tab lists the latest course and room
 * playbacks, and a tap opens the player on that recorded class; a room's playback downloads from
 * the room list and then plays from the downloaded files; the back key closes a whole list.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackListsTest {

    private static StandInServer server;
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInServer.start(0);
        // Setting the property before any screen is built sends every request of the class to this
        // server.
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The guard matters because, if StandInServer.start threw, server is null and the property
        // was never set, so there is nothing to restore or stop.
        if (server != null) {
            LoginScreenTest.restoreBackend(previousBackend);
            server.stop();
        }
    }

    @Before
    public void enableClicks() throws Exception {
        // This runs before each test, since each test builds new screens and clicks through them.
        new LoginScreenTest().enableDebouncedClicks();
    }

    /** Logs the seeded teacher in and opens the home the login leads to (a phone's, or a pad's) on its replay tab. */
    static AppCompatActivity replayTab() throws Exception {
        // get() returns the activity held by the controller that replayTabScreen has already set
        // up.
        return replayTabScreen().get();
    }

    static ActivityController<? extends AppCompatActivity> replayTabScreen() throws Exception {
        // The privacy step is passed on the built login screen before the seeded teacher's phone
        // number and password are entered.
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        // The test waits until the login records a started activity and then takes that Intent as
        // the home to build.
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The home is built from the Intent's class name and with the Intent itself, so it
        // receives the login's extras. The controller is returned so callers can drive the home's
        // lifecycle.
        ActivityController<? extends AppCompatActivity> screen = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup();
        AppCompatActivity home = screen.get();
        // A phone home has navigation_replay; where it is missing, the pad's course radio button
        // is clicked instead, so one helper serves both layouts.
        home.findViewById(home.findViewById(R.id.navigation_replay) != null ? R.id.navigation_replay : R.id.home_pad_course_rb).performClick();
        return screen;
    }

    /** The titles a section of the replay tab shows, left to right. */
    static List<String> titles(Activity home, int section) {
        List<String> titles = new ArrayList<>();
        View shown = home.findViewById(section);
        // An empty list comes back while the section isn't in the view tree yet, so waitFor can
        // poll this before the tab has loaded.
        if (shown == null) {
            return titles;
        }
        ViewGroup content = shown.findViewById(R.id.contentLayout);
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView title = content.getChildAt(i).findViewById(R.id.tvTitle);
            // Children without a tvTitle are skipped, so only titled items are counted.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static View item(Activity home, int section, String title) {
        // Unlike titles, this expects the section to be present, and it fails with the titles it
        // saw when no item matches.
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
        // It waits for exactly two items in both sections before their order is asserted.
        LoginScreenTest.waitFor(() -> titles(home, R.id.layoutCourse).size() == 2 && titles(home, R.id.layoutRoom).size() == 2);
        assertEquals(List.of("Linear functions", "Algebra review"), titles(home, R.id.layoutCourse));
        assertEquals(List.of("Chemistry term, week 2", "Physics Q&A"), titles(home, R.id.layoutRoom));

        // The tap goes to the item's rlPlaceHolder view, not to the item itself.
        item(home, R.id.layoutCourse, "Algebra review").findViewById(R.id.rlPlaceHolder).performClick();
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(PBRoomActivity.class.getName(), play.getComponent().getClassName());
        // This is the room id the Intent must carry for "Algebra review".
        assertEquals(21010001L, play.getLongExtra(PBRoomActivity.EXTRA_ROOM_ID, 0));

        // The player fetches the class from the stand-in and shows its documents.
        ActivityController<PBRoomActivity> player = Robolectric.buildActivity(PBRoomActivity.class, play).setup();
        FrameLayout big = player.get().findViewById(R.id.fl_pb_container_big);
        // A PPTView in the big container shows that the player loaded the class from the server.
        LoginScreenTest.waitFor(() -> big.getChildCount() == 1 && big.getChildAt(0) instanceof PPTView);
        // The player is taken through pause, stop and destroy so it doesn't outlive the test.
        player.pause().stop().destroy();
    }

    /** The row of a list of playbacks that shows the title. */
    static View row(RecyclerView list, String title) {
        // Only attached children are scanned, so a row outside the shown range isn't found. It
        // returns null instead of throwing, so it can be polled.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tvVideoTitle)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The device's network is Wi-Fi (downloads start without asking). */
    static void onWifi() {
        // This marks the active network as having Wi-Fi transport; tests call it before the home
        // is built so the state already holds when a download starts.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);
    }

    @Test
    public void aRoomPlaybackDownloadsAndPlaysFromTheDownloadedFiles() throws Exception {
        onWifi();
        AppCompatActivity home = replayTab();
        LoginScreenTest.waitFor(() -> titles(home, R.id.layoutRoom).size() == 2);
        // tvPlaybackTotal opens the rooms' whole list, whose rows are then looked up in
        // recyclerView.
        home.findViewById(R.id.layoutRoom).findViewById(R.id.tvPlaybackTotal).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.recyclerView) != null
                && row(home.findViewById(R.id.recyclerView), "Physics Q&A") != null);
        View row = row(home.findViewById(R.id.recyclerView), "Physics Q&A");
        row.findViewById(R.id.ivStatus).performClick();
        row.findViewById(R.id.tvStatus).performClick();

        LoginScreenTest.waitFor(() -> {
            // This polls the download manager for this room's task until the task exists and
            // reports Finish.
            DownloadTask task = BJYDownloadService.getDownloadManager().getTaskByRoom(21020001L, 0L);
            return task != null && task.getTaskStatus() == TaskStatus.Finish;
        });
        DownloadTask task = BJYDownloadService.getDownloadManager().getTaskByRoom(21020001L, 0L);
        assertEquals(262144, new File(task.getVideoFilePath()).length());

        // A tap on the downloaded row plays the downloaded files once the server lets them play.
        row(home.findViewById(R.id.recyclerView), "Physics Q&A").findViewById(R.id.clickArea).performClick();
        // The tap may start other activities before the player, so each poll drains every recorded
        // start into started until one of them targets PBRoomActivity.
        List<Intent> started = new ArrayList<>();
        LoginScreenTest.waitFor(() -> {
            for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
                started.add(next);
            }
            return started.stream().anyMatch(i -> PBRoomActivity.class.getName().equals(i.getComponent().getClassName()));
        });
        Intent play = started.stream().filter(i -> PBRoomActivity.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        // The Intent carries the download's DownloadModel; its folder and name must resolve to the
        // finished task's video path, which shows that playback uses the downloaded file.
        DownloadModel video = (DownloadModel) play.getSerializableExtra(PBRoomActivity.EXTRA_VIDEO_MODEL);
        assertEquals(task.getVideoFilePath(), new File(video.targetFolder, video.targetName).getAbsolutePath());
        // The player is built from that Intent and must show a PPTView again.
        ActivityController<PBRoomActivity> player = Robolectric.buildActivity(PBRoomActivity.class, play).setup();
        FrameLayout big = player.get().findViewById(R.id.fl_pb_container_big);
        LoginScreenTest.waitFor(() -> big.getChildCount() == 1 && big.getChildAt(0) instanceof PPTView);
        player.pause().stop().destroy();
    }

    /** The replay tab's courses open one course's lessons (the course shows as chosen), which show how many there are. */
    @Test
    public void aCoursesLessonsShowTheirCount() throws Exception {
        AppCompatActivity home = replayTab();
        LoginScreenTest.waitFor(() -> titles(home, R.id.layoutCourse).size() == 2);
        // tvPlaybackTotal in the course section opens the courses' whole list.
        home.findViewById(R.id.layoutCourse).findViewById(R.id.tvPlaybackTotal).performClick();
        // Exactly one course row is expected in recyclerView.
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildCount() == 1);
        View course = ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("Algebra course", ((TextView) course.findViewById(R.id.tvTitle)).getText().toString());
        course.performClick();
        // isSelected is checked right after the click, without waiting.
        assertTrue(course.isSelected());
        // The lesson list is built from the Intent that the home started for
        // BJYPlaybackVideoListActivity.
        AppCompatActivity lessons = Robolectric.buildActivity(BJYPlaybackVideoListActivity.class, DownloadJobsTest.started(home, BJYPlaybackVideoListActivity.class)).setup().get();
        LoginScreenTest.waitFor(() -> row(lessons.findViewById(R.id.recyclerView), "Linear functions") != null
                && row(lessons.findViewById(R.id.recyclerView), "Algebra review") != null);
        // The total text is read only after both lesson rows appear.
        assertEquals("共2个回放", ((TextView) lessons.findViewById(R.id.tvPlaybackTotal)).getText().toString());
    }

    /**
     * The back key closes the courses' and the rooms' whole lists as their own back does: the tab and the home's tabs
     * show again, also when another screen was opened over the list and closed; with no list open it finishes the home.
     */
    @Test
    public void theBackKeyClosesAWholeListBackToTheTab() throws Exception {
        ActivityController<? extends AppCompatActivity> screen = replayTabScreen();
        AppCompatActivity home = screen.get();
        // Here away takes the home through pause, stop, restart and resume, so each list is closed
        // after the home has gone to the background and come back.
        backKeyClosesTheLists(home, home.findViewById(R.id.nav_view), () -> screen.pause().stop().restart().resume());
    }

    static void backKeyClosesTheLists(AppCompatActivity home, View tabs, Runnable away) throws InterruptedException {
        // Both sections must have loaded, because each one's whole list is opened in turn.
        LoginScreenTest.waitFor(() -> !titles(home, R.id.layoutCourse).isEmpty() && !titles(home, R.id.layoutRoom).isEmpty());
        // Each pair is a section and the container its whole list opens in: the courses first,
        // then the rooms.
        for (int[] more : new int[][] {{R.id.layoutCourse, R.id.courseContainer}, {R.id.layoutRoom, R.id.roomContainer}}) {
            home.findViewById(more[0]).findViewById(R.id.tvPlaybackTotal).performClick();
            // One child in the container means the whole list has been added to it.
            LoginScreenTest.waitFor(() -> ((ViewGroup) home.findViewById(more[1])).getChildCount() == 1);
            // away runs between opening a list and pressing back; PadHomeTest passes a no-op.
            away.run();
            home.getOnBackPressedDispatcher().onBackPressed();
            // Both mainContainer and the given tabs view must show again; tabs is nav_view on a
            // phone and home_pad_radio_group on a pad.
            LoginScreenTest.waitFor(() -> home.findViewById(R.id.mainContainer).isShown() && tabs.isShown());
        }
        // Closing both lists must not have finished the home; only the next back press, with no
        // list open, finishes it.
        assertFalse(home.isFinishing());
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** The rooms' list closes by its own back arrow as by the back key: the tab and the home's tabs show again. */
    @Test
    public void theRoomListsBackArrowClosesItBackToTheTab() throws Exception {
        AppCompatActivity home = replayTab();
        LoginScreenTest.waitFor(() -> !titles(home, R.id.layoutRoom).isEmpty());
        home.findViewById(R.id.layoutRoom).findViewById(R.id.tvPlaybackTotal).performClick();
        LoginScreenTest.waitFor(() -> ((ViewGroup) home.findViewById(R.id.roomContainer)).getChildCount() == 1);
        // The list's own ivBack arrow is tapped instead of the back key.
        home.findViewById(R.id.roomContainer).findViewById(R.id.ivBack).performClick();
        // The check uses nav_view, so this test expects the phone layout.
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.mainContainer).isShown() && home.findViewById(R.id.nav_view).isShown());
    }
}
