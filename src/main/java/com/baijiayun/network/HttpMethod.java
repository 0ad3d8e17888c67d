package com.baijiayun.network;

/**
 * The HTTP methods OkHttpHelper builds requests with.
 */
public enum HttpMethod {
    GET("GET"), POST("POST");

    public final String method;

    HttpMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
