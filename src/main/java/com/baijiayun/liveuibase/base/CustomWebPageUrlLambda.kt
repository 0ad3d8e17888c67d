/*
 * Opens a custom web page. It adds room and user query parameters to the address and attaches a
 * fresh CustomWebPageCallback. It then reloads the dialog if it is already added; otherwise it
 * sets its arguments and shows it. Size and position come from the partner config, using the
 * portrait values when isLiveEE() is true.
 */
package com.baijiayun.liveuibase.base

import android.net.Uri
import android.os.Bundle
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal class CustomWebPageUrlLambda(private val routerViewModel: RouterViewModel, private val activity: LiveRoomActivity) : Function1<String?, Unit> {
  override fun invoke(pageUrl: String?) {
    // Appends the room and current user to the page address
    val url = Uri.parse(pageUrl).buildUpon().appendQueryParameter("class_id", routerViewModel.liveRoom.roomInfo.roomId.toString()).appendQueryParameter("user_number", routerViewModel.liveRoom.currentUser.number).appendQueryParameter("user_name", routerViewModel.liveRoom.currentUser.name).toString()
    activity.customWebPageDialogFragment.setListener(CustomWebPageCallback(url, activity))
    // An added dialog only loads the new URL and keeps its current size and position; arguments
    // are written only before it is shown.
    if (activity.customWebPageDialogFragment.isAdded) {
      activity.customWebPageDialogFragment.loadUrl(url)
    } else {
      val args = Bundle()
      val size = if (activity.routerViewModel.isLiveEE()) activity.routerViewModel.liveRoom.partnerConfig.liveCustomWebpageSizePortrait else activity.routerViewModel.liveRoom.partnerConfig.liveCustomWebpageSize
      val pos = if (activity.routerViewModel.isLiveEE()) activity.routerViewModel.liveRoom.partnerConfig.liveCustomWebpagePositionPortrait else activity.routerViewModel.liveRoom.partnerConfig.liveCustomWebpagePosition
      // Index 0 and 1 are read as width/height and x/y, so each config array needs at least two
      // entries.
      args.putFloat("width", size[0])
      args.putFloat("height", size[1])
      args.putFloat("x", pos[0])
      args.putFloat("y", pos[1])
      args.putString("url", url)
      activity.customWebPageDialogFragment.arguments = args
      activity.showDialogFragment(activity.customWebPageDialogFragment)
    }
  }
}
