/*
 * An empty final class; it carries no state or methods.
 */
package com.baijiayun.videoplayer;

public final class Sentinels {}
