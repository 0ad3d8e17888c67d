/*
 * A meta-annotation, kept at runtime and allowed only on annotation classes, carrying an
 * AnnotationRetention value that defaults to RUNTIME.
 */
package com.baijiayun.videoplayer

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class RuntimeAnnotation(
    val value: AnnotationRetention = AnnotationRetention.RUNTIME
)
