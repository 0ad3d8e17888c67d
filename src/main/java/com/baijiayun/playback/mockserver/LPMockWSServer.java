package com.baijiayun.playback.mockserver;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.network.BJYWSServer;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;
import com.baijiayun.playback.util.PBJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts SAEngine signals to BJYWSServer. Signals reported under a key are parsed and handed to
 * the response listener registered for that key.
 */
public class LPMockWSServer extends BJYWSServer implements SAEngine.OnSignalListener {

    private SAEngine mSAEngine;

    public LPMockWSServer(SAEngine saEngine) {
        mSAEngine = saEngine;
        // Each instance registers itself on the engine it is given.
        mSAEngine.setOnSignalListener(this);
        gson = PBJsonUtils.gson;
    }


    @Override
    public void onSignalRecv(SAEngine saEngine, List<? extends Signal> signals) {
        for (Signal signal : signals) {
            onMessage(null, signal.getSignal());
        }
    }

    @Override
    public void onSignalRecv(SAEngine saEngine, List<? extends Signal> signals, String signalKey) {
        // Empty batches are dropped, so listeners never receive an empty list.
        if (!signals.isEmpty()) {
            onMessage(signals, signalKey);
        }
    }

    private void onMessage(List<? extends Signal> jsonStr, String key) {
        BJYWSServer.ResponseListener<LPDataModel> responseListener = responseListeners.get(key);
        // Signals under a key with no listener, or with a listener lacking a model class, are
        // dropped silently.
        if (responseListener == null) {
            return;
        }
        Class<LPDataModel> clazz = (Class<LPDataModel>) responseListener.clazz;
        if (clazz == null) {
            return;
        }
        List<LPDataModel> lpDataModelList = new ArrayList<>();
        // Builds one model per signal, in signal order, each parsed into the listener's class.
        for (Signal signal : jsonStr) {
            lpDataModelList.add(PBJsonUtils.parseJsonObject(signal.getSignal(), clazz));
        }
        if (responseListener.listener != null) {
            responseListener.listener.onResponseModel(lpDataModelList);
        }
    }

    public final SAEngine getSAEngine() {
        return mSAEngine;
    }
}
