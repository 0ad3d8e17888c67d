package com.baijiayun.groupclassui.chat.preview;

/**
 * What a group-class dialog may hand chat messages to; the dialogs only keep and release it.
 */
public interface IChatMessageCallback {
}
