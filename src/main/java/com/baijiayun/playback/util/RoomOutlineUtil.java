package com.baijiayun.playback.util;

import android.text.TextUtils;

import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineTextBean;
import com.baijiayun.playback.signalanalysisengine.signal.DocSignal;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomOutlineUtil {

    private RoomOutlineUtil() {
    }

    /**
     * Orders the documents by the first time each was shown; documents never shown keep their
     * order after the others.
     */
    public static void sortRoomOutlineList(List<RoomOutlineListBean.RoomOutlineData> data, List<DocSignal> pageChangeSignals) {
        List<String> shownOrder = new ArrayList<>();
        for (DocSignal signal : pageChangeSignals) {
            if (!shownOrder.contains(signal.getDocId())) {
                shownOrder.add(signal.getDocId());
            }
        }
        Collections.sort(data, (o1, o2) -> Integer.compare(rank(shownOrder, o1.getDocId()), rank(shownOrder, o2.getDocId())));
    }

    private static int rank(List<String> shownOrder, String docId) {
        int index = shownOrder.indexOf(docId);
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    /** The outline text of that page of that document, or null. */
    public static RoomOutlineTextBean findFromList(List<RoomOutlineListBean.RoomOutlineData> data, String docId, int page) {
        for (RoomOutlineListBean.RoomOutlineData roomOutlineData : data) {
            if (!TextUtils.equals(roomOutlineData.getDocId(), docId) || roomOutlineData.getPages() == null) {
                continue;
            }
            for (RoomOutlineTextBean textBean : roomOutlineData.getPages()) {
                if (textBean.page == page) {
                    return textBean;
                }
            }
        }
        return null;
    }

    /**
     * Fills the document name, and for a page row the page's image, from the room's documents (a
     * whiteboard page, doc id "0", is found by its page id).
     */
    public static RoomOutlineBean initRoomOutline(RoomOutlineBean bean, List<LPDocListViewModel.DocModel> allDoc) {
        for (LPDocListViewModel.DocModel docModel : allDoc) {
            if (!TextUtils.equals(docModel.docId, bean.getDocId())) {
                continue;
            }
            if (bean.getDocName() == null) {
                bean.setDocName(docModel.name);
            }
            if (bean.getType() == 0) {
                return bean;
            }
            boolean samePage = "0".equals(docModel.docId) ? docModel.pageId == bean.getPageId() : docModel.index == bean.getPage();
            if (samePage) {
                bean.setPageUrl(docModel.url);
                return bean;
            }
        }
        return bean;
    }
}
