/*
 * Shows document pages as backgrounds on a whiteboard surface, draws shapes over them, and keeps
 * the shown page in step with the view models. The whiteboard view is built in onResume, added to
 * the frame layout, and dropped in onPause, so it is null between a pause and the next resume. On
 * the first surface creation the view models start, the document list loads, and the page, touch
 * mode and max page are applied. Page swipes go to viewModel.changePage and updatePage; shape
 * messages arrive through the receiver methods, and getPageIndex maps (docId, index) to a
 * whiteboard page.
 */
package com.baijiahulian.liveplayer.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.liveplayer.R;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.dialogs.LPCommonDialog;
import com.baijiahulian.liveplayer.models.LPShapeModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiahulian.liveplayer.utils.LPDialogUtil;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.baijiahulian.liveplayer.utils.LPRxUtils;
import com.baijiahulian.liveplayer.utils.LPShapeConverter;
import com.baijiahulian.liveplayer.viewmodels.LPDocListViewModel;
import com.baijiahulian.liveplayer.viewmodels.LPPPTViewModel;
import com.baijiahulian.liveplayer.viewmodels.LPShapeViewModel;
import com.baijiahulian.liveplayer.viewmodels.modules.LPPPTModule;
import com.baijiahulian.liveplayer.views.whiteboard.GifPlaceHolderView;
import com.baijiahulian.liveplayer.views.whiteboard.LPWhiteBoardView;
import com.baijiahulian.liveplayer.views.whiteboard.Shape;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LPPPTFragment extends LPBaseAnimSwitchFragment implements LPPPTViewModel.LPPPTFragmentInterface, View.OnClickListener, LPShapeViewModel.LPShapeReceiverListener {

    /**
     * Pages in whiteboard order, replaced by setDocList and surfaceCreated; the adapter reads this
     * field on each call, so it always sees the current list.
     */
    private List<LPDocListViewModel.DocModel> mDocList = new ArrayList<>();

    // UI
    private TextView mPageTv;
    private ImageView mClearIv;
    private FrameLayout mWhiteBoardFrameLayout;
    private LPWhiteBoardView mWhiteBoardView;
    private LPWhiteBoardView.PageAdapter mAdapter;
    /**
     * Starts as full screen, which maps to FIT_CENTER in getScaleTypeFromShowWay.
     */
    private LPConstants.LPPPTShowWay mPPTShowWay = LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN;

    @Inject
    LPPPTViewModel viewModel;
    @Inject
    LPShapeViewModel shapeViewModel;
    @Inject
    LPDocListViewModel docListViewModel;

    /**
     * Toggled only by changePPTCanvasMode; it is pushed into each new whiteboard view when its
     * surface is created.
     */
    private boolean isEditable = false;

    //当前页
    private int currentPageIndex = 0;

    @Override
    protected Object getModule() {
        return new LPPPTModule(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lp_fragment_ppt;
    }

    /**
     * Lowers the z-order before onPause, because onPause detaches the view and drops the
     * reference; it also stops both view models.
     */
    public void hideView() {
        mWhiteBoardView.setZOrderMediaOverlay(false);
        onPause();
    }

    /**
     * onResume must run first because it builds the new view instance that the z-order call then
     * applies to.
     */
    public void showView() {
        onResume();
        mWhiteBoardView.setZOrderMediaOverlay(true);
    }

    /**
     * The whiteboard is moved to the view model's page only when that page exists in the list.
     * updatePage always runs and does its own range check: with 3 pages and ppt page 5, neither
     * the page nor the label changes.
     */
    @Override
    public void setDocList(List<LPDocListViewModel.DocModel> docList) {
        mDocList = docList;
        mWhiteBoardView.setPageAdapter(getNewAdapter(), false);
        int wbCurrentPageIndex = mWhiteBoardView.getCurrentPageIndex();
        int pptCurrentPageIndex = viewModel.getCurrentPage();
        if (wbCurrentPageIndex != pptCurrentPageIndex) {
            if (pptCurrentPageIndex < mDocList.size()) {
                mWhiteBoardView.setCurrentPageIndex(pptCurrentPageIndex);
            }
        }
        updatePage(pptCurrentPageIndex);
    }

    /**
     * Any old adapter is replaced. The anonymous adapter reads mDocList on every call, so count
     * and URLs follow whatever list the field holds at the time.
     */
    private LPWhiteBoardView.PageAdapter getNewAdapter() {
        if (null != mAdapter) {
            mAdapter = null;
        }
        mAdapter = new LPWhiteBoardView.PageAdapter() {
            @Override
            public int getCount() {
                return mDocList.size();
            }

            @Override
            public String getBackground(int position) {
                return mDocList.get(position).url;
            }
        };
        return mAdapter;
    }

    /**
     * Only a real change is applied. With no view the value is stored, and the landscape handler
     * in onConfigurationChanged later reads it.
     */
    @Override
    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        if (mPPTShowWay != pptShowWay) {
            mPPTShowWay = pptShowWay;
            if (null != mWhiteBoardView) {
                mWhiteBoardView.setScaleType(getScaleTypeFromShowWay(mPPTShowWay));
            }
        }
    }

    /**
     * SHOW_FULL_SCREEN maps to FIT_CENTER; every other show way maps to FIT_XY.
     */
    private LPWhiteBoardView.ScaleType getScaleTypeFromShowWay(LPConstants.LPPPTShowWay showWay) {
        LPWhiteBoardView.ScaleType scaleType = showWay == LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN ?
                LPWhiteBoardView.ScaleType.FIT_CENTER : LPWhiteBoardView.ScaleType.FIT_XY;
        return scaleType;
    }

    @Override
    public void updatePage(int page) {
        // The bound is checked against mDocList, but the model is read from docListViewModel's
        // list, so both lists must agree in size for the get to stay in range.
        if (page < mDocList.size()) {
            LPDocListViewModel.DocModel docModel = docListViewModel.getDocList().get(page);
            if (docModel != null) {
                if (mWhiteBoardView != null && mWhiteBoardView.getCurrentPageIndex() != page) {
                    mWhiteBoardView.setCurrentPageIndex(page);
                }
                // Asks the shape view model for every shape on this page; drawAllShape receives
                // them.
                shapeViewModel.requestPageAllShape(page);
                // Zero-based page, one-based label: page 0 of 4 gives "1/4", which is shown and
                // also sent to the view model.
                String pageInfo = (page + 1) + "/" + mDocList.size();
                mPageTv.setText(pageInfo);
                viewModel.updatePageInfo(pageInfo);
            }
        }
    }

    /**
     * Ignored while no view exists; surfaceCreated applies viewModel.getmMaxPage() to each new
     * view.
     */
    @Override
    public void setMaxPage(int maxPage) {
        if (null != mWhiteBoardView) {
            mWhiteBoardView.setMaxPage(maxPage);
        }
    }

    /**
     * Views must be looked up before listeners are registered and before initDatas hides them.
     * Full-screen type 0 counts as full screen.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        registerListner();
        initDatas();
        isFullScreen = viewModel.getVideoViewModel().getCurrentFullScreenType() == 0;
    }

    /**
     * Passes the fragment's on-screen rect to the view model's full-screen switch.
     */
    @Override
    protected void showMenu() {
        viewModel.switchFullScreen(getRect());
    }

    private void initViews() {
        mClearIv = (ImageView) view.findViewById(R.id.lp_fragment_ppt_clear_iv);
        mPageTv = (TextView) view.findViewById(R.id.lp_fragment_ppt_page_tv);
        mWhiteBoardFrameLayout = (FrameLayout) view.findViewById(R.id.fragment_ppt_whiteboard_fl);
    }

    @Override
    protected void hideShowLifeCycle(boolean hidden) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause nulls the view, so each resume after a pause builds a new one with fresh
        // listeners and placeholder.
        if (mWhiteBoardView == null) {
            mWhiteBoardView = new LPWhiteBoardView(getActivity());
            mWhiteBoardView.setOnPageSelectedListener(new LPWhiteBoardView.OnPageSelectedListener() {
                @Override
                public void onPageSelected(LPWhiteBoardView svg, int position) {
                    if (currentPageIndex != position) {
                        LPDocListViewModel.DocModel docModel = mDocList.get(position);
                        viewModel.changePage(docModel.docId, docModel.index);
                        updatePage(position);
                        currentPageIndex = position;
                    }
                }
            });
            mWhiteBoardView.setOnSingleTapListener(new LPWhiteBoardView.OnSingleTapListener() {
                @Override
                public void onSingleTap(LPWhiteBoardView canvas) {
                    // In full screen, a tap toggles the menu bar only outside edit mode; otherwise
                    // it asks for the full-screen switch.
                    if (isFullScreen) {
                        //非编辑模式，恢复动画
                        if (!isEditable) {
                            viewModel.transitionMenuBar();
                        }
                    } else {
                        showMenu();
                    }
                }
            });
            // 设置占位图
            mWhiteBoardView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lp_bg_ppt));
            GifPlaceHolderView placeHolderView = new GifPlaceHolderView(getContext());
            placeHolderView.setGifResources(new int[]{R.drawable.lp_bg_ppt_place_holder});
            mWhiteBoardView.setPlaceHolderView(placeHolderView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Safe to add on every resume because onPause removes all children of this layout.
        mWhiteBoardFrameLayout.addView(mWhiteBoardView, params);
        mWhiteBoardView.resume();

        // Runs once: the callback removes itself after the first surfaceCreated. The view models
        // start there, and the saved page index from docListViewModel is applied after setDocList,
        // so it decides the final page.
        mWhiteBoardView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                viewModel.start();
                shapeViewModel.start();
                mWhiteBoardView.setOnShapeListener(shapeViewModel);
                mDocList = docListViewModel.getDocList();
                if (mDocList.size() > 0) {
                    setDocList(mDocList);
                }
                mWhiteBoardView.setCurrentPageIndex(docListViewModel.getDocPageIndex());
                mWhiteBoardView.setTouchEnable(isEditable);
                mWhiteBoardView.setMaxPage(viewModel.getmMaxPage());
                holder.removeCallback(this);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        // Outside full screen the whiteboard surface is layered over other media surfaces.
        if (!isFullScreen) {
            mWhiteBoardView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Needs a live whiteboard view; there is no null guard.
     */
    private void setPageIndex(int pageIndex) {
        mWhiteBoardView.setCurrentPageIndex(pageIndex);
    }

    /**
     * The whiteboard is page 0; switchToPPT returns to the page the view model reports.
     */
    public void switchToWB() {
        setPageIndex(0);
    }

    public void switchToPPT() {
        setPageIndex(viewModel.getPPTIndex());
    }

    @Override
    public void onPause() {
        // The view is paused before it is detached. Then the reference is cleared so the next
        // onResume builds a new one, and both view models stop.
        super.onPause();
        if (null != mWhiteBoardView) {
            mWhiteBoardView.pause();
        }
        mWhiteBoardFrameLayout.removeAllViews();
        mWhiteBoardView = null;

        viewModel.stop();
        shapeViewModel.stop();
    }

    private void registerListner() {
        mClearIv.setOnClickListener(this);
        // Clicks on the root view are throttled to the animation duration, so a second tap during
        // one menu animation is dropped. In full screen and not editing it toggles the menu bar
        // through the router view model; otherwise it switches full screen.
        LPRxUtils.clicks(view).throttleFirst(getResources().getInteger(R.integer.lp_anim_video_duration), TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (isFullScreen) {
                    //非编辑模式，恢复动画
                    if (!isEditable) {
                        getRouterViewModel().transitionMenuBar();
                    }
                } else {
                    showMenu();
                }
            }
        });
    }

    /**
     * The clear button and page label start hidden and show only in edit mode.
     */
    private void initDatas() {
        mClearIv.setVisibility(View.GONE);
        mPageTv.setVisibility(View.GONE);
    }

    /**
     * Flips edit mode and sets the widgets and touch input to match; needs a live whiteboard view.
     */
    public void changePPTCanvasMode() {
        isEditable = !isEditable;
        if (isEditable) {
            mClearIv.setVisibility(View.VISIBLE);
            mPageTv.setVisibility(View.VISIBLE);
            mWhiteBoardView.setTouchEnable(true);
        } else {
            mClearIv.setVisibility(View.GONE);
            mPageTv.setVisibility(View.GONE);
            mWhiteBoardView.setTouchEnable(false);
        }
    }

    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public void onClick(View v) {
        // Confirming erases all shapes through the shape view model; the local canvas is cleared
        // separately in deleteAllShape. Both buttons dismiss with state loss allowed.
        if (v.getId() == R.id.lp_fragment_ppt_clear_iv) {
            LPDialogUtil.showCommonDialog(getFragmentManager(), "是否清除画笔？", getString(R.string.lp_confirm), new LPCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View origin, LPCommonDialog dialog) {
                            shapeViewModel.eraseAllShape();
                            dialog.dismissAllowingStateLoss();
                        }
                    },
                    getString(R.string.lp_cancel),
                    new LPCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View origin, LPCommonDialog dialog) {
                            dialog.dismissAllowingStateLoss();
                        }
                    });
        }
    }

    /**
     * No-op while the view is absent, such as between pause and resume.
     */
    private void clearCanvas() {
        if (mWhiteBoardView != null) {
            mWhiteBoardView.clearWhiteBoard();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void updateShapeInfo(LPResRoomShapeSingleModel lpResRoomShapeSingleModel) {
        if (mWhiteBoardView != null) {
            // Shape coordinates are scaled to the current page's pixel size. The target page comes
            // from getPageIndex and is -1 when the document is not in mDocList.
            Shape shape = LPShapeConverter.getShapeFromModel(lpResRoomShapeSingleModel.shape, mWhiteBoardView.getCurrentPageWidth(), mWhiteBoardView.getCurrentPageHeight());
            int page = getPageIndex(lpResRoomShapeSingleModel.docId, lpResRoomShapeSingleModel.page);
            mWhiteBoardView.updateShapeId(page, shape);
        }
    }

    @Override
    public void updateShape(LPResRoomShapeMultipleModel lpResRoomShapeMultipleModel) {
        if (mWhiteBoardView != null) {
            Shape shape;
            // Every shape in the message goes to the same page; the page lookup is repeated on
            // each pass but gives the same result.
            for (LPShapeModel shapeModel : lpResRoomShapeMultipleModel.shapeList) {
                shape = LPShapeConverter.getShapeFromModel(shapeModel, mWhiteBoardView.getCurrentPageWidth(), mWhiteBoardView.getCurrentPageHeight());
                int page = getPageIndex(lpResRoomShapeMultipleModel.docId, lpResRoomShapeMultipleModel.page);
                mWhiteBoardView.updateShape(page, shape);
            }
        }
    }

    @Override
    public void deleteAllShape() {
        clearCanvas();
    }

    @Override
    public void deleteShape(int page, String shapeId) {
        // Passes the page straight through with no index mapping and no null guard on the view.
        mWhiteBoardView.deleteShape(page, shapeId);
    }

    @Override
    public void drawAllShape(LPResRoomShapeMultipleModel model) {
        int page = getPageIndex(model.docId, model.page);
        // A width of 0 means there is no page size to scale against yet, so the raw models are
        // handed over unconverted.
        if (mWhiteBoardView.getCurrentPageWidth() == 0) {
            mWhiteBoardView.setShapeModels(page, model.shapeList);
        } else {
            ArrayList<Shape> tempList = new ArrayList<Shape>();
            Shape shape;
            // Shapes the converter returns as null are skipped, so only converted shapes are
            // drawn.
            for (LPShapeModel shapeModel : model.shapeList) {
                shape = LPShapeConverter.getShapeFromModel(shapeModel, mWhiteBoardView.getCurrentPageWidth(), mWhiteBoardView.getCurrentPageHeight());
                if (shape != null) {
                    tempList.add(shape);
                }
            }
            mWhiteBoardView.drawShapes(page, tempList);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LPLogger.e("onConfigurationChanged is LandScape:" + (newConfig.orientation == 2));
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The scale type is applied again on
        // the main thread after 500 ms; the null check covers a view dropped by a pause in the
        // meantime.
        if (newConfig.orientation == 2) {
            //延迟调整缩放方式
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (null != mWhiteBoardView) {
                                mWhiteBoardView.setScaleType(getScaleTypeFromShowWay(mPPTShowWay));
                            }
                        }
                    });
        }
    }

    /**
     * Linear search for the entry with the same docId and in-document index, returning its
     * whiteboard page. For example, docId "a" with index 2 stored at page 5 gives 5. It returns -1
     * when nothing matches, including when the list is empty.
     */
    private int getPageIndex(String docId, int page) {
        for (LPDocListViewModel.DocModel model : mDocList) {
            if (model.docId.equals(docId) && page == model.index) {
                return model.page;
            }
        }
        return -1;
    }
}
