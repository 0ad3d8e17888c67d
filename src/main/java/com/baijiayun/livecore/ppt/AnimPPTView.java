/*
 * Hosts an animated slide page, shown in a web-based view, under a transparent whiteboard overlay
 * inside a PPTView. The two views are wired together as each other's router listeners. init must
 * be called first: it creates both views, loads the page URL, attaches them to the host, registers
 * the whiteboard with the shape dispatcher and adds the page-flip arrows. Most other methods pass
 * settings to one of the two views and do nothing while it is null. Scale, drag and fling gestures
 * on the whiteboard are mirrored to the web view as doc_update messages through handleWhiteboard.
 * The current page is kept as currentPageIndex into docList and is used to address shape erase
 * requests sent through ShapeVM.
 */
package com.baijiayun.livecore.ppt;

import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.widgets.view.photoview.OnScaleChangedListener;
import com.baijiayun.livebase.widgets.view.photoview.OnScaleEndListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewDragEndListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewDragListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livebase.widgets.view.photoview.PhotoViewAttacher;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTReceivePresenter;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTView;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import androidx.core.util.Consumer;
import androidx.core.content.ContextCompat;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the whiteboard's board-touch listener, so swipe feedback on the board fades the left or
 * right arrow in, and the end of a touch hides both arrows again.
 */
class AnimPPTView implements WhiteboardView.OnBoardTouchListener {

    /**
     * Flat list of pages across all documents, which currentPageIndex indexes into; setDocList
     * replaces it with a copy of the caller's list.
     */
    private List<LPDocModel> docList = new ArrayList<>();
    private PPTView pptView;
    private WhiteboardView animPPTWhiteboard;
    private LPAnimPPTView animPPTWebView;

    private LPDocListViewModel docListViewModel;

    private LiveRoom liveRoom;

    private ImageView arrowLeft;//左箭头
    private ImageView arrowRight;//右箭头

    private ShapeDispatcher shapeDispatcher;
    private ShapeVM shapeVM;
    /**
     * Cached so that a value set before init is applied when initAnimPPT creates the whiteboard.
     */
    private boolean isFlipable = true;

    /**
     * Cached for the same reason as isFlipable; changePPTTouchAble updates both the cache and the
     * live whiteboard.
     */
    private boolean isTouchAble = true;

    /**
     * Read at view creation and URL building, so it must be set before init; handleWhiteboard also
     * reads it on every gesture.
     */
    private boolean isPreviewDoc = false;
    /**
     * Absolute index into docList, not a page number within one document; onPageChangeFinish
     * derives it from a document id and page.
     */
    private int currentPageIndex = 0;

    private OnDoubleTapListener2 onDoubleTapListener;
    private OnViewTapListener onViewTapListener;

    /**
     * Last page-change-end notice; it stays null until the first page change finishes, and both
     * erase methods return early while it is null.
     */
    private LPAnimPPTPageChangeEndModel pageChangeEndModel;

    private LPAnimPPTReceivePresenter pptReceivePresenter;

    public AnimPPTView(PPTView pptView) {
        this.pptView = pptView;
    }

    /**
     * Each view is first removed from any old parent, because Android refuses to add a view that
     * already has one. The web view is added before the whiteboard so the whiteboard draws on top
     * and gets touches first. Nothing happens unless the host and both views exist.
     */
    private void addView() {
        if (null != pptView && null != animPPTWhiteboard && null != animPPTWebView) {
            UtilsKt.removeViewFromParent(animPPTWhiteboard);
            UtilsKt.removeViewFromParent(animPPTWebView);

            pptView.setBackground(pptView.getPPTBgDrawable());

            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pptView.addView(animPPTWebView, layoutParams);
            pptView.addView(animPPTWhiteboard, layoutParams);
        }
    }

    /**
     * In preview mode the gesture action is skipped and only the preview extra model is sent to
     * the web view. Otherwise the action runs, and the new state is synced, only when the
     * whiteboard reports a valid doc extra model; if not, the gesture is dropped silently.
     */
    private void handleWhiteboard(Consumer<WhiteboardView> action) {
        if (isPreviewDoc) {
            syncAnimPPT(true);
        } else {
            if (null != animPPTWhiteboard && animPPTWhiteboard.checkDocExtraModelValid()) {
                action.accept(animPPTWhiteboard);
                syncAnimPPT();
            }
        }
    }

    /**
     * Both arrows start at alpha 0, so they are invisible until onBoardTouch raises their alpha.
     * They are centred vertically, 10 dp in from each side, and added after the slide views so
     * they draw above them.
     */
    private void initAccessories() {
        arrowLeft = new ImageView(pptView.getContext());
        arrowLeft.setImageResource(R.drawable.lp_ic_previous_action);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.leftMargin = UtilsKt.getDp(10);
        arrowLeft.setAlpha(0);
        arrowLeft.setLayoutParams(leftParams);

        arrowRight = new ImageView(pptView.getContext());
        arrowRight.setImageResource(R.drawable.lp_ic_next_action);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.rightMargin = UtilsKt.getDp(10);
        arrowRight.setAlpha(0);
        arrowRight.setLayoutParams(rightParams);

        pptView.addView(arrowLeft);
        pptView.addView(arrowRight);
    }

    /**
     * Creates the views only when neither exists yet, so a second init reuses the views it already
     * has. The preview flag and the cached touch and flip flags are copied in here, which is why
     * their setters must run first to take effect at creation.
     */
    private void initAnimPPT(LiveRoom liveRoom) {
        if (animPPTWebView == null && animPPTWhiteboard == null) {
            animPPTWebView = new LPAnimPPTView(pptView.getContext(), liveRoom);
            animPPTWebView.setPreviewDoc(isPreviewDoc);
            animPPTWhiteboard = new WhiteboardView(pptView.getContext());
            animPPTWhiteboard.setPreviewDoc(isPreviewDoc);
            animPPTWhiteboard.setH5WebViewConsumeEvent(false);

            animPPTWebView.setRouterListener(animPPTWhiteboard);
            animPPTWhiteboard.setAnimPPT(true);
            animPPTWhiteboard.setLPAnimRouterListener(animPPTWebView);

            // Must follow the creation of animPPTWebView, since loadUrl calls loadUrl on that
            // view.
            loadUrl(liveRoom);

            // The presenter gets the view only when one is set, but the web view is handed the
            // presenter field even when it is null.
            if (null != pptReceivePresenter) pptReceivePresenter.setView(animPPTWebView);
            animPPTWebView.setPPTPresenter(pptReceivePresenter);

            animPPTWhiteboard.setTouchAble(isTouchAble);

            animPPTWhiteboard.setLpAnimPPTRequestListener(pptView);
            animPPTWhiteboard.setLiveRoom(liveRoom);
            animPPTWhiteboard.setOnBoardTouchListener(this);
            animPPTWhiteboard.setShapeSendListener(pptView);
            animPPTWhiteboard.setOnPageSelectedListener(pptView);
            animPPTWhiteboard.setOnDocUpdateListener(pptView);
            animPPTWhiteboard.setFlipEnable(isFlipable);
            animPPTWhiteboard.setOnWindowSizeListener(pptView);
            // Paint permissions and the user role come from the room at creation time and are not
            // refreshed here later.
            animPPTWhiteboard.setEnableStudentOperatePaint(liveRoom.getPartnerConfig().enableStudentOperatePaint);
            animPPTWhiteboard.setEnableEraseTeacherPaint(liveRoom.getPartnerConfig().enableEraseTeacherPaint);
            animPPTWhiteboard.setUserRole(liveRoom.getCurrentUser().getType());
            animPPTWhiteboard.setBackgroundColor(ContextCompat.getColor(pptView.getContext(), R.color.lp_ppt_transparent));
            // Runs last because the listener setters it uses do nothing until animPPTWhiteboard
            // has been assigned.
            setSyncPPTAndShapeListener();
        }
    }

    /**
     * Each gesture callback applies the gesture to the whiteboard and then pushes the resulting
     * zoom and scroll to the web view. Calling the public setters of the same name later replaces
     * these callbacks and stops that mirroring.
     */
    private void setSyncPPTAndShapeListener() {
        setOnScaleChangedListener((scaleFactor, focusX, focusY) -> handleWhiteboard(v -> v.onScaleChange(scaleFactor, focusX, focusY)));
        setOnScaleEndListener((scaleFactor, focusX, focusY) -> handleWhiteboard(v -> v.onScaleEnd(scaleFactor, focusX, focusY)));
        setOnViewDragListener((dx, dy) -> handleWhiteboard(v -> v.onDrag(dx, dy)));
        setOnViewDragEndListener((dx, dy) -> handleWhiteboard(v -> v.onDragEnd(dx, dy)));
        setFlingFinishListener((velocityX, velocityY) -> handleWhiteboard(v -> v.onFlingFinished(velocityX, velocityY)));
    }

    /**
     * The flag is stored even before the whiteboard exists, so initAnimPPT can apply it later.
     */
    public void changePPTTouchAble(boolean isTouchAble) {
        this.isTouchAble = isTouchAble;
        if (null != animPPTWhiteboard) {
            animPPTWhiteboard.setTouchAble(isTouchAble);
        }
    }

    /**
     * Releases both views and the dispatcher and drops the arrow and ShapeVM references. The
     * presenter is only detached from the view and is kept, so a later init can attach it to new
     * views.
     */
    public void destroy() {
        if (null != animPPTWebView) {
            animPPTWebView.destroy();
        }
        animPPTWebView = null;

        if (null != animPPTWhiteboard) {
            animPPTWhiteboard.destroy();
        }
        animPPTWhiteboard = null;

        arrowLeft = arrowRight = null;

        if (null != shapeDispatcher) {
            shapeDispatcher.onDestroy();
        }
        shapeDispatcher = null;
        shapeVM = null;

        if (null != pptReceivePresenter) pptReceivePresenter.setView(null);
    }

    /**
     * With relative pages, the document id and page come from the last page-change notice.
     * Otherwise they come from the docList entry at currentPageIndex. For document id "0" the page
     * sent is that entry's pageId, and for other documents its index: an entry with docId "0",
     * pageId 7 and index 3 yields page 7.
     */
    public void eraseAllShapes() {
        if (pageChangeEndModel == null) {
            return;
        }
        LPResRoomShapeDelModel delShapeModel = new LPResRoomShapeDelModel();

        if (pageChangeEndModel.useRelativePage) {
            delShapeModel.docId = pageChangeEndModel.docId;
            delShapeModel.page = pageChangeEndModel.page;
        } else if (currentPageIndex < docList.size() && docList.get(currentPageIndex) != null) {
            delShapeModel.docId = docList.get(currentPageIndex).docId;
            if ("0".equals(docList.get(currentPageIndex).docId)) {
                delShapeModel.page = docList.get(currentPageIndex).pageId;
            } else {
                delShapeModel.page = docList.get(currentPageIndex).index;
            }
        }
        shapeVM.eraseAllShape(delShapeModel);
    }

    /**
     * Teachers and assistants erase any shape. Other users may erase teacher and assistant shapes
     * only when the room enables it; otherwise those shapes are filtered out. An empty shape id
     * means nothing was erased and no request is sent.
     */
    public void eraseShapes() {
        if (animPPTWhiteboard == null || pageChangeEndModel == null) {
            return;
        }
        String shapeId;
        if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher || liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            shapeId = animPPTWhiteboard.eraseShapes();
        } else {
            if (liveRoom.getPartnerConfig().enableEraseTeacherPaint) {
                shapeId = animPPTWhiteboard.eraseShapes();
            } else {
                shapeId = animPPTWhiteboard.eraseFilterShapes(LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant);
            }
        }
        if (TextUtils.isEmpty(shapeId)) {
            return;
        }
        LPResRoomShapeDelModel delShapeModel = new LPResRoomShapeDelModel();

        delShapeModel.docId = pageChangeEndModel.docId;
        delShapeModel.shapeId = shapeId;

        // With relative pages the notice's page is used. Otherwise the document id is overwritten
        // from docList and the page is always the entry's index, even for document "0", unlike
        // eraseAllShapes. An out-of-range index sends nothing.
        if (pageChangeEndModel.useRelativePage) {
            delShapeModel.page = pageChangeEndModel.page;
        } else {
            if (currentPageIndex >= docList.size() || docList.get(currentPageIndex) == null) {
                return;
            }
            delShapeModel.docId = docList.get(currentPageIndex).docId;
            delShapeModel.page = docList.get(currentPageIndex).index;
        }
        shapeVM.eraseShape(delShapeModel);
    }

    public void forceTouchEnd() {
        if (null != animPPTWhiteboard) {
            animPPTWhiteboard.touchEnd();
        }
    }

    /**
     * Fills positionInfo from the whiteboard's image matrix. The offsets are the matrix
     * translation, and the size is the current content size times the scale: a width of 800 at
     * scale 1.5 gives 1200. Fractions are truncated by the int casts.
     */
    public void getItemView(LaserShapeLayer.PositionInfo positionInfo) {
        if (null != animPPTWhiteboard && null != positionInfo) {
            positionInfo.offsetWidth = (int) animPPTWhiteboard.getValue(animPPTWhiteboard.getImageMatrix(), Matrix.MTRANS_X);
            positionInfo.offsetHeight = (int) animPPTWhiteboard.getValue(animPPTWhiteboard.getImageMatrix(), Matrix.MTRANS_Y);
            positionInfo.width = (int) (animPPTWhiteboard.getCurrentWidth() * animPPTWhiteboard.getValue(animPPTWhiteboard.getImageMatrix(), Matrix.MSCALE_X));
            positionInfo.height = (int) (animPPTWhiteboard.getCurrentHeight() * animPPTWhiteboard.getValue(animPPTWhiteboard.getImageMatrix(), Matrix.MSCALE_Y));
        }
    }

    /**
     * Linear search that returns the first page matching both the document id and the in-document
     * index, or null when none matches. docId must not be null, since equals is called on it.
     */
    public LPDocModel getSpecifiedDocModel(String docId, int page) {
        for (LPDocModel model : docList) {
            if (docId.equals(model.docId) && page == model.index) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns the number of pages across all documents in docList.
     */
    public int getTotalPage() {
        if (docList == null) return 0;
        return docList.size();
    }

    /**
     * initAnimPPT runs first so that the whiteboard exists before it is added to the host and to
     * the dispatcher. The dispatcher's list is cleared first, so this whiteboard is the only one
     * registered with it. The arrows come last so they sit above the slide views.
     */
    public void init(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        docListViewModel = (LPDocListViewModel) liveRoom.getDocListVM();

        initAnimPPT(liveRoom);

        shapeDispatcher = pptView.getShapeDispatcher();
        addView();
        shapeDispatcher.clearWhiteboardList();
        shapeDispatcher.setAnimPPTEnabled(true);
        shapeDispatcher.addWhiteboard(animPPTWhiteboard);

        shapeVM = pptView.getShapeVM();
        initAccessories();
    }

    public void invalidateCurrentPage() {
        if (animPPTWhiteboard != null) animPPTWhiteboard.invalidateTextBoundary();
    }

    /**
     * Query parameters are appended to the room's animated-slide URL with "&". is_preview is 1 or
     * 0. The board colour is URL-encoded as UTF-8 when the room has a custom colour, and
     * has_whiteboard=0 is added when the host has a PC document id. Any exception along the way is
     * printed, and then no URL is loaded.
     */
    public void loadUrl(LiveRoom liveRoom) {
        try {
            String animPPTUrl = ((LiveRoomImpl) liveRoom).getAnimPPTUrl();
            animPPTUrl = animPPTUrl.concat("&is_preview=" + (isPreviewDoc ? 1 : 0));
            if (liveRoom.getRoomInfo().customColor != null) {
                animPPTUrl += "&whiteboard_color=" + URLEncoder.encode(liveRoom.getRoomInfo().customColor.blackboardColor, "UTF-8");
            }
            if (!TextUtils.isEmpty(pptView.getPCDocId())) {
                animPPTUrl += "&has_whiteboard=0";
            }
            animPPTWebView.loadUrl(animPPTUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument goes straight to setAlpha. The left arrow is never shown on the first page, and
     * the right one only while currentPageIndex is below the host's max page.
     */
    @Override
    public void onBoardTouch(boolean move2Left, int transparent) {
        if (move2Left) {
            if (currentPageIndex > 0) {
                arrowLeft.setAlpha(transparent);
            }
        } else {
            //不是最后一页时才显示右箭头
            if (currentPageIndex < pptView.getMaxPage()) {
                arrowRight.setAlpha(transparent);
            }
        }
    }

    /**
     * Turns the document-relative id and page into an absolute index through the doc list view
     * model, and keeps the notice for later erase requests.
     */
    public void onPageChangeFinish(LPAnimPPTPageChangeEndModel model) {
        currentPageIndex = docListViewModel.getAbsolutePageIndex(model.docId, model.page);
        pageChangeEndModel = model;
    }

    /**
     * Resets both arrows to fully transparent, the same state initAccessories leaves them in.
     */
    @Override
    public void onTouchEnd() {
        arrowLeft.setAlpha(0);
        arrowRight.setAlpha(0);
    }

    /**
     * Passes an external motion event to the whiteboard as if it were a touch.
     */
    public void onZXYBMotionEvent(LPMotionEvent lpMotionEvent) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.onTouchEvent(lpMotionEvent);
        }
    }

    /**
     * Re-applies the host's current edit mode and shape type to the whiteboard.
     */
    public void recoverPPTEditMode() {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setPPTEditMode(pptView.getPPTEditMode());
            animPPTWhiteboard.setCustomShapeType(pptView.getPPTShapeType());
        }
    }

    /**
     * Document "0" is addressed by pageId, which is looked up in docList and so requires a
     * matching entry there; other documents are addressed by the page number itself.
     */
    public void requestPageAllShapes(LPAnimPPTPageChangeEndModel model) {
        if ("0".equals(model.docId)) {
            shapeVM.requestPageAllShape(model.docId, getSpecifiedDocModel(model.docId, model.page).pageId);
        } else {
            shapeVM.requestPageAllShape(model.docId, model.page);
        }
    }

    public void sendDrawTextConfirmed(String text, String shapeId) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.sendDrawTextConfirmed(text, shapeId);
        }
    }

    /**
     * pageId stays 0 except for document "0", whose pageId is looked up in docList. The whiteboard
     * must already exist.
     */
    public void setCurrentWhiteboard(LPAnimPPTPageChangeEndModel currentPageModel) {
        int pageId = 0;
        if ("0".equals(currentPageModel.docId)) {
            pageId = getSpecifiedDocModel("0", currentPageModel.page).pageId;
        }
        animPPTWhiteboard.setIdentity(currentPageModel.docId, currentPageModel.page, pageId);
    }

    public void setCustomShapeStrokeWidth(float strokeWidth) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setCustomShapeStrokeWidth(strokeWidth);
        }
    }

    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setCustomShapeType(shapeType);
        }
    }

    /**
     * A copy is kept locally, while the whiteboard is handed the caller's original list.
     */
    public void setDocList(List<LPDocModel> docModelList) {
        docList = new ArrayList<>(docModelList);
        if (null != animPPTWhiteboard) {
            animPPTWhiteboard.setDocList(docModelList);
        }
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.isDoubleTapScaleEnable(enable);
        }
    }

    public void setFlingFinishListener(PhotoViewAttacher.FlingFinishListener flingFinishListener) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setFlingFinishListener(flingFinishListener);
        }
    }

    public void setFlipEnable(boolean enable) {
        isFlipable = enable;
        if (null != animPPTWhiteboard) {
            animPPTWhiteboard.setFlipEnable(enable);
        }
    }

    public void setH5PlayMode(LPConstants.H5PlayMode h5PlayMode) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setH5PlayMode(h5PlayMode);
        }
    }

    /**
     * Goes to the web view, not the whiteboard.
     */
    public void setIsH5PPT(boolean isH5PPT) {
        if (animPPTWebView != null) {
            animPPTWebView.setIsH5PPT(isH5PPT);
        }
    }

    public void setMaxPage(int maxPage) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setMaxPage(maxPage);
        }
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setOnDoubleTapListener(onDoubleTapListener);
        }
    }

    public void setOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setOnScaleChangeListener(onScaleChangedListener);
        }
    }

    public void setOnScaleEndListener(OnScaleEndListener onScaleEndListener) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setOnScaleEndListener(onScaleEndListener);
        }
    }

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener listener) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setOnShapeSelectedListener(listener);
        }
    }

    public void setOnViewDragEndListener(OnViewDragEndListener onViewDragEndListener) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setOnViewDragEndListener(onViewDragEndListener);
        }
    }

    public void setOnViewDragListener(OnViewDragListener onViewDragListener) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setOnViewDragListener(onViewDragListener);
        }
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setOnViewTapListener(onViewTapListener);
        }
    }

    public void setPPTAuth(boolean pptAuth) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setPPTAuth(pptAuth);
        }
    }

    public void setPPTCanState(boolean canState) {
        if (animPPTWebView != null)
            animPPTWebView.setPPTCanState(canState);
    }

    public void setPPTEditMode(LPConstants.PPTEditMode editMode) {
        if (animPPTWhiteboard != null) animPPTWhiteboard.setPPTEditMode(editMode);
    }

    /**
     * Only assistants pass this setting on to the web view; for other roles, or before init, the
     * call is ignored.
     */
    public void setPageChangeSync(boolean pageChangeSync) {
        if (liveRoom != null && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            if (animPPTWebView != null) {
                animPPTWebView.setPageChangeSync(pageChangeSync);
            }
        }
    }

    public void setPaintColor(int paintColor) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setShapeColor(paintColor);
        }
    }

    public void setPaintTextSize(int paintTextSize) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setPaintTextSize(paintTextSize);
        }
    }

    public void setShapeStrokeWidth(float strokeWidth) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setShapeStrokeWidth(strokeWidth);
        }
    }

    public void setZoomable(boolean isZoomable) {
        if (animPPTWhiteboard != null) {
            animPPTWhiteboard.setZoomable(isZoomable);
        }
    }

    /**
     * Changes visibility only, while onBoardTouch and onTouchEnd change alpha. An arrow must be
     * visible and have a non-zero alpha to be seen.
     */
    public void showArrow(boolean isShow) {
        if (isShow) {
            if (arrowLeft != null && arrowRight != null) {
                arrowLeft.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.VISIBLE);
            }
        } else {
            if (arrowLeft != null && arrowRight != null) {
                arrowLeft.setVisibility(View.GONE);
                arrowRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the whiteboard's normal doc extra model to the web view, not the preview one.
     */
    public void syncAnimPPT() {
        syncAnimPPT(false);
    }

    public void syncZoomAndScroll(LPDocExtraModel docExtraModel) {
        if (animPPTWhiteboard != null && null != docExtraModel) {
            animPPTWhiteboard.syncZoomAndScroll(docExtraModel);
        }
    }

    /**
     * Indexes outside docList are ignored. Without notifying the web view, the call also stops
     * when the page is already current or the whiteboard is missing. With notifying, it goes ahead
     * even for the current page: if currentPageIndex is 2, updatePage(false, 2) returns at once,
     * while updatePage(true, 2) resets the whiteboard's identity and sends the web view to that
     * page again.
     */
    public void updatePage(boolean needNotifyWeb, int pageIndex) {
        if (pageIndex >= docList.size() || pageIndex < 0)
            return;
        if (!needNotifyWeb && (animPPTWhiteboard == null || docList.get(pageIndex) == null || pageIndex == currentPageIndex))
            return;
        LPDocModel docModel = docList.get(pageIndex);
        animPPTWhiteboard.setIdentity(docModel.docId, docModel.index, docModel.pageId);
        currentPageIndex = pageIndex;

        if (needNotifyWeb) {
            animPPTWebView.gotoPage(docModel.docId, docModel.index);
        }
    }

    /**
     * Builds a doc_update message whose document id is taken from the chosen extra model, which is
     * the preview model or the normal one. The whiteboard must exist, and the message is only sent
     * when the web view does.
     */
    private void syncAnimPPT(boolean preview) {
        LPResRoomDocUpdateModel docUpdateModel = new LPResRoomDocUpdateModel();
        docUpdateModel.messageType = "doc_update";
        docUpdateModel.docUpdateExtraModel = preview ? animPPTWhiteboard.getDocPreviewExtraModel() : animPPTWhiteboard.getDocExtraModel();
        docUpdateModel.docId = docUpdateModel.docUpdateExtraModel.docId;
        if (animPPTWebView != null) {
            animPPTWebView.syncZoomAndScroll(docUpdateModel);
        }
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public OnDoubleTapListener2 getOnDoubleTapListener() {
        return onDoubleTapListener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    /**
     * These page and record calls use the whiteboard without a null check, so they rely on init
     * having created it.
     */
    public void gotoNextPage() {
        animPPTWhiteboard.gotoNextPage();
    }

    public void gotoPrevPage() {
        animPPTWhiteboard.gotoPrevPage();
    }

    public void onH5RecordChange(LPJsonModel jsonModel) {
        animPPTWhiteboard.onH5RecordChange(jsonModel);
    }

    /**
     * Sets the index only; the whiteboard's page identity is not changed, unlike in updatePage.
     */
    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    /**
     * Must be set before init to be attached to the web view in initAnimPPT.
     */
    public void setPPTReceivePresenter(LPAnimPPTReceivePresenter pptReceivePresenter) {
        this.pptReceivePresenter = pptReceivePresenter;
    }

    /**
     * Takes effect on the views and the URL only if set before init, but handleWhiteboard reads
     * the current value on every gesture.
     */
    public void setPreviewDoc(boolean isPreviewDoc) {
        this.isPreviewDoc = isPreviewDoc;
    }
}
