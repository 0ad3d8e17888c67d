/*
 * Keeps every "doc_update" signal in arrival order and, for a playback position, returns only the
 * latest one at or before it as a one-element list. The constructor seeds a synthetic entry marked
 * "first" at offset -1, so the list holds an entry ahead of all real signals until clear() is
 * called.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DocUpdateSignalSelector extends BaseSignalSelector {
    private static final String LP_ROOM_SERVER_DOC_UPDATE = "doc_update";
    private List<Signal> docUpdateSignals = new ArrayList<>();

    public DocUpdateSignalSelector() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_DOC_UPDATE);
        jsonObject.addProperty("first", true);
        // Offset -1 puts this seed before any real signal; clear() removes it along with the rest.
        docUpdateSignals.add(new Signal(jsonObject, -1, LP_ROOM_SERVER_DOC_UPDATE));
    }

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        if (LP_ROOM_SERVER_DOC_UPDATE.equals(messageType)) {
            Signal signal = new Signal(jsonObject, offset, messageType);
            docUpdateSignals.add(signal);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<? extends Signal> slice(int fromOffset, int toOffset, boolean isSeek) {

        int index = SignalUtil.searchNearBySignal(docUpdateSignals, toOffset);
        // Drops an index outside the list and a found signal that lies after toOffset, so an empty
        // list means no update applies yet at that position.
        if (docUpdateSignals.size() > index && index >= 0 && toOffset >= docUpdateSignals.get(index).offsetTimeStamp) {
            List<Signal> list = new LinkedList<>();
            list.add(docUpdateSignals.get(index));
            return list;
        }
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        docUpdateSignals.clear();
    }
}
