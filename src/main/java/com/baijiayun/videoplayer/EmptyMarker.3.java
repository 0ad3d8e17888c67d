package com.baijiayun.videoplayer;

/**
 * Final with no members, so instances expose only Object's methods.
 */
public final class EmptyMarker {}
