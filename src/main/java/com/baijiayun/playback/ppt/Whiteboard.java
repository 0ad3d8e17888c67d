package com.baijiayun.playback.ppt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

import com.baijiayun.livebase.widgets.view.photoview.PhotoView;
import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.ppt.shape.DoodleShape;
import com.baijiayun.playback.ppt.shape.Shape;
import com.baijiayun.playback.ppt.util.LPShapeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A page image (zoomable) with the recorded shapes of that page drawn over it. Shapes are kept in
 * page pixels (currentWidth x currentHeight); models that arrive before the page size is known
 * wait until it is set.
 */
public class Whiteboard extends PhotoView {
    protected String docId;
    protected int page;
    protected int pageId;
    private int currentWidth;
    private int currentHeight;
    private int offsetWidth;
    private int offsetHeight;
    private final List<Shape> shapes = new CopyOnWriteArrayList<>();
    private final List<LPShapeModel> pendingModels = new ArrayList<>();
    private final List<LPShapeModel> pendingAppendModels = new ArrayList<>();

    public Whiteboard(Context context) {
        super(context);
    }

    public String getDocId() {
        return docId;
    }

    /** The page shapes are filed under: the page id on the whiteboard (doc "0"), else the page. */
    public int getPage() {
        return "0".equals(docId) ? pageId : page;
    }

    /** Shows another page: its shapes are dropped until they are sent again. */
    public void setIdentity(String docId, int page, int pageId) {
        if (!TextUtils.equals(this.docId, docId) || this.page != page || this.pageId != pageId) {
            this.docId = docId;
            this.page = page;
            this.pageId = pageId;
            onShapeClear();
        }
    }

    public int getCurrentWidth() {
        return currentWidth;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    public void setCurrentWidth(int currentWidth) {
        this.currentWidth = currentWidth;
        flushPendingModels();
    }

    public void setCurrentHeight(int currentHeight) {
        this.currentHeight = currentHeight;
        flushPendingModels();
    }

    public int getOffsetWidth() {
        return offsetWidth;
    }

    public int getOffsetHeight() {
        return offsetHeight;
    }

    /** Models received while the page size is unknown. */
    public void setShapeModels(List<LPShapeModel> models) {
        pendingModels.addAll(models);
    }

    public void setShapeAppendModels(List<LPShapeModel> models) {
        pendingAppendModels.addAll(models);
    }

    private void flushPendingModels() {
        if (currentWidth == 0 || currentHeight == 0) {
            return;
        }
        List<Shape> added = convert(pendingModels);
        List<Shape> appended = convert(pendingAppendModels);
        pendingModels.clear();
        pendingAppendModels.clear();
        onShapeAdd(added);
        onShapeAppend(appended);
    }

    private List<Shape> convert(List<LPShapeModel> models) {
        List<Shape> list = new ArrayList<>();
        for (LPShapeModel model : models) {
            Shape shape = LPShapeConverter.getShapeFromModel(model, currentWidth, currentHeight, offsetWidth, offsetHeight);
            if (shape != null) {
                list.add(shape);
            }
        }
        return list;
    }

    private Shape findShape(String id) {
        for (Shape shape : shapes) {
            if (TextUtils.equals(shape.id, id)) {
                return shape;
            }
        }
        return null;
    }

    /** A shape already drawn under the same id is replaced. */
    public void onShapeAdd(List<Shape> list) {
        for (Shape shape : list) {
            Shape old = findShape(shape.id);
            if (old != null) {
                shapes.remove(old);
            }
            shapes.add(shape);
        }
        invalidate();
    }

    /** The points of a stroke still being drawn go onto the stroke of the same id. */
    public void onShapeAppend(List<Shape> list) {
        for (Shape shape : list) {
            Shape old = findShape(shape.id);
            if (old instanceof DoodleShape && shape instanceof DoodleShape) {
                for (PointF point : ((DoodleShape) shape).getPoints()) {
                    old.appendPoint(point);
                }
            } else {
                shapes.add(shape);
            }
        }
        invalidate();
    }

    public void onShapeUpdate(List<Shape> list) {
        onShapeAdd(list);
    }

    public void onShapeDelete(List<String> ids) {
        for (String id : ids) {
            Shape shape = findShape(id);
            if (shape != null) {
                shapes.remove(shape);
            }
        }
        invalidate();
    }

    public void onShapeClear() {
        shapes.clear();
        pendingModels.clear();
        pendingAppendModels.clear();
        invalidate();
    }

    /** Page pixels to view pixels: the image matrix, scaled from the page size to the image's. */
    private Matrix getPageMatrix() {
        Matrix matrix = new Matrix(getImageMatrix());
        if (getDrawable() != null && currentWidth > 0 && currentHeight > 0) {
            matrix.preScale(getDrawable().getIntrinsicWidth() / (float) currentWidth,
                    getDrawable().getIntrinsicHeight() / (float) currentHeight);
        }
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = getPageMatrix();
        for (Shape shape : shapes) {
            shape.onDraw(canvas, matrix);
        }
    }
}
