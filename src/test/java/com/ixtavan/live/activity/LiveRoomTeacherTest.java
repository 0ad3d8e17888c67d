package com.ixtavan.live.activity;

import static com.baijiayun.live.ui.LiveRoomScreenTest.await;
import static com.baijiayun.live.ui.LiveRoomScreenTest.shows;
import static com.baijiayun.live.ui.LiveRoomScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.LiveRoomSingleActivity;
import com.baijiayun.live.ui.preview.SettingBeautyDialogFragment;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.liveuibase.base.LiveRoomActivity;
import com.baijiayun.liveuibase.handsuplist.HandsUpListFragment;
import com.baijiayun.liveuibase.ppt.PadPPTView;
import com.ixtavan.live.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's side of the standard and single-video rooms, entered as the app enters them
 * against the backend stand-in (the teacher 13800000001 by the calendar's lesson and by the join
 * code teach1, the student 13800000002 by the calendar's lesson): the camera preview before class
 * and its start, the start and end of the class, the teacher's camera and its item's full screen,
 * the raised hands, and an item shown in the big area, as the teacher and the student in the same
 * room see them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class LiveRoomTeacherTest extends BackendPerTest {

    private static final String LESSON = "Algebra I - Lesson 3";
    private static final String DECLINED = "The teacher declined your request to speak";
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Logs in on the login screen and enters today's lesson from the calendar of the home. */
    private Activity enterLesson(String mobile, String password) throws Exception {
        AppCompatActivity login = Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get();
        if (!((android.widget.CheckBox) login.findViewById(R.id.activity_login_privacy_checkbox)).isChecked()) {
            LoginScreenTest.acceptPrivacy(login);
        }
        LoginScreenTest.loginByPassword(login, mobile, password);
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        RecyclerView[] lessons = new RecyclerView[1];
        LoginScreenTest.waitFor(() -> {
            lessons[0] = home.findViewById(R.id.lesson_recycler);
            return HomeTest.lessonTitles(lessons[0]).contains(LESSON);
        });
        lessons[0].getChildAt(0).findViewById(R.id.enter_classroom).performClick();
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return open(shadowOf(home).getNextStartedActivity(), LESSON);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, String title) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(screen);
        await(() -> shows(screen.get().getWindow().getDecorView(), title));
        return screen.get();
    }

    private static View screen(Activity room) {
        return room.getWindow().getDecorView();
    }

    /** The dialog fragment of that type the room shows now, if any. */
    private static <T extends DialogFragment> T dialog(Activity room, Class<T> type) {
        for (Fragment fragment : ((AppCompatActivity) room).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Enters teach1's room (the single-video room, its preview before class) by the join code. */
    private Activity enterTeach1() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The join code's entry carries the anonymous session the program opened at its start.
        AccountLoginJobsTest.anonymousSession(server);
        AppCompatActivity login = Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get();
        AccountLoginJobsTest.joinByCode(login, "teach1", "Li Wen");
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity room = open(shadowOf(login).getNextStartedActivity(), "Algebra (teacher)");
        assertTrue(room instanceof LiveRoomSingleActivity);
        await(() -> room.findViewById(R.id.start_class_btn) != null && room.findViewById(R.id.start_class_btn).isShown());
        return room;
    }

    @Test
    public void theTeacherStartsTheClassFromThePreviewWithTheCameraItShows() throws Exception {
        Activity room = enterTeach1();
        await(() -> room.findViewById(R.id.camera_view).isShown());
        assertFalse(room.findViewById(R.id.activity_live_room_pad_class_switch).isShown());

        tap(screen(room), "Beauty");
        await(() -> dialog(room, SettingBeautyDialogFragment.class) != null);
        View beauty = dialog(room, SettingBeautyDialogFragment.class).getDialog().getWindow().getDecorView();
        SeekBar smoothing = beauty.findViewById(R.id.bjy_base_setting_beauty_level);
        shadowOf(smoothing).getOnSeekBarChangeListener().onProgressChanged(smoothing, 60, true);
        assertEquals(0.6f, recorder(room).getBeautyLevel(), 0.001f);

        tap(screen(room), "Start class");
        await(() -> !room.findViewById(R.id.activity_live_room_video_preview).isShown());
        await(() -> !shows(screen(room), "Class has not started"));
        await(() -> recorder(room).isVideoAttached());
        assertFalse(shows(room.findViewById(R.id.activity_live_room_pad_room_main_video_container), "Teacher Li Wen (camera off)"));

        // The settings' beauty item opens the beauty page, at the smoothing the preview set.
        tap(screen(room), "Setting");
        await(() -> shows(screen(room), "美颜"));
        tap(screen(room), "美颜");
        await(() -> shows(screen(room), "Smoothing"));
        assertEquals(60, ((SeekBar) room.findViewById(R.id.bjy_base_setting_beauty_level)).getProgress());

        // Once the class ended, the preview is there for the next start.
        tap(screen(room), "End class");
        await(() -> room.findViewById(R.id.start_class_btn) != null && room.findViewById(R.id.start_class_btn).isShown());
        assertFalse(recorder(room).isPublishing());
    }

    @Test
    public void theTeacherStartsTheClassShowsTheCameraAndLetsARaisedHandSpeak() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity teacher = enterLesson("13800000001", "teacher123");
        Activity student = enterLesson("13800000002", "student123");
        await(() -> shows(screen(teacher), "Start class"));
        assertFalse(student.findViewById(R.id.activity_live_room_pad_class_switch).isShown());

        tap(screen(teacher), "Start class");
        await(() -> !shows(screen(student), "Class has not started"));
        await(() -> shows(screen(teacher), "End class"));

        // The teacher's own item (in the main area, the teacher presenting) opens the camera.
        View own = teacher.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        await(() -> shows(own, "Camera off"));
        tap(own, "Camera off");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Open video");
        await(() -> recorder(teacher).isVideoAttached());
        View main = student.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        await(() -> has(main, LPVideoView.class));
        assertFalse(shows(main, "Teacher Li Wen (camera off)"));

        View hands = raisedHands(teacher, student);
        tap(hands, "Let speak");
        await(() -> shows(screen(student), "On stage"));
        await(() -> shows(teacher.findViewById(R.id.fragment_speakers_container), "Wang Fang"));

        tap(screen(teacher), "End class");
        await(() -> shows(screen(student), "Class is over"));
        await(() -> shows(screen(teacher), "Start class"));
    }

    @Test
    public void theTeachersOwnItemFillsTheFullScreenAndGoesBackOnExit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity teacher = enterLesson("13800000001", "teacher123");
        await(() -> shows(screen(teacher), "Start class"));
        tap(screen(teacher), "Start class");
        View own = teacher.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        View full = teacher.findViewById(R.id.activity_live_room_pad_room_full_screen_container);
        await(() -> shows(own, "Camera off"));

        choose(own, "Camera off", "Full screen");
        await(() -> shows(full, "Camera off"));
        assertFalse(shows(own, "Camera off"));
        choose(full, "Camera off", "Exit full screen");
        await(() -> shows(own, "Camera off"));
        assertFalse(full.isShown());
    }

    @Test
    public void anItemShownInTheBigAreaSendsTheCoursewareToThePlaceItLeft() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity teacher = enterLesson("13800000001", "teacher123");
        Activity student = enterLesson("13800000002", "student123");
        await(() -> shows(screen(teacher), "Start class"));
        tap(screen(teacher), "Start class");
        tap(raisedHands(teacher, student), "Let speak");
        View row = teacher.findViewById(R.id.fragment_speakers_container);
        View big = teacher.findViewById(R.id.activity_live_room_pad_room_ppt_container);
        await(() -> shows(row, "Wang Fang"));

        // Shown in the big area, a speaker's item leaves the courseware in the speakers' row, the
        // teacher's item on the student's side leaves it in the main video area.
        tap(row, "Wang Fang");
        assertTrue(shows(big, "Wang Fang"));
        assertTrue(holdsCourseware(row, teacher));
        View main = student.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        await(() -> shows(main, "Li Wen"));
        tap(main, "Li Wen");
        assertTrue(shows(student.findViewById(R.id.activity_live_room_pad_room_ppt_container), "Li Wen"));
        assertTrue(holdsCourseware(main, student));

        // The speaker leaves by the top bar's exit, and the courseware is back in the big area; the
        // teacher's own item (Show in the big area) leaves it in the main video area.
        exit(1);
        await(() -> holdsCourseware(big, teacher));
        View own = teacher.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        choose(own, "Camera off", "Show in the big area");
        assertTrue(shows(big, "Camera off"));
        assertTrue(holdsCourseware(own, teacher));
    }

    @Test
    public void theTeachersItemInTheBigAreaLeavesThePlaceholderThereWhileTheTeachersStreamsStop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity teacher = enterLesson("13800000001", "teacher123");
        Activity student = enterLesson("13800000002", "student123");
        await(() -> shows(screen(teacher), "Start class"));
        tap(screen(teacher), "Start class");
        View main = student.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        View big = student.findViewById(R.id.activity_live_room_pad_room_ppt_container);
        await(() -> shows(main, "Li Wen"));
        tap(main, "Li Wen");

        // The teacher's app goes to the background and comes back.
        screens.get(0).pause().stop();
        await(() -> shows(big, "Teacher Li Wen (camera off)"));
        assertTrue(has(main, PadPPTView.class));
        screens.get(0).restart().resume();
        await(() -> shows(big, "Li Wen"));
        assertTrue(has(main, PadPPTView.class));

        // The teacher leaves: the placeholder stands there again, with the teacher-left line.
        exit(0);
        await(() -> shows(big, "The teacher is not in the room"));
        assertTrue(has(main, PadPPTView.class));
    }

    @Test
    public void theTeachersItemTakesThePlaceOfThePlaceholderTheStudentShowedInTheBigArea() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity student = enterLesson("13800000002", "student123");
        View main = student.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        View big = student.findViewById(R.id.activity_live_room_pad_room_ppt_container);
        await(() -> shows(main, "The teacher is not in the room"));
        choose(main, "The teacher is not in the room", "Show in the big area");
        assertTrue(holdsCourseware(main, student));

        // The teacher comes, starts the class and opens the camera: the teacher's video stands in
        // the big area, and the courseware stays in the main video area.
        Activity teacher = enterLesson("13800000001", "teacher123");
        await(() -> shows(screen(teacher), "Start class"));
        tap(screen(teacher), "Start class");
        View own = teacher.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        await(() -> shows(own, "Camera off"));
        choose(own, "Camera off", "Open video");
        await(() -> has(big, LPVideoView.class));
        assertTrue(holdsCourseware(main, student));
    }

    /** The user taps the top bar's exit: the screen finishes and closes. */
    private void exit(int screen) {
        Activity room = screens.get(screen).get();
        room.findViewById(R.id.fragment_pad_top_menu_exit).performClick();
        assertTrue(room.isFinishing());
        screens.remove(screen).pause().stop().destroy();
    }

    /** The room's courseware stands in that area. */
    private static boolean holdsCourseware(View area, Activity room) {
        for (View v = ((LiveRoomActivity) room).getRouterViewModel().getPpt(); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == area) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theTeachersOwnItemShownInTheBigAreaSwapsPlacesWithTheCourseware() throws Exception {
        Activity room = enterTeach1();
        tap(screen(room), "Start class");
        View big = room.findViewById(R.id.activity_live_room_pad_room_ppt_container);
        View main = room.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        await(() -> shows(main, "Li Wen(Teacher)"));
        choose(main, "Li Wen(Teacher)", "Show in the big area");
        await(() -> has(big, LPVideoView.class));
        assertTrue(has(main, PadPPTView.class));
    }

    /** Taps the item that shows text and picks the option in the dialog it opens. */
    private static void choose(View root, String text, String option) throws InterruptedException {
        tap(root, text);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
    }

    @Test
    public void aHandTheTeacherDeclinesIsToldToTheStudentAndAHandLoweredIsNot() throws Exception {
        Activity teacher = enterLesson("13800000001", "teacher123");
        Activity student = enterLesson("13800000002", "student123");

        tap(screen(student), "Raise hand");
        await(() -> shows(screen(teacher), "Hands up (1)"));
        tap(screen(student), "Hand raised (tap to lower)");
        await(() -> shows(screen(teacher), "Hands up (0)"));
        assertNotEquals(DECLINED, ShadowToast.getTextOfLatestToast());

        View hands = raisedHands(teacher, student);
        tap(hands, "Decline");
        await(() -> DECLINED.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(screen(student), "Raise hand"));
        await(() -> shows(screen(teacher), "Hands up (0)"));
    }

    /** The student raises a hand and the teacher opens the raised hands, which list the student. */
    private static View raisedHands(Activity teacher, Activity student) throws InterruptedException {
        tap(screen(student), "Raise hand");
        await(() -> shows(screen(teacher), "Hands up (1)"));
        tap(screen(teacher), "Hands up (1)");
        await(() -> dialog(teacher, HandsUpListFragment.class) != null);
        View hands = dialog(teacher, HandsUpListFragment.class).getDialog().getWindow().getDecorView();
        await(() -> shows(hands, "Wang Fang"));
        return hands;
    }

    private static LPRecorder recorder(Activity room) {
        return ((LiveRoomActivity) room).getRouterViewModel().getLiveRoom().getRecorder();
    }

    /** A shown view of that type under root. */
    private static boolean has(View root, Class<? extends View> type) {
        if (type.isInstance(root) && root.isShown()) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (has(group.getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
