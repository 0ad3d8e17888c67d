/*
 * Supplies the login screen's callbacks and a Gson type token. One callback starts the upgrade
 * service when an update check reports an update. Another handles the server-time sync dialog
 * result: on success it caches the time and continues login only if the privacy box is checked,
 * and on failure it cancels and finishes the activity.
 */
package com.ixtavan.live.activity

import android.app.Activity
import androidx.appcompat.widget.AppCompatCheckBox
import com.ixtavan.live.R
import com.ixtavan.live.data.model.AppUpdateModel
import com.ixtavan.live.data.model.PartnerModel
import com.baijiahulian.android.base.cache.CacheManager
import com.baijiayun.videoplayer.SyncDialogFragment
import com.google.gson.reflect.TypeToken

class LoginActivity : BaseLoginActivity() {

    class AppUpdateCheckCallback(
        private val activity: LoginActivity,
        private val model: AppUpdateModel
    ) : (Boolean) -> Unit {
        override fun invoke(hasUpdate: Boolean) {
            if (hasUpdate) {
                // Whether the upgrade is forced is taken from the model's isForce flag.
                activity.startUpgradeService(model.isForce, model)
            }
        }
    }

    class LoginCheckCallback(
        private val dialog: SyncDialogFragment,
        private val activity: LoginActivity
    ) : SyncDialogFragment.Callback {
        override fun onResult(success: Boolean, serverTime: Long) {
            // Dismissed with state loss allowed, so this still works if the result arrives after
            // the activity has saved its state.
            dialog.dismissAllowingStateLoss()
            if (success) {
                // Server time is cached as a string under the privacy-time key.
                CacheManager
                    .getInstance()
                    .put(BaseLoginActivity.CACHE_PRIVACY_TIME, serverTime.toString())
                // If the privacy box is unchecked, the time is still cached but login setup does
                // not start.
                if (activity.findViewById<AppCompatCheckBox>(R.id.activity_login_privacy_checkbox).isChecked) {
                    activity.setupLoginMode()
                }
                return
            }
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    /**
     * Gives Gson the full generic type List<PartnerModel?>, which a plain class reference cannot
     * express.
     */
    class PartnerListTypeToken : TypeToken<List<PartnerModel?>?>()
}
