/*
 * Runtime-visible class annotation holding one string value, readable through reflection in the
 * same way as ActionType.
 */
package com.baijiahulian.android.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JockeyEvent {
	String value();
}
