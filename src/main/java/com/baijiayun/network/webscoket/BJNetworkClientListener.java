package com.baijiayun.network.webscoket;

import okio.ByteString;

/**
 * Receives what happens on an IBJNetworkClient. Callbacks arrive on the client's network thread.
 */
public interface BJNetworkClientListener {
    void onStateChanged(IBJNetworkClient client, BJNetworkClientState state);

    void onMessage(IBJNetworkClient client, String text);

    void onMessage(IBJNetworkClient client, ByteString bytes);

    /**
     * A queued message could not be written; it is back in the request queue.
     */
    void onSentMessageFailure(IBJNetworkClient client, BJMessageBody messageBody);

    void onFailure(IBJNetworkClient client, Throwable t);

    void onReconnect(IBJNetworkClient client);

    void onClose(IBJNetworkClient client);
}
