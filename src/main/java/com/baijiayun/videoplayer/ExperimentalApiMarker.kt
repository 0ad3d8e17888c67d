/*
 * Opt-in marker for annotation classes; using an API it marks without opting in is a compile
 * error.
 */
package com.baijiayun.videoplayer

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@SinceKotlin("1.3")
public annotation class ExperimentalApiMarker()
