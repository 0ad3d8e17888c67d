/*
 * Shows a study report page in a web view inside a fragment. newInstance stores the report URL and
 * number in the arguments, and init reads them back. init then shows or hides the toolbar from
 * flags set earlier, connects a JavaScript bridge and loads the URL with app parameters appended.
 * When the page sends preview_blackboard_img equal to 1, the listener from setShowImageListener
 * gets the current report number. updateReportUrl swaps reports in place, and canGoBack and goBack
 * let the host send back presses through the web view's history.
 */
package com.baijiayun.liveuibase.widgets

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebSettings
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl
import com.baijiayun.livecore.utils.LPJsonUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.FragmentLayoutWhiteStudyReportDetailBinding

class StudyReportDetailFragment : BasePadFragment() {
    /**
     * Name under which the bridge object is exposed to the page's JavaScript.
     */
    private val WINDOW_NAME = "bjlapp"
    private var reportUrl: String? = null
    private var reportNumber: String? = null
    private var binding: FragmentLayoutWhiteStudyReportDetailBinding? = null
    private var isPad: Boolean = false
    private var isShowToolBar: Boolean = false
    private var showBlackboardImageListener: ShowBlackboardImageListener? = null

    interface ShowBlackboardImageListener {
        fun requestImageAndShow(reportNumber: String?)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_layout_white_study_report_detail
    }

    override fun init(view: View) {
        reportUrl = arguments?.getString(REPORT_URL)
        reportNumber = arguments?.getString(REPORT_NO)
        binding = FragmentLayoutWhiteStudyReportDetailBinding.bind(view)
        binding?.apply {
            // isPad and isShowToolBar are read only here, so setIsPad and setIsShowToolbar must be
            // called before the view is created to have any effect.
            if (isShowToolBar) {
                toolbarBackIv.visibility = View.VISIBLE
                toolbarBackIv.setOnClickListener {
                    activity?.finish()
                }
                toolbarTitleTv.visibility = View.VISIBLE
                toolbarTitleTv.gravity = if (isPad) Gravity.CENTER_VERTICAL else Gravity.CENTER
            } else {
                toolbarBackIv.visibility = View.GONE
                toolbarTitleTv.visibility = View.GONE
            }
        }

        binding?.detailWebView?.apply {
            // The page asks to preview the blackboard image through the JS bridge
            enableJavaScript(JSObj { data ->
                data?.let {
                    LPJsonUtils.toJsonObject(data).get("preview_blackboard_img")?.let { element ->
                        if (element.asInt == 1) {
                            showBlackboardImageListener?.requestImageAndShow(reportNumber)
                        }
                    }
                }
            }, WINDOW_NAME)
            enableCache()
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            val webViewClient = object : BJWebViewImpl.BJWebViewClient() {
            }
            setWebViewClient(webViewClient)
            loadUrl(getAppendAppFieldUrl())
        }
    }

    fun setIsPad(isPad: Boolean) {
        this.isPad = isPad
    }

    fun setIsShowToolbar(isShowToolBar: Boolean) {
        this.isShowToolBar = isShowToolBar
    }

    // Appends the parameters that mark the page as shown inside the app's web view
    private fun getAppendAppFieldUrl(): String? {
        // Returns null when no URL is set. The separator is always "&", so "r?id=5" becomes
        // "r?id=5&is_webview=1&argType=1".
        return reportUrl?.let {
            java.lang.StringBuilder(it)
                .append("&")
                .append("is_webview=1")
                .append("&")
                .append("argType=1").toString()
        }
    }

    fun canGoBack(): Boolean {
        // Returns false while the view is not bound, so the host handles back itself.
        return binding?.detailWebView?.canGoBack() ?: false
    }

    fun goBack() {
        binding?.detailWebView?.goBack()
    }

    override fun onDestroy() {
        // The web view is destroyed before the base teardown; binding still holds the destroyed
        // view afterwards.
        binding?.detailWebView?.destroy()
        super.onDestroy()
    }

    fun setShowImageListener(listener: ShowBlackboardImageListener) {
        showBlackboardImageListener = listener
    }

    fun updateReportUrl(url: String, reportNumber: String) {
        reportUrl = url
        this.reportNumber = reportNumber
        // Before init has run, binding is null, so only the fields change and init later loads the
        // new URL.
        binding?.detailWebView?.apply {
            clearHistory()
            loadUrl(getAppendAppFieldUrl())
        }
    }

    companion object {
        private const val REPORT_URL = "report_url"
        private const val REPORT_NO = "report_no"
        /**
         * Either value may be null; a null URL makes getAppendAppFieldUrl return null, and that
         * null is what loadUrl receives.
         */
        fun newInstance(reportUrl: String?, reportNumber: String?): StudyReportDetailFragment {
            val args = Bundle()
            args.putString(REPORT_URL, reportUrl)
            args.putString(REPORT_NO, reportNumber)
            val fragment = StudyReportDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
