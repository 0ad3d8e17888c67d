/*
 * Contract for a room's branch hall and graphic-live features. It offers streams for the branch
 * hall list and for graphic-live config changes, new messages and deletions, and a request for
 * initial graphic-live data sized by a count. It also has synchronous getters for the current
 * branch hall list and the startup graphic config, and a destroy call.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.graphiclive.LPGraphicDeleteMessageModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import io.reactivex.Observable;

import java.util.List;

public interface LiveEEVM {

	/**
	 * 获取观察者 监听二级教室列表消息
	 */
	Observable<List<LPBranchHallListInfo>> getObservableOfBranchHallInfoList();

	/**
	 * 获取观察者 监听图文直播配置消息
	 */
	Observable<LPGraphicLiveConfigModel> getObservableOfGraphicLiveConfigChange();

	/**
	 * 获取观察者 监听图文直播新消息
	 */
	Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage();

	/**
	 * 获取观察者 监听图文直播删除消息
	 */
	Observable<LPGraphicDeleteMessageModel> getObservableOfGraphicLiveDeleteMessage();

	/**
	 * 请求图文直播初始数据
	 */
	Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int count);

	/**
	 * 获取房间的二级教室列表
	 */
	List<LPBranchHallListInfo> getBranchHallInfoList();

	/**
	 * 获取启动时的图文配置信息
	 */
	LPGraphicLiveConfigModel getGraphicConfig();

	void destroy();
}
