/*
 * Declares an empty final class with no members or behaviour.
 */
package com.baijiayun.videoplayer;

public final class NoOpHelper
{
}
