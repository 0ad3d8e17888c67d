package com.baijiayun.blive.bean;

import com.google.gson.annotations.SerializedName;

/** The envelope of a BLive service answer. */
public class ResponModel<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;
}
