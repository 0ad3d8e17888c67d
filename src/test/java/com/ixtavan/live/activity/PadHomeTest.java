package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.android.base.user.UserAccount;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The pad home, reached from the login screen on a pad's screen against the backend stand-in:
 * the side bar shows the user by role with the entries of that role, a student's score block
 * opens that month's scores, the study report tab's header names the organisation and takes an
 * invite code, the logout of the settings tab asks first, and the replay tab's lists close on the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class PadHomeTest extends BackendPerTest {

    static final String PAD_HOME = "com.ixtavan.live.activity.HomePadActivity";

    private static String text(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aStudentsLoginOnAPadOpensThePadHomeWithTheStudentsEntriesAndScores() throws Exception {
        AppCompatActivity home = HomeTest.loginAsStudent();
        assertEquals(PAD_HOME, home.getClass().getName());
        LoginScreenTest.waitFor(() -> "Wang Fang".equals(text(home, R.id.home_pad_name_tv)));
        assertEquals(View.GONE, home.findViewById(R.id.home_pad_role_tv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_pad_cloud_disk_rb).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_pad_white_study_report_rb).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_pad_big_class_score_ll).getVisibility());
        assertEquals("12", text(home, R.id.home_pad_big_class_score_tv));
        assertEquals("5", text(home, R.id.home_pad_small_class_score_tv));
        // The calendar is the tab shown first.
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.home_pad_calendar_rb)).isChecked());

        home.findViewById(R.id.home_pad_big_class_score_ll).performClick();
        RecyclerView[] records = new RecyclerView[1];
        LoginScreenTest.waitFor(() -> {
            records[0] = home.findViewById(R.id.recycler_view);
            return records[0] != null && records[0].getChildCount() == 2;
        });
        assertEquals(home.getString(R.string.multi_class_score), text(home, R.id.title_tv));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < records[0].getChildCount(); i++) {
            titles.add(((TextView) records[0].getChildAt(i).findViewById(R.id.room_title_tv)).getText().toString());
        }
        assertEquals(List.of("Algebra I - Lesson 3", "Physics - Review"), titles);
    }

    /**
     * The header of the study report tab names the organisation, and its entries open their dialogs
     * (the organisation choice opens for a user of several: the student is also one of the second
     * organisation here, and takes the first at the login's own choice).
     */
    @Test
    public void theStudyReportTabsHeaderNamesTheOrganisationAndTakesAnInviteCode() throws Exception {
        JsonObject second = server.store().first("members", "mobile", "13800000002").deepCopy();
        second.remove("id");
        second.addProperty("super_partner_id", "1000002");
        server.store().insert("members", second);
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000002", "student123");
        RecyclerView choice = login.findViewById(R.id.login_recycler_view);
        LoginScreenTest.waitFor(() -> choice.getChildCount() == 2);
        choice.getChildAt(0).findViewById(R.id.text_lesson).performClick();
        // (the privacy check of the screen's start may have asked for the login screen again meanwhile)
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null && (!LoginScreenTest.LOGIN
                .equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()) || shadowOf(login).getNextStartedActivity() == null));
        Intent next = shadowOf(login).getNextStartedActivity();
        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        assertEquals(PAD_HOME, home.getClass().getName());

        home.findViewById(R.id.home_pad_white_study_report_rb).performClick();
        androidx.fragment.app.Fragment[] report = new androidx.fragment.app.Fragment[1];
        LoginScreenTest.waitFor(() -> (report[0] = DownloadJobsTest.shown(home.getSupportFragmentManager(),
                com.ixtavan.live.fragment.WhiteStudyReportFragment.class)) != null);
        View header = report[0].requireView().findViewById(R.id.layoutHeader);
        assertEquals("Demo Academy", ((TextView) header.findViewById(R.id.tv_company)).getText().toString());

        header.findViewById(R.id.search_view).performClick();
        LoginScreenTest.waitFor(() -> report[0].getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.baijiayun.videoplayer.InviteCodeDialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                        && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing()));
        header.findViewById(R.id.tv_company).performClick();
        LoginScreenTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rl_container) != null);
        assertEquals(2, ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rl_container)).getChildCount());
    }

    @Test
    public void loggingOutFromThePadsSettingsIsConfirmedFirstThenReturnsToLogin() throws Exception {
        AppCompatActivity home = HomeTest.loginAsStudent();
        LoginScreenTest.waitFor(() -> "Wang Fang".equals(text(home, R.id.home_pad_name_tv)));
        home.findViewById(R.id.home_pad_setting_tv).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.me_setting_logout) != null);
        home.findViewById(R.id.me_setting_logout).performClick();

        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(UserAccount.getInstance().isLogin());
        sheet.findViewById(R.id.ios_confirm_dialog_bottom_confirm_tv).performClick();
        assertFalse(UserAccount.getInstance().isLogin());
        assertEquals(LoginScreenTest.LOGIN, shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** On a pad too, the back key closes the replay tab's whole lists back to the tab, and with none open finishes the home. */
    @Test
    public void theBackKeyClosesTheReplayTabsWholeListsOnAPad() throws Exception {
        AppCompatActivity home = PlaybackListsTest.replayTab();
        PlaybackListsTest.backKeyClosesTheLists(home, home.findViewById(R.id.home_pad_radio_group), () -> { });
    }

    /** A page of scores that failed to load is asked for again by the next pull: no record goes missing. */
    @Test
    public void aPageOfScoresThatFailedComesWithTheNextPull() throws Exception {
        // 25 records of this month: two pages of 20
        JsonObject seeded = server.store().first("scores", "room_title", "Physics - Review");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (int i = 0; i < 23; i++) {
            JsonObject record = seeded.deepCopy();
            record.remove("id");
            record.addProperty("room_title", "Quiz " + i);
            record.addProperty("score_time", today + String.format(" 00:00:%02d", i));
            server.store().insert("scores", record);
        }
        AppCompatActivity home = HomeTest.loginAsStudent();
        LoginScreenTest.waitFor(() -> "Wang Fang".equals(text(home, R.id.home_pad_name_tv)));
        home.findViewById(R.id.home_pad_big_class_score_ll).performClick();
        androidx.fragment.app.Fragment[] scores = new androidx.fragment.app.Fragment[1];
        LoginScreenTest.waitFor(() -> (scores[0] = DownloadJobsTest.shown(home.getSupportFragmentManager(),
                com.ixtavan.live.fragment.ScoreFragment.class)) != null
                && ((RecyclerView) scores[0].requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 20);
        RecyclerView records = scores[0].requireView().findViewById(R.id.recycler_view);
        com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout pull = scores[0].requireView().findViewById(R.id.refresh_layout);

        // a record the backend can't add up makes the next page fail
        JsonObject broken = seeded.deepCopy();
        broken.remove("id");
        broken.addProperty("score", "x");
        server.store().insert("scores", broken);
        org.robolectric.shadows.ShadowToast.reset();
        pull.autoLoadMore();
        LoginScreenTest.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(20, records.getAdapter().getItemCount());

        server.store().remove("scores", broken);
        pull.autoLoadMore();
        LoginScreenTest.waitFor(() -> records.getAdapter().getItemCount() == 25);
    }
}
