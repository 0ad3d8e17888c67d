/*
 * Models a JSON payload that pairs a slide file (PPTBean, with its nested UrlBean) with a text
 * outline (TxtBean holding a list of ContentBean rows). Gson maps each snake_case key to a
 * camelCase field through @SerializedName. Fields without the annotation, such as the top-level
 * ppt and txt, are matched by their own names. Every class is Serializable, so the whole tree can
 * be passed with Java serialization.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TripartiteScreen implements Serializable {

    /**
     * Filled from the key "ppt". It stays null when that key is absent or null in the JSON.
     */
    private PPTBean ppt;
    private TxtBean txt;

    public PPTBean getPpt() {
        return ppt;
    }

    public void setPpt(PPTBean ppt) {
        this.ppt = ppt;
    }

    public TxtBean getTxt() {
        return txt;
    }

    public void setTxt(TxtBean txt) {
        this.txt = txt;
    }

    /**
     * Every scalar here is a String, even size, status and is_delete. Gson reads a JSON number or
     * boolean in these fields as its text form, so callers must parse any value they need as a
     * number.
     */
    public static class PPTBean implements Serializable {
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("ext")
        private String ext;
        @SerializedName("fid")
        private String fid;
        @SerializedName("file_md5")
        private String fileMd5;
        @SerializedName("format")
        private String format;
        @SerializedName("id")
        private String id;
        @SerializedName("is_delete")
        private String isDelete;
        @SerializedName("is_new_oss")
        private String isNewOss;
        @SerializedName("origin_name")
        private String originName;
        @SerializedName("partner_id")
        private String partnerId;
        @SerializedName("size")
        private String size;
        @SerializedName("sn")
        private String sn;
        @SerializedName("status")
        private String status;
        @SerializedName("super_partner_id")
        private String superPartnerId;
        @SerializedName("type")
        private String type;
        @SerializedName("unique_id")
        private String uniqueId;
        /**
         * Expects a nested JSON object, which Gson turns into a UrlBean. A plain string under this
         * key makes parsing fail.
         */
        @SerializedName("url")
        private UrlBean url;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getIsNewOss() {
            return isNewOss;
        }

        public void setIsNewOss(String isNewOss) {
            this.isNewOss = isNewOss;
        }

        public String getOriginName() {
            return originName;
        }

        public void setOriginName(String originName) {
            this.originName = originName;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSuperPartnerId() {
            return superPartnerId;
        }

        public void setSuperPartnerId(String superPartnerId) {
            this.superPartnerId = superPartnerId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public UrlBean getUrl() {
            return url;
        }

        public void setUrl(UrlBean url) {
            this.url = url;
        }

        /**
         * Locates the rendered pages of the slide file. width, height and total_pages are strings,
         * so callers parse them, for example Integer.parseInt("12") for twelve pages, and must
         * handle null when a key is missing.
         */
        public static class UrlBean implements Serializable {
            @SerializedName("base_url")
            private String baseUrl;
            @SerializedName("height")
            private String height;
            @SerializedName("total_pages")
            private String totalPages;
            /**
             * This String is separate from the enclosing PPTBean.url object. PPTBean.getUrl
             * returns the UrlBean, and calling getUrl on that returns this string.
             */
            @SerializedName("url")
            private String url;
            @SerializedName("url_id")
            private String urlId;
            @SerializedName("url_sn")
            private String urlSn;
            @SerializedName("width")
            private String width;

            public String getBaseUrl() {
                return baseUrl;
            }

            public void setBaseUrl(String baseUrl) {
                this.baseUrl = baseUrl;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getTotalPages() {
                return totalPages;
            }

            public void setTotalPages(String totalPages) {
                this.totalPages = totalPages;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrlId() {
                return urlId;
            }

            public void setUrlId(String urlId) {
                this.urlId = urlId;
            }

            public String getUrlSn() {
                return urlSn;
            }

            public void setUrlSn(String urlSn) {
                this.urlSn = urlSn;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }
    }

    /**
     * Holds the outline's name and its rows. content is null, not an empty list, when the JSON
     * omits it, so check it before iterating.
     */
    public static class TxtBean implements Serializable {

        /**
         * The element type resolves to the sibling class TripartiteScreen.ContentBean, not to a
         * class inside TxtBean. Gson reads the generic type from this field to build each element.
         */
        @SerializedName("content")
        private List<ContentBean> content;
        @SerializedName("txt_name")
        private String txtName;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getContent.
         */
        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public String getTxtName() {
            return txtName;
        }

        public void setTxtName(String txtName) {
            this.txtName = txtName;
        }

    }

    /**
     * One outline row with its text, a page number and a time value. page and time are ints, so a
     * missing key leaves them at 0.
     */
    public static class ContentBean implements Serializable {
        @SerializedName("outline")
        private String outline;
        @SerializedName("page")
        private int page;
        @SerializedName("time")
        private int time;
        private boolean isChecked;

        public String getOutline() {
            return outline;
        }

        public void setOutline(String outline) {
            this.outline = outline;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * The field is not transient, so its value survives Java serialization along with the rest
         * of the row.
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The parameter is named checked, so the bare isChecked here refers to the field and needs
         * no this.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
