/*
 * Links a PPT view, reached through LPPPTFragmentInterface, to the document-list, global and
 * router view models. start subscribes to three streams: document-list changes, the PPT display
 * way, and the current document page index. Each value is handed to the listener on the Android
 * main thread, and stop releases all three subscriptions. Page-change requests reach the room
 * server only when the current user is a teacher. For other users the current page index also
 * serves as the maximum page, while getmMaxPage gives teachers Integer.MAX_VALUE.
 */
package com.baijiahulian.liveplayer.viewmodels;

import android.graphics.Rect;

import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.utils.LPRxUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * PPT 的业务逻辑处理类
 */
public class LPPPTViewModel extends LPBaseViewModel {

    private LPDocListViewModel mDocListViewModel;
    private LPGlobalViewModel mGlobalViewModel;
    private LPVideoViewModel videoViewModel;
    /**
     * May be null. The subscription callbacks and getCurrentPage check it before calling it.
     */
    private LPPPTFragmentInterface mListener;

    private Subscription docListSubscription;
    private Subscription pptShowWaySubscription;
    private Subscription docPageIndexSubscription;
    /**
     * Only getCurrentPage (for non-teachers) and getmMaxPage (for teachers) write this field. The
     * page-index subscription updates the listener's max page but leaves this field unchanged.
     */
    private int mMaxPage = 0;
    /**
     * Holds the last non-zero page index from the page-index stream and stays 0 until one arrives.
     * For example, indices 3 then 0 leave it at 3.
     */
    private int PPTIndex=0;

    public LPPPTViewModel(LPPPTFragmentInterface listener, LPSDKContext sdkContext, LPRouterViewModel router, LPDocListViewModel doc, LPGlobalViewModel global, LPVideoViewModel videoViewModel) {
        super(sdkContext);

        this.setRouterViewModel(router);
        this.mDocListViewModel = doc;
        this.mGlobalViewModel = global;
        this.videoViewModel = videoViewModel;
        mListener = listener;
    }

    public void switchFullScreen(Rect rect){
        // Always passes type 0. The router hands the type and rect unchanged to its own listener.
        getRouterViewModel().switchFullScreen(0,rect);
    }
    public LPVideoViewModel getVideoViewModel(){
        return videoViewModel;
    }

    /**
     * 更新页码
     * @param pageInfo 页码信息
     */
    public void updatePageInfo(String pageInfo) {
        mGlobalViewModel.setpageInfo(pageInfo);
    }

    /**
     * 更新文档、页码信息
     * @param docId
     * @param pageNum
     */
    public void changePage(String docId, int pageNum) {
        // For non-teachers the request is dropped and nothing signals it to the caller.
        if (getLPSDKContext().getCurrentUser().type== LPConstants.LPUserType.Teacher) {
            getLPSDKContext().getRoomServer().requestPageChange(docId, pageNum);
        }
    }

    /**
     * 获取当前页码
     * @return
     */
    public int getCurrentPage(){
        // For non-teachers, reading the page also sets mMaxPage and the listener's max page to
        // that same index. The max page therefore follows the current page.
        if (getLPSDKContext().getCurrentUser().type!= LPConstants.LPUserType.Teacher && mListener!=null) {
            mMaxPage = mDocListViewModel.getDocPageIndex();
            mListener.setMaxPage(mMaxPage);
        }

        return mDocListViewModel.getDocPageIndex();
    }

    /**
     * 点击ppt隐藏或者显示顶部和底部菜单
     */
    public void transitionMenuBar() {
        getRouterViewModel().transitionMenuBar();
    }

    /**
     * 注册事件监听
     */
    public void start() {
        // observeOn(mainThread) delivers all three streams on the UI thread, so the listener
        // callbacks run there.
        docListSubscription = mDocListViewModel.getObservableOfDocListChanged().observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<LPDocListViewModel.DocModel>>() {
                @Override
                public void call(List<LPDocListViewModel.DocModel> docModels) {
                    if (mListener!=null) {
                        mListener.setDocList(docModels);
                    }
                }
            });
        pptShowWaySubscription = mGlobalViewModel.getObservableOfPPTShowWay().observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<LPConstants.LPPPTShowWay>() {
                @Override
                public void call(LPConstants.LPPPTShowWay lppptShowWay) {
                    if (mListener!=null) {
                        mListener.setPPTShowWay(lppptShowWay);
                    }
                }
            });

        // Pushes the current show way directly, in addition to whatever the subscription delivers.
        mListener.setPPTShowWay(mGlobalViewModel.getPPTShowWay());
        docPageIndexSubscription = mDocListViewModel.getObservableOfDocPageIndex().observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer index) {
                    if (mListener!=null) {
                        mListener.updatePage(index);
                        // Teachers get no max-page update here. Their limit comes from getmMaxPage
                        // as Integer.MAX_VALUE.
                        if (getLPSDKContext().getCurrentUser().type!= LPConstants.LPUserType.Teacher) {
                            mListener.setMaxPage(index);
                        }
                    }
                    if(index!=0){
                        PPTIndex=index;
                    }
                }
            });
    }

    /**
     * 设置ppt页面显示方式
     * @param way
     */
    public void serPPTShowWay(LPConstants.LPPPTShowWay way) {
        mGlobalViewModel.setPPTShowWay(way);
    }

    public int getPPTIndex(){
        return PPTIndex;
    };

    /**
     * For a teacher, mMaxPage is overwritten with Integer.MAX_VALUE on every call. Other users get
     * the value last set by getCurrentPage, which is 0 before the first call.
     */
    public int getmMaxPage() {
        if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher)
            mMaxPage = Integer.MAX_VALUE;
        return mMaxPage;
    }

    /**
     * 取消注册
     */
    public void stop() {
        // Releases the three subscriptions made in start. After this the listener gets no further
        // stream updates.
        LPRxUtils.unSubscribe(docListSubscription);
        LPRxUtils.unSubscribe(pptShowWaySubscription);
        LPRxUtils.unSubscribe(docPageIndexSubscription);
    }

    /**
     * Subscription callbacks arrive on the main thread. setMaxPage is also called from
     * getCurrentPage, on whatever thread calls it.
     */
    public interface LPPPTFragmentInterface {
        void setDocList(List<LPDocListViewModel.DocModel> docModelList);
        void setPPTShowWay(LPConstants.LPPPTShowWay way);
        void updatePage(int pageNum);
        void setMaxPage(int pageNum);
    }
}
