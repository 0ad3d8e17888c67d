/*
 * Asks UpgradeManager whether a newer app build exists and, if one does, shows a prompt that back
 * presses and outside taps cannot dismiss. Confirming starts UpgradeService with the download url
 * and opens a progress dialog. Progress reaches that dialog through UpgradeReceiver, which listens
 * for the "com.ixtavan.live.upgrade" broadcast and writes into the dialog and view references kept
 * in the companion. onSuccess registers the receiver before showing the prompt, showProgressDialog
 * fills the view references, and the receiver draws only while that dialog is showing.
 */
package com.ixtavan.live.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.ixtavan.live.R
import com.ixtavan.live.data.model.AppUpdateModel
import com.ixtavan.live.upgrade.UpgradeManager
import com.ixtavan.live.upgrade.UpgradeService
import com.baijiayun.network.HttpException
import com.baijiayun.videoplayer.AppConstants
import com.afollestad.materialdialogs.DialogAction

class UpdateUtils {
    companion object {
        /**
         * Returns at once. The outcome arrives later through UpgradeCheckCallback, which calls
         * exactly one listener method on a successful check while the activity is alive, and
         * neither on an HTTP error.
         */
        fun checkUpdate(activity: Activity, listener: UpgradeListener) {
            UpgradeManager.getInstance().checkUpgrade(activity, UpgradeCheckCallback(activity, listener))
        }

        private class UpgradeCheckCallback internal constructor(
            private val activity: Activity,
            private val listener: UpgradeListener
        ) : UpgradeManager.UpgradeCheckListener {
            override fun onSuccess(model: AppUpdateModel) {
                // A finishing activity cannot host a dialog, so the whole result is dropped and
                // the listener hears nothing.
                if (activity.isFinishing) {
                    return
                }
                var notice = model.notice
                // Falling back here keeps notice non-null, which the notice!! in the dialog
                // builder relies on.
                if (notice.isNullOrEmpty()) {
                    notice = activity.getString(R.string.have_upgrade)
                }
                // The version is appended directly to the resource text, with no separator added
                // here.
                val title = activity.getString(R.string.version_upgrade) + model.newVersion
                val newVersion = model.newVersion
                // This runs before the hasUpdate check, so AppConstants.sessionToken takes the
                // reported version even when no update is offered.
                AppConstants.sessionToken = newVersion
                if (model.hasUpdate) {
                    AppConstants.hasNewVersion = true
                    listener.onUpdateAvailable(newVersion)
                    //提示框
                    if (upgradeReceiver != null) {
                        activity.applicationContext.unregisterReceiver(upgradeReceiver)
                    }
                    upgradeReceiver = UpgradeReceiver()
                    val intentFilter = IntentFilter()
                    intentFilter.addAction("com.ixtavan.live.upgrade")
                    // Registration uses the application context, so the receiver outlives this
                    // activity and stays registered after confirming. It is removed only by
                    // cancelUpgrade or by the next offered update.
                    activity.applicationContext.registerReceiver(upgradeReceiver, intentFilter)
                    try {
                        MaterialDialog.Builder(activity).title(title)
                            .content(notice!!)
                            .cancelable(false)
                            .positiveText(activity.getString(R.string.upgrade_confirm))
                            .negativeText(activity.getString(R.string.exit))
                            .onPositive { dialog: MaterialDialog, which: DialogAction ->
                                confirmUpgrade(
                                    activity,
                                    model,
                                    dialog,
                                    which
                                )
                            }
                            .onNegative { dialog: MaterialDialog, which: DialogAction -> cancelUpgrade(dialog, which) }
                            .show()
                    } catch (e: Exception) {
                    }
                } else {
                    listener.onNoUpdate()
                }
            }

            override fun onError(error: HttpException) {}
            /**
             * The progress dialog is shown before the service starts so the first progress
             * broadcasts find a showing dialog. force_upgrade is always sent as true from here.
             */
            private fun confirmUpgrade(activity: Activity, model: AppUpdateModel, dialog: MaterialDialog, which: DialogAction) {
                dialog.dismiss()
                showProgressDialog(activity)
                val startIntent = Intent(activity, UpgradeService::class.java)
                startIntent.putExtra("apk_url", model.url)
                startIntent.putExtra("force_upgrade", true)
                activity.startService(startIntent)
            }

            private fun cancelUpgrade(dialog: MaterialDialog, which: DialogAction) {
                // The negative button closes the prompt, stops listening for progress and reports
                // nothing to the listener.
                dialog.dismiss()
                if (upgradeReceiver != null) {
                    activity.applicationContext.unregisterReceiver(upgradeReceiver)
                    // Clearing the reference stops the next onSuccess from unregistering this
                    // receiver a second time, which Android rejects with an
                    // IllegalArgumentException.
                    upgradeReceiver = null
                }
            }
        }

        /**
         * These view references are shared with UpgradeReceiver, and each showProgressDialog call
         * replaces them with the newest dialog's views.
         */
        private var progressBar: ProgressBar? = null
        private var progressText: TextView? = null
        private var tipText: TextView? = null
        private var dialog: MaterialDialog? = null
        private fun showProgressDialog(activity: Activity) {
            dialog = MaterialDialog.Builder(activity).title(activity.getString(R.string.downloading_new))
                .customView(R.layout.dlg_upgrade_progress, true)
                .cancelable(false)
                .build()
            // Each view is found once in the custom layout and cached so every broadcast can
            // update it directly.
            progressBar = dialog?.getCustomView().run {
                this?.findViewById<View>(R.id.pb_upgrade_notification_in_app) as ProgressBar
            }
            tipText = dialog?.getCustomView().run {
                this?.findViewById<View>(R.id.tv_upgrade_notification_tip_in_app) as TextView
            }
            progressText = dialog?.getCustomView().run {
                this?.findViewById<View>(R.id.tv_upgrade_notification_progress_in_app) as TextView
            }
            dialog?.show()
        }

        /**
         * Holds the one receiver currently registered, or null when none is.
         */
        private var upgradeReceiver: UpgradeReceiver? = null

        class UpgradeReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without the extra reads as 0. For example, 42 sets the bar to 42,
                // the text to "42%" and the downloading tip, while 100 or more switches to the
                // downloaded tip.
                val progress = intent.getIntExtra("upgrade_progress", 0)
                if (dialog != null && dialog!!.isShowing) {
                    if (progressBar != null) {
                        progressBar!!.progress = progress
                    }
                    if (progressText != null) {
                        progressText!!.text = "$progress%"
                    }
                    if (progress >= 100) {
                        if (tipText != null) {
                            tipText!!.setText(R.string.upgrade_notification_tip_downloaded)
                        }
                    } else {
                        if (tipText != null) {
                            tipText!!.setText(R.string.upgrade_notification_tip_downloading)
                        }
                    }
                }
            }
        }
    }

    /**
     * Callers receive onUpdateAvailable with the reported version before the prompt appears, or
     * onNoUpdate when nothing newer is offered.
     */
    interface UpgradeListener {
        fun onUpdateAvailable(version: String)
        fun onNoUpdate()
    }
}
