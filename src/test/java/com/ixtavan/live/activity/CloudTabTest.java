/*
 * Drives the cloud-file tab of the home under Robolectric against a backend that BackendPerTest
 * restarts for each test. openCloudTab logs the seeded teacher in, opens the tab on either the
 * phone or the pad home, and stores the tab fragment in cloud so that dialog can find the tab's
 * dialog fragments among its children. rows, row, name and title read the list and the header off
 * the screen. select, plusMenu, enterName and upload press the tab's controls. After each action a
 * test waits until the list or the backend's store reflects it, then asserts on both, so every
 * test starts from the same seeded disk.
 */
package com.ixtavan.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.HomeViewModel;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.ixtavan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The cloud tab of the home, against the backend stand-in: the seeded teacher logs in on the login
 * screen and opens the tab from the home, and each test does one thing there and reads what the
 * tab shows. The stand-in starts
 * afresh for each test with the seeded disk (stubs/server/seed/cloud.json).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTabTest extends BackendPerTest {

    /**
     * The tab is matched by class name, so this class names the fragment only as a string.
     */
    static final String CLOUD = "com.ixtavan.live.fragment.cloud.BJYCloudFragment";

    /**
     * Class.forName loads and initialises the named class, and a class that cannot be found gives
     * false instead of an error.
     */
    static boolean built(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The cloud tab the test opened. */
    private Fragment cloud;

    /**
     * Logs the seeded teacher in on the login screen, starts the home the login opens (a phone's
     * or a pad's) and taps its cloud-file tab.
     */
    private AppCompatActivity openCloudTab() throws Exception {
        // The login screen is resolved by name through LoginScreenTest, and its privacy prompt is
        // accepted before the password login.
        AppCompatActivity login = LoginScreenTest.acceptPrivacy(Robolectric.buildActivity(LoginScreenTest.screen(LoginScreenTest.LOGIN)).setup().get());
        LoginScreenTest.loginByPassword(login, "13800000001", "teacher123");
        LoginScreenTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        AppCompatActivity home = Robolectric.buildActivity(LoginScreenTest.screen(next.getComponent().getClassName()), next).setup().get();
        // Waits until the home's model holds the user info, so the home's start requests have been
        // answered before any tab is tapped.
        LoginScreenTest.waitFor(() -> new ViewModelProvider(home).get(HomeViewModel.class).getUserInfo().getValue() != null);

        Fragment host;
        // The login may start either home. The branch follows its class, and any class other than
        // these two fails the assertEquals below.
        if (HomeTest.HOME.equals(home.getClass().getName())) {
            BottomNavigationView nav = home.findViewById(R.id.nav_view);
            // The assertion fails with its message when the phone home's menu has no cloud item.
            assertNotNull("a teacher's home has the cloud tab", nav.getMenu().findItem(R.id.navigation_cloud_file));
            home.findViewById(R.id.navigation_cloud_file).performClick();
            host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_home2);
        } else {
            assertEquals(PadHomeTest.PAD_HOME, home.getClass().getName());
            // On the pad home the cloud entry must be visible before it is tapped.
            assertEquals(View.VISIBLE, home.findViewById(R.id.home_pad_cloud_disk_rb).getVisibility());
            home.findViewById(R.id.home_pad_cloud_disk_rb).performClick();
            host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_home_pad);
        }
        // Navigation to the tab commits asynchronously, so this waits until the nav host's primary
        // fragment is the cloud fragment.
        LoginScreenTest.waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() != null
                && CLOUD.equals(host.getChildFragmentManager().getPrimaryNavigationFragment().getClass().getName()));
        cloud = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The seeded folder appearing shows the disk listing has arrived.
        LoginScreenTest.waitFor(() -> rows(home).contains("课件"));
        return home;
    }

    /** The names the file list shows, top to bottom (a phone's list or a pad's table). */
    static List<String> rows(Activity screen) {
        // Returns an empty list while the list view is missing or not shown, so a wait can poll
        // before it appears without throwing.
        List<String> names = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.app_fragment_cloud_rlv);
        if (list == null || !list.isShown()) {
            return names;
        }
        // Only the children the list has laid out are read, that is, the rows on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(name(list.getChildAt(i)));
        }
        return names;
    }

    private static String name(View row) {
        // A phone row has one name view and a pad row the other. A row with neither ends in a
        // NullPointerException.
        TextView name = row.findViewById(R.id.cloud_file_item_name_tv);
        return (name != null ? name : (TextView) row.findViewById(R.id.cloud_file_pad_item_name_tv)).getText().toString();
    }

    /**
     * Returns the first on-screen row showing that name. When none does, it fails and the message
     * lists the rows that are shown.
     */
    static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.app_fragment_cloud_rlv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(name(row))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(screen));
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.app_fragment_cloud_title_tv)).getText().toString();
    }

    /** The dialog the tab shows under the given class name, once it is up. */
    View dialog(AppCompatActivity home, String className) throws InterruptedException {
        // The tab adds its dialog fragments to its own child fragment manager, tagged with their
        // class name. So this waits until that tag is found and its view has been created.
        LoginScreenTest.waitFor(() -> cloud.getChildFragmentManager().findFragmentByTag(className) != null
                && cloud.getChildFragmentManager().findFragmentByTag(className).getView() != null);
        return ((DialogFragment) cloud.getChildFragmentManager().findFragmentByTag(className)).requireView();
    }

    /**
     * The same name dialog serves both making a folder and renaming.
     */
    void enterName(AppCompatActivity home, String name) throws InterruptedException {
        View dialog = dialog(home, "com.baijiayun.videoplayer.CloudNameDialog");
        ((EditText) dialog.findViewById(R.id.cloud_name_dialog_et)).setText(name);
        dialog.findViewById(R.id.cloud_name_dialog_confirm_tv).performClick();
    }

    /** Ticks a row and presses one button of the operation bar that then shows. */
    static void select(AppCompatActivity home, String name, int button) {
        // Ticking a row shows the operation bar, which is asserted visible before one of its
        // buttons is pressed.
        row(home, name).findViewById(R.id.cloud_file_item_select_iv).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cloud_file_item_menu).getVisibility());
        home.findViewById(button).performClick();
    }

    /** Taps an item of the "+" menu. */
    static void plusMenu(AppCompatActivity home, int item) {
        // The "+" button shows a popup window; the application shadow reports the latest popup
        // shown.
        home.findViewById(R.id.app_fragment_cloud_more_iv).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(item).performClick();
    }

    @Test
    public void theTabListsTheDiskAndOpensAFolder() throws Exception {
        AppCompatActivity home = openCloudTab();
        // The title at the disk's root.
        assertEquals("我的云盘", title(home));
        // Folders first, then files by update time.
        assertEquals(List.of("课件", "机构公告.txt", "几何基础.mp4"), rows(home));

        // Tapping a folder row opens it, and its rows replace the root's.
        row(home, "课件").performClick();
        LoginScreenTest.waitFor(() -> rows(home).equals(List.of("课程安排.html")));
        assertEquals("课件", title(home));
        // The control for going back up is shown inside a folder.
        assertEquals(View.VISIBLE, home.findViewById(R.id.app_fragment_cloud_file_last).getVisibility());
    }

    @Test
    public void aNewFolderIsMadeInTheOpenFolder() throws Exception {
        AppCompatActivity home = openCloudTab();
        plusMenu(home, R.id.app_cloud_popup_window_create_ll);
        enterName(home, "期末复习");
        LoginScreenTest.waitFor(() -> rows(home).contains("期末复习"));
        // Folders come first, the new one after the older.
        assertEquals(List.of("课件", "期末复习"), rows(home).subList(0, 2));
        // The folder is kept by the backend too, not only shown.
        assertNotNull(server.store().first("cloud_files", "name", "期末复习"));
    }

    /** The name box starts from the file's name, also after the same box named a new folder. */
    @Test
    public void aFileIsRenamedKeepingItsExtension() throws Exception {
        AppCompatActivity home = openCloudTab();
        // A folder is made first, so the rename reuses the name dialog that already named
        // something.
        plusMenu(home, R.id.app_cloud_popup_window_create_ll);
        enterName(home, "Lab photos");
        LoginScreenTest.waitFor(() -> rows(home).contains("Lab photos"));
        select(home, "几何基础.mp4", R.id.cloud_file_rename_iv);
        View dialog = dialog(home, "com.baijiayun.videoplayer.CloudNameDialog");
        // The box starts with the name without its extension, and the rename adds the extension
        // back, as the new row shows.
        assertEquals("几何基础", ((EditText) dialog.findViewById(R.id.cloud_name_dialog_et)).getText().toString());
        enterName(home, "几何入门");
        LoginScreenTest.waitFor(() -> rows(home).contains("几何入门.mp4"));
        assertFalse(rows(home).contains("几何基础.mp4"));
    }

    @Test
    public void aFileIsMovedIntoAFolder() throws Exception {
        AppCompatActivity home = openCloudTab();
        select(home, "几何基础.mp4", R.id.cloud_file_move_iv);
        // The folder picker lists the folders of the disk.
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.cloud_copy_and_move_rlv) != null
                && ((RecyclerView) home.findViewById(R.id.cloud_copy_and_move_rlv)).getChildCount() == 1);
        // The picker's title is the move title.
        assertEquals("移动到", ((TextView) home.findViewById(R.id.cloud_move_copy_title_tv)).getText().toString());
        RecyclerView folders = home.findViewById(R.id.cloud_copy_and_move_rlv);
        assertEquals("课件", ((TextView) folders.getChildAt(0).findViewById(R.id.cloud_directory_item_name_tv)).getText().toString());
        // Choosing the folder and then confirming moves the file there.
        folders.getChildAt(0).performClick();
        home.findViewById(R.id.cloud_move_copy_confirm_btn).performClick();

        // Polls until the picker has closed and the root lists only what stayed there.
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.cloud_copy_and_move_rlv) == null && rows(home).equals(List.of("课件", "机构公告.txt")));
        row(home, "课件").performClick();
        LoginScreenTest.waitFor(() -> rows(home).contains("几何基础.mp4"));
        // The moved file follows the folder's own file.
        assertEquals(List.of("课程安排.html", "几何基础.mp4"), rows(home));
    }

    @Test
    public void aFileIsCopiedIntoAFolder() throws Exception {
        AppCompatActivity home = openCloudTab();
        select(home, "几何基础.mp4", R.id.cloud_file_copy_iv);
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.cloud_copy_and_move_rlv) != null
                && ((RecyclerView) home.findViewById(R.id.cloud_copy_and_move_rlv)).getChildCount() == 1);
        // The same picker shows the copy title when copying.
        assertEquals("复制到", ((TextView) home.findViewById(R.id.cloud_move_copy_title_tv)).getText().toString());
        RecyclerView folders = home.findViewById(R.id.cloud_copy_and_move_rlv);
        assertEquals("课件", ((TextView) folders.getChildAt(0).findViewById(R.id.cloud_directory_item_name_tv)).getText().toString());
        folders.getChildAt(0).performClick();
        home.findViewById(R.id.cloud_move_copy_confirm_btn).performClick();

        LoginScreenTest.waitFor(() -> home.findViewById(R.id.cloud_copy_and_move_rlv) == null);
        // The file is still in the root after the copy.
        assertTrue(rows(home).contains("几何基础.mp4"));
        row(home, "课件").performClick();
        LoginScreenTest.waitFor(() -> rows(home).contains("几何基础.mp4"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onAPadAFileIsMovedThroughItsRowMenu() throws Exception {
        AppCompatActivity home = openCloudTab();
        // A pad row has a more button whose popup holds the move entry.
        row(home, "几何基础.mp4").findViewById(R.id.cloud_file_pad_item_more_iv).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.cloud_file_item_pad_more_move_tv).performClick();
        // The folder tree opens at the disk's root; a tap on a folder opens it and chooses it.
        View picker = dialog(home, "com.baijiayun.videoplayer.CloudPadMoveCopyDialog");
        assertEquals("移动到文件夹", ((TextView) picker.findViewById(R.id.cloud_file_create_title_tv)).getText().toString());
        RecyclerView tree = picker.findViewById(R.id.cloud_directory_rlv);
        // The tree starts with a single node; tapping it expands it, so a second child, the
        // folder, appears.
        LoginScreenTest.waitFor(() -> tree.getChildCount() == 1);
        tree.getChildAt(0).performClick();
        LoginScreenTest.waitFor(() -> tree.getChildCount() == 2);
        assertEquals("课件", ((TextView) tree.getChildAt(1).findViewById(R.id.cloud_directory_item_name_tv)).getText().toString());
        tree.getChildAt(1).performClick();
        // The folder that was tapped becomes the move's target when this is confirmed.
        picker.findViewById(R.id.cloud_file_confirm_btn).performClick();

        LoginScreenTest.waitFor(() -> !rows(home).contains("几何基础.mp4"));
        row(home, "课件").performClick();
        LoginScreenTest.waitFor(() -> rows(home).contains("几何基础.mp4"));
    }

    @Test
    public void aFolderIsDeletedWithWhatItHolds() throws Exception {
        AppCompatActivity home = openCloudTab();
        select(home, "课件", R.id.cloud_file_delete_iv);
        // Deleting asks for confirmation in a dialog that names the item.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除“课件”吗？", ((TextView) confirm.findViewById(R.id.ios_confirm_dialog_bottom_description_tv)).getText().toString());
        confirm.findViewById(R.id.ios_confirm_dialog_bottom_confirm_tv).performClick();

        LoginScreenTest.waitFor(() -> !rows(home).contains("课件"));
        assertEquals(List.of("机构公告.txt", "几何基础.mp4"), rows(home));
        // The file that was inside the folder is gone from the store as well.
        assertEquals(null, server.store().first("cloud_files", "name", "课程安排.html"));
    }

    /** Uploads a file of these bytes through the "+" menu and the system's file picker. */
    void upload(AppCompatActivity home, String name, byte[] bytes) throws Exception {
        // Both storage permissions are granted, so the upload works whichever one the app asks
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The bytes are written to a real file in the app's cache, so the picker's answer points
        // at readable content.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);

        plusMenu(home, R.id.app_cloud_popup_window_upload_ll);
        // Picks the ordinary file upload in the upload dialog, which then starts the system's file
        // picker.
        dialog(home, "com.baijiayun.videoplayer.CloudFileUploadDialog").findViewById(R.id.cloud_file_upload_normal).performClick();
        // The system's file picker answers with the chosen file.
        LoginScreenTest.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Answers the picker as if the user chose the file, handing its file URI back as the
        // result.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void anUploadedFileShowsInTheListAndTheDiskKeepsItsBytes() throws Exception {
        AppCompatActivity home = openCloudTab();
        // A PDF header, so the disk accepts the file's format.
        byte[] bytes = "%PDF-1.4 lesson plan".getBytes(StandardCharsets.UTF_8);
        upload(home, "lesson-plan.pdf", bytes);

        LoginScreenTest.waitFor(() -> rows(home).contains("lesson-plan.pdf"));
        JsonObject kept = server.store().first("cloud_files", "name", "lesson-plan.pdf");
        // The store keeps the content base64-encoded in data, and decoding it gives back the
        // uploaded bytes.
        assertArrayEquals(bytes, Base64.getDecoder().decode(kept.get("data").getAsString()));
        // The tab says how the uploads ended.
        LoginScreenTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cloud_toast_tv) != null);
        assertEquals("上传结束，0个文件上传失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cloud_toast_tv)).getText().toString());
        // The transfer list, kept for this user, shows the upload; the badge counts it until it is seen.
        assertEquals("1", ((TextView) home.findViewById(R.id.app_fragment_cloud_upload_count_tv)).getText().toString());
        home.findViewById(R.id.app_fragment_cloud_upload_iv).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.cloud_transfer_rlv) != null
                && ((RecyclerView) home.findViewById(R.id.cloud_transfer_rlv)).getChildCount() == 1);
        View transfer = ((RecyclerView) home.findViewById(R.id.cloud_transfer_rlv)).getChildAt(0);
        assertEquals("lesson-plan.pdf", ((TextView) transfer.findViewById(R.id.cloud_transfer_item_name_tv)).getText().toString());
        // The transfer's row shows the success status for the upload.
        assertEquals("上传成功", ((TextView) transfer.findViewById(R.id.cloud_transfer_item_status_tv)).getText().toString());
    }

    /**
     * After the transfer list and a rename, a copy still opens its folder picker and copies, and a
     * video still opens the player.
     */
    @Test
    public void aCopyAfterTheTransferListAndARenameCopies() throws Exception {
        AppCompatActivity home = openCloudTab();
        // The transfer list is opened and closed first; the copy afterwards must still open its
        // picker.
        home.findViewById(R.id.app_fragment_cloud_upload_iv).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.cloud_transfer_rlv) != null);
        home.findViewById(R.id.cloud_transfer_back_iv).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.cloud_transfer_rlv) == null);
        select(home, "几何基础.mp4", R.id.cloud_file_rename_iv);
        enterName(home, "几何入门");
        LoginScreenTest.waitFor(() -> rows(home).contains("几何入门.mp4"));

        select(home, "几何入门.mp4", R.id.cloud_file_copy_iv);
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.cloud_copy_and_move_rlv) != null
                && ((RecyclerView) home.findViewById(R.id.cloud_copy_and_move_rlv)).getChildCount() == 1);
        ((RecyclerView) home.findViewById(R.id.cloud_copy_and_move_rlv)).getChildAt(0).performClick();
        home.findViewById(R.id.cloud_move_copy_confirm_btn).performClick();
        LoginScreenTest.waitFor(() -> home.findViewById(R.id.cloud_copy_and_move_rlv) == null);
        // The store holds two files with the new name, the renamed original and its copy in the
        // folder.
        LoginScreenTest.waitFor(() -> server.store().table("cloud_files").stream().filter(f -> "几何入门.mp4".equals(f.get("name").getAsString())).count() == 2);

        // Tapping the renamed video must still start the player, which DownloadJobsTest.started
        // checks.
        row(home, "几何入门.mp4").performClick();
        DownloadJobsTest.started(home, VideoPlayActivity.class);
    }

    @Test
    public void aFileOfAFormatTheDiskTakesNotIsRefusedWithItsReason() throws Exception {
        AppCompatActivity home = openCloudTab();
        // A .txt file is refused on upload even though the seeded disk lists one.
        upload(home, "notes.txt", "notes".getBytes(StandardCharsets.UTF_8));
        LoginScreenTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("不支持该文件格式", ShadowToast.getTextOfLatestToast());
        // The refused file is never stored.
        assertEquals(null, server.store().first("cloud_files", "name", "notes.txt"));
    }

    /** The back key at the disk's root, with nothing open, leaves the home at the first press. */
    @Test
    public void theBackKeyAtTheDisksRootLeavesTheHome() throws Exception {
        AppCompatActivity home = openCloudTab();
        // With no folder or dialog open, a single back press finishes the home.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }
}
