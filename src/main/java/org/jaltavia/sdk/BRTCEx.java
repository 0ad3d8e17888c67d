package org.jaltavia.sdk;

/**
 * BRTC with the experimental settings call.
 */
public abstract class BRTCEx extends BRTC {
    /** Applies settings given as JSON: {"block name": {"field": value, ...}, ...}. */
    public abstract void callExperimentalAPI(String jsonParams);
}
