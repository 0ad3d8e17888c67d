package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;

import java.util.Date;

/** A chat message of a recording as the chat list shows it. */
public interface IMessageModel {
    String getId();

    String getContent();

    IUserModel getFrom();

    IUserModel getToUser();

    Date getTime();

    LPConstants.MessageType getMessageType();

    /** The image or emoji url of an image or emoji message. */
    String getUrl();

    boolean isPrivateChat();
}
