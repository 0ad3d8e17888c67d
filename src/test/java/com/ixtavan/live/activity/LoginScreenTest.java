package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiayun.videoplayer.PlayerApiClient;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.ixtavan.live.network.WebServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The program's start against the backend stand-in: splash to login, login by mobile, and the
 * upload of the log folder from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private static StandInServer server;
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInServer.start(0);
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (server != null) {
            restoreBackend(previousBackend);
            server.stop();
        }
    }

    /**
     * Puts back the backend setting the test JVM had (surefire names an unreachable one); the next
     * class's application starts as a new process does (newProcess).
     */
    static void restoreBackend(String previous) {
        newProcess();
        if (previous == null) {
            System.clearProperty("ixtavan.backend");
        } else {
            System.setProperty("ixtavan.backend", previous);
        }
    }

    /**
     * The next application starts with no user in memory and without the organisation's domain a
     * login left in the SDK's process-wide settings, as a new process of the app does.
     */
    static void newProcess() {
        try {
            Field account = UserAccount.class.getDeclaredField("sUserAccount");
            account.setAccessible(true);
            account.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.baijiayun.livecore.LiveSDK.customEnvironmentPrefix = "";
        com.baijiayun.BJYPlayerSDK.CUSTOM_DOMAIN = "";
    }

    /** The login screen's class name, which the start and the home's logout open. */
    static final String LOGIN = LoginActivity.class.getName();

    @SuppressWarnings("unchecked")
    static Class<? extends AppCompatActivity> screen(String name) throws ClassNotFoundException {
        return (Class<? extends AppCompatActivity>) Class.forName(name);
    }

    /**
     * ButterKnife's click debouncer re-enables clicks through a handler it made on the first
     * test's main looper; Robolectric gives each test a new one, so the flag is set back here.
     */
    @Before
    public void enableDebouncedClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main thread until the condition holds, while the network answers on its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /**
     * Whether the app's anonymous logins at the start have their answers: PlayerApiClient's, and
     * WebServer's among every request of the WebServer.
     */
    static boolean anonymousLoginsAnswered() {
        return (PlayerApiClient.getInstance().loginSubscription == null || PlayerApiClient.getInstance().loginSubscription.isDisposed())
                && webServerAnswered();
    }

    static boolean webServerAnswered() {
        try {
            Field client = NetworkManager.class.getDeclaredField("mNetworkClient");
            client.setAccessible(true);
            return ((BJNetworkClient) client.get(WebServer.getInstance().getNetworkManager())).getOkHttpClient().dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Ticks the privacy box and waits for the server time that marks the policy accepted. */
    static AppCompatActivity acceptPrivacy(AppCompatActivity login) throws InterruptedException {
        login.findViewById(R.id.activity_login_privacy_checkbox).performClick();
        waitFor(() -> CacheManager.getInstance().contains("timestamp")
                && login.getSupportFragmentManager().findFragmentByTag("sync_server_time") == null);
        return login;
    }

    static void loginByPassword(AppCompatActivity login, String mobile, String password) throws InterruptedException {
        // a user types for longer than the app's anonymous logins take, whose tokens go to the user logged in then
        waitFor(LoginScreenTest::anonymousLoginsAnswered);
        login.findViewById(R.id.activity_login_by_mobile_verify_type).performClick();
        // The screen's clicks are debounced until the main thread has run once.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.activity_login_invite_code)).setText(mobile);
        ((EditText) login.findViewById(R.id.activity_login_nick_name)).setText(password);
        login.findViewById(R.id.activity_login_btn).performClick();
    }

    @Test
    public void launchingTheSplashReachesTheLoginScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.ixtavan.live", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.activity_login_btn).getVisibility());
        assertEquals(login.getString(R.string.login_phone_hint), ((EditText) login.findViewById(R.id.activity_login_invite_code)).getHint().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.send_sms_tv).getVisibility());
    }

    @Test
    public void anAccountOfTheBackendLogsInAndGoesHome() throws Exception {
        AppCompatActivity login = acceptPrivacy(Robolectric.buildActivity(LoginActivity.class).setup().get());
        loginByPassword(login, "13800000001", "teacher123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("com.ixtavan.live.activity.HomeActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(UserAccount.getInstance().isLogin());
        assertEquals("Li Wen", UserAccount.getInstance().getCurrentUser().getUserName());
        assertEquals("1000001", UserAccount.getInstance().getCurrentUser().getPartnerId());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
        AppCompatActivity login = acceptPrivacy(Robolectric.buildActivity(LoginActivity.class).setup().get());
        loginByPassword(login, "13800000001", "not-the-password");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** A long press on the version packs the log folder's files into one zip and uploads it. */
    @Test
    public void aLongPressOnTheVersionUploadsTheLogFolder() throws Exception {
        AppCompatActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        java.io.File logs = new java.io.File(login.getExternalFilesDir(null), "bjyLogFile");
        assertTrue(logs.mkdirs() || logs.isDirectory());
        java.nio.file.Files.writeString(new java.io.File(logs, "20240101.log").toPath(), "a line\n");
        java.nio.file.Files.writeString(new java.io.File(logs, "20240102.log").toPath(), "another line\n");
        login.findViewById(R.id.activity_login_version_code).performLongClick();
        waitFor(() -> login.getString(R.string.login_log_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        com.google.gson.JsonObject upload = server.store().table("log_uploads").get(0);
        assertEquals(1, upload.getAsJsonArray("files").size());
        assertTrue(upload.getAsJsonArray("files").get(0).getAsJsonObject().get("filename").getAsString().endsWith(".zip"));
    }

    /** The screen recreated (a rotation) while it asks the server's time still keeps the time, and the dialog closes. */
    @Test
    public void theServerTimeAskedBeforeARotationIsKeptAndItsDialogCloses() throws Exception {
        org.robolectric.android.controller.ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().findViewById(R.id.activity_login_privacy_checkbox).performClick();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        AppCompatActivity login = controller.recreate().get();
        waitFor(() -> CacheManager.getInstance().contains("timestamp")
                && login.getSupportFragmentManager().findFragmentByTag("sync_server_time") == null);
    }

    @Test
    public void anEmptyPhoneNumberGetsNoCode() throws Exception {
        AppCompatActivity login = acceptPrivacy(Robolectric.buildActivity(LoginActivity.class).setup().get());
        login.findViewById(R.id.send_sms_tv).performClick();
        waitFor(() -> login.getString(R.string.hint_error_phone_number).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.send_sms_tv).isEnabled());
    }

    /** A code that can't be sent for want of the network says so, and 获取验证码 can be tapped again. */
    @Test
    public void aCodeThatCouldNotBeSentForWantOfTheNetworkSaysSoAndCanBeAskedAgain() throws Exception {
        AppCompatActivity login = acceptPrivacy(Robolectric.buildActivity(LoginActivity.class).setup().get());
        waitFor(LoginScreenTest::anonymousLoginsAnswered);
        String backend = PlayerApiClient.getInstance().baseUrl;
        int closedPort;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        PlayerApiClient.getInstance().baseUrl = "http://127.0.0.1:" + closedPort + "/";
        try {
            int toasts = ShadowToast.shownToastCount();
            ((EditText) login.findViewById(R.id.activity_login_invite_code)).setText("13800000001");
            login.findViewById(R.id.send_sms_tv).performClick();
            assertFalse(login.findViewById(R.id.send_sms_tv).isEnabled());
            waitFor(() -> login.findViewById(R.id.send_sms_tv).isEnabled() && ShadowToast.shownToastCount() > toasts);
        } finally {
            PlayerApiClient.getInstance().baseUrl = backend;
        }
    }

    /** The password comes back hidden after a switch to the code and back, and so does its eye. */
    @Test
    public void theEyeShowsThePasswordHiddenAfterASwitchToTheCodeAndBack() throws Exception {
        AppCompatActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View verifyType = login.findViewById(R.id.activity_login_by_mobile_verify_type);
        View eye = login.findViewById(R.id.activity_login_show_pwd_dir);
        verifyType.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        eye.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(eye.isSelected());
        verifyType.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        verifyType.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) login.findViewById(R.id.activity_login_nick_name)).getInputType());
        assertFalse(eye.isSelected());
    }
}
