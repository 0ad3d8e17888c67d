package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;

import java.util.List;

/** Feeds the replayed whiteboard shapes to a board. */
public interface ShapeVM {

    /** The board side: receives each kind of shape change of a batch at once. */
    interface LPShapeReceiverListener {
        void addShape(List<LPResRoomShapeListModel> shapeList);

        void appendShape(List<LPResRoomShapeListModel> shapeList);

        void updateShape(List<LPResRoomShapeListModel> shapeList);

        void deleteShape(List<LPResRoomShapeListModel> shapeList);

        /** A shape_del of the whole page. */
        void deleteAllShape(LPResRoomShapeListModel model);

        /** A seek back: everything drawn is stale. */
        void deleteAllShape(LPMockClearCacheModel model);
    }

    void destroy();

    void start();

    void requestPageAllShape(String docId, int docPage);
}
