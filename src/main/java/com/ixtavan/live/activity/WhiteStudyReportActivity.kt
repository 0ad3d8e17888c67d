/*
 * Hosts a WhiteStudyReportFragment, built lazily once and handed to the base navigator through
 * getPopFragment, and sets a white status bar with light-status-bar styling once creation
 * completes. Back presses go to the fragment first, and the activity runs its default back
 * handling only when the fragment's onBackPressed returns false.
 */
package com.ixtavan.live.activity

import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import androidx.fragment.app.Fragment
import com.ixtavan.live.R
import com.ixtavan.live.fragment.WhiteStudyReportFragment
import com.baijiahulian.android.base.activity.BaseNavigatorActivity
import com.baijiahulian.android.base.utils.Screenutil

class WhiteStudyReportActivity : BaseNavigatorActivity() {

    private val fragmentLazy = lazy {
        WhiteStudyReportFragment.createInstance()
    }

    override fun onBackPressed() {
        if (!getStudyReportFragment().onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreateCompleted(savedInstanceState: Bundle?) {
        //黑色状态栏字体
        Screenutil.setStatusBarColor(this, R.color.white)
        window.decorView.systemUiVisibility = (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    override fun getLayoutResource(): Int {
        return 0
    }

    override fun getPopFragment(): Fragment {
        return getStudyReportFragment()
    }

    fun getStudyReportFragment(): WhiteStudyReportFragment = fragmentLazy.value

}
