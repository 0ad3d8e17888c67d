/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves: the receiver a pin or QR
 * code resolves to (result 1 is success).
 */
package com.hpplay.sdk.source.browse.api;

public interface IServiceInfoParseListener {

    void onParseResult(int resultCode, LelinkServiceInfo serviceInfo);
}
