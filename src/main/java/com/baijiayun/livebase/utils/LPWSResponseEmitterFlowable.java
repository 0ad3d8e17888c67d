package com.baijiayun.livebase.utils;

import com.baijiayun.livebase.network.BJYWSServer;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * The Flowable form of LPWSResponseEmitter. The class is the one payloads are parsed into; the
 * items are what the server hands over (a model, or a list of models from a server that delivers
 * them in batches).
 */
public class LPWSResponseEmitterFlowable<T> implements FlowableOnSubscribe<T> {

    private final BJYWSServer server;
    private final Class<?> clazz;
    private final String responseKey;
    private final boolean layered;

    public LPWSResponseEmitterFlowable(BJYWSServer server, Class<?> clazz, String responseKey) {
        this(server, clazz, responseKey, false);
    }

    public LPWSResponseEmitterFlowable(BJYWSServer server, Class<?> clazz, String responseKey, boolean layered) {
        this.server = server;
        this.clazz = clazz;
        this.responseKey = responseKey;
        this.layered = layered;
    }

    @Override
    public void subscribe(FlowableEmitter<T> emitter) {
        BJYWSServer.OnResponseModelListener<T> listener = model -> {
            if (!emitter.isCancelled()) {
                emitter.onNext(model);
            }
        };
        server.registerResponseListenerAndModel(clazz, listener, responseKey);
        if (layered) {
            server.registerResponseListenerAndModel(clazz, listener, "s_" + responseKey);
        }
        emitter.setCancellable(() -> {
            server.unregisterResponseListener(responseKey, listener);
            if (layered) {
                server.unregisterResponseListener("s_" + responseKey, listener);
            }
        });
    }
}
