/*
 * Shows the pad home screen: a full-screen layout whose tab radio group and separate settings
 * entry all drive one navigation host, while observers on the inherited view model fill in the
 * user header, score panels, cloud-file previews and the logout prompt. onCreate must inflate the
 * binding before initListeners and observeViewModel run, because both read it. The settings text
 * view and the radio group behave as one exclusive selection: picking settings clears the group,
 * and checking any tab clears the settings selection. A cloud file whose preview has a url with
 * vid and token query values but no baseUrl is played after a token login; any other file opens in
 * a shared preview fragment on the back stack.
 */
package com.ixtavan.live.activity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import com.ixtavan.live.R
import com.ixtavan.live.data.model.UserInfoModel
import com.ixtavan.live.data.model.cloud.CloudFileModel
import com.ixtavan.live.fragment.BJYPlaybackCachePadFragment
import com.baijiayun.bjyutils.StringUtils
import com.baijiayun.bjyutils.kt.clicks
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.videoplayer.ActivityResultHandler
import com.baijiayun.videoplayer.ActivityResultParser
import com.baijiayun.videoplayer.CloudFilePreviewFragment
import com.baijiayun.videoplayer.HomePadBinding
import com.baijiayun.videoplayer.InviteCodeDialogFragment
import com.baijiayun.videoplayer.ui.PBRoomUI
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class HomePadActivity : BaseHomeActivity() {

    /**
     * Built once by FragmentProvider on first access, then reused, so every openCloudFile call
     * hands its model to this same fragment instance.
     */
    val cloudFileFragment by lazy(FragmentProvider)

    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HomePadBinding

    /**
     * Passed to viewModel.loginWithToken; when a token arrives it is stored in the player config
     * and playback starts with the vid, token and access key taken from the preview url.
     */
    private class VideoLoginCallback(
            private val config: VideoPlayerConfig,
            private val activity: HomePadActivity,
            private val vidStr: String?,
            private val ts: String?,
            private val accessKey: String?
    ) : (String?) -> Unit {
        override fun invoke(token: String?) {
            config.loginToken = token
            // The observer builds this callback only after checking vidStr is non-empty, which is
            // why the !! holds; toLong still needs a decimal number.
            PBRoomUI.startPlayVideo(activity, vidStr!!.toLong(), ts, accessKey, config)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val resultInfo = ActivityResultParser.parse(requestCode, resultCode, data)
        // Only results that carry a non-empty url go to ActivityResultHandler; everything else
        // falls back to the default handling.
        if (resultInfo != null && !TextUtils.isEmpty(resultInfo.content)) {
            ActivityResultHandler.handle(this, resultInfo)
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the content is laid out without the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = HomePadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initListeners()
        observeViewModel()
    }

    fun initListeners() {
        // Posted to the root view's queue, so the tab setup runs after onCreate returns and the
        // inflated views are attached.
        binding.root.post { applyTabListener() }
        // throttleFirst keeps the first tap and drops any further taps within one second.
        binding.homePadSettingTv.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Tapping settings again while it is already selected does nothing, so the
                    // settings destination is not navigated to a second time.
                    if (binding.homePadSettingTv.isSelected) return@subscribe
                    // clearCheck fires the group listener with id -1, which matches no tab, and at
                    // that point settings is not yet selected, so the listener leaves it alone;
                    // with the next two lines in the other order, the listener would clear the
                    // selection straight away.
                    binding.homePadRadioGroup.clearCheck()
                    binding.homePadSettingTv.isSelected = true
                    binding.homePadSettingTv.setTextColor(resources.getColor(R.color.classes_blue))
                    Navigation.findNavController(this, R.id.nav_host_fragment_activity_home_pad)
                            .navigate(R.id.navigation_setting)
                }


        // Opens the invite-code dialog, throttled in the same way as settings.
        binding.llInviteCode.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    InviteCodeDialogFragment().show(this, supportFragmentManager)
                }
    }

    /**
     * Sizes each tab's left drawable to 24dp square, then installs the check listener, and finally
     * checks the default tab.
     */
    private fun applyTabListener() {
        forEachRadioButton {
            val drawableLeft = it.compoundDrawables[0]
            drawableLeft.setBounds(0, 0, 24.dp, 24.dp)
        }
        // For every change it recolors all tabs (blue when checked, gray otherwise), navigates to
        // the checked tab's destination, and drops the settings selection.
        binding.homePadRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            forEachRadioButton {
                if (it.isChecked) {
                    it.setTextColor(resources.getColor(R.color.classes_blue))
                } else {
                    it.setTextColor(resources.getColor(R.color.tab_item_gray))
                }
            }
            val nav = findNavController(R.id.nav_host_fragment_activity_home_pad)
            // An id that matches no branch, such as -1 after clearCheck, causes no navigation.
            when (checkedId) {
                R.id.home_pad_calendar_rb -> {
                    nav.navigate(R.id.navigation_course)
                }
                R.id.home_pad_mini_class_rb -> {
                    nav.navigate(R.id.navigation_mini_class)
                }
                R.id.home_pad_cloud_disk_rb -> {
                    nav.navigate(R.id.navigation_cloud_file)
                }
                R.id.home_pad_white_video_rb -> {
                    val bundle = Bundle().apply {
                        putBoolean("is_mini_class", false)
                    }
                    nav.navigate(R.id.navigation_white_video, bundle)
                }
                R.id.home_pad_offline_playback -> {
                    val bundle = Bundle().apply {
                        putBoolean(BJYPlaybackCachePadFragment.KEY_IS_OFFLINE, true)
                    }
                    nav.navigate(R.id.navigation_offline_playback, bundle)
                }
                R.id.home_pad_study_tutor_rb -> {
                    nav.navigate(R.id.navigation_study_tutor)
                }
                R.id.home_pad_course_rb -> {
                    nav.navigate(R.id.navigation_replay)
                }
                R.id.home_pad_white_study_report_rb -> {
                    nav.navigate(R.id.navigation_white_study_report)
                }
            }
            // Checking any tab ends the settings selection so that only one entry looks active.
            if (binding.homePadSettingTv.isSelected) {
                binding.homePadSettingTv.isSelected = false
                binding.homePadSettingTv.setTextColor(resources.getColor(R.color.tab_item_gray))
            }
        }
        // The listener is installed first, so this check fires it: the tabs are recolored, and the
        // app navigates if the default tab's id matches a branch.
        binding.defaultTabRb.isChecked = true
        binding.defaultTabRb.setTextColor(resources.getColor(R.color.classes_blue))
    }

    /**
     * A score panel is shown only when its enable flag equals 1; otherwise it keeps the visibility
     * the layout gives it. Each panel's click selects that panel, deselects the other, and opens
     * the score screen with isSmallClass saying which one was chosen.
     */
    fun initScoreViews(userInfo: UserInfoModel) {
        with(binding) {
            if (userInfo.enableBigClassScore == 1) {
                bigClassScoreLayout.visibility = VISIBLE
                bigClassScoreTv.text = userInfo.bigClassScore.toString()
            }
            if (userInfo.enableSmallClassScore == 1) {
                smallClassScoreLayout.visibility = VISIBLE
                smallClassScoreTv.text = userInfo.smallClassScore.toString()
            }

            bigClassScoreLayout.setOnClickListener {
                it.isSelected = true
                binding.smallClassScoreLayout.isSelected = false
                val nav = this@HomePadActivity.findNavController(R.id.nav_host_fragment_activity_home_pad)
                val bundle = Bundle().apply {
                    putBoolean("isSmallClass", false)
                }
                nav.navigate(R.id.navigation_score, bundle)
            }
            smallClassScoreLayout.setOnClickListener {
                it.isSelected = true
                binding.bigClassScoreLayout.isSelected = false
                val nav = this@HomePadActivity.findNavController(R.id.nav_host_fragment_activity_home_pad)
                val bundle = Bundle().apply {
                    putBoolean("isSmallClass", true)
                }
                nav.navigate(R.id.navigation_score, bundle)
            }
        }
    }

    /**
     * Registers lifecycle-bound observers for user info, score updates, logout requests and
     * cloud-file opens.
     */
    fun observeViewModel() {
        viewModel
                .userInfo
                .observe(this) { userInfo ->
                    with(binding) {
                        // The avatar shows a shortened form of the name, with
                        // StringUtils.getLimitedLengthString given a limit of 2.
                        avatarTv.text = StringUtils.getLimitedLengthString(userInfo.name, 2)
                        nameTv.text = userInfo.name
                        val role = userInfo.role
                        // Roles 1 and 2 get a staff label; any other value is treated as a
                        // student, which hides the role, divider and staff views and sets up the
                        // score panels.
                        when (role) {
                            1 -> roleTv.text = getString(R.string.teacher)
                            2 -> roleTv.text = getString(R.string.assistant)
                            else -> {
                                roleTv.text = getString(R.string.student)
                                roleTv.visibility = GONE
                                roleDivider.visibility = GONE
                                staffOnlyView.visibility = GONE
                                initScoreViews(userInfo)
                            }
                        }

                        // The student-only view follows isStudent directly, independent of the
                        // role value above.
                        if (userInfo.isStudent) {
                            studentOnlyView.visibility = VISIBLE
                        } else {
                            studentOnlyView.visibility = GONE
                        }

                        selfStudyView.visibility = if(userInfo.selfStudyTeachOutside != 0) VISIBLE else GONE
                    }
                    // Called after every user info update, not just the first.
                    viewModel.fetchConfigSync()
                }
        viewModel
                .score
                .observe(this) { userInfo ->
                    if (userInfo.isStudent) {
                        binding.bigClassScoreTv.text = userInfo.bigClassScore.toString()
                        binding.smallClassScoreTv.text = userInfo.smallClassScore.toString()
                    }
                }
        viewModel
                .logoutEvent
                .observe(this) {
                    showConfirmDialog()
                }
        viewModel
                .cloudFile
                .observe(this) { fileModel ->
                    if (TextUtils.isEmpty(fileModel.preview.baseUrl) && !TextUtils.isEmpty(fileModel.preview.url)) {
                        val uri = Uri.parse(fileModel.preview.url)
                        val vidStr = uri.getQueryParameter("vid")
                        val ts = uri.getQueryParameter("token")
                        val accessKey = uri.getQueryParameter("access_key")
                        if (!TextUtils.isEmpty(vidStr) && !TextUtils.isEmpty(ts)) {
                            val config = VideoPlayerConfig().apply {
                                enableToggleScreen = false
                                supportBreakPointPlay = false
                            }
                            // vidStr has been checked non-empty here, so the "0" fallback only
                            // satisfies the nullable type; returning skips the normal preview.
                            viewModel.loginWithToken(vidStr ?: "0", VideoLoginCallback(config, this@HomePadActivity, vidStr, ts, accessKey))
                            return@observe
                        }
                    }
                    // Reached when the url lacks a vid or token, or when baseUrl is set.
                    this.openCloudFile(fileModel)
                }
    }

    fun openCloudFile(fileModel: CloudFileModel?) {
        // Sets the model on the shared fragment before the transaction replaces the preview
        // container and adds it to the back stack.
        cloudFileFragment.setFileModel(fileModel)
        supportFragmentManager.beginTransaction()
                .replace(R.id.preview_fragment, cloudFileFragment)
                .addToBackStack(CloudFilePreviewFragment::class.java.name)
                .commit()
    }

    /**
     * Shows a full-width dialog at the bottom of the screen; confirm dismisses it and then calls
     * logout, while cancel only dismisses it.
     */
    fun showConfirmDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate: View = View.inflate(this, R.layout.ios_confirm_dialog_bottom, null)

        dialog.setContentView(inflate)
        val window: Window = dialog.window!!
        window.setGravity(Gravity.BOTTOM) // 此处可以设置dialog显示的位置
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT) // 宽高
        dialog.show() // 显示对话框

        dialog.findViewById<View>(R.id.ios_confirm_dialog_bottom_confirm_tv).setOnClickListener {
            dialog.dismiss()
            logout()
        }

        dialog.findViewById<View>(R.id.ios_confirm_dialog_bottom_cancel_tv)
                .setOnClickListener {
                    dialog.dismiss()
                }
    }

    /**
     * Visits only the group's direct children that are AppCompatRadioButton; any other child view
     * is skipped.
     */
    fun forEachRadioButton(action: (AppCompatRadioButton) -> Unit) {
        for (i in 0 until binding.homePadRadioGroup.childCount) {
            val child = binding.homePadRadioGroup.getChildAt(i)
            if (child is AppCompatRadioButton) {
                action(child)
            }
        }
    }

    /**
     * Initializer for the lazy cloudFileFragment property; it runs only once, on first access.
     */
    private object FragmentProvider : () -> CloudFilePreviewFragment {
        override fun invoke(): CloudFilePreviewFragment {
            return CloudFilePreviewFragment()
        }
    }
}
