/*
 * Classifies one chat message string into a type constant and pulls out the parts that type needs,
 * all inside the constructor, so callers read the getters straight after parse. A whole-message
 * match in the local emoticon table is checked first. Bracketed forms are then split by their
 * emoji: or img: prefix, and everything else is text.
 */
package com.baijiahulian.liveplayer.utils;

import com.baijiahulian.liveplayer.keyboard.LPDefEmoticons;

import java.util.HashMap;

/**
 * 表情等聊天文本的解析规则
 */
public class LPChatMessageParser {
    private HashMap<String, String> hmEmojiServer = new HashMap<>();
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_EMOJI = 1;
    public static final int MESSAGE_TYPE_EMOJI_OLD = 2;
    public static final int MESSAGE_TYPE_EMOJI_WITH_NAME = 3;
    public static final int MESSAGE_TYPE_IMG = 4;

    private String message;

    private String key;
    private String url;
    private String name;
    /**
     * Stays -1 only until analyzeMessage runs; every branch there sets it.
     */
    private int type = -1;

    /**
     * @param message 本地表情 [key]
     *                服务端自定义表情 [emoji:$key]
     *                图片地址 [img:imageUrl]
     */
    private LPChatMessageParser(String message) {
        this.message = message;
        analyzeMessage(message);
    }

    public static LPChatMessageParser parse(String message) {
        return new LPChatMessageParser(message);
    }

    private void analyzeMessage(String message) {
        // The message must be non-null, since later checks call methods on it. A local match
        // leaves key, url and name null.
        if (LPDefEmoticons.sXhsEmoticonHashMap.containsKey(message)) {
            type = MESSAGE_TYPE_EMOJI_OLD;
            return;
        }

        if (message.startsWith("[") && message.endsWith("]")) {
            String content = message.substring(1, message.length() - 1);
            if (content.startsWith("emoji:")) {
                if (content.contains("|")) { // emoji extension
                    type = MESSAGE_TYPE_EMOJI_WITH_NAME;
                    name = content.substring(6, content.indexOf("|"));
                    url = content.substring(content.indexOf("|") + 1);
                } else {
                    key = content.substring(6);
                    // A server key that is not in hmEmojiServer falls back to plain text, even
                    // though key has already been set.
                    if (hmEmojiServer.containsKey(key)) {
                        type = MESSAGE_TYPE_EMOJI;
                        url = hmEmojiServer.get(key);
                    } else {
                        type = MESSAGE_TYPE_TEXT;
                    }
                }
            } else if (content.startsWith("img:")) {
                type = MESSAGE_TYPE_IMG;
                url = content.substring(4);
            } else {
                if (hmEmojiServer.containsKey(content)) {
                    type = MESSAGE_TYPE_EMOJI;
                    key = content;
                    url = hmEmojiServer.get(key);
                } else {
                    type = MESSAGE_TYPE_TEXT;
                }
            }
        } else {
            type = MESSAGE_TYPE_TEXT;
        }
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public static void main(String[] args) {
        String message = "[img:http://sdfsdfsfdsfdsfdsf/sdfsdfs.dsf]";
        LPChatMessageParser p = LPChatMessageParser.parse(message);
        System.out.println("name" + p.getName());
        System.out.println("key" + p.getKey());
        System.out.println("type" + p.getType());
        System.out.println("url" + p.getUrl());
    }
}
