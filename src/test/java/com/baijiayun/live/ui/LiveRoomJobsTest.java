/*
 * Exercises live room jobs beyond those in LiveRoomScreenTest under Robolectric, each with a
 * teacher and a student screen entered by join code. launch builds a join-code room the way the
 * app's home does, hands it to RoomLauncher, and turns the intent RoomLauncher started into a
 * set-up activity of whatever class that intent names. The tests then act as the teacher, either
 * through views or through the room's view models and room server, and wait with the shared await,
 * shows and find helpers until the student's screen reflects the action.
 */
package com.baijiayun.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.baijiayun.live.ui.LiveRoomScreenTest.await;
import static com.baijiayun.live.ui.LiveRoomScreenTest.find;
import static com.baijiayun.live.ui.LiveRoomScreenTest.shows;
import static com.baijiayun.live.ui.LiveRoomScreenTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.liveuibase.base.LiveRoomActivity;
import com.baijiayun.liveuibase.handsuplist.HandsUpListFragment;
import com.baijiayun.videoplayer.AppConstants;
import com.baijiayun.videoplayer.RoomLauncher;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;
import com.ixtavan.live.data.model.JoinCodeLoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Jobs of the live rooms beside those of LiveRoomScreenTest, against the live stand-in: the
 * single-video room the app opens for a single-video class, the teacher's drawing on the
 * whiteboard, the countdown the teacher starts, and the teacher's list of raised hands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h800dp-land")
public class LiveRoomJobsTest extends LiveStandInPerTest {

    /**
     * Title every room screen must show before launch returns.
     */
    private static final String TITLE = "Algebra I - Lesson 3";

    /** Enters the room of the join code the way the app does for a class of classType. */
    @SuppressWarnings("unchecked")
    static FragmentActivity launch(List<ActivityController<?>> screens, int classType, String code, String name) throws Exception {
        JoinCodeLoginModel.Room room = new JoinCodeLoginModel.Room();
        // classType decides which room activity RoomLauncher opens; the first test shows that 6
        // gives LiveRoomSingleActivity.
        room.classType = classType;
        room.enterType = "code";
        // Role and other parameters are fixed, and only the name and join code differ between
        // teacher and student.
        room.enterParams = new JoinCodeLoginModel.Params(name, "20001", "", AppConstants.UserRole.STUDENT, "", "");
        room.enterParams.code = code;
        // A throwaway set-up Activity is the launcher's context; Robolectric records the intent it
        // starts instead of opening it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RoomLauncher.launchRoom(home, room);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("the app opened no room", intent);
        // The activity class is read from the intent, because the class type decides which room
        // screen RoomLauncher chose.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(screen);
        FragmentActivity activity = (FragmentActivity) screen.get();
        // Entering is asynchronous, so the title reading exactly TITLE is the sign the screen is
        // ready.
        await(() -> TITLE.contentEquals(text(activity, R.id.fragment_pad_top_menu_title)));
        return activity;
    }

    private static LiveRoomActivity room(FragmentActivity screen) {
        return (LiveRoomActivity) screen;
    }

    /** The board of the first whiteboard page in the room screen's PPT view, once laid out. */
    private static WhiteboardView board(FragmentActivity screen) {
        // Returns null until the PPT view and its shape dispatcher exist, so the await on board
        // keeps polling instead of throwing.
        PPTView ppt = (PPTView) room(screen).getRouterViewModel().getPpt();
        if (ppt == null || ppt.getShapeDispatcher() == null) {
            return null;
        }
        for (WhiteboardView board : ppt.getShapeDispatcher().getWhiteboards()) {
            // Only the board of page 0 of document "0" that has been laid out, with non-zero
            // current and view width, counts, so touches land on a real area.
            if (board.isPage("0", 0) && board.getCurrentWidth() > 0 && board.getWidth() > 0) {
                return board;
            }
        }
        return null;
    }

    private static void touch(WhiteboardView board, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and metaState is 0; each call makes a
        // single-pointer event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        board.dispatchTouchEvent(event);
        // The event is recycled right after dispatch and must not be used afterwards.
        event.recycle();
    }

    @Test
    public void aSingleVideoClassOpensTheSingleRoomWithTheTeachersChat() throws Exception {
        FragmentActivity teacher = launch(screens, 6, "tc20001", "Li Wen");
        FragmentActivity student = launch(screens, 6, "st20001", "Ann Lee");
        // classType 6 must open the single-video room screen.
        assertTrue(student instanceof LiveRoomSingleActivity);

        // The send button opens the chat input in a dialog fragment, which is found by polling
        // below.
        teacher.findViewById(R.id.send_message_btn).performClick();
        Dialog input = null;
        // Polls for up to 5 s, idling the main looper each round; the last DialogFragment with a
        // live dialog wins.
        long end = System.currentTimeMillis() + 5_000;
        while (input == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : teacher.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    input = ((DialogFragment) fragment).getDialog();
                }
            }
        }
        assertNotNull("no chat input", input);
        ((EditText) input.findViewById(R.id.dialog_message_send_et)).setText("Cameras on, please");
        input.findViewById(R.id.dialog_message_send_btn).performClick();

        // The teacher's message must reach the student's chat list as an exact, shown text.
        await(() -> shows(student.findViewById(R.id.chat_recycler_view), "Cameras on, please"));
    }

    @Test
    public void whatTheTeacherDrawsOnTheWhiteboardShowsOnTheStudentsBoard() throws Exception {
        FragmentActivity teacher = launch(screens, 1, "tc20001", "Li Wen");
        FragmentActivity student = launch(screens, 1, "st20001", "Ann Lee");
        // Both boards must be laid out before drawing, or the touch coordinates would have no
        // area.
        await(() -> board(teacher) != null && board(student) != null);

        PPTView ppt = (PPTView) room(teacher).getRouterViewModel().getPpt();
        // Shape mode with the Line type is set on the teacher's PPT view before touching, so the
        // stroke becomes a single line shape.
        ppt.setPPTEditMode(LPConstants.PPTEditMode.ShapeMode);
        ppt.setCustomShapeType(LPConstants.ShapeType.Line);
        WhiteboardView drawn = board(teacher);
        // Coordinates are view-relative, around the board's centre: on an 800x600 board the stroke
        // runs from (360, 300) through (400, 310) to (440, 320).
        float x = drawn.getWidth() / 2f;
        float y = drawn.getHeight() / 2f;
        touch(drawn, MotionEvent.ACTION_DOWN, x - 40, y);
        touch(drawn, MotionEvent.ACTION_MOVE, x, y + 10);
        touch(drawn, MotionEvent.ACTION_UP, x + 40, y + 20);

        // The student's board must end up with exactly one shape, the one that synced.
        await(() -> board(student).getShapes().size() == 1);
        // The synced shape keeps the teacher's shape id.
        assertEquals(drawn.getShapes().get(0).id, board(student).getShapes().get(0).id);
    }

    @Test
    public void theCountdownTheTeacherStartsShowsInTheStudentsRoom() throws Exception {
        FragmentActivity teacher = launch(screens, 1, "tc20001", "Li Wen");
        FragmentActivity student = launch(screens, 1, "st20001", "Ann Lee");

        JsonObject timer = new JsonObject();
        // A start action with total and current both at 300 s, which displays as 05:00.
        timer.addProperty("action", "start");
        timer.addProperty("total", 300);
        timer.addProperty("current", 300);
        // start_timer is given in whole seconds since the epoch.
        timer.addProperty("start_timer", System.currentTimeMillis() / 1000);
        ((LiveRoomImpl) room(teacher).getRouterViewModel().getLiveRoom()).getLPSDKContext().getRoomServer()
                .requestBroadcastSend("bjy_timer_countdown", timer, true, false);

        View screen = student.getWindow().getDecorView();
        // Accepts 05:00 or any 04:5x, since seconds may pass between the broadcast and the check;
        // any shown text view matching counts.
        await(() -> find(screen, t -> t.toString().matches("05:00|04:5\\d")) != null);
    }

    @Test
    public void theTeachersListOfRaisedHandsLetsTheStudentSpeak() throws Exception {
        // Camera and microphone are granted before the rooms are entered.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        FragmentActivity teacher = launch(screens, 1, "tc20001", "Li Wen");
        FragmentActivity student = launch(screens, 1, "st20001", "Ann Lee");
        HandsUpListFragment hands = new HandsUpListFragment();
        // The teacher's raised-hands list is opened as a dialog fragment; idling attaches it so
        // its dialog and window exist below.
        room(teacher).showDialogFragment(hands);
        shadowOf(Looper.getMainLooper()).idle();

        // The student's speak-apply button raises the hand.
        student.findViewById(R.id.activity_live_room_pad_speak_apply).performClick();
        View list = hands.getDialog().getWindow().getDecorView();
        // The list must show the student's name and a count of 1.
        await(() -> shows(list, "Ann Lee") && shows(list, "Raised hands (1)"));

        // Finds the shown text "Let speak" and clicks that view itself, not a clickable ancestor.
        View agree = find(list, "Let speak");
        agree.performClick();
        // After approval the student's screen shows "On stage".
        await(() -> shows(student.getWindow().getDecorView(), "On stage"));
        // The approved hand leaves the list, so the count drops back to 0.
        await(() -> shows(list, "Raised hands (0)"));
    }

}
