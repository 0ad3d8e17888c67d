package com.baijiayun.network.webscoket;

import java.util.List;

/**
 * A signalling connection to one address. Messages sent while it is not connected wait in the
 * request queue and go out, in order, once the connection opens.
 */
public interface IBJNetworkClient {
    void setListener(BJNetworkClientListener listener);

    void setClientName(String clientName);

    void setAddress(String address);

    String getAddress();

    BJNetworkClientState getState();

    List<BJMessageBody> getRequestQueue();

    void connect();

    void disconnect();

    void sendMessage(String message);
}
