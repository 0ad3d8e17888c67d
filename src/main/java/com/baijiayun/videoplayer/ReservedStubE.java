/*
 * Empty final class that declares no members.
 */
package com.baijiayun.videoplayer;

public final class ReservedStubE {}
