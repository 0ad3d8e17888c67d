package com.baijiayun.livecore.models.file;

/**
 * A file of the cloud disk or of a homework, which can become a document.
 */
public interface IFileModel {

    String getFileId();

    String getFExt();

    long getSize();
}
