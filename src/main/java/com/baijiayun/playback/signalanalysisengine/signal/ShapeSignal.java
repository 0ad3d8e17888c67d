/*
 * Whiteboard shape signal that holds the document id, page, shape id, index and number set by
 * ShapeSignalSelector. These values are used to filter by document page, to match deletions by
 * shape id, and to compare numbers between shape_add and earlier shape_append entries. index stays
 * 0 when the shape has no "index" field.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

public class ShapeSignal extends Signal {
    private String mDocId;
    private String mShapeId;
    private int mPage;

    // index of the shape, read from the "index" field of the shape
    private int index;
    // eg:1.0
    private String number;

    public ShapeSignal(JsonObject signal, int offsetTimeStamp, String messageType) {
        super(signal,offsetTimeStamp,messageType);
    }
    /**
     * Also stores a millisecond offset; ShapeSignalSelector uses this constructor for every shape
     * signal.
     */
    public ShapeSignal(JsonObject signal, int offsetTimeStamp, String messageType,int offsetTimeStampMs) {
        super(signal,offsetTimeStamp,messageType,offsetTimeStampMs);
    }

    public String getDocId() {
        return mDocId;
    }

    public int getIndex() {
        return index;
    }

    public String getNumber() {
        return number;
    }

    public int getPage() {
        return mPage;
    }

    public String getShapeId() {
        return mShapeId;
    }

    public void setDocId(String docId) {
        mDocId = docId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setShapeId(String shapeId) {
        mShapeId = shapeId;
    }
}
