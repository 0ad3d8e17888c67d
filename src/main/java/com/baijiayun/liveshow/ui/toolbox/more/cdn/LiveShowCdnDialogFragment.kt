/*
 * Lists each CDN line of the room's mixed stream as a radio button, with the line now in use
 * checked, and switches playback to the line the user picks. initContent empties the container and
 * builds a RadioGroup from the player's CDN count and current index, storing each button's
 * position in its tag. The checked-change listener reads that tag, asks the player to switch,
 * shows a toast with the result and closes the dialog.
 */
package com.baijiayun.liveshow.ui.toolbox.more.cdn

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import com.baijiayun.liveshow.ui.toolbox.more.LiveShowCommonDialogFragment
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.utils.ThemeDataUtil

@SuppressLint("InflateParams")
class LiveShowCdnDialogFragment : LiveShowCommonDialogFragment() {

    // the room's router, shared with the host activity, so that the fragment manager can create the
    // dialog again by its no-argument constructor
    private val routerViewModel by lazy {
        ViewModelProvider(requireActivity(), BaseViewModelFactory { LiveShowRouterViewModel() })[LiveShowRouterViewModel::class.java]
    }

    override fun initContent() {
        // Emptied first so the container holds only the group built below.
        view!!.findViewById<FrameLayout>(R.id.fl_container).removeAllViews()

        val rgCdnTab = RadioGroup(context)
        view!!.findViewById<FrameLayout>(R.id.fl_container).addView(rgCdnTab, FrameLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))

        // With a count of zero the loop adds no buttons and the group stays empty.
        val cdnCount = routerViewModel.getLiveRoom().player.cdnCountOfMixStream
        val currentCdnIndex = routerViewModel.getLiveRoom().player.cdnIndexOfMixStream
        for (index in 0 until cdnCount) {
            val radioButton = View.inflate(context, R.layout.bjy_item_radio_button, null) as RadioButton
            // Position 0 is labelled primary and every other position secondary; index 2, for
            // example, is shown as number 3 with the secondary label.
            radioButton.text = getString(R.string.bjy_live_cdn, (index + 1), getString(if (index == 0) R.string.bjy_live_cdn_primary else R.string.bjy_live_cdn_secondary))
            // The group tracks the checked button by id, and the listener looks the button up by
            // that id, so each button needs its own.
            radioButton.id = View.generateViewId()
            // The tag carries the CDN index that the listener passes to the player.
            radioButton.tag = index
            radioButton.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))

            val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            context?.let {
                layoutParams.topMargin = DisplayUtils.dip2px(it, 6f)
                layoutParams.bottomMargin = DisplayUtils.dip2px(it, 6f)
                layoutParams.marginStart = DisplayUtils.dip2px(it, 16f)
                layoutParams.marginEnd = DisplayUtils.dip2px(it, 16f)
            }

            rgCdnTab.addView(radioButton, layoutParams)
            // The button is checked here, before the listener is set below, so marking the line in
            // use does not trigger a switch.
            if (currentCdnIndex == index) {
                radioButton.isChecked = true
            }
        }

        rgCdnTab.setOnCheckedChangeListener { group, checkedId ->
            val selectedView = group.findViewById<RadioButton>(checkedId)
            val targetIndex = selectedView.tag
            if (targetIndex is Int) {
                // The toast reports whether the player accepted the switch to the chosen index.
                showToast(getString(if (this@LiveShowCdnDialogFragment.routerViewModel.getLiveRoom().player.switchCDNOfMixStream(targetIndex)) R.string.bjy_live_cdn_switch_success else R.string.bjy_live_cdn_switch_fail))
            }
            // The dialog closes whether or not a switch was attempted or succeeded.
            dismissAllowingStateLoss()
        }
    }

    override fun getTitle() = getString(R.string.bjy_live_switch_cdn)
}
