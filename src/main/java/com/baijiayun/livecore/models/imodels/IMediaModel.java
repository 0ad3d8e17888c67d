package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;

/**
 * The audio and video stream a user publishes, as the speak list and players read it.
 */
public interface IMediaModel {

    IUserModel getUser();

    String getMediaId();

    boolean isVideoOn();

    boolean isAudioOn();

    boolean isKeepAlive();

    LPConstants.MediaSourceType getMediaSourceType();

    boolean isWarmingUpVideo();

    boolean isMixedStream();
}
