package com.baijiayun.videoplayer

/**
 * The screen's playback state as the course list names it: the same one state the lesson lists
 * share (one per activity), so the lesson the course list chooses, its filter and its order reach
 * the lesson list beside it.
 */
typealias CacheViewModel = DownloadVideoViewModel
