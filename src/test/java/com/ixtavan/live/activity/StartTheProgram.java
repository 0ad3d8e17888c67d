package com.ixtavan.live.activity;

import static com.baijiayun.live.ui.LiveRoomScreenTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.liveshow.ui.LiveShowSDKWithUI;
import com.baijiayun.liveuiee.LiveEESDKWithUI;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program as the launcher does and prints the screen it reaches (README, "Start the
 * program"); not one of the tests. With -Dlogin.mobile and -Dlogin.password it accepts the privacy
 * policy, logs in by password and prints where the login goes (or the organisations it lists to
 * choose from, for an account of several). With -Djoin.code and -Djoin.name it
 * accepts the policy, enters the join code and nickname on the 参加码登录 tab (and with
 * -Djoin.lesson taps the lesson of that title in the list a code of several lessons shows), then
 * opens the screen the code leads to and prints it after ten seconds, with any dialog or toast.
 * With -Dee.code or -Dshow.code (and -Djoin.name) it enters the EE room or the live show through
 * the SDK's entry call, as an app embedding the SDK does, and prints that room the same way.
 * With -Dupgrade it waits for the login screen's update check and prints the dialog that offers a
 * newer release (one published to the backend, README); with -Dupgrade=install it also takes the
 * offer, runs the download service the dialog starts and prints the install screen it opens.
 * It talks to the backend named by -Dixtavan.backend when one answers there, or else to a
 * stand-in that it starts itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTheProgram {

    private static StandInServer server;
    private static String previousBackend;

    @BeforeClass
    public static void backend() throws Exception {
        if (!answers(System.getProperty("ixtavan.backend"))) {
            server = StandInServer.start(0);
            previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
        }
        System.out.println("backend: " + System.getProperty("ixtavan.backend"));
    }

    @AfterClass
    public static void stop() {
        if (server != null) {
            LoginScreenTest.restoreBackend(previousBackend);
            server.stop();
        }
    }

    /** Something listens at the backend's host and port (the build names an unreachable one). */
    static boolean answers(String backend) {
        if (backend == null) {
            return false;
        }
        java.net.URI uri = java.net.URI.create(backend);
        try (java.net.Socket socket = new java.net.Socket()) {
            socket.connect(new java.net.InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 1000);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixtavan.live", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity started " + next.getComponent().getClassName());
        AppCompatActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        dump(login);

        if (System.getProperty("upgrade") != null) {
            upgrade(login, "install".equals(System.getProperty("upgrade")));
            return;
        }
        if (System.getProperty("join.code") != null) {
            join(login, System.getProperty("join.code"), System.getProperty("join.name", ""), System.getProperty("join.lesson"));
            return;
        }
        if (System.getProperty("ee.code") != null || System.getProperty("show.code") != null) {
            enterThroughTheSdk(splash);
            return;
        }
        String mobile = System.getProperty("login.mobile");
        if (mobile == null) {
            return;
        }
        LoginScreenTest.acceptPrivacy(login);
        LoginScreenTest.loginByPassword(login, mobile, System.getProperty("login.password", ""));
        View choices = login.findViewById(R.id.login_recycler_view_ll);
        for (int i = 0; i < 1500 && shadowOf(login).peekNextStartedActivity() == null && ShadowToast.getTextOfLatestToast() == null
                && !choices.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (choices.isShown()) {
            System.out.println("login lists the organisations to choose from:");
            dump(choices, "  ");
            return;
        }
        Intent home = shadowOf(login).getNextStartedActivity();
        System.out.println(home != null ? "login went on to " + home.getComponent().getClassName()
                : "login stayed; it says: " + ShadowToast.getTextOfLatestToast());
    }

    private static void upgrade(AppCompatActivity login, boolean install) throws Exception {
        for (int i = 0; i < 500 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("no update offered");
            return;
        }
        dumpDialog();
        if (!install) {
            return;
        }
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(login).getNextStartedService();
        System.out.println("the offer started " + service.getComponent().getClassName());
        Robolectric.buildService(com.ixtavan.live.upgrade.UpgradeService.class, service).create().startCommand(0, 1);
        android.app.Application app = login.getApplication();
        for (int i = 0; i < 3000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent installer = shadowOf(app).getNextStartedActivity();
        System.out.println(installer == null ? "no install screen opened"
                : "install: " + installer.getAction() + " " + installer.getData() + " " + installer.getType());
        java.io.File downloaded = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "baijiayun_zhibo.apk");
        System.out.println("downloaded: " + downloaded + " (" + downloaded.length() + " bytes)");
    }

    private static void join(AppCompatActivity login, String code, String name, String lesson) throws Exception {
        AccountLoginJobsTest.joinByCode(login, code, name);
        View lessons = login.findViewById(R.id.login_recycler_view_ll);
        for (int i = 0; i < 1500 && shadowOf(login).peekNextStartedActivity() == null && ShadowToast.getTextOfLatestToast() == null
                && !lessons.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (lessons.isShown()) {
            dump(login);
            View item = lesson == null ? null : find(lessons, lesson);
            if (item == null) {
                return;
            }
            item.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            System.out.println("the code stayed on the login; it says: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println("the code went on to " + next.getComponent().getClassName());
        open(next);
    }

    /**
     * An app that embeds the SDK enters its rooms through the SDK's entry calls: here the EE room
     * (-Dee.code) or the live show (-Dshow.code), by join code and nickname (-Djoin.name), called
     * from the launcher's screen; the room's screen is printed as the code entry prints it.
     */
    private static void enterThroughTheSdk(Activity launcher) throws Exception {
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.userName = System.getProperty("join.name", "Guest");
        model.joinCode = System.getProperty("ee.code");
        if (model.joinCode != null) {
            LiveEESDKWithUI.enterRoom(launcher, model);
        } else {
            model.joinCode = System.getProperty("show.code");
            LiveShowSDKWithUI.enterRoom(launcher, model);
        }
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("the entry call opened " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next != null) {
            open(next);
        }
    }

    /** Opens the screen of the intent and prints it ten seconds later, with any dialog or toast. */
    private static void open(Intent next) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        runFor(10_000);
        dump(screen);
        dumpDialog();
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // -Djoin.tap=A,B: taps the shown texts A, then B (in the screen or its latest dialog), printing what follows each;
        // #name taps the view of that id
        for (String text : System.getProperty("join.tap", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            Dialog shown = ShadowDialog.getLatestDialog();
            View root = shown != null && shown.isShowing() && find(shown.getWindow().getDecorView(), text) != null
                    ? shown.getWindow().getDecorView() : screen.getWindow().getDecorView();
            System.out.println("tap \"" + text + "\"");
            if (text.startsWith("#")) {
                // #name: the shown view of that id (a control with no text, e.g. an icon)
                screen.findViewById(screen.getResources().getIdentifier(text.substring(1), "id", screen.getPackageName())).performClick();
            } else {
                com.baijiayun.live.ui.LiveRoomScreenTest.tap(root, text);
            }
            runFor(3_000);
            // a tap that closes the screen for another (a room entered again) goes on there, as the user does
            Intent started = screen.isFinishing() ? shadowOf(screen).getNextStartedActivity() : null;
            if (started != null && started.getComponent() != null) {
                System.out.println("the tap opened " + started.getComponent().getClassName());
                screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                runFor(10_000);
            }
            dump(screen);
            dumpDialog();
        }
    }

    /** Runs the main thread on for that long, while the network and the rooms answer on their own threads. */
    private static void runFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The dialog shown now, if any, one view a line. */
    private static void dumpDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /** Every shown view of the screen, one a line, with its id and what it reads. */
    static void dump(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void dump(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // an id the code gave the view, not a resource
                line.append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"');
            if (view instanceof EditText && text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
            if (view instanceof CheckBox) {
                line.append(((CheckBox) view).isChecked() ? " [x]" : " [ ]");
            }
        }
        if (view.isSelected()) {
            line.append(" (selected)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
