package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The study tabs of the pad home, reached from the login screen against the backend stand-in:
 * the student's study reports, newest first, one of which opens its page; the tutor's open
 * questions, one of which the tutor takes, entering its study room by the room's tutor code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class StudyJobsTest extends BackendPerTest {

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
        LoginScreenTest.waitFor(() -> "Wang Fang".equals(((TextView) home.findViewById(R.id.home_pad_name_tv)).getText().toString()));
        home.findViewById(R.id.home_pad_white_study_report_rb).performClick();
        RecyclerView[] reports = new RecyclerView[1];
        LoginScreenTest.waitFor(() -> {
            reports[0] = home.findViewById(R.id.recycler_view);
            return reports[0] != null && reports[0].getChildCount() == 2;
        });
        assertEquals(List.of("Physics - Forces", "Algebra I - Lesson 2"), texts(reports[0], R.id.study_report_item_title_tv));
        assertEquals(List.of("Physics", "Maths"), texts(reports[0], R.id.study_report_item_category_tv));

        reports[0].getChildAt(1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(StudyReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R-501", detail.getBundleExtra("item_detail").getString("report_no"));
        assertEquals("http://127.0.0.1:" + port + "/study_report/page?report_no=R-501",
                detail.getBundleExtra("item_detail").getString("study_report_url"));
    }

    @Test
    public void theTutorSeesTheOpenQuestionsAndTakingOneEntersItsRoomByTheTutorCode() throws Exception {
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.home_pad_study_tutor_rb).isShown());
        home.findViewById(R.id.home_pad_study_tutor_rb).performClick();
        RecyclerView[] questions = new RecyclerView[1];
        LoginScreenTest.waitFor(() -> {
            questions[0] = home.findViewById(R.id.tv_study_question_count) == null ? null : home.findViewById(R.id.recycler_view);
            return questions[0] != null && questions[0].getChildCount() == 2;
        });
        assertEquals(List.of("Wang Fang", "Zhao Lei"), texts(questions[0], R.id.tv_study_name));

        questions[0].getChildAt(0).findViewById(R.id.tv_tutor_without_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bjysc_base_dialog_positive_blue).performClick();
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals("com.baijiayun.live.ui.LiveRoomTripleActivity", room.getComponent().getClassName());
        assertEquals("tutor1", room.getStringExtra("code"));
    }
}
