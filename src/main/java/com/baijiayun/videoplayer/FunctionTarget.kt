package com.baijiayun.videoplayer

/**
 * Opt-in marker for functions; using a marked function gives a compiler warning.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
public annotation class FunctionTarget
