/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves: the receiver a playback
 * callback is about.
 */
package com.hpplay.sdk.source.bean;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class CastBean {

    public LelinkServiceInfo serviceInfo;
}
