package com.baijiayun.videoplayer

/** Marker for functions and property accessors, kept in source only. */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.SOURCE)
public annotation class ExperimentalApi
