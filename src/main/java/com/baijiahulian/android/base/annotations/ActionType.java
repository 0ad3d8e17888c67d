/*
 * Runtime-visible class annotation naming the action that ActionLoader registers the class under.
 * Empty values make ActionLoader skip the class.
 */
package com.baijiahulian.android.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionType {
	String value();
}
