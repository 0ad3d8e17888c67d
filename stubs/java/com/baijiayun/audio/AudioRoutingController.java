/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no audio device is opened.
 */
package com.baijiayun.audio;

/** Audio routes. VloudRTC2 reads routes by ordinal: 0 headset, 1 earpiece, 5 bluetooth headset. */
public class AudioRoutingController {
    public enum AudioRoute { HEADSET, EARPIECE, SPEAKERPHONE, USB_HEADSET, HDMI, HEADSET_BLUETOOTH }
}
