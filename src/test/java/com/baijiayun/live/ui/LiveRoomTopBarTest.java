package com.baijiayun.live.ui;

import static com.baijiayun.live.ui.LiveRoomScreenTest.await;
import static com.baijiayun.live.ui.LiveRoomScreenTest.find;
import static com.baijiayun.live.ui.LiveRoomScreenTest.shows;
import static com.baijiayun.live.ui.LiveRoomScreenTest.tap;
import static com.baijiayun.live.ui.LiveRoomScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.liveuibase.base.LiveRoomActivity;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bar over the standard room, entered by join code the way the app enters it, against the live
 * stand-in: the settings, cloud recording, screen mirroring and the loss rates; and the room's
 * layers beside it: the count-down to the class's start and the teacher's timer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h800dp-land")
public class LiveRoomTopBarTest extends LiveStandInPerTest {

    /** Enters room 20001 by the join code as the app does for a standard class. */
    private FragmentActivity launch(String code, String name) throws Exception {
        return LiveRoomJobsTest.launch(screens, 1, code, name);
    }

    private static View screen(FragmentActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void theTeacherOpensTheSettingsAndClosesThem() throws Exception {
        // the host app starts its key-value store, as MyApplication does (the settings keep choices there)
        MMKV.initialize(app);
        FragmentActivity teacher = launch("tc20001", "Li Wen");

        tap(screen(teacher), "Setting");
        await(() -> shows(screen(teacher), "教室管理"));
        assertTrue(shows(screen(teacher), "摄像头"));
        tap(screen(teacher), "教室管理");
        tap(screen(teacher), "关闭");
        assertNull(find(screen(teacher), "教室管理"));
    }

    @Test
    public void theRecordingTheTeacherStartsIsTheRoomsForWhoeverEntersLater() throws Exception {
        FragmentActivity teacher = launch("tc20001", "Li Wen");
        FragmentActivity student = launch("st20001", "Ann Lee");
        assertNull("students do not record", find(screen(student), "Record"));

        tap(screen(teacher), "Record");
        await(() -> shows(screen(teacher), "云端录制中"));
        // (the teacher's screen says so at the tap: the student hears it once the room records)
        await(() -> room(student).getLiveRoom().getObservableOfCloudRecordStatus().blockingFirst()
                == LPConstants.CloudRecordStatus.Recording);

        // The teacher leaves and comes back: the room is still recording.
        teacher.findViewById(R.id.fragment_pad_top_menu_exit).performClick();
        screens.remove(0).pause().stop().destroy();
        FragmentActivity again = launch("tc20001", "Li Wen");
        await(() -> shows(screen(again), "云端录制中"));

        // Stopping asks first.
        tap(screen(again), "云端录制中");
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> shows(screen(again), "Record"));
    }

    @Test
    public void theClasssEndEndsItsRecording() throws Exception {
        FragmentActivity teacher = launch("tc20001", "Li Wen");
        room(teacher).getLiveRoom().requestClassStart();
        await(() -> room(teacher).getLiveRoom().isClassStarted());
        tap(screen(teacher), "Record");
        await(() -> shows(screen(teacher), "云端录制中"));

        room(teacher).getLiveRoom().requestClassEnd();
        await(() -> shows(screen(teacher), "Record"));
    }

    @Test
    public void theScreenMirrorLooksForScreensNearby() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        FragmentActivity teacher = launch("tc20001", "Li Wen");

        tap(screen(teacher), "Screen mirror");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "投屏"));
    }

    @Test
    public void theLossRatesOfWhatTheUserSendsShowInTheBar() throws Exception {
        FragmentActivity student = launch("st20001", "Ann Lee");

        await(() -> shows(screen(student), "Up loss 0%"));
        assertEquals(View.VISIBLE, student.findViewById(R.id.fragment_pad_top_menu_uplossrate).getVisibility());
    }

    @Test
    public void theCountdownToTheScheduledStartShowsUntilTheClassStarts() throws Exception {
        // the class is rescheduled to start in an hour, as the course screen reschedules a room
        JsonObject row = new JsonObject();
        row.addProperty("id", 20001);
        row.addProperty("start_time", System.currentTimeMillis() / 1000 + 3600);
        standIn.state().putRoom(row);
        FragmentActivity teacher = launch("tc20001", "Li Wen");
        FragmentActivity student = launch("st20001", "Ann Lee");

        await(() -> shows(screen(student), "Class starts in"));
        assertNotNull(find(screen(student), time -> time.toString().startsWith("00 : 59 : ") || "01 : 00 : 00".contentEquals(time)));

        room(teacher).getLiveRoom().requestClassStart();
        await(() -> find(screen(student), "Class starts in") == null);
    }

    @Test
    public void aStudentEnteringDuringTheTeachersTimerSeesItCountDown() throws Exception {
        FragmentActivity teacher = launch("tc20001", "Li Wen");
        JsonObject timer = new JsonObject();
        timer.addProperty("action", "start");
        timer.addProperty("total", 300);
        timer.addProperty("current", 300);
        timer.addProperty("start_timer", System.currentTimeMillis() / 1000);
        ((LiveRoomImpl) room(teacher).getLiveRoom()).getLPSDKContext().getGlobalVM().sendBroadCast("bjy_timer_countdown", timer, true);

        FragmentActivity student = launch("st20001", "Ann Lee");
        // (the entry may take some seconds of the timer)
        await(() -> find(screen(student), t -> t.toString().matches("05:00|04:5\\d")) != null);
    }

    private static LiveRoomActivity room(FragmentActivity screen) {
        return (LiveRoomActivity) screen;
    }
}
