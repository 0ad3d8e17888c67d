/*
 * Enters live-show room 20009 through LiveShowSDKWithUI.enterRoom from a bare host activity,
 * builds the LiveShowActivity from the intent that call started, and waits until tvUserCount shows
 * the room title. Tests enter teacher, viewer and buyer codes and act through taps, dialog
 * fragments and the room's view models. They read results back from shown views, toasts and router
 * view model data, and push room events such as coupon pop-ups through standIn.state(). The
 * helpers dialog, holds and row, with functions shared from LiveRoomScreenTest, find shown views.
 * await polls, and settle lets throttled handlers run. Entered screens and host screens are added
 * to screens.
 */
package com.baijiayun.liveshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.baijiayun.live.ui.LiveRoomScreenTest.shows;
import static com.baijiayun.live.ui.LiveRoomScreenTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.LiveStandInPerTest;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.live.ui.LiveRoomScreenTest;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPWatchRewardEventModel;
import com.baijiayun.livebase.widgets.dialog.preview.ChatSavePicDialogFragment;
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel;
import com.baijiayun.liveshow.ui.chat.MessageSendFragment;
import com.baijiayun.liveshow.ui.shop.ShopFragment;
import com.baijiayun.liveshow.ui.toolbox.more.cdn.LiveShowCdnDialogFragment;
import com.baijiayun.liveshow.ui.toolbox.more.setting.LiveShowSettingDialogFragment;
import com.baijiayun.liveshow.ui.view.GirdConstraintLayout;
import com.google.gson.JsonParser;
import com.ixtavan.live.liveserver.RoomState;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * The live-show room of the live stand-in's seed (20009, with its products, coupons, watching
 * rewards and a mixed stream of two lines), entered by join code through LiveShowSDKWithUI: its
 * screen shows the room's title; its jobs (chat, the products and the one explained, likes,
 * coupons, watching rewards) as a viewer and the teacher reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveShowScreenTest extends LiveStandInPerTest {

    /**
     * Title of room 20009; its appearance in tvUserCount is what enter waits for.
     */
    private static final String TITLE = "Spring Tea Sale";

    @Before
    public void setUp() {
        // the host app starts its key-value store, as MyApplication does
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    /** Enters the room of the join code as name through the entry call, once its title shows. */
    private LiveShowActivity enter(String code, String name) throws Exception {
        // the host app calls the entry from a screen of its own
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the join code and user name are set; the code alone selects the role.
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        model.userName = name;
        LiveShowSDKWithUI.enterRoom(host, model);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the host's shadow and the room screen is built from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the entry call opened no screen", intent);
        assertEquals(LiveShowActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LiveShowActivity> screen = Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        // Kept in screens so it is closed after the test; a test may also remove and close one
        // early.
        screens.add(screen);
        LiveShowActivity activity = screen.get();
        // Entry counts as complete once tvUserCount reads the title.
        await(() -> TITLE.contentEquals(text(activity, R.id.tvUserCount)));
        return activity;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown dialog of the screen's dialog fragment of that type, or null. */
    private static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Idles first so a dialog whose show was just posted is added before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment whose dialog is null is skipped; the first shown fragment of the type
            // wins.
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /** True when a shown text view under root holds part in its text. */
    private static boolean holds(View root, String part) {
        // A text view counts only when shown; EditText is a TextView, so typed input counts too.
        if (root instanceof TextView) {
            return root.isShown() && ((TextView) root).getText().toString().contains(part);
        }
        if (root instanceof ViewGroup) {
            // Walks children depth-first and stops at the first match; views of other kinds yield
            // false.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (holds(((ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // performClick also works on hidden views, so the check keeps taps to what a user could
        // reach.
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
        // Idles so work posted by the click runs before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entersByJoinCodeAndShowsTheRoomsTitle() throws Exception {
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");
        assertEquals(TITLE, text(viewer, R.id.tvUserCount).toString());
    }

    @Test
    public void aMessageTypedInTheInputIsListedInBothRooms() throws Exception {
        LiveShowActivity teacher = enter("tc20009", "Li Wen");
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");

        // Opens the message-send dialog; its input is reached through the dialog's window.
        tap(viewer, R.id.open_chat_rl);
        await(() -> dialog(viewer, MessageSendFragment.class) != null);
        EditText input = dialog(viewer, MessageSendFragment.class).findViewById(R.id.etMsgSend);
        input.setText("Is the tea from this spring?");
        // Sends through the editor's send action, the way the keyboard's send key does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        await(() -> holds(viewer.findViewById(R.id.recyclerView), "Is the tea from this spring?"));
        // The teacher's list must show both the sender's name and the text.
        await(() -> holds(teacher.findViewById(R.id.recyclerView), "Zhao Lei")
                && holds(teacher.findViewById(R.id.recyclerView), "Is the tea from this spring?"));
    }

    @Test
    public void theViewerSeesTheProductsAndTheOneTheTeacherExplains() throws Exception {
        LiveShowActivity teacher = enter("tc20009", "Li Wen");
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");

        tap(viewer, R.id.shop_menu_iv);
        // dialog is called afresh on each check because it is null until the fragment's dialog
        // shows.
        await(() -> dialog(viewer, ShopFragment.class) != null && shows(dialog(viewer, ShopFragment.class), "共2件商品")
                && shows(dialog(viewer, ShopFragment.class), "Longjing Green Tea"));

        // no card shows before a product is explained; the one explained comes first in the list and shows over the video
        assertFalse(viewer.findViewById(R.id.shop_explain_product_name).isShown());
        // The explanation is requested through the teacher's view model, not the teacher's screen.
        teacher.getRouterViewModel().getLiveRoom().getLiveShowVM().requestExplainProduct("P2");
        RecyclerView products = dialog(viewer, ShopFragment.class).findViewById(R.id.recyclerView);
        // Child 0 of the viewer's product list, so the explained product must move to the top.
        await(() -> shows(products.getChildAt(0), "Jasmine Pearls"));
        await(() -> "Jasmine Pearls".contentEquals(text(viewer, R.id.shop_explain_product_name))
                && viewer.findViewById(R.id.shop_explain_product_name).isShown());
    }

    @Test
    public void theTeachersShopListsOnSaleAndOffShelfAndTheViewerSeesAProductShelvedAndExplained() throws Exception {
        LiveShowActivity teacher = enter("tc20009", "Li Wen");
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");
        tap(viewer, R.id.shop_menu_iv);
        await(() -> dialog(viewer, ShopFragment.class) != null && shows(dialog(viewer, ShopFragment.class), "共2件商品"));

        tap(teacher, R.id.shop_menu_iv);
        await(() -> dialog(teacher, ShopFragment.class) != null && shows(dialog(teacher, ShopFragment.class), "在售(2)"));
        View shop = dialog(teacher, ShopFragment.class);
        assertTrue(shows(shop, "未上架(0)") && shows(shop, "Longjing Green Tea") && shows(shop, "Jasmine Pearls"));

        // The row's shelf button moves the product between the two count tabs; the viewer's list
        // then drops it.
        row(shop, "Longjing Green Tea").findViewById(R.id.live_show_product_change_shelf_state_or_top).performClick();
        await(() -> shows(shop, "在售(1)") && shows(shop, "未上架(1)"));
        await(() -> shows(dialog(viewer, ShopFragment.class), "共1件商品") && !shows(dialog(viewer, ShopFragment.class), "Longjing Green Tea"));
        // a viewer entering now gets the list as the teacher left it
        LiveShowActivity buyer = enter("sb20009", "Qian Yu");
        tap(buyer, R.id.shop_menu_iv);
        await(() -> dialog(buyer, ShopFragment.class) != null && shows(dialog(buyer, ShopFragment.class), "共1件商品")
                && !shows(dialog(buyer, ShopFragment.class), "Longjing Green Tea"));

        // The row's explain button; the teacher's shop then shows the cancel text and the viewer's
        // card shows the product.
        row(shop, "Jasmine Pearls").findViewById(R.id.live_show_product_explain).performClick();
        await(() -> shows(shop, "取消讲解"));
        await(() -> "Jasmine Pearls".contentEquals(text(viewer, R.id.shop_explain_product_name))
                && viewer.findViewById(R.id.shop_explain_product_name).isShown());
    }

    @Test
    public void aLikeCountsInBothRooms() throws Exception {
        LiveShowActivity teacher = enter("tc20009", "Li Wen");
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");

        tap(viewer, R.id.like_menu_iv);
        tap(viewer, R.id.like_menu_iv);
        // the taps go out together half a second after the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        await(() -> "2".contentEquals(text(viewer, R.id.like_count_tv)));
        await(() -> "2".contentEquals(text(teacher, R.id.like_count_tv)));
    }

    @Test
    public void theRedPacketTheTeacherPutsOutReachesTheViewer() throws Exception {
        LiveShowActivity teacher = enter("tc20009", "Li Wen");
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");

        tap(teacher, R.id.menu_iv);
        await(() -> dialog(teacher, LiveShowSettingDialogFragment.class) != null);
        dialog(teacher, LiveShowSettingDialogFragment.class).findViewById(R.id.red_packet_iv).performClick();
        // The count input exists only once the red-packet form is shown on the teacher's screen.
        await(() -> teacher.findViewById(R.id.base_red_packet_num_input) != null);
        ((EditText) teacher.findViewById(R.id.base_red_packet_num_input)).setText("5");
        ((EditText) teacher.findViewById(R.id.base_red_packet_score_input)).setText("100");
        // Number 5 and score 100 are entered before starting; the inputs vanish once the packet
        // goes out.
        tap(teacher, R.id.base_red_packet_bt_start);

        await(() -> viewer.getRouterViewModel().getShowRedPacketFragment().getValue() != null);
        await(() -> teacher.findViewById(R.id.base_red_packet_num_input) == null);
    }

    @Test
    public void aViewerOfAMixedStreamSwitchesToTheSecondCdn() throws Exception {
        LiveShowActivity teacher = enter("tc20009", "Li Wen");
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");

        // A mixed stream must be live before the settings show the CDN switch.
        publishMixedStream(teacher, viewer);

        tap(viewer, R.id.menu_iv);
        await(() -> dialog(viewer, LiveShowSettingDialogFragment.class) != null);
        View settings = dialog(viewer, LiveShowSettingDialogFragment.class);
        await(() -> settings.findViewById(R.id.switch_cdn_container).isShown());
        // Label of the second line: position 2 with the secondary-line text filled into the
        // format.
        String second = viewer.getString(R.string.bjy_live_cdn, 2, viewer.getString(R.string.bjy_live_cdn_secondary));
        View choice = LiveRoomScreenTest.find(settings, second);
        assertNotNull(choice);
        choice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The CDN index is zero-based, so the second line is 1.
        assertEquals(1, viewer.getRouterViewModel().getLiveRoom().getPlayer().getCDNIndexOfMixStream());
        assertEquals(viewer.getString(R.string.bjy_live_cdn_switch_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewerClaimsTheCouponThatPopsUpAndFindsItAmongTheirCoupons() throws Exception {
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");

        // the organiser pops up the room's coupon, once the viewer has the room's coupons to look it up in
        await(() -> !viewer.getRouterViewModel().getLiveRoom().getLiveShowVM().getCouponAll().isEmpty());
        RoomState room = standIn.state().room(20009);
        // Pops up coupon C1 in room 20009 and lists C1 among the shown ids.
        room.broadcast("live_sell_coupon_popup", JsonParser.parseString("{\"popup_coupon_id\": \"C1\", \"show_ids\": [\"C1\"]}"), true);
        await(() -> "Tea Voucher".contentEquals(text(viewer, R.id.title_tv)) && viewer.findViewById(R.id.title_tv).isShown());

        // Claims the popped coupon; the gain view then shows, and its negative button leads to the
        // coupon list.
        tap(viewer, R.id.btn);
        await(() -> viewer.findViewById(R.id.gain_container).isShown());
        tap(viewer, R.id.negative_btn);

        // the coupon list opens on the viewer's coupons, the claimed one in it
        await(() -> shows(viewer.findViewById(R.id.couponListContainer), "Tea Voucher"));
        // The selected has_gained_tv tab shows the list opened on the viewer's own coupons.
        assertTrue(viewer.findViewById(R.id.has_gained_tv).isSelected());
    }

    @Test
    public void theCouponPopUpShowsOnlyOnceACouponPopsUpAndItsCloseFoldsItSmall() throws Exception {
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");
        // Before any pop-up, neither the claim button nor the title is shown.
        assertFalse(viewer.findViewById(R.id.btn).isShown());
        assertFalse(viewer.findViewById(R.id.title_tv).isShown());

        await(() -> !viewer.getRouterViewModel().getLiveRoom().getLiveShowVM().getCouponAll().isEmpty());
        standIn.state().room(20009).broadcast("live_sell_coupon_popup", JsonParser.parseString("{\"popup_coupon_id\": \"C1\", \"show_ids\": [\"C1\"]}"), true);
        await(() -> viewer.findViewById(R.id.title_tv).isShown());
        assertEquals("立即领取", text(viewer, R.id.btn).toString());
        // The folded form stays hidden while the full pop-up shows.
        assertFalse(viewer.findViewById(R.id.small_title_tv).isShown());

        // Closing hides the full pop-up and shows the folded form with the coupon's title.
        tap(viewer, R.id.close_iv);
        assertFalse(viewer.findViewById(R.id.title_tv).isShown());
        assertEquals("Tea Voucher", text(viewer, R.id.small_title_tv).toString());
        assertTrue(viewer.findViewById(R.id.small_title_tv).isShown());
    }

    @Test
    public void aViewerFindsTheWatchingRewardTheyTookInTheirRewards() throws Exception {
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");

        // a minute watched, and the task's reward taken, as the room's watching clock does it
        LiveRoom liveRoom = viewer.getRouterViewModel().getLiveRoom();
        LPWatchRewardEventModel watched = new LPWatchRewardEventModel();
        watched.sectionViewDuration = 60_000;
        boolean[] taken = {false};
        LPSDKContext context = ((LiveRoomImpl) liveRoom).getLPSDKContext();
        // Uploads the watch event with the room id and token, then completes task W1; the flag is
        // set once the task result arrives.
        context.getWebServer().uploadWatchRewardEvent(String.valueOf(liveRoom.getRoomId()), context.getRoomToken(), watched)
                .flatMap(done -> liveRoom.getLiveShowVM().getObservableOfCompleteWatchRewardTask("W1"))
                .subscribe(task -> taken[0] = true);
        await(() -> taken[0]);

        tap(viewer, R.id.rewardIv);
        await(() -> viewer.findViewById(R.id.title_desc_tv) != null && viewer.findViewById(R.id.title_desc_tv).isShown());
        tap(viewer, R.id.title_desc_tv);
        await(() -> shows(viewer.findViewById(R.id.rewardListContainer), "+50 积分"));
    }

    @Test
    public void aTeacherEnteringTheStartedShowGoesLiveOnceTheCameraAndMicrophoneAreAllowed() throws Exception {
        LiveShowActivity first = enter("tc20009", "Li Wen");
        // Starts the class from the first teacher screen and waits until the router reports it
        // started.
        first.getRouterViewModel().getLiveRoom().requestClassStart();
        await(() -> Boolean.TRUE.equals(first.getRouterViewModel().getIsClassStarted().getValue()));
        // Closes the first screen, taken from the front of screens, so the teacher enters again
        // into a show already under way.
        screens.remove(0).pause().stop().destroy();

        // back in the show under way, the teacher is asked for the camera, then the microphone
        LiveShowActivity teacher = enter("tc20009", "Li Wen");
        allow(teacher, Manifest.permission.CAMERA);
        allow(teacher, Manifest.permission.RECORD_AUDIO);

        LiveRoom room = teacher.getRouterViewModel().getLiveRoom();
        // Going live means publishing with video attached, reached only after both permissions
        // were granted.
        await(() -> room.getRecorder().isPublishing() && room.getRecorder().isVideoAttached());
    }

    /** Answers the screen's request for the permission as the system does when the user allows it. */
    private void allow(Activity screen, String permission) throws Exception {
        // Waits until the screen's last permission request includes this permission.
        await(() -> shadowOf(screen).getLastRequestedPermission() != null
                && Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions).contains(permission));
        // Grants the permission to the application, so later permission checks pass.
        shadowOf(app).grantPermissions(permission);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // Skips other started-for-result intents until the system's permission request intent.
        while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
            asked = shadowOf(screen).getNextStartedActivityForResult();
        }
        // Delivers the result the system gives on allow: the permission's name with
        // PERMISSION_GRANTED.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the recycler view under root that shows part. */
    private static View row(View root, String part) {
        // Finds a view whose text contains part, then climbs to the ancestor whose parent is a
        // RecyclerView; null when no text matches.
        View shown = LiveRoomScreenTest.find(root, reads -> reads.toString().contains(part));
        while (shown != null && !(shown.getParent() instanceof RecyclerView)) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    @Test
    public void aBuyersCouponsShowTheOneUsedAndTheOneWhoseTimeRanOut() throws Exception {
        LiveShowActivity buyer = enter("sb20009", "Qian Yu");

        await(() -> buyer.findViewById(R.id.couponIv).isShown());
        tap(buyer, R.id.couponIv);
        await(() -> buyer.findViewById(R.id.has_gained_tv) != null && buyer.findViewById(R.id.has_gained_tv).isShown());
        tap(buyer, R.id.has_gained_tv);

        // the 8.5折 coupon's time ran out; the ￥10.00 one was used
        View list = buyer.findViewById(R.id.couponListContainer);
        // Both rows must be present before their parts are checked.
        await(() -> row(list, "8.5折") != null && row(list, "￥10.00元") != null);
        // The expiry icon shows on the coupon whose time ran out.
        assertTrue(row(list, "8.5折").findViewById(R.id.coupon_expire_iv).isShown());
        TextView used = row(list, "￥10.00元").findViewById(R.id.coupon_btn);
        assertEquals("已使用", used.getText().toString());
        // The used coupon's button is disabled.
        assertFalse(used.isEnabled());
        assertFalse(row(list, "￥10.00元").findViewById(R.id.coupon_expire_iv).isShown());
    }

    @Test
    public void aBuyerClaimsTheCouponTheRoomHandsOutOnceAndFindsItAmongTheirCoupons() throws Exception {
        LiveShowActivity buyer = enter("sb20009", "Qian Yu");

        // the coupon list opens on the coupons the room's pop-up hands out
        await(() -> buyer.findViewById(R.id.couponIv).isShown());
        tap(buyer, R.id.couponIv);
        View list = buyer.findViewById(R.id.couponListContainer);
        await(() -> row(list, "Tea Voucher") != null);
        row(list, "Tea Voucher").findViewById(R.id.coupon_btn).performClick();
        // String.valueOf turns a missing toast into "null", so the check waits rather than failing
        // on null.
        await(() -> "领取成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A second claim of the same coupon must give a different toast.
        row(list, "Tea Voucher").findViewById(R.id.coupon_btn).performClick();
        await(() -> "请勿重复领取".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The has_gained_tv tab lists the buyer's coupons, the new one among them.
        tap(buyer, R.id.has_gained_tv);
        await(() -> row(list, "Tea Voucher") != null && row(list, "￥10.00元") != null);
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        LiveRoomScreenTest.await(condition);
    }

    @Test
    public void aReduceCouponPopsUpWithItsAmountOnADeviceThatWritesDecimalCommas() throws Exception {
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");
        // Waits for the room's coupons first, so the pop-up can be looked up.
        await(() -> !viewer.getRouterViewModel().getLiveRoom().getLiveShowVM().getCouponAll().isEmpty());
        Locale locale = Locale.getDefault();
        // The German locale writes decimal commas; the title must still read with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            standIn.state().room(20009).broadcast("live_sell_coupon_popup", JsonParser.parseString("{\"popup_coupon_id\": \"C3\", \"show_ids\": [\"C3\"]}"), true);
            await(() -> viewer.findViewById(R.id.title_tv).isShown());
            assertEquals("￥10.00", text(viewer, R.id.title_tv).toString());
        } finally {
            // Restores the default locale whatever the outcome, so later tests keep it.
            Locale.setDefault(locale);
        }
    }

    /** The teacher's camera goes out as the class's mixed stream, and the viewer's room has it. */
    private static void publishMixedStream(LiveShowActivity teacher, LiveShowActivity viewer) throws InterruptedException {
        LiveRoom teacherRoom = teacher.getRouterViewModel().getLiveRoom();
        // Publishes before attaching video; the viewer's room then reports mix mode on.
        teacherRoom.getRecorder().publish();
        teacherRoom.getRecorder().attachVideo();
        await(() -> viewer.getRouterViewModel().getLiveRoom().getSpeakQueueVM().isMixModeOn());
    }

    /** A screen of the host app over the room's router; the test closes it after. */
    private ActivityController<FragmentActivity> hostOf(LiveShowActivity room) {
        // A bare FragmentActivity holding a router view model, so dialog fragments can be shown
        // and recreated outside the room screen.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(host);
        // The host's router view model is given the viewer's LiveRoom, so dialogs there read that
        // room.
        new ViewModelProvider(host.get()).get(LiveShowRouterViewModel.class).setLiveRoom(room.getRouterViewModel().getLiveRoom());
        return host;
    }

    @Test
    public void theCdnDialogIsCreatedAgainWithItsLinesWhenItsScreenIs() throws Exception {
        LiveShowActivity teacher = enter("tc20009", "Li Wen");
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");
        publishMixedStream(teacher, viewer);
        ActivityController<FragmentActivity> host = hostOf(viewer);
        new LiveShowCdnDialogFragment().show(host.get().getSupportFragmentManager(), "cdn");
        await(() -> dialog(host.get(), LiveShowCdnDialogFragment.class) != null);

        // the fragment manager saves the screen and creates it again, as after a change of its configuration
        host.recreate();
        // The second line's label must show in the recreated dialog too.
        String second = viewer.getString(R.string.bjy_live_cdn, 2, viewer.getString(R.string.bjy_live_cdn_secondary));
        await(() -> dialog(host.get(), LiveShowCdnDialogFragment.class) != null
                && shows(dialog(host.get(), LiveShowCdnDialogFragment.class), second));
    }

    @Test
    public void theSavePictureSheetIsCreatedAgainWhenItsScreenIs() throws Exception {
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");
        ActivityController<FragmentActivity> host = hostOf(viewer);
        new ChatSavePicDialogFragment("expression/smile.png").show(host.get().getSupportFragmentManager(), "save");
        await(() -> dialog(host.get(), ChatSavePicDialogFragment.class) != null);

        host.recreate();
        // Passes once the sheet is shown again in the recreated screen.
        await(() -> dialog(host.get(), ChatSavePicDialogFragment.class) != null);
    }

    @Test
    public void theSettingsTheMenuOpensAreCreatedAgainWhenTheirScreenIs() throws Exception {
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");
        ActivityController<FragmentActivity> host = hostOf(viewer);
        new LiveShowSettingDialogFragment().show(host.get().getSupportFragmentManager(), "settings");
        await(() -> dialog(host.get(), LiveShowSettingDialogFragment.class) != null);

        host.recreate();
        // The recreated settings must show again with their definition section.
        await(() -> dialog(host.get(), LiveShowSettingDialogFragment.class) != null
                && dialog(host.get(), LiveShowSettingDialogFragment.class).findViewById(R.id.definition_container) != null);
    }

    @Test
    public void aGridBuiltAgainWithOtherItemsHoldsOnlyThem() throws Exception {
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");
        GirdConstraintLayout grid = new GirdConstraintLayout(viewer);
        // Built twice on one grid, first with three items, then with two.
        grid.setData(new ArrayList<>(Arrays.asList("360P", "720P", "1080P"))).build();
        grid.setData(new ArrayList<>(Arrays.asList("Line 1", "Line 2"))).build();

        // The second build leaves only its own two items, in order.
        assertEquals(2, grid.getChildCount());
        assertEquals("Line 1", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("Line 2", ((TextView) grid.getChildAt(1)).getText().toString());
    }

    @Test
    public void aPresenterChangeLaysTheViewersVideoOutOnceHoweverOftenTheSpeakersChanged() throws Exception {
        LiveShowActivity teacher = enter("tc20009", "Li Wen");
        LiveShowActivity viewer = enter("st20009", "Zhao Lei");
        LiveRoom teacherRoom = teacher.getRouterViewModel().getLiveRoom();
        LiveRoom viewerRoom = viewer.getRouterViewModel().getLiveRoom();
        // the teacher's camera goes on, off and on again: each time the viewer's room lists its speakers anew
        int[] lists = {0};
        // skip(1) drops the first list emitted, so the counter starts with the lists that follow.
        viewerRoom.getSpeakQueueVM().getObservableOfActiveUsers().skip(1).subscribe(list -> lists[0]++);
        teacherRoom.getRecorder().publish();
        teacherRoom.getRecorder().attachVideo();
        await(() -> lists[0] >= 1);
        teacherRoom.getRecorder().detachVideo();
        await(() -> lists[0] >= 2);
        teacherRoom.getRecorder().attachVideo();
        await(() -> lists[0] >= 3);
        // Lets throttled updates from the camera changes finish before layouts are counted.
        settle();

        int[] layouts = {0};
        String[] presenter = {null};
        viewer.getRouterViewModel().getLiveShowNoVideoLivedata().observeForever(noVideo -> layouts[0]++);
        viewerRoom.getSpeakQueueVM().getObservableOfPresenterChange().subscribe(id -> presenter[0] = id);
        // observeForever may deliver the current value to the new observer at once; resetting
        // discards that call.
        layouts[0] = 0;
        teacherRoom.getSpeakQueueVM().requestSwitchPresenter(teacherRoom.getCurrentUser().getUserId());
        await(() -> presenter[0] != null);
        settle();
        // Exactly one layout follows the presenter change, however many speaker lists came before.
        assertEquals(1, layouts[0]);
    }

    /** Lets the screens' throttled handlers (half a second) run. */
    private static void settle() throws InterruptedException {
        // 1.5 s of wall time, idling every 50 ms, three times the half-second throttle.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
