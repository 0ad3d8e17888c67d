/*
 * An empty final class; it defines no members of its own.
 */
package com.baijiayun.videoplayer;

public final class Defaults {}
