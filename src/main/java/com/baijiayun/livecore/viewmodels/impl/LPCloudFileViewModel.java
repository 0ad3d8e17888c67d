/*
 * Keeps a local copy of the room's cloud file library and publishes it to observers.
 * requestCloudFileList replaces the copy with the web server's list, addCloudFile appends one file
 * locally, and deleteCloudFile removes entries only after the server confirms the delete. Every
 * change ends in notifyChange, which pushes a fresh copy into a BehaviorSubject so that late
 * subscribers get the latest list. The list is guarded by its own monitor, and observers are
 * notified outside that lock.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.viewmodels.CloudFileVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The partner's file library: listed, grown and shrunk through the web server.
 */
public class LPCloudFileViewModel extends LPBaseViewModel implements CloudFileVM {

    /**
     * Guarded by its own monitor in every method that touches it; callers only ever receive
     * copies.
     */
    private final List<LPCloudFileModel> cloudFiles = new ArrayList<>();
    /**
     * Replays the last emitted list to new subscribers, but emits nothing until the first change.
     */
    private final BehaviorSubject<List<LPCloudFileModel>> subjectOfCloudFiles = BehaviorSubject.create();

    public LPCloudFileViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    private String roomId() {
        return String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    }

    @Override
    public void requestCloudFileList() {
        // A failed request only prints the error, and the list and observers are left unchanged.
        compositeDisposable.add(getLPSDKContext().getWebServer()
                .requestCloudFileAll(roomId(), getLPSDKContext().getRoomToken())
                .subscribe(model -> {
                    synchronized (cloudFiles) {
                        // The clear and the refill happen under one lock, so getCloudFileList
                        // never sees a half-filled list; a null server list leaves the copy empty.
                        cloudFiles.clear();
                        if (model.list != null) {
                            cloudFiles.addAll(model.list);
                        }
                    }
                    // Called after the lock is released, because getCloudFileList takes the same
                    // lock to build the copy it emits.
                    notifyChange();
                }, Throwable::printStackTrace));
    }

    private void notifyChange() {
        subjectOfCloudFiles.onNext(getCloudFileList());
    }

    @Override
    public List<LPCloudFileModel> getCloudFileList() {
        synchronized (cloudFiles) {
            // Callers get a snapshot, so changing the returned list does not touch the stored one.
            return new ArrayList<>(cloudFiles);
        }
    }

    @Override
    public Observable<List<LPCloudFileModel>> getObservableOfCloudFileList() {
        return subjectOfCloudFiles;
    }

    @Override
    public void addCloudFile(LPCloudFileModel model) {
        // The add is only local and is never sent to the server. A null model or a file id already
        // present is ignored without any notification.
        if (model == null) {
            return;
        }
        synchronized (cloudFiles) {
            for (LPCloudFileModel file : cloudFiles) {
                if (TextUtils.equals(file.getFileId(), model.getFileId())) {
                    return;
                }
            }
            cloudFiles.add(model);
        }
        notifyChange();
    }

    @Override
    public void deleteCloudFile(String fileId) {
        // The local copy changes only after the server call succeeds. Every entry with the given
        // id is then removed; on failure the error is printed and nothing changes.
        compositeDisposable.add(getLPSDKContext().getWebServer()
                .requestCloudFileDelete(roomId(), getLPSDKContext().getRoomToken(), fileId)
                .subscribe(result -> {
                    synchronized (cloudFiles) {
                        Iterator<LPCloudFileModel> iterator = cloudFiles.iterator();
                        while (iterator.hasNext()) {
                            if (TextUtils.equals(iterator.next().getFileId(), fileId)) {
                                iterator.remove();
                            }
                        }
                    }
                    notifyChange();
                }, Throwable::printStackTrace));
    }

    @Override
    public void uploadCloudFileWithProgress(LPUploadingDocumentModel model, BJProgressCallback callback) {
        // Only starts the upload with progress callbacks; the local list is not updated here.
        getLPSDKContext().getWebServer().uploadCloudFileWithProgress(model.getFilePath(), roomId(),
                getLPSDKContext().getRoomToken(), callback);
    }
}
