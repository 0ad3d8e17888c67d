/*
 * Hosts a single MiniClassFragment in the navigator base activity, gives it a white status bar
 * with dark icons, and lets the fragment handle back presses before the activity does.
 */
package com.ixtavan.live.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixtavan.live.R
import com.ixtavan.live.fragment.MiniClassFragment
import com.baijiahulian.android.base.activity.BaseNavigatorActivity
import com.baijiahulian.android.base.utils.Screenutil

class MiniClassActivity : BaseNavigatorActivity() {
    /**
     * Built on first access. The "is_mini_class" extra defaults to true, so a caller must pass
     * false on purpose. getPopFragment and onBackPressed both use this same instance.
     */
    private val fragment: MiniClassFragment by lazy { MiniClassFragment.newInstance(intent.getBooleanExtra("is_mini_class", true)) }

    override fun onCreateCompleted(savedInstanceState: Bundle?) {
        Screenutil.setStatusBarColor(this, R.color.white)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun getPopFragment(): Fragment = fragment

    override fun getLayoutResource(): Int = 0

    override fun onBackPressed() {
        // Only a false result from the fragment, meaning it did not handle back itself, lets the
        // default back behavior run.
        if (!fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
