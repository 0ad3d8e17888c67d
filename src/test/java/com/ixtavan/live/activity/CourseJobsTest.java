/*
 * Drives MainActivity, the organisation's course screen, end to end under Robolectric against one
 * StandInServer that every test in the class shares. Each test signs up a new organisation through
 * LoginActivity and the two sign-up pages, then builds MainActivity from the intent that sign-up
 * started. Courses are either made through the form or written straight into the server's store
 * with course(), so assertions can compare rows, started rooms and the share screen with the kept
 * records. Each test uses its own mobile number, so organisations and SMS codes in the shared
 * store stay apart.
 */
package com.ixtavan.live.activity;

import static com.ixtavan.live.activity.LoginScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiahulian.android.base.cache.CacheManager;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;
import com.ixtavan.live.data.model.UserCenterModel;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.backend.Store;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The live courses of the older course screen (MainActivity), which an organisation reaches when
 * it has signed up on the login screen's link: create a course from the toolbar, change it, delete
 * it, share its codes, and enter it by its code as teacher or as student, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CourseJobsTest {

    /**
     * Started once in startBackend and stopped in stopBackend, so its store keeps every test's
     * organisations and courses until the class ends.
     */
    private static StandInServer server;
    /**
     * Whatever ixtavan.backend held before this class (null if unset, as System.setProperty
     * returns), kept so stopBackend can put it back.
     */
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The port is passed as 0, so the address is read back from baseUrl() instead of being
        // built here.
        server = StandInServer.start(0);
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Puts the property back before the server stops, so test classes that run later don't
        // point at an address that no longer answers.
        LoginScreenTest.restoreBackend(previousBackend);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, since JUnit makes a new instance per test method and each test
        // builds its screens anew.
        new LoginScreenTest().enableDebouncedClicks();
        com.ixtavan.live.AppConstants.hasCheckedUpgrade = true;
    }

    /**
     * Gives the view of the fragment in the sign-up container, or null while none is attached;
     * signUp compares it by identity to tell when one page has replaced the other.
     */
    private static View step(FragmentActivity screen) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.activity_sign_up_fl);
        return fragment == null ? null : fragment.getView();
    }

    /**
     * Throws ClassCastException if the id is on something other than an EditText, and
     * NullPointerException if the page lacks it.
     */
    private static void type(View page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    /** Signs an organisation up from the login screen's link: the welcome's close asks for the course screen. */
    private static Intent signUp(String mobile) throws Exception {
        AccountLoginJobsTest.anonymousSession(server);
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the link is tapped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the policy accepted, the privacy check's late answer opens no login screen later on
        LoginScreenTest.acceptPrivacy(login);
        login.findViewById(R.id.activity_login_sign_up_tv).performClick();
        // The link's start is only queued, so the test polls until it shows, then builds
        // SignUpActivity from that exact intent so its extras carry over.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        View company = step(signUp);
        type(company, R.id.company_name_et, "School " + mobile);
        type(company, R.id.contact_username_et, "Zhao Lei");
        type(company, R.id.company_address_et, "北京市海淀区");
        type(company, R.id.company_detail_address_et, "2 Lake Road");
        company.findViewById(R.id.sign_up_next_btn).performClick();
        // The company page stays attached until the next one takes its place, so waiting for any
        // other non-null view means the account page is up.
        waitFor(() -> step(signUp) != null && step(signUp) != company);
        View account = step(signUp);
        type(account, R.id.email_et, "zhao.lei@school.test");
        type(account, R.id.phone_et, mobile);
        account.findViewById(R.id.get_sms_code_tv).performClick();
        // The server records each sent SMS code in its sms_codes table; the test reads the code
        // from there instead of getting a message.
        waitFor(() -> server.store().first("sms_codes", "mobile", mobile) != null);
        type(account, R.id.sms_code_et, Store.text(server.store().first("sms_codes", "mobile", mobile), "code"));
        type(account, R.id.password_et, "school2026");
        // Ticks the agreement box that sits beside the finish button.
        account.findViewById(R.id.fragment_signup_account_cb).performClick();
        // the screen's clicks are debounced until the main thread has run once
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.register_complete_btn).performClick();
        // the welcome: whichever way it closes, the course screen opens
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && signUp.getString(R.string.register_success).equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        // Dismissing is enough, since the existing comment notes that either way of closing leads
        // to the course screen.
        ShadowDialog.getLatestDialog().dismiss();
        // (the login screen's start may have asked for itself again meanwhile: passed over)
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the poll drains any other
        // starts and keeps only the first whose component is MainActivity; the one-element array
        // lets the lambda store it, as captured locals must be effectively final.
        waitFor(() -> {
            Intent started = shadowOf(signUp).getNextStartedActivity();
            if (started != null && MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static MainActivity open(Intent main) {
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** A course of the signed-up organisation, kept by the backend, starting in the given seconds. */
    private static JsonObject course(String title, long startIn) {
        // Needs the current user's token, so it only works after signUp; the matching session
        // record supplies super_partner_id, which ties the course to that organisation.
        JsonObject session = server.store().first("sessions", "token", com.baijiahulian.android.base.user.UserAccount.getInstance().getCurrentUser().getToken());
        JsonObject course = new JsonObject();
        course.addProperty("super_partner_id", Store.text(session, "super_partner_id"));
        course.addProperty("title", title);
        course.addProperty("media_type", 0);
        course.addProperty("max_users", 20);
        // All times are whole seconds; for example startIn of -60 gives a course that began a
        // minute ago and ends 3540 seconds from now, while 86400 starts a day later.
        long now = System.currentTimeMillis() / 1000;
        course.addProperty("start_time", now + startIn);
        course.addProperty("end_time", now + startIn + 3600);
        // Tests keep the returned record and read its codes and title later, relying on it
        // reflecting what the store holds after the UI changes it.
        return com.ixtavan.live.backend.CourseRoutes.add(server.store(), server.live().state(), course, now);
    }

    /** Views of the id under the root, in the order they stand. */
    private static List<View> all(View root, int id) {
        // Walks the tree depth first, parent before children, so matches come back in layout
        // order; that order is what lets titles and controls of the same row share an index.
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The course titles the live-course tab lists. */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (View title : all(main.findViewById(R.id.vp_viewpager), R.id.item_class_name)) {
            titles.add(((TextView) title).getText().toString());
        }
        return titles;
    }

    /** Taps the control of the course's row once the tab lists it. */
    private static void tapInRow(MainActivity main, String title, int control) throws Exception {
        waitFor(() -> titles(main).contains(title));
        // The control is picked at the title's index, which assumes every listed row carries
        // exactly one title and one of the control.
        all(main.findViewById(R.id.vp_viewpager), control).get(titles(main).indexOf(title)).performClick();
    }

    /** Starts the screen the course screen asked for with a result, and hands its result back. */
    private static <T extends FragmentActivity> T openForResult(MainActivity main, Class<T> screen) throws Exception {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Robolectric keeps a start for result both in its for-result list and in the list of all
        // starts, so both are popped here; otherwise a later peekNextStartedActivity would see
        // this start again.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity(); // the same start, off the list of all started
        // Fails at once if the course screen opened another screen, so the cast through
        // buildActivity is never reached with the wrong class.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    private static void returnResult(MainActivity main, FragmentActivity screen) throws Exception {
        // The form only has its result once it finishes; receiveResult then hands that code and
        // intent to MainActivity as its activity result.
        waitFor(screen::isFinishing);
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void theCourseScreenKeepsTheConsultPageOfTheNewOrganisationFromItsUserCenter() throws Exception {
        open(signUp("13900000106"));
        // The user centre entries arrive through the cache after the screen opens, so the test
        // polls until the business entry is there.
        waitFor(() -> CacheManager.getInstance().getModel("userCenterBusiness", UserCenterModel.UserCenterItemModel.class) != null);
        UserCenterModel.UserCenterItemModel business = CacheManager.getInstance().getModel("userCenterBusiness", UserCenterModel.UserCenterItemModel.class);
        // The consult page is the one the backend kept for this organisation, found by the company
        // name signUp typed.
        assertEquals(Store.text(server.store().first("organisations", "company", "School 13900000106"), "consult_url"), business.actionURL);
        assertEquals("https://www.liveplatform.example/", CacheManager.getInstance().getModel("userCenterHomePage", UserCenterModel.UserCenterItemModel.class).actionURL);
    }

    @Test
    public void aCourseCreatedFromTheToolbarIsListedAndItsTeacherCodeEntersItsRoom() throws Exception {
        MainActivity main = open(signUp("13900000101"));
        // performIdentifierAction runs the menu item as a tap on it would, without needing the
        // toolbar to be drawn.
        main.getToolbar().getMenu().performIdentifierAction(R.id.menu_add_add, 0);
        CourseCreateActivity form = openForResult(main, CourseCreateActivity.class);
        type(form.getWindow().getDecorView(), R.id.activity_live_create_subject, "Fractions live");
        type(form.getWindow().getDecorView(), R.id.activity_live_create_count, "30");
        form.findViewById(R.id.activity_live_create_time).performClick();
        // the time picker reports the time it shows (the next minute, half an hour) after a second
        waitFor(() -> {
            // Each poll moves the main looper on by 100 ms, so the picker's delayed report arrives
            // after about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return ((TextView) form.findViewById(R.id.activity_live_create_time)).length() > 0;
        });
        form.getToolbar().getMenu().performIdentifierAction(R.id.menu_done_done, 0);
        returnResult(main, form);

        waitFor(() -> titles(main).equals(List.of("Fractions live")));
        JsonObject kept = server.store().first("live_courses", "title", "Fractions live");
        assertEquals("30", Store.text(kept, "max_users"));
        assertEquals("0", Store.text(kept, "media_type"));
        // 1800 seconds is the half hour the picker reports, measured from start to end.
        assertEquals(1800, kept.get("end_time").getAsLong() - kept.get("start_time").getAsLong());
        // its teacher's code enters its room
        enter(main, "Fractions live", DialogAction.POSITIVE);
        AccountLoginJobsTest.roomOpensShowing(shadowOf(main).getNextStartedActivity(), "Fractions live");
    }

    @Test
    public void aCourseIsChangedFromItsRow() throws Exception {
        Intent welcome = signUp("13900000102");
        // Seeded before MainActivity opens, so the first list load already includes it.
        JsonObject kept = course("Geometry", 86400);
        MainActivity main = open(welcome);
        tapInRow(main, "Geometry", R.id.item_class_modify);
        CourseCreateActivity form = openForResult(main, CourseCreateActivity.class);
        EditText subject = form.findViewById(R.id.activity_live_create_subject);
        // The form fills itself from the course after it opens, so the test waits for the subject
        // before editing it.
        waitFor(() -> "Geometry".equals(subject.getText().toString()));
        // 20 is the max_users that course() always writes.
        assertEquals("20", ((EditText) form.findViewById(R.id.activity_live_create_count)).getText().toString());
        subject.setText("Geometry and proofs");
        form.getToolbar().getMenu().performIdentifierAction(R.id.menu_done_done, 0);
        returnResult(main, form);

        waitFor(() -> titles(main).equals(List.of("Geometry and proofs")));
        assertEquals("Geometry and proofs", Store.text(kept, "title"));
        // The join code record keeps its own copy of the room, and renaming the course updates
        // that copy's title too.
        assertEquals("Geometry and proofs", Store.text(server.store().first("join_codes", "code", Store.text(kept, "student_code")).getAsJsonObject("room"), "title"));
    }

    @Test
    public void aCourseIsDeletedOnceConfirmed() throws Exception {
        Intent welcome = signUp("13900000103");
        course("Chemistry", 86400);
        course("Biology", 7200);
        MainActivity main = open(welcome);
        tapInRow(main, "Biology", R.id.item_class_delete);
        // Tapping delete only opens a confirmation dialog; nothing is removed until its positive
        // button is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE).performClick();

        waitFor(() -> titles(main).equals(List.of("Chemistry")));
        // A null from first means no course with that title remains in the store.
        assertEquals(null, server.store().first("live_courses", "title", "Biology"));
    }

    @Test
    public void sharingACourseShowsEachRolesCodeAndCopiesItsLink() throws Exception {
        Intent welcome = signUp("13900000104");
        JsonObject kept = course("Physics", 86400);
        MainActivity main = open(welcome);
        tapInRow(main, "Physics", R.id.item_class_share);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Built from the started intent so ShareActivity gets the course that was tapped.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView code = share.findViewById(R.id.code_text);
        // The student code is the one shown first, and it loads after the screen opens.
        waitFor(() -> Store.text(kept, "student_code").equals(code.getText().toString()));
        assertEquals("Physics", ((TextView) share.findViewById(R.id.course_title)).getText().toString());

        share.findViewById(R.id.activity_share_radio_btn_tch).performClick();
        // Checked without waiting, since switching to the teacher's radio button changes the code
        // text at once.
        assertEquals(Store.text(kept, "teacher_code"), code.getText().toString());
        // the last platform is the link's copy; the share texts come from the backend meanwhile
        GridView platforms = share.findViewById(R.id.gv_share);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> {
            // The last grid item is at getCount() - 1; the click is repeated until the clipboard
            // holds text, because it copies nothing until the share texts have arrived.
            platforms.performItemClick(platforms.getChildAt(platforms.getCount() - 1), platforms.getCount() - 1, 0);
            return clipboard.getText() != null;
        });
        assertEquals("https://www.liveplatform.example/invite?code=" + Store.text(kept, "teacher_code"), clipboard.getText().toString());
    }

    /** Enters the row's course in the role's dialog button with the nickname typed there. */
    private static void enter(MainActivity main, String title, DialogAction role) throws Exception {
        tapInRow(main, title, R.id.item_class_enter);
        MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) choose.findViewById(R.id.dlg_enter_room_choose_character_nickname)).setText("Zhao");
        choose.getActionButton(role).performClick();
        // Only waits for a start to be queued; callers pop it themselves.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    }

    @Test
    public void aCourseIsEnteredByItsCodesAsTeacherOrStudentAndFromTheToolbar() throws Exception {
        Intent welcome = signUp("13900000105");
        JsonObject now = course("Live now", -60);
        JsonObject later = course("Tomorrow", 86400);
        MainActivity main = open(welcome);
        // the rows' states follow the server's time
        waitFor(() -> titles(main).size() == 2);
        List<View> states = all(main.findViewById(R.id.vp_viewpager), R.id.item_class_status);
        // The course that began 60 seconds ago shows as live, while the one starting a day later
        // shows the before-live state.
        assertEquals(main.getString(R.string.live), ((TextView) states.get(titles(main).indexOf("Live now"))).getText().toString());
        assertEquals(main.getString(R.string.live_before), ((TextView) states.get(titles(main).indexOf("Tomorrow"))).getText().toString());
        enter(main, "Live now", DialogAction.POSITIVE);
        Intent room = shadowOf(main).getNextStartedActivity();
        // POSITIVE enters as teacher, so the room is given the teacher code and the typed
        // nickname.
        assertEquals("com.baijiayun.live.ui.LiveRoomTripleActivity", room.getComponent().getClassName());
        assertEquals(Store.text(now, "teacher_code"), room.getStringExtra("code"));
        assertEquals("Zhao", room.getStringExtra("name"));

        enter(main, "Tomorrow", DialogAction.NEGATIVE);
        Intent waiting = shadowOf(main).getNextStartedActivity();
        // The student of a course not yet begun is sent to CountDownActivity, carrying the student
        // code.
        assertEquals(CountDownActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(Store.text(later, "student_code"), waiting.getStringExtra("code"));

        // the toolbar's join by code: without a nickname the entrant is a numbered user
        main.getToolbar().getMenu().performIdentifierAction(R.id.menu_add_enter, 0);
        MaterialDialog join = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) join.getCustomView()).getChildAt(0)).setText(Store.text(now, "student_code"));
        ((EditText) ((ViewGroup) join.getCustomView()).getChildAt(1)).setText("");
        join.getActionButton(DialogAction.POSITIVE).performClick();
        Intent joined = shadowOf(main).getNextStartedActivity();
        assertEquals(Store.text(now, "student_code"), joined.getStringExtra("code"));
        // The name is passed as the failure message, so a mismatch shows which name came back; it
        // must be the fixed prefix followed by four digits.
        assertTrue(joined.getStringExtra("name"), joined.getStringExtra("name").matches("用户\\d{4}"));
    }

    @Test
    public void aSecondSearchWhileTheListLoadsListsEachCourseOnce() throws Exception {
        Intent welcome = signUp("13900000107");
        course("Algebra", 86400);
        MainActivity main = open(welcome);
        waitFor(() -> titles(main).equals(List.of("Algebra")));
        // two quick taps on the search icon: the second loads the list again while the first's load is on its way
        View search = all(main.findViewById(R.id.vp_viewpager), R.id.fragment_course_list_header_img).get(0);
        search.performClick();
        search.performClick();
        // Waits until the list has rows again and the anonymous logins have been answered, so both
        // loads have had their replies.
        waitFor(() -> !titles(main).isEmpty() && LoginScreenTest.anonymousLoginsAnswered());
        // Runs anything still queued on the main thread so a late second reply is applied before
        // the list is checked for a duplicate row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Algebra"), titles(main));
    }
}
