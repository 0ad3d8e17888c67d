/*
 * Drives the EE room screen end to end under Robolectric. Each test enters one or more room
 * screens by join code through LiveEESDKWithUI and waits for the room title. It then acts as
 * teacher or student by clicking views, tapping shown text, or calling the LiveRoom directly, and
 * waits through await until the other screen or the room state reflects the act. enter hands the
 * intent the entry call started to open, which builds the screen, keeps its controller in the
 * inherited screens list and returns only once the title shows. Several tests depend on order: the
 * teacher starts class before time counts or a screen is shared.
 */
package com.baijiayun.liveuiee;

import static com.baijiayun.live.ui.LiveRoomScreenTest.await;
import static com.baijiayun.live.ui.LiveRoomScreenTest.find;
import static com.baijiayun.live.ui.LiveRoomScreenTest.say;
import static com.baijiayun.live.ui.LiveRoomScreenTest.shows;
import static com.baijiayun.live.ui.LiveRoomScreenTest.tap;
import static com.baijiayun.live.ui.LiveRoomScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.baijiayun.live.ui.LiveStandInPerTest;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtavan.live.liveserver.LiveStandIn;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Unit;

/**
 * The EE room, entered by join code through LiveEESDKWithUI against the live stand-in's room
 * 20001: the room's title, class time, chat, raised hands and speak list, toolbox (answer sheet,
 * roll call, responder, timer, screen share) and settings, as a student and the teacher reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEERoomTest extends LiveStandInPerTest {

    /**
     * The title of the room the tc20001 and st20001 codes enter; a code of another room needs the
     * three-argument enter with that room's title.
     */
    private static final String TITLE = "Algebra I - Lesson 3";

    /** Enters the room of the join code as name through the entry call, once its title shows. */
    private LiveEERoomActivity enter(String code, String name) throws Exception {
        // Same as the three-argument form with the default title, so a wrong room or a title that
        // never arrives makes this wait fail.
        return enter(code, name, TITLE);
    }

    /** Enters the room of the join code as name through the entry call, once the title shows. */
    private LiveEERoomActivity enter(String code, String name, String title) throws Exception {
        // the host app calls the entry from a screen of its own
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The join-code model carries only the code and the user name here; no other field is set.
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        model.userName = name;
        // The entry call returns nothing, so the screen it starts is read back from the host's
        // shadow on the next line.
        LiveEESDKWithUI.enterRoom(host, model);
        // getNextStartedActivity takes the intent the host last started, or null if it started
        // none, which open asserts against.
        return open(shadowOf(host).getNextStartedActivity(), title);
    }

    /** Opens the room screen the intent starts, once the title shows. */
    private LiveEERoomActivity open(Intent intent, String title) throws Exception {
        // Fails fast with a message when entry started no activity, instead of failing on a null
        // component below.
        assertNotNull("the entry call opened no screen", intent);
        assertEquals(LiveEERoomActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start, post-create, resume and visible, so
        // views exist before any lookup.
        ActivityController<LiveEERoomActivity> screen = Robolectric.buildActivity(LiveEERoomActivity.class, intent).setup();
        screens.add(screen);
        LiveEERoomActivity activity = screen.get();
        // contentEquals compares the shown CharSequence, which need not be a String; the title
        // arrives after setup, so reading it without waiting could see an empty view.
        await(() -> title.contentEquals(text(activity, R.id.room_title_tv)));
        return activity;
    }

    /** The teacher opens the toolbox from the tools bar and taps its item. */
    private static void fromToolbox(LiveEERoomActivity teacher, String item) {
        View toolbox = teacher.findViewById(R.id.menu_toolbox_iv);
        // Asserting visibility first gives a clear message when the toolbox button is hidden for
        // this role or state.
        assertTrue("no toolbox shown", toolbox.isShown());
        toolbox.performClick();
        // Idling the main looper lets the click's pending work run, so the toolbox items are laid
        // out before tap looks for the item's text.
        shadowOf(Looper.getMainLooper()).idle();
        tap(teacher.getWindow().getDecorView(), item);
    }

    /** The shown input under root whose hint reads hint. */
    private static EditText field(View root, String hint) {
        // A node matches only if it is an EditText, currently shown, and its hint reads exactly
        // hint.
        if (root instanceof EditText && root.isShown() && hint.contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child index order; the first match wins, so of two shown inputs
            // sharing a hint the earlier one in tree order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = field(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown input in this subtree carries the hint.
        return null;
    }

    /** The window of a dialog the screen shows with text in it, or null. */
    private static View dialogWith(LiveEERoomActivity screen, String text) {
        // Idle first so pending fragment transactions commit and a dialog just requested is among
        // the manager's fragments.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Only dialog fragments whose dialog was created are checked; their views live in the
            // dialog's own window, not under the activity's decor view.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View root = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                // The first dialog whose tree shows the text is returned, even if another dialog
                // also shows it.
                if (shows(root, text)) {
                    return root;
                }
            }
        }
        // Null lets callers wait for a dialog by awaiting a non-null result.
        return null;
    }

    @Test
    public void theRoomCountsTheClassTimeFromItsStartUntilItsEnd() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        // Before the class starts the time view holds a fixed sentence instead of a clock.
        assertEquals("Class has not started", text(teacher, R.id.room_time_tv).toString());
        // before class the room shows no explained product's card, no lottery command bubble and no count-down layer
        assertFalse(teacher.findViewById(R.id.shop_explain_product_name).isShown());
        assertFalse(teacher.findViewById(R.id.lottery_command_bubble_view).isShown());
        assertFalse(teacher.findViewById(R.id.activity_live_countdown_view).isShown());
        LiveRoom room = teacher.getRouterViewModel().getLiveRoom();

        // Starting the class makes the time view count. The pattern accepts 00:00:00 through
        // 00:00:09, so the wait succeeds right after the start, before any second has ticked.
        teacher.findViewById(R.id.bt_start_class).performClick();
        await(() -> text(teacher, R.id.room_time_tv).toString().matches("00:00:0\\d"));
        // The class is ended through the room call, not a button; the time view then switches to
        // its closing sentence.
        room.requestClassEnd();
        await(() -> "Class is over".contentEquals(text(teacher, R.id.room_time_tv)));
    }

    @Test
    public void aTeacherLoggedInElsewhereEntersAgainFromTheErrorScreenAndTheClassTimeCounts() throws Exception {
        LiveEERoomActivity first = enter("tc20001", "Li Wen");
        // the same teacher enters on another device: the first screen is dropped and says so
        enter("tc20001", "Li Wen");
        // The first screen is read again after the second entry, since that screen is the one told
        // it was logged in elsewhere.
        View dropped = first.getWindow().getDecorView();
        await(() -> shows(dropped, "Retry"));
        // Tapping Retry makes the dropped screen start a fresh room screen and finish itself, as
        // the next lines check.
        tap(dropped, "Retry");

        // The new screen comes from the first screen's started intent, not from the host's.
        LiveEERoomActivity again = open(shadowOf(first).getNextStartedActivity(), TITLE);
        assertTrue(first.isFinishing());
        again.findViewById(R.id.bt_start_class).performClick();
        // Unlike the plain class-time test, 0[1-9] excludes 00:00:00, so at least one second must
        // have been counted on the re-entered screen.
        await(() -> text(again, R.id.room_time_tv).toString().matches("00:00:0[1-9]"));
    }

    @Test
    public void theTeacherPublishesAnAnswerSheetHearsTheAnswersAndEndsIt() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");
        fromToolbox(teacher, "Answer sheet");
        View teacherScreen = teacher.getWindow().getDecorView();
        // Before publishing, the teacher's panel reads that no answer sheet is in progress.
        assertTrue(shows(teacherScreen, "现在没有进行中的答题"));

        // The field helper finds the question and options inputs by hint. The options are
        // space-separated, so "3 4 5" gives three choices.
        field(teacherScreen, "题目").setText("2 + 2 = ?");
        field(teacherScreen, "选项（用空格分开）").setText("3 4 5");
        tap(teacherScreen, "发布答题");
        View studentScreen = student.getWindow().getDecorView();
        // Waiting for both the question and the last choice, 5, makes sure the student's sheet is
        // fully drawn before choosing.
        await(() -> shows(studentScreen, "2 + 2 = ?") && shows(studentScreen, "5"));
        // The student picks 4 and submits; the teacher's list then shows the name and the choice
        // joined by a colon.
        tap(studentScreen, "4");
        tap(studentScreen, "Submit");
        await(() -> shows(teacherScreen, "Ann Lee: 4"));

        tap(teacherScreen, "结束答题");
        // After ending, the teacher sees the ended notice and the question is gone from the
        // student's screen; both must hold.
        await(() -> shows(teacherScreen, "答题已结束") && !shows(studentScreen, "2 + 2 = ?"));
        // The publish button shows again, so a new answer sheet can follow.
        assertTrue(shows(teacherScreen, "发布答题"));
    }

    @Test
    public void theTimerTheTeacherPublishesCountsDownForTheStudentUntilTheTeacherEndsIt() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");
        fromToolbox(teacher, "Timer");
        View teacherScreen = teacher.getWindow().getDecorView();
        ((EditText) teacher.findViewById(R.id.dialog_timer_et_min_second)).setText("5");
        tap(teacherScreen, "Publish");

        View studentScreen = student.getWindow().getDecorView();
        // "05:00|04:5\d" matches from 05:00 down to 04:50, the first eleven seconds. Both screens
        // must show it, so the count-down reached the student and also runs for the teacher.
        await(() -> find(studentScreen, t -> t.toString().matches("05:00|04:5\\d")) != null
                && find(teacherScreen, t -> t.toString().matches("05:00|04:5\\d")) != null);
        // The timer panel is opened again from the toolbox before End is tapped.
        fromToolbox(teacher, "Timer");
        tap(teacherScreen, "End");
        // Ending the timer removes the count-down from the student's screen.
        await(() -> find(studentScreen, t -> t.toString().matches("05:00|04:5\\d")) == null);
    }

    @Test
    public void theRollCallTheTeacherStartsListsWhoAnswered() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");
        fromToolbox(teacher, "Roll call");
        View teacherScreen = teacher.getWindow().getDecorView();
        tap(teacherScreen, "Start the roll call");

        View studentScreen = student.getWindow().getDecorView();
        await(() -> shows(studentScreen, "I am here"));
        tap(studentScreen, "I am here");

        // The teacher's record gives the count in brackets and then the names; with one student
        // answering it reads 1 and the name.
        await(() -> shows(teacherScreen, "Answered (1): Ann Lee"));
        // With the only student answered, the not-answered group reads 0 and an empty name list
        // after the colon and space.
        assertTrue(shows(teacherScreen, "Not answered (0): "));
    }

    @Test
    public void theStudentWhoAnswersTheResponderFirstIsTheTeachersRecord() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");
        fromToolbox(teacher, "Responder");
        View teacherScreen = teacher.getWindow().getDecorView();
        tap(teacherScreen, "Start a round");

        View studentScreen = student.getWindow().getDecorView();
        // The student first sees a get-ready stage, then the answer button replaces it; the assert
        // below checks the ready text is gone.
        await(() -> shows(studentScreen, "Get ready to answer"));
        await(() -> shows(studentScreen, "Answer!"));
        assertFalse(shows(studentScreen, "Get ready to answer"));
        tap(studentScreen, "Answer!");

        // The teacher's record starts with the student's name followed by 抢到.
        await(() -> find(teacherScreen, shown -> shown.toString().startsWith("Ann Lee 抢到")) != null);
        await(() -> find(studentScreen, "Answer!") == null);
        // The student is told by a toast that they answered first.
        assertEquals("Ann Lee answered first", ShadowToast.getTextOfLatestToast());
        // After the round the teacher can start another one.
        assertTrue(shows(teacherScreen, "Start a round"));
    }

    @Test
    public void theTeacherSharesTheScreenFromTheToolboxTheStudentSeesItAndTheCameraButtonEndsIt() throws Exception {
        // the student enters first: the RTC engine of this process reports its screen capture to the teacher's room
        LiveEERoomActivity student = enter("st20001", "Ann Lee");
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        // The room object serves later checks on the recorder's sharing and video state.
        LiveRoom room = teacher.getRouterViewModel().getLiveRoom();
        teacher.findViewById(R.id.bt_start_class).performClick();
        // Boolean.TRUE.equals also handles a LiveData value that is still null, and waiting makes
        // sure class has started before sharing.
        await(() -> Boolean.TRUE.equals(teacher.getRouterViewModel().getIsClassStarted().getValue()));
        // the shared screen goes out as the presenter's video, which the room plays in its main video area
        View studentsMainVideo = student.findViewById(R.id.main_video_fragment_container);
        // Before sharing, the student's main video area does not show the teacher's name.
        assertFalse(shows(studentsMainVideo, "Li Wen"));

        fromToolbox(teacher, "Share screen");
        // the system asks the user, who allows the capture
        Intent ask = shadowOf(teacher).getNextStartedActivityForResult().intent;
        // RESULT_OK is delivered back to the teacher's screen as the user's consent.
        shadowOf(teacher).receiveResult(ask, Activity.RESULT_OK, new Intent());
        // The screen share service the consent led to is run by hand; the next wait depends on it.
        runInTheForeground(shadowOf(teacher).getNextStartedService());
        await(() -> room.getRecorder().isScreenSharing());
        await(() -> shows(studentsMainVideo, "Li Wen"));

        // The camera button ends screen sharing and also leaves no video attached, so the
        // student's main area drops the teacher's name.
        teacher.findViewById(R.id.tvVideo).performClick();
        await(() -> !room.getRecorder().isScreenSharing() && !room.getRecorder().isVideoAttached());
        await(() -> !shows(studentsMainVideo, "Li Wen"));
    }

    /** The system runs the screen share's service the app started, which comes into the foreground. */
    private static void runInTheForeground(Intent service) {
        // The started service must be the screen share service before it is built.
        assertEquals(ScreenShareService.class.getName(), service.getComponent().getClassName());
        // create() then startCommand with flags 0 and start id 1 runs the service as the system
        // would after startService.
        Robolectric.buildService(ScreenShareService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void theScreenIsCapturedOnlyOnceTheShareServiceRunsInTheForeground() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveRoom room = teacher.getRouterViewModel().getLiveRoom();
        teacher.findViewById(R.id.bt_start_class).performClick();
        await(() -> Boolean.TRUE.equals(teacher.getRouterViewModel().getIsClassStarted().getValue()));
        fromToolbox(teacher, "Share screen");
        Intent ask = shadowOf(teacher).getNextStartedActivityForResult().intent;
        // Consent is given, but the started service is only read and not run yet.
        shadowOf(teacher).receiveResult(ask, Activity.RESULT_OK, new Intent());
        // the service is asked to start, but the system has not run it yet: the screen is not sent
        Intent service = shadowOf(teacher).getNextStartedService();
        // Until the service runs, no video is attached, so nothing is captured.
        assertFalse(room.getRecorder().isVideoAttached());

        runInTheForeground(service);
        // Running the service makes the recorder report screen sharing.
        await(() -> room.getRecorder().isScreenSharing());
    }

    @Test
    public void aViewerPicksTheSecondLineOfTheMixedStreamFromTheMenu() throws Exception {
        // the seed's room 20010, whose mixed stream has two lines
        LiveEERoomActivity teacher = enter("tc20010", "Li Wen", "Algebra I - Two Lines");
        LiveEERoomActivity viewer = enter("st20010", "Ann Lee", "Algebra I - Two Lines");
        // the teacher's camera goes out as the class's mixed stream
        LiveRoom teacherRoom = teacher.getRouterViewModel().getLiveRoom();
        // The teacher publishes and attaches the camera; the viewer's room then turns mix mode on,
        // which is awaited before the menu is used.
        teacherRoom.getRecorder().publish();
        teacherRoom.getRecorder().attachVideo();
        LiveRoom viewerRoom = viewer.getRouterViewModel().getLiveRoom();
        await(() -> viewerRoom.getSpeakQueueVM().isMixModeOn());

        // The expand button opens a menu dialog that holds the line switch item.
        viewer.findViewById(R.id.menu_expand_iv).performClick();
        await(() -> dialogWith(viewer, "切换线路") != null);
        // The dialog is looked up again, since the lookup inside the wait's lambda does not keep
        // its result.
        tap(dialogWith(viewer, "切换线路"), "切换线路");
        String second = viewer.getString(R.string.bjy_live_cdn, 2, viewer.getString(R.string.bjy_live_cdn_secondary));
        await(() -> dialogWith(viewer, second) != null);
        tap(dialogWith(viewer, second), second);

        assertEquals(1, viewerRoom.getPlayer().getCDNIndexOfMixStream());
    }

    /** Quotes a message whose content is "Page 12" in the screen's chat. */
    private static void quote(LiveEERoomActivity screen) {
        LPMessageReferenceModel quoted = new LPMessageReferenceModel();
        quoted.content = "Page 12";
        // The router's reference value is a pair of the quoted model and the text to show; setting
        // it is how the quote is started here.
        screen.getRouterViewModel().getReferenceModel().setValue(new kotlin.Pair<>(quoted, new SpannableStringBuilder("Page 12")));
    }

    /** Quotes a message in the screen's chat, then closes the quote as its cross does; whether private chat may start then. */
    private static boolean privateChatAfterAQuote(LiveEERoomActivity screen) {
        quote(screen);
        // Idle so the chat picks up the new quote and shows its layout before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        View quote = screen.findViewById(R.id.layout_reference);
        assertTrue(quote.isShown());
        // The quote's close cross is clicked, and the looper idled again so its effects settle
        // before reading the private-chat button.
        quote.findViewById(R.id.close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is whether the private-chat start button is enabled after the quote closed.
        return screen.findViewById(R.id.chat_private_start).isEnabled();
    }

    @Test
    public void whileAllChatIsForbiddenOnlyTheTeacherMayStillWhisper() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");
        // The teacher's room forbids all chat; both rooms must report it before the checks below.
        teacher.getRouterViewModel().getLiveRoom().requestForbidAllChat(true);
        await(() -> student.getRouterViewModel().getLiveRoom().getChatVM().isChatForbidden()
                && teacher.getRouterViewModel().getLiveRoom().getChatVM().isChatForbidden());

        // With all chat forbidden, private chat stays possible for the teacher but not for the
        // student.
        assertTrue(privateChatAfterAQuote(teacher));
        assertFalse(privateChatAfterAQuote(student));
    }

    @Test
    public void aMessageSentInTheRoomIsListedForTheTeacher() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");

        say(student, "May I ask a question?");

        // Only the teacher's chat list is searched for the message text.
        await(() -> shows(teacher.findViewById(R.id.chat_recycler_view), "May I ask a question?"));
    }

    @Test
    public void aMessageSentWhileQuotingReachesTheTeacherWithTheQuote() throws Exception {
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");
        // The quote is set before sending, so the message goes out with it.
        quote(student);

        say(student, "Which line?");

        ChatVM chat = teacher.getRouterViewModel().getLiveRoom().getChatVM();
        // The wait ends once the teacher's chat holds any message; the last one by index is the
        // student's.
        await(() -> chat.getMessageCount() > 0);
        IMessageModel message = chat.getMessage(chat.getMessageCount() - 1);
        assertEquals("Which line?", message.getContent());
        // The quote travels with the message as its reference, keeping the quoted content.
        assertEquals("Page 12", message.getReference().content);
    }

    @Test
    public void aStudentTheTeacherLetsSpeakIsToldSoAndJoinsTheSpeakList() throws Exception {
        // Camera and microphone permissions are granted before entering, as the speak flow later
        // turns on the student's audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        LiveEERoomActivity teacher = enter("tc20001", "Li Wen");
        LiveEERoomActivity student = enter("st20001", "Ann Lee");

        // hands are raised in class
        teacher.findViewById(R.id.bt_start_class).performClick();
        // The wait is on the student's side, since the raise-hand button is clicked on the
        // student's screen.
        await(() -> Boolean.TRUE.equals(student.getRouterViewModel().getIsClassStarted().getValue()));
        student.findViewById(R.id.tvSpeakApply).performClick();
        View hand = teacher.findViewById(R.id.ivHandsUpImg);
        await(hand::isShown);
        // The raised-hand icon opens a dialog listing who raised a hand; the one showing the
        // student's name is used.
        hand.performClick();
        await(() -> dialogWith(teacher, "Ann Lee") != null);
        tap(dialogWith(teacher, "Ann Lee"), "Let speak");

        // The student is told by toast that the teacher approved the speak request.
        await(() -> ShadowToast.showedToast("老师同意了你的发言申请"));
        // The student's audio button is checked once speaking is allowed.
        assertTrue(((android.widget.Checkable) student.findViewById(R.id.tvAudio)).isChecked());
        View speakers = teacher.findViewById(R.id.fragment_speakers_container);
        // The teacher's speaker list then shows the student.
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
        // The settings open on a page that offers the 教室管理 tab, which is clicked to reach the
        // forbid-all switch.
        await(() -> shows(settings, "教室管理"));
        find(settings, "教室管理").performClick();
        // The switch is inflated only after the tab opens, so it is awaited before use.
        await(() -> teacher.findViewById(R.id.bjy_base_setting_forbid_all_switch) != null);
        ViewGroup forbidAll = teacher.findViewById(R.id.bjy_base_setting_forbid_all_switch);
        // The switch is a view group; its first child is clicked to turn forbid-all on.
        forbidAll.getChildAt(0).performClick();

        // The student's room reports chat as forbidden once the setting is applied.
        await(() -> student.getRouterViewModel().getLiveRoom().getChatVM().isChatForbidden());
    }
}
