/*
 * Drives the login screen's sign-up and forgotten-password links, the mine tab of the phone home
 * and the organisation switch under Robolectric, then checks what the test backend's store holds
 * afterwards. One backend is started for the whole class and the app is pointed at it through a
 * system property, so records written by one test stay in the store for the later ones.
 * openFromLogin opens a screen through a login link, and step reads the page a multi-step screen
 * currently shows. type, fillAccount, sentCode and pick fill that page in, with sentCode reading
 * the SMS code from the backend's own table. Requests answer off the main thread, so every check
 * polls with waitFor until the screen or the store has caught up.
 */
package com.ixtavan.live.activity;

import static com.ixtavan.live.activity.AccountLoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.videoplayer.HomeViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.backend.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account screens against the backend stand-in: the jobs the login screen's links open (signing
 * up an organisation with the area picker and an SMS code, resetting a forgotten password) and the
 * mine tab of the phone home; the switch to another organisation from the home header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountScreensTest {

    /**
     * Shared by every test of the class and stopped only after the last one, so sessions, codes
     * and accounts persist between tests.
     */
    private static StandInServer server;
    /**
     * The property's value from before this class set it; it is handed to
     * LoginScreenTest.restoreBackend when the class ends.
     */
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl reports the address that results.
        server = StandInServer.start(0);
        // setProperty returns the earlier value, or null when there was none, which is kept for
        // the restore.
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is put back before the backend is stopped.
        LoginScreenTest.restoreBackend(previousBackend);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Reuses LoginScreenTest's setup for debounced clicks through a new instance made only for
        // this call.
        new LoginScreenTest().enableDebouncedClicks();
        // Sets the static upgrade flag before each test, so every test starts with it true
        // whatever an earlier test left.
        com.ixtavan.live.AppConstants.hasCheckedUpgrade = true;
    }

    /** Taps the link on the login screen and starts the screen it opens. */
    private static <T extends FragmentActivity> T openFromLogin(int link, Class<T> screen) throws InterruptedException {
        // The anonymous session is set up on the backend before the login screen is built.
        AccountLoginJobsTest.anonymousSession(server);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // The click may start the next screen only after queued work has run, so this polls. peek
        // leaves the intent queued, and getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Fails when the link opened a different screen than the caller expects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The target is built with the very intent that was started, so whatever it carries
        // reaches the new screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Both the sign-up and the reset screens host their steps in this container. The result is
     * null while no fragment is attached or its view is not yet created.
     */
    private static View step(FragmentActivity screen) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.activity_sign_up_fl);
        return fragment == null ? null : fragment.getView();
    }

    /**
     * The cast is unchecked: an id that names no EditText on the page ends in an exception instead
     * of a failed assertion.
     */
    private static void type(View page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    /**
     * Clicking send only asks the backend for a code. The code itself is read from the backend's
     * sms_codes table, from the first row it holds for that mobile, once that row exists.
     */
    private static String sentCode(String mobile) throws InterruptedException {
        // the send click's debounce shuts the screen's next click until the main thread has run once
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.store().first("sms_codes", "mobile", mobile) != null);
        return Store.text(server.store().first("sms_codes", "mobile", mobile), "code");
    }

    /** The account step that follows the company's: the email, the mobile with the code sent to it, the password, and the terms ticked. */
    private static View fillAccount(FragmentActivity signUp, View company, String email, String mobile, String password) throws InterruptedException {
        // Passes only once the container shows a page other than the company page, meaning the
        // account step has replaced it.
        waitFor(() -> step(signUp) != null && step(signUp) != company);
        View account = step(signUp);
        type(account, R.id.email_et, email);
        type(account, R.id.phone_et, mobile);
        // Sending must come before sentCode, which waits for the backend to have recorded the
        // code.
        account.findViewById(R.id.get_sms_code_tv).performClick();
        type(account, R.id.sms_code_et, sentCode(mobile));
        type(account, R.id.password_et, password);
        // The terms box is ticked with a click, which toggles it, so a second click here would
        // untick it.
        account.findViewById(R.id.fragment_signup_account_cb).performClick();
        return account;
    }

    /**
     * Clicks the first item equal to the name, passing the position as the row id. The clicked
     * view is the list's i-th child, which is the row at position i only while the list shows its
     * first rows.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // Fails with the missing name instead of clicking nothing.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void anOrganisationSignsUpWithItsAreaAndTheCodeSentToItsMobile() throws Exception {
        SignUpActivity signUp = openFromLogin(R.id.activity_login_sign_up_tv, SignUpActivity.class);
        View company = step(signUp);
        type(company, R.id.company_name_et, "Harbour School");
        type(company, R.id.contact_username_et, "Wang Fang");
        type(company, R.id.company_detail_address_et, "1 Harbour Road");
        // the picker lists the areas the backend gave once they have come (reopened until then)
        ListView[] picker = new ListView[1];
        // The picker's areas come from a backend request, and the picker can open empty before
        // they arrive. So each poll that finds an empty picker dismisses it and taps the address
        // field again. The one-element array carries the list out of the lambda, which may capture
        // only effectively final locals.
        waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing()) {
                picker[0] = shown.findViewById(R.id.address_selector_list);
                if (picker[0].getCount() > 0) {
                    return true;
                }
                shown.dismiss();
            }
            company.findViewById(R.id.company_address_et).performClick();
            return false;
        });
        ListView areas = picker[0];
        // Picking the province refills the same list with its districts, so the second pick finds
        // the district there. The field then shows both names joined, as asserted.
        pick(areas, "北京市");
        pick(areas, "海淀区");
        assertEquals("北京市海淀区", ((EditText) company.findViewById(R.id.company_address_et)).getText().toString());
        company.findViewById(R.id.sign_up_next_btn).performClick();

        View account = fillAccount(signUp, company, "wang.fang@harbour.test", "13900000009", "harbour2026");
        account.findViewById(R.id.register_complete_btn).performClick();

        // Registration answers asynchronously, so this polls the store for the new organisation.
        waitFor(() -> server.store().first("organisations", "company", "Harbour School") != null);
        JsonObject org = server.store().first("organisations", "company", "Harbour School");
        // The two picks are stored separately, the province under province and the district under
        // city.
        assertEquals("北京市", Store.text(org, "province"));
        assertEquals("海淀区", Store.text(org, "city"));
        // The stored password equals the typed text exactly.
        assertEquals("harbour2026", Store.text(server.store().first("accounts", "mobile", "13900000009"), "password"));
    }

    @Test
    public void theConsultButtonOfTheWelcomeOpensTheConsultPageOverTheCourseScreen() throws Exception {
        SignUpActivity signUp = openFromLogin(R.id.activity_login_sign_up_tv, SignUpActivity.class);
        View company = step(signUp);
        type(company, R.id.company_name_et, "Hill School");
        type(company, R.id.contact_username_et, "Li Na");
        // The address is typed straight into the field here instead of going through the area
        // picker.
        type(company, R.id.company_address_et, "北京市海淀区");
        type(company, R.id.company_detail_address_et, "3 Hill Road");
        company.findViewById(R.id.sign_up_next_btn).performClick();
        View account = fillAccount(signUp, company, "li.na@hill.test", "13900000010", "hill2026");
        // Queued main-thread work runs first, so any dialog it shows is already the latest and is
        // remembered in earlier. The wait below then matches only a dialog shown after the
        // completion click.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog earlier = ShadowDialog.getLatestDialog();
        account.findViewById(R.id.register_complete_btn).performClick();
        // Waits for a new MaterialDialog that is showing and whose title is the register_success
        // string; its negative button is pressed next.
        waitFor(() -> ShadowDialog.getLatestDialog() != earlier && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && signUp.getString(R.string.register_success).equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        ((MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(DialogAction.NEGATIVE).performClick();
        // Runs the screen starts that the button queued.
        shadowOf(Looper.getMainLooper()).idle();

        // the course screen opens, and the consult page after it, on top (the shadow hands the latest start first)
        String consult = Store.text(server.store().first("organisations", "company", "Hill School"), "consult_url");
        // The shadow hands back the latest start first, so each match is put at the front, which
        // leaves the list in start order. Only VIEW intents and starts of MainActivity are kept;
        // any other start is skipped.
        List<String> opened = new ArrayList<>();
        for (Intent started; (started = shadowOf(signUp).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                opened.add(0, String.valueOf(started.getData()));
            } else if (MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                opened.add(0, MainActivity.class.getName());
            }
        }
        // Exactly two starts are expected: the course screen first, then the organisation's
        // consult_url opened on top of it.
        assertEquals(List.of(MainActivity.class.getName(), consult), opened);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheMobile() throws Exception {
        ForgetPwdActivity reset = openFromLogin(R.id.activity_login_forget_pwd_tv, ForgetPwdActivity.class);
        View first = step(reset);
        type(first, R.id.activity_mobile_ev, "13800000002");
        // Asks the backend to send a code to the typed mobile; sentCode then reads it from the
        // store.
        first.findViewById(R.id.fragment_register_1_send_code).performClick();
        type(first, R.id.activity_code_ev, sentCode("13800000002"));
        first.findViewById(R.id.activity_login_btn).performClick();

        // The second page replaces the first in the same container once the code is accepted.
        waitFor(() -> step(reset) != null && step(reset) != first);
        View second = step(reset);
        type(second, R.id.fragment_register_2_password, "remembered7");
        second.findViewById(R.id.fragment_register_2_btn).performClick();
        // The screen finishing marks the end of the reset.
        waitFor(reset::isFinishing);
        assertEquals("remembered7", Store.text(server.store().first("accounts", "mobile", "13800000002"), "password"));
        // No code rows are left for that mobile once the reset has used its code.
        assertTrue(server.store().where("sms_codes", "mobile", "13800000002").isEmpty());
    }

    @Test
    public void aLinkFollowedInTheProtocolPageLoadsWithTheScreenWidth() throws Exception {
        ForgetPwdActivity reset = openFromLogin(R.id.activity_login_forget_pwd_tv, ForgetPwdActivity.class);
        step(reset).findViewById(R.id.fragment_register_1_protocol).performClick();
        // Read at once without waiting, so this relies on the protocol link starting its screen
        // synchronously.
        Intent next = shadowOf(reset).getNextStartedActivity();
        // LoginScreenTest.screen turns the started class name into an activity class, so whichever
        // page the link opened is built.
        AppCompatActivity page = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.base_webview);

        String link = server.baseUrl() + "default/auth/toturial";
        // The page's client reports true for the link, meaning it takes the link over rather than
        // letting the web view follow it as it stands.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The loaded address is the link with a query starting with the sw parameter and ending in
        // the fixed d and net parameters. The width in between comes from the w411dp qualifier of
        // this class's configuration.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(link + "?&sw="));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&d=s&net=wifi"));
    }

    @Test
    public void theMineTabShowsTheStudentAndItsScores() throws Exception {
        AccountLoginJobsTest.anonymousSession(server);
        // The privacy prompt is accepted before logging in, so the login can go ahead.
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginActivity.class).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000002", "student123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Builds whichever home the login started, with the intent it was started with.
        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();

        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        // Switching to the mine tab inflates its views later and fills them from the user info, so
        // this polls until the name view exists and shows the seeded name.
        waitFor(() -> home.findViewById(R.id.me_name) != null && "Wang Fang".equals(((TextView) home.findViewById(R.id.me_name)).getText().toString()));
        // The avatar is a text view showing the name's first two characters.
        assertEquals("Wa", ((TextView) home.findViewById(R.id.iv_user_picture)).getText().toString());
        assertEquals("12", ((TextView) home.findViewById(R.id.multi_class_score_tv)).getText().toString());
        assertEquals("5", ((TextView) home.findViewById(R.id.small_class_score_tv)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.me_white_study_report).getVisibility());

        // The settings entry starts SettingActivity, read straight off the shadow.
        home.findViewById(R.id.me_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTeacherOfTwoOrganisationsSwitchesToTheSecondFromTheHomeHeader() throws Exception {
        AccountLoginJobsTest.anonymousSession(server);
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // This mobile belongs to a teacher of two organisations, so the login offers a choice
        // instead of going straight to the home.
        LoginScreenTest.loginByPassword(login, "13800000003", "teacher456");
        // the login's own organisation choice lists both; the first is taken there
        RecyclerView choice = login.findViewById(R.id.login_recycler_view);
        // Both organisations must be listed before the first row is tapped.
        waitFor(() -> choice.getChildCount() == 2);
        choice.getChildAt(0).findViewById(R.id.text_lesson).performClick();
        // (the privacy check of the screen's start may have asked for the login screen again meanwhile)
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null && (!LoginActivity.class.getName()
                .equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()) || shadowOf(login).getNextStartedActivity() == null));
        // The wait above drops a queued start of LoginActivity, because getNextStartedActivity in
        // its condition takes it from the queue, and then keeps polling. So next is the first
        // start that is not the login screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        // The choice made at login becomes the current user's partner.
        assertEquals("1000001", UserAccount.getInstance().getCurrentUser().getPartnerId());

        waitFor(() -> home.findViewById(R.id.tv_company) != null);
        // the home's start requests (its user info, then the partner list that follows it) are answered
        // before the switch ends this organisation's session
        HomeViewModel model = new ViewModelProvider(home).get(HomeViewModel.class);
        // The client is a shared singleton, so zero running calls means the home's start requests
        // have all been answered.
        waitFor(() -> model.getUserInfo().getValue() != null
                && OkHttpClientSingleton.getInstance().dispatcher().runningCallsCount() == 0);
        TextView company = home.findViewById(R.id.tv_company);
        Dialog[] chooser = new Dialog[1];
        // Each poll taps the company name again until a dialog is showing, since taps before the
        // home is ready show none.
        waitFor(() -> {
            company.performClick();
            chooser[0] = ShadowDialog.getLatestDialog();
            return chooser[0] != null && chooser[0].isShowing();
        });
        ((ViewGroup) chooser[0].findViewById(R.id.rl_container)).getChildAt(1).performClick();

        // The switch answers asynchronously and replaces the current user; this waits for the
        // second partner id.
        waitFor(() -> "1000002".equals(UserAccount.getInstance().getCurrentUser().getPartnerId()));
        UserInfo user = UserAccount.getInstance().getCurrentUser();
        assertEquals("second", user.getCustomDomain());
        // The backend session for the new token records the second organisation as
        // super_partner_id.
        JsonObject session = server.store().first("sessions", "token", user.getToken());
        assertEquals("1000002", Store.text(session, "super_partner_id"));
        assertEquals("300001", user.getUserNumber());
        // The header updates after the switch, so this polls for the second organisation's name.
        waitFor(() -> "Second Campus".equals(company.getText().toString()));
    }
}
