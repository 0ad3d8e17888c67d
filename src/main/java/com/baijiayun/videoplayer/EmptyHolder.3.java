package com.baijiayun.videoplayer;

/**
 * Empty final class, so equality and hashing fall back to identity.
 */
public final class EmptyHolder {}
