/*
 * Implements the branch hall and graphic-live contract by reading from the shared SDK context. The
 * global view model supplies the branch hall stream and the broadcast stream, room info supplies
 * the startup config and room id, and the web server performs the data request. Each of the three
 * graphic-live streams taps the same broadcast subject, keeps only one key and decodes the value
 * into a model with Gson.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.graphiclive.LPGraphicDeleteMessageModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.LiveEEVM;
import io.reactivex.Observable;

import java.util.List;

public class LPLiveEEViewModel extends LPBaseViewModel implements LiveEEVM {

	public LPLiveEEViewModel(LPSDKContext lpSdkContext) {
		super(lpSdkContext);
	}

	@Override
	public List<LPBranchHallListInfo> getBranchHallInfoList() {
		// Reads the value the global branch hall stream currently holds instead of subscribing, so
		// the result reflects only what that stream holds at call time.
		return getLPSDKContext().getGlobalVM().getObservableOfBranchHallInfoList().getValue();
	}

	@Override
	public Observable<LPGraphicLiveConfigModel> getObservableOfGraphicLiveConfigChange() {
		// The value is first turned into a JsonObject and then mapped by Gson. If parsing fails
		// inside map, the exception reaches subscribers as an error on this stream. The delete and
		// new-message streams below follow the same pattern with their own keys.
		return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
				.filter(lpBroadcastKVModel -> "new_graphic_config".equals(lpBroadcastKVModel.key))
				.map(broadcastMessageModel -> LPJsonUtils.gson.fromJson(LPJsonUtils.toJsonObject(broadcastMessageModel.value), LPGraphicLiveConfigModel.class));
	}

	@Override
	public Observable<LPGraphicDeleteMessageModel> getObservableOfGraphicLiveDeleteMessage() {
		return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
				.filter(lpBroadcastKVModel -> "delete_graphic_message".equals(lpBroadcastKVModel.key))
				.map(broadcastMessageModel -> LPJsonUtils.gson.fromJson(LPJsonUtils.toJsonObject(broadcastMessageModel.value), LPGraphicDeleteMessageModel.class));
	}

	@Override
	public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage() {
		return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
				.filter(lpBroadcastKVModel -> "new_graphic_message".equals(lpBroadcastKVModel.key))
				.map(broadcastMessageModel -> LPJsonUtils.gson.fromJson(LPJsonUtils.toJsonObject(broadcastMessageModel.value), LPGraphicLiveContentModel.class));
	}

	@Override
	public LPGraphicLiveConfigModel getGraphicConfig() {
		// Read from room info on each call, separately from the config-change stream above.
		return getLPSDKContext().getRoomInfo().graphicLiveConfig;
	}

	@Override
	public Observable<List<LPBranchHallListInfo>> getObservableOfBranchHallInfoList() {
		return getLPSDKContext().getGlobalVM().getObservableOfBranchHallInfoList();
	}

	@Override
	public Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int count) {
		// The numeric room id is sent as a string along with the room token, and count is passed
		// through unchanged.
		return getLPSDKContext().getWebServer().requestGraphicLiveData(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), count);
	}
}
