/*
 * Presenter change signal that adds the id read from "presenter_id"; the id stays null when the
 * selector finds no such field.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

public class PresenterChangeSignal extends Signal {

    private String presenterId;

    public PresenterChangeSignal(JsonObject signal, int offsetTimeStamp, String messageType) {
        super(signal, offsetTimeStamp,messageType);
    }

    public String getPresenterId() {
        return presenterId;
    }

    public void setPresenterId(String presenterId) {
        this.presenterId = presenterId;
    }
}
