/*
 * Turns touches on one page into shape edits and passes every other touch to the zoomable picture
 * beneath. dispatchTouchEvent routes by editMode: in the drawing modes each single-finger event is
 * mapped to page coordinates with toPagePoint and handed through onDrawingTouch to the shape,
 * eraser or select handler. The gesture fields keep state between the events of one gesture.
 * Finished changes leave through the send methods, which convert shapes against the page size and
 * do nothing in preview or without a listener. Zoom and scroll go out through getDocExtraModel and
 * come in through syncZoomAndScroll.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.widgets.view.photoview.OnScaleChangedListener;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel.LPShapeModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTView;
import com.baijiayun.livecore.ppt.whiteboard.shape.ArrowShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LineShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.OvalShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The whiteboard of one page as the user works on it: in the drawing modes a touch draws, erases
 * or moves shapes and every finished change is handed to the ShapeSendListener once; in the other
 * modes the page zooms, pans and (over an animated PPT) flips by a horizontal swipe.
 */
public class WhiteboardView extends Whiteboard implements LPAnimPPTView.RouterListener {

    /** Shows the page-flip arrows while a swipe goes on. */
    public interface OnBoardTouchListener {
        /**
         * move2Left is true when the finger has moved right of where it went down (dx > 0).
         * transparent is an alpha from 0 to 255 that grows with the distance: at a density of 2
         * the flip distance is 160 px, so dx = 80 gives 127.
         */
        void onBoardTouch(boolean move2Left, int transparent);

        /**
         * Called from handleSwipe on every up or cancel it handles, whether or not the page
         * flipped.
         */
        void onTouchEnd();
    }

    /** Takes the shapes drawn, changed and erased on this board to the room. */
    public interface ShapeSendListener {
        /**
         * Called once for each stroke committed by touchEnd and for each new text shape.
         */
        void onShapeAdd(LPResRoomShapeSingleModel model);

        /**
         * Called when a select drag ends after moving, and when an existing text shape gets new
         * text.
         */
        void onShapeUpdate(LPResRoomShapeMultipleModel model);

        /**
         * The model carries the ids joined by commas; called once per eraser gesture, not once per
         * shape.
         */
        void onShapeDel(LPResRoomShapeDelModel model);

        /**
         * Called on the down and on every move of a laser stroke; the laser is never kept on the
         * board.
         */
        void onShapeLaser(LPResRoomShapeSingleModel model);
    }

    /** Told when a swipe on the board asks for another page (absolute index in the doc list). */
    public interface OnPageSelectedListener {
        /**
         * page is a position in the list given to setDocList, not a page number within a document.
         */
        void onPageSelected(int page, String docId);
    }

    /** Told when the user has zoomed or scrolled the page, with the page's zoom and scroll. */
    public interface OnDocUpdateListener {
        /**
         * Fired only at the end of a scale, drag or fling, and only while checkDocExtraModelValid
         * holds.
         */
        void onDocUpdate(LPDocExtraModel docExtraModel);
    }

    public interface OnWindowSizeListener {
        /**
         * Called from onSizeChanged on each size change, for animated pages and others alike.
         */
        void onWindowSizeChange(int width, int height);
    }

    /** What the animated PPT page reports, passed on to the PPT view. */
    public interface LPAnimPPTRequestListener {
        /**
         * Each method here is called one to one from the matching RouterListener callback below.
         */
        void onAnimPPTLoadStart();

        void onAnimPPTLoadFinish();

        void onAnimPPTPageChangeEnd(LPAnimPPTPageChangeEndModel model);

        void onH5PageCountChange(String docId, int pages);

        void onAnimPPTError(int code, String message);
    }

    /**
     * Converted by hitTolerance into page units, so the hit area keeps the same screen size at any
     * zoom.
     */
    private static final float HIT_TOLERANCE_DP = 8;
    /**
     * One distance serves both purposes: it flips the page and it makes the arrows fully opaque.
     */
    private static final float FLIP_DISTANCE_DP = 80;

    public int backupPicHostIndex = -1;
    public boolean isLoadLargePic;

    private LiveRoom liveRoom;
    private Target<Bitmap> target;
    private boolean previewDoc;
    /**
     * Enables the transparent page sized to the view, swipe flipping, and passing PPTTouchMode
     * touches to the animated page.
     */
    private boolean animPPT;
    /**
     * When false in PPTTouchMode on an animated page, dispatchTouchEvent declines every touch.
     */
    private boolean h5WebViewConsumeEvent;
    private boolean touchAble = true;
    private boolean flipEnable = true;
    /**
     * Students can flip pages only when this is set; teachers and assistants can always.
     */
    private boolean pptAuth;
    private boolean doubleTapScaleEnable = true;
    private boolean enableStudentOperatePaint;
    private boolean enableEraseTeacherPaint;
    /**
     * A null role counts as a student in isStudent and is stamped on new shapes as -1.
     */
    private LPConstants.LPUserType userRole;
    /**
     * Normal is not a drawing mode, so a new board zooms and pans until another mode is set.
     */
    private LPConstants.PPTEditMode editMode = LPConstants.PPTEditMode.Normal;
    private LPConstants.ShapeType shapeType;
    private LPConstants.H5PlayMode h5PlayMode;
    private LPConstants.LPPPTShowWay pptShowWay;
    /**
     * Stroke widths and the text size below are for the reference page width and are scaled by
     * realWidth in newShape.
     */
    private int shapeColor = Color.parseColor("#FF1e5eff");
    private int paintTextSize = 24;
    private float shapeStrokeWidth = 4;
    private float customShapeStrokeWidth = 2;
    /**
     * Page position used by indexOfCurrentPage when the current doc and page are not found in
     * docList.
     */
    private int currentIndex;
    /**
     * Inclusive upper bound on the position gotoNextPage may reach.
     */
    private int maxPage = Integer.MAX_VALUE;
    private List<LPDocModel> docList = new ArrayList<>();

    private OnBoardTouchListener onBoardTouchListener;
    private ShapeSendListener shapeSendListener;
    private OnPageSelectedListener onPageSelectedListener;
    private OnDocUpdateListener onDocUpdateListener;
    private OnWindowSizeListener onWindowSizeListener;
    private LPAnimPPTRequestListener animPPTRequestListener;
    private LPAnimPPTView animRouterListener;
    private OnDoubleTapListener2 onDoubleTapListener;
    private OnShapeSelectedListener onShapeSelectedListener;
    private OnScaleChangedListener onScaleAndTranslateListener;

    // the gesture in progress
    private Shape drawingShape;
    /**
     * Always a subset of shapes; emptied whenever the mode changes to anything but SelectMode.
     */
    private final List<Shape> selectedShapes = new ArrayList<>();
    /**
     * Ids erased during the current eraser gesture, sent together on up or cancel.
     */
    private final List<String> erasedIds = new ArrayList<>();
    /**
     * Page point of the previous select event, so each move offsets by the step since the last
     * one; null outside a drag.
     */
    private PointF lastPagePoint;
    private boolean moved;
    /**
     * Where the finger was last lifted in text mode; used once by sendDrawTextConfirmed and then
     * cleared.
     */
    private PointF textPoint;
    private float swipeStartX;
    private boolean swiping;
    /**
     * In the drawing modes dispatchTouchEvent does not pass events on to the PhotoView, so this
     * separate detector supplies double taps there.
     */
    private final GestureDetector drawingGestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap counts only when it lands on a text shape this user may
                    // operate.
                    return hitShape(toPagePoint(e.getX(), e.getY())) instanceof TextShape && onBoardDoubleTap(e);
                }
            });

    public WhiteboardView(Context context) {
        super(context);
        // Installs PhotoView's own double-tap listener; the overload of the same name below only
        // stores an OnDoubleTapListener2.
        super.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // PhotoView zooms on a double tap only when this returns false.
                return onBoardDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    // ---- settings ----

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setTarget(Target<Bitmap> target) {
        this.target = target;
    }

    public void setPreviewDoc(boolean previewDoc) {
        // While true every send method returns early, so edits stay on this board only.
        this.previewDoc = previewDoc;
    }

    public void setAnimPPT(boolean animPPT) {
        this.animPPT = animPPT;
    }

    public void setH5WebViewConsumeEvent(boolean consume) {
        this.h5WebViewConsumeEvent = consume;
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
        // Commits any stroke in progress, so a half-drawn shape is kept and sent rather than left
        // hanging.
        if (!touchAble) touchEnd();
    }

    public void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
    }

    public void setPPTAuth(boolean pptAuth) {
        this.pptAuth = pptAuth;
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        this.doubleTapScaleEnable = enable;
    }

    /**
     * Same as setDoubleTapScaleEnable.
     */
    public void isDoubleTapScaleEnable(boolean enable) {
        setDoubleTapScaleEnable(enable);
    }

    public void setEnableStudentOperatePaint(boolean enable) {
        this.enableStudentOperatePaint = enable;
    }

    public void setEnableEraseTeacherPaint(boolean enable) {
        this.enableEraseTeacherPaint = enable;
    }

    public void setUserRole(LPConstants.LPUserType userRole) {
        this.userRole = userRole;
    }

    public void setPPTEditMode(LPConstants.PPTEditMode editMode) {
        // A null mode is ignored and the current one stays.
        if (editMode == null) return;
        // The stroke in progress is committed before the mode changes, so it is sent rather than
        // lost.
        touchEnd();
        // The selection survives only a switch into SelectMode.
        if (editMode != LPConstants.PPTEditMode.SelectMode) {
            clearSelection();
        }
        this.editMode = editMode;
    }

    public LPConstants.PPTEditMode getPPTEditMode() {
        return editMode;
    }

    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        // A null type is ignored, keeping the last one set.
        if (shapeType == null) return;
        this.shapeType = shapeType;
    }

    public void setH5PlayMode(LPConstants.H5PlayMode h5PlayMode) {
        this.h5PlayMode = h5PlayMode;
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        if (pptShowWay == null) return;
        this.pptShowWay = pptShowWay;
        // SHOW_COVERED crops the page to fill the view; any other way fits the whole page inside
        // it.
        setScaleType(pptShowWay == LPConstants.LPPPTShowWay.SHOW_COVERED ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    public void setShapeColor(int color) {
        this.shapeColor = color;
    }

    public void setPaintTextSize(int textSize) {
        this.paintTextSize = textSize;
    }

    public void setShapeStrokeWidth(float width) {
        this.shapeStrokeWidth = width;
    }

    public void setCustomShapeStrokeWidth(float width) {
        this.customShapeStrokeWidth = width;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setDocList(List<LPDocModel> docList) {
        // Kept as its own list, so paging does not follow later changes to the caller's list; null
        // gives an empty list.
        this.docList = docList == null ? new ArrayList<>() : new ArrayList<>(docList);
    }

    public void setOnBoardTouchListener(OnBoardTouchListener listener) {
        this.onBoardTouchListener = listener;
    }

    public void setShapeSendListener(ShapeSendListener listener) {
        this.shapeSendListener = listener;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.onPageSelectedListener = listener;
    }

    public void setOnDocUpdateListener(OnDocUpdateListener listener) {
        this.onDocUpdateListener = listener;
    }

    public void setOnWindowSizeListener(OnWindowSizeListener listener) {
        this.onWindowSizeListener = listener;
    }

    public void setLpAnimPPTRequestListener(LPAnimPPTRequestListener listener) {
        this.animPPTRequestListener = listener;
    }

    public void setLPAnimRouterListener(LPAnimPPTView webView) {
        this.animRouterListener = webView;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 listener) {
        this.onDoubleTapListener = listener;
    }

    public void setOnShapeSelectedListener(OnShapeSelectedListener listener) {
        this.onShapeSelectedListener = listener;
    }

    public void setOnScaleChangedListener(OnScaleChangedListener listener) {
        // Sets PhotoView's scale listener for the user's own zooming; the next setter is for zoom
        // received from the room.
        setOnScaleChangeListener(listener);
    }

    /** Told when a zoom and scroll received from the room has been applied. */
    public void setOnScaleAndTranslateListener(OnScaleChangedListener listener) {
        this.onScaleAndTranslateListener = listener;
    }

    public void resetDisplayRec(int width, int height) {
        // The new page size also draws any shape models that were waiting for it.
        setRealWidthHeight(width, height);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, so the page never gets an empty size.
        if (animPPT && w > 0 && h > 0) {
            // an animated page has no picture: the board is a transparent page the size of the view
            setImageDrawable(new SizedDrawable(w, h));
            setRealWidthHeight(w, h);
        }
        if (onWindowSizeListener != null) onWindowSizeListener.onWindowSizeChange(w, h);
    }

    // ---- zoom and scroll ----

    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        // Redraws so the shapes follow the matrix during the gesture; only the end callbacks
        // report to the room, once per gesture.
        invalidate();
    }

    public void onScaleEnd(float scaleFactor, float focusX, float focusY) {
        notifyDocUpdate();
    }

    public void onDrag(float dx, float dy) {
        invalidate();
    }

    public void onDragEnd(float dx, float dy) {
        notifyDocUpdate();
    }

    public void onFlingFinished(float velocityX, float velocityY) {
        notifyDocUpdate();
    }

    private void notifyDocUpdate() {
        // The model is built only when there is a doc id and a non-empty displayed picture.
        if (onDocUpdateListener != null && checkDocExtraModelValid()) {
            onDocUpdateListener.onDocUpdate(getDocExtraModel());
        }
    }

    public boolean checkDocExtraModelValid() {
        RectF rect = getDisplayRect();
        return !TextUtils.isEmpty(docId) && rect != null && rect.width() > 0 && rect.height() > 0;
    }

    /**
     * The page's zoom and scroll: scale as "0.00", scroll as fractions of the zoomed page size.
     */
    public LPDocExtraModel getDocExtraModel() {
        LPDocExtraModel model = new LPDocExtraModel();
        model.docId = docId;
        model.page = getShapePage();
        RectF rect = getDisplayRect();
        // Locale.US keeps the decimal point as ".", so Float.parseFloat in syncZoomAndScroll reads
        // it on any device.
        model.scale = String.format(Locale.US, "%.2f", getScale());
        if (rect != null && rect.width() > 0 && rect.height() > 0) {
            // Scroll is how far the zoomed page's left edge sits left of the view, as a fraction
            // of its width: left -300 with width 1500 gives 0.2. A page edge inside the view
            // (positive left) gives 0.
            model.scrollLeft = String.valueOf(Math.max(0, -rect.left) / rect.width());
            model.scrollTop = String.valueOf(Math.max(0, -rect.top) / rect.height());
        } else {
            model.scrollLeft = model.scrollTop = "0";
        }
        return model;
    }

    public LPDocExtraModel getDocPreviewExtraModel() {
        // Keeps the doc id and page but reports the page unzoomed and unscrolled.
        LPDocExtraModel model = getDocExtraModel();
        model.scale = "1.00";
        model.scrollLeft = model.scrollTop = "0";
        return model;
    }

    /**
     * Applies a zoom and scroll received from the room (see getDocExtraModel).
     */
    public void syncZoomAndScroll(LPDocExtraModel model) {
        // Without a drawable there is no display rectangle to scale or scroll.
        if (model == null || getDrawable() == null) return;
        try {
            // A missing scale keeps the current one; the value is then clamped to PhotoView's
            // limits.
            float scale = model.scale == null ? getScale() : Float.parseFloat(model.scale);
            scale = Math.max(getMinimumScale(), Math.min(getMaximumScale(), scale));
            // Applied without animation, so the display rectangle read next already has the new
            // size.
            setScale(scale, false);
            RectF rect = getDisplayRect();
            if (rect == null) return;
            float left = model.scrollLeft == null ? 0 : Float.parseFloat(model.scrollLeft);
            float top = model.scrollTop == null ? 0 : Float.parseFloat(model.scrollTop);
            Matrix supp = new Matrix();
            getSuppMatrix(supp);
            // Moves the rectangle's left from rect.left to -left * width: width 1500, scrollLeft
            // 0.2 and rect.left -100 translate by -300 + 100 = -200.
            supp.postTranslate(-left * rect.width() - rect.left, -top * rect.height() - rect.top);
            setSuppMatrix(supp);
            if (onScaleAndTranslateListener != null) {
                // Reported as a zoom about the view's centre.
                onScaleAndTranslateListener.onScaleChange(scale, getWidth() / 2f, getHeight() / 2f);
            }
            invalidate();
        } catch (NumberFormatException ignored) {
            // a malformed value leaves the page as it is
        }
    }

    // ---- touch ----

    private boolean isDrawingMode() {
        // Only these three modes draw; every other mode zooms, pans and swipes.
        return editMode == LPConstants.PPTEditMode.ShapeMode || editMode == LPConstants.PPTEditMode.EraserMode
                || editMode == LPConstants.PPTEditMode.SelectMode;
    }

    private boolean isStudent() {
        // Any role other than teacher or assistant, null included, counts as a student.
        return userRole != LPConstants.LPUserType.Teacher && userRole != LPConstants.LPUserType.Assistant;
    }

    /** Whether this user may erase or move the given shape. */
    private boolean canOperate(Shape shape) {
        // Teachers and assistants may operate on every shape. A student in SelectMode needs
        // enableStudentOperatePaint; otherwise a student may touch a teacher's or assistant's
        // shape only with enableEraseTeacherPaint.
        if (!isStudent()) return true;
        if (editMode == LPConstants.PPTEditMode.SelectMode && !enableStudentOperatePaint) return false;
        boolean byTeacher = shape.userType == LPConstants.LPUserType.Teacher.getType()
                || shape.userType == LPConstants.LPUserType.Assistant.getType();
        return !byTeacher || enableEraseTeacherPaint;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!touchAble) {
            return false;
        }
        // Returning false leaves the touch unconsumed, so it goes to the view beneath.
        if (editMode == LPConstants.PPTEditMode.PPTTouchMode && animPPT && !h5WebViewConsumeEvent) {
            // the animated page under the board takes the touches
            return false;
        }
        if (isDrawingMode()) {
            ViewParent parent = getParent();
            // Stops a scrolling parent from taking over the gesture while a stroke is drawn.
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            // Fed every event, multi-finger ones too, so double taps are seen before the pointer
            // filter below.
            drawingGestureDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            // Events with several fingers are consumed but ignore the shape in progress, which
            // waits for a single-finger event.
            if (event.getPointerCount() > 1) {
                return true;
            }
            PointF p = toPagePoint(event.getX(), event.getY());
            onDrawingTouch(action, p, event);
            return true;
        }
        // Swipes are watched alongside the PhotoView's zoom and pan, not instead of them.
        handleSwipe(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * A touch of the handwriting board: x and y are fractions of the page.
     */
    public boolean onTouchEvent(LPMotionEvent event) {
        // The fractions are multiplied by the page size: x 0.5 on a page 1200 wide is 600. Without
        // a size the event is refused.
        if (event == null || !touchAble || !isDrawingMode() || realWidth <= 0 || realHeight <= 0) return false;
        onDrawingTouch(event.action, new PointF(event.x * realWidth, event.y * realHeight), null);
        return true;
    }

    private void onDrawingTouch(int action, PointF p, MotionEvent event) {
        // Other modes ignore the touch; only drawing modes get here.
        switch (editMode) {
            case ShapeMode:
                onShapeTouch(action, p);
                break;
            case EraserMode:
                onEraserTouch(action, p);
                break;
            case SelectMode:
                onSelectTouch(action, p, event);
                break;
            default:
                break;
        }
    }

    private float hitTolerance() {
        // mapRadius(1) is the page-to-view scale; dividing the on-screen tolerance by it gives
        // page units. At density 2 and zoom 2, 16 px becomes 8 page units.
        float scale = getPageMatrix().mapRadius(1f);
        float dp = getResources().getDisplayMetrics().density * HIT_TOLERANCE_DP;
        // A zero scale would divide by zero, so the screen value is used as it is.
        return scale == 0 ? dp : dp / scale;
    }

    private Shape newShape(LPConstants.ShapeType type) {
        Paint paint = new Paint();
        paint.setColor(shapeColor);
        // unit scales the widths set for the reference width to this page's width.
        float unit = realWidth / LPShapeConverter.REFERENCE_WIDTH;
        // A null type draws a doodle.
        if (type == null) type = LPConstants.ShapeType.Doodle;
        switch (type) {
            case Line:
                paint.setStrokeWidth(customShapeStrokeWidth * unit);
                return new LineShape(paint);
            case Arrow:
                paint.setStrokeWidth(customShapeStrokeWidth * unit);
                return new ArrowShape(paint, false);
            case DoubleArrow:
                paint.setStrokeWidth(customShapeStrokeWidth * unit);
                return new ArrowShape(paint, true);
            case Rect:
                paint.setStrokeWidth(customShapeStrokeWidth * unit);
                return new RectShape(paint);
            case Oval:
                paint.setStrokeWidth(customShapeStrokeWidth * unit);
                return new OvalShape(paint);
            case Text:
                // A text shape has no stroke width, only the scaled text size.
                return new TextShape(paint, paintTextSize * unit);
            case Laser:
                return new LaserShape(null);
            default:
                paint.setStrokeWidth(shapeStrokeWidth * unit);
                return new DoodleShape(paint);
        }
    }

    private void onShapeTouch(int action, PointF p) {
        // Text mode makes no shape on touch; it only records where the finger lifted.
        if (shapeType == LPConstants.ShapeType.Text) {
            if (action == MotionEvent.ACTION_UP) {
                // the text itself comes with sendDrawTextConfirmed
                textPoint = p;
            }
            return;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                drawingShape = newShape(shapeType);
                // Stamped so canOperate and eraseFilterShapes can tell whose shape it is.
                drawingShape.userType = userRole == null ? -1 : userRole.getType();
                drawingShape.appendPoint(p);
                // A laser is sent on the down and again on each move below, never added on
                // touchEnd.
                if (drawingShape instanceof LaserShape) sendLaser(drawingShape);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawingShape == null) return;
                // A doodle keeps every point; the other shapes keep their start and move their end
                // point.
                if (drawingShape instanceof DoodleShape) {
                    drawingShape.appendPoint(p);
                } else {
                    drawingShape.setEndPoint(p);
                }
                if (drawingShape instanceof LaserShape) sendLaser(drawingShape);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Two-point shapes take the lift point as their end; a doodle already has its
                // points.
                if (drawingShape != null && !(drawingShape instanceof DoodleShape) && !(drawingShape instanceof LaserShape)) {
                    drawingShape.setEndPoint(p);
                }
                // Up and cancel both commit, so a cancelled stroke is still kept and sent.
                touchEnd();
                break;
            default:
                break;
        }
    }

    private void onEraserTouch(int action, PointF p) {
        if (action == MotionEvent.ACTION_DOWN) {
            // Each eraser gesture starts a new id list.
            erasedIds.clear();
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Recomputed on every event because the zoom can change between them.
            float tolerance = hitTolerance();
            List<Shape> hit = new ArrayList<>();
            for (Shape shape : shapes) {
                // Every operable shape under the point is erased, not only the top one.
                if (shape.isHit(p.x, p.y, tolerance) && canOperate(shape)) hit.add(shape);
            }
            if (!hit.isEmpty()) {
                shapes.removeAll(hit);
                // Ids collect over the gesture so one delete goes out for all of them.
                for (Shape s : hit) erasedIds.add(s.id);
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Sends nothing when the gesture erased nothing.
            sendDelete(erasedIds);
            erasedIds.clear();
        }
    }

    private void onSelectTouch(int action, PointF p, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                moved = false;
                lastPagePoint = p;
                Shape hit = hitShape(p);
                // Down on nothing clears the selection; down on an unselected shape replaces it;
                // down on a selected shape keeps the whole selection so it can be dragged
                // together.
                if (hit == null) {
                    clearSelection();
                } else if (!selectedShapes.contains(hit)) {
                    clearSelection();
                    hit.setSelected(true);
                    selectedShapes.add(hit);
                    notifySelection();
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (lastPagePoint == null || selectedShapes.isEmpty()) return;
                // The step is from the previous event, not from the down, so offsets add up along
                // the drag.
                float dx = p.x - lastPagePoint.x, dy = p.y - lastPagePoint.y;
                for (Shape s : selectedShapes) s.offset(dx, dy);
                lastPagePoint = p;
                moved = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without a drag sends nothing.
                if (moved && !selectedShapes.isEmpty()) sendUpdate(selectedShapes);
                moved = false;
                lastPagePoint = null;
                break;
            default:
                break;
        }
    }

    private Shape hitShape(PointF p) {
        float tolerance = hitTolerance();
        // Searched from the end, the shape drawn last and so on top wins.
        for (int i = shapes.size() - 1; i >= 0; i--) {
            Shape shape = shapes.get(i);
            if (shape.isHit(p.x, p.y, tolerance) && canOperate(shape)) return shape;
        }
        return null;
    }

    private void clearSelection() {
        // Returning early avoids telling the listener about an unchanged empty selection.
        if (selectedShapes.isEmpty()) return;
        for (Shape s : selectedShapes) s.setSelected(false);
        selectedShapes.clear();
        notifySelection();
        invalidate();
    }

    private void notifySelection() {
        // The listener gets its own list, so it cannot change the selection.
        if (onShapeSelectedListener != null) onShapeSelectedListener.onShapeSelected(new ArrayList<>(selectedShapes));
    }

    /**
     * Ends the stroke in progress: a valid shape is kept on the board and sent once.
     */
    public void touchEnd() {
        Shape shape = drawingShape;
        // Cleared first, so a repeated call finds nothing to commit.
        drawingShape = null;
        if (shape == null) return;
        // A laser only needs the stroke removed from the screen.
        if (shape instanceof LaserShape) {
            invalidate();
            return;
        }
        // Shapes that are not valid are dropped without being sent.
        if (shape.isValid()) {
            shapes.add(shape);
            sendAdd(shape);
        }
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        // The stroke in progress is not yet in shapes, so it is drawn here over the committed
        // ones.
        if (drawingShape != null) {
            drawingShape.onDraw(canvas, getPageMatrix());
        }
    }

    private boolean onBoardDoubleTap(MotionEvent e) {
        // In a drawing mode a double tap on an operable text shape selects only that shape and
        // opens it through the listener, without the zoom.
        if (isDrawingMode()) {
            PointF p = toPagePoint(e.getX(), e.getY());
            Shape hit = hitShape(p);
            if (hit instanceof TextShape && onDoubleTapListener != null) {
                clearSelection();
                hit.setSelected(true);
                selectedShapes.add(hit);
                notifySelection();
                onDoubleTapListener.onDoubleTapOnShape(hit);
                return true;
            }
        }
        if (onDoubleTapListener != null) {
            onDoubleTapListener.onDoubleTapConfirmed();
        }
        // true stops the zoom of the double tap
        return !doubleTapScaleEnable;
    }

    private void handleSwipe(MotionEvent event) {
        // Only animated pages flip, and only when not zoomed in; 1.01 allows for float error at
        // scale 1.
        if (!animPPT || !flipEnable || getScale() > 1.01f) return;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeStartX = event.getX();
                swiping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Swipes that began outside handleSwipe's checks, or with no listener, show no
                // arrows.
                if (!swiping || onBoardTouchListener == null) break;
                float dx = event.getX() - swipeStartX;
                float flip = getResources().getDisplayMetrics().density * FLIP_DISTANCE_DP;
                // Distance over flip distance, capped at full opacity.
                int alpha = (int) Math.min(255, Math.abs(dx) / flip * 255);
                onBoardTouchListener.onBoardTouch(dx > 0, alpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a single-finger lift can flip.
                if (swiping && event.getPointerCount() == 1) {
                    float distance = event.getX() - swipeStartX;
                    float limit = getResources().getDisplayMetrics().density * FLIP_DISTANCE_DP;
                    // A cancel never flips; a rightward swipe goes to the previous page, a
                    // leftward one to the next.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(distance) >= limit) {
                        if (distance > 0) gotoPrevPage();
                        else gotoNextPage();
                    }
                }
                swiping = false;
                if (onBoardTouchListener != null) onBoardTouchListener.onTouchEnd();
                break;
            default:
                break;
        }
    }

    // ---- pages ----

    private int indexOfCurrentPage() {
        // Finds the current page's position by doc id and page index in docList.
        for (int i = 0; i < docList.size(); i++) {
            LPDocModel m = docList.get(i);
            if (m != null && TextUtils.equals(m.docId, docId) && m.index == page) return i;
        }
        return currentIndex;
    }

    public void gotoNextPage() {
        // Students without pptAuth cannot flip.
        if (!pptAuth && isStudent()) return;
        int index = indexOfCurrentPage() + 1;
        // Stops at the end of the list or past maxPage.
        if (index >= docList.size() || index > maxPage) return;
        selectPage(index);
    }

    public void gotoPrevPage() {
        if (!pptAuth && isStudent()) return;
        int index = indexOfCurrentPage() - 1;
        if (index < 0) return;
        selectPage(index);
    }

    private void selectPage(int index) {
        // Records the target as the fallback position for indexOfCurrentPage.
        currentIndex = index;
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onPageSelected(index, docList.get(index).docId);
        }
    }

    public void onH5RecordChange(LPJsonModel jsonModel) {
        if (animRouterListener != null && jsonModel != null && jsonModel.data != null) {
            // The model's data is passed on to the animated page as a string.
            animRouterListener.sendMessageToWeb(jsonModel.data.toString());
        }
    }

    // ---- what the animated page reports ----

    @Override
    public void onLoadStart() {
        if (animPPTRequestListener != null) animPPTRequestListener.onAnimPPTLoadStart();
    }

    @Override
    public void onLoadFinish() {
        if (animPPTRequestListener != null) animPPTRequestListener.onAnimPPTLoadFinish();
    }

    @Override
    public void onPageChangeEnd(LPAnimPPTPageChangeEndModel model) {
        if (animPPTRequestListener != null) animPPTRequestListener.onAnimPPTPageChangeEnd(model);
    }

    @Override
    public void onH5PageCountChange(String docId, int pages) {
        if (animPPTRequestListener != null) animPPTRequestListener.onH5PageCountChange(docId, pages);
    }

    @Override
    public void onError(int code, String message) {
        if (animPPTRequestListener != null) animPPTRequestListener.onAnimPPTError(code, message);
    }

    // ---- erasing, text ----

    /**
     * Removes the selected shapes from the board.
     *
     * @return their ids joined by commas, "" when nothing was selected
     */
    public String eraseShapes() {
        // Null means no user type is kept.
        return eraseSelected(null);
    }

    /**
     * Like eraseShapes, but keeps the selected shapes drawn by users of the given types.
     */
    public String eraseFilterShapes(LPConstants.LPUserType... keepTypes) {
        return eraseSelected(keepTypes);
    }

    private String eraseSelected(LPConstants.LPUserType[] keepTypes) {
        List<String> ids = new ArrayList<>();
        List<Shape> removed = new ArrayList<>();
        for (Shape s : selectedShapes) {
            // Shapes kept by the filter stay selected.
            if (keepTypes != null && isOfType(s, keepTypes)) continue;
            removed.add(s);
            ids.add(s.id);
        }
        shapes.removeAll(removed);
        selectedShapes.removeAll(removed);
        // The listener and redraw are skipped when nothing was removed.
        if (!removed.isEmpty()) {
            notifySelection();
            invalidate();
        }
        // Ids "a" and "b" give "a,b".
        return TextUtils.join(",", ids);
    }

    private static boolean isOfType(Shape shape, LPConstants.LPUserType[] types) {
        for (LPConstants.LPUserType type : types) {
            // Null entries in the types are skipped.
            if (type != null && shape.userType == type.getType()) return true;
        }
        return false;
    }

    /**
     * Puts the text confirmed by the user on the page: into the text shape shapeId when it is on
     * this board, else as a new text shape where the page was last tapped.
     */
    public void sendDrawTextConfirmed(String text, String shapeId) {
        // An empty shapeId always makes a new text shape.
        Shape old = TextUtils.isEmpty(shapeId) ? null : findShape(shapeId);
        if (old instanceof TextShape) {
            // Empty text deletes the existing text shape and sends its id; otherwise the text
            // changes and an update is sent.
            if (TextUtils.isEmpty(text)) {
                shapes.remove(old);
                selectedShapes.remove(old);
                sendDelete(Arrays.asList(old.id));
            } else {
                ((TextShape) old).setText(text);
                sendUpdate(Arrays.asList(old));
            }
            invalidate();
            return;
        }
        // A new text shape needs text and a page size.
        if (TextUtils.isEmpty(text) || realWidth <= 0) return;
        TextShape shape = (TextShape) newShape(LPConstants.ShapeType.Text);
        shape.setText(text);
        shape.userType = userRole == null ? -1 : userRole.getType();
        // Without a tap it goes a quarter into the page: 1200×800 gives (300, 200).
        shape.appendPoint(textPoint != null ? textPoint : new PointF(realWidth / 4f, realHeight / 4f));
        // Cleared, so the next text needs a new tap.
        textPoint = null;
        shapes.add(shape);
        sendAdd(shape);
        invalidate();
    }

    public void invalidateTextBoundary() {
        invalidate();
    }

    // ---- sending ----

    private void sendAdd(Shape shape) {
        // Without a listener or in preview the shape stays on this board only.
        if (shapeSendListener == null || previewDoc) return;
        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        model.docId = docId;
        model.page = getShapePage();
        // The converter is given the page size, since shapes are in page units.
        model.shape = LPShapeConverter.getModelFromShape(shape, realWidth, realHeight);
        shapeSendListener.onShapeAdd(model);
    }

    private void sendUpdate(List<Shape> list) {
        if (shapeSendListener == null || previewDoc || list.isEmpty()) return;
        LPResRoomShapeMultipleModel model = new LPResRoomShapeMultipleModel();
        model.docId = docId;
        model.page = getShapePage();
        model.shapeList = new ArrayList<>();
        for (Shape s : list) {
            model.shapeList.add(LPShapeConverter.getModelFromShape(s, realWidth, realHeight));
        }
        shapeSendListener.onShapeUpdate(model);
    }

    private void sendDelete(List<String> ids) {
        if (shapeSendListener == null || previewDoc || ids.isEmpty()) return;
        // One message carries all ids joined by commas.
        shapeSendListener.onShapeDel(new LPResRoomShapeDelModel(docId, getShapePage(), TextUtils.join(",", ids)));
    }

    private void sendLaser(Shape laser) {
        if (shapeSendListener == null || previewDoc) return;
        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        model.docId = docId;
        model.page = getShapePage();
        // Sent with its current points on each call, since the laser is never kept.
        LPShapeModel shapeModel = LPShapeConverter.getModelFromShape(laser, realWidth, realHeight);
        model.shape = shapeModel;
        shapeSendListener.onShapeLaser(model);
    }

    @Override
    public void destroy() {
        // The base class clears shapes and waiting models; the listeners are dropped so no
        // callback runs after destroy.
        super.destroy();
        drawingShape = null;
        selectedShapes.clear();
        target = null;
        liveRoom = null;
        shapeSendListener = null;
        onPageSelectedListener = null;
        onDocUpdateListener = null;
        onWindowSizeListener = null;
        animPPTRequestListener = null;
        animRouterListener = null;
        onDoubleTapListener = null;
        onShapeSelectedListener = null;
        onBoardTouchListener = null;
    }

    /** A transparent picture of a fixed size, the page of a board without an image. */
    private static class SizedDrawable extends ColorDrawable {
        /**
         * Reported as the intrinsic size, which is what getPageMatrix reads.
         */
        private final int width;
        private final int height;

        SizedDrawable(int width, int height) {
            // Transparent, so nothing of the page itself is drawn under the shapes.
            super(Color.TRANSPARENT);
            this.width = width;
            this.height = height;
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }
    }
}
