/*
 * Shows a settings screen whose rows each open a sub-screen, a dialog or an update check.
 * Sub-screens are held lazily and swapped into the fragment_container through the child fragment
 * manager, and each one is added to the back stack. A back callback is registered on every start.
 * It pops that child stack before letting the activity handle back, and it calls the feedback
 * screen's exit hook first when that screen was opened. Logout is not handled here; it is
 * signalled through two view models shared with the host activity.
 */
package com.ixtavan.live.fragment.setting

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.ixtavan.live.R
import com.ixtavan.live.utils.UpdateUtils
import com.ixtavan.live.view.MoreDesItem
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.videoplayer.AppConstants
import com.baijiayun.videoplayer.DeviceUtils
import com.baijiayun.videoplayer.FeedbackFragment
import com.baijiayun.videoplayer.GeneralFragment
import com.baijiayun.videoplayer.PermissionManagementFragment
import com.baijiayun.videoplayer.ProtocolUrls
import com.baijiayun.videoplayer.SettingViewModel
import com.baijiayun.videoplayer.UpdatePasswordFragment
import com.baijiayun.videoplayer.UserViewModel

class SettingFragment : Fragment() {

    // 与宿主Activity共享的ViewModel
    private val settingViewModel by activityViewModels<SettingViewModel>()
    private val userViewModel by activityViewModels<UserViewModel>()
    /**
     * Set by the caller before the view is created; a value of 0 makes onViewCreated open
     * permission management at once by clicking that row.
     */
    var pendingClickId = -1
    /**
     * True from the moment the feedback screen is opened until a back press pops it; it tells the
     * back callback to call feedbackFragment.onExit() before popping.
     */
    private var inFeedback = false
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Each sub-screen is created on first use, and the same instance is reused every time its row
     * is clicked.
     */
    private val updatePwdFragment: UpdatePasswordFragment by lazy {
        UpdatePasswordFragment()
    }
    private val feedbackFragment: FeedbackFragment by lazy {
        FeedbackFragment()
    }
    private val generalFragment: GeneralFragment by lazy {
        GeneralFragment()
    }
    /**
     * One instance serves three rows, so each click sets its URL just before the replace.
     */
    private val privacyFragment: PrivacyFragment by lazy {
        PrivacyFragment()
    }

    private val permissionFragment: PermissionManagementFragment by lazy {
        PermissionManagementFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_layout_setting, null)
    }

    override fun onStart() {
        super.onStart()
        registerBackCallback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModelStore.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (DeviceUtils.isTablet(context)) {
            requireView().findViewById<AppCompatImageView>(R.id.toolbar_back_iv).visibility = View.GONE
        }
        // Going through the activity's back handling lets the callback registered in
        // registerBackCallback pop an open sub-screen before the activity itself reacts.
        requireView().findViewById<AppCompatImageView>(R.id.toolbar_back_iv).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.toolbar_title_tv).text = getString(R.string.setting)

        // 隐私协议
        requireView().findViewById<MoreDesItem>(R.id.me_setting_privacy_policy).setOnClickListener {
            privacyFragment.setUrl("https://www.vendor.example/homepage/auth/securityProtocol")
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, privacyFragment)
                .addToBackStack(null)
                .commit()
        }

        // 个人信息收集清单
        requireView().findViewById<MoreDesItem>(R.id.me_setting_personal_information).setOnClickListener {
            privacyFragment.setUrl(ProtocolUrls.personalInfoListUrl())
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, privacyFragment)
                .addToBackStack(null)
                .commit()
        }

        // 第三方信息共享
        requireView().findViewById<MoreDesItem>(R.id.me_setting_third_party_information_sharing)
            .setOnClickListener {
                privacyFragment.setUrl(ProtocolUrls.thirdPartySharingUrl())
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, privacyFragment)
                    .addToBackStack(null)
                    .commit()
            }

        // 注销账户
        requireView().findViewById<MoreDesItem>(R.id.me_setting_destroy_account).setOnClickListener {
            // The dialog cannot be closed by back or an outside touch, so the confirm button's
            // dismiss is the only way out.
            val window = Dialog(requireContext(), R.style.DialogTheme)
            val layout = View.inflate(requireContext(), R.layout.dialog_destroy_account, null)
            window.setContentView(layout)
            window.setCancelable(false)
            window.setCanceledOnTouchOutside(false)
            window.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.show()

            layout.findViewById<TextView>(R.id.destroy_window_confirm).setOnClickListener {
                window.dismiss()
            }
        }

        // 权限管理
        requireView().findViewById<MoreDesItem>(R.id.me_setting_permission_management).setOnClickListener {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, permissionFragment)
                .addToBackStack(null)
                .commit()
        }

        // 检查更新
        requireView().findViewById<MoreDesItem>(R.id.me_setting_version).setOnClickListener {
            // If the fragment is no longer attached there is no activity, and the click does
            // nothing.
            activity?.let {
                UpdateUtils.checkUpdate(
                    it,
                    object : UpdateUtils.UpgradeListener {
                        override fun onNoUpdate() {
                            ToastCompat.showToast(it, it.getString(R.string.no_upgrade), Toast.LENGTH_SHORT)
                            // The row is looked up through the activity instead of this fragment's
                            // view, so it only updates if the activity's hierarchy contains it.
                            it.findViewById<MoreDesItem>(R.id.me_setting_version).setSecondText(it.getString(R.string.no_upgrade))
                            it.findViewById<MoreDesItem>(R.id.me_setting_version).setSecondTextColor(0x4D000000)
                        }

                        override fun onUpdateAvailable(newVersion: String) {
                            it.findViewById<MoreDesItem>(R.id.me_setting_version).setSecondText(
                                it.getString(
                                    R.string.setting_upgrade_version,
                                    AppConstants.sessionToken
                                )
                            )
                            it.findViewById<MoreDesItem>(R.id.me_setting_version).setSecondTextColor(it.resources.getColor(R.color.address_selector_blue))
                        }
                    })
            }
        }

        // 修改密码
        requireView().findViewById<MoreDesItem>(R.id.me_setting_update_pwd).setOnClickListener {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, updatePwdFragment)
                .addToBackStack(null)
                .commit()
        }

        // 意见反馈
        requireView().findViewById<MoreDesItem>(R.id.me_setting_feedback).setOnClickListener {
            inFeedback = true
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, feedbackFragment)
                .addToBackStack(null)
                .commit()
        }

        // 通用设置
        requireView().findViewById<MoreDesItem>(R.id.me_setting_general).setOnClickListener {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, generalFragment)
                .addToBackStack(null)
                .commit()
        }

        // 登出
        requireView().findViewById<TextView>(R.id.me_setting_logout).setOnClickListener {
            // Both shared view models get the event, so observers of either one in the host can
            // react.
            settingViewModel.logoutEvent.value = Unit
            userViewModel.logoutEvent.value = Unit
        }

        // This runs after every listener is set, so performClick goes through the same transaction
        // as a user tap.
        if (pendingClickId == 0) {
            requireView().findViewById<MoreDesItem>(R.id.me_setting_permission_management).performClick()
        }
    }

    /**
     * Registered on every start against viewLifecycleOwner, in place of the previous start's
     * callback, so it is removed when the view is destroyed and only runs while the view is
     * started.
     */
    private fun registerBackCallback() {
        // onStart can run many times for one view, and without this each start would add another
        // callback that pops the stack.
        backCallback?.remove()
        val callback = object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A callback that outlives the fragment's attachment switches itself off instead
                // of touching a missing child manager.
                if (!isAdded) {
                    isEnabled = false
                    return
                }
                if (childFragmentManager.backStackEntryCount > 0) {
                    // The flag is cleared before popping, so a later pop of a different sub-screen
                    // does not call onExit again.
                    if (inFeedback) {
                        inFeedback = false
                        feedbackFragment.onExit()
                    }
                    childFragmentManager.popBackStack()
                } else {
                    // The callback must be disabled before re-dispatching, or the activity's
                    // onBackPressed would route straight back into this handler. It stays disabled
                    // until the next onStart registers a fresh one.
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }
        backCallback = callback
        // Tying the callback to viewLifecycleOwner rather than the fragment makes it follow the
        // view's lifecycle, not the fragment's.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }
}
