/*
 * Runs the settings screen's account jobs against one StandInServer shared by the whole class. Its
 * base URL is put into the ixtavan.backend property before any test and restored after the last.
 * Each test logs in through the real login screen, opens SettingActivity, and clicks its items or
 * the pages SettingFragment opens in its child container. It then checks the server's Store
 * tables, toasts, dialogs and activity results. Tests that change shared server rows put them back
 * or wait for the app's follow-up work, so the next test's login starts clean.
 */
package com.ixtavan.live.activity;

import static com.ixtavan.live.activity.AccountLoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiayun.videoplayer.FeedbackFragment;
import com.baijiayun.videoplayer.ProtocolUrls;
import com.baijiayun.videoplayer.UpdatePasswordFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.ixtavan.live.MyApplication;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.backend.Store;
import com.ixtavan.live.fragment.setting.SettingFragment;
import com.ixtavan.live.view.MoreDesItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs of the settings screen, logged in against the backend stand-in: change of
 * password, the general page, feedback, the policy lists, the update check, logout, and the forced
 * logout when the account logs in elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * One server for all tests, so rows a test writes stay visible to the tests after it.
     */
    private static StandInServer server;
    /**
     * The property value before this class set it; System.setProperty returns it, and
     * restoreBackend puts it back.
     */
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInServer.start(0);
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is restored before the server stops.
        LoginScreenTest.restoreBackend(previousBackend);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // A fresh LoginScreenTest instance is used only for its enableDebouncedClicks setup.
        new LoginScreenTest().enableDebouncedClicks();
        // A static flag, set before every test ahead of any activity being built.
        com.ixtavan.live.AppConstants.hasCheckedUpgrade = true;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the teacher in on the login screen, then opens the settings. */
    private ActivityController<SettingActivity> settings() throws InterruptedException {
        // anonymousSession is called on this server first, then the login runs as a user does:
        // privacy accepted, password entered.
        AccountLoginJobsTest.anonymousSession(server);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginScreenTest.acceptPrivacy(login);
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        // (the teacher may still be logged in from the test before: the login is done when its screen ends)
        waitFor(login::isFinishing);
        // Clears starts queued by the login, so later getNextStartedActivity calls see only starts
        // from the settings screen onward.
        shadowOf(app()).clearNextStartedActivities();
        return Robolectric.buildActivity(SettingActivity.class).setup();
    }

    /** The page the settings menu opened over itself. */
    private static Fragment page(SettingActivity settings) {
        // Takes the first fragment as the SettingFragment menu. The page lives in its child
        // manager under fragment_container, and is null when no page is open.
        SettingFragment menu = (SettingFragment) settings.getSupportFragmentManager().getFragments().get(0);
        return menu.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void open(SettingActivity settings, int item) throws InterruptedException {
        settings.findViewById(item).performClick();
        // Waits for both the fragment and its view, since a fragment can be found before its view
        // exists.
        waitFor(() -> page(settings) != null && page(settings).getView() != null);
    }

    @Test
    public void aPasswordIsChangedWithTheCodeSentToTheAccountsMobile() throws Exception {
        SettingActivity settings = settings().get();
        open(settings, R.id.me_setting_update_pwd);
        View page = page(settings).getView();
        EditText mobile = page.findViewById(R.id.et_mobile_phone);
        // The mobile field comes filled with the logged-in account's number and cannot be edited.
        assertEquals("13800000001", mobile.getText().toString());
        assertFalse(mobile.isEnabled());

        page.findViewById(R.id.tv_send_verify_code).performClick();
        // The code is read from the server's sms_codes row once it appears, then typed in as the
        // user would.
        waitFor(() -> server.store().first("sms_codes", "mobile", "13800000001") != null);
        String code = Store.text(server.store().first("sms_codes", "mobile", "13800000001"), "code");
        ((EditText) page.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) page.findViewById(R.id.et_pwd)).setText("newSecret88");
        page.findViewById(R.id.toolbar_complete_tv).performClick();
        waitFor(() -> settings.getString(R.string.success_changed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newSecret88", Store.text(server.store().first("accounts", "mobile", "13800000001"), "password"));
        // Puts the old password back, since every later settings() login uses it against the same
        // server.
        server.store().first("accounts", "mobile", "13800000001").addProperty("password", "teacher123");
    }

    @Test
    public void aTooShortNewPasswordIsRefusedOnThePage() throws Exception {
        SettingActivity settings = settings().get();
        open(settings, R.id.me_setting_update_pwd);
        View page = page(settings).getView();
        ((EditText) page.findViewById(R.id.et_verify_code)).setText("123456");
        ((EditText) page.findViewById(R.id.et_pwd)).setText("short");
        page.findViewById(R.id.toolbar_complete_tv).performClick();
        // The refusal is checked right after the click without waiting. The server's password
        // stays unchanged, so no request took effect.
        assertEquals(settings.getString(R.string.setting_update_password_tip), ((TextView) page.findViewById(R.id.tv_error)).getText().toString());
        assertEquals("teacher123", Store.text(server.store().first("accounts", "mobile", "13800000001"), "password"));
    }

    @Test
    public void theGeneralPageSwitchesBackgroundPlayOn() throws Exception {
        SettingActivity settings = settings().get();
        open(settings, R.id.me_setting_general);
        MoreDesItem backgroundPlay = page(settings).getView().findViewById(R.id.general_background_play);
        // The switch starts off. A click stores ALLOW under the background-play cache key at once,
        // with no wait.
        assertFalse(backgroundPlay.getSwitchButton().isChecked());
        backgroundPlay.getSwitchButton().performClick();
        assertEquals("ALLOW", CacheManager.getInstance().getString("APP_CACHE_SETTING_BACKGROUND_PLAY"));
    }

    @Test
    public void feedbackWithAContactReachesTheBackend() throws Exception {
        SettingActivity settings = settings().get();
        open(settings, R.id.me_setting_feedback);
        Fragment feedback = page(settings);
        assertTrue(feedback instanceof FeedbackFragment);
        ((EditText) feedback.getView().findViewById(R.id.feedback_content_et)).setText("The replay stops at 10:00");
        ((EditText) feedback.getView().findViewById(R.id.feedback_contact_et)).setText("li.wen@demo-academy.test");
        feedback.getView().findViewById(R.id.toolbar_complete_tv).performClick();
        waitFor(() -> settings.getString(R.string.feedback_submitted).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first row of the feedback table and checks content, contacts, and the mobile
        // the server adds from the session.
        JsonObject row = server.store().table("feedback").get(0);
        assertEquals("The replay stops at 10:00", Store.text(row, "content"));
        assertEquals("li.wen@demo-academy.test", Store.text(row, "contacts"));
        assertEquals("13800000001", Store.text(row, "mobile"));
        // After the submit the page closes, so page() returns null again.
        waitFor(() -> page(settings) == null);
    }

    @Test
    public void thePolicyListsOpenAtTheAddressesTheAppBuilds() throws Exception {
        SettingActivity settings = settings().get();
        open(settings, R.id.me_setting_personal_information);
        // The wrapper view's getView() yields the platform WebView, whose shadow records the last
        // URL loaded.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) page(settings).getView().findViewById(R.id.privacy_policy_webview)).getView();
        waitFor(() -> ProtocolUrls.personalInfoListUrl().equals(shadowOf(page).getLastLoadedUrl()));
        // A second SettingActivity, under the same login, opens the other list; ProtocolUrls gives
        // both expected addresses.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        open(again, R.id.me_setting_third_party_information_sharing);
        WebView shared = (WebView) ((com.tencent.smtt.sdk.WebView) page(again).getView().findViewById(R.id.privacy_policy_webview)).getView();
        waitFor(() -> ProtocolUrls.thirdPartySharingUrl().equals(shadowOf(shared).getLastLoadedUrl()));
    }

    @Test
    public void theUpdateCheckSaysTheAppIsUpToDate() throws Exception {
        SettingActivity settings = settings().get();
        settings.findViewById(R.id.me_setting_version).performClick();
        waitFor(() -> settings.getString(R.string.no_upgrade).equals(ShadowToast.getTextOfLatestToast()));
        // The version item's second text shows the same no_upgrade string as the toast.
        assertEquals(settings.getString(R.string.no_upgrade), ((MoreDesItem) settings.findViewById(R.id.me_setting_version)).secondText.getText().toString());
    }

    @Test
    public void logoutIsConfirmedOnTheSheetAndReportedToTheCaller() throws Exception {
        SettingActivity settings = settings().get();
        settings.findViewById(R.id.me_setting_logout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming on the sheet finishes the screen with RESULT_CODE_OF_LOGOUT for its caller.
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_confirm_dialog_bottom_confirm_tv).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(SettingActivity.RESULT_CODE_OF_LOGOUT, shadowOf(settings).getResultCode());
    }

    @Test
    public void loggingOutFromThePhonesMineTabEndsTheSessionOnceAndOpensOneLogin() throws Exception {
        // Server request lines go into this buffer so the logout calls can be counted. The finally
        // block sets the log back to null.
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        server.setLog(new PrintStream(requests, true));
        try {
            AccountLoginJobsTest.anonymousSession(server);
            AppCompatActivity home = HomeTest.loginAsStudent();
            JsonObject session = server.store().first("sessions", "token", UserAccount.getInstance().getCurrentUser().getToken());
            ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
            waitFor(() -> home.findViewById(R.id.me_setting) != null);
            home.findViewById(R.id.me_setting).performClick();
            // The mine tab's setting item starts SettingActivity for a result. The same intent
            // builds it, and receiveResult hands its result back to home.
            ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, asked.intent).setup().get();
            // Cleared before the logout, so loginsStarted counts only the login screens the logout
            // opens.
            shadowOf(app()).clearNextStartedActivities();
            settings.findViewById(R.id.me_setting_logout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ios_confirm_dialog_bottom_confirm_tv).performClick();
            shadowOf(home).receiveResult(asked.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

            // The server writes the ended reason on the session row this test holds, once the
            // logout request arrives.
            waitFor(() -> "已退出登录".equals(Store.text(session, "ended_reason")));
            assertEquals(1, HomeTest.loginsStarted(app()).size());
            assertFalse(UserAccount.getInstance().isLogin());
            // split with limit -1 keeps trailing empty parts, so pieces minus one counts each
            // match. For example, "a/orgapp/auth/logout" gives ["a", ""], count 1.
            assertEquals(1, requests.toString().split("/orgapp/auth/logout", -1).length - 1);
            // the anonymous login that follows the logout ends before the next test logs in
            waitFor(() -> ((MyApplication) app()).loginSubscription.isDisposed());
        } finally {
            server.setLog(null);
        }
    }

    @Test
    public void aLoginOnAnotherDeviceEndsThisOneWithTheConflictMessage() throws Exception {
        SettingActivity settings = settings().get();
        // the same account logs in on another device: the stand-in ends this device's session
        JsonObject session = server.store().first("sessions", "token", UserAccount.getInstance().getCurrentUser().getToken());
        // Ends this device's session on the server with the conflict message.
        server.store().endSession(session, "您的账号已在其他设备登录");

        open(settings, R.id.me_setting_update_pwd);
        // Sending a code needs the session, so this request meets the ended session.
        page(settings).getView().findViewById(R.id.tv_send_verify_code).performClick();
        // A one-slot array lets the lambda keep the found intent. The loop drains started
        // activities and discards those without the conflict extra.
        Intent[] relogin = new Intent[1];
        waitFor(() -> {
            for (Intent next = shadowOf(app()).getNextStartedActivity(); next != null && relogin[0] == null; next = shadowOf(app()).getNextStartedActivity()) {
                if (next.hasExtra(BaseLoginActivity.EXTRA_CONFLICT_MESSAGE)) {
                    relogin[0] = next;
                }
            }
            return relogin[0] != null;
        });
        // The logout reopens LoginActivity, carrying the server's message as
        // EXTRA_CONFLICT_MESSAGE.
        assertEquals(LoginActivity.class.getName(), relogin[0].getComponent().getClassName());
        assertEquals("您的账号已在其他设备登录", relogin[0].getStringExtra(BaseLoginActivity.EXTRA_CONFLICT_MESSAGE));
        // after the logout the app holds a new anonymous session
        waitFor(() -> Store.text(server.store().first("sessions", "token", UserAccount.getInstance().getCurrentUser().getToken()), "mobile") == null
                && server.store().first("sessions", "token", UserAccount.getInstance().getCurrentUser().getToken()) != null);

        // Building the login from that intent shows the message in an AlertDialog's
        // android.R.id.message view.
        Robolectric.buildActivity(LoginActivity.class, relogin[0]).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("您的账号已在其他设备登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
