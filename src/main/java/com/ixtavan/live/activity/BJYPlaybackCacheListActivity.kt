/*
 * Shows the locally downloaded playback videos in a PlaybackVideoListFragment and keeps the title
 * showing the download folder's total size in megabytes. The title-bar right button toggles
 * isEditMode on the shared DownloadVideoViewModel. One observer on that flag switches the bar
 * between an edit title with a text button and the size title with an icon. A second observer, on
 * downloadListChanged, recomputes the size, but only outside edit mode. The view model is bound
 * before initView builds the fragment and observers. Leaving through either back path outside edit
 * mode sets result code 9002.
 */
package com.ixtavan.live.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.ixtavan.live.R
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.videoplayer.AppConstants
import androidx.core.content.ContextCompat
import com.baijiayun.videoplayer.PlaybackVideoListFragment
import com.ixtavan.live.fragment.VideoType
import com.baijiayun.videoplayer.DownloadVideoViewModel
import com.baijiayun.videoplayer.ViewModelBinder
import java.io.File

/**
 * 回放下载列表界面
 */
class BJYPlaybackCacheListActivity : ScreenBaseActivity() {

    companion object {
        /**
         * Set as the result when leaving through the title-bar back button outside edit mode, or
         * through the system back press.
         */
        const val RESULT_CODE_OF_REFRESH_CACHE = 9002
    }

    private val viewModel: DownloadVideoViewModel by viewModels()

    /**
     * Read once from the "isCourse" extra on first access. A missing extra means false, so room
     * long videos are listed.
     */
    private val isCourse: Boolean by lazy {
        intent.getBooleanExtra("isCourse", false)
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        //获取缓存文件夹路径
        val folderPath =
            filesDir?.absolutePath + File.separator + "baijiayun_video_downloaded" + File.separator + AppConstants.userToken + File.separator + LiveSDK.customEnvironmentPrefix + File.separator
        val sizeOfDirectory = FileUtils.sizeOfDirectory(File(folderPath))

        // Bytes are converted to MB with two decimals. For example, 3,145,728 / 1024 / 1024 = 3.0
        // gives "3.00". An empty folder shows "0" with no decimals.
        val sizeText = if (sizeOfDirectory == 0L) "0" else String.format(
            "%.2f",
            sizeOfDirectory * (1.0f) / 1024 / 1024
        )
        // While editing, back only leaves edit mode; otherwise it sets the result and closes.
        findViewById<RelativeLayout>(R.id.ivBack).setOnClickListener {
            if (viewModel.isEditMode.value == true) {
                viewModel.isEditMode.setValue(false)
            } else {
                setResult(RESULT_CODE_OF_REFRESH_CACHE)
                finish()
            }
        }
        findViewById<TextView>(R.id.tvTitle).text = "${getString(R.string.offline_cache)}(${sizeText}M)"
        findViewById<TextView>(R.id.tvRight).setBackgroundResource(R.drawable.ic_edit_playback)
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            // This tests the size captured when initView ran; if it was zero, a toast is shown and
            // edit mode is never entered.
            if (sizeOfDirectory == 0L) {
                ToastCompat.showToast(
                    this,
                    getString(R.string.no_download_item),
                    Toast.LENGTH_SHORT
                )
            } else {
                // Null means the flag was never set, so the first press enters edit mode and later
                // presses flip it.
                if (viewModel.isEditMode.value == null) {
                    viewModel.isEditMode.setValue(true)
                } else {
                    val isEdit = viewModel.isEditMode.value as Boolean
                    viewModel.isEditMode.setValue(!isEdit)
                }
            }
        }
        // On leaving edit mode the size is recomputed from disk and the icon is restored. Its text
        // is cleared so the edit-mode label does not remain.
        viewModel.isEditMode.observe(this) {
            if (it == true) {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.edit)
                findViewById<TextView>(R.id.tvRight).background = null
                findViewById<TextView>(R.id.tvRight).text = getString(R.string.register_complete)
            } else {
                val sizeOfDirectory = FileUtils.sizeOfDirectory(File(folderPath))
                val sizeText = if (sizeOfDirectory == 0L) "0" else String.format(
                    "%.2f",
                    sizeOfDirectory * (1.0f) / 1024 / 1024
                )
                findViewById<TextView>(R.id.tvTitle).text = "${getString(R.string.offline_cache)}(${sizeText}M)"
                findViewById<TextView>(R.id.tvRight).setBackgroundResource(R.drawable.ic_edit_playback)
                findViewById<TextView>(R.id.tvRight).text = ""
            }
        }
        viewModel.downloadListChanged.observe(this) {
            // Skipped while editing; the isEditMode observer refreshes the size once editing ends.
            if (viewModel.isEditMode.value == true)
                return@observe

            val sizeOfDirectory = FileUtils.sizeOfDirectory(File(folderPath))
            val sizeText = if (sizeOfDirectory == 0L) "0" else String.format(
                "%.2f",
                sizeOfDirectory * (1.0f) / 1024 / 1024
            )
            findViewById<TextView>(R.id.tvTitle).text = "${getString(R.string.offline_cache)}(${sizeText}M)"
            findViewById<TextView>(R.id.tvRight).setBackgroundResource(R.drawable.ic_edit_playback)
            findViewById<TextView>(R.id.tvRight).text = ""

        }
        // isLocalVideo = true makes the fragment list downloaded files rather than a lesson's
        // online videos.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContainer,
                PlaybackVideoListFragment.newInstance(
                    videoType = if (isCourse)
                        VideoType.CourseVideo
                    else
                        VideoType.RoomLongVideo,
                    isLocalVideo = true
                )
            ).commit()
    }

    override fun onBackPressed() {
        setResult(RESULT_CODE_OF_REFRESH_CACHE)
        super.onBackPressed()
    }

    override fun getStatusBarColor() = ContextCompat.getColor(getContext(), R.color.white)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cache_video_list)
        // Bound to the application context before initView creates the fragment and attaches
        // observers to this view model.
        ViewModelBinder.bind(this.applicationContext, viewModel)
        initView()
    }

}
