/*
 * Stand-in for the Hubble statistics SDK (com.bjhl.hubble), which no registry serves: the kind of device the
 * app runs on.
 */
package com.bjhl.hubble.sdk.model;

public enum DevicePlatform {
    AndroidPhone
}
