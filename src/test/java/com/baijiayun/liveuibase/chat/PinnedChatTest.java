package com.baijiayun.liveuibase.chat;

import static com.baijiayun.live.ui.LiveRoomScreenTest.await;
import static com.baijiayun.live.ui.LiveRoomScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.live.ui.LiveStandInPerTest;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.base.LiveRoomActivity;
import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * The chat's pinned messages in the standard room of the live stand-in: a message the teacher pins
 * shows above every student's chat, and the teacher's unpin button takes it off again.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedChatTest extends LiveStandInPerTest {

    /** Enters the room of the join code as name through the SDK's entry call and shows its screen. */
    @SuppressWarnings("unchecked")
    private FragmentActivity enter(String code, String name) throws Exception {
        LiveSDKWithUI.enterRoom(app, code, name, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the entry call opened no screen", intent);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(screen);
        FragmentActivity activity = (FragmentActivity) screen.get();
        await(() -> activity.findViewById(R.id.chat_recycler_view) != null && activity.findViewById(R.id.chat_recycler_view).isShown());
        return activity;
    }

    @Test
    public void aMessageTheTeacherPinsShowsAboveTheStudentsChatUntilUnpinned() throws Exception {
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");
        LiveRoom room = ((LiveRoomActivity) teacher).getRouterViewModel().getLiveRoom();
        room.getChatVM().sendMessage("Homework: page 12");
        await(() -> room.getChatVM().getMessageCount() > 0
                && "Homework: page 12".equals(room.getChatVM().getMessage(room.getChatVM().getMessageCount() - 1).getContent()));
        IMessageModel message = room.getChatVM().getMessage(room.getChatVM().getMessageCount() - 1);

        room.getChatVM().requestStickyMessages(Collections.singletonList(message));
        await(() -> "Homework: page 12".contentEquals(text(student, R.id.fragment_chat_sticky_content)));
        assertEquals("Li Wen", text(student, R.id.fragment_chat_sticky_user).toString());
        assertEquals(View.GONE, student.findViewById(R.id.fragment_chat_cancel_sticky).getVisibility());

        await(() -> teacher.findViewById(R.id.fragment_chat_cancel_sticky) != null
                && teacher.findViewById(R.id.fragment_chat_cancel_sticky).isShown());
        teacher.findViewById(R.id.fragment_chat_cancel_sticky).performClick();
        await(() -> student.findViewById(R.id.fragment_chat_sticky_container).getVisibility() == View.GONE);
    }
}
