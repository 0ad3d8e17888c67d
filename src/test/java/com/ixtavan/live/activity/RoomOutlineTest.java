package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.videoplayer.ui.activity.PBRoomActivity;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The outline of a recorded class opened from the replay tab (against the backend stand-in): the
 * pages of its document with the time each was shown, and a tap on one plays from there.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomOutlineTest {

    private static StandInServer server;
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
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
    public void enableClicks() throws Exception {
        new LoginScreenTest().enableDebouncedClicks();
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each row as "document" or "page text time". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        if (list == null) {
            return rows;
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView document = row.findViewById(com.baijiayun.videoplayer.ui.R.id.bjplayer_tv_ppt_name);
            rows.add(document != null ? document.getText().toString()
                    : ((TextView) row.findViewById(com.baijiayun.videoplayer.ui.R.id.bjplayer_tv_ppt_room_outline_name)).getText() + " "
                    + ((TextView) row.findViewById(com.baijiayun.videoplayer.ui.R.id.bjplayer_tv_ppt_room_outline_time)).getText());
        }
        return rows;
    }

    @Test
    public void theOutlineListsTheDocumentsPagesAndATapPlaysFromOne() throws Exception {
        AppCompatActivity home = PlaybackListsTest.replayTab();
        LoginScreenTest.waitFor(() -> PlaybackListsTest.titles(home, R.id.layoutCourse).contains("Algebra review"));
        PlaybackListsTest.item(home, R.id.layoutCourse, "Algebra review").findViewById(R.id.rlPlaceHolder).performClick();
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent play = shadowOf(home).getNextStartedActivity();
        ActivityController<PBRoomActivity> controller = Robolectric.buildActivity(PBRoomActivity.class, play).setup();
        PBRoomActivity player = controller.get();
        FrameLayout big = player.findViewById(R.id.fl_pb_container_big);
        LoginScreenTest.waitFor(() -> big.getChildCount() == 1 && big.getChildAt(0) instanceof PPTView);

        player.findViewById(R.id.fragment_left_menu_outline).performClick();
        View panel = player.findViewById(R.id.bjplayer_rl_room_outline_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        LoginScreenTest.waitFor(() -> rows(list(panel)).size() == 4);
        assertEquals(List.of("Algebra.pdf", "Linear equations 00:02", "Graphs 00:30", "Exercises 01:00"), rows(list(panel)));

        list(panel).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        BJYVideoView video = player.findViewById(R.id.pb_bjy_videoview);
        LoginScreenTest.waitFor(() -> video.getPlayer().getCurrentPosition() == 30);
        controller.pause().stop().destroy();
    }
}
