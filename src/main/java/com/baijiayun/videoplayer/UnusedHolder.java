/*
 * Declares an empty final class with nothing inside it.
 */
package com.baijiayun.videoplayer;

public final class UnusedHolder
{
}
