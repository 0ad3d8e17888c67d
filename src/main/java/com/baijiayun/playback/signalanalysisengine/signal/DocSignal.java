/*
 * Extends Signal with the document fields parsed from doc signals: doc id, name, page, page id and
 * step. DocSignalSelector fills these fields through the setters after building the signal from
 * its JSON. The copy constructor carries them over to a new JSON body and new timestamps.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

public class DocSignal extends Signal {

    /**
     * Doc id "0" is the id DocSignalSelector gives the whiteboard, and for it the page id is
     * returned instead of the page number.
     */
    public int getPage() {
        if ("0".equals(docId)) {
            return pageId;
        }
        return page;
    }

    private String docId;

    private String name;

    private int page;

    private int pageId;

    private int step;


    public DocSignal(JsonObject signal, int offsetTimeStamp, String messageType) {
        super(signal, offsetTimeStamp, messageType);
    }

    /**
     * Keeps the source signal's message type and doc fields but takes the given JSON and both
     * timestamps. DocSignalSelector uses it to re-emit an earlier page_change at a new time.
     */
    public DocSignal(DocSignal signal, JsonObject signalText, int offsetTimeStamp, int offsetTimeStampMs) {
        super(signalText, offsetTimeStamp, signal.messageType, offsetTimeStampMs);
        docId = signal.docId;
        name = signal.name;
        page = signal.page;
        pageId = signal.pageId;
        step = signal.step;
    }

    public String getDocId() {
        return docId;
    }

    public String getName() {
        return name;
    }

    public int getPageId() {
        return pageId;
    }

    public int getStep() {
        return step;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "DocSignal{" +
                "docId='" + docId + '\'' +
                ", name='" + name + '\'' +
                ", page=" + page +
                ", pageId=" + pageId +
                ", step=" + step +
                ", offsetTimeStamp=" + offsetTimeStamp +
                ", messageType='" + messageType + '\'' +
                ", offsetTimeStampMs=" + offsetTimeStampMs +
                '}';
    }
}
