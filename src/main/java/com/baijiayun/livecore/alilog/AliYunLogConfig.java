/*
 * Fixed settings for log reporting: report interval, log store name and API version.
 */
package com.baijiayun.livecore.alilog;

class AliYunLogConfig {
    static final int LOG_REPORT_INTERVAL = 30;
    static final String LOG_STORE = "live-log";
    static final String LOG_API_VERSION = "0.6.0";
}
