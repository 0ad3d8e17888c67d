package com.baijiayun.livebase.utils;

import com.baijiayun.livebase.network.BJYWSServer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits every model the server receives under one message type, parsed into the given class. The
 * registration is taken back when the subscriber goes. With layered set, the "s_" form of the type
 * (the answer to the requests sent with isB) is emitted too.
 */
public class LPWSResponseEmitter<T> implements ObservableOnSubscribe<T> {

    private final BJYWSServer server;
    private final Class<T> clazz;
    private final String responseKey;
    private final boolean layered;

    public LPWSResponseEmitter(BJYWSServer server, Class<T> clazz, String responseKey) {
        this(server, clazz, responseKey, false);
    }

    public LPWSResponseEmitter(BJYWSServer server, Class<T> clazz, String responseKey, boolean layered) {
        this.server = server;
        this.clazz = clazz;
        this.responseKey = responseKey;
        this.layered = layered;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        BJYWSServer.OnResponseModelListener<T> listener = model -> {
            if (!emitter.isDisposed()) {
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
