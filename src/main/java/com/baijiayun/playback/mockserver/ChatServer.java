package com.baijiayun.playback.mockserver;

import com.baijiayun.playback.bean.models.LPMessageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;

import java.util.List;

import io.reactivex.Flowable;

/** The chat messages of a recording as the signal engine replays them. */
public interface ChatServer {
    Flowable<List<LPMessageModel>> getObservableOfMessageList();

    Flowable<LPMockClearCacheModel> getObservableOfMockClearMessageOnly();
}
