/*
 * Drives the pad home with Robolectric against a local test server whose `server` and `port` come
 * from BackendPerTest, since this class does not declare them. Each test logs in through HomeTest
 * or the tutorTab helper, clicks a home tab, and then polls with LoginScreenTest.waitFor, because
 * rows, popups and dialogs appear only after asynchronous loads. It then checks the bound rows,
 * the intents the activity records, or what the server's Store holds afterwards. The tutor tests
 * call tutorTab before answer, because answer taps a row of the question list that tutorTab has
 * waited to see loaded.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The study tabs of the pad home, reached from the login screen against the backend stand-in:
 * the student's study reports, newest first, one of which opens its page, and their category
 * filter; the tutor's open questions, one of which the tutor takes, entering its study room by the
 * room's tutor code, or answers in text with a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class StudyJobsTest extends BackendPerTest {

    /**
     * Reads, in child order, the text of the view with the given id in each child the list
     * currently has attached; rows the RecyclerView has not laid out are not included, and a child
     * whose view is not a TextView makes the cast throw.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theStudyReportTabListsTheStudentsReportsAndOpensOne() throws Exception {
        AppCompatActivity home = HomeTest.loginAsStudent();
        // The name label showing the logged-in student is the signal that the home has loaded the
        // profile before the tab is clicked.
        LoginScreenTest.waitFor(() -> "Wang Fang".equals(((TextView) home.findViewById(R.id.home_pad_name_tv)).getText().toString()));
        home.findViewById(R.id.home_pad_white_study_report_rb).performClick();
        // A one-element array lets the polling lambda hand the found list out, since a lambda may
        // only capture effectively final locals.
        RecyclerView[] reports = new RecyclerView[1];
        LoginScreenTest.waitFor(() -> {
            reports[0] = home.findViewById(R.id.recycler_view);
            // The list is null until the tab's view is inflated, and two children means both
            // seeded reports have been bound.
            return reports[0] != null && reports[0].getChildCount() == 2;
        });
        assertEquals(List.of("Physics - Forces", "Algebra I - Lesson 2"), texts(reports[0], R.id.study_report_item_title_tv));
        assertEquals(List.of("Physics", "Maths"), texts(reports[0], R.id.study_report_item_category_tv));

        // Row index 1 is the second report shown, which the next assertions expect to carry report
        // number R-501.
        reports[0].getChildAt(1).performClick();
        // getNextStartedActivity removes the recorded intent, so it is read once here and kept in
        // `detail`.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(StudyReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R-501", detail.getBundleExtra("item_detail").getString("report_no"));
        // The expected address joins the loopback host, the port of this class's server and the
        // report number as a query parameter.
        assertEquals("http://127.0.0.1:" + port + "/study_report/page?report_no=R-501",
                detail.getBundleExtra("item_detail").getString("study_report_url"));
        // The page opens the report's address, marked as shown in the app.
        StudyReportDetailActivity page = Robolectric.buildActivity(StudyReportDetailActivity.class, detail).setup().get();
        LoginScreenTest.waitFor(() -> page.findViewById(R.id.detail_webView) != null);
        // The suffix begins with & rather than ? because the report address already carries
        // report_no as its first query parameter.
        assertEquals(detail.getBundleExtra("item_detail").getString("study_report_url") + "&is_webview=1&argType=1",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.detail_webView)).getLastLoadedUrl());
    }

    @Test
    public void pickingAReportCategoryFiltersTheListAndTheLabelNamesIt() throws Exception {
        AppCompatActivity home = HomeTest.loginAsStudent();
        LoginScreenTest.waitFor(() -> "Wang Fang".equals(((TextView) home.findViewById(R.id.home_pad_name_tv)).getText().toString()));
        home.findViewById(R.id.home_pad_white_study_report_rb).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.study_report_filter_ll) != null);
        // the filter lists the categories once they have come (reopened until then)
        ListView[] choice = new ListView[1];
        // Each attempt opens the filter popup and keeps it only if it lists three entries;
        // otherwise it clicks again to close it, so the next attempt shows a fresh popup built
        // from the categories loaded by then.
        LoginScreenTest.waitFor(() -> {
            home.findViewById(R.id.study_report_filter_ll).performClick();
            // The newest popup window's content is expected to be a ListView; the cast fails if it
            // is anything else.
            choice[0] = (ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
            if (choice[0].getCount() == 3) {
                return true;
            }
            home.findViewById(R.id.study_report_filter_ll).performClick();
            return false;
        });
        assertEquals("Maths", choice[0].getItemAtPosition(1));
        // Position 1 and id 1 select the same entry that the assertion above read as Maths.
        choice[0].performItemClick(choice[0].getChildAt(1), 1, 1);

        // Checked without waiting, so the category label must change within the item click itself.
        assertEquals("Maths", ((TextView) home.findViewById(R.id.study_report_category_tv)).getText().toString());
        RecyclerView reports = home.findViewById(R.id.recycler_view);
        // The reload after filtering is asynchronous, so the test polls until only the Maths
        // report's title remains.
        LoginScreenTest.waitFor(() -> List.of("Algebra I - Lesson 2").equals(texts(reports, R.id.study_report_item_title_tv)));
    }

    /** The tutor logs in on the pad and opens the study tutor's tab: its questions once listed. */
    private static AppCompatActivity tutorTab() throws Exception {
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        // peekNextStartedActivity leaves the intent recorded so that the next line can take it.
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The home is built from whatever screen class the login started, with that intent, rather
        // than from a fixed class.
        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        // isShown is true only when the tutor tab button and all its ancestors are visible.
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.home_pad_study_tutor_rb).isShown());
        home.findViewById(R.id.home_pad_study_tutor_rb).performClick();
        // Both the question count view and two bound question rows must be present before the tab
        // counts as loaded.
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.tv_study_question_count) != null
                && ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildCount() == 2);
        return home;
    }

    /** Taps the row's tutoring in text and types the answer into the box that opens. */
    private static Dialog answer(AppCompatActivity home, int row, String text) throws Exception {
        ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildAt(row).findViewById(R.id.tv_tutor_with_text).performClick();
        // Waiting for a dialog that has a publish button keeps an earlier, unrelated dialog from
        // satisfying the wait.
        LoginScreenTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish) != null);
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.ll_answer_container).findViewById(R.id.et_question)).setText(text);
        // The box is returned unpublished, so a caller can attach a picture before pressing
        // publish.
        return box;
    }

    @Test
    public void theTutorsAnswerWithAPictureIsSentAndTheQuestionLeavesTheList() throws Exception {
        AppCompatActivity home = tutorTab();
        Dialog box = answer(home, 0, "x times x: two negatives make a positive");
        // the picture comes from the system's picker
        File picture = new File(home.getCacheDir(), "board.jpg");
        // Five bytes are written; the server later records the picture's size as 5.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        box.findViewById(R.id.ll_answer_container).findViewById(R.id.iv_add).performClick();
        // The add button starts a screen from the application context: peek reads its class, get
        // consumes the intent, and that screen then asks the system picker for a result.
        Activity select = Robolectric.buildActivity(LoginScreenTest.screen(shadowOf(home.getApplication()).peekNextStartedActivity().getComponent().getClassName()),
                shadowOf(home.getApplication()).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        Intent picked = new Intent().setData(Uri.fromFile(picture));
        // The result carries the file both as its data and as clip data, the two places a picker
        // result can hold its selection.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture)));
        // receiveResult delivers the picked file to the selecting screen as if the picker had
        // returned RESULT_OK.
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        box.findViewById(R.id.tv_publish).performClick();

        LoginScreenTest.waitFor(() -> home.getString(R.string.live_send_success).equals(ShadowToast.getTextOfLatestToast()));
        // Question 7001 is the one shown in row 0 and answered above; its student_status becomes
        // "2" once answered.
        JsonObject question = server.store().first("study_questions", "id", "7001");
        assertEquals("2", Store.text(question, "student_status"));
        assertEquals("x times x: two negatives make a positive", Store.text(question.getAsJsonObject("answer"), "content"));
        // The stored picture size, 5, matches the five bytes written to the file.
        assertEquals(5, question.getAsJsonObject("answer").getAsJsonArray("pictures").get(0).getAsJsonObject().get("size").getAsInt());
        // The answered question leaves the list, so one row remains.
        LoginScreenTest.waitFor(() -> List.of("Zhao Lei").equals(texts(home.findViewById(R.id.recycler_view), R.id.tv_study_name)));
    }

    @Test
    public void anAnswerToAQuestionAnotherTutorTookFailsAndTheBoxComesBackWithIt() throws Exception {
        AppCompatActivity home = tutorTab();
        // Row 1 holds question 7002, which the server treats as taken by another tutor, so
        // publishing fails.
        Dialog box = answer(home, 1, "Count the atoms on each side");
        box.findViewById(R.id.tv_publish).performClick();

        LoginScreenTest.waitFor(() -> home.getString(R.string.live_send_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays visible and keeps the typed text after the failure, so the tutor can
        // send again.
        assertEquals(View.VISIBLE, box.getWindow().getDecorView().getVisibility());
        assertEquals("Count the atoms on each side", ((EditText) box.findViewById(R.id.ll_answer_container).findViewById(R.id.et_question)).getText().toString());
        // The failed send stores no answer on question 7002.
        assertNull(server.store().first("study_questions", "id", "7002").get("answer"));
    }

    @Test
    public void theTutorSeesTheOpenQuestionsAndTakingOneEntersItsRoomByTheTutorCode() throws Exception {
        AppCompatActivity home = tutorTab();
        RecyclerView questions = home.findViewById(R.id.recycler_view);
        assertEquals(List.of("Wang Fang", "Zhao Lei"), texts(questions, R.id.tv_study_name));

        // Taking a question without text opens a confirmation dialog, whose positive button starts
        // the room.
        questions.getChildAt(0).findViewById(R.id.tv_tutor_without_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bjysc_base_dialog_positive_blue).performClick();
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals("com.baijiayun.live.ui.LiveRoomTripleActivity", room.getComponent().getClassName());
        // The room is entered by the tutor code, passed as the "code" extra.
        assertEquals("tutor1", room.getStringExtra("code"));
        // Checks that the room opens with the study session's title.
        AccountLoginJobsTest.roomOpensShowing(room, "Evening self-study");
    }

    /** With the server gone, the study report tab's requests fail: the failure shows, and none goes unhandled. */
    @Test
    public void theStudyReportTabWithTheServerGoneShowsTheFailureAndLeavesNoErrorUnhandled() throws Exception {
        AppCompatActivity home = HomeTest.loginAsStudent();
        LoginScreenTest.waitFor(() -> "Wang Fang".equals(((TextView) home.findViewById(R.id.home_pad_name_tv)).getText().toString()));
        List<Throwable> unhandled = new ArrayList<>();
        // The RxJava global handler collects errors that no subscriber handled, so the test can
        // assert that none occurred.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // Stopping the server before the tab click makes every request the tab sends fail.
            server.stop();
            // The toast count is taken before the click, so a failure toast is detected as an
            // increase.
            int toasts = ShadowToast.shownToastCount();
            home.findViewById(R.id.home_pad_white_study_report_rb).performClick();
            // A toast or an unhandled error ends the wait; either one lets the assertion below
            // decide.
            LoginScreenTest.waitFor(() -> ShadowToast.shownToastCount() > toasts || !unhandled.isEmpty());
            // Fifty rounds of idling the main looper and sleeping 10 ms, about half a second, give
            // late failures time to surface before the check.
            for (int i = 0; i < 50; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(List.of(), unhandled);
        } finally {
            // Setting the handler back to null restores RxJava's default, so later tests do not
            // collect into this list.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }
}
