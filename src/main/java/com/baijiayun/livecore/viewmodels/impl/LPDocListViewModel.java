/*
 * Keeps the room's documents as one flat page list and tracks which page the room is showing. The
 * constructor subscribes to the room server's document, page, page-change, doc-update and homework
 * streams, and only then asks for the full document list. Each document or whiteboard change edits
 * `documents` or `whiteboardPageIds` under the `documents` lock and then calls rebuild. rebuild
 * flattens them into `docList`, whiteboard pages first, and re-emits the list and the absolute
 * page index. Most edits, such as adding or deleting a document, changing pages or adding
 * whiteboard pages, are only requests to the server; local state changes when the server's echo
 * arrives. Homework is kept in a separate list under its own lock.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentImageModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPReqHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.DocListVM;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Keeps the room's documents as one list of pages (doc_all_res, doc_add, doc_del, page_add,
 * page_del) and the page the room is on (page_change).
 */
public class LPDocListViewModel extends LPBaseViewModel implements DocListVM {

    /**
     * The id of the whiteboard, whose pages are known by pageId.
     */
    public static final String WHITEBOARD_DOC_ID = "0";
    /**
     * Number of homework entries asked for in each paged request.
     */
    private static final int HOMEWORK_PAGE_SIZE = 20;

    /**
     * One page of a document.
     */
    public static class DocModel extends LPDocModel {
        /** Index of this page in the whole list. */
        public int page;
        /**
         * Number of pages in the owning document; for the whiteboard, the count of whiteboard page
         * ids.
         */
        public int totalPage;
        public String name;
        public String fext;
        public float width;
        public float height;
    }

    /**
     * Its monitor also guards whiteboardPageIds, so both are always read and changed together.
     */
    private final List<LPDocumentModel> documents = new ArrayList<>();
    /**
     * Whiteboard page ids in display order; rebuild puts in id 0 when the list is empty.
     */
    private final List<Integer> whiteboardPageIds = new ArrayList<>();
    /**
     * rebuild replaces this reference instead of editing it, so a reader holding the old list sees
     * a consistent set of pages.
     */
    private List<DocModel> docList = new ArrayList<>();
    private final BehaviorSubject<List<LPDocModel>> subjectOfDocList = BehaviorSubject.create();
    /**
     * Emits absolute positions in docList, not page numbers within a document.
     */
    private final BehaviorSubject<Integer> subjectOfPageIndex = BehaviorSubject.create();
    /**
     * New homework goes to the front, while paged results are appended in arrival order.
     */
    private final List<LPHomeworkModel> homeworkList = new ArrayList<>();
    private final BehaviorSubject<List<LPHomeworkModel>> subjectOfHomework = BehaviorSubject.create();
    private final PublishSubject<LPResRoomDocUpdateModel> subjectOfDocUpdate = PublishSubject.create();
    /**
     * For the whiteboard, currentPage holds a page id; for other documents it holds a 0-based page
     * index.
     */
    private String currentDocId = WHITEBOARD_DOC_ID;
    private int currentPage;
    /**
     * Page number of the last homework request; it is set to 1 by a full refresh and incremented
     * for the next page.
     */
    private int homeworkPage;

    public LPDocListViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfDocAll()
                .subscribe(model -> {
                    synchronized (documents) {
                        documents.clear();
                        if (model.docList != null) {
                            documents.addAll(model.docList);
                        }
                        LPDocumentModel whiteboard = getWhiteboardDocument();
                        if (whiteboard != null && whiteboard.pageInfo != null && whiteboard.pageInfo.pageIds != null) {
                            whiteboardPageIds.clear();
                            for (int pageId : whiteboard.pageInfo.pageIds) {
                                whiteboardPageIds.add(pageId);
                            }
                        }
                    }
                    // The current position moves only when the answer names a document.
                    if (!TextUtils.isEmpty(model.docId)) {
                        currentDocId = model.docId;
                        currentPage = model.page;
                    }
                    rebuild();
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfDocAdd()
                .subscribe(model -> {
                    if (model.doc == null) {
                        return;
                    }
                    synchronized (documents) {
                        // Removing any entry with the same id first means a re-added document
                        // replaces the old one and moves to the end of the list.
                        removeDocument(model.doc.id);
                        documents.add(model.doc);
                    }
                    rebuild();
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfDocDel()
                .subscribe(model -> {
                    synchronized (documents) {
                        removeDocument(model.docId);
                    }
                    // When the shown document is deleted, the view falls back to the first
                    // whiteboard page id, or to 0 if there are none.
                    if (TextUtils.equals(model.docId, currentDocId)) {
                        currentDocId = WHITEBOARD_DOC_ID;
                        currentPage = whiteboardPageIds.isEmpty() ? 0 : whiteboardPageIds.get(0);
                    }
                    rebuild();
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfPageAdd()
                .subscribe(model -> {
                    synchronized (documents) {
                        // A page id that is already known is ignored, but the list is still
                        // rebuilt.
                        if (!whiteboardPageIds.contains(model.pageId)) {
                            whiteboardPageIds.add(model.pageId);
                        }
                    }
                    rebuild();
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfPageDel()
                .subscribe(model -> {
                    synchronized (documents) {
                        // Boxing makes this the remove(Object) call; a plain int would be treated
                        // as a list position.
                        whiteboardPageIds.remove(Integer.valueOf(model.pageId));
                    }
                    rebuild();
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfPageChange()
                .subscribe(model -> {
                    // A page change does not rebuild the list; the index is looked up in the
                    // current docList and is 0 if not found.
                    currentDocId = model.docId;
                    currentPage = model.page;
                    subjectOfPageIndex.onNext(getAbsolutePageIndex(currentDocId, currentPage));
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfDocUpdate()
                .subscribe(subjectOfDocUpdate::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfHomeworkAll()
                .subscribe(model -> {
                    synchronized (homeworkList) {
                        // A page number of 1 or less starts a fresh list, and later pages are
                        // appended. For example, page 1 gives 20 items and page 2 makes 40.
                        if (model.page <= 1) {
                            homeworkList.clear();
                        }
                        if (model.list != null) {
                            homeworkList.addAll(model.list);
                        }
                    }
                    subjectOfHomework.onNext(getHomeworkList());
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfHomeworkAddRes()
                .subscribe(model -> {
                    if (model.homework == null) {
                        return;
                    }
                    // A homework id that is already listed is ignored, which also absorbs the echo
                    // of an addHomework call that already put it in locally.
                    synchronized (homeworkList) {
                        for (LPHomeworkModel homework : homeworkList) {
                            if (TextUtils.equals(homework.getHomeworkId(), model.homework.getHomeworkId())) {
                                return;
                            }
                        }
                        homeworkList.add(0, model.homework);
                    }
                    subjectOfHomework.onNext(getHomeworkList());
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfHomeworkDel()
                .subscribe(model -> {
                    synchronized (homeworkList) {
                        Iterator<LPHomeworkModel> iterator = homeworkList.iterator();
                        while (iterator.hasNext()) {
                            // Removes every entry with that id, not just the first.
                            if (TextUtils.equals(iterator.next().getHomeworkId(), model.homeworkId)) {
                                iterator.remove();
                            }
                        }
                    }
                    subjectOfHomework.onNext(getHomeworkList());
                }));
        // Sent after all subscriptions are in place, so the doc_all answer reaches the handler
        // above.
        getLPSDKContext().getRoomServer().requestDocAll();
    }

    /**
     * Callers must hold the `documents` lock.
     */
    private LPDocumentModel getWhiteboardDocument() {
        for (LPDocumentModel document : documents) {
            if (WHITEBOARD_DOC_ID.equals(document.id)) {
                return document;
            }
        }
        return null;
    }

    /**
     * Callers must hold the `documents` lock; every entry with the id is removed.
     */
    private void removeDocument(String docId) {
        Iterator<LPDocumentModel> iterator = documents.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().id, docId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Flattens the documents into pages: the whiteboard pages first, then each document's.
     */
    private void rebuild() {
        // Example: whiteboard ids [0, 5] and document "abc" with 3 pages give positions 0 (wb id
        // 0), 1 (wb id 5), 2–4 ("abc" index 0–2). So getAbsolutePageIndex("abc", 1) is 3 and
        // getAbsolutePageIndex("0", 5) is 1.
        List<DocModel> pages = new ArrayList<>();
        synchronized (documents) {
            if (whiteboardPageIds.isEmpty()) {
                // The whiteboard always has at least one page. The added id 0 stays in the list
                // until a page_del or doc_all changes it.
                whiteboardPageIds.add(0);
            }
            LPDocumentModel whiteboard = getWhiteboardDocument();
            for (int i = 0; i < whiteboardPageIds.size(); i++) {
                DocModel page = new DocModel();
                page.docId = WHITEBOARD_DOC_ID;
                // The whiteboard's pages are turned, drawn on and erased by their page id.
                page.index = whiteboardPageIds.get(i);
                page.pageId = whiteboardPageIds.get(i);
                page.totalPage = whiteboardPageIds.size();
                if (whiteboard != null && whiteboard.pageInfo != null) {
                    page.width = whiteboard.pageInfo.width;
                    page.height = whiteboard.pageInfo.height;
                    page.url = whiteboard.pageInfo.url;
                }
                // The absolute position, equal to the number of pages already placed.
                page.page = pages.size();
                pages.add(page);
            }
            for (LPDocumentModel document : documents) {
                if (WHITEBOARD_DOC_ID.equals(document.id)) {
                    continue;
                }
                // A document with no page info, or with zero or negative totalPages, still gets
                // one page.
                int total = document.pageInfo == null ? 1 : Math.max(1, document.pageInfo.totalPages);
                for (int i = 0; i < total; i++) {
                    DocModel page = new DocModel();
                    page.docId = document.id;
                    page.index = i;
                    page.totalPage = total;
                    page.name = document.name;
                    page.fext = document.fext;
                    if (document.pageInfo != null) {
                        page.width = document.pageInfo.width;
                        page.height = document.pageInfo.height;
                        // Converted documents use 1-based numbered images, so urlPrefix "p" at i =
                        // 0 gives "p_1.png". Other documents use the single url for every page.
                        page.url = document.pageInfo.isDoc && !TextUtils.isEmpty(document.pageInfo.urlPrefix)
                                ? document.pageInfo.urlPrefix + "_" + (i + 1) + ".png" : document.pageInfo.url;
                    }
                    page.page = pages.size();
                    pages.add(page);
                }
            }
        }
        // Assigned after the lock is released. Readers either see the old list or the complete new
        // one.
        docList = pages;
        subjectOfDocList.onNext(new ArrayList<>(pages));
        // Emitted again on every rebuild; getObservableOfDocPageIndex filters out repeats for its
        // subscribers.
        subjectOfPageIndex.onNext(getAbsolutePageIndex(currentDocId, currentPage));
    }

    @Override
    public List<DocModel> getDocList() {
        // A new list holding the same DocModel objects; changing a page object changes what other
        // readers see.
        return new ArrayList<>(docList);
    }

    @Override
    public Observable<List<LPDocModel>> getObservableOfDocListChanged() {
        return subjectOfDocList;
    }

    @Override
    public Observable<Integer> getObservableOfDocPageIndex() {
        // The replayed last value goes through distinctUntilChanged too, so each subscriber sees
        // an index only when it differs from the previous one.
        return subjectOfPageIndex.distinctUntilChanged();
    }

    @Override
    public Observable<LPResRoomDocUpdateModel> getObservableOfDocUpdate() {
        return subjectOfDocUpdate;
    }

    @Override
    public int getAbsolutePageIndex(String docId, int page) {
        // Reads the reference once, so a rebuild during the loop cannot switch lists halfway.
        List<DocModel> pages = docList;
        for (DocModel model : pages) {
            if (!TextUtils.equals(model.docId, docId)) {
                continue;
            }
            // Whiteboard pages are matched by page id and other documents by index. A miss returns
            // 0, which is also the first whiteboard page.
            if (WHITEBOARD_DOC_ID.equals(docId) ? model.pageId == page : model.index == page) {
                return model.page;
            }
        }
        return 0;
    }

    private boolean mayTurnPages() {
        // Teachers and assistants, group teachers and assistants, or any user once the teacher has
        // let students turn pages.
        return getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()
                || getLPSDKContext().getGlobalVM().getStudentSwitchPPTState();
    }

    @Override
    public void changePage(String docId, int page) {
        // A refused request is dropped without notice. Even an allowed one only changes local
        // state when the server's page_change comes back.
        if (!mayTurnPages()) {
            return;
        }
        getLPSDKContext().getRoomServer().requestPageChange(docId, page);
    }

    @Override
    public void requestDocUpdate(LPResRoomDocUpdateModel model) {
        getLPSDKContext().getRoomServer().requestDocUpdate(model);
    }

    @Override
    public void requestDocViewUpdate(LPDocViewUpdateModel model) {
        // Sent as a cached broadcast, so users who join later receive the current document view as
        // well.
        getLPSDKContext().getGlobalVM().sendBroadCast(LPGlobalViewModel.KEY_DOC_VIEW_UPDATE, LPJsonUtils.toJsonObject(model), true);
    }

    @Override
    public void addWhiteboardPage() {
        // The whiteboard page list grows only when the server's page_add arrives.
        getLPSDKContext().getRoomServer().requestPageAdd();
    }

    @Override
    public void deleteWhiteboardPage(int pageId) {
        getLPSDKContext().getRoomServer().requestPageDel(pageId);
    }

    private void addDocumentModel(LPDocumentModel model) {
        // Only teachers, assistants and group teachers or assistants may add documents; other
        // users are ignored without notice.
        if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            return;
        }
        getLPSDKContext().getRoomServer().requestDocAdd(model);
    }

    @Override
    public void addDocument(LPUploadDocModel model) {
        // The upload's numeric file id becomes the document id as a string.
        LPDocumentModel document = LPDocumentModel.getImgModel(String.valueOf(model.fileId), model.fext, model.name,
                model.width, model.height, model.url);
        document.size = model.size;
        addDocumentModel(document);
    }

    @Override
    public void addDocument(LPUploadHomeworkModel model) {
        // Homework and cloud files are added with zero size and no url, marked through the builder
        // calls.
        LPDocumentModel document = LPDocumentModel.getImgModel(model.getFileId(), model.getFExt(), model.name, 0, 0, null)
                .buildHomework(true, model.getHomeworkId());
        document.size = model.getSize();
        addDocumentModel(document);
    }

    @Override
    public void addPictureDocument(LPDocumentModel model) {
        addDocumentModel(model);
    }

    @Override
    public void addCloudFile(LPCloudFileModel model) {
        LPDocumentModel document = LPDocumentModel.getImgModel(model.getFileId(), model.getFExt(), model.name, 0, 0, null)
                .buildCloudFile(true);
        document.size = model.getSize();
        addDocumentModel(document);
    }

    @Override
    public void deleteDocument(String docId) {
        // Same role check as adding; the list shrinks when doc_del comes back.
        if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            return;
        }
        getLPSDKContext().getRoomServer().requestDocDel(docId);
    }

    private String roomId() {
        return String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    }

    @Override
    public void uploadPPTWithProgress(String filePath, boolean isAnim, Object tag, BJProgressCallback callback) {
        getLPSDKContext().getWebServer().uploadDocumentWithProgress(filePath, roomId(), getLPSDKContext().getRoomToken(),
                isAnim, tag, callback);
    }

    @Override
    public void uploadImageWithProgress(String filePath, Object tag, BJProgressCallback callback) {
        // An image goes through the same upload path as a document, with animation off.
        getLPSDKContext().getWebServer().uploadDocumentWithProgress(filePath, roomId(), getLPSDKContext().getRoomToken(),
                false, tag, callback);
    }

    @Override
    public void cancelUpload(File file) {
        // Calls are cancelled by the File they were started with.
        getLPSDKContext().getWebServer().cancelCalls(file);
    }

    @Override
    public Observable<LPDocTranslateProgressModel> requestTransferProgress(String fileId) {
        return getLPSDKContext().getWebServer().requestTransferProgress(roomId(), getLPSDKContext().getRoomToken(), fileId);
    }

    @Override
    public Observable<LPDocumentImageModel> getObservableOfDocumentImages(String fileId) {
        return getLPSDKContext().getWebServer().requestDocumentImages(roomId(), getLPSDKContext().getRoomToken(), fileId);
    }

    // ---- homework ----

    @Override
    public void requestHomeworkSupport() {
        // The answer arrives as a cached broadcast, which LPGlobalViewModel emits on its
        // broadcast-cache subject.
        getLPSDKContext().getRoomServer().requestBroadcastCache("homework_support");
    }

    @Override
    public void requestHomeworkAllList(String keyword) {
        // Resetting to 1 makes the answer replace the list instead of appending to it.
        homeworkPage = 1;
        requestHomeworkPage(keyword);
    }

    @Override
    public void requestNextPageHomework(String keyword) {
        // Nothing checks whether more pages exist; an empty page simply appends nothing.
        homeworkPage++;
        requestHomeworkPage(keyword);
    }

    private void requestHomeworkPage(String keyword) {
        LPReqHomeworkAllModel model = new LPReqHomeworkAllModel();
        model.page = homeworkPage;
        model.pageSize = HOMEWORK_PAGE_SIZE;
        model.keyword = keyword;
        getLPSDKContext().getRoomServer().requestHomeworkAll(model);
    }

    @Override
    public List<LPHomeworkModel> getHomeworkList() {
        synchronized (homeworkList) {
            return new ArrayList<>(homeworkList);
        }
    }

    @Override
    public Observable<List<LPHomeworkModel>> getObservableOfHomeworkList() {
        return subjectOfHomework;
    }

    @Override
    public void requestUpdateAllowUploadHomework(LPAllowUploadHomeworkModel model) {
        // Unlike adding documents, this allows only teachers and assistants and leaves out group
        // teachers.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getGlobalVM().sendBroadCast("homework_allow_upload", LPJsonUtils.toJsonObject(model), true);
        }
    }

    @Override
    public void uploadHomeworkWithProgress(String filePath, LPUploadHomeworkUserModel user, BJProgressCallback callback) {
        getLPSDKContext().getWebServer().uploadHomeworkWithProgress(filePath, roomId(), getLPSDKContext().getRoomToken(),
                LPJsonUtils.toString(user), callback);
    }

    @Override
    public void addHomework(LPHomeworkModel model) {
        // The homework is shown locally before the server is asked. A duplicate id returns early,
        // so nothing is sent for it.
        synchronized (homeworkList) {
            for (LPHomeworkModel homework : homeworkList) {
                if (TextUtils.equals(homework.getHomeworkId(), model.getHomeworkId())) {
                    return;
                }
            }
            homeworkList.add(0, model);
        }
        subjectOfHomework.onNext(getHomeworkList());
        getLPSDKContext().getRoomServer().requestHomeworkAdd(model);
    }

    @Override
    public void deleteHomework(String homeworkId, String fileId, LPUploadHomeworkUserModel user, Object tag) {
        // The request carries only the homework id and the current user's role; the list shrinks
        // when homework_del arrives.
        LPConstants.LPUserType role = getLPSDKContext().getCurrentUser().getType();
        getLPSDKContext().getRoomServer().requestHomeworkDel(homeworkId, role);
    }

    @Override
    public void downLoadHomework(String homeworkId, File saveFile, BJDownloadCallback callback) {
        getLPSDKContext().getWebServer().downloadHomework(roomId(), getLPSDKContext().getRoomToken(), homeworkId, saveFile, callback);
    }

    @Override
    public void cancelDownloadHomework(File saveFile) {
        // Cancels the download that is writing to this file.
        getLPSDKContext().getWebServer().cancelCalls(saveFile);
    }
}
