/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

/** The EGL context a renderer draws with; the stand-in never creates one. */
public interface EglBase {
    int[] CONFIG_PLAIN = new int[0];

    interface Context {
    }
}
