/*
 * Each test logs the seeded student in through the login screen and builds whichever screen the
 * login started from the intent it recorded, so the home sees the extras a device would give it.
 * Helpers read what is on screen: lessonTitles takes titles from a list's laid-out rows, shownDays
 * searches the view tree for the visible day grid holding a given date, and loginsStarted lets the
 * main looper run, then drains the application's queue of started screens. The tests cover the
 * bottom tabs, entering today's lesson, search, the header, a login ended elsewhere, and a day tap
 * after a cancelled drag, which puts the shared selected date back afterwards.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.android.base.user.UserAccount;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone home and its course tab, reached from the login screen against the backend stand-in:
 * the seeded student (13800000002) logs in, the home the login opens is started with the intent
 * it was given, on a phone's screen, and each test reads what the home shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest extends BackendPerTest {

    /**
     * The class name the login must open for a phone, compared with the built screen's class.
     */
    static final String HOME = "com.ixtavan.live.activity.HomeActivity";

    /** Logs the student in on the login screen and starts the screen the login opens. */
    static AppCompatActivity loginAsStudent() throws Exception {
        // The privacy policy is accepted before the password login, so the login screen can go on
        // to start the home.
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000002", "student123");
        // Peeking waits without taking the intent, which the next line removes from the queue.
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
    }

    /**
     * The login screens started since the last look, once the main thread has run on a while (the
     * login screen's own start may ask for itself again to accept the policy: passed over).
     */
    static List<Intent> loginsStarted(android.app.Application app) throws InterruptedException {
        // Fifty rounds of idling the main looper with 10 ms sleeps give replies from other threads
        // about half a second to post their work before the queue is read; one idle alone could
        // run before those posts arrive.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<Intent> logins = new ArrayList<>();
        // Each call removes the intent it returns, so the queue is empty afterwards and a later
        // call reports only newer starts.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            // A login start carrying the privacy-update extra is the login screen asking for the
            // policy again, and is not counted.
            if (LoginScreenTest.LOGIN.equals(next.getComponent().getClassName()) && !next.hasExtra(BaseLoginActivity.EXTRA_PRIVACY_UPDATE)) {
                logins.add(next);
            }
        }
        return logins;
    }

    /** The titles of the lesson rows a list shows, top to bottom. */
    static List<String> lessonTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // A missing or hidden list yields an empty list, so waits can poll before the list exists
        // or while it is hidden.
        if (list == null || !list.isShown()) {
            return titles;
        }
        // Only children that are laid out are read, so rows scrolled off the screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aStudentsLoginOpensThePhoneHomeWithItsTabsAndNoCloudTab() throws Exception {
        AppCompatActivity home = loginAsStudent();
        assertEquals(HOME, home.getClass().getName());
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(View.VISIBLE, nav.getVisibility());
        // The absence of the cloud item is polled for rather than asserted once, so a menu changed
        // after the home starts is also seen before the three items are counted.
        LoginScreenTest.waitFor(() -> nav.getMenu().findItem(R.id.navigation_cloud_file) == null);
        Menu menu = nav.getMenu();
        assertEquals(3, menu.size());
        assertEquals("课程", menu.getItem(0).getTitle().toString());
        assertEquals("回放", menu.getItem(1).getTitle().toString());
        assertEquals("我的", menu.getItem(2).getTitle().toString());
        // The first tab, the course tab, is the one selected when the home opens.
        assertTrue(menu.getItem(0).isChecked());
    }

    @Test
    public void theCalendarListsTodaysLessonsAndEnteringOneOpensItsRoomSigned() throws Exception {
        AppCompatActivity home = loginAsStudent();
        RecyclerView lessons = home.findViewById(R.id.lesson_recycler);
        LoginScreenTest.waitFor(() -> lessonTitles(lessons).contains("Algebra I - Lesson 3"));
        // The student has exactly one lesson on the calendar's selected day.
        assertEquals(1, lessonTitles(lessons).size());

        // Entering the only row must start the live room with its room id and a sign computed from
        // the room, user, name and partner key.
        lessons.getChildAt(0).findViewById(R.id.enter_classroom).performClick();
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals("com.baijiayun.live.ui.LiveRoomTripleActivity", room.getComponent().getClassName());
        assertEquals(20001L, room.getLongExtra("roomId", 0));
        // The sign is the one the live-class stand-in accepts for this student in this room.
        assertEquals(com.ixtavan.live.liveserver.LiveState.sign(20001L, "300003", "Wang Fang", 0, "", "demo-partner-key-1000001"),
                room.getStringExtra("sign"));
        AccountLoginJobsTest.roomOpensShowing(room, "Algebra I - Lesson 3");
    }

    @Test
    public void searchFindsALessonOfTheDayByItsTitle() throws Exception {
        AppCompatActivity home = loginAsStudent();
        RecyclerView lessons = home.findViewById(R.id.lesson_recycler);
        LoginScreenTest.waitFor(() -> !lessonTitles(lessons).isEmpty());

        // Search opens its own input field; typing filters the day's lessons by title and shows a
        // count with the matches.
        home.findViewById(R.id.header_action_search).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.search_input) != null);
        ((EditText) home.findViewById(R.id.search_input)).setText("Algebra");
        LoginScreenTest.waitFor(() -> ((TextView) home.findViewById(R.id.result_count)).isShown());
        assertEquals("共找到1节课", ((TextView) home.findViewById(R.id.result_count)).getText().toString());
        LoginScreenTest.waitFor(() -> List.of("Algebra I - Lesson 3").equals(lessonTitles(home.findViewById(R.id.result_list))));

        ((EditText) home.findViewById(R.id.search_input)).setText("Chemistry");
        // Changing the text filters again; the count and the list are each waited for, since
        // either may update first.
        LoginScreenTest.waitFor(() -> "共找到0节课".equals(((TextView) home.findViewById(R.id.result_count)).getText().toString()));
        LoginScreenTest.waitFor(() -> lessonTitles(home.findViewById(R.id.result_list)).isEmpty());
    }

    @Test
    public void theCalendarHeaderNamesTheOrganisationOnItsFirstShow() throws Exception {
        AppCompatActivity home = loginAsStudent();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.tv_company) != null
                && "Demo Academy".equals(((TextView) home.findViewById(R.id.tv_company)).getText().toString()));
    }

    @Test
    public void aLoginElsewhereOpensOneLoginThatSaysSo() throws Exception {
        AppCompatActivity home = loginAsStudent();
        server.store().endSession(server.store().first("sessions", "token", UserAccount.getInstance().getCurrentUser().getToken()), "您的账号已在其他设备登录");
        // Earlier starts are dropped so that only logins caused by the ended session are counted.
        shadowOf(home.getApplication()).clearNextStartedActivities();
        // the mine tab asks for the user: the server says the login has ended
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        LoginScreenTest.waitFor(() -> !UserAccount.getInstance().isLogin());
        List<Intent> logins = loginsStarted(home.getApplication());
        // Exactly one login screen is started, and it carries the server's message as its conflict
        // extra.
        assertEquals(1, logins.size());
        assertEquals("您的账号已在其他设备登录", logins.get(0).getStringExtra(BaseLoginActivity.EXTRA_CONFLICT_MESSAGE));
    }

    /**
     * Dates are compared as year-month-day strings, so the time of day is ignored.
     */
    static String ymd(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** The calendar's day grid on screen: the shown draw view whose days hold the selected day. */
    static com.ixtavan.live.view.calendar.BaseDrawView shownDays(View view, java.util.Date selected) {
        // The view must be shown and measured (width above zero); draw views that are hidden or
        // not yet laid out are passed over even if their days hold the date.
        if (view instanceof com.ixtavan.live.view.calendar.BaseDrawView && view.isShown() && view.getWidth() > 0) {
            com.ixtavan.live.view.calendar.BaseDrawView days = (com.ixtavan.live.view.calendar.BaseDrawView) view;
            for (com.baijiayun.videoplayer.CalendarDays.DateInfo day : days.getItems()) {
                if (ymd(day.getDate()).equals(ymd(selected))) {
                    return days;
                }
            }
        }
        // Children are searched depth first, and the first grid that matches is returned.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                com.ixtavan.live.view.calendar.BaseDrawView days = shownDays(((android.view.ViewGroup) view).getChildAt(i), selected);
                if (days != null) {
                    return days;
                }
            }
        }
        return null;
    }

    @Test
    public void aTapOnADayAfterADragTheParentTookSelectsThatDay() throws Exception {
        AppCompatActivity home = loginAsStudent();
        LoginScreenTest.waitFor(() -> !lessonTitles(home.findViewById(R.id.lesson_recycler)).isEmpty());
        // The selected date lives in a shared store object, so the test keeps today's value and
        // puts it back in the finally block for later tests.
        androidx.lifecycle.MutableLiveData<java.util.Date> selected = com.baijiayun.videoplayer.CalendarStore.INSTANCE.getSelectedDate();
        java.util.Date today = selected.getValue();
        com.ixtavan.live.view.calendar.BaseDrawView days = shownDays(home.getWindow().getDecorView(), today);
        // another day of this month, and the middle of its cell
        int index = 0;
        // The first cell whose date shares today's "yyyy-MM-" prefix but is not today is chosen,
        // so the tap selects a different day of the same month.
        while (!ymd(days.getItems().get(index).getDate()).startsWith(ymd(today).substring(0, 8))
                || ymd(days.getItems().get(index).getDate()).equals(ymd(today))) {
            index++;
        }
        // Seven columns share the width and rows are one item high; for index 9 the point is
        // column 2, row 1: x = 2.5 × width / 7, y = 1.5 × item height.
        float x = (index % 7 + 0.5f) * days.getWidth() / 7;
        float y = (index / 7 + 0.5f) * days.getItemHeight();
        try {
            // a drag the parent takes over ends in a cancel, then a plain tap
            days.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // A move of 100 px followed by a cancel is what the view receives when a parent takes
            // over the drag; the later down and up at the first point must still count as a tap.
            days.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x + 100, y, 0));
            days.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_CANCEL, x + 100, y, 0));
            days.dispatchTouchEvent(android.view.MotionEvent.obtain(100, 100, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            days.dispatchTouchEvent(android.view.MotionEvent.obtain(100, 150, android.view.MotionEvent.ACTION_UP, x, y, 0));
            // The main looper is idled so the selection the tap posts is applied before it is
            // read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(ymd(days.getItems().get(index).getDate()), ymd(selected.getValue()));
        } finally {
            selected.setValue(today);
        }
    }
}
