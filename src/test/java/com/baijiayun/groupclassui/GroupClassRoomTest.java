/*
 * Drives the group class UI end to end under Robolectric. Each test enters the same room twice by
 * join code, first as teacher and then as student, and checks what one screen's actions make the
 * other show. enter goes through InteractiveClassUI.enterRoom, takes the intent it started, builds
 * a GroupClassActivity from it, and waits for the title. The await, say and shows helpers come
 * from LiveRoomScreenTest. Screens are added to screens in entry order, which puts the teacher at
 * index 0 and the student at index 1; the exit test relies on this.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.baijiayun.live.ui.LiveRoomScreenTest.await;
import static com.baijiayun.live.ui.LiveRoomScreenTest.say;
import static com.baijiayun.live.ui.LiveRoomScreenTest.shows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.live.ui.LiveStandInPerTest;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The group class of the live stand-in's seed (room 20005), entered by join code through its SDK
 * entry (InteractiveClassUI): its screen shows the class's title and the teacher's chat and the
 * lottery the teacher draws; its exit closes it and the others see the student go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h800dp-land")
public class GroupClassRoomTest extends LiveStandInPerTest {

    /**
     * Title the screen must show before enter returns.
     */
    private static final String TITLE = "Group Reading - Week 2";

    /** Enters the group class of the join code as name through InteractiveClassUI. */
    private FragmentActivity enter(String code, String name) throws Exception {
        InteractiveClassUI.enterRoom(app, code, name, null);
        // The entry call only starts an activity; Robolectric records the intent instead of
        // launching it, so the test builds the screen itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the entry call opened no screen", intent);
        // Fails early if the entry call opened some other screen than the group class one.
        assertEquals(GroupClassActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible.
        ActivityController<GroupClassActivity> screen = Robolectric.buildActivity(GroupClassActivity.class, intent).setup();
        screens.add(screen);
        // await idles the main looper for up to 20 s until the title view reads exactly TITLE.
        await(() -> TITLE.contentEquals(((TextView) screen.get().findViewById(R.id.bjy_group_activity_title)).getText()));
        return screen.get();
    }

    @Test
    public void enteringByCodeShowsTheTitleAndTheTeachersChat() throws Exception {
        FragmentActivity teacher = enter("tg20005", "Li Wen");
        FragmentActivity student = enter("sg20005", "Ann Lee");

        say(teacher, "Open your books at page 12");
        // The teacher's line must reach the student's chat container as an exact, shown text.
        await(() -> shows(student.findViewById(R.id.bjy_group_activity_chat_container), "Open your books at page 12"));
    }

    @Test
    public void theLotteryTheTeacherDrawsShowsTheWinnerInTheClass() throws Exception {
        FragmentActivity teacher = enter("tg20005", "Li Wen");
        FragmentActivity student = enter("sg20005", "Ann Lee");

        JsonObject winner = new JsonObject();
        // The winner entry carries the student's own user number, so the student's screen is the
        // one that shows the win.
        winner.addProperty("number", ((GroupClassActivity) student).getLiveRoom().getCurrentUser().getNumber());
        winner.addProperty("name", "Ann Lee");
        JsonArray winners = new JsonArray();
        winners.add(winner);
        JsonObject lottery = new JsonObject();
        // The lottery-end message is built by hand and sent through the teacher's room server,
        // with the prize name and a one-entry user_list.
        lottery.addProperty("message_type", "standard_lottery_end_trigger");
        lottery.addProperty("name", "A bookmark");
        lottery.add("user_list", winners);
        ((LiveRoomImpl) ((GroupClassActivity) teacher).getLiveRoom()).getLPSDKContext().getRoomServer().sendRequest(lottery);

        View screen = student.getWindow().getDecorView();
        // The student's screen must show both the win notice and the prize name from the message.
        await(() -> shows(screen, "You won"));
        assertTrue(shows(screen, "A bookmark"));
    }

    @Test
    public void theExitClosesTheClassAndTheTeacherSeesTheStudentGo() throws Exception {
        FragmentActivity teacher = enter("tg20005", "Li Wen");
        FragmentActivity student = enter("sg20005", "Ann Lee");
        String number = ((GroupClassActivity) student).getLiveRoom().getCurrentUser().getNumber();
        // Waits until the teacher's room lists the student, so the later null means the student
        // left rather than never arrived.
        await(() -> ((GroupClassActivity) teacher).getLiveRoom().getOnlineUserVM().getUserByNumber(number) != null);

        student.findViewById(R.id.bjy_group_activity_exit).performClick();
        // Tapping exit must start finishing the student's activity at once.
        assertTrue(student.isFinishing());
        // Index 1 is the student's screen. Running it down to destroy and dropping it from screens
        // lets the departure reach the teacher's room.
        screens.remove(1).pause().stop().destroy();

        await(() -> ((GroupClassActivity) teacher).getLiveRoom().getOnlineUserVM().getUserByNumber(number) == null);
    }
}
