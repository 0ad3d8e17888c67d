/*
 * Relays whiteboard shape traffic in both directions with no state of its own. Drawing calls go
 * straight to the room server as requests. After start, the server's add, append, update, delete,
 * laser and full-page messages are handed to the receiver on the Android main thread. Nothing
 * reaches the receiver until start has been called.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Sends the shapes a board draws to the room server and hands the room's shapes to the receiver
 * on the main thread.
 */
public class LPShapeViewModel extends LPBaseViewModel implements ShapeVM {

    /**
     * Gets every incoming shape callback, always on the main thread.
     */
    private final LPShapeReceiverListener receiver;

    public LPShapeViewModel(LPSDKContext sdkContext, LPShapeReceiverListener receiver) {
        super(sdkContext);
        this.receiver = receiver;
    }

    @Override
    public void start() {
        // observeOn moves each callback off the socket thread, so the receiver may touch views.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfShapeAdd()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(receiver::onShapeAdd));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfShapeAppend()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(receiver::onShapeAppend));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfShapeUpdate()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(receiver::onShapeUpdate));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfShapeDel()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(receiver::onShapeDel));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfShapeLaser()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(receiver::onShapeLaser));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfShapeAll()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(receiver::onShapeAll));
    }

    @Override
    public void addShape(LPResRoomShapeSingleModel model) {
        // The model's own page is also passed as a separate argument to the request.
        getLPSDKContext().getRoomServer().requestShapeAdd(model, model.page);
    }

    @Override
    public void appendShape(LPResRoomShapeSingleModel model) {
        getLPSDKContext().getRoomServer().requestShapeAppendAdd(model);
    }

    @Override
    public void updateShape(LPResRoomShapeMultipleModel model) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(model);
    }

    @Override
    public void eraseShape(LPResRoomShapeDelModel model) {
        getLPSDKContext().getRoomServer().requestShapeDel(model);
    }

    @Override
    public void eraseAllShape(LPResRoomShapeDelModel model) {
        // Overwrites the caller's model: its shapeId is replaced before the model is sent as an
        // ordinary delete request.
        model.shapeId = "";
        getLPSDKContext().getRoomServer().requestShapeDel(model);
    }

    @Override
    public void sendLaserShape(LPResRoomShapeSingleModel model) {
        getLPSDKContext().getRoomServer().requestShapeLaserUpdate(model);
    }

    @Override
    public void requestPageAllShape(String docId, int page) {
        // The answer comes back through onShapeAll, and only if start has been called.
        getLPSDKContext().getRoomServer().requestShapeAll(docId, page);
    }
}
