/*
 * A Signal that also carries the numeric user id, which is 0 until setUserId is called.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

public class UserSignal extends Signal {

    private long userId;

    public UserSignal(JsonObject jsonObject, int offsetTimeStamp, String messageType) {
        super(jsonObject, offsetTimeStamp, messageType);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
