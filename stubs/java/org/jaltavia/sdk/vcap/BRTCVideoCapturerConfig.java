/*
 * Stand-in for the SDK's capture layer, which drives the camera and the screen through the native
 * video source of the RTC engine; neither the devices nor the native source exist here. A plain
 * stand-in: capture starts and stops and reports its events, but no frame is produced.
 */
package org.jaltavia.sdk.vcap;

/** Settings of a camera capturer. */
public class BRTCVideoCapturerConfig {
    public BRTCCameraCaptureWrapper.CameraFacing cameraFacing = BRTCCameraCaptureWrapper.CameraFacing.FRONT;
    public String cameraEnumType = "";
    public boolean cameraToTexture = true;
    public String preferredCameraId = "";
    public int overrideRotation = -1;
}
