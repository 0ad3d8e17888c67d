package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.service.BJYDownloadService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The download jobs of a room's playback from the replay tab's room list, against the backend
 * stand-in sending its files over a slow link: pausing and resuming, cancelling.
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

    static void forgetDownloads() throws Exception {
        BJYDownloadService.downloadManager = null;
        BJYDownloadService.networkUnavailable = false;
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The replay tab's list of room playbacks. */
    static RecyclerView roomList() throws Exception {
        AppCompatActivity home = PlaybackListsTest.replayTab();
        LoginScreenTest.waitFor(() -> PlaybackListsTest.titles(home, R.id.layoutRoom).size() == 2);
        home.findViewById(R.id.layoutRoom).findViewById(R.id.tvPlaybackTotal).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.recyclerView) != null
                && PlaybackListsTest.row(home.findViewById(R.id.recyclerView), "Physics Q&A") != null);
        return home.findViewById(R.id.recyclerView);
    }

    /** Opens the row's download options and taps the first (or the second) one, which must read label. */
    static void option(RecyclerView list, String title, int option, String label) {
        View row = PlaybackListsTest.row(list, title);
        row.findViewById(R.id.ivDownLoad).performClick();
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
        option(list, "Physics Q&A", R.id.tvCache1, "缓存到本地");
        DownloadTask task = downloading(PHYSICS);

        option(list, "Physics Q&A", R.id.tvCache1, "暂停缓存");
        LoginScreenTest.waitFor(() -> task.getTaskStatus() == TaskStatus.Pause);
        long kept = new File(task.getVideoFilePath()).length();
        assertTrue(kept > 0 && kept < 262144);
        assertEquals(kept, task.getVideoDownloadInfo().downloadLength);
        TextView progress = PlaybackListsTest.row(list, "Physics Q&A").findViewById(R.id.tvCacheProgress);
        assertTrue(progress.getText().toString(), progress.getText().toString().endsWith("已暂停"));

        option(list, "Physics Q&A", R.id.tvCache1, "继续缓存");
        LoginScreenTest.waitFor(() -> task.getTaskStatus() == TaskStatus.Finish);
        assertEquals(262144, new File(task.getVideoFilePath()).length());
    }

    @Test
    public void aCancelledDownloadIsDroppedWithItsFiles() throws Exception {
        RecyclerView list = roomList();
        option(list, "Physics Q&A", R.id.tvCache1, "缓存到本地");
        DownloadTask task = downloading(PHYSICS);

        option(list, "Physics Q&A", R.id.tvCache2, "取消缓存");
        LoginScreenTest.waitFor(() -> PlaybackListsTest.row(list, "Physics Q&A").findViewById(R.id.tvCacheProgress).getVisibility() == View.GONE);
        assertNull(task(PHYSICS));
        assertFalse(new File(task.getVideoFilePath()).exists());
        assertFalse(new File(task.getSignalDownloadInfo().targetFolder, task.getSignalDownloadInfo().targetName).exists());
    }
}
