/*
 * Drives the standard live room end to end under Robolectric. Most tests enter the same room
 * twice, teacher first and then student, and check what one screen's actions make the other show.
 * enter goes through LiveSDKWithUI.enterRoom, builds the activity class named by the intent it
 * started, and waits for the title. launchFromApp instead goes through RoomLauncher and always
 * builds LiveRoomTripleActivity. Teacher actions go either through views or straight through the
 * room's view models and room server. The static helpers await, text, shows, find, tap and say do
 * the waiting and view lookups, and LiveRoomJobsTest and GroupClassRoomTest use them too. Screens
 * are added to screens in entry order, so the second-entered one is index 1.
 */
package com.baijiayun.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiayun.livebase.widgets.dialog.preview.ChatPictureViewFragment;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.AppConstants;
import com.baijiayun.videoplayer.RoomLauncher;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.network.LPRoomServer;
import com.baijiayun.liveuibase.base.LiveRoomActivity;
import com.baijiayun.liveuibase.speaklist.item.LocalItem;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The standard live room, entered by join code through LiveSDKWithUI against the live stand-in:
 * the room screen shows the room's title, its teacher and the teacher's chat; a message typed in
 * the chat input is listed in both rooms; a message the teacher pins shows above the students'
 * chat until the teacher's unpin button takes it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h800dp-land")
public class LiveRoomScreenTest extends LiveStandInPerTest {

    /**
     * Title every room screen must show before enter or launchFromApp returns.
     */
    private static final String TITLE = "Algebra I - Lesson 3";

    /** Enters the room of the join code as name through the SDK's entry call and shows its screen. */
    @SuppressWarnings("unchecked")
    private FragmentActivity enter(String code, String name) throws Exception {
        LiveSDKWithUI.enterRoom(app, code, name, null);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // screen from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the entry call opened no screen", intent);
        // The activity class is taken from the intent, so whichever room screen the SDK chose is
        // the one built.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(screen);
        FragmentActivity activity = (FragmentActivity) screen.get();
        // Entering is asynchronous, so the title reading exactly TITLE is the sign the screen is
        // ready.
        await(() -> TITLE.contentEquals(text(activity, R.id.fragment_pad_top_menu_title)));
        return activity;
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void await(Supplier<Boolean> condition) throws InterruptedException {
        // The 20 s deadline is wall-clock time; each round idles the main looper, then sleeps 10
        // ms so work on other threads can post back.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle and check after the loop lets a condition met right at the deadline pass;
        // otherwise the test fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.get());
    }

    public static CharSequence text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view yields empty text instead of throwing, so an await on it keeps polling.
        return view == null ? "" : view.getText();
    }

    /** True when a shown text view under root reads text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    public static View find(View root, String text) {
        // contentEquals demands the whole text match exactly; "Ann Lee" does not match "Ann
        // Lee(Teacher)".
        return find(root, text::contentEquals);
    }

    /** A shown text view under root whose text passes reads, or null. */
    public static View find(View root, Predicate<CharSequence> reads) {
        // isShown is true only if the view and all its ancestors are visible and attached, so
        // hidden or gone text never matches.
        if (root instanceof TextView && root.isShown() && reads.test(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Search is depth-first in child order, and the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), reads);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text under root that reads text (where it or the item holding it takes taps). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " shown", view);
        // Climbs to the nearest clickable ancestor, such as a list row holding the text. If none
        // is clickable, it stops at the topmost View parent and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after the click runs the work the click posted before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room server of a room screen, to act as its user (here: the teacher's tools). */
    private static LPRoomServer roomServer(FragmentActivity screen) {
        // Works only for room screens that are LiveRoomActivity and whose live room is a
        // LiveRoomImpl; otherwise the casts throw.
        return ((LiveRoomImpl) ((LiveRoomActivity) screen).getRouterViewModel().getLiveRoom()).getLPSDKContext().getRoomServer();
    }

    /** Taps the chat's input, types text and sends it. */
    public static void say(FragmentActivity activity, String text) throws InterruptedException {
        activity.findViewById(R.id.send_message_btn).performClick();
        // The input dialog appears asynchronously after the send button is tapped.
        await(() -> inputDialog(activity) != null);
        Dialog dialog = inputDialog(activity);
        EditText input = dialog.findViewById(R.id.dialog_message_send_et);
        input.setText(text);
        dialog.findViewById(R.id.dialog_message_send_btn).performClick();
        // Idling lets the send post its work before the caller waits on the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog inputDialog(FragmentActivity activity) {
        // Idling first attaches a just-shown dialog fragment so its dialog is visible to the scan.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().findViewById(R.id.dialog_message_send_et) != null) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    @Test
    public void enteringByCodeShowsTheTitleTheTeacherAndTheTeachersChat() throws Exception {
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");

        // The title is already checked in enter, so this exact-match assert cannot be the first
        // place it fails.
        assertEquals(TITLE, text(student, R.id.fragment_pad_top_menu_title).toString());
        // The placeholder shows the teacher by name once the student's room learns who the teacher
        // is; a substring match is enough.
        await(() -> text(student, R.id.item_status_placeholder_tv).toString().contains("Li Wen"));

        say(teacher, "Welcome to lesson 3");
        await(() -> shows(student.findViewById(R.id.chat_recycler_view), "Welcome to lesson 3"));
    }

    @Test
    public void aMessageSentFromTheInputIsListedInBothRooms() throws Exception {
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");

        say(student, "May I ask a question?");

        // The message must appear in the sender's own list and in the teacher's.
        await(() -> shows(student.findViewById(R.id.chat_recycler_view), "May I ask a question?"));
        await(() -> shows(teacher.findViewById(R.id.chat_recycler_view), "May I ask a question?"));
        // The student's row also shows the sender's name.
        assertTrue(shows(student.findViewById(R.id.chat_recycler_view), "Ann Lee"));
    }

    @Test
    public void aPictureTheTeacherSendsOpensFullScreenWhenTapped() throws Exception {
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");
        String url = standIn.baseUrl() + "/pictures/triangle.png";

        ((LiveRoomActivity) teacher).getRouterViewModel().getLiveRoom().getChatVM().sendImageMessage(url, 300, 200);
        // The image item must exist and be shown before it is tapped.
        await(() -> student.findViewById(R.id.item_chat_image) != null && student.findViewById(R.id.item_chat_image).isShown());
        student.findViewById(R.id.item_chat_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The last ChatPictureViewFragment in the manager is the one checked.
        ChatPictureViewFragment preview = null;
        for (Fragment fragment : student.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatPictureViewFragment) {
                preview = (ChatPictureViewFragment) fragment;
            }
        }
        assertNotNull("no picture opened", preview);
        assertTrue(preview.getDialog().isShowing());
        // The preview gets exactly the sent URL as its one-item urls argument.
        assertEquals(Arrays.asList(url), preview.requireArguments().getStringArrayList("urls"));
    }

    @Test
    public void aMessageTheTeacherPinsShowsAboveTheStudentsChatUntilUnpinned() throws Exception {
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");
        LiveRoom room = ((LiveRoomActivity) teacher).getRouterViewModel().getLiveRoom();
        // Sent through the chat view model rather than the input dialog; the await makes sure it
        // is the newest message before it is picked.
        room.getChatVM().sendMessage("Homework: page 12");
        await(() -> room.getChatVM().getMessageCount() > 0
                && "Homework: page 12".equals(room.getChatVM().getMessage(room.getChatVM().getMessageCount() - 1).getContent()));
        IMessageModel message = room.getChatVM().getMessage(room.getChatVM().getMessageCount() - 1);

        // Pinning takes a list, here just the one message.
        room.getChatVM().requestStickyMessages(Collections.singletonList(message));
        await(() -> "Homework: page 12".contentEquals(text(student, R.id.fragment_chat_sticky_content)));
        assertEquals("Li Wen", text(student, R.id.fragment_chat_sticky_user).toString());
        // The student's screen hides the unpin button, while the teacher's shows it.
        assertEquals(View.GONE, student.findViewById(R.id.fragment_chat_cancel_sticky).getVisibility());

        await(() -> teacher.findViewById(R.id.fragment_chat_cancel_sticky) != null
                && teacher.findViewById(R.id.fragment_chat_cancel_sticky).isShown());
        // The teacher's unpin click must hide the student's whole pinned area.
        teacher.findViewById(R.id.fragment_chat_cancel_sticky).performClick();
        await(() -> student.findViewById(R.id.fragment_chat_sticky_container).getVisibility() == View.GONE);
    }

    @Test
    public void aStudentAnswersTheAnswerSheetTheTeacherStarts() throws Exception {
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");

        // The sheet is started through the teacher's room server with three options and a 60 s
        // duration.
        LPAnswerModel sheet = new LPAnswerModel();
        sheet.id = "answer-1";
        sheet.description = "2 + 2 = ?";
        sheet.options = Arrays.asList("3", "4", "5");
        sheet.duration = 60;
        roomServer(teacher).requestAnswerStart(sheet);

        View screen = student.getWindow().getDecorView();
        await(() -> shows(screen, "2 + 2 = ?"));
        // tap climbs from the option text "4" to its clickable row.
        tap(screen, "4");
        tap(screen, "Submit");
        // After submitting, the student's screen confirms the chosen option.
        assertTrue(shows(screen, "Sent: 4"));
    }

    @Test
    public void theLotteryTheTeacherDrawsShowsTheWinner() throws Exception {
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");

        JsonObject winner = new JsonObject();
        // The winner entry carries the student's own user number, so the student's screen is the
        // one that shows the win.
        winner.addProperty("number", ((LiveRoomActivity) student).getRouterViewModel().getLiveRoom().getCurrentUser().getNumber());
        winner.addProperty("name", "Ann Lee");
        JsonArray winners = new JsonArray();
        winners.add(winner);
        JsonObject lottery = new JsonObject();
        lottery.addProperty("message_type", "standard_lottery_end_trigger");
        lottery.addProperty("name", "A notebook");
        lottery.add("user_list", winners);
        // The lottery-end message is sent raw through the teacher's room server.
        roomServer(teacher).sendRequest(lottery);

        View screen = student.getWindow().getDecorView();
        await(() -> shows(screen, "You won"));
        assertTrue(shows(screen, "A notebook"));
    }

    @Test
    public void aStudentAnswersTheRollCall() throws Exception {
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");

        ((LiveRoomActivity) teacher).getRouterViewModel().getLiveRoom().getToolBoxVM().requestRollCall(30);

        View screen = student.getWindow().getDecorView();
        // The roll call, started with the value 30, shows its answer button on the student's
        // screen.
        await(() -> shows(screen, "I am here"));
        tap(screen, "I am here");
        assertTrue(find(screen, "I am here") == null);
    }

    @Test
    public void aStudentRaisesAHandAndTheTeacherLetsThemSpeak() throws Exception {
        // Camera and microphone are granted before the rooms are entered.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");
        // Collects the user id of each speak request the teacher's room receives, in arrival
        // order.
        List<String> hands = new ArrayList<>();
        ((LiveRoomActivity) teacher).getRouterViewModel().getLiveRoom().getSpeakQueueVM().getObservableOfSpeakApply()
                .subscribe(media -> hands.add(media.getUser().getUserId()));

        View screen = student.getWindow().getDecorView();
        tap(screen, "Raise hand");
        // The button's label changes at once after the tap, with no wait.
        assertTrue(shows(screen, "Hand raised (tap to lower)"));
        // The request reaches the teacher asynchronously, so hands is empty until this await
        // passes.
        await(() -> !hands.isEmpty());

        ((LiveRoomActivity) teacher).getRouterViewModel().getLiveRoom().getSpeakQueueVM().agreeSpeakApply(hands.get(0));
        // Approval puts the student on stage, and both screens' speaker lists then show the
        // student.
        await(() -> shows(screen, "On stage"));
        await(() -> shows(student.findViewById(R.id.fragment_speakers_container), "Ann Lee"));
        await(() -> shows(teacher.findViewById(R.id.fragment_speakers_container), "Ann Lee"));
    }

    @Test
    public void theTeachersVideoGoesToTheSpeakListWhenTheTeacherMakesTheSpeakingStudentThePresenter() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");
        // router and room are the teacher's, and every step below acts as the teacher except the
        // hand raise.
        RouterViewModel router = ((LiveRoomActivity) teacher).getRouterViewModel();
        LiveRoom room = router.getLiveRoom();
        // the presenting teacher starts the class, which puts the teacher's item in the main video area, and opens its camera
        room.getSpeakQueueVM().requestSwitchPresenter(room.getCurrentUser().getUserId());
        // The presenter switch is asynchronous; the class is started only after the teacher is
        // presenter.
        await(() -> room.getCurrentUser().getUserId().equals(room.getSpeakQueueVM().getPresenter()));
        room.requestClassStart();
        // Once the class starts, the teacher's own LocalItem becomes the main video item.
        await(() -> router.getMainVideoItem() instanceof LocalItem);
        router.getMainVideoItem().getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the main item opens a dialog, which is the latest one shown, and its "Open
        // video" entry turns the camera on.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Open video");
        // The recorder having video attached shows the camera opened.
        await(() -> room.getRecorder().isVideoAttached());
        List<String> hands = new ArrayList<>();
        room.getSpeakQueueVM().getObservableOfSpeakApply().subscribe(media -> hands.add(media.getUser().getUserId()));
        tap(student.getWindow().getDecorView(), "Raise hand");
        await(() -> !hands.isEmpty());
        room.getSpeakQueueVM().agreeSpeakApply(hands.get(0));
        View speakers = teacher.findViewById(R.id.fragment_speakers_container);
        // The student is in the speakers list before being made presenter.
        await(() -> shows(speakers, "Ann Lee"));

        room.getSpeakQueueVM().requestSwitchPresenter(hands.get(0));
        // Making the student presenter moves the student into the main video.
        await(() -> hands.get(0).equals(router.getMainVideoItem().getIdentity()));
        // The teacher's item now appears in the speakers list with the "(Teacher)" suffix.
        assertTrue(shows(speakers, "Li Wen(Teacher)"));
    }

    @Test
    public void leavingTheRoomClosesTheScreenAndTheOthersSeeTheStudentGo() throws Exception {
        FragmentActivity teacher = enter("tc20001", "Li Wen");
        FragmentActivity student = enter("st20001", "Ann Lee");
        String number = ((LiveRoomActivity) student).getRouterViewModel().getLiveRoom().getCurrentUser().getNumber();
        // Waits until the teacher's room lists the student, so the later null means the student
        // left rather than never arrived.
        await(() -> ((LiveRoomActivity) teacher).getRouterViewModel().getLiveRoom().getOnlineUserVM().getUserByNumber(number) != null);

        student.findViewById(R.id.fragment_pad_top_menu_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping exit must start finishing the student's activity.
        assertTrue(student.isFinishing());
        // Index 1 is the student's screen. Running it down to destroy and dropping it from screens
        // lets the departure reach the teacher's room.
        screens.remove(1).pause().stop().destroy();

        await(() -> ((LiveRoomActivity) teacher).getRouterViewModel().getLiveRoom().getOnlineUserVM().getUserByNumber(number) == null);
    }

    /** Enters the standard room by join code the way the app does (RoomLauncher, with its hooks). */
    private FragmentActivity launchFromApp(String code, String name) throws Exception {
        JoinCodeLoginModel.Room room = new JoinCodeLoginModel.Room();
        // classType 1 with a join-code room, matching how LiveRoomJobsTest builds the standard
        // room.
        room.classType = 1;
        room.enterType = "code";
        room.enterParams = new JoinCodeLoginModel.Params(name, "20001", "", AppConstants.UserRole.STUDENT, "", "");
        room.enterParams.code = code;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RoomLauncher.launchRoom(home, room);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The screen is always built as LiveRoomTripleActivity, whatever class the intent names.
        ActivityController<LiveRoomTripleActivity> screen = Robolectric.buildActivity(LiveRoomTripleActivity.class, intent).setup();
        screens.add(screen);
        await(() -> TITLE.contentEquals(text(screen.get(), R.id.fragment_pad_top_menu_title)));
        return screen.get();
    }

    @Test
    public void theSameStudentEnteringElsewhereIsToldThroughTheAppAndTheRoomCloses() throws Exception {
        // Both entries use the same student code and name, so the second one takes the same
        // account.
        FragmentActivity first = launchFromApp("st20001", "Ann Lee");
        launchFromApp("st20001", "Ann Lee");

        // The first screen is told through a MaterialDialog, waited for until it is the latest
        // dialog and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Only the notice text's fixed prefix is checked.
        assertTrue(dialog.getContentView().getText().toString().startsWith("您的账号已在"));
        // Confirming the notice must close the first room's screen.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
    }
}
