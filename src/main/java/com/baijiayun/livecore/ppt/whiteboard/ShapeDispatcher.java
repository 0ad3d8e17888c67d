/*
 * Routes shape events from the room to the WhiteboardView that reports showing the matching
 * document page. Models for a page with no registered board wait in a map keyed by document id and
 * page, and addWhiteboard hands them over when that board registers. A board that is registered
 * but not yet sized receives the raw models instead of converted shapes. Erase, text and touch
 * calls go to a single board, while setters and listeners are pushed to the boards registered at
 * that moment, so a board added later does not get earlier settings.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the shapes of the room to the whiteboard of their page, and settings to every
 * whiteboard. Shapes of a page that has no whiteboard yet are kept and drawn when it comes.
 */
public class ShapeDispatcher implements ShapeVM.LPShapeReceiverListener {

    /** Told of the laser pointer of another user. */
    public interface OnLaserShapeListener {
        /**
         * Called only for laser events that carry a shape, with the model passed on unchanged.
         */
        void onLaserShape(LPResRoomShapeSingleModel model);
    }

    /**
     * A copy-on-write list lets the loops below run while boards are added or removed, with each
     * loop seeing the list as it was when the loop began.
     */
    private final List<WhiteboardView> whiteboards = new CopyOnWriteArrayList<>();
    /** Shapes of pages without a whiteboard, by "docId-page". */
    private final java.util.Map<String, List<LPShapeModel>> cache = new java.util.HashMap<>();
    private boolean animPPTEnabled;
    private OnLaserShapeListener laserShapeListener;

    public void setOnLaserShapeListener(OnLaserShapeListener listener) {
        this.laserShapeListener = listener;
    }

    public void setAnimPPTEnabled(boolean enabled) {
        this.animPPTEnabled = enabled;
    }

    public boolean isAnimPPTEnabled() {
        return animPPTEnabled;
    }

    /**
     * Null and repeated boards are ignored. Cached models for the board's page are taken out of
     * the cache and delivered in one go, so each is delivered only once.
     */
    public void addWhiteboard(WhiteboardView whiteboard) {
        if (whiteboard == null || whiteboards.contains(whiteboard)) return;
        whiteboards.add(whiteboard);
        List<LPShapeModel> cached = cache.remove(key(whiteboard.getDocId(), whiteboard.getShapePage()));
        if (cached != null) whiteboard.addShapeModels(cached);
    }

    public void removeWhiteboard(Whiteboard whiteboard) {
        whiteboards.remove(whiteboard);
    }

    public void clearWhiteboardList() {
        whiteboards.clear();
    }

    public List<WhiteboardView> getWhiteboards() {
        return Collections.unmodifiableList(whiteboards);
    }

    private static String key(String docId, int page) {
        return docId + "-" + page;
    }

    private WhiteboardView find(String docId, int page) {
        for (WhiteboardView w : whiteboards) {
            if (w.isPage(docId, page)) return w;
        }
        return null;
    }

    // ---- shapes received ----

    @Override
    public void onShapeAdd(LPResRoomShapeSingleModel model) {
        // Events without a shape are dropped, and a single shape takes the same path as a list.
        if (model == null || model.shape == null) return;
        addModels(model.docId, model.page, Collections.singletonList(model.shape), false);
    }

    @Override
    public void onShapeAll(LPResRoomShapeMultipleModel model) {
        if (model == null) return;
        // A full list replaces the page: the board's shapes or the cached models are cleared
        // first, so a null list leaves the page empty.
        WhiteboardView w = find(model.docId, model.page);
        if (w != null) {
            w.onShapeClear();
        } else {
            cache.remove(key(model.docId, model.page));
        }
        if (model.shapeList != null) addModels(model.docId, model.page, model.shapeList, false);
    }

    @Override
    public void onShapeAppend(LPResRoomShapeSingleModel model) {
        if (model == null || model.shape == null) return;
        // With no board, append mode merges points into a waiting model with the same id; with a
        // board, the board's append methods receive the shapes.
        addModels(model.docId, model.page, Collections.singletonList(model.shape), true);
    }

    @Override
    public void onShapeUpdate(LPResRoomShapeMultipleModel model) {
        // Updates take the same route as additions, so in the cache they are added after older
        // models of the same id rather than replacing them.
        if (model == null || model.shapeList == null) return;
        addModels(model.docId, model.page, model.shapeList, false);
    }

    @Override
    public void onShapeDel(LPResRoomShapeDelModel model) {
        if (model == null) return;
        WhiteboardView w = find(model.docId, model.page);
        if (TextUtils.isEmpty(model.shapeId)) {
            // no shape id: every shape of the page goes
            cache.remove(key(model.docId, model.page));
            if (w != null) w.onShapeClear();
            return;
        }
        // Ids arrive as one comma-separated string with empty pieces skipped, so "a,,b" deletes a
        // and b.
        List<String> ids = new ArrayList<>();
        for (String id : model.shapeId.split(",")) {
            if (!TextUtils.isEmpty(id)) ids.add(id);
        }
        if (w != null) {
            w.onShapeDelete(ids);
        } else {
            // Without a board, matching models are removed from the cache, and a page with nothing
            // cached is left alone.
            List<LPShapeModel> cached = cache.get(key(model.docId, model.page));
            if (cached != null) cached.removeIf(m -> ids.contains(m.id));
        }
    }

    @Override
    public void onShapeLaser(LPResRoomShapeSingleModel model) {
        if (laserShapeListener != null && model != null && model.shape != null) {
            laserShapeListener.onLaserShape(model);
        }
    }

    /**
     * Adds the points of each model to the waiting model of the same id, or lets the model wait when
     * there is none.
     */
    static void appendModels(List<LPShapeModel> waiting, List<LPShapeModel> models) {
        // The inner loop has no break, so the last waiting model with that id is used. A model
        // with a null id, or with null points on either side, is added as its own waiting entry.
        // For example, waiting {id a, 2 points} plus incoming {id a, 3 points} leaves one model
        // with 5 points.
        for (LPShapeModel m : models) {
            LPShapeModel old = null;
            for (LPShapeModel c : waiting) {
                if (c.id != null && c.id.equals(m.id)) old = c;
            }
            if (old != null && old.points != null && m.points != null) old.points.addAll(m.points);
            else waiting.add(m);
        }
    }

    private void addModels(String docId, int page, List<LPShapeModel> models, boolean append) {
        WhiteboardView w = find(docId, page);
        // A board with no width yet cannot scale fractions to pixels, so it gets the models
        // themselves; only when no board exists do the models go to the cache.
        if (w == null || w.getCurrentWidth() <= 0) {
            if (w != null) {
                if (append) w.appendShapeModels(models);
                else w.addShapeModels(models);
                return;
            }
            List<LPShapeModel> cached = cache.get(key(docId, page));
            if (cached == null) {
                cached = new ArrayList<>();
                cache.put(key(docId, page), cached);
            }
            if (append) {
                appendModels(cached, models);
            } else {
                cached.addAll(models);
            }
            return;
        }
        List<Shape> shapes = new ArrayList<>();
        // Models are converted at the board's current size, and any the converter rejects, such as
        // unknown types or empty point lists, are dropped.
        for (LPShapeModel m : models) {
            Shape s = LPShapeConverter.getShapeFromModel(m, w.getCurrentWidth(), w.getCurrentHeight());
            if (s != null) shapes.add(s);
        }
        if (append) w.onShapeAppend(shapes);
        else w.onShapeAdd(shapes);
    }

    // ---- erasing and text ----

    public String eraseShapes(String docId, int page) {
        WhiteboardView w = find(docId, page);
        // When no board shows the page, nothing is erased and the empty string is returned.
        return w == null ? "" : w.eraseShapes();
    }

    public String eraseFilterShapes(String docId, int page, LPConstants.LPUserType... keepTypes) {
        WhiteboardView w = find(docId, page);
        return w == null ? "" : w.eraseFilterShapes(keepTypes);
    }

    public void sendDrawTextConfirmed(String text, String shapeId) {
        for (WhiteboardView w : whiteboards) {
            // With a shape id, the text goes to the first board holding that shape, or to none if
            // no board holds it; without an id, it goes to the first board. At most one board
            // receives it.
            if (!TextUtils.isEmpty(shapeId) && w.findShape(shapeId) == null) continue;
            w.sendDrawTextConfirmed(text, shapeId);
            return;
        }
    }

    public void onZXYBMotionEvent(String docId, int page, LPMotionEvent event) {
        // The event is replayed as a touch on the board of the given page and dropped when no
        // board shows that page.
        WhiteboardView w = find(docId, page);
        if (w != null) w.onTouchEvent(event);
    }

    public void invalidateCurrentPage() {
        for (WhiteboardView w : whiteboards) w.invalidateTextBoundary();
    }

    // ---- settings for every board ----

    public void setCustomShapeStrokeWidth(float width) {
        for (WhiteboardView w : whiteboards) w.setCustomShapeStrokeWidth(width);
    }

    public void setCustomShapeType(LPConstants.ShapeType type) {
        for (WhiteboardView w : whiteboards) {
            // Choosing a shape type also puts each board into shape edit mode, so the type takes
            // effect without a separate setPPTEditMode call.
            w.setPPTEditMode(LPConstants.PPTEditMode.ShapeMode);
            w.setCustomShapeType(type);
        }
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        for (WhiteboardView w : whiteboards) w.setDoubleTapScaleEnable(enable);
    }

    public void changePPTFlipEnable(boolean enable) {
        for (WhiteboardView w : whiteboards) w.setFlipEnable(enable);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 listener) {
        for (WhiteboardView w : whiteboards) w.setOnDoubleTapListener(listener);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        for (WhiteboardView w : whiteboards) w.setOnViewTapListener(listener);
    }

    public void setPPTAuth(boolean pptAuth) {
        for (WhiteboardView w : whiteboards) w.setPPTAuth(pptAuth);
    }

    public void setPaintColor(int color) {
        for (WhiteboardView w : whiteboards) w.setShapeColor(color);
    }

    public void setPaintTextSize(int size) {
        for (WhiteboardView w : whiteboards) w.setPaintTextSize(size);
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay showWay) {
        for (WhiteboardView w : whiteboards) w.setPPTShowWay(showWay);
    }

    public void setPPTEditMode(LPConstants.PPTEditMode mode) {
        for (WhiteboardView w : whiteboards) w.setPPTEditMode(mode);
    }

    public void setShapeStrokeWidth(float width) {
        for (WhiteboardView w : whiteboards) w.setShapeStrokeWidth(width);
    }

    public void setTouchAble(boolean touchAble) {
        for (WhiteboardView w : whiteboards) w.setTouchAble(touchAble);
    }

    public void setZoomable(boolean zoomable) {
        for (WhiteboardView w : whiteboards) w.setZoomable(zoomable);
    }

    public void onDestroy() {
        // Boards are destroyed before the list is cleared, and with the cache also emptied, any
        // later shape event finds no board and starts a new cache entry.
        for (WhiteboardView w : whiteboards) w.destroy();
        whiteboards.clear();
        cache.clear();
        laserShapeListener = null;
    }
}
