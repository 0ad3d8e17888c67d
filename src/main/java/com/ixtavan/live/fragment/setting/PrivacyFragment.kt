/*
 * Shows a web page inside the settings screen and swaps it for a network-error or load-error panel
 * when loading fails. Setup runs in onViewCreated: the web view is configured, a page-side close
 * hook is added, and a connectivity receiver is registered. onStart loads the page. Page callbacks
 * and connectivity broadcasts both report through setErrorState, which decides which of the three
 * views is visible and records the result in errorState. onDestroyView clears the web view,
 * destroys it, resets the flags and unregisters the receiver.
 */
package com.ixtavan.live.fragment.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.ixtavan.live.R
import com.baijiahulian.android.base.utils.Screenutil
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class PrivacyFragment : Fragment() {

    /**
     * Set through setUrl. When null, onStart falls back to the privacy policy address, but a
     * reconnect broadcast treats null or empty as a load error instead of loading anything.
     */
    private var url: String? = null
    /**
     * Becomes true only when a page finishes while errorState is NO_ERROR. It is reset on every
     * reconnect and in onDestroyView.
     */
    private var pageLoaded: Boolean = false
    // Error description reported by the web view when the device is offline
    private val disconnectedErrorText = "net::ERR_INTERNET_DISCONNECTED"
    /**
     * Written only by setErrorState. The page callbacks read it so that an error reported during a
     * load is not overwritten when that load finishes.
     */
    private var errorState = ErrorState.NO_ERROR
    enum class ErrorState {
        NETWORK_ERROR,
        LOAD_ERROR,
        NO_ERROR
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.setting_privacy_policy_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Screenutil.setStatusBarColor(activity, R.color.white)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Posted so loading starts once the web view is attached. Since this runs on every start,
        // returning to the fragment reloads the page: the one setUrl named (the settings entry
        // that opened it), else the privacy policy.
        view!!.findViewById<WebView>(R.id.privacy_policy_webview).post {
            view!!.findViewById<WebView>(R.id.privacy_policy_webview).loadUrl(url ?: "https://www.liveplatform.example/homepage/auth/securityProtocol")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearWebHistoryAndCache()
        view!!.findViewById<WebView>(R.id.privacy_policy_webview).destroy()
        pageLoaded = false
        setErrorState(ErrorState.NO_ERROR)
        // Pairs with the registration in initView, which runs once per onViewCreated, so each view
        // lifetime registers and unregisters the receiver once.
        activity?.unregisterReceiver(connectionReceiver)
    }

    fun initView() {
        initWebView()
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        activity?.registerReceiver(connectionReceiver, filter)
    }

    fun initWebView() {
        view!!.findViewById<WebView>(R.id.privacy_policy_webview).settings.useWideViewPort = true
        view!!.findViewById<WebView>(R.id.privacy_policy_webview).settings.loadWithOverviewMode = true
        view!!.findViewById<WebView>(R.id.privacy_policy_webview).settings.javaScriptEnabled = true
        // Pages can call app.close() through this bridge. Bridge calls do not arrive on the main
        // thread, so the view changes are posted to the UI thread. The view lookup is null-safe in
        // case the fragment's view is gone by then.
        view!!.findViewById<WebView>(R.id.privacy_policy_webview).addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun close() {
                activity?.runOnUiThread {
                    view?.findViewById<WebView>(R.id.privacy_policy_webview)?.let {
                        it.visibility = View.GONE
                        Screenutil.setStatusBarColor(activity, R.color.base_transparent)
                    }
                }
            }
        }, "app")
        view!!.findViewById<WebView>(R.id.privacy_policy_webview).webViewClient = object : WebViewClient() {
            override fun onPageFinished(webview: WebView, url: String) {
                // Runs after every finished page, so neither history nor cache carries over from
                // one load to the next.
                clearWebHistoryAndCache()
                super.onPageFinished(webview, url)
                // If onReceivedError set LOAD_ERROR earlier in the same load, the finish callback
                // still arrives. This check keeps the error panel showing instead of revealing a
                // failed page.
                if (errorState == ErrorState.NO_ERROR) {
                    view?.findViewById<WebView>(R.id.privacy_policy_webview)?.visibility = View.VISIBLE
                    pageLoaded = true
                }
                // Applied whether or not the load failed, which undoes the transparent bar that
                // close() may have set.
                Screenutil.setStatusBarColor(activity, R.color.white)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?,
                                         failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)

                // Loading is halted on any reported error, including offline errors that set no
                // state here.
                this@PrivacyFragment.view!!.findViewById<WebView>(R.id.privacy_policy_webview).stopLoading()
                // Offline errors are shown by the connectivity receiver instead
                if (errorState != ErrorState.NETWORK_ERROR && !description.equals(disconnectedErrorText)){
                    setErrorState(ErrorState.LOAD_ERROR)
                }
            }
        }
    }

    private fun clearWebHistoryAndCache() {
        view?.findViewById<WebView>(R.id.privacy_policy_webview)?.clearHistory()
        view?.findViewById<WebView>(R.id.privacy_policy_webview)?.clearCache(true)
    }

    /**
     * A null NetworkInfo means that transport is absent. Either transport being connected is
     * enough. For example, mobile null and Wi-Fi connected gives true, while both null gives
     * false.
     */
    fun isNetworkConnected(mobNetInfo: NetworkInfo?, wifiNetInfo: NetworkInfo?): Boolean {
        return when {
            mobNetInfo == null && wifiNetInfo == null -> {
                false
            }
            mobNetInfo == null -> {
                wifiNetInfo!!.isConnected
            }
            wifiNetInfo == null -> {
                mobNetInfo.isConnected
            }
            else -> {
                mobNetInfo.isConnected || wifiNetInfo.isConnected
            }
        }
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    val connectionReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val cm = context?.getSystemService(
                    Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val mobNetInfo = cm?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                val wifiNetInfo = cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

                // Resetting pageLoaded means a disconnect arriving before the reload finishes
                // shows the network panel.
                if (isNetworkConnected(mobNetInfo, wifiNetInfo)) {
                    pageLoaded = false
                    if (TextUtils.isEmpty(url)) {
                        setErrorState(ErrorState.LOAD_ERROR)
                    }else{
                        setErrorState(ErrorState.NO_ERROR)
                        // The error state is cleared before the reload, so onPageFinished can
                        // reveal the page if no new error arrives.
                        view!!.findViewById<WebView>(R.id.privacy_policy_webview).loadUrl(url)
                    }

                }else{
                    // A page that already loaded stays visible while offline
                    if (pageLoaded){
                        return
                    } else{
                        // This branch is reached only when no page has loaded yet. The network
                        // panel replaces the view, and later load errors are ignored until a
                        // reconnect clears the state.
                        view!!.findViewById<WebView>(R.id.privacy_policy_webview).stopLoading()
                        setErrorState(ErrorState.NETWORK_ERROR)
                    }
                }
            }
        }
    }

    /**
     * Each state makes exactly one of the web view, the network panel and the load panel visible.
     * The view!! lookups require the fragment's view to exist, so the method may only be called
     * between onViewCreated and the end of onDestroyView.
     */
    fun setErrorState(status: ErrorState) {
        when (status) {
            ErrorState.NETWORK_ERROR -> {
                view!!.findViewById<WebView>(R.id.privacy_policy_webview).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.network_error_container).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.load_error_container).visibility = View.GONE
            }
            ErrorState.LOAD_ERROR -> {
                view!!.findViewById<WebView>(R.id.privacy_policy_webview).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.network_error_container).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.load_error_container).visibility = View.VISIBLE
            }
            ErrorState.NO_ERROR -> {
                view!!.findViewById<WebView>(R.id.privacy_policy_webview).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.network_error_container).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.load_error_container).visibility = View.GONE
            }
        }
        errorState = status
    }
}
