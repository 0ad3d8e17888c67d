/*
 * Enters rooms by join code, shows each in a PPTView set as the content of its own activity, and
 * drives the whiteboards with synthetic MotionEvents. enterAndShow records the room, view and
 * activity controller in lists, and tearDown releases them in order: views destroyed, screens
 * paused, stopped and destroyed, then rooms quit. board returns a page's WhiteboardView through
 * the view's shape dispatcher only once it has width, so tests poll for it with await. One test
 * checks that a line drawn on the teacher's second page reaches the same page of the student's
 * board exactly once. The other checks how a zoomed page pans after a second finger lifts.
 */
package com.baijiayun.livecore.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.live.ui.LiveStandInPerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The whiteboard of two rooms of the live stand-in, each shown in a PPTView: a shape the teacher
 * draws on a page is sent once and is drawn on the same page of the student's board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WhiteboardTest extends LiveStandInPerTest {

    /**
     * Every room entered, quit last in tearDown after its view and screen have gone.
     */
    private final List<LiveRoom> rooms = new ArrayList<>();
    private final List<PPTView> views = new ArrayList<>();
    /**
     * One controller per PPTView, so tearDown can walk each screen down through pause, stop and
     * destroy.
     */
    private final List<ActivityController<Activity>> boardScreens = new ArrayList<>();

    @After
    public void tearDown() {
        for (PPTView view : views) {
            view.destroy();
        }
        // Closing the screens ends their picture loads.
        for (ActivityController<Activity> screen : boardScreens) {
            screen.pause().stop().destroy();
        }
        for (LiveRoom room : rooms) {
            room.quitRoom();
        }
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Enters by join code and shows the room's documents in a PPTView on a screen of its own. */
    private PPTView enterAndShow(String code, String name) throws InterruptedException {
        // One-element arrays let the anonymous listener write results that the enclosing method
        // then reads.
        LiveRoom[] entered = new LiveRoom[1];
        LPError[] error = new LPError[1];
        rooms.add(LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), code, name, new LPRoomStatusListener() {
            @Override
            public void onLaunchSuccess(LiveRoom room) {
                entered[0] = room;
            }

            @Override
            public void onLaunchSteps(int index, int total) {
            }

            @Override
            public void onLaunchError(LPError e) {
                error[0] = e;
            }

            @Override
            public void onLivingError(LPError e) {
            }

            @Override
            public void onQuitRoom() {
            }
        }));
        await(() -> entered[0] != null || error[0] != null);
        // Fails here when the launch reported an error, before any screen is built.
        assertNotNull(entered[0]);
        // setup takes the activity through create, start and resume, so the view is attached to a
        // resumed screen.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        boardScreens.add(controller);
        Activity screen = controller.get();
        PPTView view = new PPTView(screen);
        screen.setContentView(view);
        view.attachLiveRoom(entered[0]);
        views.add(view);
        return view;
    }

    /** The board of whiteboard page pageId, once its picture has loaded. */
    private static WhiteboardView board(PPTView view, int pageId) {
        for (WhiteboardView board : view.getShapeDispatcher().getWhiteboards()) {
            // Matches on document "0" and the page id; a board whose current width or view width
            // is still zero is skipped, so null means not yet ready rather than absent.
            if (board.isPage("0", pageId) && board.getCurrentWidth() > 0 && board.getWidth() > 0) {
                return board;
            }
        }
        return null;
    }

    /** A touch of one finger per x, y pair (pointer ids 0, 1, ... in that order). */
    private static void touch(WhiteboardView board, int action, float... xy) {
        long now = SystemClock.uptimeMillis();
        // One pointer per x, y pair, so (x1, y1, x2, y2) gives two pointers with ids 0 and 1; an
        // odd trailing value is ignored.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both now; meta state, buttons, device, edge flags, source
        // and flags are 0 and both precisions are 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        board.dispatchTouchEvent(event);
        // The event is recycled right after dispatch, so the board must not keep it past the call.
        event.recycle();
    }

    @Test
    public void shapeDrawnIsSentOnceAndDrawnOnTheSamePageOfTheOtherBoard() throws Exception {
        PPTView teacher = enterAndShow("tc20001", "Li Wen");
        PPTView student = enterAndShow("st20001", "Zhao Lei");
        // Counts shape-add messages reaching the student's room server, so the test can prove the
        // shape was sent exactly once.
        AtomicInteger shapesReceived = new AtomicInteger();
        ((LiveRoomImpl) student.getLiveRoom()).getLPSDKContext().getRoomServer().getObservableOfShapeAdd()
                .subscribe(model -> shapesReceived.incrementAndGet());

        // A second whiteboard page (page id 1); both boards show pages 0 and 1.
        teacher.getLiveRoom().getDocListVM().addWhiteboardPage();
        await(() -> board(teacher, 0) != null && board(teacher, 1) != null
                && board(student, 0) != null && board(student, 1) != null);

        // Shape mode with a line type makes the drag below draw a line on the page.
        teacher.setPPTEditMode(LPConstants.PPTEditMode.ShapeMode);
        teacher.setCustomShapeType(LPConstants.ShapeType.Line);
        WhiteboardView drawn = board(teacher, 1);
        float x = drawn.getWidth() / 2f;
        float y = drawn.getHeight() / 2f;
        // Down at (x - 40, y), move to (x, y + 10), up at (x + 40, y + 20): one stroke across the
        // middle of page 1.
        touch(drawn, MotionEvent.ACTION_DOWN, x - 40, y);
        touch(drawn, MotionEvent.ACTION_MOVE, x, y + 10);
        touch(drawn, MotionEvent.ACTION_UP, x + 40, y + 20);

        await(() -> board(student, 1).getShapes().size() == 1);
        // A further 300 ms and an idle give a duplicate shape the chance to arrive before the
        // counts are checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shapesReceived.get());
        assertEquals(1, drawn.getShapes().size());
        // Both boards hold the shape under the same id, so the student's copy is the teacher's
        // shape.
        assertEquals(drawn.getShapes().get(0).id, board(student, 1).getShapes().get(0).id);
        // The student's page 0 stays empty, so the shape went only to the page it was drawn on.
        assertEquals(0, board(student, 0).getShapes().size());
    }

    @Test
    public void afterTwoFingersTheLastOneLiftedTheZoomedPageFollowsTheFingerThatStays() throws Exception {
        PPTView teacher = enterAndShow("tc20001", "Li Wen");
        await(() -> board(teacher, 0) != null);
        WhiteboardView page = board(teacher, 0);
        // At scale 2 the page is larger than the view, so it can pan.
        page.setScale(2f);
        float x = page.getWidth() / 2f;
        float y = page.getHeight() / 2f;
        // Left edge of the zoomed page before any touch, the baseline for the pan.
        float left = page.getDisplayRect().left;

        touch(page, MotionEvent.ACTION_DOWN, x - 50, y);
        // ACTION_POINTER_DOWN with index 1 shifted in: finger 1 goes down at x + 50 while finger 0
        // stays at x - 50.
        touch(page, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
        // Finger 1 lifts; both pointers are still in this event, as Android reports a pointer-up.
        touch(page, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
        // Finger 0 moves from x - 50 to x - 30, 20 px right, so the page should shift by the same
        // 20 px, within 1 px, with no jump.
        touch(page, MotionEvent.ACTION_MOVE, x - 30, y);

        assertEquals(left + 20, page.getDisplayRect().left, 1f);
    }
}
