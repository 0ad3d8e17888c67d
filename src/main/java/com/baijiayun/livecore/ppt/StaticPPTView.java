/*
 * Wraps a PPTViewpager and its StaticPPTPagerAdapter to show a list of static document pages,
 * passing drawing, touch and display settings from the owning PPTView to the adapter. init()
 * creates the pager and adapter, so setters that check for a null adapter do nothing before it
 * runs. The current page is held in currentPageIndex. That value is copied into the pager and
 * reported to PPTView whenever the pager settles on a page. Page turns made through updatePage
 * wait for the adapter's Glide preload of the target image before the pager switches. destroy()
 * removes listeners and views, then drops the pager, the owner and the adapter.
 */
package com.baijiayun.livecore.ppt;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baijiayun.bjyutils.log.LPLogger;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class StaticPPTView {
    private PPTViewpager viewPager;
    private StaticPPTPagerAdapter adapter;
    private List<LPDocModel> docList;
    private PPTView pptView;
    /**
     * Written by the page-change listener, by updatePage and by setCurrentPageIndex, so it can
     * point at a target page that is still loading.
     */
    public int currentPageIndex;
    private LPConstants.LPPPTShowWay pptShowWay = LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN;

    /**
     * Highest reachable page, copied into the pager by setMaxPage; the default leaves paging
     * unbounded.
     */
    public int maxPageIndex = Integer.MAX_VALUE;

    public StaticPPTView(PPTView pptView) {
        this.pptView = pptView;
    }

    public void init() {
        viewPager = new PPTViewpager(pptView.getContext());
        adapter = new StaticPPTPagerAdapter(pptView);
        viewPager.setAdapter(adapter);
        // The listener keeps currentPageIndex and the pager's own copy in step with swipes, and
        // stores the scroll state in the pager's mState.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                pptView.onPageSelected(currentPageIndex, "");
                viewPager.currentPageIndex = currentPageIndex;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pptView.onPageScrolled();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                viewPager.mState = state;
            }
        });
    }

    public void setDocList(List<LPDocModel> docList) {
        // The list is copied, so later changes to the caller's list do not reach the pages; init
        // does not push this list to the adapter, so before init it is only stored here.
        this.docList = new ArrayList<>(docList);
        if (adapter != null) {
            adapter.setData(this.docList);
        }
    }

    public void refresh() {
        adapter.forceRefreshItem();
    }

    public void sendDrawTextConfirmed(String hitShapeId, String text) {
        if (adapter != null) adapter.sendDrawTextConfirmed(hitShapeId, text);
    }

    public void setPreviewDoc(boolean previewDoc) {
        if (adapter != null) adapter.setPreviewDoc(previewDoc);
    }

    public void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        // Shapes become touchable only in edit modes other than Normal and PPTTouchMode; for
        // example Normal leads to setShapeTouchEnable(false).
        viewPager.setShapeTouchEnable(!(pptEditMode == LPConstants.PPTEditMode.Normal || pptEditMode == LPConstants.PPTEditMode.PPTTouchMode));
        adapter.setPPTEditMode(pptEditMode);
    }

    public void setShapeStrokeWidth(float width) {
        adapter.setShapeStrokeWidth(width);
    }

    public void setCustomShapeType(LPConstants.ShapeType type) {
        if (adapter != null) {
            adapter.setCustomShapeType(type);
        }
    }

    public void setCustomShapeStrokeWidth(float width) {
        adapter.setCustomShapeStrokeWidth(width);
    }

    public void setOnDoubleTapScaleEnable(boolean enable) {
        if (adapter != null)
            adapter.setDoubleTapScaleEnable(enable);
    }

    public void setBackupHosts(String defaultHost, List<String> backupHosts) {
        if (adapter != null) {
            adapter.setDefaultPicHost(defaultHost);
            adapter.setBackupPicHost(backupHosts);
        }
    }

    public void updatePage(int page) {
        // While the index is still 0, it and the pager's copy jump to the target at once, before
        // the range check below.
        if (currentPageIndex == 0) {
            currentPageIndex = page;
            if (viewPager != null) {
                viewPager.currentPageIndex = page;
            }
        }
        // Targets at or beyond the list size stop here without any preload.
        if (page >= docList.size()) return;
        if (viewPager != null) {
            AliYunLogHelper.getInstance().addVerboseLog("静态课件翻页 " + page);
            LPLogger.d("Glide updatePage", "开始预加载 " + page);
            // The pager switches without animation only once the target image's preload ends.
            // Success and failure both switch, so a page whose image fails to load is still shown.
            // Returning false lets Glide continue its normal handling of the result.
            adapter.preload(page, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    if (viewPager != null) {
                        LPLogger.d("Glide updatePage", "预加载失败，viewpager 开始跳转");
                        viewPager.setCurrentItem(page, false);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (viewPager != null) {
                        LPLogger.d("Glide updatePage", "预加载成功，viewpager 开始跳转");
                        viewPager.setCurrentItem(page, false);
                        // Only a successful load re-syncs zoom and scroll for the newly shown
                        // page.
                        adapter.syncZoomAndScroll();
                    } else {
                        AliYunLogHelper.getInstance().addErrorLog("静态课件预加载出错 viewPager==null");
                    }
                    return false;
                }
            });
        }
        // This is set before the preload finishes. Repeated gotoPrevPage or gotoNextPage calls
        // therefore step from the target page rather than the page on screen.
        currentPageIndex = page;
    }

    public void setPaintTextSize(int textSize) {
        if (adapter != null)
            adapter.setPaintTextSize(textSize);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 onDoubleTapListener) {
        if (adapter != null)
            adapter.setOnDoubleTapListener(onDoubleTapListener);
    }

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener listener) {
        if (adapter != null) {
            adapter.setOnShapeSelectedListener(listener);
        }
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        if (adapter != null)
            adapter.setOnViewTapListener(listener);
    }

    public int getTotalPage() {
        return docList == null ? 0 : docList.size();
    }

    public void setCurrentPageIndex(int pageIndex) {
        if (pageIndex >= docList.size()) return;
        // Shapes are requested from the adapter only when the index actually changes, so selecting
        // the same page again does not fetch them twice.
        boolean pageChanged = pageIndex != currentPageIndex;
        if (viewPager != null)
            viewPager.setCurrentItem(pageIndex);
        if (pageChanged)
            adapter.requestPageAllShapes(pageIndex);
        currentPageIndex = pageIndex;
    }

    public void setMaxPage(int maxPageIndex) {
        this.maxPageIndex = maxPageIndex;
        if (viewPager != null)
            viewPager.maxPageIndex = maxPageIndex;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setFlipEnable(boolean enable) {
        if (adapter != null)
            adapter.setFlipable(enable);
    }

    public void setPaintColor(int color) {
      adapter.setPaintColor(color);
    }

    public void forceTouchEnd() {
        if (adapter != null) adapter.forceTouchEnd();
    }

    public View getView() {
        return viewPager;
    }

    public void onZXYBMotionEvent(LPMotionEvent event) {
        adapter.onZXYBMotionEvent(currentPageIndex, event);
    }

    public void setPPTAuth(boolean pptAuth) {
        if (viewPager != null)
            viewPager.pptAuth = pptAuth;
        adapter.setPPTAuth(pptAuth);
    }

    public void setPPTCanState(boolean eatEvent) {
        // Before init there is no pager, so the flag is dropped.
        if (viewPager == null) return;
        viewPager.eatEvent = eatEvent;
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay PPTShowWay) {
        // Setting the same way twice returns early, and the adapter is not asked again.
        if (PPTShowWay == this.pptShowWay) return;
        this.pptShowWay = PPTShowWay;
        adapter.setPptShowWay(PPTShowWay);
    }

    public LPConstants.LPPPTShowWay getPptShowWay() {
        return pptShowWay;
    }

    public void changeTouchAble(boolean ableTouch) {
        if (adapter != null) {
            // The adapter and the pager receive the same touch flag together, and only after init.
            adapter.setTouchAble(ableTouch);
            adapter.setShapeTouchable();
            viewPager.setShapeTouchEnable(ableTouch);
        }
    }

    public void recoverPPTEditMode() {
        if (adapter != null) {
            // Reapplies the owner's current edit mode and shape type through setPPTEditMode, so
            // pager touch handling is restored along with the adapter state.
            setPPTEditMode(pptView.getPPTEditMode());
            adapter.setCustomShapeType(pptView.getPPTShapeType());
        }
    }

    public void gotoPrevPage() {
        // Goes through updatePage, so the move waits for the preload. Index 0 has no previous
        // page.
        if (currentPageIndex - 1 >= 0) updatePage(currentPageIndex - 1);
    }

    public void gotoNextPage() {
        // The last index, size minus one, has no next page.
        if (currentPageIndex + 1 < docList.size()) updatePage(currentPageIndex + 1);
    }

    public void syncZoomAndScroll(LPDocExtraModel docExtraModel) {
        if (adapter != null) {
            adapter.syncZoomAndScroll(docExtraModel);
        }
    }

    public void eraseShapes() {
        if (currentPageIndex < docList.size() &&  docList.get(currentPageIndex) != null) {
            // Shapes are addressed by the current page's docId and its index within that document.
            adapter.eraseShapes(docList.get(currentPageIndex).docId, docList.get(currentPageIndex).index);
        }
    }

    public void eraseAllShapes() {
        if (currentPageIndex < docList.size() && docList.get(currentPageIndex) != null) {
            LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
            model.docId = docList.get(currentPageIndex).docId;
            // A page whose docId is "0" is addressed by its pageId; any other page uses its index.
            if ("0".equals(docList.get(currentPageIndex).docId)) {
                model.page = docList.get(currentPageIndex).pageId;
            } else {
                model.page = docList.get(currentPageIndex).index;
            }
            adapter.getShapeVM().eraseAllShape(model);
        }
    }

    public void setZoomable(boolean zoomable) {
        adapter.setZoomable(zoomable);
    }

    /**
     * 获取当前页对应 item 中 WhiteboardView 的属性
     */
    public void getItemView(LaserShapeLayer.PositionInfo info) {
        if (viewPager == null || info == null) {
            return;
        }
        // Looks up the page view by an Integer tag equal to currentPageIndex; if that view is not
        // attached, info is left unchanged.
        WhiteboardView whiteboardView = viewPager.findViewWithTag(currentPageIndex);
        if (whiteboardView == null) {
            return;
        }
        info.width = whiteboardView.getCurrentWidth();
        info.height = whiteboardView.getCurrentHeight();
        Matrix matrix = whiteboardView.getImageMatrix();
        // Matrix.getValues fills the first nine slots. Slots 0 and 4 hold the x and y scale, and
        // slots 2 and 5 hold the x and y translation.
        float[] val = new float[10];
        matrix.getValues(val);
        float fWidthScale = val[0];
        float fHeightScale = val[4];
        // Example: a 1000x600 view with scale 0.5 and translation (40.7, 20) gives a width of 500,
        // a height of 300, and offsets of 40 and 20, because the int cast truncates.
        info.width *= fWidthScale;
        info.height *= fHeightScale;
        info.offsetWidth = (int) val[2];
        info.offsetHeight = (int) val[5];
    }

    public void invalidateCurrentPage() {
        if (adapter != null)
        adapter.invalidateCurrentPage();
    }

    public void destroy() {
        if (viewPager != null) {
            // Listeners are removed and child views detached before the references are cleared.
            // The adapter is destroyed last.
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
        }
        viewPager = null;
        pptView = null;
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }
}
