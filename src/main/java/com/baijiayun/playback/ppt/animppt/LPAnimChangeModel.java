package com.baijiayun.playback.ppt.animppt;

/**
 * The page shown at the replayed moment: document, page within it, whiteboard page id, animation
 * step, position in the room's page list and when it was shown (ms).
 */
public class LPAnimChangeModel {
    public String docId;
    public int page;
    public int pageId;
    public int step;
    public int index;
    public int offsetTimeStampMs;

    public LPAnimChangeModel(String docId, int page, int pageId, int step, int index, int offsetTimeStampMs) {
        this.docId = docId;
        this.page = page;
        this.pageId = pageId;
        this.step = step;
        this.index = index;
        this.offsetTimeStampMs = offsetTimeStampMs;
    }

    public LPAnimChangeModel(String docId, int page, int step, int index, int offsetTimeStampMs) {
        this(docId, page, 0, step, index, offsetTimeStampMs);
    }
}
