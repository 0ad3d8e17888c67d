/*
 * Declares what chat lists read from a message: id, sender, receiver, content, type, url, time,
 * extra data and any quoted message.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import java.util.Date;

/**
 * A chat message as the chat lists read it.
 */
public interface IMessageModel {

    String getId();

    IUserModel getFrom();

    IUserModel getTo();

    String getContent();

    LPConstants.MessageType getMessageType();

    String getUrl();

    Date getTimestamp();

    LPMessageDataModel getData();

    LPMessageReferenceModel getReference();

    /**
     * Hands the message to an LPChatMessageParser; what parsing fills in is up to each
     * implementation.
     */
    void parse(LPChatMessageParser parser);
}
