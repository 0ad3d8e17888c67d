package com.baijiayun.liveshow.ui;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

@Metadata(d1 = "\0\u001c\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u000e\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u001a\u000e\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007\u001a\u000e\u0010\b\u001a\u00020\u00052\u0006\u0010\u0002\u001a\u00020\u0003\u00a8\u0006\t", d2 = {"getMediaUserCount", "", "liveRoom", "Lcom/baijiayun/livecore/context/LiveRoom;", "isPPTMode", "", "routerViewModel", "Lcom/baijiayun/liveuibase/viewmodel/RouterViewModel;", "playMixStreamWith3x3Mode", "liveplayer-sdk-live-show_release"}, k = 2, mv = {1, 7, 1}, xi = 48)
public final class LiveShowUtilsKt {

	// Counts distinct users that have video on or are the presenter
	public static final int getMediaUserCount(@NotNull LiveRoom liveRoom) {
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
		return routerViewModel.getLiveRoom().getLiveShowVM().getLiveShowType() == 2;
	}

	public static final boolean playMixStreamWith3x3Mode(@NotNull LiveRoom liveRoom) {
		return liveRoom.getSpeakQueueVM().isMixModeOn()
				&& getMediaUserCount(liveRoom) > 1
				&& Intrinsics.areEqual("3x3", liveRoom.getSpeakQueueVM().getMixTemplate());
	}
}
