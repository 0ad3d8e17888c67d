package com.baijiayun.network.webscoket;

/**
 * Connection state of a signalling client: Offline until connect() is called and again after a
 * close, a failure or disconnect(); Connecting until the server accepts the upgrade.
 */
public enum BJNetworkClientState {
    Offline,
    Connecting,
    Connected
}
