/*
 * Marker annotation for methods. It is kept at runtime so reflection can detect it, and it appears
 * in generated Javadoc.
 */
package com.baijiayun.videoplayer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodAnnotation {
}
