/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

/** Native logging switches. */
public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static Severity debugOutputLevel = Severity.LS_NONE;
    private static Loggable loggable;
    private static Severity loggableSeverity = Severity.LS_NONE;

    public static synchronized void enableLogToDebugOutput(Severity severity) {
        debugOutputLevel = severity;
    }

    public static void enableLogTimeStamps() {
    }

    public static void enableLogThreads() {
    }

    public static synchronized void injectLoggable(Loggable injected, Severity severity) {
        loggable = injected;
        loggableSeverity = severity;
    }

    public static synchronized void deleteInjectedLoggable() {
        loggable = null;
    }
}
