package com.baijiayun.livebase.network;

import com.baijiayun.livecore.utils.LPJsonUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes the messages of a signalling source to the listeners registered for their type. One
 * ResponseListener stands per message type; every listener registered for that type receives each
 * model delivered to it, parsed into the ResponseListener's class with {@link #gson}.
 */
public class BJYWSServer {

    /**
     * Parses message payloads into the registered model classes.
     */
    protected Gson gson = LPJsonUtils.gson;

    protected ConcurrentHashMap<String, ResponseListener> responseListeners = new ConcurrentHashMap<>();

    /**
     * Adds a listener for the message type; the class given last for a type is the one its
     * payloads are parsed into. Returns what unregisterResponseListener takes back.
     */
    public <T> OnResponseModelListener<T> registerResponseListenerAndModel(Class<?> model, OnResponseModelListener<T> listener, String messageType) {
        responseListeners.compute(messageType, (key, existing) -> {
            ResponseListener responseListener = existing == null ? new ResponseListener() : existing;
            responseListener.responseKey = key;
            responseListener.clazz = model;
            responseListener.listeners.add(listener);
            return responseListener;
        });
        return listener;
    }

    /**
     * Removes one listener; the type is no longer routed once its last listener is gone.
     */
    public void unregisterResponseListener(String messageType, OnResponseModelListener<?> listener) {
        responseListeners.computeIfPresent(messageType, (key, existing) -> {
            existing.listeners.remove(listener);
            return existing.listeners.isEmpty() ? null : existing;
        });
    }

    /**
     * The listeners of one message type. {@link #listener} hands a model to each of them.
     */
    public static class ResponseListener<T> {
        public String responseKey;
        public Class<T> clazz;
        final List<OnResponseModelListener> listeners = new CopyOnWriteArrayList<>();
        public final OnResponseModelListener listener = model -> {
            for (OnResponseModelListener l : listeners) {
                l.onResponseModel(model);
            }
        };
    }

    public interface OnResponseModelListener<T> {
        void onResponseModel(T model);
    }
}
