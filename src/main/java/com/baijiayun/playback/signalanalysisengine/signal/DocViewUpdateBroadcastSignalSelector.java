/*
 * Collects broadcast signals under the "doc_view_update" key through the base class, and
 * getSignals hands out that same list rather than a copy.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import java.util.List;

public class DocViewUpdateBroadcastSignalSelector extends BaseBroadcastSignalSelector {

    private static final String LP_ROOM_SERVER_DOC_VIEW_UPDATE_KEY = "doc_view_update";

    @Override
    public String getKey() {
        return LP_ROOM_SERVER_DOC_VIEW_UPDATE_KEY;
    }
    public List<Signal> getSignals(){
        return broadcastSignals;
    }

}
