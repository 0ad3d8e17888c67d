package com.baijiayun.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every short-connection (HTTP) answer: {"code":0,"msg":"...","data":...}.
 * Read raw (LPShortResult.class) through LPJsonUtils, data stays a JsonElement.
 */
public class LPShortResult<T> {

    @SerializedName("code")
    public int errNo;

    @SerializedName("msg")
    public String message;

    @SerializedName("data")
    public T data;

    /** Server time of the answer. */
    @SerializedName("ts")
    public long ts;
}
