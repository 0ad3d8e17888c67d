package com.baijiayun.download.constant;

/**
 * State of one download: New until first started, Cancel once cancelled by the user.
 */
public enum TaskStatus {
    New, Downloading, Pause, Finish, Error, Cancel
}
