package com.ixtavan.live.activity;

import static com.ixtavan.live.activity.TeacherPlaybackTest.offering;
import static com.ixtavan.live.activity.TeacherPlaybackTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A playback the teacher withdraws (取消发布 on the older home's playback tab) leaves the home's
 * replay tab, and comes back there when published again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackPublishTest extends BackendPerTest {

    /** The home the login led to, opened afresh on its replay tab. */
    private static AppCompatActivity replayTab(Intent home) throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(LoginScreenTest.screen(home.getComponent().getClassName()), home).setup().get();
        screen.findViewById(R.id.navigation_replay).performClick();
        return screen;
    }

    @Test
    public void aWithdrawnPlaybackLeavesTheReplayTabUntilPublishedAgain() throws Exception {
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();

        MainActivity older = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) older.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView playbacks = TeacherPlaybackTest.list(older);
        pick(offering(playbacks, "Physics Q&A", R.id.playback_menu_cancel_publish), R.id.playback_menu_cancel_publish);
        // Withdrawn, the row offers to publish it again.
        PopupMenu withdrawnMenu = offering(playbacks, "Physics Q&A", R.id.playback_menu_publish);

        AppCompatActivity withdrawn = replayTab(home);
        LoginScreenTest.waitFor(() -> PlaybackListsTest.titles(withdrawn, R.id.layoutRoom).size() == 2);
        assertEquals(List.of("Chemistry term, week 2", "Chemistry term, week 1"), PlaybackListsTest.titles(withdrawn, R.id.layoutRoom));

        pick(withdrawnMenu, R.id.playback_menu_publish);
        offering(playbacks, "Physics Q&A", R.id.playback_menu_cancel_publish);
        AppCompatActivity published = replayTab(home);
        LoginScreenTest.waitFor(() -> PlaybackListsTest.titles(published, R.id.layoutRoom).contains("Physics Q&A"));
        assertEquals(List.of("Chemistry term, week 2", "Physics Q&A"), PlaybackListsTest.titles(published, R.id.layoutRoom));
    }
}
