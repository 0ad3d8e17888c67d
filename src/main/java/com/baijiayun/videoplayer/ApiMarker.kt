/*
 * Declares an annotation kept at runtime, documented, and placed only on type uses.
 */
package com.baijiayun.videoplayer

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@Target(AnnotationTarget.TYPE)
internal annotation class ApiMarker
