/*
 * Shows the pad layout's offline cache list for playback videos. It has a title bar that reports
 * the size of the user's download folder in megabytes, an edit toggle, and a child
 * PlaybackVideoListFragment that lists local course or room videos. The folder path is built from
 * the app's files directory, the user token and the SDK environment prefix, and is kept in
 * cacheDir for every size update. Edit mode, the target folder and download-change events flow
 * through the activity-scoped DownloadVideoViewModel, so the child list and this title bar react
 * to the same LiveData. initView sets the bar up once, and observeActions redraws it when edit
 * mode or the download list changes.
 */
package com.ixtavan.live.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.ixtavan.live.R
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.videoplayer.AppConstants
import com.baijiayun.videoplayer.BaseFragment
import com.baijiayun.videoplayer.DownloadVideoViewModel
import com.ixtavan.live.fragment.VideoType
import com.baijiayun.videoplayer.PlaybackVideoListFragment
import com.ixtavan.live.viewmodel.BJYPlaybackVm
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.io.IOException

class BJYPlaybackCachePadFragment : BaseFragment() {

    /**
     * The argument is read once; with no arguments the value is null, which is why callers compare
     * with == true. newInstance never sets KEY_IS_OFFLINE, so isOffline is false for fragments it
     * builds.
     */
    private val isCourseLazy = lazy {
        arguments?.getBoolean(KEY_IS_COURSE,false)
    }
    fun isCourse() = isCourseLazy.value
    private val isOfflineLazy = lazy {
        arguments?.getBoolean(KEY_IS_OFFLINE,false)
    }
    fun isOffline() = isOfflineLazy.value
    /**
     * Stays empty until initView or the login observer fills it in.
     */
    private var cacheDir = ""

    /** The playback screens' state this cache list shares with the lists beside it (the activity's). */
    private val viewModel: BJYPlaybackVm get() = downloadVm
    /** The state of the download list it holds: edit mode, download folder, downloads changed. */
    private val downloadVm by lazy { ViewModelProvider(requireActivity()).get(DownloadVideoViewModel::class.java) }
    override fun init(savedInstanceState: Bundle?, contentView: Bundle?) {
        // A null value counts as not offline here, so the base title bar is hidden in that case
        // too.
        if (isOffline() != true) {
            setTitleBarVisibility(View.GONE)
        }
        initView()
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        cacheDir = context?.filesDir?.absolutePath + File.separator + "baijiayun_video_downloaded" + File.separator + AppConstants.userToken + File.separator + LiveSDK.customEnvironmentPrefix + File.separator
        var size: Long = 0
        // If measuring throws, size stays 0 and the title shows "0M".
        try {
            size = FileUtils.sizeOfDirectory(File(cacheDir))
        } catch (ignored: IOException) {
        }
        // Worked example: 3,670,016 bytes / 1024 / 1024 = 3.5, shown as "3.50"; an empty folder
        // shows "0" rather than "0.00".
        val spaceText = if (size == 0L) "0" else "%.2f".format(size.toFloat() * 1f / 1024 / 1024)

        contentView.findViewById<View>(R.id.layoutTitle).run {
            // Back has a priority order: it first leaves edit mode, and only outside edit mode
            // does it close whichever pad cache list is open.
            findViewById<RelativeLayout>(R.id.ivBack).setOnClickListener {
                if (downloadVm.isEditMode.value == true) {
                    downloadVm.isEditMode.value = false
                    return@setOnClickListener
                }
                if (viewModel.showCourseCacheListPad.value == true) {
                    viewModel.showCourseCacheListPad.value = false
                }
                if (viewModel.showRoomCacheListPad.value == true) {
                    viewModel.showRoomCacheListPad.value = false
                }
            }
            if (isOffline() == true) {
                findViewById<RelativeLayout>(R.id.ivBack).visibility = View.GONE
            }

            findViewById<TextView>(R.id.tvTitle).text = "${getString(R.string.offline_cache)}(${spaceText}M)"
            findViewById<TextView>(R.id.tvRight).run {
                setBackgroundResource(R.drawable.ic_edit_playback)
                setOnClickListener {
                    // Before entering edit mode, this measures the folder on disk again.
                    if (downloadVm.isEditMode.value != true) {
                        size = try { FileUtils.sizeOfDirectory(File(cacheDir)) } catch (ignored: IOException) { 0L }
                    }
                    // While edit mode is on, size keeps the last measurement from initView or an
                    // earlier click, so pressing "complete" leaves edit mode; an empty folder
                    // blocks entering edit mode and shows a toast instead.
                    if (size == 0L) {
                        ToastCompat.showToast(it.context, getString(R.string.no_download_video), Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    // A null edit-mode value is treated as false, so the first toggle turns edit
                    // mode on.
                    downloadVm.isEditMode.value = !(downloadVm.isEditMode.value ?: false)
                }
            }
        }

        // Using replace keeps one list in the container; a null isCourse counts as false and
        // selects RoomLongVideo.
        childFragmentManager.beginTransaction().replace(R.id.flContainer, PlaybackVideoListFragment.newInstance(
            videoType = if (isCourse() == true) VideoType.CourseVideo else VideoType.RoomLongVideo,
            isLocalVideo = true
        )).commit()
    }

    override fun observeActions() {
        // Each login emission rebuilds the path with the current token and publishes it as
        // targetFolder, so the list reads from that user's folder.
        getMainViewModel().loginModel().observe(viewLifecycleOwner) {
            cacheDir = context?.filesDir?.absolutePath + File.separator + "baijiayun_video_downloaded" + File.separator + AppConstants.userToken + File.separator + LiveSDK.customEnvironmentPrefix + File.separator
            downloadVm.targetFolder.value = cacheDir
        }

        // Entering edit mode swaps the size title for the edit label and the icon for the complete
        // text. Leaving it measures the folder again and restores the size title and the icon.
        downloadVm.isEditMode.observe(viewLifecycleOwner) {
            if (it == true) {
                requireView().run {
                    findViewById<TextView>(R.id.tvTitle).text = getString(R.string.edit)
                    findViewById<TextView>(R.id.tvRight).run {
                        background = null
                        text = getString(R.string.register_complete)
                    }
                }
            } else {
                var size: Long = 0
                try {
                    size = FileUtils.sizeOfDirectory(File(cacheDir))
                } catch (ignored: IOException) {
                }
                val spaceText = if (size == 0L) "0" else "%.2f".format(size.toFloat() * 1f / 1024 / 1024)
                requireView().run {
                    findViewById<TextView>(R.id.tvTitle).text = "${getString(R.string.offline_cache)}(${spaceText}M)"
                    findViewById<TextView>(R.id.tvRight).run {
                        setBackgroundResource(R.drawable.ic_edit_playback)
                        text = ""
                    }
                }
            }
        }
        // Changes during edit mode are skipped here, because the size title is redrawn when the
        // edit-mode observer sees edit mode end.
        downloadVm.downloadListChanged.observe(viewLifecycleOwner) {
            if (downloadVm.isEditMode.value != true) {
                var size: Long = 0
                try {
                    size = FileUtils.sizeOfDirectory(File(cacheDir))
                } catch (ignored: IOException) {
                }
                val spaceText = if (size == 0L) "0" else "%.2f".format(size.toFloat() * 1f / 1024 / 1024)
                requireView().run {
                    findViewById<TextView>(R.id.tvTitle).text = "${getString(R.string.offline_cache)}(${spaceText}M)"
                    findViewById<TextView>(R.id.tvRight).run {
                        setBackgroundResource(R.drawable.ic_edit_playback)
                        text = ""
                    }
                }
            }

        }
    }

    override fun onFirstShow() {

    }

    override fun refreshData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_pad_playback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * isCourse defaults to false, so a fragment built without it lists room videos.
         */
        fun newInstance(isCourse: Boolean = false) = BJYPlaybackCachePadFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_IS_COURSE, isCourse)
            }
        }

        const val KEY_IS_COURSE = "is_course"
        const val KEY_IS_OFFLINE = "is_offline"
    }

}
