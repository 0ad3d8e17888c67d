/*
 * A final class with no members, so instances carry no state.
 */
package com.baijiayun.videoplayer;

public final class EmptyTag {}
