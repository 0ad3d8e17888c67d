/*
 * Annotation type with two tri-state settings, uuid and enums, each defaulting to INHERITED.
 */
package com.baijiayun.videoplayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An empty target list allows use only as a member value inside other annotations.
 */
@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface InheritanceFlags {
    InheritanceFlags.InheritState uuid() default InheritanceFlags.InheritState.INHERITED;

    InheritanceFlags.InheritState enums() default InheritanceFlags.InheritState.INHERITED;

    enum InheritState {
        ENABLED,
        DISABLED,
        INHERITED
    }
}
