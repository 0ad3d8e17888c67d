/*
 * Settings screen that shows whether the app holds camera, picture, microphone, bluetooth and
 * storage permissions, and sends the user to the system app-details page to change them. Statuses
 * are read once the view is created and again on every resume, so returning from system settings
 * shows the new state. Before leaving for settings, and when destroyed, it tells a hosting
 * SettingActivity which secondary fragment to restore, but only on screens that ScreenUtils does
 * not report as notched.
 */
package com.baijiayun.videoplayer

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.ixtavan.live.R
import com.ixtavan.live.activity.SettingActivity
import com.ixtavan.live.view.MoreDesItem
import androidx.core.content.ContextCompat

class PermissionManagementFragment : Fragment() {

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without a parent; the fragment framework attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_layout_permission_management, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView relies on requireView, so it runs here rather than in onCreateView.
        initView()
    }

    /**
     * All five permission rows open the same app-details settings page.
     */
    private fun onCameraClick(view: View) {
        openAppSettings()
    }

    private fun onPictureClick(view: View) {
        openAppSettings()
    }

    private fun onMicClick(view: View) {
        openAppSettings()
    }

    private fun onBluetoothClick(view: View) {
        openAppSettings()
    }

    private fun onStorageClick(view: View) {
        openAppSettings()
    }

    override fun onResume() {
        // Refreshes before super.onResume so the text reflects grants changed in system settings.
        refreshPermissionStatus()
        super.onResume()
    }


    override fun onDestroy() {
        // Stores -1 here, against the 0 set in openAppSettings; the check skips hosts that are not
        // SettingActivity.
        if (!ScreenUtils.isNotchScreen(context) && activity is SettingActivity) {
            (activity as SettingActivity).setShouldRestoreSecondaryFragmentId(-1)
        }
        super.onDestroy()
    }

    private fun onBackClick(view: View) {
        // Pops the parent's child back stack; with no parent fragment, nothing happens.
        parentFragment?.childFragmentManager?.popBackStack()
    }

    /**
     * Returns the denied text at the first denied permission, otherwise the allowed text; with no
     * permissions, as for bluetooth below API 31, the result is allowed. Example: SCAN granted and
     * CONNECT denied gives denied.
     */
    private fun getPermissionStatus(vararg permissions: String): String {
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_DENIED) {
                return getString(R.string.permission_prohibit_access)
            }
        }
        return getString(R.string.permission_allow_access)
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package: URI for this app selects the app's own details page.
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        // Records 0 as the secondary fragment to restore before the settings page opens.
        if (!ScreenUtils.isNotchScreen(context)) {
            (activity as SettingActivity).setShouldRestoreSecondaryFragmentId(0)
        }
        startActivity(intent)
    }


    private fun bindItemClicks() {
        requireView().findViewById<MoreDesItem>(R.id.item_permission_camera).setOnClickListener {
            onCameraClick(it)
        }
        requireView().findViewById<MoreDesItem>(R.id.item_permission_picture).setOnClickListener {
            onPictureClick(it)
        }
        requireView().findViewById<MoreDesItem>(R.id.item_permission_mic).setOnClickListener {
            onMicClick(it)
        }
        requireView().findViewById<MoreDesItem>(R.id.item_permission_bluetooth).setOnClickListener {
            onBluetoothClick(it)
        }
        requireView().findViewById<MoreDesItem>(R.id.item_permission_storage).setOnClickListener {
            onStorageClick(it)
        }
    }

    private fun initView() {
        // This screen hides the toolbar's complete button and sets its own title.
        requireView().findViewById<TextView>(R.id.toolbar_complete_tv).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.toolbar_title_tv).text = getText(R.string.system_permission_management)

        requireView().findViewById<AppCompatImageView>(R.id.toolbar_back_iv).setOnClickListener {
            onBackClick(it)
        }
        // Fills in the first statuses; onResume refreshes them again right after.
        refreshPermissionStatus()

        bindItemClicks()


    }

    @SuppressLint("InlinedApi")
    private fun refreshPermissionStatus() {
        requireView().findViewById<MoreDesItem>(R.id.item_permission_camera)
            .setSecondText(getPermissionStatus(Manifest.permission.CAMERA))
        // From API 33 (TIRAMISU), photos use READ_MEDIA_IMAGES; below that, READ_EXTERNAL_STORAGE.
        requireView().findViewById<MoreDesItem>(R.id.item_permission_picture).setSecondText(
            getPermissionStatus(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
        requireView().findViewById<MoreDesItem>(R.id.item_permission_mic)
            .setSecondText(getPermissionStatus(Manifest.permission.RECORD_AUDIO))
        // On API 31 and above, bluetooth shows allowed only when both scan and connect are
        // granted. Below that, these runtime permissions do not exist and it shows allowed.
        requireView().findViewById<MoreDesItem>(R.id.item_permission_bluetooth)
            .setSecondText(
                getPermissionStatus(
                    *if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                    ) else emptyArray<String>()
                )
            )
        // Below API 33, storage checks WRITE_EXTERNAL_STORAGE; from 33 it checks
        // READ_MEDIA_IMAGES, the same permission as the picture row.
        requireView().findViewById<MoreDesItem>(R.id.item_permission_storage).setSecondText(
            getPermissionStatus(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.WRITE_EXTERNAL_STORAGE else Manifest.permission.READ_MEDIA_IMAGES
            )
        )
    }

}
