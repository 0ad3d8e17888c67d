/*
 * Declares the room's cloud-file operations: request the list, read it or observe it, add a model
 * or delete one by file id, upload with a progress callback, and destroy.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.viewmodels.impl.LPUploadingDocumentModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * The partner's file library (cloud files) as the room shows it.
 */
public interface CloudFileVM {

    void requestCloudFileList();

    List<LPCloudFileModel> getCloudFileList();

    Observable<List<LPCloudFileModel>> getObservableOfCloudFileList();

    void addCloudFile(LPCloudFileModel model);

    void deleteCloudFile(String fileId);

    void uploadCloudFileWithProgress(LPUploadingDocumentModel model, BJProgressCallback callback);

    void destroy();
}
