/*
 * Final class with an empty body: no state and no behavior.
 */
package com.baijiayun.videoplayer;

public final class EmptyPlaceholder {}
