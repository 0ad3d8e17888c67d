/*
 * Passes shape events from the shape view model to a Whiteboard. Add, append and update events are
 * first filtered to the whiteboard's current doc and page and flattened into LPShapeModel lists.
 * While the whiteboard width is still 0, these lists are stored as raw models; otherwise they are
 * turned into Shape objects using its current size and offsets and delivered at once. Deletes and
 * clears are passed through without conversion.
 */
package com.baijiayun.playback.ppt;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.ppt.shape.Shape;
import com.baijiayun.playback.ppt.util.LPShapeConverter;
import com.baijiayun.playback.viewmodel.ShapeVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 在初始化白板的时候如果白板没有初始化好之前收到的shape需要缓存起来，等白板初始化好之后再分发下去
 */
public class ShapeDispatcher implements ShapeVM.LPShapeReceiverListener {

    private Whiteboard whiteboard;

    public ShapeDispatcher(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    /**
     * Each entry may carry one shape and a list of shapes; both are kept, the single shape first.
     * Entries for another doc or page are skipped, and so is a null single shape.
     */
    private List<LPShapeModel> getValidLPShapeModelList(List<LPResRoomShapeListModel> lpResRoomShapeListModelList) {
        List<LPShapeModel> lpShapeModels = new ArrayList<>();
        for (LPResRoomShapeListModel model : lpResRoomShapeListModelList) {
            if (isInvalidShape(model)) {
                continue;
            }
            LPShapeModel shapeModel = model.shape;
            if (shapeModel != null) {
                lpShapeModels.add(shapeModel);
            }
            if (model.shapeList != null && model.shapeList.size() > 0) {
                lpShapeModels.addAll(model.shapeList);
            }
        }
        return lpShapeModels;
    }

    /**
     * Conversion uses the whiteboard's current size and offsets, so results depend on its layout
     * at call time; shapes the converter returns as null are dropped.
     */
    private List<Shape> getValidShapeList(List<LPShapeModel> lpShapeModelList) {
        List<Shape> shapeList = new ArrayList<>();
        for (LPShapeModel shapeModel : lpShapeModelList) {
            Shape shape = LPShapeConverter.getShapeFromModel(shapeModel, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
            if (shape != null) {
                shapeList.add(shape);
            }
        }
        return shapeList;
    }


    @Override
    public void addShape(List<LPResRoomShapeListModel> shapeList) {
        List<LPShapeModel> shapeModelList = getValidLPShapeModelList(shapeList);
        // A width of 0 is treated as not yet laid out, so the models are stored for the whiteboard
        // to use later; otherwise they are converted now, and an empty result is not sent.
        if (whiteboard.getCurrentWidth() == 0) {
            whiteboard.setShapeModels(shapeModelList);
        } else {
            List<Shape> shapes = getValidShapeList(shapeModelList);
            if (!shapes.isEmpty())
                whiteboard.onShapeAdd(shapes);
        }
    }

    @Override
    public void appendShape(List<LPResRoomShapeListModel> shapeList) {
        List<LPShapeModel> shapeModelList = getValidLPShapeModelList(shapeList);
        // Appends use their own store, setShapeAppendModels, separate from the one used by add and
        // update.
        if (whiteboard.getCurrentWidth() == 0) {
            whiteboard.setShapeAppendModels(shapeModelList);
        } else {
            List<Shape> shapes = getValidShapeList(shapeModelList);
            if (!shapes.isEmpty()) {
                whiteboard.onShapeAppend(shapes);
            }
        }
    }

    @Override
    public void deleteAllShape(LPMockClearCacheModel model) {
        // This overload ignores its model and clears without any doc or page check.
        if (whiteboard == null) {
            return;
        }
        whiteboard.onShapeClear();
    }

    @Override
    public void deleteShape(List<LPResRoomShapeListModel> shapeList) {
        // A shapeId may hold several ids joined by commas; empty pieces are dropped, so "a,b,"
        // yields [a, b]. Deletions are not filtered by doc or page.
        List<String> shapeIdList = new ArrayList<>();
        for (LPResRoomShapeListModel model : shapeList) {
            if (model.shapeId.contains(",")) {
                String[] ids = model.shapeId.split(",");
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id))
                        shapeIdList.add(id);
                }
            } else {
                shapeIdList.add(model.shapeId);
            }
        }
        whiteboard.onShapeDelete(shapeIdList);
    }

    @Override
    public void updateShape(List<LPResRoomShapeListModel> shapeList) {
        List<LPShapeModel> shapeModelList = getValidLPShapeModelList(shapeList);
        // Before layout, updates are stored through setShapeModels, the same call addShape uses.
        if (whiteboard.getCurrentWidth() == 0) {
            whiteboard.setShapeModels(shapeModelList);
        } else {
            List<Shape> shapes = getValidShapeList(shapeModelList);
            if (!shapes.isEmpty()) {
                whiteboard.onShapeUpdate(shapes);
            }
        }
    }

    /**
     * This overload clears only when the model targets the whiteboard's current doc and page.
     */
    @Override
    public void deleteAllShape(LPResRoomShapeListModel model) {
        if (!isInvalidShape(model)) {
            whiteboard.onShapeClear();
        }
    }

    /**
     * A model with docId "5" and page 2 is invalid while the whiteboard shows doc "5" page 3; a
     * null docId or a null whiteboard also counts as invalid.
     */
    private boolean isInvalidShape(LPResRoomShapeListModel model) {
        return whiteboard == null || model.docId == null || !model.docId.equals(whiteboard.getDocId()) || model.page != whiteboard.getPage();
    }
}
