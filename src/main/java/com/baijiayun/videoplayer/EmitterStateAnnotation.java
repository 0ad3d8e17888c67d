/*
 * Runtime-kept annotation that tags a method or type with a single EmitterState value, so
 * reflection can read it.
 */
package com.baijiayun.videoplayer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
@Documented
public @interface EmitterStateAnnotation {
    EmitterState value();
}
