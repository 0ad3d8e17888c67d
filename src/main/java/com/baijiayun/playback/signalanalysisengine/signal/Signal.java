/*
 * Holds one replayed signal: a Gson JsonObject payload, a message type and two offsets, a plain
 * one and a millisecond one whose default of -1001 marks it as unset. getOffsetTimeStamp decides
 * which offset the search helpers sort and compare by. The copy constructor and clone both keep
 * the same JsonObject instance instead of copying the payload.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import androidx.annotation.NonNull;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class Signal implements Cloneable {
    @SerializedName("offset_timestamp_ms")
    public int offsetTimeStampMs = -1001;
    @SerializedName("offset_timestamp")
    public int offsetTimeStamp;
    @SerializedName("message_type")
    public String messageType;
    private JsonObject signalText;

    public Signal(JsonObject jsonObject, int offsetTimeStamp, String messageType) {
        this.signalText = jsonObject;
        this.offsetTimeStamp = offsetTimeStamp;
        this.messageType = messageType;
    }

    public int getOffsetTimeStamp() {
        // messageType must be non-null here because contains is called on it. The millisecond
        // offset wins only for types containing "shape" or equal to "page_change", and only when
        // it is at least -1000. For example, a shape type with offsetTimeStampMs 1500 returns
        // 1500, but with the default -1001 it returns offsetTimeStamp.
        if (messageType.contains("shape") && offsetTimeStampMs >= -1000) {
            return offsetTimeStampMs;
        } else if ("page_change".equals(messageType) && offsetTimeStampMs >= -1000) {
            return offsetTimeStampMs;
        }
        return offsetTimeStamp;
    }

    public Signal(JsonObject jsonObject, int offsetTimeStamp, String messageType, int offsetTimeStampMs) {
        this.signalText = jsonObject;
        this.offsetTimeStamp = offsetTimeStamp;
        this.messageType = messageType;
        this.offsetTimeStampMs = offsetTimeStampMs;
    }

    @Override
    @NonNull
    public Signal clone() {
        try {
            // The copy refers to the same JsonObject, so a change made inside that object shows
            // through both signals, while setSignal on one of them rebinds only that one.
            Signal signal = (Signal) super.clone();
            signal.signalText = this.signalText;
            signal.offsetTimeStamp = this.offsetTimeStamp;
            signal.messageType = this.messageType;
            signal.offsetTimeStampMs = this.offsetTimeStampMs;
            return signal;

        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Builds a re-timed copy that takes the payload and type from oldSignal and replaces both
     * offsets.
     */
    public Signal(Signal oldSignal, int offsetTimeStamp, int offsetTimeStampMs) {
        this.signalText = oldSignal.signalText;
        this.offsetTimeStamp = offsetTimeStamp;
        this.offsetTimeStampMs = offsetTimeStampMs;
        this.messageType = oldSignal.messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public JsonObject getSignal() {
        return signalText;
    }

    public int getOffsetTimeStampMs() {
        return offsetTimeStampMs;
    }

    public void setOffsetTimeStampMs(int offsetTimeStampMs) {
        this.offsetTimeStampMs = offsetTimeStampMs;
    }


    public void setSignal(JsonObject signal) {
        this.signalText = signal;
    }
}
