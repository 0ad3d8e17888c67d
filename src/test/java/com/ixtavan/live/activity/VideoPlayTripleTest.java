/*
 * Opens VideoPlayTripleActivity the way PBRoomUI.startPlayVideoTriple launches it, with a
 * StandInServer serving video 90000101 through the ixtavan.backend property. The single test first
 * finds the outline list inside the right-bottom container. It then steps the main-looper clock a
 * second at a time until playback reaches 32, and checks the selected outline row, the subtitle
 * text and the slide image's tag. Finally it taps the third row to seek, and the page and
 * selection follow.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.activity.VideoPlayTripleActivity;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.ixtavan.live.backend.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A three-screen video as the mini-class list opens it (PBRoomUI.startPlayVideoTriple), against the
 * backend stand-in's on-demand video 90000101: the outline follows the time played and seeks on a
 * tap, the document's page goes with it, and the subtitle file it serves shows under the video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTripleTest {

    private static StandInServer server;
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInServer.start(0);
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Guards against startBackend having thrown before server was assigned; in that case
        // nothing is restored or stopped.
        if (server != null) {
            LoginScreenTest.restoreBackend(previousBackend);
            server.stop();
        }
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when the tree
     * under the view holds none.
     */
    private static RecyclerView outline(View screen) {
        if (screen instanceof RecyclerView) {
            return (RecyclerView) screen;
        }
        if (screen instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) screen).getChildCount(); i++) {
                RecyclerView found = outline(((ViewGroup) screen).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> rows(RecyclerView list, boolean selectedOnly) {
        list.measure(0, 0);
        // rows reads attached child views, not the adapter, so only rows laid out within the 1000
        // by 2000 frame are counted.
        list.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // With selectedOnly set, only rows whose view is selected are kept; this is how the
            // current outline entry is read.
            if (!selectedOnly || list.getChildAt(i).isSelected()) {
                rows.add(((TextView) list.getChildAt(i).findViewById(R.id.content_tv)).getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void theOutlineFollowsTheVideoSeeksOnATapAndTheSubtitlesShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch goes through the application context, so the started intent is read from the
        // application's shadow.
        PBRoomUI.startPlayVideoTriple(app, 90000101L, "vodtoken-90000101", null, new VideoPlayerConfig("Wang Fang", "300001"));
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<VideoPlayTripleActivity> controller = Robolectric.buildActivity(VideoPlayTripleActivity.class, next).setup();
        VideoPlayTripleActivity screen = controller.get();
        RecyclerView list = outline(screen.findViewById(R.id.right_bottom_container));
        // The outline loads asynchronously from the server; its three rows are two titled entries
        // and a third labelled by page.
        LoginScreenTest.waitFor(() -> rows(list, false).size() == 3);
        assertEquals(List.of("Points and lines", "Angles", "第3页"), rows(list, false));
        assertEquals(List.of("Points and lines"), rows(list, true));

        // Playing, a second at a time, to the 32nd second.
        BJYVideoView video = screen.findViewById(R.id.bjyvideoview);
        // the engine reads the header on its own thread; the clock moves the position only once it plays
        LoginScreenTest.waitFor(() -> video.getPlayer().isPlaying());
        // Each pass advances the main-looper clock by one second; the cap of 100 ends the loop if
        // playback never reaches 32.
        for (int i = 0; i < 100 && video.getPlayer().getCurrentPosition() < 32; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(32, video.getPlayer().getCurrentPosition());
        // At 32 the second entry, Angles, is current, so it alone is selected.
        LoginScreenTest.waitFor(() -> rows(list, true).equals(List.of("Angles")));
        TextView subtitle = screen.findViewById(R.id.subtitle_tv);
        LoginScreenTest.waitFor(() -> "An angle has two rays".equals(subtitle.getText().toString()));
        // The slide image's tag carries the page file's URL, here the second page's file name.
        assertTrue(String.valueOf(screen.findViewById(R.id.ppt_page_iv).getTag()).endsWith("/7001_geo_2.png"));

        // Tapping the third row seeks to that entry; the slide moves to the third page file, and
        // that row becomes the only selected one.
        list.getChildAt(2).performClick();
        LoginScreenTest.waitFor(() -> String.valueOf(screen.findViewById(R.id.ppt_page_iv).getTag()).endsWith("/7001_geo_3.png"));
        assertEquals(List.of("第3页"), rows(list, true));
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}
