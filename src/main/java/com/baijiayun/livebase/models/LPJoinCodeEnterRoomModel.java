package com.baijiayun.livebase.models;

/**
 * What a room is entered with by join code.
 */
public class LPJoinCodeEnterRoomModel extends LPDataModel {

    public String joinCode;
    public String userName;
    public String userAvatar;
}
