package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baijiayun.livebase.widgets.view.photoview.PhotoView;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel.LPShapeModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One page of a document with the shapes drawn on it. The page image is shown zoomable (as a
 * PhotoView); shapes are kept in page coordinates and drawn through the image matrix, so they
 * follow every zoom and pan.
 */
public abstract class Whiteboard extends PhotoView {

    /**
     * Told whenever the set of selected shapes changes (empty when nothing is selected).
     */
    public interface OnShapeSelectedListener {
        void onShapeSelected(List<Shape> selectedShapes);
    }

    protected String docId;
    protected int page;
    protected int pageId;

    protected final List<Shape> shapes = new CopyOnWriteArrayList<>();
    /** Models received before the page had a size; drawn once it has one. */
    private final List<LPShapeModel> pendingModels = new ArrayList<>();

    protected int realWidth;
    protected int realHeight;

    public Whiteboard(Context context) {
        super(context);
    }

    public Whiteboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets which page this board shows. Moving to another page drops the shapes of the old one.
     */
    public void setIdentity(String docId, int page, int pageId) {
        boolean changed = !TextUtils.equals(this.docId, docId) || this.page != page || this.pageId != pageId;
        this.docId = docId;
        this.page = page;
        this.pageId = pageId;
        if (changed) {
            shapes.clear();
            pendingModels.clear();
            invalidate();
        }
    }

    public String getDocId() {
        return docId;
    }

    public int getPage() {
        return page;
    }

    public int getPageId() {
        return pageId;
    }

    /**
     * The page number shapes of this board are sent and received under: the whiteboard document
     * "0" numbers its pages by pageId, every other document by page index.
     */
    public int getShapePage() {
        return "0".equals(docId) ? pageId : page;
    }

    public boolean isPage(String docId, int shapePage) {
        return docId != null && docId.equals(this.docId) && shapePage == getShapePage();
    }

    public void setRealWidthHeight(int width, int height) {
        realWidth = width;
        realHeight = height;
        flushPendingModels();
    }

    public int getCurrentWidth() {
        return realWidth;
    }

    public int getCurrentHeight() {
        return realHeight;
    }

    public float getValue(Matrix matrix, int whichValue) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[whichValue];
    }

    /**
     * Maps page coordinates to the view: the image matrix, after scaling the page size to the
     * size of the drawable shown (they differ when the picture is loaded at another resolution).
     */
    public Matrix getPageMatrix() {
        Matrix matrix = new Matrix(getImageMatrix());
        if (getDrawable() != null && realWidth > 0 && realHeight > 0
                && getDrawable().getIntrinsicWidth() > 0 && getDrawable().getIntrinsicHeight() > 0) {
            matrix.preScale(getDrawable().getIntrinsicWidth() / (float) realWidth,
                    getDrawable().getIntrinsicHeight() / (float) realHeight);
        }
        return matrix;
    }

    /**
     * The page point under the view point (x, y).
     */
    public PointF toPagePoint(float x, float y) {
        Matrix inverse = new Matrix();
        getPageMatrix().invert(inverse);
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    public List<Shape> getShapes() {
        return new ArrayList<>(shapes);
    }

    public Shape findShape(String id) {
        for (Shape s : shapes) {
            if (s.id != null && s.id.equals(id)) return s;
        }
        return null;
    }

    // ---- shapes received ----

    /**
     * Adds models of this page; while the page has no size they wait and are drawn once it has.
     */
    public void addShapeModels(List<LPShapeModel> models) {
        if (realWidth <= 0 || realHeight <= 0) {
            pendingModels.addAll(models);
            return;
        }
        List<Shape> list = new ArrayList<>();
        for (LPShapeModel model : models) {
            Shape shape = LPShapeConverter.getShapeFromModel(model, realWidth, realHeight);
            if (shape != null) list.add(shape);
        }
        onShapeAdd(list);
    }

    /**
     * While the page has no size: adds the points of each model to the waiting model of the same
     * id, or lets the model wait when there is none.
     */
    public void appendShapeModels(List<LPShapeModel> models) {
        ShapeDispatcher.appendModels(pendingModels, models);
    }

    private void flushPendingModels() {
        if (pendingModels.isEmpty() || realWidth <= 0 || realHeight <= 0) return;
        List<LPShapeModel> models = new ArrayList<>(pendingModels);
        pendingModels.clear();
        addShapeModels(models);
    }

    /**
     * A shape whose id is already on the board replaces it.
     */
    public void onShapeAdd(List<Shape> list) {
        for (Shape shape : list) {
            Shape old = findShape(shape.id);
            if (old != null) {
                shapes.set(shapes.indexOf(old), shape);
            } else {
                shapes.add(shape);
            }
        }
        postInvalidate();
    }

    /**
     * Adds the points of each shape to the shape of the same id, or adds it when there is none.
     */
    public void onShapeAppend(List<Shape> list) {
        for (Shape shape : list) {
            Shape old = findShape(shape.id);
            if (old == null) {
                shapes.add(shape);
            } else {
                for (PointF p : shape.getPoints()) {
                    old.appendPoint(p);
                }
            }
        }
        postInvalidate();
    }

    public void onShapeUpdate(List<Shape> list) {
        onShapeAdd(list);
    }

    public void onShapeDelete(List<String> ids) {
        Iterator<Shape> it = shapes.iterator();
        List<Shape> removed = new ArrayList<>();
        while (it.hasNext()) {
            Shape s = it.next();
            if (ids.contains(s.id)) removed.add(s);
        }
        shapes.removeAll(removed);
        pendingModels.removeIf(m -> ids.contains(m.id));
        postInvalidate();
    }

    public void onShapeClear() {
        shapes.clear();
        pendingModels.clear();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = getPageMatrix();
        for (Shape shape : shapes) {
            shape.onDraw(canvas, matrix);
        }
    }

    public void destroy() {
        shapes.clear();
        pendingModels.clear();
    }
}
