/*
 * Holds one row of the playback outline list, shown as either a document heading or a page entry.
 * A heading is made from a document id and type alone. A page row is built from a DocSignal,
 * taking its page, page id and the time it appeared, plus an optional outline text. The document
 * name and page image url are filled in later through setters. isSelected is the only other
 * mutable field and marks the row the list currently highlights.
 */
package com.baijiayun.playback.bean.roomOutline;

import com.baijiayun.playback.signalanalysisengine.signal.DocSignal;

import java.io.Serializable;

/**
 * One row of the room outline: a document heading (type 0) or a page shown during the class
 * (type 1) with the time it was shown.
 */
public class RoomOutlineBean implements Serializable {
    private String docId;
    private int type;
    private String docName;
    private String text;
    private String pageUrl;
    private int page;
    /**
     * Page id as the DocSignal reports it; kept apart from page, the index within the document.
     */
    private int pageId;
    /**
     * Playback time in milliseconds at which the page appeared.
     */
    private int offsetTimeStampMs;
    /**
     * Selection state for the list UI only; no other field depends on it.
     */
    private boolean isSelected;

    public RoomOutlineBean(String docId, int type) {
        this.docId = docId;
        this.type = type;
    }

    /**
     * docSignal must not be null, since its getters are called directly. A null textBean just
     * leaves text null. Example of the time fallback: a signal with getOffsetTimeStampMs() of -1
     * and offsetTimeStamp 12 gives 12000 ms.
     */
    public RoomOutlineBean(String docId, int type, RoomOutlineTextBean textBean, DocSignal docSignal) {
        this(docId, type);
        this.text = textBean == null ? null : textBean.text;
        this.page = docSignal.getPage();
        this.pageId = docSignal.getPageId();
        // Page changes carry milliseconds when the signal file has them, seconds otherwise.
        this.offsetTimeStampMs = docSignal.getOffsetTimeStampMs() >= 0 ? docSignal.getOffsetTimeStampMs() : docSignal.offsetTimeStamp * 1000;
    }

    public String getDocId() {
        return docId;
    }

    public int getType() {
        return type;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getText() {
        return text;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getPage() {
        return page;
    }

    public int getPageId() {
        return pageId;
    }

    public int getOffsetTimeStampMs() {
        return offsetTimeStampMs;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
