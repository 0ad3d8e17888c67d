/*
 * Shows a list of document pages in a ViewPager, one zoomable WhiteboardView per page, with each
 * page's picture loaded as a bitmap through Glide. instantiateItem builds each page, copies the
 * adapter's current drawing and touch settings onto it, registers it with the shared
 * ShapeDispatcher and loads a scaled image; when a load fails it retries, rotating through backup
 * picture hosts, and the first zoom on a page swaps in a larger image. Most setters store a value
 * for pages built later and push it through the dispatcher to pages already on show. When a
 * picture arrives, the page's shapes are requested from ShapeVM and any zoom and scroll kept on
 * its doc model are applied. After destroy(), later load failures are swallowed, setData is
 * ignored and shape requests return early.
 */
package com.baijiayun.livecore.ppt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baijiayun.bjyutils.log.LPLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.AliCloudImageUtil;
import com.baijiayun.livebase.utils.LPBJUrl;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class StaticPPTPagerAdapter extends PagerAdapter {
    /**
     * Pages in ViewPager order; a position passed to the page methods indexes this list.
     */
    private List<LPDocModel> data = new ArrayList<>();
    /**
     * True only during the synchronous notifyDataSetChanged pass in setData or forceRefreshItem,
     * so getItemPosition answers POSITION_NONE and every page is rebuilt.
     */
    private boolean notifyViewPagerItem;
    private PPTView pptView;
    private ShapeDispatcher shapeDispatcher;
    private ShapeVM shapeVM;

    /**
     * The defaults here and below are copied onto each page in instantiateItem; their setters
     * update them so pages created later match pages already shown.
     */
    private boolean isFlipable = true;
    private boolean isTouchAble = true;
    private boolean isDoubleTapScaleEnable = true;
    private boolean mZoomEnable = true;
    private float mShapeStrokeWidth = 4;
    private float mCustomShapeStrokeWidth = 2;
    private int shapePaintColor = Color.parseColor("#FF1e5eff");
    private LPConstants.PPTEditMode pptMode = LPConstants.PPTEditMode.Normal;
    private Context context;
    private LPConstants.LPPPTShowWay pptShowWay;
    private LPConstants.ShapeType shapeType;
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener2 onDoubleTapListener;
    private Whiteboard.OnShapeSelectedListener onShapeSelectedListener;
    private boolean isPreviewDoc;

    private static final int DEFAULT_PPT_RECT_SIDE_LENGTH = LiveSDK.STATIC_PPT_SIZE;
    /**
     * Side length for the zoomed picture: one and a half times the default, capped at 4096. For
     * example, a default of 2048 gives 3072, while a default of 3000 would give 4500 and is capped
     * to 4096.
     */
    private static final int LARGE_PPT_RECT_SIDE_LENGTH = DEFAULT_PPT_RECT_SIDE_LENGTH * 1.5 < 4096 ? (int) (1.5 * DEFAULT_PPT_RECT_SIDE_LENGTH) : 4096;

    /**
     * Hosts tried in turn when a page picture fails to load; read on every retry, so a new list
     * takes effect on the next failure.
     */
    private List<String> backupPicHost;
    private String defaultPicHost;

    private LayerDrawable skinDrawable;//原始白板皮肤

    /**
     * The last preload request, kept so the next preload can clear it first.
     */
    private Target<Bitmap> preloadTarget;

    /**
     * Shared by every page and large-picture request; it only logs, and its return values decide
     * whether Glide goes on to call the page's target.
     */
    private RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            if(e != null){
                LPLogger.d("bjy", "glide onLoadFailed url="+String.valueOf(model)+" exception="+e.getMessage());
                e.printStackTrace();
            }
            // Returning true tells Glide the failure is handled, so the target's onLoadFailed is
            // not called; after destroy() this stops both the remote error log and the retry on
            // the next host.
            if (isDestroy.get()) {//已销毁，不打日志
                return true;
            }
            AliYunLogHelper.getInstance().addErrorLog("glide onLoadFailed url=" + String.valueOf(model) + ", exception=" + (e == null ? "" : e.getMessage()));
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // False lets Glide deliver the bitmap to the page's target as usual.
            return false;
        }
    };
    /**
     * Atomic because it is read from Glide callbacks as well as from the adapter's own methods.
     */
    private AtomicBoolean isDestroy = new AtomicBoolean(false);

    public StaticPPTPagerAdapter(PPTView pptView) {
        this.pptView = pptView;
        this.context = pptView.getContext();
        this.shapeDispatcher = pptView.getShapeDispatcher();
        // Turns the dispatcher's animated-PPT flag off, as this adapter shows every page as a
        // still bitmap.
        this.shapeDispatcher.setAnimPPTEnabled(false);
        this.shapeVM = pptView.getShapeVM();
    }

    /**
     * Returns the URL unchanged when the index is -1, there are no backup hosts, the index is past
     * the list, or the URL's host is not defaultPicHost; otherwise the first occurrence of the
     * host text is replaced by the backup host at that index.
     */
    private String generateCDNUrl(String url, int backupPicHostIndex) {
        if (backupPicHostIndex == -1) {
            return url;
        }
        if (backupPicHost == null || backupPicHost.size() == 0) {
            return url;
        }
        if (backupPicHostIndex >= backupPicHost.size()) {
            return url;
        }
        LPBJUrl bjUrl = LPBJUrl.parse(url);
        if (!TextUtils.isEmpty(defaultPicHost) && defaultPicHost.equals(bjUrl.getHost())) {
            url = url.replaceFirst(bjUrl.getHost(), backupPicHost.get(backupPicHostIndex));
        }
        return url;
    }

    /**
     * Returns an empty string for a position outside data, which preload uses to skip the request.
     */
    private String getPPTImageUrl(int position) {
        if (position >= data.size() || position < 0) {
            return "";
        }

        String url;

        if (LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE) {
            url = data.get(position).url;
        } else {
            url = data.get(position).url;
            // Unless original-size pictures are turned on, the URL is passed through
            // AliCloudImageUtil.getScaledUrl with the default side length as both width and
            // height.
            url = AliCloudImageUtil.getScaledUrl(url, "m_lfit", DEFAULT_PPT_RECT_SIDE_LENGTH, DEFAULT_PPT_RECT_SIDE_LENGTH);
        }

        return url;
    }

    /**
     * Reloaded on every instantiateItem, replacing the shared field; pages whose picture arrives
     * later layer whichever skin is current at that moment.
     */
    private void initSkinDrawable(Context context) {//设置皮肤
        skinDrawable = (LayerDrawable) ContextCompat.getDrawable(context, com.baijiayun.livecore.R.drawable.livecore_whiteboard_skin);

        // Any failure here, such as an unparsable colour string or a missing part of the room info
        // chain, is caught and printed, leaving the skin untinted.
        try {//设置课件白板的背景颜色
            int color = Color.parseColor(pptView.getLiveRoom().getRoomInfo().customColor.blackboardColor);
            skinDrawable.setTint(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per page, on its first zoom, to replace the default-size picture with one scaled
     * to LARGE_PPT_RECT_SIDE_LENGTH; focusX and focusY are where the zoom happened.
     */
    private void loadLargePic(WhiteboardView whiteboardView, ViewGroup container, LPDocModel docModel, int position, float focusX, float focusY) {
        String url = data.get(position).url;
        url = AliCloudImageUtil.getScaledUrl(url, "m_lfit", LARGE_PPT_RECT_SIDE_LENGTH, LARGE_PPT_RECT_SIDE_LENGTH);
        final String largeUrl = url;

        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Shapes are cleared and requested again because the real width and height change
                // with the bigger bitmap, and shape positions are laid out against that size.
                whiteboardView.onShapeClear();
                whiteboardView.setRealWidthHeight(resource.getWidth(), resource.getHeight());
                requestPageAllShapes(position);
                whiteboardView.resetDisplayRec(resource.getWidth(), resource.getHeight());
                // The current zoom is captured after the display rectangle is reset but before the
                // image is swapped, then reapplied at the same focus point so the user's zoom
                // survives the new bitmap.
                float scale = whiteboardView.getScale();//获取scale

                // A docId of "0" marks a whiteboard page: its picture is layered over the tinted
                // skin instead of being shown alone.
                if (TextUtils.equals("0", data.get(position).docId)) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(container.getResources(), resource);
                    whiteboardView.setImageDrawable(new LayerDrawable(new Drawable[]{skinDrawable, bitmapDrawable}));
                } else {
                    whiteboardView.setImageBitmap(resource);
                }

                try {
                    whiteboardView.setScale(scale, focusX, focusY, false);

                    LPDocExtraModel lpDocExtraModel = docModel.docExtraModel;
                    if (lpDocExtraModel != null) {
                        lpDocExtraModel.docId = docModel.docId;
                        whiteboardView.syncZoomAndScroll(lpDocExtraModel);
                    }
                } catch (IllegalArgumentException exception) {

                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Runs on the view's message queue; with two backup hosts the index advances 0, 1,
                // 0, 1 on successive failures. With no backup hosts the index is left as it is and
                // the same URL is requested again.
                whiteboardView.post(() -> {
                    if (backupPicHost != null && backupPicHost.size() != 0) {//如果有备用cdn
                        whiteboardView.backupPicHostIndex = ++whiteboardView.backupPicHostIndex % backupPicHost.size();
                    }

                    if (checkContextValid(context)) {
                        Glide.with(context)
                                .asBitmap()
                                .load(generateCDNUrl(largeUrl, whiteboardView.backupPicHostIndex))
                                .listener(requestListener)
                                .into(this);
                    }
                });
            }
        };

        // Set before the request starts so further scale events on this page do not start a second
        // large load.
        whiteboardView.isLoadLargePic = true;
        whiteboardView.setTarget(simpleTarget);
        if (checkContextValid(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(generateCDNUrl(url, whiteboardView.backupPicHostIndex))
                    .listener(requestListener)
                    .into(simpleTarget);
        }
    }

    /**
     * Guards every Glide.with call, which rejects a finishing or destroyed Activity; a null
     * context is refused, and a context that is not an Activity is accepted.
     */
    public boolean checkContextValid(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public void destroy() {
        // Read by the Glide listener and by setData; clearing shapeVM makes requestPageAllShapes
        // and onZXYBMotionEvent return early, and clearing the listeners means any page built
        // later gets none.
        isDestroy.set(true);
        shapeVM = null;
        onViewTapListener = null;
        onDoubleTapListener = null;
        onShapeSelectedListener = null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LPLogger.e("Glide destroyItem", "destroyItem position=" + position);
        container.removeView((View) object);
        if (object instanceof Whiteboard) {
            shapeDispatcher.removeWhiteboard((Whiteboard) object);
            ((Whiteboard) object).destroy();
            ((WhiteboardView) object).setImageBitmap(null);
        }

    }

    /**
     * Teachers and assistants erase every shape on the page; other users do too when the partner
     * config allows erasing teacher paint, and otherwise erase through the dispatcher's filtered
     * call with Teacher and Assistant as the filter types.
     */
    public void eraseShapes(String docId, int page) {
        String shapeId;
        if (pptView.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher ||
                pptView.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            shapeId = shapeDispatcher.eraseShapes(docId, page);
        } else {
            if (pptView.getLiveRoom().getPartnerConfig().enableEraseTeacherPaint) {
                shapeId = shapeDispatcher.eraseShapes(docId, page);
            } else {
                shapeId = shapeDispatcher.eraseFilterShapes(docId, page, LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant);
            }
        }

        // An empty id means nothing was erased, so no delete is sent to the room.
        if (TextUtils.isEmpty(shapeId)) return;

        LPResRoomShapeDelModel delModel = new LPResRoomShapeDelModel(docId, page, shapeId);
        shapeVM.eraseShape(delModel);
    }

    /**
     * Forces every page to be rebuilt with the current data; the flag must be reset after the call
     * so later ordinary notifications keep existing pages.
     */
    public void forceRefreshItem() {
        notifyViewPagerItem = true;
        notifyDataSetChanged();
        notifyViewPagerItem = false;
    }

    /**
     * Ends the stroke in progress on every page.
     */
    public void forceTouchEnd() {
        for (WhiteboardView whiteboardView : shapeDispatcher.getWhiteboards()) {
            whiteboardView.touchEnd();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // ViewPager asks this during notifyDataSetChanged; POSITION_NONE makes it destroy the page
        // and call instantiateItem again.
        if (notifyViewPagerItem) {
            return POSITION_NONE;//重新创建页面
        } else {
            return super.getItemPosition(object);
        }
    }

    public ShapeVM getShapeVM() {
        return shapeVM;
    }

    public void invalidateCurrentPage() {
        shapeDispatcher.invalidateCurrentPage();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        LPDocModel docModel = data.get(position);
        LPLogger.d("Glide instantiateItem", "instantiateItem position=" + position);
        final WhiteboardView whiteboardView = new WhiteboardView(context);

        whiteboardView.setIdentity(docModel.docId, docModel.index, docModel.pageId);
        whiteboardView.setPreviewDoc(isPreviewDoc);
        whiteboardView.setShapeSendListener(pptView);
        whiteboardView.setCurrentIndex(position);
        whiteboardView.setPPTAuth(pptView.getPPTAuth());
        whiteboardView.setOnPageSelectedListener(pptView);
        whiteboardView.setLiveRoom(pptView.getLiveRoom());
        whiteboardView.setFlipEnable(isFlipable);
        whiteboardView.setPPTShowWay(pptShowWay);
        whiteboardView.setOnViewTapListener(onViewTapListener);
        whiteboardView.setOnDoubleTapListener(onDoubleTapListener);
        whiteboardView.setTouchAble(isTouchAble);
        whiteboardView.setDoubleTapScaleEnable(isDoubleTapScaleEnable);
        whiteboardView.setOnWindowSizeListener(pptView);
        whiteboardView.setBackground(pptView.getPPTBgDrawable());
        whiteboardView.setShapeColor(shapePaintColor);
        whiteboardView.setZoomable(mZoomEnable);
        whiteboardView.setShapeStrokeWidth(mShapeStrokeWidth);
        whiteboardView.setCustomShapeType(shapeType);
        whiteboardView.setPPTEditMode(pptMode);
        whiteboardView.setEnableStudentOperatePaint(pptView.getLiveRoom().getPartnerConfig().enableStudentOperatePaint);
        whiteboardView.setEnableEraseTeacherPaint(pptView.getLiveRoom().getPartnerConfig().enableEraseTeacherPaint);
        whiteboardView.setUserRole(pptView.getLiveRoom().getCurrentUser().getType());
        whiteboardView.setCustomShapeStrokeWidth(mCustomShapeStrokeWidth);
        whiteboardView.setOnShapeSelectedListener(onShapeSelectedListener);

        // The position tag lets syncZoomAndScroll() map a live page back to its doc model.
        whiteboardView.setTag(position);

        initSkinDrawable(context);

        // Zoom changes are passed to the page first; then, if the page still shows the
        // default-size picture and original-size mode is off, the larger picture is loaded.
        whiteboardView.setOnScaleChangedListener(((currentScale, focusX, focusY) -> {
            whiteboardView.onScaleChange(currentScale, focusX, focusY);
            //未加载大图时，缩放后加载大图
            if (whiteboardView.isLoadLargePic || LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE) {
                return;
            }
            loadLargePic(whiteboardView, container, docModel, position, focusX, focusY);
        }));

        whiteboardView.setOnScaleAndTranslateListener((currentScale, focusX, focusY) -> {
            //未加载大图时，缩放后加载大图
            if (whiteboardView.isLoadLargePic || LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE) {
                return;
            }
            loadLargePic(whiteboardView, container, docModel, position, focusX, focusY);
        });

        // Drag, fling and scale-end events are routed back to the page's own handlers.
        whiteboardView.setOnViewDragListener(whiteboardView::onDrag);
        whiteboardView.setFlingFinishListener(whiteboardView::onFlingFinished);
        whiteboardView.setOnScaleEndListener(whiteboardView::onScaleEnd);
        whiteboardView.setOnViewDragEndListener(whiteboardView::onDragEnd);
        String backgroundUrl = getPPTImageUrl(position);

        // Same handling as in loadLargePic, minus the zoom restore: shapes are requested again for
        // the real picture size, whiteboard pages get the skin layer, and stored zoom and scroll
        // are applied.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                whiteboardView.onShapeClear();
                whiteboardView.setRealWidthHeight(resource.getWidth(), resource.getHeight());
                requestPageAllShapes(position);
                whiteboardView.resetDisplayRec(resource.getWidth(), resource.getHeight());

                if (TextUtils.equals("0", data.get(position).docId)) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(container.getResources(), resource);
                    whiteboardView.setImageDrawable(new LayerDrawable(new Drawable[]{skinDrawable, bitmapDrawable}));
                } else {
                    whiteboardView.setImageBitmap(resource);
                }

                LPDocExtraModel lpDocExtraModel = docModel.docExtraModel;
                if (lpDocExtraModel != null) {
                    lpDocExtraModel.docId = docModel.docId;
                    whiteboardView.syncZoomAndScroll(lpDocExtraModel);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The failure is retried by reloading into this same target, advancing through the
                // backup hosts as in loadLargePic.
                super.onLoadFailed(errorDrawable);
                whiteboardView.post(() -> {
                    if (backupPicHost != null && backupPicHost.size() != 0) {//如果有备用cdn
                        whiteboardView.backupPicHostIndex = ++whiteboardView.backupPicHostIndex % backupPicHost.size();
                    }

                    if (checkContextValid(context)) {
                        Glide.with(context)
                                .asBitmap()
                                .load(generateCDNUrl(backgroundUrl, whiteboardView.backupPicHostIndex))
                                .listener(requestListener)
                                .into(this);
                    }
                });
            }
        };
        whiteboardView.setTarget(simpleTarget);

        if (checkContextValid(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(generateCDNUrl(backgroundUrl, whiteboardView.backupPicHostIndex))
                    .listener(requestListener)
                    .into(simpleTarget);
        }

        // Registered before it is returned so dispatcher-wide settings and shape events reach it
        // at once.
        shapeDispatcher.addWhiteboard(whiteboardView);
        container.addView(whiteboardView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        return whiteboardView;
    }

    /**
     * Forwards a motion event for a page to the dispatcher, keyed by pageId for whiteboard pages
     * (docId "0") and by index for other documents; out-of-range pages, null models and a
     * destroyed adapter are ignored.
     */
    public void onZXYBMotionEvent(int page, LPMotionEvent lpMotionEvent) {
        if (page >= data.size() || page < 0) {
            return;
        }
        if (data.get(page) == null) return;
        if (shapeVM == null) return;

        if ("0".equals(data.get(page).docId)) {
            shapeDispatcher.onZXYBMotionEvent(data.get(page).docId, data.get(page).pageId, lpMotionEvent);
        } else {
            shapeDispatcher.onZXYBMotionEvent(data.get(page).docId, data.get(page).index, lpMotionEvent);
        }
    }

    /**
     * Warms Glide's cache for a page's picture using the same URL that page will request; only one
     * preload is kept, so a new call clears the previous one first.
     */
    public void preload(int position, RequestListener<Bitmap> listener) {
        if (preloadTarget != null) Glide.with(context).clear(preloadTarget);
        RequestOptions requestOptions = new RequestOptions();
        String url = getPPTImageUrl(position);
        if (!TextUtils.isEmpty(url)) {
            preloadTarget = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .listener(listener)
                    .apply(requestOptions)
                    .preload();
        }
    }

    /**
     * Asks ShapeVM for all shapes of a page, with the same pageId or index key choice as
     * onZXYBMotionEvent; invalid pages, a null model and a destroyed adapter are skipped.
     */
    public void requestPageAllShapes(int page) {
        if (page >= data.size() || page < 0) {
            return;
        }
        if (data.get(page) == null) return;
        if (shapeVM == null) return;

        if ("0".equals(data.get(page).docId)) {
            getShapeVM().requestPageAllShape(data.get(page).docId, data.get(page).pageId);
        } else {
            getShapeVM().requestPageAllShape(data.get(page).docId, data.get(page).index);
        }

    }

    public void sendDrawTextConfirmed(String docId, String pageId) {
        shapeDispatcher.sendDrawTextConfirmed(docId, pageId);
    }

    /**
     * Setting hosts affects only later failures; the retry index on each page is kept.
     */
    public void setBackupPicHost(List<String> backupPicHost) {
        this.backupPicHost = backupPicHost;
    }

    public void setCustomShapeStrokeWidth(float customShapeStrokeWidth) {
        mCustomShapeStrokeWidth = customShapeStrokeWidth;
        shapeDispatcher.setCustomShapeStrokeWidth(mCustomShapeStrokeWidth);
    }

    /**
     * A null type is ignored; a valid one also switches the edit mode to ShapeMode, which new
     * pages inherit.
     */
    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        if (shapeType == null) return;
        this.shapeType = shapeType;
        this.pptMode = LPConstants.PPTEditMode.ShapeMode;
        shapeDispatcher.setCustomShapeType(shapeType);
    }

    /**
     * Ignored after destroy(). Replacing a non-empty list forces every page to be rebuilt; the
     * first list does not need that, as no pages exist yet.
     */
    public void setData(List<LPDocModel> data) {
        if (isDestroy.get()) return;
        if (this.data != null && !this.data.isEmpty()) {
            notifyViewPagerItem = true;
        }
        this.data = data;
        notifyDataSetChanged();
        notifyViewPagerItem = false;
    }

    public void setDefaultPicHost(String defaultPicHost) {
        this.defaultPicHost = defaultPicHost;
    }

    public void setDoubleTapScaleEnable(boolean doubleTapScaleEnable) {
        isDoubleTapScaleEnable = doubleTapScaleEnable;
        shapeDispatcher.setDoubleTapScaleEnable(isDoubleTapScaleEnable);
    }

    public void setFlipable(boolean flipable) {
        this.isFlipable = flipable;
        shapeDispatcher.changePPTFlipEnable(isFlipable);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        shapeDispatcher.setOnDoubleTapListener(onDoubleTapListener);
    }

    /**
     * Only stored, not passed to the dispatcher, so it reaches pages created after this call.
     */
    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener onShapeSelectedListener) {
        this.onShapeSelectedListener = onShapeSelectedListener;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        shapeDispatcher.setOnViewTapListener(onViewTapListener);
    }

    public void setPPTAuth(boolean pptAuth) {
        shapeDispatcher.setPPTAuth(pptAuth);
    }

    public void setPPTEditMode(LPConstants.PPTEditMode pptMode) {
        this.pptMode = pptMode;
        shapeDispatcher.setPPTEditMode(pptMode);
    }

    public void setPaintColor(int shapePaintColor) {
        this.shapePaintColor = shapePaintColor;
        shapeDispatcher.setPaintColor(shapePaintColor);
    }

    public void setPaintTextSize(int textSize) {
        shapeDispatcher.setPaintTextSize(textSize);
    }

    public void setPptShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        this.pptShowWay = pptShowWay;
        shapeDispatcher.setPPTShowWay(pptShowWay);
    }

    /**
     * Only stored, so it applies to pages created after this call.
     */
    public void setPreviewDoc(boolean previewDoc) {
        isPreviewDoc = previewDoc;
    }

    public void setShapeStrokeWidth(float shapeStrokeWidth) {
        this.mShapeStrokeWidth = shapeStrokeWidth;
        shapeDispatcher.setShapeStrokeWidth(mShapeStrokeWidth);
    }

    /**
     * Pushes the stored edit mode to the pages again without changing it.
     */
    public void setShapeTouchable() {
        shapeDispatcher.setPPTEditMode(pptMode);
    }

    public void setTouchAble(boolean touchAble) {
        isTouchAble = touchAble;
        shapeDispatcher.setTouchAble(isTouchAble);
    }

    public void setZoomable(boolean zoomable) {
        this.mZoomEnable = zoomable;
        shapeDispatcher.setZoomable(mZoomEnable);
    }

    /**
     * Applies to each page on show the zoom and scroll its doc model holds.
     */
    public void syncZoomAndScroll() {
        for (WhiteboardView whiteboardView : shapeDispatcher.getWhiteboards()) {
            Object position = whiteboardView.getTag();
            // Pages whose tag is missing or past the current data, for example after data shrank,
            // are skipped.
            if (!(position instanceof Integer) || (Integer) position >= data.size()) continue;
            LPDocModel docModel = data.get((Integer) position);
            if (docModel != null && docModel.docExtraModel != null) {
                // The docId is copied onto the extra model before syncing, as in instantiateItem.
                docModel.docExtraModel.docId = docModel.docId;
                whiteboardView.syncZoomAndScroll(docModel.docExtraModel);
            }
        }
    }

    /**
     * Keeps a page's zoom and scroll received from the room on its doc model (a page made later
     * takes it from there) and applies it to the page if it is on show.
     */
    public void syncZoomAndScroll(LPDocExtraModel docExtraModel) {
        if (docExtraModel == null) return;
        // Matching uses pageId for whiteboard pages (docId "0") and index for other documents;
        // every matching entry in data takes the model.
        for (LPDocModel docModel : data) {
            if (docModel != null && TextUtils.equals(docModel.docId, docExtraModel.docId)
                    && ("0".equals(docModel.docId) ? docModel.pageId : docModel.index) == docExtraModel.page) {
                docModel.docExtraModel = docExtraModel;
            }
        }
        for (WhiteboardView whiteboardView : shapeDispatcher.getWhiteboards()) {
            if (whiteboardView.isPage(docExtraModel.docId, docExtraModel.page)) {
                whiteboardView.syncZoomAndScroll(docExtraModel);
            }
        }
    }
}
