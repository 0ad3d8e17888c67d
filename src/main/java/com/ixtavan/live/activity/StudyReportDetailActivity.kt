/*
 * Shows one study report. A StudyReportDetailFragment is built lazily from the "item_detail"
 * bundle extra and handed to the base navigator, and back presses go into it while it can still go
 * back. When the fragment asks for a blackboard image by file token, the nested listener calls
 * getBlackboardInfo, which fetches the report and opens a picture viewer over its image URLs. The
 * single subscription is shared state: both a new request and onDestroy dispose it.
 */
package com.ixtavan.live.activity

import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ixtavan.live.R
import com.baijiahulian.android.base.activity.BaseNavigatorActivity
import com.baijiahulian.android.base.utils.Screenutil
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.widgets.dialog.preview.PictureWatcherFragment
import com.baijiayun.liveuibase.widgets.StudyReportDetailFragment
import com.baijiayun.videoplayer.DeviceUtils
import io.reactivex.disposables.Disposable
import com.baijiayun.videoplayer.PlayerApiClient

class StudyReportDetailActivity : BaseNavigatorActivity() {

    private var subscription: Disposable? = null

    /**
     * The fragment is built once, on first access, so getFragment, getPopFragment, onBackPressed
     * and onDestroy all act on the same instance; if the extra is missing, null url and report
     * number are passed on.
     */
    private val fragmentLazy = lazy {
        val bundle = intent.getBundleExtra("item_detail")
        val url = bundle?.getString("study_report_url")
        val reportNo = bundle?.getString("report_no")
        StudyReportDetailFragment.newInstance(url, reportNo).apply {
            setIsShowToolbar(true)
            setShowImageListener(BlackboardImageListener(this@StudyReportDetailActivity))
        }
    }

    override fun getLayoutResource(): Int {
        return 0
    }

    fun getFragment(): StudyReportDetailFragment = fragmentLazy.value

    override fun getPopFragment(): Fragment = getFragment().apply {
        setIsPad(DeviceUtils.isPad(this@StudyReportDetailActivity))
    }

    override fun onCreateCompleted(savedInstanceState: Bundle?) {
        //黑色状态栏字体
        Screenutil.setStatusBarColor(this, R.color.white)
        window.decorView.systemUiVisibility = (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    override fun onDestroy() {
        subscription?.let {
            it.dispose()
        }
        removeFragment(getFragment())
        super.onDestroy()
    }

    /**
     * Forwards only non-null tokens; a null token does nothing.
     */
    private class BlackboardImageListener(private val activity: StudyReportDetailActivity) : StudyReportDetailFragment.ShowBlackboardImageListener {

        override fun requestImageAndShow(fileToken: String?) {
            fileToken?.let {
                activity.getBlackboardInfo(it)
            }
        }
    }

    fun getBlackboardInfo(fileToken: String?) {
        // The previous request is disposed first, so only the latest token's result can open a
        // viewer.
        if (subscription != null) {
            subscription!!.dispose()
        }
        subscription = PlayerApiClient.getInstance().getStudyReport(fileToken).subscribe({
            // A report with no images shows nothing and gives no message.
            if (it.imgList.size == 0)
                return@subscribe
            val data = ArrayList<String>()
            for (model in it.imgList) {
                data.add(model.url)
            }
            // The viewer opens at the first image, index 0, and also receives the report's
            // whiteboard URL.
            PictureWatcherFragment.newInstance(data, 0, true, it.whiteboardUrl).show(supportFragmentManager, PictureWatcherFragment::class.java.name)
        }, {
            ToastCompat.showToast(this, it.message, Toast.LENGTH_SHORT)
        })

    }

    override fun onBackPressed() {
        if (getFragment().canGoBack()) {
            getFragment().goBack()
        } else {
            super.onBackPressed()
        }
    }
}
