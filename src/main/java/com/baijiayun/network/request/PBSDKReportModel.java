package com.baijiayun.network.request;

/**
 * The SDK-version report; its fields go out as form parameters.
 */
public class PBSDKReportModel {
}
