package com.baijiayun.videoplayer

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the cloud-file dialogs: shown into a fragment manager on behalf of an activity.
 */
abstract class BaseCloudDialogFragment : DialogFragment() {

    /** Shows the dialog in fragmentManager; nothing happens once the activity is gone or finishing. */
    fun show(activity: Activity?, fragmentManager: FragmentManager) {
        if (activity == null || activity.isFinishing) {
            return
        }
        show(fragmentManager, javaClass.name)
    }
}
