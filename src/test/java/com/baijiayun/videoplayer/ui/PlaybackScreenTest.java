package com.baijiayun.videoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.ui.activity.BaseActivity;
import com.baijiayun.videoplayer.ui.activity.PBRoomActivity;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.VideoAlbumDialogFragment;
import com.google.gson.JsonObject;
import com.ixtavan.live.backend.PlaybackRoutes;
import com.ixtavan.live.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A downloaded recorded class opens in the playback screen: documents, video and the chat as it plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackScreenTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the seeded class from its downloaded files and waits for its documents and for it to play. */
    private static ActivityController<PBRoomActivity> openDownloadedClass() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Store store = new Store();
        store.load(Paths.get("stubs/server/seed/playback.json"));
        JsonObject seeded = store.table("playback_rooms").get(0);
        File folder = new File(context.getFilesDir(), "downloads");
        folder.mkdirs();
        Files.write(new File(folder, "signal.tar").toPath(), PlaybackRoutes.signalPackage(seeded));
        Files.write(new File(folder, "video.mp4").toPath(), PlaybackRoutes.mediaFile(seeded.get("duration").getAsInt(), 4096));
        DownloadModel video = new DownloadModel();
        video.roomId = seeded.get("room_id").getAsLong();
        video.videoToken = seeded.get("token").getAsString();
        video.targetFolder = folder.getAbsolutePath();
        video.targetName = "video.mp4";
        DownloadModel signal = new DownloadModel();
        signal.roomId = video.roomId;
        signal.targetFolder = folder.getAbsolutePath();
        signal.targetName = "signal.tar";

        Intent intent = new Intent(context, PBRoomActivity.class)
                .putExtra(BaseActivity.EXTRA_VIDEO_CONFIG, new VideoPlayerConfig("Wang Fang", "300001"))
                .putExtra(PBRoomActivity.EXTRA_VIDEO_MODEL, video)
                .putExtra(PBRoomActivity.EXTRA_SIGNAL_MODEL, signal);
        ActivityController<PBRoomActivity> controller = Robolectric.buildActivity(PBRoomActivity.class, intent).setup();
        FrameLayout big = controller.get().findViewById(R.id.fl_pb_container_big);
        waitFor(() -> big.getChildCount() == 1 && big.getChildAt(0) instanceof PPTView);
        // the engine reads the video's header on its own thread: the test's clock plays it only once it plays
        waitFor(((BJYVideoView) controller.get().findViewById(R.id.pb_bjy_videoview)).getPlayer()::isPlaying);
        return controller;
    }

    private static void play(int seconds) {
        for (int second = 0; second < seconds; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void playsADownloadedClassWithItsChat() throws Exception {
        ActivityController<PBRoomActivity> controller = openDownloadedClass();
        PBRoomActivity activity = controller.get();
        FrameLayout chat = activity.findViewById(R.id.fl_pb_chat_content_container);
        RecyclerView chatList = (RecyclerView) chat.getChildAt(0);
        play(46);
        waitFor(() -> chatList.getAdapter().getItemCount() == 3);
        chatList.measure(0, 0);
        chatList.layout(0, 0, 1000, 1000);
        TextView last = (TextView) chatList.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Wang Fang: What is the slope here?", last.getText().toString());
        controller.pause().stop().destroy();
    }

    /**
     * The teacher's 30-second count-down, started 70 seconds into the class, as the replay reaches
     * it from 1:00, where the viewer dragged it once it played. (Under the test's clock the
     * player's one-second counter falls 15 ms behind the video each tick, so about a minute into
     * play it skips a second, whose signals the engine then never sends; from 1:00 the
     * count-down's second comes well before that.)
     */
    @Test
    public void showsTheCountDownAsTheReplayRunsIt() throws Exception {
        ActivityController<PBRoomActivity> controller = openDownloadedClass();
        PBRoomActivity activity = controller.get();
        IBJYVideoPlayer player = ((BJYVideoView) activity.findViewById(R.id.pb_bjy_videoview)).getPlayer();
        player.seek(60);
        playTo(activity, 75);
        waitFor(() -> "00:25".equals(timeLeft(activity)));
        playTo(activity, 101);
        waitFor(() -> "00:00".equals(timeLeft(activity)));
        controller.pause().stop().destroy();
    }

    /** Plays a second at a time until the player has reached the second. */
    private static void playTo(PBRoomActivity activity, int second) {
        BJYVideoView video = activity.findViewById(R.id.pb_bjy_videoview);
        for (int i = 0; i < 200 && video.getPlayer().getCurrentPosition() < second; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(second, video.getPlayer().getCurrentPosition());
    }

    private static String timeLeft(PBRoomActivity activity) {
        TextView time = activity.findViewById(R.id.dialog_timer_showy_time);
        return time == null ? null : time.getText().toString();
    }

    /**
     * A steady drag across the video moves playback by the distance dragged from where the finger
     * went down (a tenth of the bar's width gives a hundredth of the class), not by that distance
     * again on each move.
     */
    @Test
    public void aDragAcrossTheVideoSeeksByTheDistanceDragged() throws Exception {
        ActivityController<PBRoomActivity> controller = openDownloadedClass();
        PBRoomActivity activity = controller.get();
        activity.findViewById(R.id.switch_iv).performClick();
        ShadowLooper.idleMainLooper();
        BJYVideoView video = activity.findViewById(R.id.pb_bjy_videoview);
        SeekBar bar = video.findViewById(R.id.seek_bar);
        int[] at = new int[2];
        video.getLocationInWindow(at);
        float x = at[0] + 8, y = at[1] + video.getHeight() * 3 / 4f;
        int width = bar.getWidth();
        int start = bar.getProgress();
        long down = SystemClock.uptimeMillis();
        drag(activity, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 3; step++) {
            drag(activity, down, MotionEvent.ACTION_MOVE, x + step * width / 4f, y);
        }
        drag(activity, down, MotionEvent.ACTION_UP, x + 3 * width / 4f, y);
        assertEquals(start + (int) (3 * width / 4f * 0.1f / width * bar.getMax()), bar.getProgress());
        controller.pause().stop().destroy();
    }

    private static void drag(PBRoomActivity activity, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** The count-down's box, shown over the documents, follows a finger that drags it. */
    @Test
    public void theCountDownsBoxCanBeDragged() throws Exception {
        ActivityController<PBRoomActivity> controller = openDownloadedClass();
        PBRoomActivity activity = controller.get();
        ((BJYVideoView) activity.findViewById(R.id.pb_bjy_videoview)).getPlayer().seek(69);
        playTo(activity, 71);
        waitFor(() -> timeLeft(activity) != null);
        ShadowLooper.idleMainLooper();
        View box = activity.findViewById(R.id.activity_dialog_timer);
        int[] at = new int[2];
        box.getLocationInWindow(at);
        float x = at[0] + box.getWidth() / 2f, y = at[1] + box.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        drag(activity, down, MotionEvent.ACTION_DOWN, x, y);
        drag(activity, down, MotionEvent.ACTION_MOVE, x + 30, y - 10);
        drag(activity, down, MotionEvent.ACTION_MOVE, x + 60, y - 20);
        drag(activity, down, MotionEvent.ACTION_UP, x + 60, y - 20);
        assertEquals(60f, box.getTranslationX(), 0f);
        assertEquals(-20f, box.getTranslationY(), 0f);
        controller.pause().stop().destroy();
    }

    /** The album's dialog, shown when its activity is recreated (e.g. turned), is recreated with it. */
    @Test
    public void theAlbumDialogIsRecreatedWithItsActivity() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        AlbumInfoModel album = new AlbumInfoModel();
        album.name = "Part 1";
        new VideoAlbumDialogFragment(Collections.singletonList(album), true)
                .showNow(controller.get().getSupportFragmentManager(), "album");
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("album"));
        controller.pause().stop().destroy();
    }
}
