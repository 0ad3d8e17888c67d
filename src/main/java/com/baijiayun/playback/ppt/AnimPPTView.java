/*
 * Manages an animated document view (an LPAnimPPTView loaded from a URL) with a WhiteboardView
 * stacked over it inside the PPTView. init must run first: it creates both views once, links the
 * whiteboard's scale, drag and fling gestures so that each one pushes zoom and scroll to the
 * animated view, and adds both views to the parent. Zoom and scroll are kept in one shared
 * LPDocumentUpdateModel, worked out from the whiteboard's image matrix through the values buffer.
 * Many other methods pass straight through to one of the two views and do nothing before those
 * views exist.
 */
package com.baijiayun.playback.ppt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.widget.RelativeLayout;

import com.baijiayun.livebase.widgets.view.photoview.OnScaleChangedListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewDragListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livebase.widgets.view.photoview.PhotoViewAttacher;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.ppt.animppt.LPAnimPPTView;
import com.baijiayun.playback.ppt.animppt.LPDocExtraModel;
import com.baijiayun.playback.ppt.animppt.LPDocumentUpdateModel;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class AnimPPTView {
    private final static String TAG = "AnimPPTView";

    /**
     * Shared zoom and scroll state: setDocUpdateModel replaces its extra, and the gesture
     * listeners, getLastScale and isExtraInitialized read or rewrite that extra.
     */
    private LPDocumentUpdateModel lpDocumentUpdateModel;
    private PPTView pptView;
    private LPAnimPPTView animPPTView;
    private WhiteboardView animPPTWhiteboard;
    /**
     * Buffer for the whiteboard's 3x3 image matrix; only the MTRANS_X and MTRANS_Y entries are
     * read.
     */
    private final float[] values = new float[9];

    /**
     * Locale.US keeps a dot as the decimal separator on any device, so a scale of 1.5 is stored as
     * "1.50" and Float.parseFloat in getLastScale can read it back.
     */
    private final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public AnimPPTView(PPTView pptView) {
        lpDocumentUpdateModel = new LPDocumentUpdateModel();
        this.pptView = pptView;
    }

    /**
     * Removing any existing parent first lets this run again without adding a child that already
     * has a parent; the whiteboard is added last, so it draws above the animated view, and both
     * fill the parent.
     */
    private void addView() {
        if (pptView == null || animPPTWhiteboard == null || animPPTView == null) {
            return;
        }
        if (animPPTWhiteboard.getParent() != null) {
            pptView.removeView(animPPTWhiteboard);
        }
        if (animPPTView.getParent() != null) {
            pptView.removeView(animPPTView);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pptView.addView(animPPTView, layoutParams);
        pptView.addView(animPPTWhiteboard, layoutParams);
        animPPTView.sizeChange();
    }

    /**
     * Writes into the extra the shared model already holds, so its docId, page and step stay as
     * set by setDocUpdateModel. Scroll is the translation divided by the scaled size: a 1000x500
     * board at scale 2 with translation (-500, -250) gives 2000x1000, so scrollLeft and scrollTop
     * are both 0.25.
     */
    private LPDocumentUpdateModel getUpdateDocumentModel() {
        resetPhotoParams();
        float left = values[Matrix.MTRANS_X];
        float top = values[Matrix.MTRANS_Y];
        float scale = animPPTWhiteboard.getScale();
        // Clamps the scale to the range 1 to 3, so 0.8 becomes 1 ("1.00") and 3.4 becomes 3
        // ("3.00").
        scale = Math.min(Math.max(scale, 1f), 3f);
        float width = animPPTWhiteboard.getCurrentWidth() * scale;
        float height = animPPTWhiteboard.getCurrentHeight() * scale;
        lpDocumentUpdateModel.extra.scale = df.format(scale);
        lpDocumentUpdateModel.extra.scrollLeft = String.valueOf(Math.abs(left / width));
        lpDocumentUpdateModel.extra.scrollTop = String.valueOf(Math.abs(top / height));
        return lpDocumentUpdateModel;
    }

    /**
     * The guard means the views are built only once; a later init skips creation, and addView then
     * re-attaches the existing views.
     */
    private void initAnimPPT(PBRoom pbRoom) {
        if (animPPTView != null || animPPTWhiteboard != null) {
            return;
        }

        animPPTView = new LPAnimPPTView(pptView.getContext());
        animPPTView.setPBRoom(pbRoom);
        animPPTWhiteboard = new WhiteboardView(pptView.getContext());
        animPPTWhiteboard.attachPBRoom(pbRoom);

        // Has to follow the creation of animPPTWhiteboard, because the listener setters do nothing
        // while the whiteboard is null.
        setSyncPPTAndShapeListener();

        animPPTView.setRouterListener(pptView);

        // Page URL with fixed playback-user parameters
        String animURL = ((PBRoomImpl) pbRoom).getAnimPPTUrl();
        // The casts need pbRoom to be a PBRoomImpl, or a ClassCastException is thrown; "?" is
        // appended directly, so the base URL must not already carry a query string.
        animURL = animURL.concat("?class_id=" + pbRoom.getRoomId());
        animURL = animURL.concat("&session_id=").concat(((PBRoomImpl) pbRoom).getSessionId());
        // A null room token is sent as "0".
        animURL += "&token=" + (pbRoom.getRoomToken() == null ? "0" : pbRoom.getRoomToken());
        animURL += "&user_avatar=";
        animURL += "&user_group=0";
        animURL += "&user_id=926180";
        animURL += "&user_name=PlaybackStudent";
        animURL += "&user_number=10086";
        animURL += "&user_type=0";
        animURL += "&can_page=0";
        animURL += "&has_whiteboard=1";
        animURL += "&need_all_doc=1";
        animURL += "&sync_scroll=1";

        animPPTView.loadUrl(animURL);
    }

    /**
     * Reads the whiteboard's current image matrix into values.
     */
    private void resetPhotoParams() {
        // With no whiteboard, values keeps what it held before, which is all zeros until the first
        // read.
        if (animPPTWhiteboard != null)
            animPPTWhiteboard.getImageMatrix().getValues(values);
    }

    /**
     * The three lambdas ignore their gesture arguments and read the state again from the image
     * matrix, so the animated page follows the whiteboard after each scale, drag or fling.
     */
    private void setSyncPPTAndShapeListener() {
        setOnScaleChangedListener((scaleFactor, focusX, focusY) -> animPPTView.syncZoomAndScroll(getUpdateDocumentModel()));
        setOnViewDragListener((dx, dy) -> animPPTView.syncZoomAndScroll(getUpdateDocumentModel()));
        setFlingFinishListener((velocityX, velocityY) -> animPPTView.syncZoomAndScroll(getUpdateDocumentModel()));
    }

    /**
     * Nulling the fields makes later calls hit their null guards and lets initAnimPPT build new
     * views on the next init.
     */
    public void destroy() {
        if (animPPTView != null) {
            animPPTView.destroy();
            animPPTView = null;
        }
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.destroy();
            animPPTWhiteboard = null;
        }
    }

    public void init(PBRoom pbRoom) {
        initAnimPPT(pbRoom);
        addView();
    }

    /**
     * Gives the whiteboard a fully transparent image of the given size, so the animated view below
     * shows through; Bitmap.createBitmap throws IllegalArgumentException if width or height is not
     * positive.
     */
    public void resetWhiteBoardBg(int width, int height) {
        Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bgBitmap).drawARGB(0, 0, 0, 0);
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setImageBitmap(bgBitmap);
        }
    }

    /**
     * Builds a new extra for the given doc, page and step with the current zoom and scroll, stamps
     * ts with the current time in milliseconds and sends the result to the animated view;
     * animPPTWhiteboard must already exist.
     */
    public void setDocUpdateModel(LPAnimChangeModel model) {
        lpDocumentUpdateModel.docId = model.docId;
        lpDocumentUpdateModel.ts = String.valueOf(System.currentTimeMillis());
        LPDocExtraModel lpDocExtraModel = new LPDocExtraModel();
        lpDocExtraModel.page = model.page;
        lpDocExtraModel.docId = model.docId;
        lpDocExtraModel.step = model.step;
        lpDocExtraModel.fitWay = 1;

        float scale = animPPTWhiteboard.getScale();
        scale = Math.min(Math.max(scale, 1f), 3f);

        float left, top;
        resetPhotoParams();
        left = values[Matrix.MTRANS_X];
        top = values[Matrix.MTRANS_Y];

        float width = animPPTWhiteboard.getCurrentWidth() * scale;
        float height = animPPTWhiteboard.getCurrentHeight() * scale;

        lpDocExtraModel.scale = df.format(scale);
        lpDocExtraModel.scrollLeft = String.valueOf(Math.abs(left / width));
        lpDocExtraModel.scrollTop = String.valueOf(Math.abs(top / height));
        lpDocumentUpdateModel.extra = lpDocExtraModel;
        if (animPPTView != null)
            animPPTView.syncZoomAndScroll(lpDocumentUpdateModel);
    }

    public void setFlingFinishListener(PhotoViewAttacher.FlingFinishListener flingFinishListener) {
        if (animPPTWhiteboard != null)
            animPPTWhiteboard.setFlingFinishListener(flingFinishListener);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        if (animPPTWhiteboard != null)
            animPPTWhiteboard.setOnDoubleTapListener(onDoubleTapListener);
    }

    public void setOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener) {
        if (animPPTWhiteboard != null)
            animPPTWhiteboard.setOnScaleChangeListener(onScaleChangedListener);
    }

    public void setOnViewDragListener(OnViewDragListener onViewDragListener) {
        if (animPPTWhiteboard != null)
            animPPTWhiteboard.setOnViewDragListener(onViewDragListener);
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        if (animPPTWhiteboard != null)
            animPPTWhiteboard.setOnViewTapListener(onViewTapListener);
    }

    /**
     * Visibility is applied only when both views exist; before init the call is ignored.
     */
    public void setVisibility(int visibility) {
        if (pptView == null || animPPTWhiteboard == null || animPPTView == null) {
            return;
        }
        animPPTView.setVisibility(visibility);
        animPPTWhiteboard.setVisibility(visibility);
    }

    public void setZoomable(boolean zoomable) {
        if (animPPTWhiteboard != null)
            animPPTWhiteboard.setZoomable(zoomable);
    }

    public void sizeChange() {
        if (animPPTView != null)
            animPPTView.sizeChange();
    }

    /**
     * Opposite direction to the listeners: applies the stored extra to the whiteboard.
     */
    public void syncZoomAndScroll() {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.syncZoomAndScroll(lpDocumentUpdateModel.extra);
        }
    }

    /**
     * The whiteboard's page id changes only when docId is "0"; for any other document only the
     * animated view turns the page.
     */
    public void updatePage(LPAnimChangeModel lpAnimChangeModel) {
        animPPTView.gotoPage(lpAnimChangeModel);
        if ("0".equals(lpAnimChangeModel.docId))
            animPPTWhiteboard.setPageId(lpAnimChangeModel.pageId);
    }

    public WhiteboardView getAnimPPTWhiteboard() {
        return animPPTWhiteboard;
    }

    /**
     * Reads back the scale stored by df, so "1.50" returns 1.5.
     */
    public float getLastScale() {
        return Float.parseFloat(lpDocumentUpdateModel.extra.scale);
    }

    /**
     * True once the extra carries a non-empty docId, as setDocUpdateModel sets it.
     */
    public boolean isExtraInitialized() {
        return !TextUtils.isEmpty(lpDocumentUpdateModel.extra.docId);
    }

    public void setDocList(List<LPDocListViewModel.DocModel> docList) {
        animPPTWhiteboard.setDocList(docList);
    }
}
