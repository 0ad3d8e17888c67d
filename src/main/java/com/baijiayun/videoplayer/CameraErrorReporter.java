/*
 * Offers a static hook that takes a camera events handler, a failure type and a message; its body
 * performs no action with them.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.CameraSession;
import com.baijiayun.CameraVideoCapturer;

public final class CameraErrorReporter {

    public static void reportCameraError(CameraVideoCapturer.CameraEventsHandler eventsHandler, CameraSession.FailureType errorType, String errorMessage) {
    }
}
