/*
 * Manages courseware uploads for a classroom UI: documents, homework, cloud files and images are
 * queued, uploaded through the live room's document and cloud-file view models, and then tracked
 * until server-side transcoding ends. Every upload uses a CourseManageUploadCallback subclass
 * whose base onResponse parses the server reply into shortResult, so the subclass only proceeds on
 * success. After a file id is known, an RxJava interval ticks every two seconds on the main thread
 * and requests transfer progress. Pollers and requests are kept in two maps keyed by file id, so
 * cancel, delete and unSubscribe can stop them. setRouter must be called before any upload because
 * it creates the queues and maps.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.network.model.LPShortResult;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.viewmodels.impl.LPUploadingDocumentModel;
import com.baijiayun.liveuibase.utils.Utils;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareContract;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CourseManagePresenter implements BaseCourseWareContract.BaseCourseWarePresenter {

    /**
     * Log tag passed to LPLogger when a response body cannot be mapped to a result model.
     */
    private final String TAG = CourseManagePresenter.class.getSimpleName();

    /**
     * Set by setRouter and cleared by unSubscribe; the base callback checks it for null so late
     * responses after teardown only advance the queue.
     */
    private IRouter iRouter;
    /**
     * Interval pollers keyed by file id. The checkTranslate methods treat a missing key as "stop
     * polling", so removing an entry both disposes the poller and silences any tick already
     * queued.
     */
    private Map<String, Disposable> disposablesOfUploading;
    /**
     * Latest transfer-progress request per file id; each poll tick puts its new request under the
     * same key.
     */
    private Map<String, Disposable> disposablesOfRequestProgress;
    /**
     * At most one image-info request from requestFileTransfer runs at once; a new request disposes
     * the previous one first.
     */
    private Disposable disposableOfReqImg;
    private Disposable disposableOfDeleteTransfer;

    /**
     * Pending document, homework and cloud-file uploads; each send method offers one model and
     * then calls continueUploadQueue, which polls one model.
     */
    private LinkedBlockingQueue<LPUploadingDocumentModel> uploadingDocumentQueue;
    /**
     * Pending image uploads, handled apart from the document queue by continueUploadImageQueue.
     */
    private LinkedBlockingQueue<LPUploadingDocumentModel> uploadingImageQueue;

    /**
     * Set to null by destroy; callbacks check for null before reporting, so responses that arrive
     * after teardown are dropped.
     */
    private BaseCourseWareContract.BaseCourseWareView view;

    CourseManagePresenter(BaseCourseWareContract.BaseCourseWareView view) {
        this.view = view;
    }

    /**
     * Shared upload callback: reports percent progress, marks the model with status 1 on failure,
     * and parses the response so subclasses can read shortResult. Subclasses must call
     * super.onResponse first and return when shortResult is null, because the base has then
     * already reported the error and advanced the queue.
     */
    abstract class CourseManageUploadCallback extends BJProgressCallback {

        /**
         * Non-null only after a reply with errNo 0 and non-null data; reset to null on an error
         * reply so subclasses skip their success path.
         */
        protected LPShortResult shortResult = null;
        LPUploadingDocumentModel model;

        public CourseManageUploadCallback(LPUploadingDocumentModel model) {
            this.model = model;
        }

        @Override
        public void onProgress(long progress, long max) {
            // Progress arrives in bytes; the view needs a whole percent. Example: progress 512 of
            // max 2048 gives 0.25 * 100 = 25.
            if (view == null)
                return;
            view.uploadProgress(model.getFilePath(), (int) (((double) progress) / max * 100));
        }

        @Override
        public void onFailure(HttpException e) {
            // Status 1 marks the model as failed even when the view is gone or the error is not
            // reported.
            model.setStatus(1);
            if (view == null)
                return;
            // An exception with code -4 is not shown to the user; only the status change above
            // takes effect.
            if (e.getCode() == -4) {
                return;
            }
            view.uploadFailure(model, "未知错误：" + e.getMessage());
        }

        @Override
        public void onResponse(BJResponse response) {
            // After destroy or unSubscribe there is no one to notify, but the queue matching the
            // model's image flag is still advanced before returning.
            if (view == null || iRouter == null) {
                if (model.isImg())
                    continueUploadImageQueue();
                else
                    continueUploadQueue();
                return;
            }
            try {
                // The raw body string is mapped to LPShortResult; the typed data is parsed later
                // by each subclass.
                shortResult = LPJsonUtils.parseString(response.getResponse().body().string(), LPShortResult.class);
                // A non-zero errNo or missing data is treated as a failed upload: the server
                // message is shown and the next queued upload is started.
                if (shortResult.errNo != 0 || shortResult.data == null) {
                    model.setStatus(1);
                    view.uploadFailure(model, shortResult.message);
                    shortResult = null;
                    if (model.isImg())
                        continueUploadImageQueue();
                    else
                        continueUploadQueue();
                }
            } catch (Exception e) {
                // A parse or I/O error is reported with its message; shortResult is left
                // unchanged, so subclasses see the value it held before parsing.
                model.setStatus(1);
                view.uploadFailure(model, "未知错误：" + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    @Override
    public void sendHomeWork(String path, boolean isImg) {
        LPUploadingDocumentModel model = new LPUploadingDocumentModel(path);
        model.setImg(isImg);
        model.setHomework(true);
        uploadingDocumentQueue.offer(model);
        continueUploadQueue();
    }

    @Override
    public void deleteHomework(String path, String fileId, LPUploadHomeworkUserModel userModel) {
        // Forwards to the doc list view model, passing this presenter as the contract object it
        // expects.
        iRouter.getLiveRoom().getDocListVM().deleteHomework(path, fileId, userModel, this);
    }

    @Override
    public void downloadHomework(LPHomeworkModel model, File saveFile) {
        // Download events are keyed by homework id so the view can update the matching row.
        iRouter.getLiveRoom().getDocListVM().downLoadHomework(model.getHomeworkId(), saveFile, new BJDownloadCallback() {
            @Override
            public void onFailure(HttpException e) {
                if (view == null)
                    return;
                view.onDownloadFailed(model.getHomeworkId(), e.getMessage());
            }

            @Override
            public void onProgress(long progress, long max) {
                if (view == null)
                    return;
                // Progress is given to the view as a fraction. Example: 512 of 2048 bytes gives
                // 0.25.
                view.onDownloadProgress(model.getHomeworkId(), (float) progress / max);
            }

            @Override
            public void onDownloadFinish(BJResponse response, File file) {
                if (view == null)
                    return;
                // The downloaded file is renamed by appending the homework's extension to its
                // path; a failed rename is reported as a failed download rather than a success.
                if (!file.renameTo(new File(file.getPath() + model.getFext())))
                    view.onDownloadFailed(model.getHomeworkId(), "文件异常，下载失败");
                else
                    view.onDownloadSuccess(model.getHomeworkId());
            }
        });
    }

    @Override
    public void requestSearchHomework(String searchKey) {
        // The search key is passed through unchanged to the full homework list request.
        iRouter.getLiveRoom().getDocListVM().requestHomeworkAllList(searchKey);
    }

    /**
     * Uploads the file as homework tagged with the current user's number, name and type. Files
     * that cannot be previewed, and images, are added to the homework list at once; other files
     * are tracked by a two-second transfer poll.
     */
    private void uploadHomework(final LPUploadingDocumentModel model) {
        IUserModel currentUserModel = iRouter.getLiveRoom().getCurrentUser();
        iRouter.getLiveRoom().getDocListVM().uploadHomeworkWithProgress(model.getFilePath(),
                new LPUploadHomeworkUserModel(currentUserModel.getNumber(),
                        currentUserModel.getName(),
                        currentUserModel.getType()),
                new CourseManageUploadCallback(model) {
                    @Override
                    public void onResponse(BJResponse response) {
                        super.onResponse(response);
                        if (shortResult == null)
                            return;
                        try {
                            final LPUploadHomeworkModel homeworkModel = LPJsonUtils.parseJsonObject(
                                    (JsonObject) shortResult.data,
                                    LPUploadHomeworkModel.class);
                            // Upload source 0 is set on every parsed result before it is copied
                            // into the homework list.
                            homeworkModel.setUploadSource(0);
                            //不用转码或是图片，则直接添加
                            if (!homeworkModel.isCanPreview() || this.model.isImg()) {
                                // Clears any poller or request already stored under this file id
                                // before the file is added directly.
                                LPRxUtils.dispose(disposablesOfUploading.remove(homeworkModel.getFileId()));
                                LPRxUtils.dispose(disposablesOfRequestProgress.remove(homeworkModel.getFileId()));

                                view.removeUploadDocument(this.model.getFilePath());
                                iRouter.getLiveRoom().getDocListVM().addHomework(LPHomeworkModel.copyValueFromUploadModel(homeworkModel));
                                return;
                            } else {
                                //开始转码
                                this.model.setHomeworkId(homeworkModel.getHomeworkId());
                                this.model.setFileId(homeworkModel.getFileId());
                                view.startTranslate(this.model);
                                // Interval ticks are delivered on the main thread. Each
                                // tick calls checkTranslate, which quits once this fileId is gone
                                // from disposablesOfUploading.
                                Disposable disposable = Observable.interval(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                    checkTranslate(homeworkModel, this.model);
                                });
                                // Storing the poller under the file id is what lets checkTranslate
                                // keep running; removing it stops the loop.
                                disposablesOfUploading.put(homeworkModel.getFileId(), disposable);
                            }
                        } catch (Exception e) {
                            // A result that cannot be mapped to LPUploadHomeworkModel is only
                            // logged; the row stays in the view and the queue still advances
                            // below.
                            LPLogger.d(TAG, e.getMessage());
                        }
                        continueUploadQueue();
                    }
                });
    }

    /**
     * Runs on each poll tick for an uploaded homework file. A negative progress ends tracking as a
     * failure; a value of 100 or more removes the upload row, stops tracking and adds the homework
     * to the list. Values from 0 to 99 cause no view update here.
     */
    private void checkTranslate(final LPUploadHomeworkModel model, final LPUploadingDocumentModel uploadingModel) {
        // Deletion, failure or completion may have removed the key while a tick was already
        // queued; that tick must not start a new request.
        if (!disposablesOfUploading.containsKey(model.getFileId())) {
            return;
        }
        Disposable disposableOfRequestProgress = iRouter.getLiveRoom().getDocListVM().requestTransferProgress(model.getFileId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressModel -> {
                    if (progressModel.progress < 0) {
                        view.translateFailure(uploadingModel, progressModel);
                        LPRxUtils.dispose(disposablesOfUploading.remove(model.getFileId()));
                        LPRxUtils.dispose(disposablesOfRequestProgress.remove(model.getFileId()));
                        return;
                    }
                    if (progressModel.progress >= 100) {
                        view.removeUploadDocument(uploadingModel.getFilePath());
                        LPRxUtils.dispose(disposablesOfUploading.remove(model.getFileId()));
                        LPRxUtils.dispose(disposablesOfRequestProgress.remove(model.getFileId()));
                        iRouter.getLiveRoom().getDocListVM().addHomework(LPHomeworkModel.copyValueFromUploadModel(model));
                    }
                });
        // Keyed by file id so deleteTranslating and unSubscribe can dispose the request.
        disposablesOfRequestProgress.put(model.getFileId(), disposableOfRequestProgress);
    }

    @Override
    public void requestHomeworkSupport() {
        // Forwards the support query to the doc list view model, which handles the result.
        iRouter.getLiveRoom().getDocListVM().requestHomeworkSupport();
    }

    @Override
    public void cancelDownloadHomework(File saveFile) {
        iRouter.getLiveRoom().getDocListVM().cancelDownloadHomework(saveFile);
    }

    @Override
    public void sendPPTDocument(String filePath, boolean isAnim) {
        LPUploadingDocumentModel model = new LPUploadingDocumentModel(filePath);
        model.setAnimPPT(isAnim);
        uploadingDocumentQueue.offer(model);
        continueUploadQueue();
    }

    /**
     * Horizontal stagger counter for newly opened doc views. It resets to 0 when the router has no
     * non-empty doc view list, and it grows on every call, even when the document turns out to be
     * open already.
     */
    int nowDocPosIndex = 0;
    @Override
    public void requestDocViewUpdate(LPDocListViewModel.DocModel model) {
        LPDocViewUpdateModel updateModel = new LPDocViewUpdateModel();
        updateModel.docId = model.docId;
        updateModel.action = "add";
        LPDocViewElementModel elementModel = new LPDocViewElementModel();
        elementModel.docId = model.docId;
        elementModel.max = 0;
        elementModel.full = 0;
        elementModel.width = "0.33";
        elementModel.height = String.valueOf((model.height / model.width) * 0.66f);

        Object object = iRouter.getObjectByKey(EventKey.AllDocViewList);
        if (!(object instanceof List)
                || (object instanceof List && ((List) object).size() == 0))
            nowDocPosIndex = 0;
        // Each new view is shifted right by 0.0125 per earlier view. Example: on an empty list the
        // first view gets x "0.0", the next "0.0125", then "0.025".
        elementModel.x = String.valueOf(nowDocPosIndex++ * 0.0125);
        elementModel.y = "0";

        // Uses the router's existing view list when there is one, otherwise a new empty list, and
        // appends the new element to it.
        List<LPDocViewElementModel> all =  iRouter.getObjectByKey(EventKey.AllDocViewList) != null ?
                (List) iRouter.getObjectByKey(EventKey.AllDocViewList) : new ArrayList<LPDocViewElementModel>();

        for (LPDocViewElementModel elementModel1 : all) {
            // A document that already has a view is not added twice, and no update request is sent
            // for it.
            if (model.docId.equals(elementModel1.docId))
                return;
        }
        all.add(elementModel);

        updateModel.all = all;

        iRouter.getLiveRoom().getDocListVM().requestDocViewUpdate(updateModel);
    }

    /**
     * Uploads a PPT or document, then polls transfer progress every two seconds, reporting each
     * value to the view. The document is added to the list once progress reaches 100.
     */
    private void uploadDoc(final LPUploadingDocumentModel model) {
        iRouter.getLiveRoom().getDocListVM().uploadPPTWithProgress(model.getFilePath(), model.isAnimPPT(), this, new CourseManageUploadCallback(model) {
            @Override
            public void onResponse(BJResponse response) {
                super.onResponse(response);
                try {
                    if (shortResult == null)
                        return;
                    final LPUploadDocModel resultModel = LPJsonUtils.parseJsonObject((JsonObject)
                                    shortResult.data,
                            LPUploadDocModel.class);
                    // The numeric file id from the reply is turned into the string key used by the
                    // poll maps, for example 123 becomes "123".
                    final String fileId = String.valueOf(resultModel.fileId);
                    model.setFileId(fileId);
                    view.startTranslate(model);
                    Disposable disposable = Observable.interval(2L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                // Each tick starts a fresh progress request; the progress handlers
                                // below remove map entries using the fid from the reply.
                                Disposable disposableOfRequestProgress = iRouter.getLiveRoom().getDocListVM().requestTransferProgress(fileId)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(progressModel -> {
                                            // A negative progress means transcoding failed: the
                                            // view shows the failure and both poll entries are
                                            // disposed.
                                            if (progressModel.progress < 0) {
                                                view.translateFailure(model, progressModel);
                                                LPRxUtils.dispose(disposablesOfUploading.remove(progressModel.fid));
                                                LPRxUtils.dispose(disposablesOfRequestProgress.remove(progressModel.fid));
                                                return;
                                            }
                                            view.translateProgress(model.getFilePath(), progressModel.progress);
                                            if (progressModel.progress >= 100) {
                                                view.removeUploadDocument(model.getFilePath());
                                                LPRxUtils.dispose(disposablesOfUploading.remove(progressModel.fid));
                                                LPRxUtils.dispose(disposablesOfRequestProgress.remove(progressModel.fid));
                                                // The original upload result, not the progress
                                                // reply, is what gets added to the document list.
                                                iRouter.getLiveRoom().getDocListVM().addDocument(resultModel);
                                            }
                                        });
                                disposablesOfRequestProgress.put(fileId, disposableOfRequestProgress);
                            });
                    disposablesOfUploading.put(fileId, disposable);
                } catch (Exception e) {
                    // A reply that cannot be mapped to LPUploadDocModel is only logged; no polling
                    // starts, but the queue still advances.
                    LPLogger.d(TAG, e.getMessage());
                }
                continueUploadQueue();
            }
        });
    }

    private void continueUploadQueue() {
        // Takes one model per call; an empty queue ends the chain.
        LPUploadingDocumentModel model = uploadingDocumentQueue.poll();
        if (model == null)
            return;
        // The view may refuse a model, and then it is dropped without being uploaded or re-queued.
        // Homework is checked before the cloud-file flag, so a model with both flags is uploaded
        // as homework.
        if (view.addUploadModel(model)) {
            if (model.isHomework()) {
                uploadHomework(model);
            } else if (model.isCloudFile()) {
                uploadCloudFile(model);
            } else {
                uploadDoc(model);
            }
        }
    }

    @Override
    public void cancelUpload(String path) {
        // Cancels the transfer by file path and removes the row; any poller already started for a
        // file id is left to deleteTranslating.
        iRouter.getLiveRoom().getDocListVM().cancelUpload(new File(path));
        view.removeUploadDocument(path);
    }

    @Override
    public void deleteTranslating(UploadDocModel model) {

        //回调未返回fileId
        if (TextUtils.isEmpty(model.getFileId())) {
            // With no file id yet, there is nothing on the server to delete, so only the view row
            // is removed.
            view.removeUploadDocument(model.getPath());
            return;
        }

        LPRxUtils.dispose(disposablesOfUploading.remove(model.getFileId()));
        LPRxUtils.dispose(disposablesOfRequestProgress.remove(model.getFileId()));

        if (model.isCloudFile()) {
            iRouter.getLiveRoom().getCloudFileVM().deleteCloudFile(model.getFileId());
        } else if (model.isHomeWork()) {
            // Homework deletion also needs the current user, copied into an
            // LPUploadHomeworkUserModel.
            iRouter.getLiveRoom().getDocListVM().deleteHomework(model.getHomeworkId(), model.getFileId(),
                    LPUploadHomeworkUserModel.copyData(iRouter.getLiveRoom().getCurrentUser()), this);
        } else {
            iRouter.getLiveRoom().getDocListVM().deleteDocument(model.getFileId());
        }
        view.removeUploadDocument(model.getPath());
    }

    @Override
    public void sendPPTCloudFile(String path, boolean isAnim, boolean isImg) {
        LPUploadingDocumentModel model = new LPUploadingDocumentModel(path, iRouter.getLiveRoom().getCurrentUser());
        model.setCloudFile(true);
        model.setAnimPPT(isAnim);
        model.setImg(isImg);
        uploadingDocumentQueue.offer(model);
        continueUploadQueue();
    }

    /**
     * Uploads to cloud storage, then polls every two seconds through the cloud-file variant of
     * checkTranslate.
     */
    private void uploadCloudFile(final LPUploadingDocumentModel model) {
        iRouter.getLiveRoom().getCloudFileVM().uploadCloudFileWithProgress(model, new CourseManageUploadCallback(model) {
            @Override
            public void onResponse(BJResponse response) {
                super.onResponse(response);
                if (shortResult == null)
                    return;
                try {
                    // This local model shadows the method parameter; this.model is the uploading
                    // model held by the callback, which gets the server file id.
                    final LPCloudFileModel model = LPJsonUtils.parseJsonObject((JsonObject) shortResult.data,
                            LPCloudFileModel.class);
                    this.model.setFileId(model.getFileId());
                    view.startTranslate(this.model);
                    Disposable disposable = Observable.interval(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        checkTranslate(model, this.model);
                    });
                    disposablesOfUploading.put(model.getFileId(), disposable);
                } catch (Exception e) {
                    // Only logged; with no poller stored, the row stays until the user deletes or
                    // cancels it.
                    LPLogger.d(TAG, e.getMessage());
                }
                continueUploadQueue();
            }
        });
    }

    /**
     * Poll tick for a cloud file. Images need no transcoding, so the first tick adds them and
     * stops the poller; other files wait for progress of 100 or more, or fail on a negative value.
     */
    private void checkTranslate(final LPCloudFileModel model, final LPUploadingDocumentModel uploadingModel) {
        if (!disposablesOfUploading.containsKey(model.getFileId())) {
            return;
        }
        if (uploadingModel.isImg()) {
            view.removeUploadDocument(uploadingModel.getFilePath());
            iRouter.getLiveRoom().getCloudFileVM().addCloudFile(model);
            // Only the poller is disposed here, because the image path never creates a progress
            // request.
            LPRxUtils.dispose(disposablesOfUploading.remove(model.getFileId()));
            return;
        }
        Disposable disposable = iRouter.getLiveRoom().getDocListVM().requestTransferProgress(model.getFileId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressModel -> {
                    if (progressModel.progress < 0) {
                        view.translateFailure(uploadingModel, progressModel);
                        LPRxUtils.dispose(disposablesOfUploading.remove(model.getFileId()));
                        LPRxUtils.dispose(disposablesOfRequestProgress.remove(model.getFileId()));
                        return;
                    }
                    if (progressModel.progress >= 100) {
                        view.removeUploadDocument(uploadingModel.getFilePath());
                        LPRxUtils.dispose(disposablesOfUploading.remove(model.getFileId()));
                        LPRxUtils.dispose(disposablesOfRequestProgress.remove(model.getFileId()));
                        iRouter.getLiveRoom().getCloudFileVM().addCloudFile(model);
                    }
                });
        disposablesOfRequestProgress.put(model.getFileId(), disposable);
    }

    @Override
    public void requestFileTransfer(final IFileModel model, final BaseCourseWareContract.IOnRequestTransferListener listener) {
        if (listener == null || iRouter == null)
            return;

        final String id = model.getFileId();
        final String fext = model.getFExt();
        final long size = model.getSize();
        // Without a file id there is nothing to look up or poll, and the listener is not called.
        if (TextUtils.isEmpty(id))
            return;

        for (LPDocListViewModel.DocModel docModel : iRouter.getLiveRoom().getDocListVM().getDocList()) {
            // If the file is already open as a document, the listener receives it and no request
            // is made.
            if (docModel.docId.equals(model.getFileId())) {
                listener.onSuccess(docModel);
                return;
            }
        }

        if (Utils.isImageFile(fext)) {
            LPRxUtils.dispose(disposableOfReqImg);
            // Image info is fetched once and turned into a picture document flagged as cloud file
            // or homework; models of any other type are ignored and nothing is added.
            disposableOfReqImg = iRouter.getLiveRoom().getDocListVM().getObservableOfDocumentImages(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpDocumentImageModel -> {
                        LPDocumentModel docModel;
                        if (model instanceof LPCloudFileModel) {
                            docModel = LPDocumentModel.getImgModel(id, fext, lpDocumentImageModel.name,
                                    lpDocumentImageModel.width, lpDocumentImageModel.height,
                                    lpDocumentImageModel.url).buildCloudFile(true);
                        } else if (model instanceof LPUploadHomeworkModel) {
                            docModel = LPDocumentModel.getImgModel(id, fext, lpDocumentImageModel.name,
                                    lpDocumentImageModel.width, lpDocumentImageModel.height,
                                    lpDocumentImageModel.url).buildHomework(true, ((LPUploadHomeworkModel) model).getHomeworkId());
                        } else {
                            return;
                        }
                        docModel.size = size;
                        // Bind source 0 is set on every picture document built here before it is
                        // added.
                        docModel.bindSource = 0;
                        iRouter.getLiveRoom().getDocListVM().addPictureDocument(docModel);
                        LPRxUtils.dispose(disposableOfReqImg);
                    });
            // Called as soon as the request starts, before the image info arrives.
            listener.onWaitForDocAdd();
            return;
        }

        Disposable disposable = Observable.interval(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Disposable disposableOfRequestProgress = iRouter.getLiveRoom().getDocListVM().requestTransferProgress(id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(progressModel -> {
                                // Once transfer completes, both entries for this id are disposed
                                // before the file is added, so no further tick adds it again.
                                if (progressModel.progress >= 100) {
                                    LPRxUtils.dispose(disposablesOfRequestProgress.remove(id));
                                    LPRxUtils.dispose(disposablesOfUploading.remove(id));

                                    if (model instanceof LPCloudFileModel) {
                                        iRouter.getLiveRoom().getDocListVM().addCloudFile(((LPCloudFileModel) model));
                                    } else if (model instanceof LPUploadHomeworkModel) {
                                        iRouter.getLiveRoom().getDocListVM().addDocument(((LPUploadHomeworkModel) model));
                                    }
                                    listener.onWaitForDocAdd();
                                }
                                // A negative progress stops polling without telling the listener.
                                if (progressModel.progress < 0) {
                                    LPRxUtils.dispose(disposablesOfRequestProgress.remove(id));
                                    LPRxUtils.dispose(disposablesOfUploading.remove(id));
                                }
                            });
                    disposablesOfRequestProgress.put(id, disposableOfRequestProgress);
                });
        disposablesOfUploading.put(id, disposable);
    }

    @Override
    public void sendImageShape(String path, boolean isCloudFileImg) {
        LPUploadingDocumentModel model = new LPUploadingDocumentModel(path);
        model.setCloudFile(isCloudFileImg);
        uploadingImageQueue.offer(model);
        continueUploadImageQueue();
    }

    /**
     * Unlike continueUploadQueue, the view's answer from addUploadModel is ignored, so every
     * polled image is uploaded.
     */
    private void continueUploadImageQueue() {
        final LPUploadingDocumentModel model = uploadingImageQueue.poll();
        if (model == null)
            return;
        view.addUploadModel(model);
        iRouter.getLiveRoom().getDocListVM().uploadImageWithProgress(model.getFilePath(), this,
                new CourseManageUploadCallback(model) {
                    @Override
                    public void onResponse(BJResponse response) {
                        super.onResponse(response);
                        try {
                            if (shortResult == null)
                                return;
                            final LPUploadDocModel resultModel = LPJsonUtils.parseJsonObject(
                                    (JsonObject) shortResult.data,
                                    LPUploadDocModel.class);
                            final String fileId = String.valueOf(resultModel.fileId);
                            // The reply already has the name, size, dimensions and URL, so the
                            // image is added as a picture document at once, with no transcoding
                            // poll.
                            LPDocumentModel docModel = LPDocumentModel.getImgModel(fileId, resultModel.fext,
                                    resultModel.name, resultModel.width, resultModel.height, resultModel.url);
                            docModel.size = resultModel.size;

                            view.removeUploadDocument(this.model.getFilePath());
                            iRouter.getLiveRoom().getDocListVM().addPictureDocument(docModel);
                        } catch (Exception e) {
                            LPLogger.d(TAG, e.getMessage());
                        }
                        // Reached after a success or a mapping error; when shortResult is null,
                        // the return above skips it because the base callback has already advanced
                        // this queue.
                        continueUploadImageQueue();
                    }
                });
    }

    /**
     * Must run before any send method: the queues and maps are created only here, and each call
     * replaces them with empty ones.
     */
    public void setRouter(IRouter router) {
        this.iRouter = router;
        this.uploadingDocumentQueue = new LinkedBlockingQueue<>();
        this.uploadingImageQueue = new LinkedBlockingQueue<>();
        this.disposablesOfUploading = new HashMap<>();
        this.disposablesOfRequestProgress = new HashMap<>();
    }

    @Override
    public void unSubscribe() {
        // Disposes every pending progress request and asks the view, if still present, to remove
        // the row for each stored key.
        for (Map.Entry<String, Disposable> entry : disposablesOfRequestProgress.entrySet()) {
            LPRxUtils.dispose(entry.getValue());
            if (view != null)
                view.removeUploadDocument(entry.getKey());
        }
        disposablesOfRequestProgress.clear();

        // Stops every interval poller; the cleared map also makes any already queued
        // checkTranslate tick return at once.
        for (Disposable disposable : disposablesOfUploading.values()) {
            LPRxUtils.dispose(disposable);
        }
        disposablesOfUploading.clear();

        LPRxUtils.dispose(disposableOfReqImg);
        LPRxUtils.dispose(disposableOfDeleteTransfer);
        // A null router makes later upload responses skip their success path and only advance the
        // queue.
        iRouter = null;
    }

    @Override
    public void destroy() {
        // The view is cleared first so unSubscribe and any late callback make no calls on a view
        // being torn down.
        view = null;
        unSubscribe();
    }

}
