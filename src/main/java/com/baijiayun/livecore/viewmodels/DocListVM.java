/*
 * Declares what the room's document layer offers: the flat list of pages, page turns and document
 * updates as Observables, and adding or removing whiteboard pages, documents, pictures and cloud
 * files. It also covers uploads with progress callbacks, transfer progress and images per file id,
 * and a homework section for listing, uploading, downloading and deleting. Nothing is implemented
 * here; callers get results from getters or by subscribing to the returned Observables.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentImageModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPUploadHomeworkUserModel;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

/**
 * The documents shown in the room, page by page, the page the room is on, and uploads of
 * documents, pictures and homework.
 */
public interface DocListVM {

    /**
     * Every page of every document, in order: the whiteboard pages (doc "0") first.
     */
    List<LPDocListViewModel.DocModel> getDocList();

    Observable<List<LPDocModel>> getObservableOfDocListChanged();

    /**
     * The index in getDocList of the page the room turns to.
     */
    Observable<Integer> getObservableOfDocPageIndex();

    Observable<LPResRoomDocUpdateModel> getObservableOfDocUpdate();

    /**
     * Takes the same doc-id-and-page pair as changePage and returns a single int.
     */
    int getAbsolutePageIndex(String docId, int page);

    /**
     * Turns the room to page (of docId) when the current user may.
     */
    void changePage(String docId, int page);

    void requestDocUpdate(LPResRoomDocUpdateModel model);

    void requestDocViewUpdate(LPDocViewUpdateModel model);

    void addWhiteboardPage();

    /**
     * Whiteboard pages are removed by an int page id, while documents are removed by their String
     * docId through deleteDocument.
     */
    void deleteWhiteboardPage(int pageId);

    /**
     * Overloaded on the model type, an uploaded document or an uploaded homework file. Pictures
     * and cloud files have their own add methods.
     */
    void addDocument(LPUploadDocModel model);

    void addDocument(LPUploadHomeworkModel model);

    void addPictureDocument(LPDocumentModel model);

    void addCloudFile(LPCloudFileModel model);

    void deleteDocument(String docId);

    /**
     * The upload methods take a path string, while cancelUpload takes a File.
     */
    void uploadPPTWithProgress(String filePath, boolean isAnim, Object tag, BJProgressCallback callback);

    void uploadImageWithProgress(String filePath, Object tag, BJProgressCallback callback);

    void cancelUpload(File file);

    Observable<LPDocTranslateProgressModel> requestTransferProgress(String fileId);

    Observable<LPDocumentImageModel> getObservableOfDocumentImages(String fileId);

    // ---- homework ----

    void requestHomeworkSupport();

    void requestHomeworkAllList(String keyword);

    void requestNextPageHomework(String keyword);

    List<LPHomeworkModel> getHomeworkList();

    Observable<List<LPHomeworkModel>> getObservableOfHomeworkList();

    void requestUpdateAllowUploadHomework(LPAllowUploadHomeworkModel model);

    void uploadHomeworkWithProgress(String filePath, LPUploadHomeworkUserModel user, BJProgressCallback callback);

    void addHomework(LPHomeworkModel model);

    void deleteHomework(String homeworkId, String fileId, LPUploadHomeworkUserModel user, Object tag);

    /**
     * Takes the save location as a File, the same parameter type that cancelDownloadHomework
     * takes.
     */
    void downLoadHomework(String homeworkId, File saveFile, BJDownloadCallback callback);

    void cancelDownloadHomework(File saveFile);

    void destroy();
}
