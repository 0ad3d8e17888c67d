/*
 * Moves a video view out of its place in the activity into a floating overlay window, and back
 * again, leaving a placeholder in the gap. show stores the view and checks the overlay permission;
 * without it, a dialog sends the user to system settings, and onActivityResult retries the move.
 * min records the view's parent, index and layout params as view tags, swaps in the placeholder
 * and shows the window; max reads those tags to put the view back. routerViewModel.isInPiP is the
 * shared flag that guards both moves, and a one-second timer hides the window's buttons after six
 * seconds without a touch.
 */
package com.baijiayun.liveuibase.toolbox.pip

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPipBinding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.FloatingView
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@SuppressLint("ClickableViewAccessibility")
class PiPHelper(private val activity: AppCompatActivity, private val routerViewModel: RouterViewModel) {

    companion object {
        const val TAG = "PiPHelper"
        /**
         * Seconds, compared against noTouchTime, which grows by one on each one-second timer tick.
         */
        const val AUTO_HIDE_TIME = 6L
        /**
         * Matched in onActivityResult to recognise the return from the overlay permission screen.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 66
    }

    private lateinit var binding: BjyBaseLayoutPipBinding
    private val am by lazy {
        activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    private val floatingView: FloatingView
    /**
     * Inflated once and reused on every min/max cycle, so it can sit in only one parent at a time.
     */
    private val placeholderView: View by lazy {
        View.inflate(activity, R.layout.bjy_base_pip_placeholder, null)
    }
    /**
     * Last view given to show; min and max act on it, and it stays null until show is called.
     */
    private var videoView: View? = null
    private var dialog: AlertDialog? = null
    /**
     * Counts ticks only while in PiP and is reset to zero by any touch on the window.
     */
    private var noTouchTime: Int = 0
    private var disposeOfAutoHide: Disposable? = null
    private var isClearScreen: Boolean = false

    init {
        val view = View.inflate(activity, R.layout.bjy_base_layout_pip, null)
        floatingView = FloatingView(activity.applicationContext, view)
        floatingView.setBackground(DrawableBuilder().solidColor(ContextCompat.getColor(activity, R.color.base_half_black)).cornerRadius(10.dp).build())
        DisplayUtils.setRoundCorner(floatingView, 10f.dp)
        binding = BjyBaseLayoutPipBinding.bind(view).apply {
            closeIv.setOnClickListener {
                // Neither button restores the video itself; each posts false with the clicked view
                // to actionShowPiP plus an aspect-ratio event, and leaves the restore to whoever
                // observes them.
                routerViewModel.actionShowPiP.setValue(false to it)
                routerViewModel.changeAspectRatio.setValue(Unit)
            }
            backIv.setOnClickListener {
                // The task is raised twice: by id through ActivityManager, then through the
                // matching AppTask.
                am.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                am.appTasks.run {
                    for (appTask in this) {
                        if (appTask.taskInfo.id == activity.taskId) {
                            appTask.moveToFront()
                            break
                        }
                    }
                }
                routerViewModel.actionShowPiP.setValue(false to it)
                routerViewModel.changeAspectRatio.setValue(Unit)
            }
        }
        // Hide the controls once no touch has happened for AUTO_HIDE_TIME seconds while in PiP
        Observable.interval(1, TimeUnit.SECONDS)
                .filter {
                    // Ticks outside PiP are dropped, so the count only advances while the window
                    // is in use.
                    routerViewModel.isInPiP
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    noTouchTime++
                    if (!isClearScreen && noTouchTime >= AUTO_HIDE_TIME)
                        clearScreen(true)
                }.also { disposeOfAutoHide = it }

        binding.root.setOnTouchListener { _, _ ->
            clearScreen(false)
            noTouchTime = 0
            // Returning false leaves the touch unconsumed, so the root's own touch handling still
            // runs.
            return@setOnTouchListener false
        }
    }

    private fun clearScreen(clear: Boolean) {
        isClearScreen = clear
        val visibility = if (clear) View.GONE else View.VISIBLE
        binding.closeIv.visibility = visibility
        binding.backIv.visibility = visibility
    }

    private fun max(videoView: View?) {
        // Does nothing unless in PiP with a view, so a second dismiss has no effect.
        if (routerViewModel.isInPiP && videoView != null) {
            routerViewModel.isInPiP = false
            videoView.removeViewFromParent()
            val indexOfParent = videoView.getTag(R.id.pip_index_of_parent)
            val videoParent = videoView.getTag(R.id.pip_parent)
            val childParams = videoView.getTag(R.id.pip_child_params)
            // The view is reinserted only if all three tags from min are present; otherwise it is
            // left detached.
            if (videoParent != null && videoParent is ViewGroup && indexOfParent is Int && childParams is ViewGroup.LayoutParams) {
                videoParent.removeView(placeholderView)
                // Removing the placeholder first frees the slot, so the stored index points to the
                // same position among the siblings.
                videoParent.addView(videoView, indexOfParent, childParams)
            }
        }
    }

    private fun min(videoView: View?) {
        if (!routerViewModel.isInPiP && videoView != null) {
            routerViewModel.isInPiP = true
            // A parent that is not a View, such as a window root, yields null, so no restore data
            // is recorded.
            videoView.parent.run {
                if (this is View)
                    return@run this as ViewGroup
                else null
            }?.also { parent ->
                parent.indexOfChild(videoView).takeIf { it != -1 }?.also { index ->
                    videoView.setTag(R.id.pip_index_of_parent, index)
                    videoView.setTag(R.id.pip_parent, parent)
                    videoView.setTag(R.id.pip_child_params, videoView.layoutParams)

                    placeholderView.findViewById<View>(R.id.iv).run {
                        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                        // A wide parent gets a full-width, half-height icon; a 1920×1080 parent
                        // gives percents 1 and 0.5.
                        if (parent.width > parent.height) {
                            layoutParams.matchConstraintPercentWidth = 1f
                            layoutParams.matchConstraintPercentHeight = 0.5f
                        } else {
                            layoutParams.matchConstraintPercentWidth = 0.5f
                            layoutParams.matchConstraintPercentHeight = 1f
                        }
                    }
                    // Added at the video's index before the video is removed, so the siblings keep
                    // their order.
                    parent.addView(placeholderView, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    parent.removeView(videoView)
                }
            }

            // Cleared so the container holds only this video.
            binding.videoContainer.removeAllViews()
            binding.videoContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            showFloatingView()
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun openOverlayDialog() {
        if (dialog == null)
            dialog = AlertDialog.Builder(activity).apply {
                setMessage(activity.getString(R.string.bjy_base_floating_window_tip))
                setNegativeButton(activity.getString(R.string.bjy_base_open_later)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                setPositiveButton(activity.getString(R.string.bjy_base_open_now)) { dialogInterface, _ ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
                        // If no activity handles the settings intent, the dialog just closes.
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
                        }
                    }
                    dialogInterface.dismiss()
                }
            }.create()
        dialog?.show()
    }

    private fun requestDrawOverLays() {
        // Below Android M no runtime check is needed, so the view moves straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            openOverlayDialog()
        } else {
            min(videoView)
        }
    }

    private fun showFloatingView() {
        if (!floatingView.isShown) {
            // The window is 224×126 dp at y 0; x is the shorter screen side minus 204 dp, e.g.
            // 1080 − 612 = 468 px at a density of 3.
            floatingView.show(224f.dp.toInt(), 126f.dp.toInt(), Math.min(DisplayUtils.getScreenWidthPixels(activity), DisplayUtils.getScreenHeightPixels(activity)) - 204f.dp.toInt(), 0)
        }
    }

    /**
     * The only place the timer is disposed; the video is not moved back here.
     */
    fun destroy() {
        if (floatingView.isShown) floatingView.dismiss()
        dialog?.dismiss()
        disposeOfAutoHide?.dispose()
    }

    /**
     * Closes the window and restores the video, but the timer keeps running.
     */
    fun dismiss() {
        if (floatingView.isShown) floatingView.dismiss()
        max(videoView)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            OVERLAY_PERMISSION_REQ_CODE -> {
                // Returning without the permission only shows a toast; the view stays where it
                // was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.bjy_base_floating_window_permission_toast), Toast.LENGTH_SHORT).show()
                } else {
                    min(videoView)
                }
            }
        }
    }

    /**
     * The view is kept even if permission is missing, so onActivityResult can move it later.
     */
    fun show(videoView: View) {
        this.videoView = videoView
        requestDrawOverLays()
    }
}
