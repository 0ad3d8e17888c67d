package com.baijiayun.livebase.utils;

import com.baijiayun.livebase.models.LPExpressionModel;

import java.util.HashMap;
import java.util.List;

/**
 * The room's emoji table for reading chat texts: "[key]" or "[emoji:key]" stands for the picture
 * at getHmEmojiServer().get(key).
 */
public class LPChatMessageParser {

    private final HashMap<String, String> hmEmojiServer = new HashMap<>();

    public LPChatMessageParser() {
    }

    public LPChatMessageParser(List<LPExpressionModel> expressions) {
        setExpressions(expressions);
    }

    /** Replaces the table with these expressions' keys and picture URLs. */
    public void setExpressions(List<LPExpressionModel> expressions) {
        hmEmojiServer.clear();
        if (expressions == null) return;
        for (LPExpressionModel expression : expressions) {
            if (expression != null && expression.key != null) {
                hmEmojiServer.put(expression.key, expression.url);
            }
        }
    }

    public HashMap<String, String> getHmEmojiServer() {
        return hmEmojiServer;
    }
}
