/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

/** The native file log sink; here the log lines stay with Logging. */
public class CallSessionFileRotatingLogSink {
    public CallSessionFileRotatingLogSink(String dirPath, int maxFileSize, Logging.Severity severity) {
    }

    public void dispose() {
    }
}
