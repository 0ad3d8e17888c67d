/*
 * Serializable data holder for one share request, filled through public fields. ShareFragment
 * reads title, content, siteUrl, imagePath and the mini-program fields; the generic share route
 * receives the whole object. equals and hashCode compare the string fields null-safely, so
 * messages built with the same values act as equal keys.
 */
package com.baijiahulian.android.base.share;

import java.io.Serializable;

public class ShareMessage implements Serializable {

    public String title;
    public String titleUrl;
    public String content;

    /**
     * URL 图片地址
     */
    public String imageUrl;

    /**
     * 图片路径
     */
    public String imagePath;

    public String site;
    public String siteUrl;

    /**
     * 是否分享小程序
     */
    public boolean shareMiniProgram;

    /**
     * 小程序路径
     */
    public String miniProgramPath;

    /**
     * 小程序 id
     */
    public String miniProgramId;

    /**
     * Requires the exact same class, so a subclass instance never equals a ShareMessage. For each
     * field, two nulls count as equal, and one null against a value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareMessage that = (ShareMessage) o;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (titleUrl != null ? !titleUrl.equals(that.titleUrl) : that.titleUrl != null)
            return false;
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (imagePath != null ? !imagePath.equals(that.imagePath) : that.imagePath != null)
            return false;
        if (site != null ? !site.equals(that.site) : that.site != null) return false;
        if (siteUrl != null ? !siteUrl.equals(that.siteUrl) : that.siteUrl != null) return false;
        if (miniProgramPath != null ? !miniProgramPath.equals(that.miniProgramPath) : that.miniProgramPath != null)
            return false;
        return miniProgramId != null ? miniProgramId.equals(that.miniProgramId) : that.miniProgramId ==
                null;
    }

    @Override
    public int hashCode() {
        // Folds each field with a multiplier of 31, with null contributing 0; a message with every
        // field null hashes to 0. Int overflow wraps silently, which is acceptable for a hash.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (titleUrl != null ? titleUrl.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);
        result = 31 * result + (site != null ? site.hashCode() : 0);
        result = 31 * result + (siteUrl != null ? siteUrl.hashCode() : 0);
        result = 31 * result + (miniProgramPath != null ? miniProgramPath.hashCode() : 0);
        result = 31 * result + (miniProgramId != null ? miniProgramId.hashCode() : 0);
        return result;
    }
}
