/*
 * Non-instantiable holder of log-reporting constants; AliYunLogServer sends LOG_API_VERSION as the
 * x-log-apiversion request header.
 */
package com.baijiayun.livebase.network.alilog;

class AliYunLogConfig {
    public static final int LOG_REPORT_INTERVAL = 30;
    public static final String LOG_STORE = "live-log";
    public static final String DUAL_TEACHER_LOG_STORE = "dual-teacher";

    public static final String LOG_API_VERSION = "0.6.0";

    private AliYunLogConfig() {
    }
}
