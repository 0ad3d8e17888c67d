/*
 * Shows the general settings page with a back arrow and one switch. The switch's state is stored
 * as a string under BACKGROUND_PLAY in CacheManager, read when the view is created and written on
 * every toggle.
 */
package com.baijiayun.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.baijiahulian.android.base.cache.CacheManager
import com.ixtavan.live.R
import com.ixtavan.live.view.MoreDesItem

/**
 * The general settings: whether recorded classes and videos keep playing their sound in the
 * background (the players read APP_CACHE_SETTING_BACKGROUND_PLAY, "ALLOW" when on).
 */
class GeneralFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.setting_general_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title_tv).text = getString(R.string.setting_general)
        view.findViewById<AppCompatImageView>(R.id.toolbar_back_iv).setOnClickListener {
            // Pops the parent fragment's child back stack. When this fragment has no parent
            // fragment, the tap does nothing.
            parentFragment?.childFragmentManager?.popBackStack()
        }
        val backgroundPlay = view.findViewById<MoreDesItem>(R.id.general_background_play).switchButton
        // Compared against the stored string, so a missing value or FORBID both leave the switch
        // off.
        backgroundPlay.isChecked = BACKGROUND_PLAY_ALLOW == CacheManager.getInstance().getString(BACKGROUND_PLAY)
        // Set after the initial state so that loading the saved value does not write it back.
        backgroundPlay.setOnCheckedChangeListener { _, checked ->
            CacheManager.getInstance().put(BACKGROUND_PLAY, if (checked) BACKGROUND_PLAY_ALLOW else BACKGROUND_PLAY_FORBID)
        }
    }

    companion object {
        const val BACKGROUND_PLAY = "APP_CACHE_SETTING_BACKGROUND_PLAY"
        const val BACKGROUND_PLAY_ALLOW = "ALLOW"
        const val BACKGROUND_PLAY_FORBID = "FORBID"
    }
}
