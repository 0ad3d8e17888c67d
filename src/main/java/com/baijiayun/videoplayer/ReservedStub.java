/*
 * A final class with no declared fields, constructors or methods.
 */
package com.baijiayun.videoplayer;

public final class ReservedStub {}
