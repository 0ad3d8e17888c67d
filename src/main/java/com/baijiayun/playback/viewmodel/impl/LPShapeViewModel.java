/*
 * Batches whiteboard shape messages from the room server into add, append, update and delete
 * lists, then passes them to one listener in a fixed order: delete-all, append, add, update,
 * delete. Nothing is subscribed until start() is called, and destroy disposes both subscriptions.
 * A mock clear-cache event from the global view model also reaches the listener as deleteAllShape
 * on the main thread. requestPageAllShape only forwards a request to the room server.
 */
package com.baijiayun.playback.viewmodel.impl;

import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.viewmodel.ShapeVM;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LPShapeViewModel extends LPBaseViewModel implements ShapeVM {

    private static final String TAG = "LPShapeViewModel";

    private Disposable wbShapeMockClearSubscription;
    private Disposable subscriptionOfShapeList;

    /**
     * This listener receives every callback and is not null-checked before use.
     */
    private ShapeVM.LPShapeReceiverListener shapeReceiver;

    public LPShapeViewModel(LPSDKContext LPSDKContext, ShapeVM.LPShapeReceiverListener shapeReceiverInterface) {
        super(LPSDKContext);
        shapeReceiver = shapeReceiverInterface;
    }

    @Override
    public void destroy() {
        RxUtils.dispose(wbShapeMockClearSubscription);
        RxUtils.dispose(subscriptionOfShapeList);
    }

    @Override
    public void start() {
        // Each emission is a batch, folded in arrival order into the local lists before any
        // callback runs.
        subscriptionOfShapeList = getLPSDKContext().getRoomServer().getObservableOfShapeList()
                .subscribe(lpResRoomShapeListModels -> {
                    List<LPResRoomShapeListModel> addList = new ArrayList<>();
                    List<LPResRoomShapeListModel> appendList = new ArrayList<>();
                    List<LPResRoomShapeListModel> delList = new ArrayList<>();
                    List<LPResRoomShapeListModel> updateList = new ArrayList<>();
                    LPResRoomShapeListModel deleteAllModel = null;
                    for (LPResRoomShapeListModel model : lpResRoomShapeListModels) {
                        switch (model.getMessageType()) {
                            case "shape_add":
                                // A shape_add drops the appends gathered earlier in the same
                                // batch.
                                appendList.clear();
                                addList.add(model);
                                break;
                            case "shape_append":
                                appendList.add(model);
                                break;
                            case "shape_del":
                                // an empty shape id deletes every shape
                                if (TextUtils.isEmpty(model.shapeId)) {
                                    // Everything collected before this message is discarded, and
                                    // if several delete-alls appear, the last one is passed on.
                                    deleteAllModel = model;
                                    delList.clear();
                                    addList.clear();
                                    updateList.clear();
                                    appendList.clear();
                                } else {
                                    // Pending add, append and update entries equal to this delete
                                    // are removed before the delete is queued. For example, [add
                                    // X, del X] still sends X in both lists, since add and delete
                                    // models are compared by equals.
                                    addList.remove(model);
                                    Iterator<LPResRoomShapeListModel> iterator = appendList.iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next().equals(model)) {
                                            iterator.remove();
                                        }
                                    }
                                    updateList.remove(model);
                                    delList.add(model);
                                }
                                break;
                            case "shape_update":
                                // An update carrying no shapes is dropped.
                                if (model.shapeList != null && model.shapeList.size() > 0) {
                                    updateList.add(model);
                                }
                                break;
                            case "shape_laser":
                                // Every laser message gets the fixed id "laser" and number
                                // "laser_shape" and is then handled as an add.
                                LPShapeModel shape = model.shape;
                                shape.id = "laser";
                                shape.number = "laser_shape";
                                addList.add(model);
                                break;
                            case "shape_all_res":
                                // One full response can feed both the add and the append lists.
                                if (model.shapeList != null && model.shapeList.size() > 0) {
                                    addList.add(model);
                                }
                                if (model.shapeAppendList != null && model.shapeAppendList.size() > 0) {
                                    appendList.add(model);
                                }
                                break;
                        }
                    }
                    // Delete-all runs first, so the rest of the batch applies to a cleared board,
                    // and appends are dispatched before adds.
                    if (deleteAllModel != null) {
                        shapeReceiver.deleteAllShape(deleteAllModel);
                    }
                    if (!appendList.isEmpty()) {
                        shapeReceiver.appendShape(appendList);
                    }
                    if (!addList.isEmpty()) {
                        shapeReceiver.addShape(addList);
                    }
                    if (!updateList.isEmpty()) {
                        shapeReceiver.updateShape(updateList);
                    }
                    if (!delList.isEmpty()) {
                        shapeReceiver.deleteShape(delList);
                    }
                });
        // The global view model is taken from the SDK context, and the callback runs on the
        // Android main thread.
        wbShapeMockClearSubscription = getLPSDKContext().getGlobalVM().getPublishSubjectMockClearCache().observeOn(AndroidSchedulers.mainThread()).subscribe(lpMockClearCacheModel -> {
            shapeReceiver.deleteAllShape(lpMockClearCacheModel);
        });
    }


    @Override
    public void requestPageAllShape(String docId, int docPage) {
        // Only the request is sent here. Any resulting shapes would reach the listener through the
        // shape-list subscription set up in start().
        getLPSDKContext().getRoomServer().requestShapeAll(docId, docPage);
    }

}
