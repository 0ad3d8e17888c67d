package com.baijiayun.livebase.widgets.dialog.preview;

/**
 * A chat picture the user asks to save: who sent it, the kind of message, its url and text.
 */
public class ChatImgSaveModel {
    public String from;
    public String messageType;
    public String url;
    public String content;
}
