/*
 * Adapts SAEngine signal callbacks to the BJYWSServer listener table that the mock room server's
 * streams read from. The constructor registers this instance with the engine and sets gson to
 * PBJsonUtils.gson. There are two delivery paths. An unkeyed batch is dispatched one signal at a
 * time, using each signal's own message_type. A keyed batch is parsed in full and delivered as one
 * list to the listener for that key.
 */
package com.baijiayun.playback.mockserver;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.BJYWSServer;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;
import com.baijiayun.playback.util.PBJsonUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LPMockWSServer extends BJYWSServer implements SAEngine.OnSignalListener {

    private SAEngine mSAEngine;

    public LPMockWSServer(SAEngine saEngine) {
        mSAEngine = saEngine;
        // Because registration happens in the constructor, the engine can call back into this
        // instance from construction onwards.
        mSAEngine.setOnSignalListener(this);
        gson = PBJsonUtils.gson;
    }


    @Override
    public void onSignalRecv(SAEngine saEngine, List<? extends Signal> signals) {
        for (Signal signal : signals) {
            // onMessage never reads client, so null is passed.
            onMessage(null, signal.getSignal());
        }
    }

    @Override
    public void onSignalRecv(SAEngine saEngine, List<? extends Signal> signals, String signalKey) {
        // Empty batches are dropped, so listeners never receive an empty list from this path.
        if (!signals.isEmpty()) {
            onMessage(signals, signalKey);
        }
    }

    /**
     * Hands one signal to the listener of its message_type: LPJsonModel listeners get the JSON
     * itself, others a model parsed into their class.
     */
    private void onMessage(Object client, JsonObject jsonObject) {
        BJYWSServer.ResponseListener<LPDataModel> responseListener = responseListeners.get(jsonObject.get("message_type").getAsString());
        if (responseListener == null || responseListener.clazz == null) {
            return;
        }
        LPDataModel model;
        // The check is an exact class match, so subclasses of LPJsonModel go through
        // parseJsonObject instead of being wrapped.
        if (LPJsonModel.class.equals(responseListener.clazz)) {
            LPJsonModel jsonModel = new LPJsonModel();
            jsonModel.data = jsonObject;
            model = jsonModel;
        } else {
            model = PBJsonUtils.parseJsonObject(jsonObject, responseListener.clazz);
        }
        responseListener.listener.onResponseModel(model);
    }

    private void onMessage(List<? extends Signal> jsonStr, String key) {
        BJYWSServer.ResponseListener<LPDataModel> responseListener = responseListeners.get(key);
        if (responseListener == null) {
            return;
        }
        // Every signal in the batch is parsed with this one class, whatever its own message_type.
        Class<LPDataModel> clazz = (Class<LPDataModel>) responseListener.clazz;
        if (clazz == null) {
            return;
        }
        List<LPDataModel> lpDataModelList = new ArrayList<>();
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
