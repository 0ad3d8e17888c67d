/*
 * Ties a room's document list and whiteboards to one view. attachLiveRoom starts a shape view
 * model around the view's own ShapeDispatcher, derives drawing authority from the user's role and
 * builds the content through initView. It then follows the doc list's list, page-index and
 * doc-update streams on the main thread. initView builds either an animated view or a static
 * pager, chosen by animPPTEnable, and stacks a laser layer and a page bubble above it. Board
 * callbacks come back through the implemented listener interfaces and go to the shape or doc-list
 * view model. destroy undoes the wiring, and the view does not do this on detach.
 */
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.listener.PPTStatusListener;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTReceivePresenter;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The document area of a live room: the pages of the room's documents with their whiteboards,
 * as static pictures in a pager or as one animated page under a single whiteboard. Shapes drawn
 * here go to the room through the shape view model, shapes of the room come back through it
 * and are drawn on the board of their page.
 */
public class PPTView extends RelativeLayout implements WhiteboardView.ShapeSendListener,
        WhiteboardView.OnPageSelectedListener, WhiteboardView.OnDocUpdateListener,
        WhiteboardView.OnWindowSizeListener, WhiteboardView.LPAnimPPTRequestListener,
        ShapeDispatcher.OnLaserShapeListener {

    /**
     * Lives as long as the view. The constructor registers this view as its laser listener,
     * attachLiveRoom passes it to LPShapeViewModel, and sub-views reach it through
     * getShapeDispatcher.
     */
    private final ShapeDispatcher shapeDispatcher = new ShapeDispatcher();
    /**
     * Holds the three doc-list subscriptions made in attachLiveRoom. destroy clears them before
     * tearing the sub-views down, so no later stream event reaches a destroyed view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LiveRoom liveRoom;
    /**
     * Null before attachLiveRoom and after destroy. Every shape callback checks it, so board
     * shapes sent outside that window are dropped.
     */
    private ShapeVM shapeVM;
    private LPDocListViewModel docListViewModel;
    /**
     * Each initView call builds only one of staticPPTView and animPPTView, as animPPTEnable picks.
     * Forwarding methods check both for null to reach whichever exists.
     */
    private StaticPPTView staticPPTView;
    private AnimPPTView animPPTView;
    /**
     * Created only on the animated path, so room doc updates reach a presenter only in that mode.
     */
    private LPAnimPPTReceivePresenter pptReceivePresenter;
    private LaserShapeLayer laserShapeLayer;
    private PPTPageView pageView;

    /**
     * Read only by initView, so it takes effect only if set before attachLiveRoom.
     */
    private boolean animPPTEnable;
    /**
     * Set true for Teacher or Assistant when attaching, which overwrites any earlier setPPTAuth.
     * It gates turning the room's page in onPageSelected and sending zoom and scroll in
     * onDocUpdate.
     */
    private boolean pptAuth;
    private boolean doubleTapScaleEnable = true;
    private boolean flipEnable = true;
    private boolean zoomable = true;
    /**
     * Integer.MAX_VALUE leaves pages uncapped until setMaxPage is called.
     */
    private int maxPage = Integer.MAX_VALUE;
    /**
     * getCurrentPageIndex falls back to this only while no sub-view exists.
     */
    private int currentPageIndex;
    private String pcDocId;
    private String editText;
    /**
     * A private copy made by setDocList, never null. onPageSelected indexes it with the selected
     * page.
     */
    private List<LPDocModel> docList = new ArrayList<>();
    /**
     * setCustomShapeType switches it to ShapeMode.
     */
    private LPConstants.PPTEditMode pptEditMode = LPConstants.PPTEditMode.Normal;
    private LPConstants.ShapeType pptShapeType;
    private PPTStatusListener pptStatusListener;
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener2 onDoubleTapListener;
    private Whiteboard.OnShapeSelectedListener onShapeSelectedListener;

    /**
     * Creation from code, with no XML attributes.
     */
    public PPTView(Context context) {
        this(context, null);
    }

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered here rather than on attach, so laser shapes dispatched at any time after
        // construction reach onLaserShape.
        shapeDispatcher.setOnLaserShapeListener(this);
    }

    /**
     * Shows the documents of the room: starts the shape view model and follows the room's
     * document list and page.
     */
    public void attachLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        // The cast requires a LiveRoomImpl; any other LiveRoom implementation fails here with
        // ClassCastException.
        shapeVM = new LPShapeViewModel(((LiveRoomImpl) liveRoom).getLPSDKContext(), shapeDispatcher);
        shapeVM.start();
        docListViewModel = (LPDocListViewModel) liveRoom.getDocListVM();
        // Only Teacher and Assistant users get authority; every other user type starts without it.
        pptAuth = liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                || liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
        // The sub-view is built before the subscriptions, because setDocList and updatePage
        // forward only to a sub-view that already exists.
        initView();
        // Each handler touches views, so every stream is moved to the Android main thread first.
        disposables.add(docListViewModel.getObservableOfDocListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setDocList));
        disposables.add(docListViewModel.getObservableOfDocPageIndex()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updatePage));
        disposables.add(docListViewModel.getObservableOfDocUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoomDocUpdate));
        // Fires once per attach. A listener set after attachLiveRoom misses it.
        if (pptStatusListener != null) pptStatusListener.onPPTViewAttached();
    }

    private void initView() {
        // Drops earlier children so a repeated call does not stack a second set of layers.
        removeAllViews();
        if (animPPTEnable) {
            pptReceivePresenter = new LPAnimPPTReceivePresenter();
            animPPTView = new AnimPPTView(this);
            animPPTView.setPPTReceivePresenter(pptReceivePresenter);
            animPPTView.setFlipEnable(flipEnable);
            animPPTView.init(liveRoom);
            animPPTView.setPPTAuth(pptAuth);
            animPPTView.setOnViewTapListener(onViewTapListener);
            animPPTView.setOnDoubleTapListener(onDoubleTapListener);
            animPPTView.setOnShapeSelectedListener(onShapeSelectedListener);
            animPPTView.setDoubleTapScaleEnable(doubleTapScaleEnable);
            animPPTView.setZoomable(zoomable);
            animPPTView.setMaxPage(maxPage);
            animPPTView.recoverPPTEditMode();
        } else {
            // Only the static path sets the background from getPPTBgDrawable.
            setBackground(getPPTBgDrawable());
            staticPPTView = new StaticPPTView(this);
            staticPPTView.init();
            addView(staticPPTView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            staticPPTView.setPPTAuth(pptAuth);
            staticPPTView.setFlipEnable(flipEnable);
            staticPPTView.setOnViewTapListener(onViewTapListener);
            staticPPTView.setOnDoubleTapListener(onDoubleTapListener);
            staticPPTView.setOnShapeSelectedListener(onShapeSelectedListener);
            staticPPTView.setOnDoubleTapScaleEnable(doubleTapScaleEnable);
            staticPPTView.setZoomable(zoomable);
            staticPPTView.setMaxPage(maxPage);
            // The static pager gets the list kept so far. The animated view receives its list only
            // through later setDocList calls.
            staticPPTView.setDocList(docList);
        }
        // The laser layer and page bubble are added after the content, so they draw on top. The
        // bubble keeps its natural size at the bottom centre.
        laserShapeLayer = new LaserShapeLayer(getContext());
        addView(laserShapeLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageView = new PPTPageView(getContext());
        LayoutParams pageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pageParams.addRule(ALIGN_PARENT_BOTTOM);
        pageParams.addRule(CENTER_HORIZONTAL);
        addView(pageView, pageParams);
    }

    // ---- what the pages and boards ask of the view ----

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public ShapeDispatcher getShapeDispatcher() {
        return shapeDispatcher;
    }

    public ShapeVM getShapeVM() {
        return shapeVM;
    }

    public boolean getPPTAuth() {
        return pptAuth;
    }

    public String getPCDocId() {
        return pcDocId;
    }

    public void setPCDocId(String pcDocId) {
        this.pcDocId = pcDocId;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public LPConstants.PPTEditMode getPPTEditMode() {
        return pptEditMode;
    }

    public LPConstants.ShapeType getPPTShapeType() {
        return pptShapeType;
    }

    /** Background behind the pages; a subclass gives the colour of its theme. */
    public Drawable getPPTBgDrawable() {
        return new ColorDrawable(Color.WHITE);
    }

    public void setAnimPPTEnable(boolean animPPTEnable) {
        this.animPPTEnable = animPPTEnable;
    }

    // ---- settings from the UI ----

    public void setPPTStatusListener(PPTStatusListener listener) {
        this.pptStatusListener = listener;
    }

    /**
     * This setter and the other stored ones keep their value for the next initView and forward it
     * to any sub-view already built.
     */
    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
        if (staticPPTView != null) staticPPTView.setOnViewTapListener(listener);
        if (animPPTView != null) animPPTView.setOnViewTapListener(listener);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 listener) {
        this.onDoubleTapListener = listener;
        if (staticPPTView != null) staticPPTView.setOnDoubleTapListener(listener);
        if (animPPTView != null) animPPTView.setOnDoubleTapListener(listener);
    }

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener listener) {
        this.onShapeSelectedListener = listener;
        if (staticPPTView != null) staticPPTView.setOnShapeSelectedListener(listener);
        if (animPPTView != null) animPPTView.setOnShapeSelectedListener(listener);
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        this.doubleTapScaleEnable = enable;
        if (staticPPTView != null) staticPPTView.setOnDoubleTapScaleEnable(enable);
        if (animPPTView != null) animPPTView.setDoubleTapScaleEnable(enable);
    }

    public void setFlipEnable(boolean enable) {
        this.flipEnable = enable;
        if (staticPPTView != null) staticPPTView.setFlipEnable(enable);
        if (animPPTView != null) animPPTView.setFlipEnable(enable);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (staticPPTView != null) staticPPTView.setZoomable(zoomable);
        if (animPPTView != null) animPPTView.setZoomable(zoomable);
    }

    public void setPPTAuth(boolean pptAuth) {
        this.pptAuth = pptAuth;
        if (staticPPTView != null) staticPPTView.setPPTAuth(pptAuth);
        if (animPPTView != null) animPPTView.setPPTAuth(pptAuth);
    }

    public void setPPTEditMode(LPConstants.PPTEditMode mode) {
        // A null mode is ignored and the current mode stays.
        if (mode == null) return;
        this.pptEditMode = mode;
        if (staticPPTView != null) staticPPTView.setPPTEditMode(mode);
        if (animPPTView != null) animPPTView.setPPTEditMode(mode);
    }

    public void setCustomShapeType(LPConstants.ShapeType type) {
        if (type == null) return;
        this.pptShapeType = type;
        // Choosing a shape type implies ShapeMode. The animated view is told the mode explicitly
        // before the type, while the static one gets only the type.
        this.pptEditMode = LPConstants.PPTEditMode.ShapeMode;
        if (staticPPTView != null) staticPPTView.setCustomShapeType(type);
        if (animPPTView != null) {
            animPPTView.setPPTEditMode(pptEditMode);
            animPPTView.setCustomShapeType(type);
        }
    }

    public void setPaintColor(int color) {
        // Not kept in a field. The paint and stroke setters have no effect before attachLiveRoom,
        // and a later initView does not restore them.
        if (staticPPTView != null) staticPPTView.setPaintColor(color);
        if (animPPTView != null) animPPTView.setPaintColor(color);
    }

    public void setShapeStrokeWidth(float width) {
        if (staticPPTView != null) staticPPTView.setShapeStrokeWidth(width);
        if (animPPTView != null) animPPTView.setShapeStrokeWidth(width);
    }

    public void setCustomShapeStrokeWidth(float width) {
        if (staticPPTView != null) staticPPTView.setCustomShapeStrokeWidth(width);
        if (animPPTView != null) animPPTView.setCustomShapeStrokeWidth(width);
    }

    public void setPaintTextSize(int size) {
        if (staticPPTView != null) staticPPTView.setPaintTextSize(size);
        if (animPPTView != null) animPPTView.setPaintTextSize(size);
    }

    /** Text of the shape being edited, as it stands when the edit starts. */
    public void setEditText(String text) {
        this.editText = text;
    }

    public String getEditText() {
        return editText;
    }

    /**
     * Puts the confirmed text on the page: into the text shape shapeId, or as a new text.
     */
    public void sendDrawTextConfirmed(String text, String shapeId) {
        // Cleared first, so getEditText returns null once the text is confirmed.
        editText = null;
        if (staticPPTView != null) staticPPTView.sendDrawTextConfirmed(text, shapeId);
        if (animPPTView != null) animPPTView.sendDrawTextConfirmed(text, shapeId);
    }

    public void eraseShapes() {
        if (staticPPTView != null) staticPPTView.eraseShapes();
        if (animPPTView != null) animPPTView.eraseShapes();
    }

    public void eraseAllShapes() {
        if (staticPPTView != null) staticPPTView.eraseAllShapes();
        if (animPPTView != null) animPPTView.eraseAllShapes();
    }

    public void onZXYBMotionEvent(LPMotionEvent event) {
        if (staticPPTView != null) staticPPTView.onZXYBMotionEvent(event);
        if (animPPTView != null) animPPTView.onZXYBMotionEvent(event);
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
        if (staticPPTView != null) staticPPTView.setMaxPage(maxPage);
        if (animPPTView != null) animPPTView.setMaxPage(maxPage);
    }

    /** Shows "page / pages" in the page bubble. */
    public void refreshPageTagInfo(int pageCount) {
        // Does nothing until initView has made the bubble.
        if (pageView == null) return;
        // The static view's total is used if present, otherwise the animated view's, otherwise 0.
        int total = staticPPTView != null ? staticPPTView.getTotalPage() : animPPTView != null ? animPPTView.getTotalPage() : 0;
        // With no pages the bubble text is cleared instead of showing 1/0.
        if (total == 0) {
            pageView.setPageText(null);
            return;
        }
        // Shown one-based: index 2 of 10 pages reads 3/10.
        pageView.setPageText((getCurrentPageIndex() + 1) + "/" + total);
    }

    public int getCurrentPageIndex() {
        if (staticPPTView != null) return staticPPTView.getCurrentPageIndex();
        if (animPPTView != null) return animPPTView.getCurrentPageIndex();
        return currentPageIndex;
    }

    // ---- documents and pages ----

    public void setDocList(List<LPDocModel> docList) {
        // Copies the list so the caller's later changes do not reach the views. Null becomes an
        // empty list, and both sub-views share this one copy.
        this.docList = docList == null ? new ArrayList<>() : new ArrayList<>(docList);
        if (staticPPTView != null) staticPPTView.setDocList(this.docList);
        if (animPPTView != null) animPPTView.setDocList(this.docList);
        refreshPageTagInfo(maxPage);
    }

    /** Shows the page at the absolute index pageIndex of the doc list. */
    public void updatePage(int pageIndex) {
        // Stored first, so getCurrentPageIndex has a value even with no sub-view.
        currentPageIndex = pageIndex;
        if (staticPPTView != null) staticPPTView.updatePage(pageIndex);
        // The animated view takes an extra true flag, while the static pager takes only the index.
        if (animPPTView != null) animPPTView.updatePage(true, pageIndex);
        refreshPageTagInfo(maxPage);
    }

    /**
     * A page picked here: a user who may turn pages turns it for the room.
     */
    @Override
    public void onPageSelected(int page, String docId) {
        currentPageIndex = page;
        if (animPPTView != null) animPPTView.updatePage(true, page);
        // Only a user with authority, and only for an index inside docList, moves the room's page;
        // otherwise the change stays local. For example, if entry 4 has docId B and index 1,
        // changePage(B, 1) is sent.
        if (pptAuth && docListViewModel != null && page >= 0 && page < docList.size()) {
            LPDocModel doc = docList.get(page);
            docListViewModel.changePage(doc.docId, doc.index);
        }
        refreshPageTagInfo(maxPage);
    }

    public void onPageScrolled() {
        // Drops any laser dot on scroll, since the dot was placed for the page's old position.
        if (laserShapeLayer != null) laserShapeLayer.clear();
    }

    private void onRoomDocUpdate(LPResRoomDocUpdateModel model) {
        // Both sync calls need the extra data, so updates without it are ignored.
        if (model == null || model.docUpdateExtraModel == null) return;
        if (pptReceivePresenter != null) pptReceivePresenter.onDocUpdate(model);
        if (staticPPTView != null) staticPPTView.syncZoomAndScroll(model.docUpdateExtraModel);
        if (animPPTView != null) animPPTView.syncZoomAndScroll(model.docUpdateExtraModel);
    }

    // ---- what the boards send ----

    @Override
    public void onShapeAdd(LPResRoomShapeSingleModel model) {
        // Each board callback forwards to the shape view model. It is dropped while that model is
        // null.
        if (shapeVM != null) shapeVM.addShape(model);
    }

    @Override
    public void onShapeUpdate(LPResRoomShapeMultipleModel model) {
        if (shapeVM != null) shapeVM.updateShape(model);
    }

    @Override
    public void onShapeDel(LPResRoomShapeDelModel model) {
        if (shapeVM != null) shapeVM.eraseShape(model);
    }

    @Override
    public void onShapeLaser(LPResRoomShapeSingleModel model) {
        if (shapeVM != null) shapeVM.sendLaserShape(model);
    }

    @Override
    public void onDocUpdate(LPDocExtraModel docExtraModel) {
        // Only a user with authority shares zoom and scroll. It builds a doc_update message keyed
        // by the document id and sends it through the doc list view model.
        if (!pptAuth || docListViewModel == null) return;
        LPResRoomDocUpdateModel model = new LPResRoomDocUpdateModel();
        model.messageType = "doc_update";
        model.docId = docExtraModel.docId;
        model.docUpdateExtraModel = docExtraModel;
        docListViewModel.requestDocUpdate(model);
    }

    @Override
    public void onWindowSizeChange(int width, int height) {
        // A size change drops the laser dot, whose place was fixed for the old size.
        if (laserShapeLayer != null) laserShapeLayer.clear();
    }

    @Override
    public void onLaserShape(LPResRoomShapeSingleModel model) {
        // Needs at least one point, because the dot is shown at the first one.
        if (laserShapeLayer == null || model.shape.points == null || model.shape.points.isEmpty()) return;
        LaserShapeLayer.PositionInfo info = laserShapeLayer.getPositionInfo();
        if (staticPPTView != null) staticPPTView.getItemView(info);
        if (animPPTView != null) animPPTView.getItemView(info);
        // Converted at scale 1 by 1 and cast to LaserShape. A null result shows nothing.
        LaserShape laser = (LaserShape) LPShapeConverter.getShapeFromModel(model.shape, 1, 1);
        if (laser != null) {
            laserShapeLayer.showLaser(laser, model.shape.points.get(0).x, model.shape.points.get(0).y);
        }
    }

    // ---- what the animated page reports ----

    @Override
    public void onAnimPPTLoadStart() {
        if (pptStatusListener != null) pptStatusListener.onAnimPPTLoadStart();
    }

    @Override
    public void onAnimPPTLoadFinish() {
        if (pptStatusListener != null) pptStatusListener.onAnimPPTLoadFinish();
    }

    @Override
    public void onAnimPPTPageChangeEnd(LPAnimPPTPageChangeEndModel model) {
        // Ignored outside the animated path or for a null model.
        if (animPPTView == null || model == null) return;
        // In order, it finishes the page change, switches the current whiteboard and requests that
        // page's shapes, then refreshes the bubble and notifies with the model and its docId.
        animPPTView.onPageChangeFinish(model);
        animPPTView.setCurrentWhiteboard(model);
        animPPTView.requestPageAllShapes(model);
        refreshPageTagInfo(maxPage);
        if (pptStatusListener != null) pptStatusListener.onPageChange(model, model.docId);
    }

    @Override
    public void onH5PageCountChange(String docId, int pages) {
        if (pptStatusListener != null) pptStatusListener.onH5PageCountChange(docId, pages);
    }

    @Override
    public void onAnimPPTError(int code, String message) {
        // Reports every error under the load-timeout code with the given message; the incoming
        // code is not passed on.
        if (pptStatusListener != null) pptStatusListener.onPPTError(LPError.getNewError(LPError.CODE_ERROR_ANIMPPT_LOAD_TIMEOUT, message));
    }

    public void destroy() {
        // Subscriptions go first, so no doc-list event reaches the sub-views while they are being
        // destroyed.
        disposables.clear();
        if (shapeVM != null) shapeVM.destroy();
        shapeVM = null;
        if (staticPPTView != null) staticPPTView.destroy();
        staticPPTView = null;
        if (animPPTView != null) animPPTView.destroy();
        animPPTView = null;
        shapeDispatcher.onDestroy();
        removeAllViews();
        liveRoom = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching only clears the laser. Subscriptions and sub-views stay until destroy is
        // called.
        super.onDetachedFromWindow();
        if (laserShapeLayer != null) laserShapeLayer.clear();
    }
}
