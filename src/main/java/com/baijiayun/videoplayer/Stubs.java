/*
 * Final class with no body content; it defines no members.
 */
package com.baijiayun.videoplayer;

public final class Stubs {}
