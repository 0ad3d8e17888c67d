package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A document of the room (doc_add). getImgModel() makes an image document; buildCloudFile()
 * and buildHomework() mark where it comes from.
 */
public class LPDocumentModel extends LPDataModel {

    public String id;
    public String fext;
    public String name;
    public long size;
    @SerializedName("bind_source")
    public int bindSource;
    @SerializedName("is_cloud_file")
    public boolean isCloudFile;
    @SerializedName("is_homework")
    public boolean isHomework;
    @SerializedName("homework_id")
    public String homeworkId;
    @SerializedName("page_info")
    public LPDocPageInfoModel pageInfo;

    public static LPDocumentModel getImgModel(String id, String fext, String name, int width, int height, String url) {
        LPDocumentModel model = new LPDocumentModel();
        model.id = id;
        model.fext = fext;
        model.name = name;
        model.pageInfo = new LPDocPageInfoModel();
        model.pageInfo.totalPages = 1;
        model.pageInfo.width = width;
        model.pageInfo.height = height;
        model.pageInfo.url = url;
        return model;
    }

    public LPDocumentModel buildCloudFile(boolean isCloudFile) {
        this.isCloudFile = isCloudFile;
        return this;
    }

    public LPDocumentModel buildHomework(boolean isHomework, String homeworkId) {
        this.isHomework = isHomework;
        this.homeworkId = homeworkId;
        return this;
    }

    /**
     * Pages of a document: their count and size; a converted document (isDoc) has its page n at
     * urlPrefix_n.png, any other at url; the whiteboard lists its pages' ids.
     */
    public static class LPDocPageInfoModel extends LPDataModel {
        @SerializedName("total_pages")
        public int totalPages;
        public int width;
        public int height;
        public String url;
        @SerializedName("is_doc")
        public boolean isDoc;
        @SerializedName("url_prefix")
        public String urlPrefix;
        @SerializedName("page_ids")
        public int[] pageIds;
    }
}
