package com.baijiayun.liveuibase.widgets.chat;

/**
 * A previewed chat picture to save: a gif by its url, any other picture by its encoded bytes.
 */
public class ChatImgSaveModel {
    private final boolean isGif;
    private byte[] bitmapSrc;
    private String url;

    public ChatImgSaveModel(boolean isGif, byte[] bitmapSrc) {
        this.isGif = isGif;
        this.bitmapSrc = bitmapSrc;
    }

    public ChatImgSaveModel(boolean isGif, String url) {
        this.isGif = isGif;
        this.url = url;
    }

    public boolean isGif() {
        return isGif;
    }

    public byte[] getBitmapSrc() {
        return bitmapSrc;
    }

    public String getUrl() {
        return url;
    }
}
