package org.jaltavia.sdk;

/**
 * Audio route and camera choice.
 */
public interface BRTCDeviceManager {
    /** 0 on success, -1 when the route cannot be changed now. */
    int setAudioRoute(BRTCDef.BRTCAudioRoute route);

    int switchCamera(boolean isFrontCamera);
}
