/*
 * Shows the signed-in user's profile page: identity or class scores, an avatar text, a cache size
 * label and menu entries that open settings, the offline playback cache, the study report, mini
 * class and whiteboard video screens. User info and mini-class visibility come as LiveData from a
 * view model shared with the host activity, observed in onViewCreated against the view lifecycle.
 * Settings and the cache list are launched for a result, and their result codes either fire the
 * view model's refresh trigger or recompute the cache size. Views are looked up through
 * requireView, so the updating methods need the view to exist.
 */
package com.ixtavan.live.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ixtavan.live.R
import com.ixtavan.live.activity.BJYPlaybackCacheListActivity
import com.ixtavan.live.activity.MiniClassActivity
import com.ixtavan.live.activity.ScoreActivity
import com.ixtavan.live.activity.SettingActivity
import com.ixtavan.live.activity.WhiteStudyReportActivity
import com.ixtavan.live.view.MoreDesItem
import com.baijiayun.bjyutils.StringUtils
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.videoplayer.AppConstants
import com.baijiayun.videoplayer.DeviceUtils
import com.baijiayun.videoplayer.MeLayoutBinding
import com.baijiayun.videoplayer.MineViewModel
import java.io.File
import java.io.IOException

class MineFragment : Fragment() {

    /**
     * Scoped to the host activity, so any fragment of the same activity asking for MineViewModel
     * gets this same instance.
     */
    private val viewModel by activityViewModels<MineViewModel>()

    /**
     * Distinct request codes let onActivityResult tell a settings result from a cache list result.
     */
    private val REQUEST_CODE_SETTING = 1001
    private val REQUEST_CODE_PLAYBACK = 1002

    private lateinit var databinding: MeLayoutBinding


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the logout result from the settings screen triggers a user-info reload; any other
        // result leaves the data as it is.
        if (requestCode == REQUEST_CODE_SETTING && resultCode == SettingActivity.RESULT_CODE_OF_LOGOUT) {
            viewModel.refreshTrigger.value = Unit
        }

        // Only the refresh result from the cache list triggers a recount, since the cached files may
        // have changed there.
        if (requestCode == REQUEST_CODE_PLAYBACK && resultCode == BJYPlaybackCacheListActivity.RESULT_CODE_OF_REFRESH_CACHE) {
            updateOfflineCacheSize()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        databinding = DataBindingUtil.inflate(inflater, R.layout.me_layout, container, false)
        // Exposes this fragment to the layout's binding variables; onMenuItemClick takes a View
        // and is not called from this class.
        databinding.setFragment(this)
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // bound views.
        databinding.setLifecycleOwner(this)
        return databinding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModelStore.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the device reports no navigation bar, bottom padding of navigation_height is added
        // to the root view.
        if (!DeviceUtils.hasNavigationBar(context)) {
            databinding.root.setPadding(0, 0, 0, view.resources.getDimensionPixelSize(R.dimen.navigation_height))
        }

        viewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
            databinding.userInfo = userInfo
            // Role 1 shows the teacher label, 2 the assistant label, and any other value the
            // student label.
            when (userInfo.role) {
                1 -> {
                    requireView().findViewById<TextView>(R.id.tv_user_identity).text = this@MineFragment.context?.getString(R.string.teacher)
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.tv_user_identity).text = this@MineFragment.context?.getString(R.string.assistant)
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tv_user_identity).text = this@MineFragment.context?.getString(R.string.student)
                }
            }
            // 判断有无分数信息，如果有则显示分数信息，没有就显示身份
            if (userInfo.enableBigClassScore != 1 && userInfo.enableSmallClassScore != 1) {
                requireView().findViewById<TextView>(R.id.tv_user_identity).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.multi_class_score_ll_container).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.small_class_score_ll_container).visibility = View.GONE

            } else {
                // Each score container appears only when its own flag equals 1, so a user with
                // only the small-class flag sees just that score.
                requireView().findViewById<TextView>(R.id.tv_user_identity).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.multi_class_score_ll_container).visibility = if (userInfo.enableBigClassScore == 1) View.VISIBLE else View.GONE
                requireView().findViewById<LinearLayout>(R.id.small_class_score_ll_container).visibility = if (userInfo.enableSmallClassScore == 1) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.multi_class_score_tv).text = userInfo.bigClassScore.toString()
                requireView().findViewById<TextView>(R.id.small_class_score_tv).text = userInfo.smallClassScore.toString()
            }


            // The picture slot is a TextView, so the avatar is text taken from the name with a
            // limit of 2 passed to StringUtils.
            requireView().findViewById<TextView>(R.id.iv_user_picture).text = StringUtils.getLimitedLengthString(userInfo.name, 2)
            if (userInfo.isStudent) {
                requireView().findViewById<MoreDesItem>(R.id.me_white_study_report).visibility = View.VISIBLE
            } else {
                requireView().findViewById<MoreDesItem>(R.id.me_white_study_report).visibility = View.GONE
            }
        }
        viewModel.miniClassVisible.observe(viewLifecycleOwner) {
            requireView().findViewById<MoreDesItem>(R.id.me_mini_class).visibility = if (it) View.VISIBLE else View.GONE
        }

        // Both containers open ScoreActivity and differ only in the IS_SMALL_CLASS_KEY extra: true
        // here, false for the multi-class container.
        requireView().findViewById<LinearLayout>(R.id.small_class_score_ll_container).setOnClickListener {
            val intent = Intent(context, ScoreActivity::class.java)
            intent.putExtra(IS_SMALL_CLASS_KEY, true)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.multi_class_score_ll_container).setOnClickListener {
            val intent = Intent(context, ScoreActivity::class.java)
            intent.putExtra(IS_SMALL_CLASS_KEY, false)
            startActivity(intent)
        }

        // Gives the cache label its first value; afterwards it is recomputed only after a cache
        // refresh result.
        updateOfflineCacheSize()
    }

    /**
     * Dispatches on the clicked view's id; an id not listed does nothing. Only settings and
     * offline playback are started for a result.
     */
    fun onMenuItemClick(view: View) {
        when (view.id) {
            R.id.me_setting -> {
                val intent = Intent(activity, SettingActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_SETTING)
            }
            R.id.me_offline_playback -> {
                val intent = Intent(activity, BJYPlaybackCacheListActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_PLAYBACK)
            }
            R.id.me_white_study_report -> {
                startActivity(Intent(activity, WhiteStudyReportActivity::class.java))
            }
            R.id.me_mini_class, R.id.me_white_video -> {
                //白板视频
                val intent = Intent(activity, MiniClassActivity::class.java)
                // The mini class and whiteboard video items open the same activity, told apart by
                // this flag: true for mini class, false for whiteboard video.
                intent.putExtra("is_mini_class", view.id == R.id.me_mini_class)
                startActivity(intent)
            }
        }
    }

    fun updateOfflineCacheSize() {
        // The directory is
        // filesDir/baijiayun_video_downloaded/<userToken>/<customEnvironmentPrefix>/, so cache
        // size is counted per user token and environment prefix.
        val offlineFilePath = activity?.filesDir?.absolutePath + File.separator + "baijiayun_video_downloaded" +
                File.separator + AppConstants.userToken + File.separator + LiveSDK.customEnvironmentPrefix + File.separator
        var size = 0L
        try {
            // An IOException leaves size at 0, which gives the same result as an empty cache: the
            // label is cleared.
            size = FileUtils.sizeOfDirectory(File(offlineFilePath))
        } catch (e: IOException) {
        }
        if (size == 0L) {
            // A null second text clears the size label when nothing is cached.
            requireView().findViewById<MoreDesItem>(R.id.me_offline_playback).setSecondText(null)
        } else {
            // Bytes are shown as megabytes to two decimals, e.g. 1572864 bytes gives 1572864 /
            // 1024 / 1024 = 1.5, shown as "1.50M".
            requireView().findViewById<MoreDesItem>(R.id.me_offline_playback).setSecondText(
                String.format("%.2f", (size * 1.0f / 1024 / 1024)) + "M"
            )
        }
    }

    companion object {
        /**
         * Intent extra key for ScoreActivity, set true by the small-class score container and
         * false by the multi-class one.
         */
        const val IS_SMALL_CLASS_KEY = "is_small_class"
    }
}
