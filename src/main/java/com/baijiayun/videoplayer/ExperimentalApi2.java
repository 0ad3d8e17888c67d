/*
 * Declares a source-only annotation for annotation types, carrying a string array that defaults to
 * empty and an open flag that defaults to false.
 */
package com.baijiayun.videoplayer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ExperimentalApi2 {

    String[] value() default {};

    boolean open() default false;

}
