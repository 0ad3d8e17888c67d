/*
 * Main screen. It inflates HomeBinding, connects the bottom nav bar to the navigation controller,
 * and reacts to the view model inherited from BaseHomeActivity. Picking a nav item recolors the
 * status bar for that destination, students lose the cloud file tab, and a logout event runs the
 * base logout. onActivityResult sends parsed results with non-empty content to
 * ActivityResultHandler and passes everything else to the default handling.
 */
package com.ixtavan.live.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import com.ixtavan.live.R
import com.baijiahulian.android.base.utils.Screenutil
import com.baijiayun.videoplayer.ActivityResultHandler
import com.baijiayun.videoplayer.ActivityResultParser
import com.baijiayun.videoplayer.HomeBinding
import com.baijiayun.videoplayer.NavHostSetup
import androidx.navigation.Navigation.findNavController

class HomeActivity : BaseHomeActivity() {

    private lateinit var binding: HomeBinding

    /**
     * 初始化导航栏
     */
    private fun initNavBar() {
        binding.run {
            val navBar = navView
            // A null tint list keeps each icon's own colors rather than tinting them by selection
            // state.
            navBar.itemIconTintList = null
            val controller = findNavController(this@HomeActivity, R.id.nav_host_fragment_activity_home2)
            NavHostSetup.setupNavBar(navBar, controller) {
                onNavItemSelected(it)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.showNav.observe(this) {
            // The LiveData value is a View visibility constant applied directly to the nav bar.
            binding.navView.visibility = it
        }

        viewModel.userInfo.observe(this) {
            if (it.isStudent) {
                // Menu.removeItem does nothing when the item is already gone, so repeated user
                // info updates are harmless.
                binding.navView.menu.removeItem(R.id.navigation_cloud_file)
            }
            viewModel.fetchConfigSync()
        }

        viewModel.logoutLiveData.observe(this) {
            logout()
        }
    }

    private fun onNavItemSelected(item: MenuItem) {
        /**
         * 修改状态栏颜色
         */
        when (item.itemId) {
            R.id.navigation_mine -> {
                Screenutil.setStatusBarColor(this@HomeActivity, R.color.login_status_bar_color)
                // Clearing all flags drops the light-status-bar flag, so status icons draw light
                // over the login color.
                window.decorView.systemUiVisibility = 0
            }
            // Course and replay reuse the base theme color; every other item falls through to a
            // white bar with dark icons.
            R.id.navigation_course, R.id.navigation_replay -> {
                Screenutil.setStatusBarWithTheme(this@HomeActivity, statusBarColor)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            else -> {
                Screenutil.setStatusBarColor(this@HomeActivity, R.color.base_white)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val downloadBean = ActivityResultParser.parse(requestCode, resultCode, data)
        // A null bean or one with empty content is left to the default activity result handling.
        if (downloadBean != null && !TextUtils.isEmpty(downloadBean.getContent())) {
            ActivityResultHandler.handle(this, downloadBean)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // binding must be assigned before these calls, because both the nav setup and the
        // observers read it.
        initNavBar()
        observeViewModel()
    }

}
