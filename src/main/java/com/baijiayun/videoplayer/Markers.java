/*
 * Declares a final class whose body is empty; nothing is defined.
 */
package com.baijiayun.videoplayer;

public final class Markers {}
