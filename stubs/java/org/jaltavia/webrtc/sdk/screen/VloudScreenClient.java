/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.screen;

import org.jaltavia.webrtc.sdk.VloudViewRenderer;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;

/** A client that receives a shared screen. */
public abstract class VloudScreenClient {
    public abstract void addRender(VloudViewRenderer renderer);

    public abstract void removeRender(VloudViewRenderer renderer);

    public abstract void joinChannel(String roomId, String userId, String token, VloudStreamConfig config, int role);

    public abstract void leaveChannel();

    public abstract void registerObserver(VloudScreenClientObserver observer);
}
