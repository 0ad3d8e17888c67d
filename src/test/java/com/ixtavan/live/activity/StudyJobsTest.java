package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The study tabs of the pad home, reached from the login screen against the backend stand-in:
 * the student's study reports, newest first, one of which opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class StudyJobsTest {

    private static int port;
    private StandInServer server;

    @BeforeClass
    public static void choosePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("ixtavan.backend", "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void forgetBackend() {
        LoginScreenTest.restoreBackend(null);
    }

    @Before
    public void startBackend() throws Exception {
        server = StandInServer.start(port);
        new LoginScreenTest().enableDebouncedClicks();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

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
}
