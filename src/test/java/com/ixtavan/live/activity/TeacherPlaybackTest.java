/*
 * Exercises the teacher's playback list on MainActivity with Robolectric against one local test
 * server, which is started before the class and stopped after it, and found by the app through the
 * ixtavan.backend system property. All tests in the class share that server, and nothing here
 * resets its data between tests. Each test logs in through playbackTab, finds rows by title
 * through titles and row, which force a layout first, and works a row's more menu through offering
 * and pick. Waits poll with LoginScreenTest.waitFor because the list reloads asynchronously after
 * each action; list, offering and pick are package-visible so other tests can reuse them.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.ixtavan.live.R;
import com.ixtavan.live.backend.StandInServer;
import com.ixtavan.live.backend.Store;
import com.ixtavan.live.fragment.PlaybackCourseListFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The older teacher's playbacks (MainActivity's playback tab, against the backend stand-in): the
 * list with a long-term room that opens its sessions, rename, withdraw (which takes it off the
 * home's replay tab), publish and delete from a playback's "more", and its share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherPlaybackTest {

    /**
     * One server for the whole class, set in startBackend and read by every test through store().
     */
    private static StandInServer server;
    /**
     * Holds the property value that was set before this class ran, so stopBackend can put it back.
     */
    private static String previousBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StandInServer.start(0);
        // setProperty returns the earlier value, or null if the property was unset.
        previousBackend = System.setProperty("ixtavan.backend", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Skips cleanup when startBackend failed and no server exists.
        if (server != null) {
            // The backend property is restored before the server is stopped.
            LoginScreenTest.restoreBackend(previousBackend);
            server.stop();
        }
    }

    @Before
    public void enableClicks() throws Exception {
        // enableDebouncedClicks is an instance method, so it is called on a fresh LoginScreenTest
        // before every test.
        new LoginScreenTest().enableDebouncedClicks();
    }

    /** Logs the seeded teacher in, opens the older home and its playback tab: the tab's list. */
    private static RecyclerView playbackTab(AppCompatActivity[] screen) throws Exception {
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        // The wait only confirms that login has finished; the screen it started is not built, and
        // MainActivity is built directly instead.
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The array acts as an out-parameter, so callers get the activity as well as the returned
        // list.
        screen[0] = main;
        return list(main);
    }

    /**
     * Returns the list of the first PlaybackCourseListFragment among the activity's fragments; it
     * serves both MainActivity and LongTermCourseActivity, and it throws AssertionError when there
     * is none.
     */
    static RecyclerView list(AppCompatActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaybackCourseListFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no playback list on " + screen);
    }

    private static List<String> titles(RecyclerView list) {
        // A measure with spec 0 (unspecified) and a layout in a 1000 by 4000 box make the
        // RecyclerView bind its rows under Robolectric; the tall box leaves room for every row of
        // these short lists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.course_title_tv)).getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView list, String title) {
        // The assertion message lists the titles found, and indexOf picks the first row when two
        // rows share a title.
        List<String> titles = titles(list);
        assertTrue(title + " in " + titles, titles.contains(title));
        return list.getChildAt(titles.indexOf(title));
    }

    /** The row's "more", opened until the list (reloaded) shows the row and the menu offers the item. */
    static PopupMenu offering(RecyclerView list, String title, int item) throws InterruptedException {
        PopupMenu[] menu = new PopupMenu[1];
        LoginScreenTest.waitFor(() -> {
            // Until the reloaded list shows the title, no menu is opened and the attempt fails.
            if (!titles(list).contains(title)) {
                return false;
            }
            // Each attempt clicks "more" again, so the menu checked is the newest one, built from
            // the row's current state.
            row(list, title).findViewById(R.id.course_more_tv).performClick();
            menu[0] = ShadowPopupMenu.getLatestPopupMenu();
            // The attempt succeeds only once the wanted item is visible; for example, publish is
            // offered only after a withdraw.
            return menu[0].getMenu().findItem(item).isVisible();
        });
        return menu[0];
    }

    static void pick(PopupMenu menu, int item) {
        // The item is handed straight to the menu's click listener instead of clicking a view
        // inside the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** Opens the row's "more" (until the list, reloaded, shows the item) and picks the item. */
    private static void more(RecyclerView list, String title, int item) throws InterruptedException {
        pick(offering(list, title, item), item);
    }

    @Test
    public void theTabListsThePlaybacksAndALongTermRoomOpensItsSessions() throws Exception {
        AppCompatActivity[] main = new AppCompatActivity[1];
        RecyclerView list = playbackTab(main);
        // Four rows means the list has loaded completely.
        LoginScreenTest.waitFor(() -> titles(list).size() == 4);
        assertEquals(List.of("Algebra review", "Linear functions", "Physics Q&A", "Chemistry term"), titles(list));
        assertEquals("共2节", ((TextView) row(list, "Chemistry term").findViewById(R.id.long_term_course_sum_tv)).getText().toString());

        // Clicking the long-term room's info area starts LongTermCourseActivity with the intent
        // checked below.
        row(list, "Chemistry term").findViewById(R.id.course_info_rl).performClick();
        Intent next = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(LongTermCourseActivity.class.getName(), next.getComponent().getClassName());
        LongTermCourseActivity room = Robolectric.buildActivity(LongTermCourseActivity.class, next).setup().get();
        // The sessions screen hosts the same fragment type, so list finds its RecyclerView too.
        RecyclerView sessions = list(room);
        LoginScreenTest.waitFor(() -> titles(sessions).size() == 2);
        assertEquals(List.of("Chemistry term, week 1", "Chemistry term, week 2"), titles(sessions));
    }

    @Test
    public void moreRenamesWithdrawsPublishesAndDeletesAPlayback() throws Exception {
        RecyclerView list = playbackTab(new AppCompatActivity[1]);
        LoginScreenTest.waitFor(() -> titles(list).contains("Physics Q&A"));
        Store store = server.store();
        // Each get queries the store again, so it sees the row's current state and returns null
        // once the row is deleted.
        JsonRow physics = () -> store.first("playback_rooms", "room_id", "21020001");

        more(list, "Physics Q&A", R.id.playback_menu_rename);
        // The rename dialog is the newest dialog after the rename item is picked.
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("Physics Q&A, part 1");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        LoginScreenTest.waitFor(() -> titles(list).contains("Physics Q&A, part 1"));
        assertEquals("Physics Q&A, part 1", Store.text(physics.get(), "title"));

        more(list, "Physics Q&A, part 1", R.id.playback_menu_cancel_publish);
        // Withdrawing sets publish_status to "0" on the server.
        LoginScreenTest.waitFor(() -> "0".equals(Store.text(physics.get(), "publish_status")));
        // Withdrawn, it leaves the home's replay tab and offers to publish again.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_replay).performClick();
        // With the physics playback withdrawn, the replay tab lists only the two chemistry
        // sessions.
        LoginScreenTest.waitFor(() -> PlaybackListsTest.titles(home, R.id.layoutRoom).size() == 2);
        assertEquals(List.of("Chemistry term, week 2", "Chemistry term, week 1"), PlaybackListsTest.titles(home, R.id.layoutRoom));
        // Publish becomes available only after the withdraw, which more waits for.
        more(list, "Physics Q&A, part 1", R.id.playback_menu_publish);
        LoginScreenTest.waitFor(() -> "1".equals(Store.text(physics.get(), "publish_status")));
        // the list reloaded after the publish offers to withdraw it again
        offering(list, "Physics Q&A, part 1", R.id.playback_menu_cancel_publish);

        // Delete opens a confirmation dialog, and its positive button confirms the delete.
        more(list, "Physics Q&A, part 1", R.id.playback_menu_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        LoginScreenTest.waitFor(() -> titles(list).size() == 3);
        assertEquals(List.of("Algebra review", "Linear functions", "Chemistry term"), titles(list));
        // The store no longer has the room row.
        assertEquals(null, physics.get());
    }

    @Test
    public void shareOpensTheShareSheetWhoseCopyTakesThePlaybacksPage() throws Exception {
        RecyclerView list = playbackTab(new AppCompatActivity[1]);
        LoginScreenTest.waitFor(() -> titles(list).contains("Physics Q&A"));
        row(list, "Physics Q&A").findViewById(R.id.course_share_tv).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        android.widget.GridView platforms = sheet.findViewById(R.id.gv_share);
        // Finds the copy entry's position by scanning the adapter's items; if no such entry
        // exists, the scan runs past the end and throws.
        int copy = 0;
        while (platforms.getAdapter().getItem(copy) != com.baijiahulian.android.base.share.SharePlatform.COPY) {
            copy++;
        }
        platforms.performItemClick(null, copy, copy);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) list.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copy puts on the clipboard the playback page address for room 21020001 with session id
        // 0.
        assertEquals("https://www.liveplatform.example/playback?room_id=21020001&session_id=0", clipboard.getText().toString());
        // Picking copy also closes the sheet.
        assertFalse(sheet.isShowing());
    }

    /**
     * Lets a test hold a way of reading a row and re-read it after each action, rather than
     * keeping a single snapshot.
     */
    private interface JsonRow {
        com.google.gson.JsonObject get();
    }

    @Test
    public void sharingAPlaybackToWechatFromTheSheetTellsItsResult() throws Exception {
        RecyclerView list = playbackTab(new AppCompatActivity[1]);
        LoginScreenTest.waitFor(() -> titles(list).contains("Physics Q&A"));
        row(list, "Physics Q&A").findViewById(R.id.course_share_tv).performClick();
        android.widget.GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        int wechat = 0;
        // The same scan as in the copy test, here for the WECHAT entry.
        while (platforms.getAdapter().getItem(wechat) != com.baijiahulian.android.base.share.SharePlatform.WECHAT) {
            wechat++;
        }
        platforms.performItemClick(null, wechat, wechat);
        // Passes once the success message has been shown as the latest toast.
        LoginScreenTest.waitFor(() -> list.getContext().getString(R.string.tx_share_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
