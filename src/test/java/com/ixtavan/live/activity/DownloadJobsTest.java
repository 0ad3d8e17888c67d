package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.videoplayer.PlaybackCourseListFragment;
import com.baijiayun.videoplayer.ui.activity.PBRoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.backend.Store;
import com.ixtavan.live.service.BJYDownloadService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The download jobs of a room's playback, against the backend stand-in sending its files over a
 * slow link: from the replay tab's room list, pausing and resuming, cancelling, and going on by
 * itself when the network comes back after a break; the offline cache of the mine tab (phone) and
 * of the pad's offline playback tab, listing a download, playing it (after the server's check, or
 * at once without a network) and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    private static final long PHYSICS = 21020001L;
    private static StandInServer server;
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInServer.start(0);
        server.limitRawRate(64 * 1024);
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        forgetDownloads();
        LoginScreenTest.restoreBackend(previousBackend);
        server.stop();
    }

    /** Each test's application starts with no download manager, as a new process does. */
    @Before
    public void newProcess() throws Exception {
        new LoginScreenTest().enableDebouncedClicks();
        forgetDownloads();
        PlaybackListsTest.onWifi();
    }

    /**
     * Forgets the download manager and the home's view model factory, which keeps the first
     * application it was given (and so makes the manager with it) in a JVM that runs many.
     */
    static void forgetDownloads() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        BJYDownloadService.downloadManager = null;
        BJYDownloadService.networkUnavailable = false;
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The replay tab's list of room playbacks. */
    static RecyclerView roomList() throws Exception {
        return roomList(PlaybackListsTest.replayTab(), 2);
    }

    /** The list of room playbacks that the replay tab of the home opens; it shows the latest rooms first. */
    static RecyclerView roomList(AppCompatActivity home, int latestRooms) throws Exception {
        LoginScreenTest.waitFor(() -> PlaybackListsTest.titles(home, R.id.layoutRoom).size() == latestRooms);
        home.findViewById(R.id.layoutRoom).findViewById(R.id.tvPlaybackTotal).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.recyclerView) != null
                && PlaybackListsTest.row(home.findViewById(R.id.recyclerView), "Physics Q&A") != null);
        return home.findViewById(R.id.recyclerView);
    }

    /** Opens the row's download options and taps the first (or the second) one, which must read label. */
    static void option(RecyclerView list, String title, int option, String label) {
        View row = PlaybackListsTest.row(list, title);
        row.findViewById(R.id.ivStatus).performClick();
        TextView tap = row.findViewById(option);
        assertEquals(label, tap.getText().toString());
        tap.performClick();
    }

    static DownloadTask task(long roomId) {
        return BJYDownloadService.getDownloadManager().getTaskByRoom(roomId, 0L);
    }

    /** Waits until the playback's video is on its way (its signal file is in). */
    static DownloadTask downloading(long roomId) throws Exception {
        LoginScreenTest.waitFor(() -> task(roomId) != null && task(roomId).getVideoDownloadInfo().downloadLength > 0);
        return task(roomId);
    }

    @Test
    public void aDownloadPausesAndResumesFromWhereItStopped() throws Exception {
        RecyclerView list = roomList();
        option(list, "Physics Q&A", R.id.tvStatus, "缓存到本地");
        DownloadTask task = downloading(PHYSICS);

        option(list, "Physics Q&A", R.id.tvStatus, "暂停缓存");
        LoginScreenTest.waitFor(() -> task.getTaskStatus() == TaskStatus.Pause);
        long kept = new File(task.getVideoFilePath()).length();
        assertTrue(kept > 0 && kept < 262144);
        assertEquals(kept, task.getVideoDownloadInfo().downloadLength);
        TextView progress = PlaybackListsTest.row(list, "Physics Q&A").findViewById(R.id.tvProgress);
        assertTrue(progress.getText().toString(), progress.getText().toString().endsWith("已暂停"));

        option(list, "Physics Q&A", R.id.tvStatus, "继续缓存");
        LoginScreenTest.waitFor(() -> task.getTaskStatus() == TaskStatus.Finish);
        assertEquals(262144, new File(task.getVideoFilePath()).length());
    }

    @Test
    public void aCancelledDownloadIsDroppedWithItsFiles() throws Exception {
        RecyclerView list = roomList();
        option(list, "Physics Q&A", R.id.tvStatus, "缓存到本地");
        DownloadTask task = downloading(PHYSICS);

        option(list, "Physics Q&A", R.id.tvCancel, "取消缓存");
        LoginScreenTest.waitFor(() -> PlaybackListsTest.row(list, "Physics Q&A").findViewById(R.id.tvProgress).getVisibility() == View.GONE);
        assertNull(task(PHYSICS));
        assertFalse(new File(task.getVideoFilePath()).exists());
        assertFalse(new File(task.getSignalDownloadInfo().targetFolder, task.getSignalDownloadInfo().targetName).exists());
    }

    /** The stand-in comes back on its port as the same server: the sessions it had still stand. */
    private static void comeBack(int port) throws IOException, InterruptedException {
        Store before = server.store();
        server = BackendPerTest.startOn(port);
        server.limitRawRate(64 * 1024);
        server.store().table("sessions").addAll(before.table("sessions"));
    }

    /** The device's network changes to info (null: none), as the system broadcasts it. */
    static void network(NetworkInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void aDownloadBrokenByANetworkBreakGoesOnWhenTheNetworkComesBack() throws Exception {
        RecyclerView list = roomList();
        option(list, "Physics Q&A", R.id.tvStatus, "缓存到本地");
        DownloadTask task = downloading(PHYSICS);

        int port = server.port();
        network(null);
        server.stop();
        LoginScreenTest.waitFor(() -> task.getTaskStatus() == TaskStatus.Error);
        assertEquals("网络已断开，请检查网络", ShadowToast.getTextOfLatestToast());

        comeBack(port);
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoginScreenTest.waitFor(() -> task.getTaskStatus() == TaskStatus.Finish);
        assertEquals(262144, new File(task.getVideoFilePath()).length());
    }

    /**
     * The first screen of that class started (other screens the app starts meanwhile are passed
     * over, but never the login screen: the user stays logged in).
     */
    static Intent started(Activity from, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        LoginScreenTest.waitFor(() -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && found[0] == null; next = shadowOf(from).getNextStartedActivity()) {
                assertNotEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
                found[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The offline cache of the screen lists the download with its progress while it runs; it runs to the end. */
    static RecyclerView cacheList(AppCompatActivity screen, DownloadTask task) throws Exception {
        LoginScreenTest.waitFor(() -> screen.findViewById(R.id.flContainer) != null && screen.findViewById(R.id.flContainer).findViewById(R.id.recyclerView) != null
                && PlaybackListsTest.row(screen.findViewById(R.id.flContainer).findViewById(R.id.recyclerView), "Physics Q&A") != null);
        RecyclerView cached = screen.findViewById(R.id.flContainer).findViewById(R.id.recyclerView);
        assertEquals("已缓存1个回放", ((TextView) screen.findViewById(R.id.tvPlaybackTotal)).getText().toString());
        TextView progress = PlaybackListsTest.row(cached, "Physics Q&A").findViewById(R.id.tvProgress);
        // On a slow machine the download may already be over when the list shows.
        String shown = progress.getText().toString();
        assertTrue(shown, shown.endsWith("缓存中") || task.getTaskStatus() == TaskStatus.Finish);
        LoginScreenTest.waitFor(() -> task.getTaskStatus() == TaskStatus.Finish && progress.getVisibility() == View.GONE);
        return cached;
    }

    /** A tap on the cached row opens the player on the downloaded files. */
    static Intent play(AppCompatActivity screen, RecyclerView cached, DownloadTask task) throws Exception {
        PlaybackListsTest.row(cached, "Physics Q&A").findViewById(R.id.clickArea).performClick();
        Intent play = started(screen, PBRoomActivity.class);
        DownloadModel video = (DownloadModel) play.getSerializableExtra(PBRoomActivity.EXTRA_VIDEO_MODEL);
        assertEquals(task.getVideoFilePath(), new File(video.targetFolder, video.targetName).getAbsolutePath());
        return play;
    }

    /** Edit mode deletes the checked download with its files. */
    static void delete(AppCompatActivity screen, RecyclerView cached, DownloadTask task) throws Exception {
        screen.findViewById(R.id.tvRight).performClick();
        assertEquals("编辑", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackListsTest.row(cached, "Physics Q&A").findViewById(R.id.ivStatus).performClick();
        screen.findViewById(R.id.tvOps).performClick();
        LoginScreenTest.waitFor(() -> screen.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
        assertNull(task(PHYSICS));
        assertFalse(new File(task.getVideoFilePath()).exists());
        screen.findViewById(R.id.tvRight).performClick();
        assertEquals("离线缓存(0M)", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theMineTabsOfflineCacheListsADownloadPlaysItAndDeletesIt() throws Exception {
        RecyclerView list = roomList();
        option(list, "Physics Q&A", R.id.tvStatus, "缓存到本地");
        downloading(PHYSICS);
        AppCompatActivity home = (AppCompatActivity) list.getContext();
        home.findViewById(R.id.navigation_mine).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.me_offline_playback) != null);
        home.findViewById(R.id.me_offline_playback).performClick();
        Intent open = started(home, BJYPlaybackCacheListActivity.class);
        AppCompatActivity cache = Robolectric.buildActivity(BJYPlaybackCacheListActivity.class, open).setup().get();
        DownloadTask task = task(PHYSICS);
        RecyclerView cached = cacheList(cache, task);
        play(cache, cached, task);
        delete(cache, cached, task);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void thePadsOfflineTabListsADownloadPlaysItWithoutANetworkAndDeletesIt() throws Exception {
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        Class<? extends AppCompatActivity> pad = LoginScreenTest.screen(PadHomeTest.PAD_HOME);
        AppCompatActivity home = Robolectric.buildActivity(pad, started(login, pad)).setup().get();
        home.findViewById(R.id.home_pad_course_rb).performClick();
        option(roomList(home, 3), "Physics Q&A", R.id.tvStatus, "缓存到本地");
        downloading(PHYSICS);

        home.findViewById(R.id.home_pad_offline_playback).performClick();
        DownloadTask task = task(PHYSICS);
        RecyclerView cached = cacheList(home, task);
        // Online the files play once the server lets them (and the user stays logged in).
        play(home, cached, task);
        assertTrue(HomeTest.loginsStarted(home.getApplication()).isEmpty());

        // Without a network the downloaded files play at once, with nothing asked of the server;
        // the controller knows the video's length as it does an online video's.
        int port = server.port();
        network(null);
        server.stop();
        ActivityController<PBRoomActivity> player = Robolectric.buildActivity(PBRoomActivity.class, play(home, cached, task)).setup();
        FrameLayout big = player.get().findViewById(R.id.fl_pb_container_big);
        LoginScreenTest.waitFor(() -> big.getChildCount() == 1 && big.getChildAt(0) instanceof PPTView);
        LoginScreenTest.waitFor(() -> "/00:01:00".equals(((TextView) player.get().findViewById(R.id.total_tv)).getText().toString()));
        assertEquals(60, ((SeekBar) player.get().findViewById(R.id.seek_bar)).getMax());
        player.pause().stop().destroy();
        comeBack(port);
        delete(home, cached, task);
    }

    /** The fragment of that class the screen shows (among its fragments' fragments). */
    static Fragment shown(FragmentManager fragments, Class<?> type) {
        for (Fragment fragment : fragments.getFragments()) {
            Fragment found = type.isInstance(fragment) && fragment.getView() != null ? fragment : shown(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The replay tab's rooms count their short-term playbacks; a long-term room's sessions (the
     * long-term rooms, then a room) show their count; one whose title holds a comma downloads, and
     * the mine tab's offline cache lists it beside another download; deleting that other one in edit
     * mode leaves it, counted in the header.
     */
    @Test
    public void aSessionWithACommaInItsTitleDownloadsAndTheOfflineCacheListsIt() throws Exception {
        RecyclerView list = roomList();
        option(list, "Physics Q&A", R.id.tvStatus, "缓存到本地");
        AppCompatActivity home = (AppCompatActivity) list.getContext();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The short-term tab counts the short-term list's playbacks.
        LoginScreenTest.waitFor(() -> "短期课(1)".equals(((TextView) tabs.getTabAt(0).getCustomView()).getText().toString()));
        tabs.getTabAt(1).select();
        LoginScreenTest.waitFor(() -> shown(home.getSupportFragmentManager(), PlaybackCourseListFragment.class) != null
                && ((RecyclerView) shown(home.getSupportFragmentManager(), PlaybackCourseListFragment.class).requireView().findViewById(R.id.recyclerView)).getChildCount() == 1);
        RecyclerView rooms = shown(home.getSupportFragmentManager(), PlaybackCourseListFragment.class).requireView().findViewById(R.id.recyclerView);
        assertEquals("Chemistry term", ((TextView) rooms.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        rooms.getChildAt(0).performClick();
        AppCompatActivity sessions = Robolectric.buildActivity(BJYPlaybackVideoListActivity.class, started(home, BJYPlaybackVideoListActivity.class)).setup().get();
        LoginScreenTest.waitFor(() -> PlaybackListsTest.row(sessions.findViewById(R.id.recyclerView), "Chemistry term, week 2") != null);
        assertEquals("共2个回放", ((TextView) sessions.findViewById(R.id.tvPlaybackTotal)).getText().toString());
        option(sessions.findViewById(R.id.recyclerView), "Chemistry term, week 2", R.id.tvStatus, "缓存到本地");
        LoginScreenTest.waitFor(() -> BJYDownloadService.getDownloadManager().getTaskByRoom(21030001L, 2L) != null
                && BJYDownloadService.getDownloadManager().getTaskByRoom(21030001L, 2L).getTaskStatus() == TaskStatus.Finish);

        home.findViewById(R.id.navigation_mine).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.me_offline_playback) != null);
        home.findViewById(R.id.me_offline_playback).performClick();
        AppCompatActivity cache = Robolectric.buildActivity(BJYPlaybackCacheListActivity.class, started(home, BJYPlaybackCacheListActivity.class)).setup().get();
        RecyclerView cached = cache.findViewById(R.id.recyclerView);
        LoginScreenTest.waitFor(() -> PlaybackListsTest.row(cached, "Chemistry term, week 2") != null && PlaybackListsTest.row(cached, "Physics Q&A") != null);
        assertEquals("已缓存2个回放", ((TextView) cache.findViewById(R.id.tvPlaybackTotal)).getText().toString());

        cache.findViewById(R.id.tvRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackListsTest.row(cached, "Physics Q&A").findViewById(R.id.ivStatus).performClick();
        cache.findViewById(R.id.tvOps).performClick();
        LoginScreenTest.waitFor(() -> PlaybackListsTest.row(cached, "Physics Q&A") == null);
        cache.findViewById(R.id.tvRight).performClick();
        assertEquals("已缓存1个回放", ((TextView) cache.findViewById(R.id.tvPlaybackTotal)).getText().toString());
        assertNotNull(PlaybackListsTest.row(cached, "Chemistry term, week 2"));
    }
}
