/*
 * Holds share data read from JSON and turns it into the share library's ShareMessage.
 * getShareMessage copies the title, link, text and image across and adds the mini-program
 * settings.
 */
package com.ixtavan.live.data;

import com.baijiahulian.android.base.share.ShareMessage;
import com.google.gson.annotations.SerializedName;

public class Share {
    public boolean share_miniprogram;//是否分享带有小程序
    public String miniprogram_id;
    public String miniprogram_path;

    public String content;               // 分享内容
    public String url;                   // 分享链接

    /**
     * Filled from either the "img" or the "hd_img" key of the response.
     */
    @SerializedName(value = "img", alternate = {"hd_img"})
    public String img;                   // 分享图
    public String title;                 // 分享标题

    public ShareMessage getShareMessage() {
        ShareMessage shareMessage = new ShareMessage();

        shareMessage.title = this.title;
        shareMessage.titleUrl = this.url;
        shareMessage.content = this.content;
        shareMessage.imageUrl = this.img;
        shareMessage.site = "http://www.live-site.example";
        shareMessage.siteUrl = "http://www.live-site.example";
        // img serves as both the remote image URL and the imagePath, while site and siteUrl are
        // fixed values rather than taken from the JSON.
        shareMessage.imagePath = this.img;

        shareMessage.shareMiniProgram = (this.share_miniprogram);
        shareMessage.miniProgramId = (this.miniprogram_id);
        shareMessage.miniProgramPath = (this.miniprogram_path);

        return shareMessage;
    }

}
