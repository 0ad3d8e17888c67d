package com.baijiayun.groupclassui.expression;

/**
 * What the group class shares on the platform the user tapped (type: the platform's id from the
 * app's share list).
 */
public class ShareResult {
    public int type;
    public String link;
    public String title;
    public String content;
    public String imgUrl;

    public ShareResult(int type, String link, String title, String content, String imgUrl) {
        this.type = type;
        this.link = link;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
    }
}
