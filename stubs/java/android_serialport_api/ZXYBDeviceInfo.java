/*
 * Stand-in for ZXYBDeviceInfo of the ZXYB serial-port SDK (android_serialport_api), which no
 * registry serves and whose serial-port part is native: the writing pad connected by cable. The
 * project only checks whether there is one; with no device here there never is.
 */
package android_serialport_api;

public class ZXYBDeviceInfo {
}
