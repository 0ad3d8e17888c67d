/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** The module a core log line belongs to. */
public enum BRTCCoreLogModuleTag { LM_APICALL, LM_EVENT, LM_LOCAL, LM_REMOTE, LM_ADM, LM_VDM }
