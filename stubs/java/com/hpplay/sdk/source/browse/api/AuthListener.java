/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves: the result of the SDK's
 * authentication, set with LelinkSourceSDK.setOption.
 */
package com.hpplay.sdk.source.browse.api;

public interface AuthListener {

    void onAuthSuccess(String token, String extra);

    void onAuthFailed(int code, String message);
}
