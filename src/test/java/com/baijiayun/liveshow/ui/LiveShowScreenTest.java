package com.baijiayun.liveshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtavan.live.liveserver.LiveStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

/**
 * The live-show room, entered by join code through LiveShowSDKWithUI against the live stand-in
 * (a live-show room added to it here): its screen shows the room's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveShowScreenTest {

    private static final String TITLE = "Spring Tea Sale";

    private LiveStandIn standIn;
    private ActivityController<LiveShowActivity> screen;

    @Before
    public void setUp() throws Exception {
        standIn = LiveStandIn.start(0);
        LiveSDK.customTransformBaseUrl = standIn.baseUrl();
        // the seed's class, as a live show of its own
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                LiveStandIn.DEFAULT_SEED.resolve("rooms.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject room = seed.getAsJsonArray("rooms").get(0).getAsJsonObject().deepCopy();
        room.addProperty("id", 20009);
        room.addProperty("title", TITLE);
        room.getAsJsonObject("partner_config").addProperty("live_show_type", 1);
        room.getAsJsonObject("partner_config").add("expressions", JsonParser.parseString(
                "[{\"name\":\"微笑\",\"key\":\"smile\",\"name_en\":\"smile\",\"url\":\"https://img.example/smile.png\"}]"));
        standIn.state().addRoom(room);
        JsonObject code = new JsonObject();
        code.addProperty("code", "st20009");
        code.addProperty("room_id", 20009);
        code.addProperty("user_role", 0);
        standIn.state().addJoinCode(code);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        standIn.stop();
        LiveSDK.customTransformBaseUrl = null;
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.get());
    }

    @Test
    public void entersByJoinCodeAndShowsTheRoomsTitle() throws Exception {
        // the host app calls the entry from a screen of its own
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = "st20009";
        model.userName = "Zhao Lei";
        LiveShowSDKWithUI.enterRoom(host, model);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the entry call opened no screen", intent);
        assertEquals(LiveShowActivity.class.getName(), intent.getComponent().getClassName());

        screen = Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        LiveShowActivity activity = screen.get();
        await(() -> {
            TextView title = activity.findViewById(R.id.tvUserCount);
            return title != null && TITLE.contentEquals(title.getText());
        });
    }
}
