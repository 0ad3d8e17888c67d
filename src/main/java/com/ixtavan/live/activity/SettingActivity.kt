/*
 * Hosts SettingFragment in the navigator base activity and owns the logout confirmation. When
 * SettingViewModel emits a logout event, a bottom dialog asks for confirmation; on confirm, the
 * activity returns RESULT_CODE_OF_LOGOUT to its caller and finishes. It also keeps an id, set
 * through setShouldRestoreSecondaryFragmentId, across recreation: onSaveInstanceState stores it
 * under "shouldRestore", and onCreate gives it to the fragment as pendingClickId before the base
 * onCreate runs.
 */
package com.ixtavan.live.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixtavan.live.R
import com.ixtavan.live.fragment.setting.SettingFragment
import com.baijiahulian.android.base.activity.BaseNavigatorActivity
import com.baijiahulian.android.base.utils.Screenutil
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.videoplayer.SettingViewModel

/**
 * 设置
 * 复用[SettingFragment]
 */
class SettingActivity : BaseNavigatorActivity() {
    companion object {
        /**
         * This result code is set only when the user confirms logout.
         */
        const val RESULT_CODE_OF_LOGOUT = 9001
    }

    private val settingFragment by lazy { SettingFragment() }

    /**
     * Created lazily on first use in onCreateCompleted and scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel by lazy {
        val viewModelCreator: (() -> SettingViewModel)? = { SettingViewModel() }
        if (viewModelCreator == null) {
            ViewModelProvider(this).get(SettingViewModel::class.java)
        } else {
            ViewModelProvider(this, BaseViewModelFactory(viewModelCreator)).get(SettingViewModel::class.java)
        }
    }

    /**
     * -1 means no id is recorded, and in that case nothing is saved for restore.
     */
    private var secondaryFragmentId:Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checking with get() for presence means any stored id, including 0, is restored. The lazy
        // fragment is created and given the id before super.onCreate runs.
        if (savedInstanceState?.get("shouldRestore") != null) {
            settingFragment.pendingClickId = savedInstanceState.getInt("shouldRestore")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateCompleted(savedInstanceState: Bundle?) {
        Screenutil.setStatusBarColor(this, R.color.white)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Every logout event builds and shows a new dialog. The observer is tied to this
        // activity's lifecycle.
        viewModel.logoutEvent().observe(this) {
            val dialog = Dialog(this, R.style.DialogTheme)
            val view = View.inflate(this, R.layout.ios_confirm_dialog_bottom, null)
            dialog.setContentView(view)
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.show()
            // The sheet is the app's one bottom confirmation (ios_confirm_dialog_bottom): what is
            // asked, confirm, cancel.
            view.findViewById<TextView>(R.id.ios_confirm_dialog_bottom_description_tv).setText(R.string.logout_confirm)
            // Despite its name, this variable holds the confirm view, and tapping it logs out.
            val tvCancel = view.findViewById<TextView>(R.id.ios_confirm_dialog_bottom_confirm_tv)
            //确定退出
            tvCancel.setOnClickListener {
                // The empty Intent carries no data; the result code alone signals logout, and
                // finish delivers it.
                setResult(RESULT_CODE_OF_LOGOUT, Intent())
                dialog.dismiss()
                finish()
            }
            view.findViewById<TextView>(R.id.ios_confirm_dialog_bottom_cancel_tv).setOnClickListener {
                dialog.dismiss()
            }
        }
    }


    override fun getLayoutResource(): Int = 0

    override fun getPopFragment(): Fragment {
        return settingFragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a recorded id is written, so in every other case the presence check in onCreate
        // restores nothing.
        if (secondaryFragmentId != -1) {
            outState.putInt("shouldRestore",secondaryFragmentId)
        }
        super.onSaveInstanceState(outState)
    }
    /**
     * Records the id that onSaveInstanceState saves and that onCreate later passes to the fragment
     * as pendingClickId.
     */
    fun setShouldRestoreSecondaryFragmentId(id:Int){
        secondaryFragmentId = id
    }

}
