/*
 * The tests log the seeded student in, then drive two ways into a class. The invite-code dialog
 * sits two child-fragment levels below the home's fragments; a code for a class not yet started
 * makes the home start a count-down screen whose web view loads the invite page, and calling that
 * page's bridge starts the room with the same code and name. A scanned result is handed to the
 * home as if the scanner had returned it, confirmed on its own screen, then passed to the splash
 * screen as the intent's data. Each screen is built from the intent its predecessor recorded,
 * since Robolectric queues starts rather than running them.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ways into a class from the phone home, against the backend stand-in: the invite code of
 * the header (a class not started yet opens its count-down page, whose page enters the class by
 * the code again), and a scanned link (confirmed, then opened the way links to the app are).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeEntryTest extends BackendPerTest {

    @Test
    public void theInviteCodeOfAClassNotStartedOpensItsCountDownWhosePageEntersTheClass() throws Exception {
        AppCompatActivity home = HomeTest.loginAsStudent();
        home.findViewById(R.id.search_view).performClick();
        // The dialog is searched for through the child fragment managers of the home's fragments
        // and their children; a non-null dialog means it is showing, and the same walk is then
        // repeated to fetch it.
        LoginScreenTest.waitFor(() -> home.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .anyMatch(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null));
        Dialog dialog = home.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof DialogFragment).map(f -> ((DialogFragment) f).getDialog()).findFirst().get();
        ((EditText) dialog.findViewById(R.id.et_invite_code)).setText("later1");
        // The name field already holds the logged-in student's name before anything is typed into
        // it.
        assertEquals("Wang Fang", ((EditText) dialog.findViewById(R.id.et_invite_name)).getText().toString());
        dialog.findViewById(R.id.tv_invite_confirm).performClick();

        // Peeking leaves the intent queued so the next call can take it.
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent countDown = shadowOf(home).getNextStartedActivity();
        assertEquals("com.ixtavan.live.activity.CountDownActivity", countDown.getComponent().getClassName());
        // The screen class is looked up by the started component's name and built with that
        // intent, so it reads the extras the home put in.
        Activity page = Robolectric.buildActivity(LoginScreenTest.screen(countDown.getComponent().getClassName()), countDown).setup().get();
        WebView web = page.findViewById(R.id.activity_class_not_start_container);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The not-started container is shown and the ended one hidden, which is the case chosen
        // for a class that has not begun.
        assertEquals(View.GONE, page.findViewById(R.id.activity_class_end_container).getVisibility());
        assertEquals("https://www.liveplatform.example/invite?room=9100002&is_webview=true", shadowOf(web).getLastLoadedUrl());

        // The page's own button calls the bridge it was given.
        Object bridge = shadowOf(web).getJavascriptInterface("bjlapp");
        // The bridge is held only as an Object, so its open method is called by reflection, as the
        // page's button would call it.
        bridge.getClass().getMethod("open").invoke(bridge);
        LoginScreenTest.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals("later1", room.getStringExtra("code"));
        assertEquals("Wang Fang", room.getStringExtra("name"));
        // The count-down page finishes itself once the room is started.
        assertTrue(page.isFinishing());
        AccountLoginJobsTest.roomOpensShowing(room, "Geometry tomorrow");
    }

    @Test
    public void aScannedLinkIsConfirmedThenOpenedAsALinkToTheApp() throws Exception {
        AppCompatActivity home = HomeTest.loginAsStudent();
        Intent scanner = new Intent().setClassName(home, "com.baijiayun.livebase.utils.zxing.ZxingScanActivity");
        // The start is recorded first so receiveResult can find this request by the intent taken
        // from the queue and deliver the scanner's result to it.
        home.startActivityForResult(scanner, 7);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("qrCode", "ixtavanlive://enter?code=live01&name=Wang%20Fang"));

        // The scanned link is not opened at once: a confirm screen is started first.
        Intent confirm = shadowOf(home).getNextStartedActivity();
        assertNotNull(confirm);
        assertEquals("com.ixtavan.live.activity.ScannerConfirmActivity", confirm.getComponent().getClassName());
        Activity confirmPage = Robolectric.buildActivity(LoginScreenTest.screen(confirm.getComponent().getClassName()), confirm).setup().get();
        confirmPage.findViewById(R.id.tvPositive).performClick();

        Intent opened = shadowOf(confirmPage).getNextStartedActivity();
        // Confirming hands the link's URI to the splash screen as data, the route a link into the
        // app takes.
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.parse("ixtavanlive://enter?code=live01&name=Wang%20Fang"), opened.getData());
        assertTrue(confirmPage.isFinishing());
    }
}
