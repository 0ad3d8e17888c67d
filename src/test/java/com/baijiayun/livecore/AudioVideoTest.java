/*
 * Tests the audio and video jobs of rooms entered through LiveSDK, against the backend the base
 * class starts for each test. Every test enters rooms through enter. It registers a Launch
 * listener and polls with await until the launch settles and the recorder exists. It also keeps
 * the room handle so quitRooms can quit it afterwards. mediaOf reads a user's media from the speak
 * queue, and publishAVideo puts the camera and microphone on it. All Launch instances add to the
 * one livingErrors list, so a test reads the first living error from any of its rooms.
 */
package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.baijiayun.blive.player.BLiveRtmpEngine;
import com.baijiayun.blive.player.MediaPlayer;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.live.ui.LiveStandInPerTest;
import com.ixtavan.live.liveserver.LiveStandIn;

import org.jaltavia.sdk.BRTC;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The audio/video jobs of a room of the live stand-in: publishing one's own camera and microphone,
 * playing another user's stream (also one already on at entry), muting (by oneself and by the
 * teacher), switching camera, the room's RTC type choosing the path, and a camera the engine refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioVideoTest extends LiveStandInPerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Holds every handle enterRoom returns, including handles whose launch failed, so quitRooms
     * quits each one.
     */
    private final List<LiveRoom> rooms = new ArrayList<>();
    /**
     * Shared by all Launch instances because Launch is an inner class, so it collects errors from
     * every room a test opens.
     */
    private final List<LPError> livingErrors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The camera and microphone must be granted before a room publishes;
        // cameraTheEngineCannotOpenIsDetachedAndReported later denies the camera to force a
        // failure.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void quitRooms() {
        // JUnit runs this class's @After before the superclass's, so rooms quit while the backend
        // is still up.
        for (LiveRoom room : rooms) {
            room.quitRoom();
        }
    }

    /**
     * Records the launch outcome. The fields are volatile so the polling test thread sees what the
     * SDK's callback thread writes.
     */
    private class Launch implements LPRoomStatusListener {
        volatile LiveRoom room;
        volatile LPError error;

        @Override
        public void onLaunchSuccess(LiveRoom room) {
            this.room = room;
        }

        @Override
        public void onLaunchSteps(int index, int total) {
        }

        @Override
        public void onLaunchError(LPError error) {
            this.error = error;
        }

        @Override
        public void onLivingError(LPError error) {
            livingErrors.add(error);
        }

        @Override
        public void onQuitRoom() {
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 15 seconds. Each round idles the Robolectric main looper, so work
        // posted to the main thread runs, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After the loop the looper is idled once more and the condition checked again. A
        // condition that became true in that last idle still passes; otherwise the test fails with
        // "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private LiveRoom enter(String code, String name) throws InterruptedException {
        Launch launch = new Launch();
        rooms.add(LiveSDK.enterRoom(context, code, name, launch));
        // A launch ends in either success or error, so waiting on either one avoids waiting the
        // full 15 seconds when entry fails.
        await(() -> launch.room != null || launch.error != null);
        // Fails the test with the launch error if entry was refused; before this point launch.room
        // may be null.
        assertNull(launch.error);
        // The room is ready for media once its speak queue has the users on stage.
        await(() -> launch.room.getRecorder() != null);
        // The room screen follows the online users from the start (their kick-out).
        launch.room.getOnlineUserVM();
        return launch.room;
    }

    /** The media of userId in room's speak queue, or null. */
    private static IMediaModel mediaOf(LiveRoom room, String userId) {
        // Scans the speak queue in order and returns the first entry whose user id matches.
        // Entries without a user are skipped, and userId must not be null.
        for (IMediaModel media : room.getSpeakQueueVM().getActiveUserList()) {
            if (media.getUser() != null && userId.equals(media.getUser().getUserId())) {
                return media;
            }
        }
        return null;
    }

    /** Teacher publishes camera and microphone, as the speak list does. */
    private static void publishAVideo(LiveRoom room, Context context) {
        LPRecorder recorder = room.getRecorder();
        // A preview view is set before publishing, and both audio and video are attached after
        // publish.
        recorder.setPreview(new LPCameraView(context));
        recorder.publish();
        recorder.attachAVideo();
    }

    @Test
    public void studentLetToSpeakPublishesAndTheTeacherSeesItUntilStopped() throws Exception {
        LiveRoom teacher = enter("tc20001", "Li Wen");
        LiveRoom student = enter("st20001", "Zhao Lei");
        String studentId = student.getCurrentUser().getUserId();
        List<LPResRoomMediaControlModel> answers = new ArrayList<>();
        // Subscribes before applying, so the teacher's answer cannot arrive unseen.
        student.getSpeakQueueVM().getObservableOfSpeakResponse().subscribe(answers::add);

        // requestSpeakApply returns null when the request goes out; the teacher's apply list then
        // fills.
        assertNull(student.getSpeakQueueVM().requestSpeakApply());
        await(() -> !teacher.getSpeakQueueVM().getApplyList().isEmpty());
        teacher.getSpeakQueueVM().agreeSpeakApply(studentId);
        await(() -> !answers.isEmpty());
        assertEquals(studentId, answers.get(0).user.getUserId());

        LPRecorder recorder = student.getRecorder();
        recorder.publish();
        // Only audio is attached, so the teacher should see audio on and video off for this user.
        recorder.attachAudio();
        await(() -> mediaOf(teacher, studentId) != null);
        assertTrue(mediaOf(teacher, studentId).isAudioOn());
        assertFalse(mediaOf(teacher, studentId).isVideoOn());
        // The teacher's player keeps a map of remote users' media, and the student appears in it
        // once publishing.
        assertTrue(teacher.getPlayer().getChmUserMediaModel().containsKey(studentId));

        recorder.stopPublishing();
        // Stopping removes the student from the teacher's speak queue; the player's map is checked
        // right after.
        await(() -> mediaOf(teacher, studentId) == null);
        assertFalse(teacher.getPlayer().getChmUserMediaModel().containsKey(studentId));
    }

    @Test
    public void remoteStreamPlaysThroughTheEngineAndCloses() throws Exception {
        LiveRoom teacher = enter("tc20001", "Li Wen");
        LiveRoom student = enter("st20001", "Zhao Lei");
        String teacherId = teacher.getCurrentUser().getUserId();
        publishAVideo(teacher, context);
        await(() -> mediaOf(student, teacherId) != null && mediaOf(student, teacherId).isVideoOn());

        List<String> events = new ArrayList<>();
        // Added after the teacher's video is on but before playVideo, so every event of this one
        // play is captured.
        student.getPlayer().addPlayerListener(new LPPlayerListener() {
            @Override
            public void onReadyToPlay(String mediaId) {
                events.add("ready " + mediaId);
            }

            @Override
            public void onPlayAudioSuccess(String mediaId) {
                events.add("audio " + mediaId);
            }

            @Override
            public void onPlayVideoSuccess(String mediaId) {
                events.add("video " + mediaId);
            }

            @Override
            public void onPlayClose(String mediaId) {
                events.add("close " + mediaId);
            }
        });
        String mediaId = mediaOf(student, teacherId).getMediaId();
        LPVideoView view = new LPVideoView(context);
        student.getPlayer().playVideo(mediaId, view);
        await(() -> events.contains("video " + mediaId));
        assertNotNull(view.getHolderView());
        // The room's RTC type (1) plays through the RTC engine, not over RTMP.
        assertEquals(MediaPlayer.PLAYER_STATE.UINT, BLiveRtmpEngine.getInstance(context).getState(mediaId));

        // When the publisher stops, the player reports the close of the same media id.
        teacher.getRecorder().stopPublishing();
        await(() -> events.contains("close " + mediaId));
    }

    @Test
    public void userEnteringLaterFindsTheStreamAlreadyOnPlayable() throws Exception {
        LiveRoom teacher = enter("tc20001", "Li Wen");
        String teacherId = teacher.getCurrentUser().getUserId();
        publishAVideo(teacher, context);
        await(() -> mediaOf(teacher, teacherId) != null);

        LiveRoom student = enter("st20001", "Zhao Lei");
        // The student entered after the stream started, yet still finds it in the speak queue and
        // the player reports its video as available.
        await(() -> mediaOf(student, teacherId) != null);
        assertTrue(student.getPlayer().isRemoteVideoAvailable(mediaOf(student, teacherId).getMediaId()));
    }

    @Test
    public void mutingTheMicrophoneReachesTheOthers() throws Exception {
        LiveRoom teacher = enter("tc20001", "Li Wen");
        LiveRoom student = enter("st20001", "Zhao Lei");
        String teacherId = teacher.getCurrentUser().getUserId();
        publishAVideo(teacher, context);
        await(() -> mediaOf(student, teacherId) != null && mediaOf(student, teacherId).isAudioOn());

        // Detaching audio alone must leave video on for the other user.
        teacher.getRecorder().detachAudio();
        await(() -> !mediaOf(student, teacherId).isAudioOn());
        assertTrue(mediaOf(student, teacherId).isVideoOn());

        teacher.getRecorder().attachAudio();
        await(() -> mediaOf(student, teacherId).isAudioOn());
    }

    @Test
    public void teacherTurningAStudentsMicrophoneOffReachesTheStudentsRecorder() throws Exception {
        LiveRoom teacher = enter("tc20001", "Li Wen");
        LiveRoom student = enter("st20001", "Zhao Lei");
        String studentId = student.getCurrentUser().getUserId();
        publishAVideo(student, context);
        await(() -> mediaOf(teacher, studentId) != null && mediaOf(teacher, studentId).isAudioOn());

        // Returns null when the teacher's control is sent. The student's recorder then loses audio
        // but keeps video, and the teacher sees audio off.
        assertNull(teacher.getSpeakQueueVM().controlRemoteUser(studentId, false, true));
        await(() -> !student.getRecorder().isAudioAttached());
        assertTrue(student.getRecorder().isVideoAttached());
        await(() -> !mediaOf(teacher, studentId).isAudioOn());
    }

    @Test
    public void switchingCameraTurnsTheEngineToTheBackCamera() throws Exception {
        LiveRoom teacher = enter("tc20001", "Li Wen");
        publishAVideo(teacher, context);
        // getCameraOrientation is true before the switch; after it, it is false, matching the
        // engine's isFrontCamera.
        assertTrue(teacher.getRecorder().getCameraOrientation());

        teacher.getRecorder().switchCamera();
        await(() -> !BRTC.sharedInstance(context).isFrontCamera());
        assertFalse(teacher.getRecorder().getCameraOrientation());
    }

    @Test
    public void cameraTheEngineCannotOpenIsDetachedAndReported() throws Exception {
        LiveRoom teacher = enter("tc20001", "Li Wen");
        // Denied after entry and before publishing, so the failure comes from opening the camera,
        // not from entering.
        shadowOf(context).denyPermissions(Manifest.permission.CAMERA);
        publishAVideo(teacher, context);

        await(() -> !livingErrors.isEmpty());
        // The camera failure arrives as a living error with this code; the video is detached and
        // the audio stays attached.
        assertEquals(LPError.CODE_ERROR_OPEN_AUDIO_CAMERA_FAILED, livingErrors.get(0).getCode());
        assertFalse(teacher.getRecorder().isVideoAttached());
        assertTrue(teacher.getRecorder().isAudioAttached());
    }

    @Test
    public void roomOfAnRtcTypeTheEngineDoesNotServeIsRefused() throws Exception {
        JsonObject row;
        // Copies the first room of the default seed and gives it a new id and a webrtc_type of 2,
        // keeping its other fields.
        try (Reader reader = Files.newBufferedReader(LiveStandIn.DEFAULT_SEED.resolve("rooms.json"))) {
            row = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("rooms").get(0).getAsJsonObject();
        }
        row.addProperty("id", 20002);
        row.addProperty("webrtc_type", 2);
        standIn.state().addRoom(row);
        // A join code with user_role 0 for the new room, so it is entered the way st20001 enters
        // room 20001.
        JsonObject code = new JsonObject();
        code.addProperty("code", "st20002");
        code.addProperty("room_id", 20002);
        code.addProperty("user_role", 0);
        standIn.state().addJoinCode(code);

        Launch launch = new Launch();
        rooms.add(LiveSDK.enterRoom(context, "st20002", "Zhao Lei", launch));
        await(() -> launch.room != null || launch.error != null);
        assertNull(launch.room);
        // Entry is refused with no room delivered and error code -2001.
        assertEquals(-2001, launch.error.getCode());
    }

    @Test
    public void changingTheDefinitionWithTheCameraOffLeavesTheCameraClosed() throws Exception {
        LiveRoom teacher = enter("tc20001", "Li Wen");
        publishAVideo(teacher, context);
        // Confirms the engine's camera really captured before it is detached, so the final check
        // has meaning.
        await(this::engineCameraCapturing);
        teacher.getRecorder().detachVideo();
        await(() -> !engineCameraCapturing());

        // setCaptureVideoDefinition returns null when it accepts the change. The looper is then
        // idled once so any posted camera work runs before the check.
        assertNull(teacher.getRecorder().setCaptureVideoDefinition(
                com.baijiayun.livebase.context.LPConstants.LPResolutionType.LOW));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engineCameraCapturing());
    }

    /** Whether the RTC engine's camera is capturing now. */
    private boolean engineCameraCapturing() {
        // Reads the private cameraCapturerWrapper field of the BRTC shared instance. A null
        // capturer counts as not capturing.
        try {
            java.lang.reflect.Field field = org.jaltavia.sdk.adapter.vloudcore.VloudRTC2.class
                    .getDeclaredField("cameraCapturerWrapper");
            field.setAccessible(true);
            org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper camera =
                    (org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper) field.get(BRTC.sharedInstance(context));
            return camera != null && camera.isCaptureStarted();
        } catch (ReflectiveOperationException e) {
            // A reflective failure fails the test instead of reading as "not capturing".
            throw new AssertionError(e);
        }
    }
}
