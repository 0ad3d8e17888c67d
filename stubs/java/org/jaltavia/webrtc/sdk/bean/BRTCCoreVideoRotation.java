/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** Encoder rotations, in the order of BRTCDef.BRTCVideoRotation. */
public enum BRTCCoreVideoRotation { ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270 }
