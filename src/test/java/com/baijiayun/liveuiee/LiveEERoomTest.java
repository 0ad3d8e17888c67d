package com.baijiayun.liveuiee;

import static com.baijiayun.live.ui.LiveRoomScreenTest.await;
import static com.baijiayun.live.ui.LiveRoomScreenTest.find;
import static com.baijiayun.live.ui.LiveRoomScreenTest.say;
import static com.baijiayun.live.ui.LiveRoomScreenTest.shows;
import static com.baijiayun.live.ui.LiveRoomScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.live.ui.LiveStandInPerTest;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The EE room, entered by join code through LiveEESDKWithUI against the live stand-in's room
 * 20001: the room's title, its chat, its speak list and its settings, as a student and the teacher
 * reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEERoomTest extends LiveStandInPerTest {

    private static final String TITLE = "Algebra I - Lesson 3";

    /** Enters the room of the join code as name through the entry call, once its title shows. */
    private LiveEERoomActivity enter(String code, String name) throws Exception {
        // the host app calls the entry from a screen of its own
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        model.userName = name;
        LiveEESDKWithUI.enterRoom(host, model);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the entry call opened no screen", intent);
        assertEquals(LiveEERoomActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LiveEERoomActivity> screen = Robolectric.buildActivity(LiveEERoomActivity.class, intent).setup();
        screens.add(screen);
        LiveEERoomActivity activity = screen.get();
        await(() -> TITLE.contentEquals(text(activity, R.id.room_title_tv)));
        return activity;
    }

    @Test
    public void aMessageSentInTheRoomIsListedForTheTeacher() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");

        say(student, "May I ask a question?");

        await(() -> shows(teacher.findViewById(R.id.chat_recycler_view), "May I ask a question?"));
    }

    @Test
    public void aStudentTheTeacherLetsSpeakJoinsTheSpeakList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");
        LiveRoom teachersRoom = teacher.getRouterViewModel().getLiveRoom();
        List<String> hands = new ArrayList<>();
        teachersRoom.getSpeakQueueVM().getObservableOfSpeakApply().subscribe(media -> hands.add(media.getUser().getUserId()));

        // hands are raised in class
        teachersRoom.requestClassStart();
        await(() -> Boolean.TRUE.equals(student.getRouterViewModel().getIsClassStarted().getValue()));
        student.findViewById(R.id.tvSpeakApply).performClick();
        await(() -> !hands.isEmpty());
        teachersRoom.getSpeakQueueVM().agreeSpeakApply(hands.get(0));

        View speakers = teacher.findViewById(R.id.fragment_speakers_container);
        await(() -> shows(speakers, "Ann Lee"));
    }

    @Test
    public void theTeacherForbidsEveryonesChatFromTheSettings() throws Exception {
        // the host app starts its key-value store, as MyApplication does (the settings keep choices there)
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");

        // the settings open as the "more" menu's settings item opens them (through the router)
        teacher.getRouterViewModel().getAction2Setting().setValue(Unit.INSTANCE);
        View settings = teacher.getWindow().getDecorView();
        await(() -> shows(settings, "教室管理"));
        find(settings, "教室管理").performClick();
        await(() -> teacher.findViewById(R.id.bjy_base_setting_forbid_all_switch) != null);
        ViewGroup forbidAll = teacher.findViewById(R.id.bjy_base_setting_forbid_all_switch);
        forbidAll.getChildAt(0).performClick();

        await(() -> student.getRouterViewModel().getLiveRoom().getChatVM().isChatForbidden());
    }
}
