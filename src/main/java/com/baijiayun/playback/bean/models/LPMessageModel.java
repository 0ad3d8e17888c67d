/*
 * Gson fills the fields; parse() must then run with the room's expression table before
 * getMessageType() and getUrl() mean anything, and until then every message reads as Text with a
 * null url. The IMessageModel getters hand the fields to the chat list, turning the seconds
 * timestamp into a Date.
 */
package com.baijiayun.playback.bean.models;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A message_send of a recording (virtual chat included). */
public class LPMessageModel extends LPDataModel implements IMessageModel {
    /**
     * Anchored, so the tag must be the whole content; the greedy group takes everything up to the
     * final ].
     */
    private static final Pattern IMAGE = Pattern.compile("^\\[img:(.+)\\]$");
    /**
     * Also matches image tags, which is why parse() tries IMAGE first.
     */
    private static final Pattern EMOJI = Pattern.compile("^\\[(.+)\\]$");

    @SerializedName("id")
    public String id;
    @SerializedName("content")
    public String content;
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("to")
    public String to;
    @SerializedName("to_user")
    public LPUserModel toUser;
    /** Seconds since the epoch. */
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("offset_timestamp")
    public int offsetTimestamp;
    @SerializedName("is_virtual")
    public boolean isVirtual;

    private transient LPConstants.MessageType messageType = LPConstants.MessageType.Text;
    private transient String url;

    /**
     * Decides the kind of the message from its content: "[img:url]" is an image, "[name]" of a
     * known expression is that emoji, anything else text.
     */
    public void parse(LPChatMessageParser parser) {
        // Null content leaves Text with a null url.
        if (content == null) {
            return;
        }
        Matcher image = IMAGE.matcher(content);
        if (image.matches()) {
            messageType = LPConstants.MessageType.Image;
            url = image.group(1);
            return;
        }
        Matcher emoji = EMOJI.matcher(content);
        Map<String, String> expressions = parser.getHmEmojiServer();
        // Emoji only when the bracketed name is a key of the server table; an unknown name or a
        // null table leaves Text. Example: with table {smile→u}, "[smile]" becomes Emoji with url
        // u, and "[wave]" stays Text.
        if (emoji.matches() && expressions != null && expressions.containsKey(emoji.group(1))) {
            messageType = LPConstants.MessageType.Emoji;
            url = expressions.get(emoji.group(1));
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public IUserModel getFrom() {
        return from;
    }

    @Override
    public IUserModel getToUser() {
        return toUser;
    }

    @Override
    public Date getTime() {
        // Multiplied as a long, so it cannot overflow an int; 1500 becomes Date(1500000).
        return new Date(timestamp * 1000);
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        return messageType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /** A message sent to one user rather than the whole class. */
    @Override
    public boolean isPrivateChat() {
        // An empty or "-1" to counts as not private; any other value, e.g. "42", is private.
        return !TextUtils.isEmpty(to) && !"-1".equals(to);
    }
}
