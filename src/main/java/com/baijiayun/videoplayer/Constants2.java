/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.baijiayun.videoplayer;

public final class Constants2 {}
