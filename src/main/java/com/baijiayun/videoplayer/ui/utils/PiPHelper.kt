/*
 * Moves a playback view out of its layout into a floating window and back again. show stores the
 * view and checks the overlay permission. Without the permission, a dialog sends the user to
 * system settings and onActivityResult continues the move. With it, or below API 23, min runs at
 * once. min saves the view's parent, index and layout params as view tags, puts a placeholder in
 * its slot and hosts the view in the window; dismiss hides the window, and max reads the tags back
 * to restore the view.
 */
package com.baijiayun.videoplayer.ui.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutPipBinding
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.baijiayun.liveuibase.widgets.FloatingView
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 小窗播放帮助类
 */
@SuppressLint("ClickableViewAccessibility")
class PiPHelper(private val activity: Activity, private val player: IBJYVideoPlayer) : DefaultLifecycleObserver {
    /**
     * Resolved on first use. Only the back button uses it, to bring this activity's task to the
     * front.
     */
    private val am by lazy {
        activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }
    /**
     * A single placeholder instance is reused for each entry: min sizes its image and inserts it
     * into the original parent, and max removes it.
     */
    private val placeholderView by lazy {
        View.inflate(activity, R.layout.bjy_base_pip_placeholder, null)
    }
    /**
     * Created in the first init block with the application context rather than the activity.
     */
    private val floatingView: FloatingView
    private val binding: BjyPbLayoutPipBinding
    /**
     * Background-audio setting read from the player at construction. min forces background audio
     * on, and max puts this value back.
     */
    private var initialSupportBackgroundAudio = false
    /**
     * Guards min and max so each runs only on a real state change, and gates the auto-hide timer.
     */
    private var isInPiP = false
    /**
     * True while clearScreen has hidden the window's controls, so the timer does not hide them
     * again on every tick.
     */
    private var isClearScreen = false

    /**
     * The view passed to show, kept so onActivityResult and dismiss can act on it later.
     */
    private var videoView: View? = null
    /**
     * Set in onStart and cleared in onStop. The close button reads it to decide whether to pause.
     */
    private var isForeground = true

    companion object {
        const val TAG = "PiPHelper"
        /**
         * Request code given to startActivityForResult; onActivityResult reacts only to this
         * value.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 66

        /**
         * Seconds without a touch before the window's controls hide.
         */
        const val AUTO_HIDE_TIME = 6L
    }

    private var dialog: AlertDialog? = null

    /**
     * The dialog is built once and reused, so later calls only show it again.
     */
    private fun openOverlayDialog() {
        if (dialog == null) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.bjy_player_floating_window_tip))
            builder.setNegativeButton(activity.getString(R.string.bjy_player_open_later)) { dialog, _ ->
                dialog.dismiss()
            }.setPositiveButton(activity.getString(R.string.bjy_player_open_now)) { dialog, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Checked again on click because the permission may have been granted since
                    // the dialog was built.
                    if (!Settings.canDrawOverlays(activity)) {
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
                        // Settings opens only if some activity can handle the intent; otherwise
                        // the dialog just closes.
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
                        }
                    }
                }
                dialog.dismiss()
            }
            dialog = builder.create()
        }
        dialog?.show()
    }

    /**
     * @param view 需要以小窗方式展示的播放view
     */
    fun show(view: View) {
        // Stored before the permission check because entry may finish later, in onActivityResult.
        videoView = view
        requestDrawOverLays()

    }

    /**
     * 检查悬浮窗权限，无权限时弹窗引导开启，否则进入小窗.
     */
    private fun requestDrawOverLays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                openOverlayDialog()
            } else {
                //有悬浮窗权限，直接进入小窗
                min(videoView)
            }
        } else {
            //SDK在23以下，不用管.
            min(videoView)
        }
    }

    /**
     * Restores the view to the slot saved by min. If any saved tag is missing or has the wrong
     * type, the view is only detached from the window and is not re-added anywhere.
     */
    private fun max(view: View?) {
        if (isInPiP && view != null) {
            isInPiP = false
            removeViewFromParent(view)
            val index = view.getTag(R.id.pip_index_of_parent)
            val parent = view.getTag(R.id.pip_parent)
            val params = view.getTag(R.id.pip_child_params)

            if (parent != null && parent is ViewGroup && index is Int && params is ViewGroup.LayoutParams) {
                // Removing the placeholder first frees the saved index, so the view returns to the
                // same position.
                parent.removeView(placeholderView)
                parent.addView(view, index, params)
            }

            (view as? BJYVideoView)?.run {
                this.setComponentVisibility(View.VISIBLE)
                // Aspect ratio is chosen by the SDK's vertical-playback flag: fill for vertical,
                // fit otherwise.
                if (BJYPlayerSDK.isVerticalPlayback()) {
                    setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)
                } else {
                    setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
                }
            }
            player.supportBackgroundAudio(initialSupportBackgroundAudio)
        }
    }

    /**
     * Moves the view into the window. The seek bar is primed from the player's duration and
     * position because the time listener only updates progress.
     */
    private fun min(view: View?) {
        if (!isInPiP && view != null) {
            isInPiP = true

            // Keeps audio playing while the activity may move to the background.
            player.supportBackgroundAudio(true)
            // 初始化播放进度
            binding.playerSeekBar.max = player.duration
            binding.playerSeekBar.progress = player.currentPosition


            // 小窗情况下用一个占位view来替换原来的view
            var parentView: ViewGroup? = null
            // A parent that is not a View leaves parentView null, so the placeholder step is
            // skipped and the view is still moved into the window.
            if (view.parent is View) {
                parentView = view.parent as ViewGroup
            }
            if (parentView != null) {
                val index = parentView.indexOfChild(view)
                if (index != -1) {
                    // Parent, index and params are stored on the view itself so max can rebuild
                    // the slot.
                    view.setTag(R.id.pip_index_of_parent, index)
                    view.setTag(R.id.pip_parent, parentView)
                    view.setTag(R.id.pip_child_params, view.layoutParams)
                    //设置占位图的尺寸比例
                    (placeholderView.findViewById<View>(R.id.iv).layoutParams as ConstraintLayout.LayoutParams).run {
                        // A landscape parent gets a full-height, half-width image, for example
                        // 1920x1080. A portrait or square parent gets half height and full width.
                        if (parentView.width > parentView.height) {
                            matchConstraintPercentHeight = 1f
                            matchConstraintPercentWidth = 0.5f
                        } else {
                            matchConstraintPercentHeight = 0.5f
                            matchConstraintPercentWidth = 1f
                        }
                    }
                    // The placeholder is inserted at the view's index before the view is removed,
                    // so it ends up in the same position.
                    parentView.addView(placeholderView, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    parentView.removeView(view)
                }
            }
            // Cleared so the container holds only this view.
            binding.videoContainer.removeAllViews()
            binding.videoContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            (view as? BJYVideoView)?.run {
                // The player's own controls are hidden; the window's controls take over.
                this.setComponentVisibility(View.GONE)
                this.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)
            }
            showFloatingView()
        }
    }

    /**
     * Returns without effect when the view has no parent.
     */
    private fun removeViewFromParent(view: View?) {
        val parent = view?.parent ?: return
        (parent as ViewGroup).removeView(view)
    }

    /**
     * The activity must forward its onActivityResult here. Other request codes are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            dialog?.dismiss()
            // If the permission is still missing, a toast is shown and the view stays in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                Toast.makeText(activity, activity.getString(R.string.bjy_player_floating_window_permission_toast), Toast.LENGTH_SHORT).show()
            } else {
                min(videoView)
            }
        }
    }

    init {
        val view = View.inflate(activity, R.layout.bjy_pb_layout_pip, null)
        floatingView = FloatingView(activity.applicationContext, view)
        floatingView.background = DrawableBuilder().solidColor(ContextCompat.getColor(activity, R.color.pb_half_black)).cornerRadius(10.dp).build()

        DisplayUtils.setRoundCorner(floatingView, 10f.dp)
        binding = BjyPbLayoutPipBinding.bind(view)
        binding.apply {
            closeIv.setOnClickListener {
                // Pauses only when the activity is stopped and background audio was off at
                // construction.
                if (!isForeground && !initialSupportBackgroundAudio) {
                    player.pause()
                }
                dismiss()
            }
            backIv.setOnClickListener {
                // Raises the task through ActivityManager, then also through the matching entry in
                // appTasks.
                am.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                for (task in am.appTasks) {
                    if (task.taskInfo.id == activity.taskId) {
                        task.moveToFront()
                        break
                    }
                }
                dismiss()
            }
            playIv.setOnClickListener {
                // Selected means paused: toggling to selected pauses and toggling off plays. The
                // status listener also sets this state.
                playIv.isSelected = !playIv.isSelected
                if (playIv.isSelected) {
                    player.pause()
                } else {
                    player.play()
                }
            }
            playerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags seek. Progress set by the time listener reports fromUser
                    // false, so it does not loop back into a seek.
                    if (fromUser) player.seek(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
        }
        // Read only here, so it reflects the setting at construction.
        initialSupportBackgroundAudio = player.getSupportBackgroundAudio()
        player.addOnPlayingTimeChangeListener { position, _ ->
            binding.playerSeekBar.progress = position
        }
        player.addOnPlayerStatusChangeListener {
            // Any status other than started marks the play icon as selected, shown as paused.
            binding.playIv.isSelected = it != PlayerStatus.STATE_STARTED
        }
    }


    private fun showFloatingView() {
        // Does nothing if the window is already showing. The third argument is the smaller screen
        // side minus 212 dp; for example, 1080 px at density 3 gives 1080 - 636 = 444 px.
        if (!floatingView.isShown) {
            floatingView.show(224.dp, 126.dp,
                    Math.min(DisplayUtils.getScreenWidthPixels(activity), DisplayUtils.getScreenHeightPixels(activity)) - 212.dp
                    , 0)
        }
    }

    /**
     * Public exit: hides the window if it is shown, then restores the view. max does nothing when
     * not in small-window mode.
     */
    fun dismiss() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        max(videoView)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        isForeground = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isForeground = false
    }

    /**
     * Seconds counted by the timer since the last touch; the touch listener resets it to 0.
     */
    private var noTouchTime = 0
    private var disposeOfAutoHide: Disposable? = null

    /**
     * Cleanup only. It does not call max, so the view is not returned to its parent.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        dialog?.dismiss()
        disposeOfAutoHide?.dispose()
    }


    /**
     * This second init block runs after the first, so binding is already set when the listener is
     * attached.
     */
    init {
        // 小窗中每秒计时，无操作达到AUTO_HIDE_TIME秒后隐藏控制按钮
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS).filter {
            // Ticks outside small-window mode are dropped, so the count pauses but is not reset.
            isInPiP
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Controls hide on the sixth tick without a touch. The count keeps rising
                    // afterwards until a touch resets it.
                    if (++noTouchTime >= AUTO_HIDE_TIME && !isClearScreen) {
                        clearScreen(true)
                    }
                }

        // Any touch shows the controls and restarts the count. Returning false leaves the touch
        // unconsumed.
        binding.root.setOnTouchListener { _, _ ->
            clearScreen(false)
            noTouchTime = 0
            false
        }
    }

    /**
     * Hides or shows the play, close, back and seek bar controls together.
     */
    private fun clearScreen(clear: Boolean) {
        isClearScreen = clear

        val visibility = if (isClearScreen) View.GONE else View.VISIBLE
        binding.playIv.visibility = visibility
        binding.closeIv.visibility = visibility
        binding.backIv.visibility = visibility
        binding.playerSeekBar.visibility = visibility
    }

}
