/*
 * Runs the login screen's account jobs in Robolectric against a server this class starts, whose
 * base URL goes into a system property for the whole class and is restored afterwards. Each test
 * waits until the anonymous session the app opens at start is in the server's store, then builds
 * LoginActivity and drives it. Clicks, dialogs, toasts, started activities, started services and
 * notifications are observed through Robolectric shadows. waitFor moves the main looper's clock in
 * 10 ms steps so delayed posts run. Upgrade tests insert a release into the server's store and
 * remove it in finally.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiayun.live.ui.LiveRoomScreenTest;
import com.baijiayun.videoplayer.AppConstants;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.backend.Store;
import com.ixtavan.live.upgrade.UpgradeService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.Base64;

/**
 * The account jobs that start on the login screen, against the backend stand-in: the privacy
 * update re-login, the anonymous session, joining a class by code, the log upload, the upgrade
 * check with its download.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginJobsTest {

    /**
     * Shared by every test in the class and stopped once after them all.
     */
    private static StandInServer server;
    /**
     * The value the property had before the class set it, or null if unset; System.setProperty
     * returns it.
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
        // Each test starts with clicks allowed, no newer version known and the upgrade check
        // marked done, so no upgrade dialog appears unless a test clears hasCheckedUpgrade.
        new LoginScreenTest().enableDebouncedClicks();
        AppConstants.hasNewVersion = false;
        com.ixtavan.live.AppConstants.hasCheckedUpgrade = true;
    }

    /** Runs the main thread, its clock going on, until the condition holds (delayed posts run too). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike a plain idle, idleFor moves the looper's clock by 10 ms, so delayed posts come
        // due; 3000 rounds with a 10 ms sleep give about 30 s of wall time.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The failure message carries the latest toast, which shows what the screen reported when
        // the condition never held.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /** The dialog on top (androidx's AlertDialog is not an android.app.AlertDialog). */
    static AlertDialog latestDialog() {
        // Returns null when no dialog has been shown; the cast fails for a dialog of another type.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The anonymous session the app opened at start is one the stand-in holds. */
    static JsonObject anonymousSession(StandInServer server) throws InterruptedException {
        // an anonymous login still in flight would put its token on the user who logs in next
        waitFor(LoginScreenTest::anonymousLoginsAnswered);
        // The current user's token is read again each round, since it can change while the
        // anonymous login lands.
        waitFor(() -> server.store().first("sessions", "token", UserAccount.getInstance().getCurrentUser().getToken()) != null);
        return server.store().first("sessions", "token", UserAccount.getInstance().getCurrentUser().getToken());
    }

    private LoginActivity login() throws InterruptedException {
        // The activity is built only once the anonymous session exists.
        anonymousSession(server);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Accepts the privacy policy, then enters the code and nickname on the 参加码登录 tab. */
    static void joinByCode(AppCompatActivity login, String code, String nickname) throws InterruptedException {
        // Accepting the policy comes first, before the code tab is opened and the form is sent.
        LoginScreenTest.acceptPrivacy(login);
        login.findViewById(R.id.activity_login_code).performClick();
        // The screen's clicks are debounced until the main thread has run once.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.activity_login_invite_code)).setText(code);
        ((EditText) login.findViewById(R.id.activity_login_nick_name)).setText(nickname);
        // The login button sends the code and nickname; the result is a started activity or a list
        // of lessons on the screen.
        login.findViewById(R.id.activity_login_btn).performClick();
    }

    private static Intent nextStarted(LoginActivity login) throws InterruptedException {
        // peek leaves the intent in place while polling; get then takes it, so a later call sees
        // the next one.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens the room screen the intent names, waits until it shows the room's title, and closes it. */
    @SuppressWarnings("unchecked")
    static void roomOpensShowing(Intent room, String title) throws Exception {
        // The activity class is loaded by the name in the intent's component, so any room screen
        // can be opened; the cast is unchecked.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(room.getComponent().getClassName()), room).setup();
        try {
            waitFor(() -> LiveRoomScreenTest.shows(screen.get().getWindow().getDecorView(), title));
        } finally {
            // The screen is destroyed even when the wait fails.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aChangedPrivacyPolicyOpensLoginToAcceptItAndKeepsTheTime() throws Exception {
        // A kept time of 100 is older than the server's policy time, so the app asks for a
        // re-login to accept the policy.
        CacheManager.getInstance().put("timestamp", "100");
        login();
        // the server's policy is newer than the time kept: the app asks to log in again to accept it
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent relogin = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // The extra carries the server's policy time as a string; the test later checks that the
        // kept time reaches it.
        assertEquals("1596211200", relogin.getStringExtra(BaseLoginActivity.EXTRA_PRIVACY_UPDATE));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        // A LoginActivity built with the privacy-update extra shows the policy dialog at once.
        AlertDialog policy = latestDialog();
        assertTrue(policy.isShowing());
        assertEquals(login.getString(R.string.login_privacy_message), ((android.widget.TextView) policy.findViewById(android.R.id.message)).getText().toString());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting stores a time at least the policy's, and the screen's privacy box is then
        // checked.
        waitFor(() -> Long.parseLong(CacheManager.getInstance().getString("timestamp")) >= 1596211200L);
        assertTrue(((android.widget.CheckBox) login.findViewById(R.id.activity_login_privacy_checkbox)).isChecked());
    }

    @Test
    public void theProgramStartsWithAnAnonymousSessionOfTheBackend() throws Exception {
        // A launcher intent, as the system would send, so SplashActivity starts as on a real
        // launch.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        JsonObject session = anonymousSession(server);
        // A session with no mobile number and no logged-in user is the anonymous one.
        assertNull(Store.text(session, "mobile"));
        assertFalse(UserAccount.getInstance().isLogin());
    }

    @Test
    public void aJoinCodeOfAClassUnderWayEntersItsRoom() throws Exception {
        LoginActivity login = login();
        joinByCode(login, "live01", "Zhang San");
        Intent room = nextStarted(login);
        // A code for a class under way opens the live room screen, which must then show the room's
        // title.
        assertEquals("com.baijiayun.live.ui.LiveRoomTripleActivity", room.getComponent().getClassName());
        roomOpensShowing(room, "Algebra live");
    }

    @Test
    public void aJoinCodeOfAClassNotStartedOpensTheCountDown() throws Exception {
        LoginActivity login = login();
        joinByCode(login, "later1", "Zhang San");
        Intent countDown = nextStarted(login);
        assertEquals(CountDownActivity.class.getName(), countDown.getComponent().getClassName());
        // The default of -1 makes a missing status extra fail the check.
        assertEquals(CountDownActivity.Status.NOT_START.getCode(), countDown.getIntExtra("status", -1));
        assertEquals("https://www.liveplatform.example/invite?room=9100002", countDown.getStringExtra("invitation_url"));
    }

    @Test
    public void aJoinCodeOfAnEndedClassWithAReplayPlaysIt() throws Exception {
        LoginActivity login = login();
        joinByCode(login, "ended0", "Zhang San");
        Intent replay = nextStarted(login);
        assertEquals("com.baijiayun.videoplayer.ui.activity.PBRoomActivity", replay.getComponent().getClassName());
    }

    @Test
    public void aJoinCodeOfSeveralLessonsListsThemToChoose() throws Exception {
        LoginActivity login = login();
        joinByCode(login, "course", "Zhang San");
        // Several lessons show the list on the login screen instead of starting a room.
        waitFor(() -> login.findViewById(R.id.login_recycler_view_ll).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) login.findViewById(R.id.login_recycler_view)).getAdapter().getItemCount());
        // Nothing was started, since the user has to choose a lesson first.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLongPressOnTheVersionUploadsTheLogs() throws Exception {
        // the file log is on (the RTC engine turns it on in a room) and has written a log
        com.baijiayun.bjyrtcengine.LogUtil.init(app(), 2, false, true);
        // room.log goes into the folder the file log writes to; the FileOutputStream fails if that
        // folder is missing.
        File logs = new File(app().getExternalFilesDir(null), "bjyLogFile");
        try (FileOutputStream out = new FileOutputStream(new File(logs, "room.log"))) {
            out.write("entered room 9100001\n".getBytes(StandardCharsets.UTF_8));
        }
        LoginActivity login = login();
        // A long press on the version label starts the upload, and a toast reports when it is
        // done.
        login.findViewById(R.id.activity_login_version_code).performLongClick();
        waitFor(() -> login.getString(R.string.login_log_uploaded).equals(ShadowToast.getTextOfLatestToast()));
        // The first upload row must come from an Android client and list a file that is not empty.
        JsonObject upload = server.store().table("log_uploads").get(0);
        assertEquals("android", Store.text(upload, "client"));
        assertTrue(upload.getAsJsonArray("files").get(0).getAsJsonObject().get("size").getAsInt() > 0);
    }

    /** Puts a release of the app with its package on the backend; the test removes the release after. */
    private static JsonObject release(String version, byte[] apk, String notice) {
        // The package's bytes go into the store as base64 under its file name, and the release row
        // names that same file; only the release row is returned, for removal.
        JsonObject file = new JsonObject();
        file.addProperty("name", "ixtavan-" + version + ".apk");
        file.addProperty("base64", Base64.getEncoder().encodeToString(apk));
        server.store().insert("apk_files", file);
        JsonObject release = new JsonObject();
        release.addProperty("app_type", 14);
        release.addProperty("platform", "android");
        release.addProperty("version", version);
        release.addProperty("apk", "ixtavan-" + version + ".apk");
        release.addProperty("notice", notice);
        server.store().insert("app_releases", release);
        return release;
    }

    @Test
    public void aNewerReleaseIsOfferedAndItsPackageDownloaded() throws Exception {
        byte[] apk = "PK-the-new-release".getBytes(StandardCharsets.UTF_8);
        // A version the app offers as newer, with a notice the offer dialog shows.
        JsonObject release = release("8.40.0", apk, "New classroom tools");
        try {
            // Clearing the flag lets the upgrade check run when the login screen opens.
            com.ixtavan.live.AppConstants.hasCheckedUpgrade = false;
            // the policy was accepted earlier: no re-login for it comes before the installer
            CacheManager.getInstance().put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            LoginActivity login = login();
            waitFor(() -> latestDialog() != null && latestDialog().isShowing());
            AlertDialog offer = latestDialog();
            assertEquals("New classroom tools", ((android.widget.TextView) offer.findViewById(android.R.id.message)).getText().toString());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> shadowOf(login).peekNextStartedService() != null);
            Intent service = shadowOf(login).getNextStartedService();
            assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
            // Robolectric records started services without running them; the test builds the
            // service and delivers the recorded intent with start id 1 so the download runs.
            Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);
            waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file must hold exactly the bytes put on the server.
            File downloaded = new File(app().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "baijiayun_zhibo.apk");
            assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(downloaded.toPath())));
        } finally {
            // The release is removed even on failure, so later tests see no newer version.
            server.store().remove("app_releases", release);
        }
    }

    @Test
    public void theFinishedDownloadsNotificationOpensTheInstallerItself() throws Exception {
        JsonObject release = release("8.40.1", "PK-a-later-release".getBytes(StandardCharsets.UTF_8), "Later classroom tools");
        try {
            // Cleared before the test too, so folders cached by an earlier test are not used.
            forgetFileProviderRoots();
            com.ixtavan.live.AppConstants.hasCheckedUpgrade = false;
            CacheManager.getInstance().put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            LoginActivity login = login();
            waitFor(() -> latestDialog() != null && latestDialog().isShowing());
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> shadowOf(login).peekNextStartedService() != null);
            Robolectric.buildService(UpgradeService.class, shadowOf(login).getNextStartedService()).create().startCommand(0, 1);
            waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
            // a tap on the finished download's notification starts the installer itself: from Android 12
            // on, an activity that a receiver starts on a notification's tap is refused
            Notification done = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
            assertTrue(shadowOf(done.contentIntent).isActivityIntent());
            Intent install = shadowOf(done.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The notification opens the same file URI as the installer the service started.
            assertEquals(shadowOf(app()).getNextStartedActivity().getData(), install.getData());
        } finally {
            server.store().remove("app_releases", release);
            forgetFileProviderRoots();
        }
    }

    /** FileProvider keeps an authority's folders from its first use, and each test has folders of its own. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reflection on FileProvider's static map of authorities to folders; clearing it makes the
        // next use read the folders afresh.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
