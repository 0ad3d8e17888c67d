/*
 * Generic Gson envelope that maps a response's code, msg and data keys onto code, message and t.
 */
package com.baijiayun.playback.bean;

import com.google.gson.annotations.SerializedName;

public class PBBaseData<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public T t;
}
