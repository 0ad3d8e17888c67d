/*
 * Declares an empty final class with nothing inside its body.
 */
package com.baijiayun.videoplayer;

public final class Tags {}
