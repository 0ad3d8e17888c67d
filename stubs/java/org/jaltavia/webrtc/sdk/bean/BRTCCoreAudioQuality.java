/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** Audio qualities, in the order of BRTCDef.BRTCAudioQuality. */
public enum BRTCCoreAudioQuality { SPEECH, DEFAULT, MUSIC }
