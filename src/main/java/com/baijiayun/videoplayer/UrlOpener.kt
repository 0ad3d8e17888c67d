package com.baijiayun.videoplayer

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ixtavan.live.R
import com.ixtavan.live.activity.SplashActivity

/**
 * Opens a link the user confirmed (e.g. a scanned one): a link to the app (its private scheme,
 * ixtavanlive) goes the way the app is evoked by links, through its launch screen; any other link
 * opens in the browser.
 */
object UrlOpener {

    const val APP_SCHEME = "ixtavanlive"

    @JvmStatic
    fun open(activity: Activity, uri: Uri) {
        val intent = if (APP_SCHEME.equals(uri.scheme, ignoreCase = true)) {
            Intent(Intent.ACTION_VIEW, uri, activity, SplashActivity::class.java)
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.home_url_open_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
