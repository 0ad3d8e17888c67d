/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no camera is opened.
 */
package com.baijiayun.videoplayer;

import android.media.MediaRecorder;
import com.baijiayun.CameraVideoCapturer;

/** Attaches a MediaRecorder to a capturer's camera session; the stand-in has no session to attach to. */
public class CameraRecorderUtil {
    public static void addRecorder(CameraVideoCapturer capturer, MediaRecorder mediaRecorder, CameraVideoCapturer.MediaRecorderHandler resultHandler) {
    }

    public static void removeRecorder(CameraVideoCapturer capturer, CameraVideoCapturer.MediaRecorderHandler resultHandler) {
    }
}
