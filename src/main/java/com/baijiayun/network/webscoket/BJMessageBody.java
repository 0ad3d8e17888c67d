package com.baijiayun.network.webscoket;

/**
 * One text message waiting in a client's request queue: sent when the connection opens, or put
 * back in the queue when a send fails.
 */
public class BJMessageBody {
    private final String content;

    public BJMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
