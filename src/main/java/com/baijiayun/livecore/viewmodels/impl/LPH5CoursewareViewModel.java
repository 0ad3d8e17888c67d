/*
 * Keeps a local list of H5 courseware documents in step with the room server, and relays H5
 * courseware broadcasts and view-position updates. The constructor subscribes on the main thread
 * to three server streams: the full list, single adds and deletes. It then asks the server for the
 * full list. Each list change emits 0 on a change subject, so callers observe it and then read the
 * list back. Broadcasts use the "h5_doc" key through the global view model, and view positions use
 * "h5_doc_view_update".
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livecore.viewmodels.H5CoursewareVM;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 【H5 课件相关】
 */
public class LPH5CoursewareViewModel extends LPBaseViewModel implements H5CoursewareVM {

    /**
     * Changed only inside the main-thread callbacks below. getAllH5Documents hands out this same
     * list object.
     */
    private List<LPDocumentModel> documentModels = new ArrayList<>();
    private PublishSubject<Integer> publishSubjectOfDocumentChange;
    private Disposable disposableOfDocAll, disposableOfDocAdd, disposableOfDocDelete;

    public LPH5CoursewareViewModel(LPSDKContext lpsdkContext) {
        super(lpsdkContext);
        subscribe();
    }

    private void subscribe() {
        // The subject is created before the subscriptions because every handler calls onNext on
        // it, so it is non-null once construction ends.
        publishSubjectOfDocumentChange = PublishSubject.create();

        // A full-list message whose docList is null or empty is filtered out. It neither clears
        // the local list nor emits a change.
        disposableOfDocAll = getLPSDKContext().getRoomServer()
                .getObservableOfH5DocAll()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> model != null && model.docList != null && model.docList.size() > 0)
                .subscribe(docAll -> {
                    documentModels.clear();
                    documentModels.addAll(docAll.docList);
                    publishSubjectOfDocumentChange.onNext(0);
                });

        disposableOfDocAdd = getLPSDKContext().getRoomServer()
                .getObservableOfH5DocAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(docAdd -> {
                    documentModels.add(docAdd.doc);
                    publishSubjectOfDocumentChange.onNext(0);
                });

        disposableOfDocDelete = getLPSDKContext().getRoomServer()
                .getObservableOfH5DocDel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(docDel -> {
                    // Removes only the first entry whose id matches, then returns at once.
                    // Continuing the for-each after remove would hit the list's modification
                    // check. An unknown docId emits nothing.
                    for (LPDocumentModel model : documentModels) {
                        if (docDel.docId.equals(model.id)) {
                            documentModels.remove(model);
                            publishSubjectOfDocumentChange.onNext(0);
                            return;
                        }
                    }
                });

        // Sent after all three subscriptions exist, so the server's full-list reply reaches the
        // handler above.
        getLPSDKContext().getRoomServer().requestH5DocAll();
    }

    @Override
    public LPError sendH5CoursewareBroadcast(String msg) {
        // A null message returns the -26 error without sending anything.
        if (msg == null) {
            return LPError.getNewError(-26);
        }
        return getLPSDKContext().getGlobalVM().sendBroadCast("h5_doc", msg, true);
    }

    @Override
    public Observable<LPKVModel> getObservableOfCoursewareBroadcastReceive() {
        // Narrows the shared broadcast stream to messages keyed "h5_doc". Other keys never reach
        // subscribers.
        return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev().filter(lpkvModel -> lpkvModel.key.equals("h5_doc"));
    }

    @Override
    public Observable<LPKVModel> getObservableOfCoursewareBroadcastCacheReceive() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastCacheRev().filter(lpkvModel -> lpkvModel.key.equals("h5_doc"));
    }

    @Override
    public void requestCoursewareBroadcastCache() {
        getLPSDKContext().getGlobalVM().requestBroadcastCache("h5_doc");
    }

    @Override
    public LPDocumentModel getDocInfoByDocId(String id) {
        for (LPDocumentModel model : documentModels) {
            // Linear scan that returns the first document with an equal id, or null when none
            // matches.
            if (model.id.equals(id)) {
                return model;
            }
        }
        return null;
    }

    @Override
    public Observable<Integer> getObservableOfCoursewareChange() {
        return publishSubjectOfDocumentChange;
    }

    @Override
    public void deleteCourseware(String fileId) {
        // Callers who are not teacher or assistant are ignored silently. Even for allowed callers,
        // the local list changes only when the server's delete event arrives.
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            return;
        }
        getLPSDKContext().getRoomServer().deleteH5Doc(fileId);
    }

    @Override
    public List<LPDocumentModel> getAllH5Documents() {
        return documentModels;
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfH5DocViewUpdate() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfH5DocViewUpdate();
    }

    @Override
    public void requestH5DocViewPosition() {
        getLPSDKContext().getRoomServer().requestBroadcastCache("h5_doc_view_update");
    }

    @Override
    public void requestDocViewUpdate(LPDocViewUpdateModel model) {
        // The same role check applies here. The model is serialized to JSON and sent as an
        // "h5_doc_view_update" broadcast.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestBroadcastSend("h5_doc_view_update", LPJsonUtils.toJsonObject(model), true, true);
        }
    }

    @Override
    public void destroy() {
        // Disposes only the three server subscriptions. The change subject itself is left as it
        // is.
        RxUtils.dispose(disposableOfDocAll);
        RxUtils.dispose(disposableOfDocAdd);
        RxUtils.dispose(disposableOfDocDelete);
    }
}
