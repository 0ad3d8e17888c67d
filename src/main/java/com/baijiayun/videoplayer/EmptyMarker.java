/*
 * Declares an empty final class with no fields or methods.
 */
package com.baijiayun.videoplayer;

public final class EmptyMarker
{
}
