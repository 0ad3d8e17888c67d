/*
 * Stand-in for the Hubble statistics SDK (com.bjhl.hubble), which no registry serves: when events are
 * uploaded.
 */
package com.bjhl.hubble.sdk.model;

public enum ReportMode {
    wifiRealTime
}
