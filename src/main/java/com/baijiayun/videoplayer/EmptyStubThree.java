/*
 * Declares a final class with no fields, methods or behavior.
 */
package com.baijiayun.videoplayer;

public final class EmptyStubThree {}
