/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** One statistics report of the core. */
public class BRTCCoreStatistics {
    public BRTCCoreLocalStatistics[] localStatistics = new BRTCCoreLocalStatistics[0];
    public BRTCCoreRemoteStatistics[] remoteStatistics = new BRTCCoreRemoteStatistics[0];
    public long sendBytes;
    public long recvBytes;
    public int rtt;
    public int upLoss;
    public int downLoss;
}
