package com.baijiayun.liveuibase.toolbox.screenshare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import androidx.core.content.ContextCompat
import com.baijiayun.VirtualDisplayHelper
import com.baijiayun.livebase.context.LPConstants.LPScreenShareState
import com.baijiayun.livecore.wrapper.LPRecorder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The room's screen share: asks the system to capture the screen; once allowed, ScreenShareService
 * keeps the app in the foreground, and once it runs there the capture's MediaProjection goes to
 * VirtualDisplayHelper and the recorder sends the screen as the user's video. The share ends when
 * the user stops it, or when the system stops the capture. The listener hears the recorder's share
 * state, whether a share is being started (from the ask until it runs or is refused) and the
 * user's stop.
 */
class ScreenShareHelper(private val activity: Activity, private val recorder: LPRecorder,
                        private val listener: ScreenShareListener) {

    interface ScreenShareListener {
        fun onScreenShareState(state: LPScreenShareState)

        fun doOnScreenShare(start: Boolean)

        fun onScreenShareStop()
    }

    private val projectionManager: MediaProjectionManager
        get() = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

    private val serviceIntent: Intent
        get() = Intent(activity, ScreenShareService::class.java)

    private val disposableOfState: Disposable = recorder.observableOfScreenShareState
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { state ->
            if (state != LPScreenShareState.START) {
                activity.stopService(serviceIntent)
            }
            listener.doOnScreenShare(false)
            listener.onScreenShareState(state)
        }

    fun startScreenShare() {
        if (recorder.isScreenSharing) return
        listener.doOnScreenShare(true)
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE_SCREEN_SHARE)
    }

    /**
     * The system's answer to the ask; false for the result of another request.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE_SCREEN_SHARE) return false
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.doOnScreenShare(false)
            return true
        }
        // the capture may only begin while the app runs a screen-capture foreground service: it
        // begins once the service is in the foreground
        ScreenShareService.onForeground = {
            val displayHelper = VirtualDisplayHelper.getInstance()
            displayHelper.setContext(activity.applicationContext)
            displayHelper.setMediaProjectionCallback(object : MediaProjection.Callback() {
                override fun onStop() {
                    activity.runOnUiThread { stopScreenShare() }
                }
            })
            displayHelper.setMediaProjection(projectionManager.getMediaProjection(resultCode, data))
            recorder.startScreenShare()
        }
        ContextCompat.startForegroundService(activity, serviceIntent)
        return true
    }

    fun stopScreenShare() {
        recorder.stopScreenShare()
        VirtualDisplayHelper.getInstance().reset()
        listener.onScreenShareStop()
    }

    /**
     * The room is left: a running share ends with it.
     */
    fun release() {
        if (recorder.isScreenSharing) stopScreenShare()
        ScreenShareService.onForeground = null
        disposableOfState.dispose()
        activity.stopService(serviceIntent)
    }

    companion object {
        const val REQUEST_CODE_SCREEN_SHARE = 0x5c5
    }
}
