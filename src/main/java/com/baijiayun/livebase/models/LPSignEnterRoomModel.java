package com.baijiayun.livebase.models;

/**
 * What a room is entered with by id and sign.
 */
public class LPSignEnterRoomModel extends LPDataModel {

    public long roomId;
    public LPUserModel userModel;
    public String sign;

    public LPSignEnterRoomModel() {
    }

    public LPSignEnterRoomModel(long roomId, LPUserModel userModel, String sign) {
        this.roomId = roomId;
        this.userModel = userModel;
        this.sign = sign;
    }
}
