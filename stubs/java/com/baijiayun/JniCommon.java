/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

/** Native reference counting; the stand-in holds no native references. */
public class JniCommon {
    public static void nativeReleaseRef(long refCountedPointer) {
    }
}
