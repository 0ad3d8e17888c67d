/*
 * Another final class with no fields or methods and no state.
 */
package com.baijiayun.videoplayer;

public final class EmptyToken {}
