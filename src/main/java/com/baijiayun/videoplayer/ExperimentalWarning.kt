package com.baijiayun.videoplayer

/**
 * Opt-in marker; using a declaration marked with it gives a compiler warning.
 */
@MustBeDocumented
@SinceKotlin("1.4")
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
public annotation class ExperimentalWarning
