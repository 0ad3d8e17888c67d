/*
 * Declares an empty final class; it has no fields, methods or behaviour.
 */
package com.baijiayun.videoplayer;

public final class FlatMapMaybeOperator {}
