/*
 * Builds a flat list of document pages and resolves page-change events against it, doing the work
 * on its own background thread. Callers enqueue messages with sendMessageDocList or
 * sendMessagePageChanged, and the thread takes them from a blocking deque in arrival order,
 * dispatching on the what code. Doc-list messages rebuild a copy of the current list from
 * doc_all_res, doc_add and page_add entries and publish it to mDocList. Page-change messages look
 * the target page up in that list and publish an LPAnimChangeModel to mDocPageIndex. Because both
 * kinds share one queue, a page change sent after a doc list is resolved against the list that doc
 * list produced.
 */
package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.playback.bean.models.LPDocumentModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel.DocModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

class LPDocHandler {
    private LPKVOSubject<List<LPDocListViewModel.DocModel>> mDocList;
    private LPKVOSubject<LPAnimChangeModel> mDocPageIndex;
    /**
     * Shared between the senders, which offer on the caller's thread, and the inner thread, which
     * takes.
     */
    private LinkedBlockingDeque<Message> mMessagesQueue = new LinkedBlockingDeque<>();
    private InnerThread mInnerThread;

    public LPDocHandler(LPKVOSubject<List<LPDocListViewModel.DocModel>> mDocList, LPKVOSubject<LPAnimChangeModel> mDocPageIndex) {
        this.mDocList = mDocList;
        this.mDocPageIndex = mDocPageIndex;
        // The worker thread starts as soon as the handler is built, so messages can be queued
        // right away.
        start();
    }

    public class InnerThread extends Thread {
        final static int WHAT_PAGE_CHANGE = 4;
        final static int WHAT_DOC_LIST = 5;

        private InnerThread() {
        }

        @Override
        public void run() {
            // Runs until interrupted; take blocks while the queue is empty.
            while (!isInterrupted()) {
                try {
                    Message message = mMessagesQueue.take();
                    if (message == null) {
                        continue;
                    }
                    switch (message.what) {
                        case WHAT_PAGE_CHANGE:
                            handlePageChange(message.docListModel);
                            break;
                        case WHAT_DOC_LIST:
                            handleDocList(message.docAddList);
                            break;
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    private void start() {
        // An earlier thread that was already started is interrupted before a new one replaces it.
        if (mInnerThread != null && mInnerThread.getState() != Thread.State.NEW) {
            mInnerThread.interrupt();
        }
        mInnerThread = new InnerThread();
        mInnerThread.start();
    }

    public void destroy() {
        if (mInnerThread != null) {
            mInnerThread.interrupt();
        }
    }

    /**
     * Enqueues without blocking, since the deque is unbounded.
     */
    public void sendMessagePageChanged(LPResRoomDocListModel docListModel) {
        Message message = new Message();
        message.what = InnerThread.WHAT_PAGE_CHANGE;
        message.docListModel = docListModel;
        mMessagesQueue.offer(message);
    }

    public void sendMessageDocList(List<LPResRoomDocListModel> lpResRoomDocAddModels) {
        Message message = new Message();
        message.what = InnerThread.WHAT_DOC_LIST;
        // The batch is copied into a new list, so later changes the caller makes to its own list
        // object do not reach the queued message.
        message.docAddList = new ArrayList<>(lpResRoomDocAddModels);
        mMessagesQueue.offer(message);
    }

    /**
     * 处理mDocList
     */
    private void handleDocList(List<LPResRoomDocListModel> docAddList) {
        // Works on a copy of the published list and publishes it once at the end, so observers
        // only see the finished result.
        List<LPDocListViewModel.DocModel> list = new ArrayList<>(mDocList.getParameter());
        final int size = docAddList.size();
        for (int i = 0; i < size; i++) {
            LPResRoomDocListModel lpInnerDocListModel = docAddList.get(i);
            if ("doc_all_res".equals(lpInnerDocListModel.messageType)) {
                handleDocAllRes(lpInnerDocListModel, list);
            } else if ("page_add".equals(lpInnerDocListModel.messageType)) {
                // 暂不处理
            } else {
                //校验非法增量文档
                if (isExist(lpInnerDocListModel.doc, list)) {
                    continue;
                }
                // With no pageInfoModel, each pageList entry becomes one page. An empty or missing
                // pageList adds nothing for this doc; later entries in this batch are still added.
                if (lpInnerDocListModel.doc.pageInfoModel == null) {
                    LPDocumentModel.PageListItem[] pageList = lpInnerDocListModel.doc.pageList;
                    if (pageList != null && pageList.length > 0) {
                        for (int j = 0; j < lpInnerDocListModel.doc.pageList.length; j++) {
                            DocModel docModel = new DocModel();
                            docModel.docId = lpInnerDocListModel.doc.id;
                            docModel.number = lpInnerDocListModel.doc.number;
                            docModel.name = lpInnerDocListModel.doc.name;
                            // page is the entry's position in the flat list and index its page
                            // within the doc: with 3 entries already present, a two-page doc gets
                            // pages 3 and 4 with index 0 and 1.
                            docModel.page = list.size();
                            docModel.index = j;
                            docModel.height = lpInnerDocListModel.doc.pageList[j].height;
                            docModel.width = lpInnerDocListModel.doc.pageList[j].width;
                            docModel.pptUrl = lpInnerDocListModel.doc.pptUrl;
                            docModel.url = lpInnerDocListModel.doc.pageList[j].url;
                            list.add(docModel);
                        }
                    } else {
                        continue;
                    }
                } else if (lpInnerDocListModel.doc.pageInfoModel.isDoc || lpInnerDocListModel.doc.pageInfoModel.isH5Doc) {
                    // An H5 doc reporting zero or fewer pages is treated as one page; the model
                    // itself is changed, so its stored totalPages becomes 1.
                    if (lpInnerDocListModel.doc.pageInfoModel.isH5Doc && lpInnerDocListModel.doc.pageInfoModel.totalPages <= 0) {
                        lpInnerDocListModel.doc.pageInfoModel.totalPages = 1;
                    }
                    for (int j = 0; j < lpInnerDocListModel.doc.pageInfoModel.totalPages; j++) {
                        DocModel docModel = new DocModel();
                        docModel.docId = lpInnerDocListModel.doc.id;
                        docModel.page = list.size();
                        docModel.index = j;
                        docModel.name = lpInnerDocListModel.doc.name;
                        docModel.width = lpInnerDocListModel.doc.pageInfoModel.width;
                        docModel.height = lpInnerDocListModel.doc.pageInfoModel.height;
                        docModel.pptUrl = lpInnerDocListModel.doc.pptUrl;
                        // Page images are named from the prefix and a 1-based number, e.g. prefix
                        // "p" gives "p_1.png" for j = 0.
                        docModel.url = lpInnerDocListModel.doc.pageInfoModel.urlPrefix +
                                "_" + (j + 1) +
                                ".png";
                        docModel.isH5Doc = lpInnerDocListModel.doc.pageInfoModel.isH5Doc;
                        docModel.totalPage = lpInnerDocListModel.doc.pageInfoModel.totalPages;
                        list.add(docModel);
                    }
                } else {
                    // Any other doc becomes a single entry at index 0 using the page info url.
                    DocModel docModel = new DocModel();
                    docModel.docId = lpInnerDocListModel.doc.id;
                    if ("0".equals(docModel.docId)) {
                        // For docId "0" the pageId is taken from pageIds at the batch position i,
                        // not at a page position, and falls back to 0 when the array is missing or
                        // too short.
                        docModel.pageId = (lpInnerDocListModel.doc.pageInfoModel.pageIds == null || i >= lpInnerDocListModel.doc.pageInfoModel.pageIds.length ? 0 : lpInnerDocListModel.doc.pageInfoModel.pageIds[i]);
                    }
                    docModel.page = list.size();
                    docModel.index = 0;
                    docModel.name = lpInnerDocListModel.doc.name;
                    docModel.number = lpInnerDocListModel.doc.number;
                    docModel.pptUrl = lpInnerDocListModel.doc.pptUrl;
                    docModel.url = lpInnerDocListModel.doc.pageInfoModel.url;
                    docModel.width = lpInnerDocListModel.doc.pageInfoModel.width;
                    docModel.height = lpInnerDocListModel.doc.pageInfoModel.height;
                    list.add(docModel);
                }
            }
        }

        // 处理白板模式下 的 page_add 增量页，更新到 doc-1 下
        if (!list.isEmpty()) {
            DocModel baseDoc = list.get(0);
            int length = docAddList.size();
            if (!"0".equals(baseDoc.docId)) {
                int index = 0;
                for (int i = 0; i < length; i++) {
                    LPResRoomDocListModel lpResRoomDocAddModel = docAddList.get(i);
                    if ("page_add".equals(lpResRoomDocAddModel.messageType)) {
                        index++;
                        list.add(index, handlePageAdd(lpResRoomDocAddModel, baseDoc));
                    }
                }
            } else {
                int index = 0;
                for (int i = 0; i < length; i++) {
                    LPResRoomDocListModel lpResRoomDocAddModel = docAddList.get(i);
                    if ("page_add".equals(lpResRoomDocAddModel.messageType)) {
                        index++;
                        list.add(index, handlePageAdd(lpResRoomDocAddModel, baseDoc));
                    }
                }
            }
        }

        // Publishing replaces the whole list and notifies observers of mDocList.
        mDocList.setParameter(list);
    }

    /**
     * 处理doc_all_res相关数据
     */
    private void handleDocAllRes(LPResRoomDocListModel lpInnerDocListModel, List<DocModel> list) {
        // A null entry or a null docList adds nothing.
        if (lpInnerDocListModel == null || lpInnerDocListModel.docList == null) {
            return;
        }
        for (int i = 0; i < lpInnerDocListModel.docList.size(); i++) {
            LPDocumentModel document = lpInnerDocListModel.docList.get(i);
            //校验非法增量文档
            if (!"0".equals(document.id) && isExist(document, list)) {
                continue;
            }
            if (document.pageInfoModel.isDoc || document.pageInfoModel.isH5Doc) {
                if (document.pageInfoModel.isH5Doc && document.pageInfoModel.totalPages <= 0) {
                    document.pageInfoModel.totalPages = 1;
                }
                for (int j = 0; j < document.pageInfoModel.totalPages; j++) {
                    DocModel docModel = new DocModel();
                    docModel.docId = document.id;
                    docModel.page = list.size();
                    docModel.index = j;
                    docModel.name = document.name;
                    docModel.number = document.number;
                    docModel.width = document.pageInfoModel.width;
                    docModel.height = document.pageInfoModel.height;
                    docModel.pptUrl = document.pptUrl;
                    docModel.url = document.pageInfoModel.urlPrefix +
                            "_" + (j + 1) +
                            ".png";
                    docModel.isH5Doc = document.pageInfoModel.isH5Doc;
                    docModel.totalPage = document.pageInfoModel.totalPages;
                    list.add(docModel);
                }
            } else {
                // A doc with id "0" gets one entry per pageId, with index equal to the pageId's
                // position, e.g. pageIds {7, 9} add two entries with pageId 7 and 9 and index 0
                // and 1.
                if ("0".equals(document.id)) {
                    int[] pageIds = document.pageInfoModel.pageIds;
                    if (pageIds != null && pageIds.length > 0) {
                        for (int index = 0; index < document.pageInfoModel.pageIds.length; index++) {
                            DocModel docModel = constructDocModel(document, list.size());
                            docModel.index = index;
                            docModel.pageId = document.pageInfoModel.pageIds[index];
                            list.add(docModel);
                        }
                    } else {
                        // With no pageIds, a single entry with pageId 0 is added.
                        list.add(constructDocModel(document, list.size()));
                    }
                } else {
                    list.add(constructDocModel(document, list.size()));
                }
            }
        }
    }

    /**
     * Builds a single-page entry at index 0 with pageId 0; listSize becomes its page, the position
     * it will take when appended.
     */
    private DocModel constructDocModel(LPDocumentModel document, int listSize) {
        DocModel docModel = new DocModel();
        docModel.index = 0;
        docModel.pageId = 0;
        docModel.name = document.name;
        docModel.number = document.number;
        docModel.docId = document.id;
        docModel.pptUrl = document.pptUrl;
        docModel.url = document.pageInfoModel.url;
        docModel.width = document.pageInfoModel.width;
        docModel.height = document.pageInfoModel.height;
        docModel.page = listSize;
        return docModel;
    }

    /**
     * 处理page_add数据
     */
    private DocModel handlePageAdd(LPResRoomDocListModel docAddModel, DocModel doc) {
        DocModel docModel = new DocModel();
        if ("0".equals(docAddModel.docId)) {
            docModel.index = docAddModel.pageId;
            docModel.docId = docAddModel.docId;
            docModel.pageId = docAddModel.pageId;
            docModel.name = doc.name;
            docModel.number = doc.number;
            docModel.url = doc.url;
            docModel.width = doc.width;
            docModel.height = doc.height;
            docModel.pptUrl = doc.pptUrl;
            docModel.page = docModel.pageId;
        }
        return docModel;
    }

    /**
     * 处理mDocPageIndex
     */
    private void handlePageChange(LPResRoomDocListModel innerPageChangeModel) {
        List<LPDocListViewModel.DocModel> docModels = mDocList.getParameter();
        for (int i = 0; i < docModels.size(); i++) {
            DocModel docModel = docModels.get(i);
            // Prefers the millisecond offset when positive, else converts seconds, e.g.
            // offsetTimeStampMs 0 and offsetTimestamp 12 give 12000.
            int offsetTimeStampMs = innerPageChangeModel.offsetTimeStampMs > 0 ? innerPageChangeModel.offsetTimeStampMs : innerPageChangeModel.offsetTimestamp * 1000;
            // Entries with docId "0" are matched on pageId and report list position i; other docs
            // are matched on page against the within-doc index and report that index together with
            // i.
            if ("0".equals(docModel.docId)) {
                if (innerPageChangeModel.docId.equals(docModel.docId) &&
                        innerPageChangeModel.pageId == docModel.pageId) {
                    mDocPageIndex.setParameter(new LPAnimChangeModel(
                            docModel.docId,
                            i,
                            docModel.pageId,
                            innerPageChangeModel.step,
                            i,
                            offsetTimeStampMs
                    ));
                    break;
                }
            } else {
                if (innerPageChangeModel.docId.equals(docModel.docId) &&
                        innerPageChangeModel.page == docModel.index) {
                    mDocPageIndex.setParameter(new LPAnimChangeModel(
                            docModel.docId,
                            docModel.index,
                            innerPageChangeModel.step,
                            i,
                            offsetTimeStampMs
                    ));
                    break;
                }
            }
        }
    }


    /**
     * 判定此文档是否在mDocList内
     *
     * @return true：已包含该文档；false：不包含该文档
     */
    private boolean isExist(LPDocumentModel theCheckDocument, List<DocModel> list) {
        // Matches by document id only; an empty list returns false.
        for (DocModel docModel : list) {
            if (theCheckDocument.id.equals(docModel.docId)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Queue item: what selects the handler, and only the field that handler reads is set.
     */
    public static final class Message {
        int what;
        LPResRoomDocListModel docListModel;
        List<LPResRoomDocListModel> docAddList;

        private Message() {
        }
    }
}
