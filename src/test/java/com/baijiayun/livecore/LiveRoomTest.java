/*
 * Enters live rooms through LiveSDK, either by join code or by room id with a signature from
 * LiveState.sign, and checks what the launch listener and the room's view models report. Every
 * entry goes through enterByCode or enterBySign. Each records the returned room in rooms, for
 * quitRooms to quit after the test, and then blocks in await until the Launch listener holds a
 * room or an error. await pumps the main looper while it waits. Most tests enter one teacher code
 * and one student code, so that an action taken in one room is observed through subscriptions on
 * the other.
 */
package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.live.ui.LiveStandInPerTest;
import com.ixtavan.live.liveserver.LiveState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Entering a room of the live stand-in through LiveSDK, and chat between two rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveRoomTest extends LiveStandInPerTest {

    /**
     * Room that both join codes resolve to, as entersByJoinCodeWithTheCodesRole asserts;
     * enterBySign also signs for it.
     */
    private static final long ROOM_ID = 20001;
    /**
     * Key fed to LiveState.sign with the user's fields; enterBySign relies on the resulting
     * signature being accepted for ROOM_ID.
     */
    private static final String PARTNER_KEY = "demo-partner-key-1000001";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<LiveRoom> rooms = new ArrayList<>();

    @After
    public void quitRooms() {
        // Runs after every test, failed ones included, so no room of one test stays entered when
        // the next begins.
        for (LiveRoom room : rooms) {
            room.quitRoom();
        }
    }

    /** What the launch reported. */
    private static class Launch implements LPRoomStatusListener {
        /**
         * Written by the listener callbacks and read by await's polling loop; volatile makes a
         * write from any thread visible to that loop.
         */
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
        }

        @Override
        public void onQuitRoom() {
        }

        /**
         * await polls this; a launch that reports neither outcome within the deadline fails with
         * "timed out".
         */
        boolean done() {
            return room != null || error != null;
        }
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not looper time; each pass runs the main looper's
        // queued tasks, then sleeps 10 ms so background work can post back.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs tasks posted by the final callback before the caller checks anything;
        // the assert then turns a missed deadline into a failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private Launch enterByCode(String code, String name) throws InterruptedException {
        Launch launch = new Launch();
        // enterRoom returns the room at once and the listener reports later, so the room is
        // recorded before waiting and quitRooms still reaches it if the wait fails.
        rooms.add(LiveSDK.enterRoom(context, code, name, launch));
        await(launch::done);
        return launch;
    }

    private static LPUserModel student() {
        // The number set below goes into the signature and is read back by entersByRoomIdAndSign.
        LPUserModel user = new LPUserModel("Wang Fang", "https://img.example/wf.png", LPConstants.LPUserType.Student);
        user.number = "300001";
        return user;
    }

    private Launch enterBySign(LPUserModel user) throws InterruptedException {
        // The signature covers room id, number, name, type code, avatar and key, taken from the
        // same model that is passed to enterRoom below.
        String sign = LiveState.sign(ROOM_ID, user.number, user.name, user.type.getType(), user.avatar, PARTNER_KEY);
        Launch launch = new Launch();
        rooms.add(LiveSDK.enterRoom(context, ROOM_ID, sign, user, launch));
        await(launch::done);
        return launch;
    }

    @Test
    public void entersByRoomIdAndSign() throws Exception {
        Launch launch = enterBySign(student());
        LiveRoom room = launch.room;

        assertNull(launch.error);
        // The room handed to onLaunchSuccess is the same object enterRoom returned.
        assertEquals(rooms.get(0), room);
        assertEquals(ROOM_ID, room.getRoomInfo().roomId);
        assertEquals("Algebra I - Lesson 3", room.getRoomInfo().title);
        assertEquals("300001", room.getCurrentUser().getNumber());
        assertEquals(LPConstants.LPUserType.Student, room.getCurrentUser().getType());
    }

    @Test
    public void entersByJoinCodeWithTheCodesRole() throws Exception {
        // No user number is passed: the join code alone decides the role and number, "tc20001"
        // giving teacher number 200001.
        Launch launch = enterByCode("tc20001", "Li Wen");

        assertNull(launch.error);
        assertEquals(ROOM_ID, launch.room.getRoomInfo().roomId);
        assertEquals("Algebra I - Lesson 3", launch.room.getRoomInfo().title);
        assertEquals(LPConstants.LPUserType.Teacher, launch.room.getCurrentUser().getType());
        assertEquals("200001", launch.room.getCurrentUser().getNumber());
    }

    @Test
    public void wrongSignIsRefusedWithTheServersMessage() throws Exception {
        Launch launch = new Launch();
        // A 32-hex-digit string in the shape of a signature, not the one LiveState.sign gives for
        // this user; the room is added by hand because enterBySign is bypassed.
        rooms.add(LiveSDK.enterRoom(context, ROOM_ID, "0123456789abcdef0123456789abcdef", student(), launch));
        await(launch::done);

        assertNull(launch.room);
        assertNotNull(launch.error);
        // The server's text reaches the listener unchanged as the LPError message.
        assertEquals("签名错误，无法进入教室", launch.error.getMessage());
    }

    @Test
    public void chatMessageOfOneRoomArrivesInTheOther() throws Exception {
        LiveRoom teacher = enterByCode("tc20001", "Li Wen").room;
        LiveRoom student = enterByCode("st20001", "Zhao Lei").room;
        // Each chat view model publishes its pool once its chat login has pulled the history.
        List<List<IMessageModel>> studentPools = new ArrayList<>();
        // Subscribing before the wait matters: the first pool marks that the student's chat has
        // logged in, so the teacher's message below is sent only after that.
        student.getChatVM().getObservableOfNotifyDataChange().subscribe(studentPools::add);
        List<IMessageModel> received = new ArrayList<>();
        student.getChatVM().getObservableOfReceiveMessage().subscribe(received::add);
        await(() -> !studentPools.isEmpty());

        // sendMessage returns null when the message was accepted.
        assertNull(teacher.getChatVM().sendMessage("Open your books at page 12"));
        await(() -> !received.isEmpty());

        assertEquals("Open your books at page 12", received.get(0).getContent());
        assertEquals(teacher.getCurrentUser().getNumber(), received.get(0).getFrom().getNumber());
        // A count of one shows the message sits once in the student's pool after both the receive
        // event and the history pull.
        assertEquals(1, student.getChatVM().getMessageCount());
    }

    @Test
    public void classTheTeacherStartsHasStartedForTheStudentAndForOneWhoEntersLater() throws Exception {
        LiveRoom teacher = enterByCode("tc20001", "Li Wen").room;
        LiveRoom student = enterByCode("st20001", "Zhao Lei").room;
        List<Integer> starts = new ArrayList<>();
        // The subscription starts after both rooms have entered, so only the start requested below
        // is captured.
        student.getObservableOfClassStart().subscribe(starts::add);

        assertNull(teacher.requestClassStart());
        await(() -> !starts.isEmpty());
        assertTrue(student.isClassStarted());
        // A third room entered after the start must see the class as started at launch, so the
        // started state outlives the event itself.
        assertTrue(enterBySign(student()).room.isClassStarted());
    }

    @Test
    public void announcementTheTeacherSetsIsGivenToAStudentWhoEntersLater() throws Exception {
        LiveRoom teacher = enterByCode("tc20001", "Li Wen").room;
        List<IAnnouncementModel> own = new ArrayList<>();
        teacher.getObservableOfAnnouncementChange().subscribe(own::add);
        // changeAnnouncement returns null on success; waiting for the teacher's own change event
        // ensures it has gone round before the student enters.
        assertNull(teacher.changeAnnouncement("Homework: page 12", "https://example.org/hw"));
        await(() -> !own.isEmpty());

        LiveRoom student = enterByCode("st20001", "Zhao Lei").room;
        List<IAnnouncementModel> asked = new ArrayList<>();
        student.getObservableOfAnnouncementChange().subscribe(asked::add);
        // The student asks explicitly after subscribing; the last emission is checked because
        // earlier ones may also arrive.
        student.requestAnnouncement();
        await(() -> !asked.isEmpty());
        assertEquals("Homework: page 12", asked.get(asked.size() - 1).getContent());
        assertEquals("https://example.org/hw", asked.get(asked.size() - 1).getLink());
    }

    @Test
    public void h5CoursewareBroadcastIsKeptForAStudentWhoEntersLater() throws Exception {
        LiveRoom teacher = enterByCode("tc20001", "Li Wen").room;
        assertNull(teacher.getH5CoursewareVM().sendH5CoursewareBroadcast("{\"page\":3}"));

        LiveRoom student = enterByCode("st20001", "Zhao Lei").room;
        List<LPKVModel> cached = new ArrayList<>();
        student.getH5CoursewareVM().getObservableOfCoursewareBroadcastCacheReceive().subscribe(cached::add);
        // The cache is requested after subscribing; its entry comes back under key "h5_doc" with
        // the broadcast JSON as a string value.
        student.getH5CoursewareVM().requestCoursewareBroadcastCache();
        await(() -> !cached.isEmpty());
        assertEquals("h5_doc", cached.get(0).key);
        assertEquals("{\"page\":3}", cached.get(0).value.getAsString());
    }

    @Test
    public void enteringWithoutANetworkStopsAtTheNetworkCheck() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the SDK's network check fails before entering: code -1001 with
        // the network_not_available text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Launch launch = enterByCode("st20001", "Zhao Lei");

        assertNull(launch.room);
        assertEquals(-1001, launch.error.getCode());
        assertEquals(context.getString(com.baijiayun.livecore.R.string.network_not_available), launch.error.getMessage());
    }

    @Test
    public void teacherWhoEntersAgainIsListedOnceForTheStudent() throws Exception {
        LiveRoom student = enterByCode("st20001", "Zhao Lei").room;
        List<LPResRoomUserInModel> ins = new ArrayList<>();
        // Subscribed before the teacher enters, so each teacher entry below yields one user-in
        // event, giving counts 1 then 2.
        student.getOnlineUserVM().getObservableOfUserIn().subscribe(ins::add);
        enterByCode("tc20001", "Li Wen");
        await(() -> ins.size() == 1);
        enterByCode("tc20001", "Li Wen");
        await(() -> ins.size() == 2);

        // After two entries by the same teacher code, the student's user list still holds one
        // teacher.
        long teachers = student.getOnlineUserVM().getUserList().stream()
                .filter(user -> user.getType() == LPConstants.LPUserType.Teacher).count();
        assertEquals(1, teachers);
    }

    @Test
    public void homeworkTheTeacherAddsIsListedForTheStudentAndAddedOnce() throws Exception {
        LiveRoom teacher = enterByCode("tc20001", "Li Wen").room;
        LiveRoom student = enterByCode("st20001", "Zhao Lei").room;
        // The student's doc list listens for homework from here on.
        student.getDocListVM();
        AtomicInteger adds = new AtomicInteger();
        ((LiveRoomImpl) teacher).getLPSDKContext().getRoomServer().getObservableOfHomeworkAddRes()
                .subscribe(model -> adds.incrementAndGet());
        LPHomeworkModel homework = new LPHomeworkModel();
        homework.homeworkId = "hw1";
        homework.name = "page12.pdf";

        teacher.getDocListVM().addHomework(homework);
        await(() -> student.getDocListVM().getHomeworkList().size() == 1);
        // A further 300 ms and an idle give a duplicate add the chance to arrive before the counts
        // are checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hw1", student.getDocListVM().getHomeworkList().get(0).getHomeworkId());
        assertEquals(1, adds.get());
    }
}
