/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

import java.util.ArrayList;
import java.util.List;

/** Hardware encoder choice; the lists name devices whose H.264 hardware encoder is not used. */
public class HardwareVideoEncoderFactory {
    public static final List<String> H264_HW_EXCEPTION_MODELS = new ArrayList<>();
    public static final List<String> H264_HW_EXCEPTION_MANUFACTORS = new ArrayList<>();
}
