/*
 * Tracks one document upload: its local path, the uploading user, and whether it is homework, a
 * cloud file, an image or an animated PPT, plus the file and homework ids assigned to it. The
 * status starts at STATUS_UPLOADING and changes only through setStatus, for example to
 * STATUS_UPLOAD_FAILED. Nothing in the class checks that status holds one of the two constants.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livebase.models.imodels.IUserModel;

public class LPUploadingDocumentModel {
    public static final int STATUS_UPLOADING = 0;
    public static final int STATUS_UPLOAD_FAILED = 1;

    private IUserModel self;
    private boolean isHomework;
    private boolean isCloudFile;
    /**
     * Starts at 0 (STATUS_UPLOADING), so a new model counts as uploading until setStatus is
     * called.
     */
    private int status = STATUS_UPLOADING;
    /**
     * Set only by the constructors; with no setter, the path is fixed for the model's lifetime.
     */
    private String filePath;
    private boolean isImg;
    private String fileId;
    private String homeworkId;
    private boolean isAnimPPT;

    /**
     * Leaves self null; use the two-argument constructor when the uploader must be known.
     */
    public LPUploadingDocumentModel(String filePath) {
        this.filePath = filePath;

    }

    public LPUploadingDocumentModel(String filePath, IUserModel self) {
        this.filePath = filePath;
        this.self = self;
    }

    public boolean isAnimPPT() {
        return isAnimPPT;
    }

    public void setAnimPPT(boolean animPPT) {
        isAnimPPT = animPPT;
    }

    public int getStatus() {
        return status;
    }

    public IUserModel getSelf() {
        return self;
    }

    public boolean isHomework() {
        return isHomework;
    }

    public boolean isCloudFile() {
        return isCloudFile;
    }

    public void setHomework(boolean homework) {
        isHomework = homework;
    }

    public void setCloudFile(boolean cloudFile) {
        isCloudFile = cloudFile;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isImg() {
        return isImg;
    }

    public void setImg(boolean img) {
        isImg = img;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
