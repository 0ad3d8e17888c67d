/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves. It reaches no
 * receiver and no authentication service: the SDK's authentication reports failure, a browse finds
 * no receivers, a pin or QR code can't be resolved to one, and nothing is ever mirrored.
 */
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.bean.AudioFrameBean;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.AuthListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;

import java.util.ArrayList;

public class LelinkSourceSDK {

    private static final LelinkSourceSDK instance = new LelinkSourceSDK();

    /** Result code passed to the browse listener when a search has finished. */
    private static final int BROWSE_FINISHED = 1;
    /** Parse result for a pin or QR code that names no reachable receiver (success is 1). */
    private static final int PARSE_FAILED = 0;
    /** Error code the callers show as "receiver not online". */
    private static final int ERROR_RECEIVER_OFFLINE = 210004;

    private INewPlayerListener playerListener;
    private IBrowseListener browseListener;

    public static LelinkSourceSDK getInstance() {
        return instance;
    }

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        return this;
    }

    public void bindSdk() {
    }

    /** Values are read only for an AuthListener, which is told that authentication failed. */
    public void setOption(int option, Object... values) {
        for (Object value : values) {
            if (value instanceof AuthListener) {
                ((AuthListener) value).onAuthFailed(-1, "no authentication service in this build");
            }
        }
    }

    public void setPermissionMode(int mode, String deviceId) {
    }

    public void enableExternalAudio() {
    }

    public void disableExternalAudio() {
    }

    public void setNewPlayListener(INewPlayerListener listener) {
        playerListener = listener;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void startBrowse(BrowserConfigBean config) {
        if (browseListener != null) {
            browseListener.onBrowse(BROWSE_FINISHED, new ArrayList<>());
        }
    }

    /** Nothing to stop: startBrowse answers at once. */
    public void stopBrowse() {
    }

    public void addPinCodeToLelinkServiceInfo(String pinCode, IServiceInfoParseListener listener) {
        listener.onParseResult(PARSE_FAILED, null);
    }

    public void addQRCodeToLelinkServiceInfo(String qrCode, IServiceInfoParseListener listener) {
        listener.onParseResult(PARSE_FAILED, null);
    }

    public void startMirror(LelinkPlayerInfo playerInfo) {
        if (playerListener != null) {
            CastBean castBean = new CastBean();
            castBean.serviceInfo = playerInfo.getLelinkServiceInfo();
            playerListener.onError(castBean, 0, ERROR_RECEIVER_OFFLINE);
        }
    }

    public boolean isMirroring() {
        return false;
    }

    public void stopPlay() {
    }

    /** Dropped: nothing is mirrored. */
    public void updateAudioData(byte[] data, AudioFrameBean frame) {
    }
}
