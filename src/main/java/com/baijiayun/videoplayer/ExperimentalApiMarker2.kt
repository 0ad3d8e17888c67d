package com.baijiayun.videoplayer

/**
 * Marker annotation kept in the binary.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@nx6
@pm7(version = "1.3")
public annotation class ExperimentalApiMarker2
