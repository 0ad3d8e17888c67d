package com.ixtavan.live.data.model.cloud;

import com.google.gson.annotations.SerializedName;

/**
 * One upload of the transfer list, kept per user (as JSON in MMKV): the local file, the folder it
 * goes to, how far it got and how it ended.
 */
public class CloudFileTransferModel {

    @SerializedName("file_path")
    public String filePath;
    @SerializedName("file_name")
    public String fileName;
    /** Uploaded as a slide deck with its animations. */
    @SerializedName("anim")
    public boolean anim;
    @SerializedName("parent_finder_id")
    public String parentFinderId;
    /** The user has seen it in the transfer list. */
    @SerializedName("looked")
    public boolean looked;
    @SerializedName("file_progress")
    public long fileProgress;
    @SerializedName("file_total")
    public long fileTotal;
    @SerializedName("success")
    public boolean success;
    @SerializedName("fail")
    public boolean fail;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isAnim() {
        return anim;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    public void setParentFinderId(String parentFinderId) {
        this.parentFinderId = parentFinderId;
    }

    public boolean isLooked() {
        return looked;
    }

    public void setLooked(boolean looked) {
        this.looked = looked;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFail() {
        return fail;
    }
}
