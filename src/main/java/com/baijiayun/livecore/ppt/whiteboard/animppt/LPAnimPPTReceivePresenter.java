package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;

/**
 * Takes what the room says about the animated PPT (page turns, zoom and scroll) to the web view
 * that shows it; what comes while no view is set is kept and given to the next view.
 */
public class LPAnimPPTReceivePresenter {

    private LPAnimPPTView view;
    private String pendingDocId;
    private int pendingPage = -1;
    private LPResRoomDocUpdateModel pendingDocUpdate;

    public void setView(LPAnimPPTView view) {
        this.view = view;
        if (view == null) return;
        if (pendingDocId != null) {
            view.gotoPage(pendingDocId, pendingPage);
            pendingDocId = null;
        }
        if (pendingDocUpdate != null) {
            view.syncZoomAndScroll(pendingDocUpdate);
            pendingDocUpdate = null;
        }
    }

    public void onPageChange(String docId, int page) {
        if (view != null) {
            view.gotoPage(docId, page);
        } else {
            pendingDocId = docId;
            pendingPage = page;
        }
    }

    public void onDocUpdate(LPResRoomDocUpdateModel model) {
        if (view != null) {
            view.syncZoomAndScroll(model);
        } else {
            pendingDocUpdate = model;
        }
    }
}
