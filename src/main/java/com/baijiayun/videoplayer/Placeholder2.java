/*
 * Empty final class; only the implicit default constructor exists.
 */
package com.baijiayun.videoplayer;

public final class Placeholder2 {}
