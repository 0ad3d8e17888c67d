/*
 * Static helpers that read the live room's speak queue and live show state. getMediaUserCount is
 * the shared count that playMixStreamWith3x3Mode uses to decide whether the mixed stream plays in
 * the 3x3 layout.
 */
package com.baijiayun.liveshow.ui;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LiveShowUtilsKt {

	// Counts distinct users that have video on or are the presenter
	public static final int getMediaUserCount(@NotNull LiveRoom liveRoom) {
		// Keyed by user id, so a user in several media entries counts once. For example, two
		// qualifying entries for one id plus one other video user give 2.
		Map<String, IUserModel> map = new LinkedHashMap<>();
		for (IMediaModel mediaModel : liveRoom.getSpeakQueueVM().getActiveUserList()) {
			if (!mediaModel.isVideoOn() && !liveRoom.getSpeakQueueVM().isPresenterUser(mediaModel.getUser())) {
				continue;
			}
			map.put(mediaModel.getUser().getUserId(), mediaModel.getUser());
		}
		return map.size();
	}

	public static final boolean isPPTMode(@NotNull RouterViewModel routerViewModel) {
		// Only live show type 2 counts as PPT mode.
		return routerViewModel.getLiveRoom().getLiveShowVM().getLiveShowType() == 2;
	}

	public static final boolean playMixStreamWith3x3Mode(@NotNull LiveRoom liveRoom) {
		// All three must hold: mix mode on, more than one media user, and the template exactly
		// "3x3". Short-circuiting skips the user count when mix mode is off.
		return liveRoom.getSpeakQueueVM().isMixModeOn()
				&& getMediaUserCount(liveRoom) > 1
				&& "3x3".equals(liveRoom.getSpeakQueueVM().getMixTemplate());
	}
}
