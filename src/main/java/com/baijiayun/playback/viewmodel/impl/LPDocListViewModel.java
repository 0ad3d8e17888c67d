/*
 * Turns the room server's doc-list stream into a flat list of document pages and a current page
 * position for playback. Each incoming batch is sorted by message type. Doc entries are collected
 * and handed to an LPDocHandler, which builds the page list on its own thread. The latest page
 * change is remembered and, when it differs from the previous one, sent to the same handler
 * afterwards. Observers read results through KVO subjects for the list, the page index and
 * page-change events, plus a subject for room outlines.
 */
package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.viewmodel.DocListVM;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LPDocListViewModel extends LPBaseViewModel implements DocListVM {
    /**
     * Written by the handler thread; starts as an empty list, so getDocList returns an empty list
     * before the first batch is processed.
     */
    private LPKVOSubject<List<DocModel>> mDocList = new LPKVOSubject<>(new ArrayList<>());
    private LPKVOSubject<LPAnimChangeModel> docPageIndex = new LPKVOSubject<>();
    /**
     * Holds the most recent non-empty batch of doc entries, as passed to the handler.
     */
    private List<LPResRoomDocListModel> listModels = new ArrayList<>();
    private final LPKVOSubject<LPResRoomDocListModel> pageChangeEvent = new LPKVOSubject<>();
    /**
     * Set for each page_change entry: true only when the entry differs from the one seen before
     * it.
     */
    private boolean notifyPageChange;
    private LPResRoomDocListModel pageChangeModel;

    private Disposable docListSubscription;
    /**
     * Built during field initialization, so its worker thread is already running when the
     * constructor body runs.
     */
    private LPDocHandler mDocHandler = new LPDocHandler(mDocList, docPageIndex);
    private final PublishSubject<List<RoomOutlineBean>> publishSubjectOfRoomOutline;

    public LPDocListViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        initDocObservables();
        publishSubjectOfRoomOutline = PublishSubject.create();
    }

    private void initDocObservables() {
        docListSubscription = getLPSDKContext().getRoomServer().getObservableOfDocList()
                .subscribe(lpResRoomDocListModels -> {
                    // Collects this batch's doc_all_res, doc_add and page_add entries in arrival
                    // order.
                    List<LPResRoomDocListModel> docAddList = Collections.synchronizedList(new ArrayList<>());
                    for (LPResRoomDocListModel lpResRoomDocListModel : lpResRoomDocListModels) {
                        switch (lpResRoomDocListModel.messageType) {
                            case "doc_all_res":
                                docAddList.add(lpResRoomDocListModel);
                                break;
                            case "page_change":
                                // For example, the same page_change arriving twice in a row leaves
                                // notifyPageChange false after the second one, so it is not sent
                                // again. The flag persists across batches, so for a batch without
                                // page_change the value from the last page_change decides.
                                notifyPageChange = !lpResRoomDocListModel.equals(pageChangeModel);
                                pageChangeModel = lpResRoomDocListModel;
                                LPResRoomDocListModel localModel = pageChangeEvent.getParameter();
                                // 带 event 的新翻页才通知订阅者
                                if (lpResRoomDocListModel.event != null && (localModel == null || !localModel.equals(lpResRoomDocListModel))) {
                                    pageChangeEvent.setParameter(lpResRoomDocListModel);
                                } else {
                                    // Stored without notifying, so the next comparison uses the
                                    // latest model while subscribers hear nothing.
                                    pageChangeEvent.setParameterWithoutNotify(lpResRoomDocListModel);
                                }
                                break;
                            case "doc_add":
                            case "page_add":
                                docAddList.add(lpResRoomDocListModel);
                                break;
                            case "doc_del":
                                // doc_del only cancels a matching entry collected earlier in this
                                // same batch, comparing its doc id; the break stops iteration
                                // right after the removal.
                                for (LPResRoomDocListModel tempDocModel : docAddList) {
                                    if (tempDocModel.doc.id.equals(lpResRoomDocListModel.docId)) {
                                        docAddList.remove(tempDocModel);
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                    //docChanged
                    if (!docAddList.isEmpty()) {
                        listModels = docAddList;
                        mDocHandler.sendMessageDocList(docAddList);
                    }
                    // Sent after the doc list, so the handler's FIFO queue resolves the page
                    // against the updated list.
                    if (pageChangeModel != null && notifyPageChange) {
                        LPLogger.d("page_change", "page_change docId=" + pageChangeModel.docId + ", page=" + pageChangeModel.page + ", pageId=" + pageChangeModel.pageId + ", " + pageChangeModel.offsetTimestamp);
                        mDocHandler.sendMessagePageChanged(pageChangeModel);
                    }
                });
    }

    @Override
    public void destroy() {
        mDocHandler.destroy();
        RxUtils.dispose(docListSubscription);
        publishSubjectOfRoomOutline.onComplete();
    }

    @Override
    public boolean isContainH5PPTDoc() {
        // Returns true as soon as any page entry is an H5 doc; an empty list gives false.
        List<DocModel> dc = new ArrayList<>(mDocList.getParameter());
        for (DocModel d : dc) {
            if (d.isH5Doc) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        // Clears without notifying, so subscribers keep their last list until the next update.
        listModels.clear();
        mDocList.setParameterWithoutNotify(new ArrayList<DocModel>());
    }

    @Override
    public List<DocModel> getDocList() {
        return mDocList.getParameter();
    }

    @Override
    public List<LPResRoomDocListModel> getListModels() {
        return listModels;
    }

    @Override
    public Flowable<List<DocModel>> getObservableOfDocListChanged() {
        return mDocList.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<LPAnimChangeModel> getObservableOfDocPageIndex() {
        // Consecutive models with the same docId, page and step are emitted only once.
        return docPageIndex.newObservableOfParameterChanged().distinctUntilChanged((changeModel, t1) ->
                changeModel.docId.equals(t1.docId) &&
                        changeModel.page == t1.page &&
                        changeModel.step == t1.step);
    }

    @Override
    public Observable<Float> getObservableOfDocUpdate() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfDocUpdate();
    }

    @Override
    public Flowable<LPResRoomDocListModel> getObservableOfPageChangeWithEvent() {
        // Keeps only the newest event when a subscriber falls behind.
        return pageChangeEvent.newObservableOfParameterChanged().onBackpressureLatest();
    }

    @Override
    public Observable<List<RoomOutlineBean>> getObservableOfRoomOutline() {
        return publishSubjectOfRoomOutline;
    }

    @Override
    public void handleRoomOutlineList(List<RoomOutlineListBean.RoomOutlineData> outlineList) {
        // The outline is built against the page list as it stands at call time.
        List<RoomOutlineBean> roomOutlineList = getLPSDKContext().getSAEngine().getRoomOutlineList(
                outlineList, mDocList.getParameter());
        publishSubjectOfRoomOutline.onNext(roomOutlineList);
    }

    /**
     * page is a position in the flat list, index is a page within its doc, and pageId is used for
     * entries with docId "0".
     */
    public static class DocModel {
        public String docId;
        public int width;
        public int height;
        public String url;
        public String name;
        public int page;
        public int index;
        public String pptUrl;
        public boolean isH5Doc;
        public int totalPage;
        public String number;
        public int pageId;
    }
}
