/*
 * Shows a vertically paged list of videos in which one shared player view moves into whichever
 * item the list has snapped to and plays it. The list and start position arrive as intent extras,
 * with the list as JSON. Loaded video details are cached in a map keyed by video id, filled both
 * by the player and by a preload of the neighbouring item after each switch. Scrolling to rest
 * calls play(), and the first rendered frame hides the snapped item's cover. Refresh and load-more
 * go to the callback manager, whose data callback replaces the list and replays from the snapped
 * item.
 */
package com.baijiayun.videoplayer.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.bjyutils.kt.immersiveStatusBar
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.playback.util.PBJsonUtils
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.event.BundlePool
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel
import com.baijiayun.videoplayer.ui.databinding.BjyPbActivityVideoListBinding
import com.baijiayun.videoplayer.ui.listener.CallbackManager
import com.baijiayun.videoplayer.ui.videoplayer.adapter.VideoAdapter
import com.baijiayun.videoplayer.ui.videoplayer.adapter.VideoViewHolder
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

class VideoListActivity: BaseActivity() {

    private var _binding: BjyPbActivityVideoListBinding? = null
    /**
     * Throws if read before onCreate inflates the layout or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    private val adapter: VideoAdapter by lazy {
        return@lazy VideoAdapter()
    }
    private var disposableOfLoadVideoInfo: Disposable? = null
    /**
     * One view instance is reused for every item; play() detaches it from its old container before
     * adding it to the snapped one.
     */
    private val videoView by lazy {
        BJYVideoView(this).apply {
            setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
            setRenderType(0)
        }
    }
    private val snapHelper by lazy {
        return@lazy PagerSnapHelper()
    }
    private val layoutManager by lazy {
        LinearLayoutManager(this)
    }
    /**
     * Set from the latest scroll delta and used only to choose which neighbour to preload.
     */
    private var isDownScroll = false
    /**
     * -1 means no item is playing, so the next play() treats any snapped position as new.
     */
    private var currentPosition = -1
    private var videoInfoModelList: ArrayList<VideoInfoModel> = ArrayList()
    /**
     * Keyed by the video id as a string; a hit lets play() set up from the cached item instead of
     * loading by id and token.
     */
    private var videoItemMap: HashMap<String, VideoItem> = HashMap()
    private var loadVideoInfoDisposable: Disposable? = null

    private fun initData() {
        // Defaults to 0, so the start-up play at the check below runs unless the caller passes -1.
        currentPosition = intent.getIntExtra("pb_room_video_position", 0)
        val string = intent.getStringExtra("pb_room_video_model_list")
        videoInfoModelList = PBJsonUtils.gson.fromJson(
            string,
            object : TypeToken<List<VideoInfoModel>>() {}.type
        )
    }

    private fun initView() {
        videoView.initPlayer(bjyVideoPlayer)
        // Passes the activity's player config to the view's components in a pooled bundle under
        // the key videoConfig.
        videoView.sendCustomEvent(-80049, BundlePool.obtain().apply{
            putSerializable("videoConfig", videoPlayerConfig)
        })
        // attaches the snap helper to the list
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Delivered on the main thread, the same thread on which play() reads the map.
        disposableOfLoadVideoInfo = bjyVideoPlayer.getLoadVideoInfoObservable().observeOn(AndroidSchedulers.mainThread()).subscribe {
            videoItemMap[it.videoId.toString()] = it
        }
        bjyVideoPlayer.addOnFirstFrameListener {
            // Posted so the snapped view is looked up after the current layout pass.
            binding.recyclerView.post {
               // snapped child view, if any
               snapHelper.findSnapView(layoutManager)?.let {
                   binding.recyclerView.getChildViewHolder(it).also { holder ->
                       (holder as VideoViewHolder).setCoverVisibility(View.GONE)
                   }
               }
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Playing only once scrolling settles means a fling past several items starts just
                // the one it lands on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    play()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy < 0 means the content moved back toward earlier items.
                isDownScroll = dy < 0
            }
        })
        videoView.setComponentEventListener { event, bundle ->
            if (event == -80007) {
                finish()
            }
        }
        // The posted play(true) runs after setNewData below, so the adapter already holds the list
        // when the snapped view is looked up; forcing it stops the same-position check from
        // skipping the start position.
        if (currentPosition != -1) {
            binding.recyclerView.scrollToPosition(currentPosition)
            binding.recyclerView.post {
                play(true)
            }
        }
        adapter.setNewData(videoInfoModelList)
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.setNoMoreData(false)
            // The refresh spinner is closed at once; new data, if any, arrives later through
            // onDataChange.
            CallbackManager.getInstance().onVideoListRefreshListener?.onRefresh()
            binding.refreshLayout.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            CallbackManager.getInstance().onVideoListRefreshListener?.onLoadMore()
            binding.refreshLayout.finishLoadMore()
        }
        CallbackManager.getInstance().setOnVideoListCallback(
            object : CallbackManager.OnVideoListCallback {
                override fun onDataChange(videoInfoModelList: MutableList<VideoInfoModel>) {
                    // The callback is registered on a shared manager and can fire after this
                    // screen has closed.
                    if (isDestroyed || isFinishing) return
                    this@VideoListActivity.videoInfoModelList.clear()
                    this@VideoListActivity.videoInfoModelList.addAll(videoInfoModelList)
                    adapter.setNewData(this@VideoListActivity.videoInfoModelList)
                    // Clearing the position makes the posted play(true) treat the snapped item as
                    // a new video.
                    currentPosition = -1
                    binding.recyclerView.post {
                        play(true)
                    }
                }

                override fun onLoadNoMoreData() {
                    if (isDestroyed || isFinishing) return
                    binding.refreshLayout.setNoMoreData(true)
                }
            }
        )
    }

    /**
     * Finds the snapped item, stops and resets the player, sets it up from the cache or by id and
     * token, moves the view into that item's container, then preloads one neighbour.
     */
    private fun play(playDiffVideo: Boolean = false) {
        // 先找到最佳View
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position: Int = binding.recyclerView.getChildAdapterPosition(snapView)
        if (!playDiffVideo) {
            // 如果是同一个View
            if (currentPosition == position) return
        }
        currentPosition = position
        if (bjyVideoPlayer.isPlaying) {
            bjyVideoPlayer.stop()
        }
        videoView.reset()
        val videoInfoModel = videoInfoModelList[position]
        val videoItem = videoItemMap[videoInfoModel.videoId.toString()]
        if (videoItem == null) {
            videoView.setupOnlineVideoWithId(videoInfoModel.videoId, videoInfoModel.token)
        } else {
            videoView.setupOnlineVideoWithVideoItem(videoItem)
        }
        // A view that already has a parent cannot be added to another container.
        removeViewFromParent(videoView)
        (binding.recyclerView.getChildViewHolder(snapView) as VideoViewHolder).videoContainer.addView(videoView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        val size = videoInfoModelList.size
        // With a single item there is no neighbour, and index 1 below would be out of range.
        if (size <= 1) return
        // Example with 5 items: at position 0 it preloads 1; at position 2 it preloads 3 when
        // isDownScroll is false, or 1 when it is true.
        val preIndex = if (currentPosition == 0 || currentPosition == videoInfoModelList.size - 1) 1 else if (!isDownScroll) currentPosition + 1 else currentPosition - 1
        val nextVideoInfoModel = videoInfoModelList[preIndex]
        preloadNextItem(nextVideoInfoModel)
    }

    private fun preloadNextItem(nextVideoInfoModel: VideoInfoModel) {
        val videoItem = videoItemMap[nextVideoInfoModel.videoId.toString()]
        if (videoItem == null) {
            // Only one preload is kept in flight; a cached neighbour starts no request at all.
            RxUtils.dispose(loadVideoInfoDisposable)
            loadVideoInfoDisposable = PlayerDataLoader.getInstance(this).getLoadVideoInfoObservable(nextVideoInfoModel.videoId, nextVideoInfoModel.token, "", true).subscribe({
                videoItemMap[it.videoId.toString()] = it
            }, {
                // A failed preload is skipped; play() loads by id and token instead.
            })
        }
    }

    override fun supportWifiAnim(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BJYPlayerSDK.isVideoList = true
        _binding = BjyPbActivityVideoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        immersiveStatusBar(window)
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing both subscriptions keeps their callbacks from writing to the map after the
        // screen is gone.
        RxUtils.dispose(disposableOfLoadVideoInfo)
        RxUtils.dispose(loadVideoInfoDisposable)
        videoView.onDestroy()
        // Cleared after the view is released; any later read of binding throws.
        _binding = null
    }

    /**
     * Allows both portrait orientations following the sensor, but no landscape.
     */
    override fun getScreenOrientationAllow(): Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
}
