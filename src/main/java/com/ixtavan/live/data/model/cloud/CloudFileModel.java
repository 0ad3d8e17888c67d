package com.ixtavan.live.data.model.cloud;

import com.google.gson.annotations.SerializedName;

/**
 * One file or folder of the user's cloud disk, as the file list answers it. The row's check mark
 * (selected) is kept only on the screen.
 */
public class CloudFileModel {

    /** How the file can be opened: page images (a document), one image or page, or a video link. */
    public static class Preview {
        @SerializedName("base_url")
        public String baseUrl;
        @SerializedName("url")
        public String url;
        @SerializedName("url_id")
        public String urlId;
        @SerializedName("url_sn")
        public String urlSn;
        @SerializedName("total_pages")
        public String totalPages;
    }

    @SerializedName("finder_id")
    public String finderId;
    @SerializedName("name")
    public String name;
    /** The extension with its dot, e.g. ".pdf"; empty for a folder. */
    @SerializedName("ext")
    public String ext;
    /** 1 for a folder, 0 for a file. */
    @SerializedName("is_directory")
    public int isDirectory;
    /** Readable size, e.g. "1.2M"; "-" for a folder. */
    @SerializedName("size")
    public String size;
    /** "yyyy-MM-dd HH:mm:ss". */
    @SerializedName("create_time")
    public String createTime;
    /** 2 for a slide deck kept with its animations. */
    @SerializedName("format")
    public int format;
    /** A file of the organisation, shown to everyone and not changed by them. */
    @SerializedName("is_public")
    public boolean isPublicFile;
    @SerializedName("preview")
    public Preview preview = new Preview();

    private transient boolean selected;

    public String getFinderId() {
        return finderId;
    }

    public String getName() {
        return name;
    }

    public int isDirectory() {
        return isDirectory;
    }

    public String getSize() {
        return size;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFormat() {
        return format;
    }

    public boolean isPublicFile() {
        return isPublicFile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
