/*
 * Drives the login screen's hidden entry into TransportActivity under Robolectric. A StandInServer
 * is started once for the class, and its URL is put in the ixtavan.backend system property before
 * any test builds an activity. Each test opens the portal through openPortal, which clicks the
 * hidden view and builds the portal from the intent that login recorded. The tests walk four
 * paths: the room-list round trip, where the list is started for a result and the result is
 * replayed back; the socket teardown on leaving the list; the sign-in and launch of the live room;
 * and the refusal of an overlong room id.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiayun.live.ui.LiveRoomTripleActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.liveserver.LiveState;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The transport portal from the login screen's hidden view, against the backend stand-in (which
 * also answers the video-sinker host's room-list socket): the room list, and entering a room.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportPortalTest {

    /**
     * Shared by every test: created in startBackend, stopped in stopBackend, and read by the enter
     * test to inspect the host's stored room.
     */
    private static StandInServer server;
    /**
     * Whatever ixtavan.backend held before this class ran, possibly null, kept so stopBackend can
     * hand it back.
     */
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl then carries the port that was
        // chosen.
        server = StandInServer.start(0);
        // System.setProperty returns the earlier value, which is kept for restoring after the
        // class.
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The earlier property value is handed back before the server stops, so later classes do
        // not keep this server's URL.
        LoginScreenTest.restoreBackend(previousBackend);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Reuses LoginScreenTest's click setup on a throwaway instance, before each test.
        new LoginScreenTest().enableDebouncedClicks();
        // Marks the upgrade check as already done in the shared static flag before each test
        // builds activities.
        com.ixtavan.live.AppConstants.hasCheckedUpgrade = true;
    }

    private static TransportActivity openPortal() {
        // setup() takes the login activity through create, start and resume, so its views exist
        // and accept clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activity_tp_view).performClick();
        // Robolectric records a started activity rather than running it, so the intent is taken
        // off that queue and the portal is built from it.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(TransportActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TransportActivity.class, intent).setup().get();
    }

    private static String row(RecyclerView list, int position) {
        // A measure and a 1080 by 1920 layout make the RecyclerView bind its view holders; without
        // this, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_tp_item_room_id)).getText().toString();
    }

    @Test
    public void theRoomListShowsTheHostsRoomsAndGivesTheChosenIdToThePortal() throws Exception {
        TransportActivity portal = openPortal();
        portal.findViewById(R.id.iv_tp_go_to_room_list).performClick();
        // The list is started for a result, and the recorded intent is kept both to build the list
        // and to match the result handed back at the end.
        Intent intent = shadowOf(portal).getNextStartedActivityForResult().intent;
        TransportRoomListActivity rooms = Robolectric.buildActivity(TransportRoomListActivity.class, intent).setup().get();
        RecyclerView list = rooms.findViewById(R.id.rv_tp_room_list);
        // The rooms arrive over the host's socket asynchronously, so the test polls until both
        // rooms are in the adapter.
        LoginScreenTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("room name: Algebra I - Lesson 3\nroom id: 20001", row(list, 0));

        // The search keeps the rooms whose id starts with the text.
        ((EditText) rooms.findViewById(R.id.et_tp_choose_room_id)).setText("20002");
        // The filter takes effect synchronously with setText, so the count is checked with no
        // wait.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("room name: Geometry - Lesson 1\nroom id: 20002", row(list, 0));

        // After filtering, row 0 is room 20002, so this click opens that room's detail dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tp_item_room_id).performClick();
        MaterialDialog detail = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(detail.getContentView().getText().toString().contains("teacher: Li Wen"));
        // Confirming the dialog sets the list's result and finishes it, as the next assertion
        // checks.
        detail.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(rooms.isFinishing());
        // Robolectric delivers no result by itself, so receiveResult replays the list's result
        // code and intent into the portal under the original request intent; the portal then shows
        // 20002 in its room-id field.
        shadowOf(portal).receiveResult(intent, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        assertEquals("20002", ((EditText) portal.findViewById(R.id.et_tp_room_id)).getText().toString());
    }

    /** Going back from the room list closes its socket to the host. */
    @Test
    public void leavingTheRoomListClosesItsSocketToTheHost() throws Exception {
        TransportActivity portal = openPortal();
        portal.findViewById(R.id.iv_tp_go_to_room_list).performClick();
        Intent intent = shadowOf(portal).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<TransportRoomListActivity> controller =
                Robolectric.buildActivity(TransportRoomListActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_tp_room_list);
        LoginScreenTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The open socket sits in a private field of VideoSinkerClient, so it is read by
        // reflection from the list activity's roomInfoClient.
        java.lang.reflect.Field server = com.baijiayun.videoplayer.VideoSinkerClient.class.getDeclaredField("server");
        server.setAccessible(true);
        com.ixtavan.live.network.TransportRoomServer socket = (com.ixtavan.live.network.TransportRoomServer) server.get(controller.get().roomInfoClient);
        assertEquals(com.baijiayun.network.webscoket.BJNetworkClientState.Connected, socket.getWSConnectionState());
        // The back press is followed by the rest of the lifecycle down to destroy; only after that
        // is the socket expected to be Offline.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(com.baijiayun.network.webscoket.BJNetworkClientState.Offline, socket.getWSConnectionState());
    }

    @Test
    public void enteringARoomSignsTheUserInAndOpensTheLiveRoom() throws Exception {
        TransportActivity portal = openPortal();
        ((EditText) portal.findViewById(R.id.et_tp_room_id)).setText("20001");
        ((EditText) portal.findViewById(R.id.et_tp_user_number)).setText("300009");
        ((EditText) portal.findViewById(R.id.et_tp_user_name)).setText("Ann Lee");
        // With id, number and name filled in but no role chosen, entering is refused with the role
        // toast checked next.
        portal.findViewById(R.id.btn_tp_enter_room).performClick();
        assertEquals("请选择用户角色", ShadowToast.getTextOfLatestToast());

        portal.findViewById(R.id.tv_tp_user_role).performClick();
        MaterialDialog roles = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Idling the main looper lets the role dialog finish posting its list before the measure
        // and layout bind its rows.
        shadowOf(Looper.getMainLooper()).idle();
        roles.getRecyclerView().measure(0, 0);
        roles.getRecyclerView().layout(0, 0, 1080, 1920);
        // Position 1 of the role list is the teacher choice, as the role label and the Teacher
        // user type checked later show.
        roles.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("当前角色： 老师  (点击可切换)", ((TextView) portal.findViewById(R.id.tv_tp_user_role)).getText().toString());

        portal.findViewById(R.id.btn_tp_enter_room).performClick();
        // Entering signs in over the network, so the room intent appears only after polling.
        LoginScreenTest.waitFor(() -> shadowOf(portal).peekNextStartedActivity() != null);
        Intent room = shadowOf(portal).getNextStartedActivity();
        assertEquals(LiveRoomTripleActivity.class.getName(), room.getComponent().getClassName());
        LPSignEnterRoomModel model = (LPSignEnterRoomModel) room.getSerializableExtra("sign");
        assertEquals(20001L, model.roomId);
        // Signed as the live-class stand-in checks it.
        assertEquals(LiveState.sign(20001L, "300009", "Ann Lee", 1, "", "demo-partner-key-1000001"), model.sign);
        assertEquals("Ann Lee", model.userModel.getName());
        assertEquals("300009", model.userModel.getNumber());
        assertEquals(LPConstants.LPUserType.Teacher, model.userModel.getType());
        // The SDK's static environment prefix is expected to be demo once entry has run.
        assertEquals("demo", LiveSDK.customEnvironmentPrefix);
        // The host counts the user in the room.
        assertTrue(server.store().first("transport_rooms", "class_id", "20001").getAsJsonArray("users").toString().contains("300009"));
        // AccountLoginJobsTest checks that this intent opens a room titled with room 20001's name.
        AccountLoginJobsTest.roomOpensShowing(room, "Algebra I - Lesson 3");
    }

    /** A room id of more digits than a number holds is refused as invalid, as other wrong ids are. */
    @Test
    public void aRoomIdTooLongForANumberIsRefusedAsInvalid() {
        TransportActivity portal = openPortal();
        ((EditText) portal.findViewById(R.id.et_tp_room_id)).setText("12345678901234567890");
        // Twenty digits exceed a long's largest value, 9223372036854775807 (nineteen digits), so
        // this id is refused with the invalid-room toast.
        portal.findViewById(R.id.btn_tp_enter_room).performClick();
        assertEquals("不合法房间号", ShadowToast.getTextOfLatestToast());
    }
}
