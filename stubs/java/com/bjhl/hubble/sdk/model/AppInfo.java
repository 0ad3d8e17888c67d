/*
 * Stand-in for the Hubble statistics SDK (com.bjhl.hubble), which no registry serves: what the app tells it
 * about itself at initSDK.
 */
package com.bjhl.hubble.sdk.model;

public class AppInfo {

    public String type;
    public String version;
    public String channel;
    public String userRole;
    public String deviceId;
    public int environment;
    public DevicePlatform devicePlatform;
}
