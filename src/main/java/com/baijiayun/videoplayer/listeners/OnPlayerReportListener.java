package com.baijiayun.videoplayer.listeners;

/** Lines of the statistics reports, for a debug view. */
public interface OnPlayerReportListener {
    void onReport(String report);
}
