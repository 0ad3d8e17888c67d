/*
 * Callback contract for one remote user's video: checking whether a user is that source, opening
 * it from an active-user model, stopping or closing it, and closing speech.
 */
package com.baijiahulian.liveplayer.listener;

import com.baijiahulian.liveplayer.database.LPUserModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomActiveUserModel;

public interface LPRemoteVideoListener extends LPBaseVideoListener {
    boolean isRemoteVideoUser(LPUserModel userModel);

    void closeRemoteVideo();

    void stopPlayRemoteVideo();

    void closeSpeak();

    void openRemoteVideo(LPResRoomActiveUserModel resRoomActiveUserModel);

    LPResRoomActiveUserModel getRemoteVideoModel();
}
