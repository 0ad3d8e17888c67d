/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

/** A camera session's failure kinds. */
public interface CameraSession {
    enum FailureType { ERROR, DISCONNECTED }
}
