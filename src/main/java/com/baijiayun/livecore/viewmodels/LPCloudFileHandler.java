package com.baijiayun.livecore.viewmodels;

/**
 * 云课件
 */
public class LPCloudFileHandler {
}
