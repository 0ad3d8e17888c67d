package com.baijiahulian.common.networkv2;

/**
 * Receives the outcome of BJNetCall.executeAsync on the main thread.
 */
public abstract class BJNetCallback {

    public abstract void onFailure(HttpException exception);

    public abstract void onResponse(BJResponse response);
}
