package com.baijiayun.playback.viewmodel;

import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/** The chat of a recording as replayed so far. */
public interface ChatVM {
    void destroy();

    IMessageModel getMessage(int position);

    /** Empties the list; replaying refills it. */
    void release();

    void setExpressions(List<LPExpressionModel> expressions);

    /** How many messages are kept, 100 to 1000. */
    void setMessagePoolSize(int poolSize);

    HashMap<String, String> getExpressions();

    int getMessageCount();

    /** Each batch of messages as it arrives. */
    Observable<List<IMessageModel>> getObservableOfMessageReceived();

    /** The whole list each time it changes. */
    Observable<List<IMessageModel>> getObservableOfNotifyDataChange();
}
