/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** Field trial choices. */
public class FieldTrialConfig {
    public enum VideoLowQualityType { MAINTAIN_FRAMERATE, MAINTAIN_RESOLUTION, BALANCED }
}
