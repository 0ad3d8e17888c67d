/*
 * Drives a room built from downloaded files through entry, binding to a player and clock-driven
 * playback, and checks that the document list, page changes and chat replayed from the signal
 * package match the seeded recording. setUp writes the media file, builds the room from the seed
 * and creates a player. Each test enters the room through enter, which blocks on waitFor until the
 * room's listener answers. waitFor runs main-looper work between its checks, so posted callbacks
 * land while the test waits. tearDown releases the player before quitting the room, and the
 * page-less document test swaps in a new room after quitting the one setUp made.
 */
package com.baijiayun.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;
import com.baijiayun.player.BJYInternalMediaPlayer;
import com.baijiayun.videoplayer.BJYVideoPlayerImpl;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.google.gson.JsonObject;
import com.ixtavan.live.backend.PlaybackRoutes;
import com.ixtavan.live.backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A downloaded recording plays its video through the player (on the decoder stand-in) and
 * replays its signals in step with the seconds the player reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackReplayTest {
    /**
     * Not final because the page-less document test replaces it; tearDown quits whichever room is
     * current at the end.
     */
    private PBRoomImpl room;
    private BJYVideoPlayerImpl player;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Store store = new Store();
        // The path is relative, so it resolves against the working directory, which must hold the
        // stubs folder.
        store.load(Paths.get("stubs/server/seed/playback.json"));
        // Only the first seeded playback room is used; its duration, room id, token and signals
        // feed the files and models below.
        JsonObject seeded = store.table("playback_rooms").get(0);
        File folder = new File(context.getFilesDir(), "downloads");
        folder.mkdirs();
        // The file's length comes from the seeded duration, and the test later asserts the player
        // reports 120 for it.
        Files.write(new File(folder, "video.mp4").toPath(), PlaybackRoutes.mediaFile(seeded.get("duration").getAsInt(), 4096));
        room = downloadedRoom(context, seeded);
        player = new BJYVideoPlayerImpl(context);
    }

    /** The room of a downloaded recording: the seeded room's signals in downloads/signal.tar, beside video.mp4. */
    private static PBRoomImpl downloadedRoom(Context context, JsonObject seeded) throws java.io.IOException {
        File folder = new File(context.getFilesDir(), "downloads");
        // Files.write truncates an existing file, so a changed seed overwrites the package under
        // the same name.
        Files.write(new File(folder, "signal.tar").toPath(), PlaybackRoutes.signalPackage(seeded));
        DownloadModel video = new DownloadModel();
        video.roomId = seeded.get("room_id").getAsLong();
        // The video model gets session 0 and the room's token; the signal model below sets neither
        // and shares only the room id and folder.
        video.sessionId = 0;
        video.videoToken = seeded.get("token").getAsString();
        video.targetFolder = folder.getAbsolutePath();
        video.targetName = "video.mp4";
        DownloadModel signal = new DownloadModel();
        signal.roomId = video.roomId;
        signal.targetFolder = folder.getAbsolutePath();
        signal.targetName = "signal.tar";
        // The room pairs the two models: video.mp4 for the player and signal.tar for the replayed
        // signals.
        return new PBRoomImpl(context, video, signal);
    }

    /** Enters the room and waits for its answer, which must be the room itself. */
    private static void enter(PBRoom room) throws InterruptedException {
        // Holds whichever callback fires: the room on success or the Throwable on failure, so a
        // failure shows up as the actual value in the assertEquals below.
        List<Object> entered = new ArrayList<>();
        room.enterRoom(new PBRoom.OnEnterRoomListener() {
            @Override
            public void onEnterRoomSuccess(PBRoom r) {
                entered.add(r);
            }

            @Override
            public void onEnterRoomFailed(Throwable error) {
                entered.add(error);
            }
        });
        waitFor(() -> !entered.isEmpty());
        assertEquals(room, entered.get(0));
    }

    @After
    public void tearDown() {
        // The player is released before the room is quit.
        player.release();
        room.quitRoom();
    }

    /**
     * Up to 3000 rounds of running the main looper's due work and sleeping 10 ms, about 30 s of
     * wall time; the sleep gives other threads time, and the last assert turns a timeout into a
     * failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void replaysPagesAndChatInOrder() throws Exception {
        enter(room);

        // Copy-on-write lists, so the subscriptions can add while the test thread reads them.
        List<List<LPDocListViewModel.DocModel>> docLists = new CopyOnWriteArrayList<>();
        List<LPAnimChangeModel> pages = new CopyOnWriteArrayList<>();
        room.getDocListVM().getObservableOfDocListChanged().subscribe(docLists::add);
        room.getDocListVM().getObservableOfDocPageIndex().subscribe(pages::add);
        // The whiteboard and the three pages of the document.
        waitFor(() -> room.getDocListVM().getDocList().size() == 4);

        // Binding hands the room's video to the player; the test waits until the player reports it
        // has started.
        room.bindPlayer(player);
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        assertEquals(120, player.getDuration());
        // 46 seconds of playing, a second at a time as a clock would run.
        for (int second = 0; second < 46; second++) {
            // One second per call rather than 46 at once, so work posted in one second runs before
            // the clock moves on.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // By second 46 the three seeded chat messages have been replayed, in their recorded order.
        waitFor(() -> room.getChatVM().getMessageCount() == 3);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            IMessageModel message = room.getChatVM().getMessage(i);
            assertNotNull(message);
            contents.add(message.getContent());
        }
        assertEquals("Good morning everyone", contents.get(0));
        assertEquals("Morning!", contents.get(1));
        assertEquals("What is the slope here?", contents.get(2));
        // Only the latest page event is checked: pages holds every change so far, and the last one
        // must be page 1 of d1.
        waitFor(() -> !pages.isEmpty() && "d1".equals(pages.get(pages.size() - 1).docId) && pages.get(pages.size() - 1).page == 1);

        // 46 + 80 = 126 seconds, past the 120-second duration, so playback must have completed.
        ShadowLooper.idleMainLooper(80, TimeUnit.SECONDS);
        assertEquals(PlayerStatus.STATE_PLAYBACK_COMPLETED, player.getPlayerStatus());
    }

    /** On a device without the vendor's decoder the player is ijkplayer's, and the video starts there too. */
    @Test
    @Config(shadows = NoVendorDecoder.class, instrumentedPackages = "com.baijiayun.player")
    public void theVideoStartsOnADeviceWithoutTheVendorsDecoder() throws Exception {
        enter(room);
        List<PlayerStatus> statuses = new CopyOnWriteArrayList<>();
        // The status is collected through the listener instead of polled, so a STARTED that passes
        // quickly is still seen.
        player.addOnPlayerStatusChangeListener(statuses::add);
        room.bindPlayer(player);
        waitFor(() -> statuses.contains(PlayerStatus.STATE_STARTED));
    }

    /**
     * Robolectric shadow making isSupportBJYPlayer return false; instrumentedPackages has
     * Robolectric instrument that package so the shadow applies.
     */
    @Implements(BJYInternalMediaPlayer.class)
    public static class NoVendorDecoder {
        @Implementation
        protected static boolean isSupportBJYPlayer() {
            return false;
        }
    }

    @Test
    public void aDocumentWithoutPagesLeavesTheNextDocumentsListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Store store = new Store();
        store.load(Paths.get("stubs/server/seed/playback.json"));
        // A fresh copy of the seed, changed below without touching what setUp used.
        JsonObject seeded = store.table("playback_rooms").get(0);
        // A document added with neither page info nor pages, before the three pages of d1.
        JsonObject empty = com.google.gson.JsonParser.parseString("{\"message_type\": \"doc_add\", \"offset_timestamp\": -1,"
                + " \"doc\": {\"id\": \"d0\", \"name\": \"Empty.pdf\", \"number\": \"0\", \"page_list\": []}}").getAsJsonObject();
        com.google.gson.JsonArray signals = seeded.getAsJsonArray("signals");
        com.google.gson.JsonArray withEmpty = new com.google.gson.JsonArray();
        // Signal 0 stays first, then the empty document, then signals 1 onward, so the order is
        // otherwise unchanged.
        withEmpty.add(signals.get(0));
        withEmpty.add(empty);
        for (int i = 1; i < signals.size(); i++) {
            withEmpty.add(signals.get(i));
        }
        seeded.add("signals", withEmpty);
        // The setUp room is quit before it is replaced; tearDown then quits the new one.
        room.quitRoom();
        room = downloadedRoom(context, seeded);
        enter(room);
        // The whiteboard and the three pages of d1; the empty document adds no page.
        waitFor(() -> room.getDocListVM().getDocList().size() == 4);
        // Index 0 is the whiteboard and indexes 1 to 3 are d1's pages, so d0 took no slot.
        assertEquals("d1", room.getDocListVM().getDocList().get(3).docId);
    }
}
