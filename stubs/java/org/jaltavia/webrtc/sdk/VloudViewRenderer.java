/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;

/** A sink that draws a screen client's video; no frames arrive here. */
public class VloudViewRenderer implements VideoSink {
    @Override
    public void onFrame(VideoFrame frame) {
    }
}
