package com.baijiayun.liveshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.ixtavan.live.liveserver.LiveStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The live-show room from its entry call: it enters a room of the live stand-in and shows what the
 * room sends (chat, likes, rewards).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveShowRoomTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LiveStandIn standIn;
    private ActivityController<LiveShowActivity> controller;
    private LiveRoom teacher;

    @Before
    public void setUp() throws Exception {
        standIn = LiveStandIn.start(0);
        LiveSDK.customTransformBaseUrl = standIn.baseUrl();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (teacher != null) teacher.quitRoom();
        standIn.stop();
        LiveSDK.customTransformBaseUrl = null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The student enters through LiveShowSDKWithUI; the room screen that opens is run. */
    private LiveShowActivity enterAsStudent() throws InterruptedException {
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = "st20001";
        model.userName = "Zhao Lei";
        LiveShowSDKWithUI.enterRoom(app, model);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the entry call opens a screen", started);
        assertEquals(LiveShowActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(LiveShowActivity.class, started).setup();
        LiveShowActivity activity = controller.get();
        await(() -> Boolean.TRUE.equals(activity.getRouterViewModel().getActionNavigateToMain().getValue()));
        return activity;
    }

    private LiveRoom enterTeacher() throws InterruptedException {
        LiveRoom[] entered = new LiveRoom[1];
        teacher = LiveSDK.enterRoom(app, "tc20001", "Li Wen", new LPRoomStatusListener() {
            @Override public void onLaunchSuccess(LiveRoom room) { entered[0] = room; }
            @Override public void onLaunchSteps(int index, int total) { }
            @Override public void onLaunchError(LPError error) { }
            @Override public void onLivingError(LPError error) { }
            @Override public void onQuitRoom() { }
        });
        await(() -> entered[0] != null);
        return teacher;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void entersTheRoomAndShowsItsTitleWithoutTheLoadingScreen() throws Exception {
        LiveShowActivity activity = enterAsStudent();

        View root = activity.findViewById(android.R.id.content);
        assertTrue(showsText(root, "Algebra I - Lesson 3"));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_live_room_pad_room_error_container).getVisibility());
    }

    @Test
    public void chatOfTheTeacherShowsInTheRoomsChat() throws Exception {
        LiveShowActivity activity = enterAsStudent();
        LiveRoom teacher = enterTeacher();

        teacher.getChatVM().sendMessage("欢迎来到直播间");
        RecyclerView chat = activity.findViewById(R.id.chatContainer).findViewById(R.id.recyclerView);
        await(() -> showsText(chat, "欢迎来到直播间"));
    }

    @Test
    public void likesOfOthersRaiseTheLikeCount() throws Exception {
        LiveShowActivity activity = enterAsStudent();
        LiveRoom teacher = enterTeacher();

        teacher.getLiveShowVM().requestSendLiveLike(3);
        TextView count = activity.findViewById(R.id.like_count_tv);
        await(() -> "3".contentEquals(count.getText()));
    }
}
