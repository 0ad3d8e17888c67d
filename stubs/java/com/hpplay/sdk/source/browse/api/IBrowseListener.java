/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves: the receivers a browse
 * found (the project passes it as a lambda to LelinkSourceSDK.setBrowseResultListener).
 */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
