/*
 * Gson-parsed chat message exposed through IMessageModel. The JSON fills content and data, while
 * type and url are transient and are filled only by parse(). getMessageType() calls parse(null)
 * the first time type is unset. Without a parser that lazy call can yield Reward, Image or Text
 * but never Emoji, so the Emoji type needs parse called with a parser first.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;
import java.util.Date;

/**
 * A chat message (message_receive and whisper_receive). parse() sorts it: data of a "reward..."
 * type makes a reward, an "[img:<url>]" text an image, "[key]" or "[emoji:key]" with a key of
 * the parser's emoji table an emoji (url its picture), the rest text.
 */
public class LPMessageModel extends LPResRoomModel implements IMessageModel {

    public String id;
    public LPUserModel from;
    public String to;
    @SerializedName("to_user")
    public LPUserModel toUser;
    public String content;
    public String channel;
    public int group;
    public LPMessageDataModel data;
    public LPMessageReferenceModel reference;
    @SerializedName("time")
    public Date timestamp;
    public transient LPConstants.MessageType type;
    public transient String url;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public IUserModel getFrom() {
        return from;
    }

    @Override
    public IUserModel getTo() {
        return toUser;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        if (type == null) {
            parse(null);
        }
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Date getTimestamp() {
        return timestamp;
    }

    @Override
    public LPMessageDataModel getData() {
        return data;
    }

    @Override
    public LPMessageReferenceModel getReference() {
        return reference;
    }

    @Override
    public void parse(LPChatMessageParser parser) {
        // Null content counts as empty, so the bracket checks below fail and the message falls
        // through to Text.
        String text = content == null ? "" : content;
        // Cleared first, so a reparse that ends in Reward or Text keeps no url from an earlier
        // Image or Emoji result.
        url = null;
        // Reward takes precedence over the content: a data type such as "reward_gift" returns
        // Reward whatever the text says.
        if (data != null && data.type != null && data.type.startsWith("reward")) {
            type = LPConstants.MessageType.Reward;
            return;
        }
        if (text.startsWith("[") && text.endsWith("]")) {
            // Trace: "[img:pic.png]" strips its brackets to "img:pic.png", and url becomes
            // "pic.png".
            String inner = text.substring(1, text.length() - 1);
            if (inner.startsWith("img:")) {
                type = LPConstants.MessageType.Image;
                url = inner.substring(4);
                return;
            }
            // Both "[smile]" and "[emoji:smile]" look up key "smile"; an unknown key or a null
            // parser falls through to Text.
            String key = inner.startsWith("emoji:") ? inner.substring(6) : inner;
            if (parser != null && parser.getHmEmojiServer().containsKey(key)) {
                type = LPConstants.MessageType.Emoji;
                url = parser.getHmEmojiServer().get(key);
                return;
            }
        }
        type = LPConstants.MessageType.Text;
    }
}
