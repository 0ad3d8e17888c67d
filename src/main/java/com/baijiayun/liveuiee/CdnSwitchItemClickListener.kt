/*
 * Handles a pick in the CDN switch dialog by asking the room's player to switch the mixed stream
 * to the chosen position, then toasting success or failure from the returned flag.
 */
package com.baijiayun.liveuiee

import com.baijiayun.liveuibase.utils.showToastMessage
import com.baijiayun.liveuibase.widgets.dialog.CDNSwitchDialog

class CdnSwitchItemClickListener(private val activity: LiveEERoomActivity) : CDNSwitchDialog.ItemClickListener{
    override fun onClick(position: Int) {
        val switchResult = activity.routerViewModel.liveRoom.player.switchCDNOfMixStream(position)
        val stringRes = if (switchResult) R.string.bjy_live_cdn_switch_success else R.string.bjy_live_cdn_switch_fail
        activity.showToastMessage(activity.getString(stringRes))
    }
}
