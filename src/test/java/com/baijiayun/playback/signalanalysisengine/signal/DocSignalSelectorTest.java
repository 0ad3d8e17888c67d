/*
 * Feeds a DocSignalSelector a doc_add and a doc_all_res at offset 0 with no whiteboard signal,
 * then checks that getAllDocs returns both, with doc_all_res first.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The document list a recording without a whiteboard replays. */
public class DocSignalSelectorTest {

    @Test
    public void aDocumentOpenAtTheStartStaysInTheListWhenNoWhiteboardIsRecorded() {
        DocSignalSelector selector = new DocSignalSelector();
        JsonObject docAdd = JsonParser.parseString("{\"message_type\":\"doc_add\",\"offset_timestamp\":0,"
                + "\"doc\":{\"id\":\"d1\",\"name\":\"Slides\"}}").getAsJsonObject();
        JsonObject docAll = JsonParser.parseString("{\"message_type\":\"doc_all_res\",\"offset_timestamp\":0,"
                + "\"doc_id\":\"d1\",\"page\":0}").getAsJsonObject();
        selector.doSelector("doc_add", 0, docAdd);
        selector.doSelector("doc_all_res", 0, docAll);

        // The list is read twice, so getAllDocs must give the same result on a second call:
        // reading it neither consumes nor reorders the signals.
        for (int i = 0; i < 2; i++) {
            List<String> types = new ArrayList<>();
            for (Signal signal : selector.getAllDocs()) {
                types.add(signal.getMessageType());
            }
            assertEquals("[doc_all_res, doc_add]", types.toString());
        }
    }
}
