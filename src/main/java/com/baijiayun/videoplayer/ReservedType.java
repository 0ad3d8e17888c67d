/*
 * Final class with no fields or methods, only the implicit constructor.
 */
package com.baijiayun.videoplayer;

public final class ReservedType {
}
