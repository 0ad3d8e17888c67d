/*
 * Lists one lesson's playback videos, with the lesson read from the serializable extra
 * "playbackLessonModel". onCreate copies the lesson's sort settings into the shared
 * DownloadVideoViewModel and binds it. It then hosts a PlaybackVideoListFragment for the lesson.
 * The title's right button opens BJYPlaybackCacheListActivity, passing whether the lesson is a
 * course.
 */
package com.ixtavan.live.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.ixtavan.live.R
import com.ixtavan.live.data.model.playback.IBJYPlaybackLessonModel
import androidx.core.content.ContextCompat
import com.baijiayun.videoplayer.PlaybackVideoListFragment
import com.ixtavan.live.fragment.VideoType
import com.baijiayun.videoplayer.DownloadVideoViewModel
import com.baijiayun.videoplayer.ViewModelBinder

/**
 * 回放视频列表界面
 */
class BJYPlaybackVideoListActivity : ScreenBaseActivity() {

    private var lessonModel: IBJYPlaybackLessonModel? = null

    private val viewModel: DownloadVideoViewModel by viewModels()

    fun initView() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContainer,
                PlaybackVideoListFragment.newInstance(
                    videoType = if (lessonModel?.isCourse == true)
                        VideoType.CourseVideo
                    else
                        VideoType.RoomLongVideo,
                    videoId = lessonModel?.classId ?: 0L
                )
            ).commit()
        findViewById<View>(R.id.layoutTitle).apply {
            findViewById<RelativeLayout>(R.id.ivBack).setOnClickListener { finish() }
            findViewById<TextView>(R.id.tvTitle).text = lessonModel?.title ?: ""
            // Started with startActivity, not for a result, so the cache screen's result code is
            // not received here.
            findViewById<TextView>(R.id.tvRight).setOnClickListener {
                val cacheList = Intent(this@BJYPlaybackVideoListActivity, BJYPlaybackCacheListActivity::class.java)
                cacheList.putExtra("isCourse", lessonModel?.isCourse ?: false)
                startActivity(cacheList)
            }
        }
    }

    override fun getStatusBarColor() = ContextCompat.getColor(getContext(), R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list)
        lessonModel =
            intent.getSerializableExtra("playbackLessonModel") as IBJYPlaybackLessonModel?
        lessonModel?.let {
            viewModel.isTimeSort = it.isTimeSort
            viewModel.timeSortOrder = it.isPositiveOrder
            viewModel.defaultSortOrder = it.isPositiveOrder
        }
        ViewModelBinder.bind(this.applicationContext, viewModel)
        initView()
    }

}
