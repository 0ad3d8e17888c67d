package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;

/**
 * The whiteboard shapes of the room: what the boards draw goes out, what others draw comes in
 * through the receiver listener.
 */
public interface ShapeVM {

    void start();

    void addShape(LPResRoomShapeSingleModel model);

    void appendShape(LPResRoomShapeSingleModel model);

    void updateShape(LPResRoomShapeMultipleModel model);

    void eraseShape(LPResRoomShapeDelModel model);

    /**
     * Erases every shape of the page the model names (its shape id is empty).
     */
    void eraseAllShape(LPResRoomShapeDelModel model);

    void sendLaserShape(LPResRoomShapeSingleModel model);

    void requestPageAllShape(String docId, int page);

    void destroy();

    interface LPShapeReceiverListener {
        void onShapeAdd(LPResRoomShapeSingleModel model);

        void onShapeAll(LPResRoomShapeMultipleModel model);

        void onShapeAppend(LPResRoomShapeSingleModel model);

        void onShapeUpdate(LPResRoomShapeMultipleModel model);

        void onShapeDel(LPResRoomShapeDelModel model);

        void onShapeLaser(LPResRoomShapeSingleModel model);
    }
}
